/*
 * Turns a callback's parameter map into an HTTP request and hands it to HttpHelper. Both public
 * entry points go through dispatch, which needs saved init parameters from KuLocalSaveManager. If
 * those are absent it returns quietly and the callback is never invoked. The GET_METHOD path signs
 * the parameters and sends them as a url-encoded POST body. The POST_METHOD path appends the
 * encoded parameters to the url and issues a GET. Exceptions thrown while building the request
 * show a tip from a string resource through KuUtil.showTip instead of reaching the callback.
 */
package api;

import android.app.Activity;
import android.util.Log;

import com.jz.overseasdk.callback.KuRequestCallback;
import com.jz.overseasdk.info.KuInitInfo;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.welbelix.gamesdk.paysss.util.MkLog;
import com.jz.overseasdk.util.KuUtil;
import com.jz.overseasdk.util.ReflectResourceUtil;
import com.welbelix.fusionsdk.util.PostParamesUtil;

import java.util.HashMap;

import org.json.JSONException;

/**
 * @Description: 请求分发
 */
public abstract class RequestDispatcher {
    /**
     * Selector values compared in dispatch; any other value only logs a message and sends nothing.
     */
    public static int GET_METHOD = 1;

    public static int POST_METHOD = 2;

    public static void dispatchGet(final Activity activity,
                                   final String url,
                                   final KuRequestCallback callback,
                                   final int requestCode) {
        // GET_METHOD routes to sendSigned, which sends a POST with a signed body; the log runs
        // after the request has only been queued.
        dispatch(activity, url, false, GET_METHOD, callback, requestCode);
        Log.d("ttt123", url + "  content" + requestCode);
    }

    public static void dispatchPost(final Activity activity,
                                    final String url,
                                    final KuRequestCallback callback,
                                    final int requestCode) {
        // POST_METHOD routes to sendPlain, which sends a GET with the encoded parameters in the
        // url.
        dispatch(activity, url, false, POST_METHOD, callback, requestCode);
        Log.d("ttt123", url + "  content" + requestCode);
    }

    private static void dispatch(final Activity fatherActivity,
                                 final String url,
                                 final boolean showProgressBar,
                                 final int method,
                                 final KuRequestCallback callback,
                                 final int requestCode) {
        KuInitInfo initParams = KuLocalSaveManager.getInstance().getUsInitParams();
        // Without init params nothing is sent and the callback is not called, so a caller waiting
        // on it gets no answer.
        if (initParams == null) {
            MkLog.d("初始化参数为空");
            return;
        }
        // 发送请求
        try {
            if (method == GET_METHOD) {
                sendSigned(fatherActivity, url, showProgressBar, callback, requestCode, initParams);
            } else if (method == POST_METHOD) {
                sendPlain(fatherActivity, url, showProgressBar, callback, requestCode, initParams);
            } else {
                MkLog.d("KuNetWorker 暂不支持该请求方法");
            }
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
            ReflectResourceUtil util = ReflectResourceUtil.getInstance(fatherActivity.getResources(), fatherActivity.getPackageName());
            KuUtil.showTip(fatherActivity, util.getString("mk_msg_request_error"));
        }
    }

    private static void sendSigned(final Activity fatherActivity,
                                   final String url,
                                   final boolean showProgressBar,
                                   final KuRequestCallback callback,
                                   final int requestCode,
                                   final KuInitInfo initParams) throws JSONException {
        // The callback supplies the map and must not be null. requestSign is the MD5 of
        // createSignString over the map plus the SDK api key, and it is put in after the other
        // fields, so it is not part of its own input.
        HashMap params = callback.getDataMap(initParams);
//        必须进行签名
        params.put("requestSign", KuUtil.stringToMD5(PostParamesUtil.createSignString(params) + KuUtil.getSDKApiKey()));
        Log.d("tt111", params.keySet().toString());
        // Encodes the whole map, requestSign included, into the POST body.
        String content =
                PostParamesUtil.getRequestDataUrlEncoder(params, "utf-8").toString();
        MkLog.w(KuUtil.isDebugNetApi(url));
        MkLog.d(url);
        MkLog.d("tt111" + params.keySet());
        postRequest(url, content, callback, requestCode);

    }

    private static void sendPlain(final Activity fatherActivity,
                                  final String url,
                                  final boolean showProgressBar,
                                  final KuRequestCallback callback,
                                  final int requestCode,
                                  final KuInitInfo initParams)
            throws JSONException {

        // No signature on this path; the encoded map is joined straight onto the url with nothing
        // between them, so any separator must come from the url or the encoder.
        HashMap params = callback.getDataMap(initParams);
        StringBuffer content =
                PostParamesUtil.getRequestDataUrlEncoder(params, "utf-8");
        Log.d("test0011001", params.keySet().toString());
        getRequest(url + content.toString(),
                callback,
                requestCode);
    }


    /**
     * POST
     */
    private static void postRequest(String url,
                                    String content,
                                    KuRequestCallback callback,
                                    int requestCode) {
        // Reorders the arguments for HttpHelper, which takes requestCode before content.
        HttpHelper.postRequest(url, requestCode, content, callback);
    }

    private static void getRequest(String url,
                                   KuRequestCallback callback,
                                   int requestCode) {
        // Reorders the arguments for HttpHelper, which takes requestCode second.
        HttpHelper.getRequest(url, requestCode, callback);
    }
}
