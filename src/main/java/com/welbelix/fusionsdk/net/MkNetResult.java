/*
 * Plain holder for a request's success flag and response text, starting as failed with no content.
 */
package com.welbelix.fusionsdk.net;

public class MkNetResult {
	
	/**
	 * 是否请求成功
	 */
	public boolean isNetworkSucc = false;
	
	/**
	 * 请求结果返回数据
	 */
	public String resultContent = null;
}
