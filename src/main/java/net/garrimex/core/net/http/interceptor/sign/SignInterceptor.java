/*
 * Signs each request, except those to the four upload paths, by adding a fresh nonce, a
 * server-adjusted timestamp and a signature built from both. SignatureBuilder computes the
 * signature from the same values that go into the headers.
 */
package net.garrimex.core.net.http.interceptor.sign;

import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SignInterceptor implements Interceptor {

    private boolean isUnsignedPath(String path) {
        return Arrays.asList(
                net.garrimex.config.ApiEndpoints.fileUploadPath,
                net.garrimex.config.ApiEndpoints.videoUploadPath,
                net.garrimex.config.ApiEndpoints.fileUploadApiPath,
                net.garrimex.config.ApiEndpoints.fileUploadAltPath
        ).contains(path.trim());
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String path = request.url().encodedPath();
        if (isUnsignedPath(path)) {
            return chain.proceed(request);
        }

        String nonce = UUID.randomUUID().toString();
        // Server-adjusted time keeps the timestamp near the server's clock even when the device
        // clock is skewed.
        long timestamp = ServerTimeSync.getServerTimeMillis();
        String sign = SignatureBuilder.buildSignature(request, nonce, timestamp);

        // The headers must carry exactly the nonce and timestamp that were signed, so each is
        // computed once and reused here.
        Request.Builder builder = request.newBuilder();
        builder.addHeader("X-SV", "2.0");
        builder.addHeader("nonce", nonce);
        builder.addHeader("timestamp", String.valueOf(timestamp));
        builder.addHeader("sign", sign);
        return chain.proceed(builder.build());
    }
}
