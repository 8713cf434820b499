/*
 * Sends requests through one lazily built OkHttp client and reports each outcome to an
 * MkRequestCallback as the request code, a success flag and a text. Both methods enqueue the call,
 * so results arrive on an OkHttp worker thread rather than the caller's thread; only an exception
 * while building the request is reported synchronously. Success means status 200 with the body
 * text. Any other status reports the HTTP message, and a connection failure reports the exception
 * message.
 */
package com.welbelix.fusionsdk.net;

import com.welbelix.fusionsdk.inf.MkRequestCallback;
import com.welbelix.gamesdk.paysss.util.MkLog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MkOkHttpUtil {

	private static MkOkHttpUtil instance;
	private static OkHttpClient okHttpClient;
	/**
	 * Connect and read timeouts in milliseconds, applied only when the shared client is first
	 * built; changing them later has no effect on it.
	 */
	private int connectTimeout = 10000;//10秒
	private int readTimeout = 10000;//10秒
	
	private MkOkHttpUtil(){
	
	}
	
	public static MkOkHttpUtil getInstance(){
		if(instance == null){
			instance = new MkOkHttpUtil();
		}
		return instance;
	}
	
	private OkHttpClient getOkHttpClient(){
		if(okHttpClient == null){
			// Built once and shared by all requests, with RetryInterceptor(3) added to every call.
			okHttpClient = new OkHttpClient.Builder() 
					.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)  
					.readTimeout(readTimeout, TimeUnit.MILLISECONDS)
		            .addInterceptor(new RetryInterceptor(3))  
		            .build();  
		}
		return okHttpClient;
	}
	
	public void postRequest(String url, final int requestType, String contentParams, final MkRequestCallback requestCallback){
		try{
			//设计MediaType请求
			final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/x-www-form-urlencoded");
			
			Request request = new Request.Builder()
			    .url(url)
			    .header("language", "TW")
			    .post(RequestBody.create(MEDIA_TYPE_MARKDOWN, contentParams))//设置请求体的发送类型和发送内容
			    .build();
			
			getOkHttpClient().newCall(request).enqueue(new Callback() {
			    @Override
			    public void onFailure(Call call, final IOException e)
			    {
			    	MkLog.e("request connect fail:" + e.getMessage());
			    	onRequestResult(requestType, false, e.getMessage(), requestCallback);
			    }
			    
			    @Override
			    public void onResponse(Call call, final Response response) throws IOException 
			    {
			    	
			    	// Only 200 counts as success; for example, a 204 or 500 reaches the callback
			    	// as a failure carrying the status message.
			    	if(response.code() == 200){
			    		onRequestResult(requestType, true, response.body().string(), requestCallback);
			    	}else{
			    		onRequestResult(requestType, false, response.message(), requestCallback);
			    	}
			    	response.close();
			    }
			});
		}catch (Exception e) {
			// Errors while building or enqueuing, such as a malformed URL, are reported here on
			// the caller's thread with isSuccess false.
			MkLog.e("request net error, " + e.getMessage(), e);
	    	onRequestResult(requestType, false, e.getMessage(), requestCallback);
		}
	}
	
	
	public void getRequest(String url, final int requestType, final MkRequestCallback requestCallback){
		try{
			Request request = new Request.Builder()
			    .url(url)
			    .get()
			    .build();
			
			getOkHttpClient().newCall(request).enqueue(new Callback() {
			    @Override
			    public void onFailure(Call call, final IOException e)
			    {
			    	MkLog.e("request connect fail:" + e.getMessage());
			    	onRequestResult(requestType, false, e.getMessage(), requestCallback);
			    }
			    
			    @Override
			    public void onResponse(Call call, final Response response) throws IOException 
			    {
			    	
			    	if(response.code() == 200){
			    		onRequestResult(requestType, true, response.body().string(), requestCallback);
			    	}else{
			    		onRequestResult(requestType, false, response.message(), requestCallback);
			    	}
			    	response.close();
			    }
			});
		}catch (Exception e) {
			MkLog.e("request net error, " + e.getMessage(), e);
	    	onRequestResult(requestType, false, e.getMessage(), requestCallback);
		}
	}
	
	/**
	 * Ignores a null callback, so a request can be sent without a listener.
	 */
	private static void onRequestResult(int requestType, boolean isSuccess, String message, MkRequestCallback requestCallback){
		if(requestCallback != null){
			requestCallback.onRequestCallback(requestType, isSuccess, message);
		}
	}
	
}
