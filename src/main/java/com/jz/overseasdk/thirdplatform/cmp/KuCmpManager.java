/*
 * Runs a consent-management popup and spreads the user's choice to Google Analytics, Adjust and
 * AppLovin privacy settings. init reads the CMP id, domain and app name from KuConfigManager,
 * creates the consent manager on the UI thread and checks consent; the check callback marks the
 * manager initialized and opens the consent layer only when no consent is stored and a reset has
 * been requested. When the user decides, the Google Analytics callback stores the grant and clears
 * the reset flag. resetLoadConsent revokes everything and reopens the layer, which
 * openCmpConsentLayer does only after init's check has answered.
 */
package com.jz.overseasdk.thirdplatform.cmp;

import android.app.Activity;
import android.util.Log;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.jz.overseasdk.manager.KuConfigManager;
import com.jz.overseasdk.thirdplatform.KuBaseManager;
import com.jz.overseasdk.thirdplatform.adjust.KuAdjustManager;
import com.jz.overseasdk.thirdplatform.google.KuGoogleAnalyticsManager;
import com.jz.overseasdk.util.KuUtil;

import java.util.Map;

import net.consentmanager.sdk.CmpManager;
import net.consentmanager.sdk.common.callbacks.OnButtonClickedCallback;
import net.consentmanager.sdk.common.callbacks.OnCheckIsConsentRequired;
import net.consentmanager.sdk.consentlayer.model.CmpConfig;
import net.consentmanager.sdk.consentlayer.model.valueObjects.CmpButtonEvent;
import net.consentmanager.sdk.consentlayer.model.valueObjects.ConsentStatus;
import net.consentmanager.sdk.consentlayer.model.valueObjects.ConsentType;
import net.consentmanager.sdk.consentmode.CmpGoogleAnalyticsInterface;

public class KuCmpManager extends KuBaseManager {
    public static KuCmpManager kuCmpManager = null;
    CmpManager cmpManager = null;
    /**
     * Set once the consent check answers; until then openCmpConsentLayer does nothing.
     */
    public Boolean isInit = false;


    public static KuCmpManager getInstance() {       //单例模式
        if (kuCmpManager != null) {
        } else {
            kuCmpManager = new KuCmpManager();
        }
        return kuCmpManager;
    }

    public void init(final Activity activity) {


        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String ku_cmp_code_id = KuConfigManager.getInstance().getConfigParam("ku_cmp_code_id");
                String ku_cmp_domain = KuConfigManager.getInstance().getConfigParam("ku_cmp_domain");
                String ku_cmp_appname = KuConfigManager.getInstance().getConfigParam("ku_cmp_appname");

                // CmpConfig.INSTANCE is a single shared object, so these setters change the
                // configuration for every user of it before the manager is created from it.
                CmpConfig instance = CmpConfig.INSTANCE;
                instance.setId(ku_cmp_code_id);
                instance.setDomain(ku_cmp_domain);
                instance.setAppName(ku_cmp_appname);
                instance.setLanguage(KuUtil.getSettingsLanguage(activity));
                Log.d("cmpppp", KuUtil.getSettingsLanguage(activity));
                instance.setDebugMode(true);

                cmpManager = CmpManager.createInstance(activity, instance);
                cmpManager.check(new OnCheckIsConsentRequired() {
                    @Override
                    public void isConsentRequired(boolean b) {
                        isInit = true;
                        Log.d("cmpppp1", "" + KuUtil.getCmpConsent(activity));
                        Log.d("cmpppp1", "" + b);
//检查是否需要同意
                        if (!KuUtil.getCmpConsent(activity)) {
                            Log.d("cmpppp", "" + KuUtil.getCmpConsent(activity));
                            Log.d("cmpppp", "" + b);
                            if (KuUtil.getresetConsent(activity)) {
                                cmpManager.openConsentLayer(activity);
                            }


                        }
                    }
                }, true);
            }
        });


//点击事件
        this.cmpManager.withButtonClickedCallback(new OnButtonClickedCallback() {

            @Override
            public void onButtonClicked(CmpButtonEvent cmpButtonEvent) {

            }
        });
        cmpManager.withGoogleAnalyticsCallback(new CmpGoogleAnalyticsInterface() {
            @Override
            public void updateGoogleConsent(Map<ConsentType, ? extends ConsentStatus> map) {

                Log.d("cmpppp", map.toString());
                // Only the AD_USER_DATA entry decides the grant; a missing entry or any status
                // other than GRANTED gives false, and AppLovin's do-not-sell flag is then set to
                // the opposite value.
                boolean granted = ConsentStatus.GRANTED.equals(map.get(ConsentType.AD_USER_DATA));
                KuUtil.setCmpConsent(activity, granted);
                // Clearing the reset flag after a decision keeps later init checks from reopening
                // the layer until resetLoadConsent sets it again.
                KuUtil.setresetConsent(activity, false);
                KuGoogleAnalyticsManager.getInstance().setContent(map);
                AppLovinPrivacySettings.setHasUserConsent(granted, activity);
                AppLovinPrivacySettings.setDoNotSell(!granted, activity);
                // Adjust receives 1 and then the grant as 1 or 0 twice, matching the 1, 0, 0 that
                // resetLoadConsent sends on revocation.
                KuAdjustManager.getInstance().setThird(1, (map.get(ConsentType.AD_USER_DATA).equals(ConsentStatus.GRANTED)) ? 1 : 0, (map.get(ConsentType.AD_USER_DATA).equals(ConsentStatus.GRANTED)) ? 1 : 0);

            }
        });


    }

    public void openCmpConsentLayer(final Activity activity) {
        if (!isInit) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cmpManager.openConsentLayer(activity);
            }
        });

    }


    //    清除已同意
    public void resetLoadConsent(Activity activity) {
        // With stored consent also cleared, this flag lets init's check open the layer on a later
        // start if the user closes it now without choosing.
        KuUtil.setresetConsent(activity, true);
        KuUtil.setCmpConsent(activity, false);
        KuGoogleAnalyticsManager.getInstance().resetContent();
        KuAdjustManager.getInstance().setThird(1, 0, 0);
        AppLovinPrivacySettings.setDoNotSell(true, activity);
        AppLovinPrivacySettings.setHasUserConsent(false, activity);
        // Does nothing if init's consent check has not yet answered.
        openCmpConsentLayer(activity);
    }

    @Override
    public String setLogTag() {
        return null;
    }
}
