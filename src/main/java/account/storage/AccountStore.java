package account.storage;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jz.overseasdk.info.KuLocalAccountInfo;
import com.jz.overseasdk.manager.KuConfigManager;
import com.jz.overseasdk.util.KuAesUtil;
import com.welbelix.gamesdk.paysss.util.MkLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

//账号存储类
public class AccountStore {
    private AccountDbHelper dbHelper;      //数据库
    //----------------------------- 单例 -----------------------------
    private static AccountStore instance=null;

    private AccountStore() {
    }

    public static AccountStore getInstance() {
        if(instance==null) {
            instance=new AccountStore();
        }
        return instance;
    }

    //-----------------------------------初始化------------------------------------------
    public void open(Activity context) {
        dbHelper=new AccountDbHelper(context);
        dbHelper.getWritableDatabase();
    }

    public ArrayList getAccounts(Activity context, String tableName){
        return queryAccounts(context, tableName);
    }

    //保存账号
    public void saveAccount(Activity context, String userId, String account, String token,
                                    String psw, int loginType, int isBind, String loginAccount) {
        // Mode 1 encrypts the password before storage; a null result is stored as an empty string
        // so game_pwd is never null.
        String pwd=KuAesUtil.crypt(psw,"AES_KEY_PLACEHOLDER",1);
        if(pwd==null)
            pwd="";
        try {
            // Opens its own helper rather than the cached dbHelper, so saving works even if open()
            // was never called.
            SQLiteDatabase db = new AccountDbHelper(context).getWritableDatabase();

            long currentTime = System.currentTimeMillis();
            upsertAccount(db, "ku_game_account", userId, account, token, pwd, loginType, isBind, loginAccount, currentTime);
        } catch (Exception ex) {
            MkLog.e(ex.getMessage(), ex);
        }
    }

    /**
     * One row per account_user_id: an existing row is updated in place, otherwise a new row is
     * inserted. Nothing is written if the database is not open.
     */
    private void upsertAccount(SQLiteDatabase db, String tableName, String userId, String account, String token, String pwd, int loginType, int isBind, String loginAccount, long currentTime){
        if (db != null && db.isOpen()) {
            Cursor cursor = db.query(tableName, null, "account_user_id=?", new String[]{userId}, null, null, null);
            if (cursor.moveToNext()) {//如果该条数据已经存在则更新
                db.update(tableName, toContentValues(userId, account, token, pwd, loginType, isBind, loginAccount, currentTime), "account_user_id=?", new String[]{userId});
                MkLog.d("DbAccountku_game_account  刷新用户数据："+userId);
            } else {//如果是新登录
                db.insert(tableName, null, toContentValues(userId, account, token, pwd, loginType, isBind, loginAccount, currentTime));
                MkLog.d("DbAccountku_game_account  插入用户数据："+userId);
            }
            cursor.close();
        }

    }

    private ContentValues toContentValues(String userId, String account, String token, String pwd, int loginType, int isBind, String loginAccount, long currentTime){
        ContentValues values = new ContentValues();
        int gameId = KuConfigManager.getInstance().getGameID();
        values.put("game_id", gameId);
        // Stored as milliseconds in a text column; the sort in queryAccounts parses it back with
        // Long.valueOf.
        values.put("last_login_time", currentTime);
        values.put("account_user_id", userId);
        values.put("account_user_name", account);
        values.put("account_user_login_token", token);
        values.put("game_pwd", pwd);
        values.put("login_type", loginType);
        values.put("bind", isBind);
        values.put("third_account_id", loginAccount);
        return values;
    }

    private ArrayList queryAccounts(Activity context, String tableName) {
        ArrayList accounts = new ArrayList();
        HashMap map = new HashMap();

        try{
            SQLiteDatabase db = getDbHelper(context).getWritableDatabase();
            if (db.isOpen()) {
                // Rows come back newest first, but the HashMap keyed by user id drops that order,
                // so the list is sorted again below. A repeated user id keeps only the last row
                // read.
                readAccounts(map, db, tableName);
            }
            Iterator it = map.keySet().iterator();
            accounts.clear();
            while(it.hasNext()) {
                String key = (String) it.next();
                KuLocalAccountInfo ai = (KuLocalAccountInfo)map.get(key);
                accounts.add(ai);
            }
            Collections.sort(accounts, new Comparator() {
                public int compare(Object a, Object b) {
                    KuLocalAccountInfo ai1 = (KuLocalAccountInfo)a;
                    KuLocalAccountInfo ai2 = (KuLocalAccountInfo)b;
                    return compareLastLoginTime(ai1, ai2);
                }

                // Newer times sort first. A time shorter than 5 characters makes either order
                // return -1, so rows with short or empty times end up in no fixed place. A
                // non-numeric time throws, and the catch then returns the list unsorted.
                private int compareLastLoginTime(KuLocalAccountInfo a, KuLocalAccountInfo b) {
                    String timeA = a.getLastLoginTime();
                    String timeB = b.getLastLoginTime();

                    // Example: "1700000000000" against "1690000000000" gives -1, so the first
                    // account comes earlier.
                    if (((timeA.length() < 5) || (timeB.length() < 5)) || (Long.valueOf(timeA).longValue() > Long.valueOf(timeB).longValue()))
                        return -1;

                    return 1;
                }
            });
        }catch (Exception exception) {
            MkLog.e(exception.getMessage(), exception);
        }
        return accounts;
    }

    private void readAccounts(HashMap map, SQLiteDatabase db, String tableName) {
        Cursor cursor = db.query(tableName, null, null, null, null, null, "last_login_time DESC");
        while(cursor.moveToNext()) {
            String uid=cursor.getString(cursor.getColumnIndex("account_user_id"));
            KuLocalAccountInfo ai = toAccountInfo(uid,
                    cursor.getString(cursor.getColumnIndex("account_user_name")),
                    cursor.getString(cursor.getColumnIndex("account_user_login_token")),
                    KuAesUtil.crypt(cursor.getString(cursor.getColumnIndex("game_pwd")),"AES_KEY_PLACEHOLDER",2),
                    cursor.getInt(cursor.getColumnIndex("login_type")),
                    cursor.getInt(cursor.getColumnIndex("bind")),
                    cursor.getString(cursor.getColumnIndex("third_account_id")),
                    cursor.getString(cursor.getColumnIndex("last_login_time")),
                    cursor.getInt(cursor.getColumnIndex("game_id")));
            // A null uid is also a valid HashMap key, but the (String) cast in queryAccounts still
            // accepts it.
            map.put(uid, ai);
        }
        cursor.close();
    }

    private KuLocalAccountInfo toAccountInfo(String userId, String userName, String token, String pwd, int loginType,
                                             int isBind, String account, String time, int gameId) {
        KuLocalAccountInfo ai=new KuLocalAccountInfo();
        ai.setUserId(userId);
        ai.setAccountName(userName);
        ai.setPassword(pwd);
        ai.setLoginToken(token);
        ai.setLoginType(loginType);
        ai.setIsBind(isBind);
        ai.setAccount(account);
        ai.setLastLoginTime(time);
        ai.setGameId(gameId);
        return ai;
    }

    public void removeAccount(Activity context, String tableName, String userId) {
        try {
            // A null or empty id returns without touching the database.
            if (userId == null || userId.length() <= 0) {
                return;
            }
            SQLiteDatabase db = new AccountDbHelper(context).getWritableDatabase();
            deleteAccount(db, tableName, userId);
        } catch (Exception ex) {
            MkLog.e(ex.getMessage(), ex);
        }
    }

    private void deleteAccount(SQLiteDatabase db, String tableName, String userId) {
        if (db != null && db.isOpen()) {
            Cursor cursor = db.query(tableName, null, "account_user_id=?", new String[]{userId}, null, null, null);
            // The delete runs only after the query finds a matching row; with no match nothing
            // changes.
            if (cursor.moveToNext()) {
                db.delete(tableName, "account_user_id=?", new String[]{userId});
            }
            cursor.close();
        }
    }

    /**
     * Creates the shared helper lazily if open() was not called first; only queryAccounts uses it.
     */
    private AccountDbHelper getDbHelper(Activity context) {
        if (dbHelper == null) {
            dbHelper = new AccountDbHelper(context);
        }
        return dbHelper;
    }

}
