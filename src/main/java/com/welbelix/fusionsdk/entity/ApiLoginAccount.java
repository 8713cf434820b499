/*
 * Serializable login result that holds a login type and a map of account details. The map stays
 * null and loginType empty unless a constructor sets them.
 */
package com.welbelix.fusionsdk.entity;

import java.io.Serializable;
import java.util.Map;

public class ApiLoginAccount implements Serializable{
	private static final long serialVersionUID = 1L;
	public Map<String,String> accountDetail = null;
	public String loginType = "";
	public ApiLoginAccount(Map<String,String> param){
		super();
		// Stores the caller's map reference itself, so later changes to that map show through
		// accountDetail.
		accountDetail = param;
	}
	public ApiLoginAccount(){
		super();
	}
	public ApiLoginAccount(String type,Map<String,String> param){
		super();
		loginType = type;
		accountDetail = param;
	}
}
