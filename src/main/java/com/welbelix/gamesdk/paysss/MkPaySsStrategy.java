/*
 * Exposes local order storage through the ISsStrategy interface as a single lazily created
 * instance. It delegates configuration to LocalSaveHelper and database work to SdkDBHelper.
 * Callers set the database name, table name and column arguments with setDbSqlArgs before
 * initSssDb, which refuses to open the database without them. The query, insert-or-update and
 * delete methods log and swallow exceptions, so failures show only in logs and, for the query, as
 * a null result.
 */
package com.welbelix.gamesdk.paysss;

import android.app.Activity;
import android.text.TextUtils;

import com.welbelix.gamesdk.paysss.db.SdkDBHelper;
import com.welbelix.gamesdk.paysss.helper.LocalSaveHelper;
import com.welbelix.gamesdk.paysss.inf.ISsStrategy;
import com.welbelix.gamesdk.paysss.util.MkLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MkPaySsStrategy implements ISsStrategy {
    private static MkPaySsStrategy instance;
    private MkPaySsStrategy() {
    }

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static MkPaySsStrategy getInsance() {
        if (instance == null) {
            instance = new MkPaySsStrategy();
        }
        return instance;
    }

    /**
     * 业务层初始化调用，用于设置本地表的插入参数
     *
     * @param dbName
     * @param tableName
     * @param args
     */
    @Override
    public void setDbSqlArgs(Activity activity, String dbName, String tableName, HashMap<String, String> args) {
        // Null or empty args abort before anything is stored, so earlier settings remain in
        // LocalSaveHelper.
        if (args == null) {
            printLog("table args is null!!!");
            return;
        }
        if (args.size() <= 0) {
            printLog("table args size is empty!!!");
            return;
        }
        // Empty names are only logged. They are still stored below along with the args.
        if (TextUtils.isEmpty(dbName)) {
            printLog("database name is empty!!!");
        }
        if (TextUtils.isEmpty(tableName)) {
            printLog("table name is empty!!!");
        }
        LocalSaveHelper.getInstance().setDbName(dbName);
        LocalSaveHelper.getInstance().setDbTableName(tableName);
        LocalSaveHelper.getInstance().setDbSqlArgsMap(args);
    }

    /**
     * 初始化本地数据库信息
     */
    @Override
    public void initSssDb(Activity activity) {
        try {
            printLog("initSssDb");
            // Checks only the args map set by setDbSqlArgs; the database and table names are not
            // checked here.
            if (null == LocalSaveHelper.getInstance().getSqlArgsMap()) {
                printErrLog("Please assign an instance first about SqlArgsMap");
                return;
            }

            // Opens the database through the helper before later reads and writes. The returned
            // database object is not kept.
            SdkDBHelper.getInstance().getSqlLiteOpenHelper(activity).getReadableDatabase();
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    @Override
    public List<Map<String, String>> getLocalDbOrderInfo(Activity activity) {
        // Stays null if the query throws, so callers must handle null as well as any list the
        // helper returns.
        List<Map<String, String>> result = null;
        try {
            printLog("getLocalDbOrderInfo");
            result = SdkDBHelper.getInstance().getSdkOrderInfo(activity);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
        return result;
    }


    /**
     * 调用本地数据库插入或者更新方法(调用前，需要设置好表名和字段名)
     */
    @Override
    public void insertOrUpdateSub(Activity activity, String orderID, String ssres, HashMap<String, String> params) {
        try {
            printLog("insertOrUpdateSub");
            SdkDBHelper.getInstance().insertOrUpdateSub(activity, orderID, ssres, params);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    @Override
    public void deleteDbData(Activity activity, String userId, String roleId) {
        try {
            printLog("deleteDbData");
            SdkDBHelper.getInstance().deleteDbOrderData(activity, userId, roleId);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * A fixed version string for this strategy, independent of any other SDK version.
     */
    public String getVersion() {
        return "1.0.2";
    }

    private void printLog(String logStr) {
        MkLog.d(logStr);
    }

    private void printErrLog(String errLog) {
        MkLog.e(errLog);
    }
}
