package account.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库帮助类
 */
public class AccountDbHelper extends SQLiteOpenHelper {
    /**
     * Name of the SQLite file in the app's database directory; changing it starts a fresh, empty
     * store.
     */
    private static final String DATABASE_NAME = "ku_sdk_user.db";

    public AccountDbHelper(Context context) {
        // Schema version 1; onUpgrade is empty, so raising this number runs no migration.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS keeps a repeated onCreate from failing. account_user_id is not declared
        // unique; AccountStore enforces one row per id.
        db.execSQL("CREATE TABLE IF NOT EXISTS ku_game_account(id INTEGER PRIMARY KEY AUTOINCREMENT,"
                +"account_user_id text,"
                +"account_user_name text,"
                +"account_user_login_token text,"
                +"third_account_id text,"
                +"game_pwd text,"
                +"login_type INTEGER,"
                +"bind INTEGER,"
                +"game_id INTEGER,"
                +"last_login_time text);");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
