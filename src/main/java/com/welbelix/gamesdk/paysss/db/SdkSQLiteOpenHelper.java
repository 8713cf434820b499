/*
 * Opens the local database whose file name and single table name both come from LocalSaveHelper,
 * and builds that table when the file is first created.
 */
package com.welbelix.gamesdk.paysss.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welbelix.gamesdk.paysss.helper.LocalSaveHelper;
import com.welbelix.gamesdk.paysss.util.PaySsUtils;

public class SdkSQLiteOpenHelper extends SQLiteOpenHelper {
	public static final String TABLE_NAME;
	public static final String ID = "id";
	public static final String DATABASE_NAME;
	public static final int VERSION = 1;

	static {
		// Read once at class load, so LocalSaveHelper must already hold the table name when this
		// class is first used; for example, the name orders gives the file orders.db.
		TABLE_NAME = LocalSaveHelper.getInstance().getDbTableName();
		DATABASE_NAME = LocalSaveHelper.getInstance().getDbTableName() + ".db";
	}

	public SdkSQLiteOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, VERSION);
	}

	// 重写onCreate方法, 用于执行建表操作  数据库没有 才会执行
	@Override
	public void onCreate(SQLiteDatabase db) {

		String sql = PaySsUtils.getSssDbSql(TABLE_NAME);
		// Runs only when the file does not yet exist; with VERSION fixed at 1 and onUpgrade empty,
		// columns configured later never reach an existing table.
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
