/*
 * Wraps AppLovin MAX rewarded ads for the game and reports each stage through the game listener's
 * onCallExtMethodResult as a named event with a success flag and an ad unit id or error text. init
 * must run first: it fetches the listener, starts the AppLovin SDK and builds the ad listener that
 * adload and autoLoad attach. adload and autoLoad point the single rewardedAd field at the
 * requested unit and start a load when it is not ready, and adshow acts on whatever unit that
 * field last held. Results of loads and shows arrive later in the ad listener.
 */
package com.jz.overseasdk.thirdplatform.applovin;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.jz.overseasdk.listener.KuGameListener;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.thirdplatform.KuBaseManager;

import java.util.ArrayList;

public class KuApplovinManager extends KuBaseManager {
    private static KuApplovinManager instance;
    /**
     * Taken from KuLocalSaveManager in init; the reports in this class go through it.
     */
    public KuGameListener kuGameListener;
    /**
     * Built at the end of init and attached to each rewarded ad before loading, so it receives
     * callbacks for whichever unit is loading.
     */
    public MaxRewardedAdListener adListener;
    private MaxRewardedAd rewardedAd;
    ArrayList adUnitIds=new ArrayList();
    public static KuApplovinManager getInstance() {
        if (null == instance) {
            instance = new KuApplovinManager();
        }
        return instance;
    }
    /**
     * Reports "adsReadyLoad" and starts a load when the unit is not ready, with the outcome
     * delivered later as "onAdLoad" and "adsLoadSucces" by adListener; when it is already ready it
     * reports "onAdLoad" true at once, so the caller sees the same event either way.
     */
    public void adload(Activity activity,String id){

        rewardedAd = MaxRewardedAd.getInstance( id, activity );

        rewardedAd.setListener(adListener);
        if (!rewardedAd.isReady()){
            kuGameListener.onCallExtMethodResult("adsReadyLoad", true, id);
            rewardedAd.loadAd();
        }else {
            kuGameListener.onCallExtMethodResult("onAdLoad", true, id);
        }

    }
    public void adshow(Activity activity,String id){
        // The ready check uses the unit stored by the last adload or autoLoad call.
        if (rewardedAd.isReady()){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rewardedAd.showAd(id);

                }
            });
            // Sent right after posting the show, before it has happened; the real outcome arrives
            // as onUserRewarded or onAdDisplayFailed in adListener.
            kuGameListener.onCallExtMethodResult("adsReadyShow", true, id);
        }else{
            // When not ready a load is started instead, so the game has to call adshow again after
            // "onAdLoad" to display it.
            adload(activity,id);
        }
    }
    /**
     * Same as adload except that nothing is reported when the ad is already ready.
     */
    public void autoLoad(Activity activity,String id){
        if (!adUnitIds.isEmpty()){
            if (!adUnitIds.contains(id)){
                adUnitIds.add(id);
            }
        }
        rewardedAd = MaxRewardedAd.getInstance( id, activity );
        rewardedAd.setListener(adListener);
        if (!rewardedAd.isReady()) {
            kuGameListener.onCallExtMethodResult("adsReadyLoad", true, id);
            rewardedAd.loadAd();
        }
    }
    public void init(Activity activity,String id) {
        kuGameListener = KuLocalSaveManager.getInstance().getGameSDKListener();
        kuGameListener.onCallExtMethodResult("adsReadyInit", true, id);
        // Initialization uses id as the SDK key with MAX as the mediation provider;
        // "adsInitSucces" is reported from the callback once the SDK is ready.
        final AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder( id, activity)
                .setMediationProvider( "max" )
                .build();
        AppLovinSdk.getInstance(activity).getSettings();
        AppLovinSdk.getInstance(activity).initialize( initConfig, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                Log.d("text","addd");

                kuGameListener.onCallExtMethodResult("adsInitSucces", true, "");
            }
        } );

        adListener = new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(final MaxAd maxAd)
            {
                // Rewarded ad is ready to be shown. rewardedAd.isReady() will now return 'true'
                kuGameListener.onCallExtMethodResult("onAdLoad", true, maxAd.getAdUnitId());
                kuGameListener.onCallExtMethodResult("adsLoadSucces", true, maxAd.getAdUnitId());
                Log.d("text","onAdLoad" + adUnitIds.toString());
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error)
            {
                // Rewarded ad failed to load
                kuGameListener.onCallExtMethodResult("onAdLoad", false, error.getMessage());
                kuGameListener.onCallExtMethodResult("adsLoadSucces", false, error.getMessage());
                Log.d("text","onAdLoad" + error.getMessage());
            }

            @Override
            public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error)
            {
                // Rewarded ad failed to display.
                kuGameListener.onCallExtMethodResult("adsShowSucces", false, error.getMessage());
                kuGameListener.onCallExtMethodResult("onAdShow", false, "");
            }

            @Override
            public void onAdDisplayed(final MaxAd maxAd) {}


            @Override
            public void onAdHidden(final MaxAd maxAd)
            {
            }

            @Override
            public void onAdClicked(final MaxAd maxAd) {}

            @Override
            public void onUserRewarded(final MaxAd maxAd, final MaxReward maxReward)
            {
                // Rewarded ad was displayed and user should receive the reward
                kuGameListener.onCallExtMethodResult("onAdShow", true, maxAd.getAdUnitId());
                kuGameListener.onCallExtMethodResult("adsShowSucces", true, maxAd.getAdUnitId());
            }
        };

    }



    @Override
    public String setLogTag() {
        return "";
    }
}
