/*
 * Counts minutes of use per user and day and uploads the totals. start arms a main-looper Handler
 * that fires once a minute, and each firing calls tick, which adds a minute to the current user's
 * record for today in the encoded report preference. report uploads that stored string; after a
 * successful upload, removeReported subtracts the uploaded minutes from whatever is stored by
 * then, so minutes counted during the upload survive. reportNow deletes the stored report
 * entirely.
 */
package com.garvevio.opensdk.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.garvevio.opensdk.SdkPreferences;
import com.garvevio.opensdk.common.GarveVioCallback;
import com.garvevio.opensdk.http.ApiClient;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportScheduler {
    /**
     * Message code used both to schedule the minute tick and to cancel it.
     */
    private static final int REPORT_MESSAGE = 1;
    private static ReportScheduler instance;

    // 在主线程中创建Handler
    private static final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each firing removes any queued tick and then schedules the next one 60000 ms ahead,
            // keeping a single pending tick even when start is called repeatedly.
            if (msg.what == REPORT_MESSAGE) {
                // elapsedMinutes is only logged; the stored minutes come from recordUsage.
                elapsedMinutes++;
                DebugLog.debug("--- count " + elapsedMinutes + " min");

                // 移除现有消息，避免重复
                handler.removeMessages(REPORT_MESSAGE);

                // 发送下一个消息，每分钟执行一次（60000毫秒）
                handler.sendEmptyMessageDelayed(REPORT_MESSAGE, 60000);

                tick(); // 每分钟调用一次 tick 方法
            }
        }
    };

    /**
     * Counts handler firings since the class was loaded; start does not reset it.
     */
    private static int elapsedMinutes = 0;

    private ReportScheduler() {}

    /**
     * Serializes records as a JSON array and encodes it with PayloadCodec, the form in which the
     * report preference is stored and uploaded.
     */
    private static String serializeRecords(List<UsageRecord> records) {
        JSONArray ja = new JSONArray();
        for (UsageRecord record : records) {
            ja.put(record.toJson());
        }
        DebugLog.debug("ja = " + ja);
        return PayloadCodec.encode(ja.toString());
    }

    /**
     * Inverse of serializeRecords. Empty or null input gives an empty list, and a parse error
     * keeps the records read before it.
     */
    private static List<UsageRecord> parseRecords(String input) {
        DebugLog.debug("s2l: " + input);
        List<UsageRecord> recordArr = new ArrayList<>();
        if (TextUtils.isEmpty(input)) {
            return recordArr;
        }

        try {
            String jsonString = PayloadCodec.decode(input);
            DebugLog.debug("s2l after: " + jsonString);

            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                recordArr.add(new UsageRecord(obj));
            }
        } catch (JSONException e) {
            DebugLog.error("format error: " + e.getMessage());
        }

        return recordArr;
    }

    static void tick() {
        recordUsage();
    }

    /**
     * sent is the exact string that was uploaded. Each stored record that matches a sent one by
     * user and day has the sent minutes subtracted; for example, 7 stored and 5 sent leaves 2.
     * Records at zero or below are dropped, and with none left the key is deleted rather than
     * saved as an empty array.
     */
    private static void removeReported(String sent) {
        List<UsageRecord> sentRecords = parseRecords(sent);
        List<UsageRecord> kept = new ArrayList<>();
        for (UsageRecord record : parseRecords(SdkPreferences.getReport())) {
            for (UsageRecord s : sentRecords) {
                if (s.getAppUserId().equals(record.getAppUserId()) && s.getDayTime() == record.getDayTime()) {
                    record.setWaste(record.getWaste() - s.getWaste());
                }
            }
            if (record.getWaste() > 0) {
                kept.add(record);
            }
        }
        if (kept.isEmpty()) {
            reportNow();
        } else {
            SdkPreferences.saveReport(serializeRecords(kept));
        }
    }

    /**
     * Deletes the report key, discarding every minute that has not yet been uploaded.
     */
    public static void reportNow() {
        String[] key = { "report" };
        SdkPreferences.removePrefKeys(SdkConfig.getContext(), key);
    }


    /**
     * The local date as a yyyyMMdd integer, the same form as dayTime; 0 if formatting fails.
     */
    private static int currentDate() {
        try {
            DateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            Date date = new Date();
            return Integer.parseInt(sdf.format(date));
        } catch (Exception e) {
            DebugLog.errorObject(e);
            return 0;
        }
    }

    /**
     * Creates the single instance lazily on first use.
     */
    public static ReportScheduler getInstance() {
        if (instance == null) {
            synchronized (ReportScheduler.class) {
                instance = new ReportScheduler() ;
            }
        }
        return instance;
    }

    /**
     * Adds one minute for the current user today. A record that matches both user id and date is
     * incremented; otherwise a new record holding 1 is appended, so a new day or a new user starts
     * a separate record. Nothing is recorded without a user id and token.
     */
    private static void recordUsage() {
        String userId = SdkConfig.getInstance().getUserId();
        String token = SdkConfig.getInstance().getToken();

        if (TextUtils.isEmpty(userId) || token == null) {
            // can't report when user or token null
            DebugLog.debug("u or t null, do n");
            return;
        }

        int d = currentDate();
        DebugLog.debug("deal d : " + d);
        String s = SdkPreferences.getReport();
        List<UsageRecord> records = parseRecords(s);
        UsageRecord re = null;
        if (!records.isEmpty()) {
            for (UsageRecord record : records) {
                if (record.getAppUserId().equals(userId) && record.getDayTime() == d) {
                    re = record;
                    break;
                }
            }
            if (re != null) {
                // update waste time
                re.setWaste(re.getWaste() + 1);
                DebugLog.debug("add 1: " + re.toJson());
            } else {
                DebugLog.debug("no cur d, new");
                re = new UsageRecord(userId, d, 1);
                records.add(re);
            }
        } else {
            DebugLog.debug("no d, new");
            re = new UsageRecord(userId, d, 1);
            records.add(re);
        }

        DebugLog.debug("rep d : " + records.size());

        SdkPreferences.saveReport(serializeRecords(records));
    }

    /**
     * Uploads the stored report string unchanged, if there is one. With rm true, the pending
     * minute tick is cancelled first, which stops the counting.
     */
    public void report(boolean rm) {
        if (rm) {
            handler.removeMessages(REPORT_MESSAGE);
        }

        String reportInfo = SdkPreferences.getReport();
        if (!TextUtils.isEmpty(reportInfo)) {
            ApiClient.getInstance().reportWaste(reportInfo, new GarveVioCallback() {
                @Override
                public void onError(String msg) {
                    DebugLog.error("report failed");
                }

                @Override
                public void onSuccess(String data) {
                    DebugLog.debug("report success");
                    // Clears the uploaded usage only after a confirmed upload; on error it stays and is
                    // sent again later.
                    removeReported(reportInfo);
                }
            });
        }
    }


    /**
     * Restarts counting: it clears any pending tick and fires one at once, which counts a minute
     * and schedules the next, then uploads whatever is stored.
     */
    public void start() {
        // 确保 Handler 执行在主线程
        handler.removeMessages(REPORT_MESSAGE);
        handler.sendEmptyMessage(REPORT_MESSAGE);

        report(false);
    }

}
