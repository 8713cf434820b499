/*
 * Looks up the device's Google advertising ID on a new background thread and reports it to a
 * request callback. Success and every caught failure go through notifyCallback, so the callback
 * gets a map with the key "google_adid" (empty on failure) and code 0 or 1. The callback runs on
 * that worker thread, not on the caller's thread, except when creating or starting the thread
 * throws.
 */
package com.jz.overseasdk.thirdplatform.google;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.jz.overseasdk.callback.IKuRequestCallback;
import com.jz.overseasdk.manager.BuglyHelper;
import com.welbelix.gamesdk.paysss.util.MkLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取Google广告id
 */
public class KuGoogleADIDManager {

    private static KuGoogleADIDManager instance;
    /**
     * Creates the shared instance on the first call and returns the same one afterwards.
     */
    public static KuGoogleADIDManager getInstance(){
        if(instance==null){
            instance = new KuGoogleADIDManager();
        }
        return instance;
    }

    public void getGoogleADID(final Context context, final IKuRequestCallback callback){
        try{
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // getAdvertisingIdInfo blocks while it talks to Google Play services and
                        // must not run on the main thread, which is why the lookup lives in this
                        // worker thread.
                        AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                        String ad_id = adInfo.getId();
                        notifyCallback(true, ad_id, callback);

                    } catch (IllegalStateException e) {
                        MkLog.e(e.getMessage(), e);
                        BuglyHelper.reportError(e);
                        // Each of the four failure types is handled the same way: logged, reported
                        // through BuglyHelper, then sent to the callback as a failure with an
                        // empty ID.
                        notifyCallback(false, "", callback);
                    } catch (GooglePlayServicesRepairableException e) {
                        MkLog.e(e.getMessage(), e);
                        BuglyHelper.reportError(e);
                        notifyCallback(false, "", callback);
                    } catch (IOException e) {
                        MkLog.e(e.getMessage(), e);
                        BuglyHelper.reportError(e);
                        notifyCallback(false, "", callback);
                    } catch (GooglePlayServicesNotAvailableException e) {
                        MkLog.e(e.getMessage(), e);
                        BuglyHelper.reportError(e);
                        notifyCallback(false, "", callback);
                    }
                }
            }).start();

        } catch (Exception e){
            MkLog.e(e.getMessage(), e);
            BuglyHelper.reportError(e);
            notifyCallback(false, "", callback);
        }
    }

    /**
     * A fresh map is built for each call; with a null callback the result is dropped without any
     * log. Code 0 means the ID was read and 1 means it was not.
     */
    private void notifyCallback(boolean is_success, String adid, IKuRequestCallback callback){
        if(callback!=null){
            Map<String, Object> maps = new HashMap<>();
            maps.put("google_adid", adid);
            if(is_success){
                callback.onFusionSDKRequestCallback(0, "获取成功", maps);
            } else {
                callback.onFusionSDKRequestCallback(1, "获取失败", maps);
            }
        }
    }

}
