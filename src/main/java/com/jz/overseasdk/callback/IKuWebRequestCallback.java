/*
 * Takes a request type and a raw response, with no success flag, and returns a boolean.
 */
package com.jz.overseasdk.callback;

public interface IKuWebRequestCallback {
	public boolean onRequestCallback(int requestType, String response);
}
