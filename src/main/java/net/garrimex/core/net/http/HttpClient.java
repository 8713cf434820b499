package net.garrimex.core.net.http;

import net.garrimex.config.ApiEndpoints;
import net.garrimex.core.net.http.config.HttpConfig;
import net.garrimex.core.net.http.interceptor.BodyEncryptInterceptor;
import net.garrimex.core.net.http.interceptor.HeaderInterceptor;
import net.garrimex.core.net.http.interceptor.sign.ServerTimeSync;
import net.garrimex.core.net.http.interceptor.sign.SignInterceptor;

import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the customer-service requests one after another, so a request made after login carries the
 * token that the login answer brought. The callback runs on that sending thread.
 */
public class HttpClient {

    public interface Callback {
        void onResult(boolean success, String data);
    }

    /**
     * One thread keeps requests in order. It is a daemon thread, so it never keeps the process
     * alive.
     */
    private static final ExecutorService SERIAL_EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "garrimex-http");
            thread.setDaemon(true);
            return thread;
        }
    });
    private static OkHttpClient client;

    /**
     * Built once, on first use, under the class lock.
     */
    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            // The body is signed as plain text, so signing comes before the body is encrypted.
            client = new OkHttpClient.Builder()
                    .addInterceptor(new HeaderInterceptor())
                    .addInterceptor(new SignInterceptor())
                    .addInterceptor(new BodyEncryptInterceptor())
                    .build();
        }
        return client;
    }

    public static void post(String path, JSONObject body, Callback callback) {
        execute(new Request.Builder().url(ApiEndpoints.scheme + ApiEndpoints.host + path)
                .post(RequestBody.create(HttpConfig.MEDIA_JSON, body.toString())).build(), callback);
    }

    public static void get(String pathAndQuery, Callback callback) {
        execute(new Request.Builder().url(ApiEndpoints.scheme + ApiEndpoints.host + pathAndQuery).build(), callback);
    }

    private static void execute(final Request request, final Callback callback) {
        SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                String data;
                // try-with-resources closes the response, releasing the connection, even when
                // parsing throws.
                try (Response response = getClient().newCall(request).execute()) {
                    // Runs for every response, failed ones too, before the body is read.
                    ServerTimeSync.syncServerTime(response);
                    // A body that is not a JSON object throws and ends up in the catch.
                    JSONObject json = new JSONObject(response.body().string());
                    // Needs both a 2xx status and "flag": true; a missing flag counts as false.
                    success = response.isSuccessful() && json.optBoolean("flag");
                    // "data" on success, "msg" otherwise; a missing key gives "".
                    data = json.optString(success ? "data" : "msg");
                } catch (Exception e) {
                    // On any exception success stays false and data is the exception's text.
                    data = e.toString();
                }
                if (callback != null) {
                    // Runs on the garrimex-http thread, so a slow callback holds up every queued
                    // request.
                    callback.onResult(success, data);
                }
            }
        });
    }
}
