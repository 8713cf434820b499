package com.welbelix.gamesdk.paysss.helper;

import java.util.HashMap;

/**
 * Holds the sub-order database settings (names and columns) for the process.
 */
public class LocalSaveHelper {
	private static LocalSaveHelper instance;
	private String dbName;
	private String dbTableName;
	private HashMap<String, String> sqlArgsMap;

	/**
	 * One instance per process, created on the first call.
	 */
	public static LocalSaveHelper getInstance() {
		if (instance == null) {
			instance = new LocalSaveHelper();
		}
		return instance;
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	public String getDbTableName() {
		return dbTableName;
	}

	public void setDbTableName(String dbTableName) {
		this.dbTableName = dbTableName;
	}

	/**
	 * Column name to column type, e.g. "orderID" to MkPaySssArgsType.TEXT.
	 */
	public HashMap<String, String> getSqlArgsMap() {
		return sqlArgsMap;
	}

	public void setDbSqlArgsMap(HashMap<String, String> sqlArgsMap) {
		// The caller's map is kept as passed, so the caller's later changes show up here.
		this.sqlArgsMap = sqlArgsMap;
	}
}
