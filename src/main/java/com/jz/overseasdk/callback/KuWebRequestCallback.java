/*
 * Mirrors KuRequestCallback method for method; the final modifiers on parameters do not change the
 * signatures that callers or implementers see.
 */
package com.jz.overseasdk.callback;

import com.jz.overseasdk.info.KuInitInfo;

import java.util.HashMap;

import org.json.JSONException;

public interface KuWebRequestCallback {

	public HashMap<String, Object> getDataMap(KuInitInfo kuInitInfo)
			throws JSONException;

	public boolean onRequestCallback(final int requestType, boolean success, final String response);

}
