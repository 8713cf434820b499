/*
 * Replaces the body of each outgoing POST with an encoded byte stream unless plainMode is set.
 * Requests to the upload and exception-track paths go out untouched. The whole request is
 * serialized before encoding, not just its old body.
 */
package net.garrimex.core.net.http.interceptor;

import java.io.IOException;
import java.util.Arrays;

public final class BodyEncryptInterceptor implements okhttp3.Interceptor {

    private boolean isUnencryptedPath(String path) {
        return Arrays.asList(
                net.garrimex.config.ApiEndpoints.fileUploadPath,
                net.garrimex.config.ApiEndpoints.videoUploadPath,
                net.garrimex.config.ApiEndpoints.fileUploadApiPath,
                net.garrimex.config.ApiEndpoints.fileUploadAltPath,
                net.garrimex.config.ApiEndpoints.exceptionTrackPath
        ).contains(path.trim());
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        okhttp3.Request request = chain.request();
        // encodedPath keeps percent escapes and excludes the query, so it must equal a listed
        // literal exactly.
        if (isUnencryptedPath(request.url().encodedPath())) {
            return chain.proceed(request);
        }
        if (!net.garrimex.config.SdkConfig.plainMode && "POST".equals(request.method())) {
            byte[] raw = net.garrimex.core.net.http.security.RequestSerializer.serialize(request);
            byte[] encrypted = net.garrimex.core.net.http.security.crypto.PayloadCodec.encode(raw);
            okhttp3.RequestBody body = okhttp3.RequestBody.create(net.garrimex.core.net.http.config.HttpConfig.MEDIA_OBJECT_STREAM, encrypted);
            // newBuilder keeps the URL and headers; only the body and its content type change.
            okhttp3.Request proxy = request.newBuilder().post(body).build();
            return chain.proceed(proxy);
        }
        okhttp3.Request original = request;
        return chain.proceed(original);
    }
}
