/*
 * Sends single HTTP requests through OkHttp and reports each outcome to a KuRequestCallback,
 * tagged with the caller's request code. postRequest sends a text body with a language header read
 * from KuLocalSaveManager, and getRequest sends a bare GET. Both enqueue the call, so the callback
 * runs later on an OkHttp worker thread rather than on the caller's thread. Status 200 counts as
 * success and delivers the body text; anything else delivers the HTTP reason phrase or the
 * exception message. Exceptions thrown while building or enqueuing reach the callback through
 * notifyCallback with success false.
 */
package api;

import android.util.Log;

import com.jz.overseasdk.callback.KuRequestCallback;
import com.welbelix.gamesdk.paysss.util.MkLog;
import com.jz.overseasdk.manager.KuLocalSaveManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class HttpHelper {


    public static void postRequest(String url,
                                   final int requestCode,
                                   String content,
                                   final KuRequestCallback callback) {
        try {
            // The media type is always text/plain; the dispatcher passes an already url-encoded
            // string as the content.
            MediaType mediaType = MediaType.parse("text/plain");
            Request request = new Request
                    .Builder()
                    .url(url)
                    .header("language", KuLocalSaveManager.getInstance().getCurrentLanguage())
                    .post(RequestBody.create(mediaType, content))
                    .build();
            Log.d("tt111", request.toString());
            // A new client is built for every request, so calls share no connection pool or cache.
            OkHttpClient okHttpClient = new OkHttpClient();
            Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    MkLog.e("request connect fail:" + e.getMessage());
                    if (callback != null) {
                        callback.onRequestCallback(requestCode, false, e.getMessage());
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Only exactly 200 counts as success; other 2xx codes, such as 204, take the
                    // failure branch with the reason phrase.
                    if (response.code() == 200) {
                        if (callback != null) {
                            // body().string() reads the whole body into memory and can be called
                            // only once per response.
                            callback.onRequestCallback(requestCode, true, response.body().string());
                        }
                    } else {
                        MkLog.e("postRequest request connect fail:" + response.code() + " msg :" + response.message());
                        if (callback != null) {
                            callback.onRequestCallback(requestCode, false, response.message());
                        }
                    }
                    // Closes the response once the callback has run in either branch.
                    response.close();
                }
            });
        } catch (Exception e) {
            MkLog.e("request net error, " + e.getMessage(), e);
            notifyCallback(requestCode, false, e.getMessage(), callback);
        }
    }

    /**
     * Same flow as postRequest but with no body and no language header, and a non-200 response is
     * not logged.
     */
    public static void getRequest(String url,
                                  final int requestCode,
                                  final KuRequestCallback callback) {
        try {


            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request
                    .Builder()
                    .url(url)
                    .get()
                    .build();
            Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    MkLog.e("request connect fail:" + e.getMessage());
                    if (callback != null) {
                        callback.onRequestCallback(requestCode, false, e.getMessage());
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.code() == 200) {
                        if (callback != null) {
                            callback.onRequestCallback(requestCode, true, response.body().string());
                        }
                    } else {
                        if (callback != null) {
                            callback.onRequestCallback(requestCode, false, response.message());
                        }
                    }
                    response.close();
                }
            });
        } catch (Exception e) {
            MkLog.e("request net error, " + e.getMessage(), e);
            notifyCallback(requestCode, false, e.getMessage(), callback);
        }
    }

    /**
     * Null-safe path for errors raised before a request could be enqueued.
     */
    private static void notifyCallback(int requestCode,
                                       boolean isSuccess,
                                       String msg,
                                       KuRequestCallback callback) {
        if (callback != null) {
            callback.onRequestCallback(requestCode, isSuccess, msg);
        }
    }
}
