/*
 * Pairs building request parameters with handling the outcome; ApiKuRequestCallback implements
 * onRequestCallback and always returns false from it.
 */
package com.jz.overseasdk.callback;

import com.jz.overseasdk.info.KuInitInfo;

import java.util.HashMap;

import org.json.JSONException;

public interface KuRequestCallback {

	public HashMap<String, Object> getDataMap(KuInitInfo kuInitInfo)
			throws JSONException;

	public boolean onRequestCallback(int requestType, boolean success, String result);

}
