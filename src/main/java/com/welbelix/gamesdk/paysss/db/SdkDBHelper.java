/*
 * Stores order rows in one local SQLite table and reads them back as string maps. The column names
 * and their type tags come from the argument map held by LocalSaveHelper. A lazily created
 * singleton shares one static open helper: initPaySssDb replaces it, and otherwise the first query
 * creates it from the given activity. Reads return every row newest first. Writes update the rows
 * matching one column value or insert a new row, and deletes remove every match. Each method
 * catches and logs its own exceptions instead of throwing them.
 */
package com.welbelix.gamesdk.paysss.db;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welbelix.gamesdk.paysss.constant.MkPaySssArgsType;
import com.welbelix.gamesdk.paysss.helper.LocalSaveHelper;
import com.welbelix.gamesdk.paysss.util.MkLog;
import com.welbelix.gamesdk.paysss.util.PaySsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SdkDBHelper {
	private static SdkDBHelper instance;
	/**
	 * Static, so every call reuses this helper and its database, bound to whichever context first
	 * created it or to the last activity passed to initPaySssDb.
	 */
	private static SdkSQLiteOpenHelper sdkSQLiteOpenHelper;

	public static SdkDBHelper getInstance() {
		if (instance == null) {
			instance = new SdkDBHelper();
		}
		return instance;
	}

	public SdkSQLiteOpenHelper getSqlLiteOpenHelper(Context context) {
		if (sdkSQLiteOpenHelper == null) {
			sdkSQLiteOpenHelper = new SdkSQLiteOpenHelper(context);
		}
		return sdkSQLiteOpenHelper;
	}

	public void initPaySssDb(
			Activity activity, Map<String, Object> parameters) {

		try {
			// Always builds a new helper and drops any earlier one; the database itself opens
			// lazily on the first query.
			sdkSQLiteOpenHelper = new SdkSQLiteOpenHelper(activity);
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
	}

	public List<Map<String, String>> getSdkOrderInfo(Activity activity) {
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			// getWritableDatabase creates the database file and runs onCreate the first time it is
			// called.
			db = getSqlLiteOpenHelper(activity).getWritableDatabase();
			if (db.isOpen()) {
				// Sorting by id gives newest rows first, because SQLite matches column names
				// case-insensitively and the table declares its autoincrement key as ID.
				cursor = db.query(SdkSQLiteOpenHelper.TABLE_NAME, null, null, null, null, null,
						SdkSQLiteOpenHelper.ID + " DESC");
				while(cursor.moveToNext()) {
					Map<String, String> item = new HashMap<String, String>();
					HashMap<String, String> argsMap = LocalSaveHelper.getInstance()
							.getSqlArgsMap();
					
					for (Map.Entry<String, String> enty : argsMap.entrySet()) {
						String key = enty.getKey();
						// Only TEXT-tagged columns are read from the row, and any other tag yields
						// the literal "default", so each map gets one entry per configured column.
						String orderValue = getContent4SqlCursor(key, enty.getValue(), cursor);
						item.put(key, orderValue);
					}
					result.add(item);
				}
				
				//	关闭游标   释放资源
				cursor.close();
			}
		} catch (Exception e) {
			// Rows read before a failure stay in the result, so the caller gets a partial or empty
			// list rather than an exception.
			MkLog.e(e.getMessage(), e);
		}
		return result;
	}
	
	public void insertOrUpdateSub( 
			Activity activity, String cloumn, String cloumnValue, Map<String, String> rowItem) {
		SQLiteDatabase db = null;
		try {
			// 初始化db
			SdkSQLiteOpenHelper helper = getSqlLiteOpenHelper(activity);
			// 读取数据库数据
			db = helper.getWritableDatabase();

			if (db != null && db.isOpen()) {
				// 查询数据
				Cursor cursor = db.query(SdkSQLiteOpenHelper.TABLE_NAME, null, cloumn + "=?",
						new String[] { cloumnValue }, null, null, null);
				if (cursor.moveToNext()) {
					// 修改数据
					ContentValues contentValues = new ContentValues();
					getContentValues(rowItem, contentValues);
					
					// Updates every matching row, not only the first one found by the query.
					db.update(SdkSQLiteOpenHelper.TABLE_NAME, contentValues, cloumn + "=?",
							new String[] { cloumnValue });
					MkLog.d("The record already exists, do update operation");
				} else {
					// 插入数据
					ContentValues value = new ContentValues();
					getContentValues(rowItem, value);
					
					db.insert(SdkSQLiteOpenHelper.TABLE_NAME, null, value);
				}
				//	关闭游标   释放资源
				cursor.close();
			}
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
	}

	public void deleteDbOrderData(Activity activity, String cloumn, String cloumnValue) {
		SQLiteDatabase db = null;
		try {
			// 初始化db
			SdkSQLiteOpenHelper helper = getSqlLiteOpenHelper(activity);
			// 读取数据库数据
			db = helper.getWritableDatabase();
			if (db != null && db.isOpen()) {
				// 查询数据
				String where = cloumn + "=?";
				String[] args = new String[] {cloumnValue};
				Cursor cursor = db.query(SdkSQLiteOpenHelper.TABLE_NAME, null, where, args, null, null, null);
				// The delete runs only when at least one row matches, and it then removes all
				// matching rows.
				if (cursor.moveToNext()) {
					db.delete(SdkSQLiteOpenHelper.TABLE_NAME, where, args);
				}
				//	关闭游标   释放资源
				cursor.close();
			}
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
	}
	
	private String getContent4SqlCursor(String key, String type, Cursor cursor) {
		if (type.equals(MkPaySssArgsType.TEXT)) {
			return cursor.getString(cursor.getColumnIndex(key));
		}
		return "default";
	}
	
	private void getContentValues(Map<String,String> baymen, ContentValues contentValues) {
		for (Map.Entry<String, String> enty : baymen.entrySet()) {
			setContentValue(contentValues, enty.getKey(), enty.getValue());
		}
	}
	
	/**
	 * Picks the ContentValues overload by runtime type; since rowItem holds Strings, non-null
	 * values from this class always take the String branch.
	 */
	private void setContentValue(ContentValues contentValues, String key, Object value) {
		if (PaySsUtils.isString(value)) {
			contentValues.put(key,  (String) value);
			return;
		}
		
		if (PaySsUtils.isInteger(value)) {
			contentValues.put(key, (Integer) value);
			return;
		}
		
		if (PaySsUtils.isDouble(value)) {
			contentValues.put(key, (Double) value);
			return;
		}			
		MkLog.e("does not support this type, key=" + key + ", type=" + value.toString());
	}
}
