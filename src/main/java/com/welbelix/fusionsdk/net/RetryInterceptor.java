package com.welbelix.fusionsdk.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a request again, up to maxRetry more times, while it fails to connect or the server
 * answers with an error status.
 */
public class RetryInterceptor implements Interceptor {
	private final int maxRetry;

	public RetryInterceptor(int maxRetry) {
		this.maxRetry = maxRetry;
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();
		for (int retryNum = 0; ; retryNum++) {
			try {
				Response response = chain.proceed(request);
				// With maxRetry 2 the request goes out at most 3 times. The last response is
				// returned even if it failed; maxRetry 0 means a single try.
				if (response.isSuccessful() || retryNum >= maxRetry) {
					return response;
				}
				// OkHttp will not proceed again while the previous response is still open.
				response.close();
			} catch (IOException e) {
				// After the last try the IOException goes to the caller.
				if (retryNum >= maxRetry) {
					throw e;
				}
			}
		}
	}
}
