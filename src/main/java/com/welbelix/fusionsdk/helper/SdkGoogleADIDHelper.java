/*
 * Fetches the Google advertising ID on a worker thread, saves it in UsLocalSaveHelper and tells
 * the caller only whether it succeeded, on the main thread. initDevice builds a main-looper
 * Handler and then calls getGoogleADID. The worker thread there calls
 * AdvertisingIdClient.getAdvertisingIdInfo and routes the outcome through getGoogleADIDSuccess or
 * getGoogleADIDFailed to an inner callback. That callback stores the id, with "unknown" on
 * failure, and posts a what=0 message holding the Boolean. The handler then calls the caller's
 * callback with empty message and result strings.
 */
package com.welbelix.fusionsdk.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.welbelix.fusionsdk.inf.IDeviceIDRequestCallback;
import com.welbelix.gamesdk.paysss.util.MkLog;

import java.io.IOException;

public class SdkGoogleADIDHelper {

    private static SdkGoogleADIDHelper instance;
    /**
     * Each initDevice call replaces this handler; the inner callback reads the field when it
     * fires, so its message goes to whichever handler is current at that moment.
     */
    private Handler initHandler = null;

    public static SdkGoogleADIDHelper getInstance(){
        if (instance == null){
            instance = new SdkGoogleADIDHelper();
        }
        return instance;
    }

    public void initDevice(Activity context, final IDeviceIDRequestCallback iJobCallback){
        // Bound to the main looper, so handleMessage runs on the UI thread even though the result
        // comes from the worker thread.
        initHandler = new Handler(context.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0){
                    // The caller gets only the success flag; the id itself has to be read from
                    // UsLocalSaveHelper.getGaid.
                    iJobCallback.onRequestCallback((Boolean) msg.obj, "", "");
                }
            }
        };
        SdkGoogleADIDHelper.getInstance().getGoogleADID(context, new IDeviceIDRequestCallback() {
            @Override
            public void onRequestCallback(boolean isSuccess, String message, String result) {
                // Saved on the worker thread before the hop to the main thread, and also on
                // failure, when the stored value becomes "unknown".
                UsLocalSaveHelper.getInstance().setGaid(result);
                MkLog.d("获取谷歌广告ID " + message + ", gaid:" + result);
                if (initHandler != null){
                    //切回主线程通知结果
                    Message message1 = new Message();
                    message1.what = 0;
                    message1.obj = isSuccess;
                    initHandler.sendMessage(message1);
                }
            }
        });
    }

    /**
     * 获取谷歌ADID
     * @param context -上下文参数
     * @param iJobCallback -回调
     */
    public void getGoogleADID(final Context context, final IDeviceIDRequestCallback iJobCallback) {
        try {
            //子线程获取，避免阻塞
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // getAdvertisingIdInfo blocks while it talks to Google Play services,
                        // which is why it runs on its own thread rather than the caller's.
                        final AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                        getGoogleADIDSuccess(true, adInfo.getId(), iJobCallback);
                    } catch (IllegalStateException ex){
                        printErrorLog(ex);
                        getGoogleADIDFailed(false,"unknown", iJobCallback);
                    } catch (GooglePlayServicesRepairableException ex) {
                        printErrorLog(ex);
                        getGoogleADIDFailed(false,"unknown", iJobCallback);
                    } catch (IOException ex) {
                        printErrorLog(ex);
                        getGoogleADIDFailed(false,"unknown", iJobCallback);
                    } catch (GooglePlayServicesNotAvailableException ex) {
                        printErrorLog(ex);
                        getGoogleADIDFailed(false,"unknown", iJobCallback);
                    }
                }
            });
            thread.start();
        }catch (Exception e){
            MkLog.e(e.getMessage(), e);
            getGoogleADIDFailed(false,"unknown", iJobCallback);
        }
    }

    private void printErrorLog(Throwable throwable){
        MkLog.e("获取谷歌广告ID失败, " + throwable.getClass().getSimpleName() + ", " + throwable.getMessage());
    }

    private void getGoogleADIDSuccess(boolean isSuccess, String googleADID, IDeviceIDRequestCallback iJobCallback){
        // A null callback makes the result vanish without any log; the message string is fixed at
        // "获取成功".
        if (iJobCallback != null){
            iJobCallback.onRequestCallback(isSuccess, "获取成功", googleADID);
        }
    }

    private void getGoogleADIDFailed(boolean isSuccess, String googleADID, IDeviceIDRequestCallback iJobCallback){
        // Same as the success path except for the "获取失败" message; isSuccess is passed through as
        // given, false at every call site here.
        if (iJobCallback != null){
            iJobCallback.onRequestCallback(isSuccess, "获取失败", googleADID);
        }
    }
}
