/*
 * Single-method callback that receives a result code, a message and a map of named values.
 */
package com.welbelix.fusionsdk.baseadapter;

import java.util.Map;

public interface IAdapterCallback {
	void onCallback(int code,String str,Map<String,Object> params);
}
