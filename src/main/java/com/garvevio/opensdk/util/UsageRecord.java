/*
 * Holds the minutes counted for one user on one yyyyMMdd day, together with a source flag, and
 * converts to and from the JSON objects that ReportScheduler stores and uploads.
 */
package com.garvevio.opensdk.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UsageRecord {
    private String appUserId;
    private int source;
    private int dayTime;
    private int waste;

    public UsageRecord(String appUserId, int dayTime, int waste) {
        this.appUserId = appUserId;
        // source is 1 when SdkConfig has no eid and 0 when it has one, read at construction time.
        this.source = TextUtils.isEmpty(SdkConfig.getInstance().getEid()) ? 1 : 0;
        this.dayTime = dayTime;
        this.waste = waste;
    }

    /**
     * Missing keys default to an empty user id and zeros.
     */
    public UsageRecord(JSONObject o)  {
        this.appUserId = o.optString("appUserId");
        this.source = o.optInt("source");
        this.dayTime = o.optInt("dayTime");
        this.waste = o.optInt("waste");
    }


    public String getAppUserId() {
        return appUserId;
    }

    public void setDayTime(int dayTime) {
        this.dayTime = dayTime;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public int getDayTime() {
        return dayTime;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getSource() {
        return source;
    }

    public void setWaste(int waste) {
        this.waste = waste;
    }

    public int getWaste() {
        return waste;
    }

    /**
     * Uses the same keys that the JSON constructor reads, so a record round-trips unchanged.
     */
    public JSONObject toJson() {
        JSONObject o = new JSONObject();
        try {
            o.put("appUserId", appUserId);
            o.put("source", source);
            o.put("dayTime", dayTime);
            o.put("waste", waste);
        } catch (JSONException e) {
            DebugLog.error(e.getMessage());
        }
        return o;
    }


}
