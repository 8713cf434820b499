/*
 * Describes the SDK's local SQLite database: one file at schema version 1 that holds a single
 * table of account rows. The constants name the table and its columns so that code reading or
 * writing rows can share them. The platform helper runs onCreate to build the table the first time
 * the database file is opened.
 */
package com.welbelix.fusionsdk.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LwSQLiteOpenHelper extends SQLiteOpenHelper {

    // 数据库信息
    public static final int VERSION = 1;
    public static final String DATABASE_NAME = "mkgame_sdk.db";

    // 表名
    public static final String TABLE_NAME = "mkid_game";
    // 表的字段
    public static final String ID = "id";
    public static final String ACCOUNT = "account";
    public static final String GAME_ID = "game_id";
    public static final String LAST_LOGIN_TIME = "last_login_time";
    public static final String AES_PWD = "game_pwd";

    /**
     * Rows get an auto-incrementing integer id. The account, last login time and game_pwd columns
     * are stored as text, and the game id as an integer.
     */
    public static final String CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + ACCOUNT + " text," + GAME_ID + " INTEGER," + LAST_LOGIN_TIME + " text," + AES_PWD + " text);";

    /**
     * 构造数据库 参数1：上下文 参数2：数据库名称 参数3：默认null 参数4：数据库版本号
     */
    public LwSQLiteOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS keeps this statement harmless if the table is already there when onCreate
        // runs.
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
