/*
 * Adds version, app id and, when a session token exists, bearer authentication headers to every
 * request before it proceeds.
 */
package net.garrimex.core.net.http.interceptor;

import android.text.TextUtils;

import java.io.IOException;

public final class HeaderInterceptor implements okhttp3.Interceptor {

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        okhttp3.Request base = chain.request();
        okhttp3.Request.Builder builder = base.newBuilder();

        if (!net.garrimex.config.SdkConfig.plainMode) {
            builder.addHeader("X-EV", "1.0");
        }
        // An empty authToken, as SessionState.init leaves it, sends neither the authentication nor
        // the X-AV header.
        if (!TextUtils.isEmpty(net.garrimex.config.SessionState.authToken)) {
            builder.addHeader("authentication", String.format("Bearer %s", net.garrimex.config.SessionState.authToken));
            builder.addHeader("X-AV", "1.0");
        }
        // addHeader appends rather than replaces, so a header already on the request is sent
        // twice.
        builder.addHeader("sdkversion", "5.3.3");
        builder.addHeader("appId", net.garrimex.config.SdkConfig.appId);

        okhttp3.Request mutated = builder.build();
        return chain.proceed(mutated);
    }
}
