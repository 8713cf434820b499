/*
 * Runtime type checks used when writing row values, plus the builder of the CREATE TABLE statement
 * from the column map held by LocalSaveHelper.
 */
package com.welbelix.gamesdk.paysss.util;

import com.welbelix.gamesdk.paysss.constant.MkPaySssArgsType;
import com.welbelix.gamesdk.paysss.helper.LocalSaveHelper;

import java.util.HashMap;
import java.util.Map;

public class PaySsUtils {

	/**
	 * 判断是否是Integer类型
	 * @return boolean
	 */
	public static boolean isInteger(Object object){
		if(object instanceof Integer){
			return true;
		}
		return false;
	}

	/**
	 * 判断是否是Long类型
	 * @return boolean
	 */
	public static boolean isLong(Object object){
		if(object instanceof Long){
			return true;
		}
		return false;
	}

	/**
	 * 判断是否是Double类型
	 * @return boolean
	 */
	public static boolean isDouble(Object object){
		if(object instanceof Double){
			return true;
		}
		return false;
	}

	/**
	 * 判断是否是Float类型
	 * @return boolean
	 */
	public static boolean isFloat(Object object){
		if(object instanceof Float){
			return true;
		}
		return false;
	}

	/**
	 * 判断是否是Short类型
	 * @return boolean
	 */
	public static boolean isShort(Object object){
		if(object instanceof Short){
			return true;
		}
		return false;
	}

	/**
	 * 判断是否是String类型
	 * @return boolean
	 */
	public static boolean isString(Object object){
		if(object instanceof String){
			return true;
		}else if(object instanceof Byte){
			return true;
		}else if(object instanceof Character){
			return true;
		}
		return false;
	}

	/**
	 * 判断是否是boolean类型
	 * @return boolean
	 */
	public static boolean isBoolean(Object object){
		if(object instanceof Boolean){
			return true;
		}
		return false;
	}
	
	/**
	 * 判断是否是String类型
	 * @return boolean
	 */
	public static boolean isString(String columnType) {
		// This overload compares a column type tag, not a value; a call with a String argument
		// resolves here at compile time rather than to the Object version.
		if (columnType.equals(MkPaySssArgsType.TEXT)) {
			return true;
		}
		return false;
	}
	
	public static String getSssDbSql(String tableName) {
		// Each entry maps a column name to its type tag, and HashMap iteration order decides the
		// column order in the table.
		HashMap<String,String> sqlArgs = LocalSaveHelper.getInstance().getSqlArgsMap();
		
		StringBuffer sb = new StringBuffer();
		String name = "ID";
        String type = "INTEGER PRIMARY KEY AUTOINCREMENT";	//	本地数据库主键ID
		
		// The table always starts with an autoincrement integer key named ID, placed ahead of the
		// configured columns.
		sb.append("CREATE TABLE IF NOT EXISTS " + tableName+"(" + name + " " +
				type + ",");
		for (Map.Entry<String, String> enty : sqlArgs.entrySet()) {
			String key = enty.getKey();
			String value = getArgsVaribale(enty.getValue());
			
			sb.append(" ")
			  .append(key)
			  .append(" ")
			  .append(value)
			  .append(",");
		}
		
		// Drops the comma left after the last column; for example, table orders with one text
		// column sku gives CREATE TABLE IF NOT EXISTS orders(ID INTEGER PRIMARY KEY AUTOINCREMENT,
		// sku TEXT);
		if (sqlArgs.size() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		
		sb.append(");");
		
		MkLog.d("sql:" + sb.toString());
		return sb.toString();
	}
	
	public static String getArgsVaribale(String key) {
		// Both branches return TEXT, so every configured column is stored as text whatever its
		// tag.
		if (PaySsUtils.isString(key)) {
			return "TEXT";
		} 
		//	其他类型省略
		return "TEXT";
	}
}
