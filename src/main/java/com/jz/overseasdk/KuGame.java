/*
 * Gives the game its SDK entry points through a singleton that is created on first use and extends
 * KuActivity. init must run first: it checks config, stores the init info, listener and activity
 * in KuLocalSaveManager, applies the language, and creates the shared mSDKWork. login, logout,
 * pay, exit and the other account calls forward to that object on the UI thread, and they only log
 * before it exists. Tracking and reporting calls skip mSDKWork and go straight to
 * AnalyticsManager, KuAdjustManager or KuSdkController. Caught failures are logged, and where the
 * flag allows they are also shown as a tip built from a named resource string.
 */
package com.jz.overseasdk;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.jz.overseasdk.callback.IKuGame;
import com.jz.overseasdk.info.KuInitInfo;
import com.jz.overseasdk.info.KuPayInfo;
import com.jz.overseasdk.info.KuRoleInfo;
import com.jz.overseasdk.listener.KuGameListener;
import com.jz.overseasdk.manager.AnalyticsManager;
import com.jz.overseasdk.manager.KuConfigManager;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.thirdplatform.adjust.KuAdjustManager;
import com.jz.overseasdk.type.KuReportType;
import com.welbelix.gamesdk.paysss.util.MkLog;
import com.jz.overseasdk.util.KuPrefsUtil;
import com.jz.overseasdk.util.KuUtil;
import com.jz.overseasdk.util.DeviceHelper;

import app.ext.KuSdkController;
import app.ext.OverseaSdkImpl;

import listener.InitSplashListener;

import java.util.Locale;
import java.util.Map;

public class KuGame extends KuActivity implements IKuGame {
    /**
     * Created on the first getInstance call and reused after that; nothing here resets it.
     */
    private static KuGame instance;

    private void logError(String method, Throwable e) {
        MkLog.e("KuGame " + method + ", exception=" + e.getMessage(), e);
    }

    private void logInfo(String message) {
        MkLog.i("KuGame " + message);
    }

    public static KuGame getInstance() {
        if (instance == null) {
            instance = new KuGame();
        }
        return instance;
    }

    /**
     * Returns the string cached under the preference key "productInfoLists", or "" when nothing
     * has been saved; nothing here parses it.
     */
    public String GetProductstringlist(Activity activity){
       return (String) KuPrefsUtil.get(activity, "productInfoLists", "");
    }

    /**
     * Activity.runOnUiThread runs the Runnable at once when the caller is already on the UI
     * thread, so only in that case can an exception from mSDKWork reach this catch. From any other
     * thread the Runnable is posted, and only errors raised while posting are caught. Every
     * forwarding method below works the same way.
     */
    @Override
    public void callExtMethod(final Activity activity, final String methodName, final Object... paramObjects) {
        logInfo("callExtMethod, methodName=" + methodName + ", paramObjects：" + KuUtil.getExtPatamObjectsStr(paramObjects));
        try {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (KuActivity.mSDKWork != null) {
                        KuActivity.mSDKWork.callExtMethod(activity, methodName, paramObjects);
                    }
                }
            });
        } catch (Exception e) {
            logError("callExtMethod", e);
        }
    }

    /**
     * Unlike callExtMethod, a caught failure here is also shown to the user through showErrorTip,
     * using the exit error string.
     */
    @Override
    public void exit(final Activity activity) {
        logInfo("exit");
        try {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (KuActivity.mSDKWork != null) {
                        KuActivity.mSDKWork.exit(activity);
                    }
                }
            });
        } catch (Exception e) {
            logError("exit", e);
            showErrorTip(activity, "ku_inf_exit_error", e);
        }
    }

    /**
     * Falls back to "THB" when no currency code has been saved under "priceCurrencyCode".
     */
    public String getPriceCurrencyCode(Activity activity){
        return (String) KuPrefsUtil.get(activity, "priceCurrencyCode", "THB");
    }

    /**
     * Order matters here. If the config check fails, init returns before mSDKWork is created, and
     * every forwarding call stays a no-op. In that case checkConfigAndTip has already sent
     * onInitFailed to the listener.
     */
    @Override
    public void init(final Activity activity, final KuInitInfo kuInitInfo, final KuGameListener kuGameListener) {
        logInfo("init");
        if(!checkConfigAndTip(activity, kuGameListener)){
            return;
        }
        try {
            // Replaces any earlier instance, so calling init twice sends all later calls to the
            // new object.
            KuActivity.mSDKWork = new OverseaSdkImpl();
            KuLocalSaveManager.getInstance().setUsInitParams(kuInitInfo);
            KuLocalSaveManager.getInstance().setGameSDKListener(kuGameListener);
            KuLocalSaveManager.getInstance().setGameActivity(activity);

            // When KuUtil.getLanaguage returns "", the system settings language is stored and the
            // activity's resources are left unchanged. Otherwise the stored tag is saved and also
            // applied to this activity's Resources, so later string lookups use it.
            if(KuUtil.getLanaguage(activity).equals("")) KuLocalSaveManager.getInstance().setCurrentLanguage(KuUtil.getSettingsLanguage(activity));
            else
            {
                KuLocalSaveManager.getInstance().setCurrentLanguage(KuUtil.getLanaguage(activity));
                Resources resources = activity.getResources();
                Configuration configuration = resources.getConfiguration();
                DisplayMetrics dm = resources.getDisplayMetrics();
                //language
                configuration.locale = Locale.forLanguageTag(KuLocalSaveManager.getInstance().getCurrentLanguage());

                resources.updateConfiguration(configuration, dm);
            }

            DeviceHelper.init(activity);
            // Runs on the calling thread before initSDK is handed to runOnUiThread, so this report
            // always goes out before initSDK starts.
            KuSdkController.getInstance().reportAction(activity, KuReportType.KU_ACTION_CHECK_PERMISSION, "1", "");
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (KuActivity.mSDKWork != null) {
                        KuActivity.mSDKWork.initSDK(activity);
                    }
                }
            });

        } catch (Exception e) {
            logError("init", e);
            // The failure text is the resource named "ku_inf_init_error", looked up by name
            // through KuUtil.getReflectResString.
            notifyInitFailed(kuGameListener, KuUtil.getReflectResString(activity, "ku_inf_init_error"));
        }
    }

    /**
     * A lighter init for the splash screen. It checks config and stores the init info, but it does
     * not create mSDKWork or store the listener or the activity, so KuGame.init is still needed
     * before account calls do anything. A config failure only shows the tip, because there is no
     * KuGameListener to notify.
     */
    public void initSplash(final Activity activity, final KuInitInfo kuInitInfo, InitSplashListener splashListener) {
        logInfo("init");
        if(!checkConfig(activity)){
            return;
        }
        try {
            KuLocalSaveManager.getInstance().setUsInitParams(kuInitInfo);
            // Without a listener, the first-install check is skipped entirely.
            if (splashListener != null){
                KuSdkController.getInstance().checkFirstInstallReport(activity, splashListener);
            }
        } catch (Exception e) {
            logError("init", e);
        }
    }

    /**
     * Returns false both before init and when the query throws, so callers cannot tell an
     * unsupported method from a missing SDK instance.
     */
    @Override
    public boolean isSupportMethod(String methodName) {
        logInfo("isSupportMethod, methodName=" + methodName);
        try {
            if (KuActivity.mSDKWork != null) {
                return KuActivity.mSDKWork.isSupportMethod(methodName);
            }
        } catch (Exception e) {
            logError("isSupportMethod", e);
        }
        return false;
    }

    @Override
    public void login(final Activity activity, final Boolean removeAD) {
        logInfo("login");
        try {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (KuActivity.mSDKWork != null) {
                        KuActivity.mSDKWork.login(activity, removeAD);
                    }
                }
            });
        } catch (Exception e) {
            logError("login", e);
            showErrorTip(activity, "ku_inf_login_error", e);
        }
    }

    @Override
    public void logout(final Activity activity) {
        logInfo("logout");
        try {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (KuActivity.mSDKWork != null) {
                        KuActivity.mSDKWork.logout(activity);
                    }
                }
            });
        } catch (Exception e) {
            logError("logout", e);
            showErrorTip(activity, "ku_inf_logout_error", e);
        }
    }

    /**
     * kuPayInfo and kuRoleInfo have toString called on them before the try, so a null argument
     * throws NullPointerException to the caller instead of being caught and shown.
     */
    @Override
    public void pay(final Activity activity, final KuPayInfo kuPayInfo, final KuRoleInfo kuRoleInfo) {
        logInfo("pay");
        logInfo("pay, " + kuPayInfo.toString());
        logInfo("pay, " + kuRoleInfo.toString());
        try {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (KuActivity.mSDKWork != null) {
                        KuActivity.mSDKWork.pay(activity, kuPayInfo, kuRoleInfo);
                    }
                }
            });
        } catch (Exception e) {
            logError("pay", e);
            showErrorTip(activity, "ku_inf_pay_error", e);
        }
    }

     /**
      * Goes to KuSdkController instead of mSDKWork, so reports are sent even before init has
      * created the SDK instance.
      */
     @Override
     public void reportAction(final Activity activity,  final int actionType, final String actionParam, final String actionExtra){
        logInfo("reportEvent actionType:"+actionType);
        try {
            activity.runOnUiThread(new Runnable() {
                 @Override
                 public void run() {
                     KuSdkController.getInstance().reportAction(activity,actionType,actionParam,actionExtra);
                 }
             });
        } catch (Exception e) {
            logError("trackEvent", e);
        }
    }

    @Override
    public void showFloatView(final Activity activity, final boolean show) {
        logInfo("showFloatView");
        try {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (KuActivity.mSDKWork != null) {
                        KuActivity.mSDKWork.showFloatView(activity, show);
                    }
                }
            });
        } catch (Exception e) {
            logError("showFloatView", e);
            showErrorTip(activity, "ku_inf_showfloat_error", e);
        }
    }

    /**
     * A null kuRoleInfo throws from toString before anything is saved or caught.
     */
    @Override
    public void submitGameRoleInfo(final Activity activity, final KuRoleInfo kuRoleInfo) {
        logInfo("submitGameRoleInfo");
        logInfo("submitGameRoleInfo, " + kuRoleInfo.toString());
        // Saved before forwarding and whether or not mSDKWork exists, so the latest role info is
        // kept locally even when init has not run.
        KuLocalSaveManager.getInstance().setKuRoleInfo(kuRoleInfo);
        try {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (KuActivity.mSDKWork != null) {
                        KuActivity.mSDKWork.submitGameRoleInfo(activity, kuRoleInfo);
                    }
                }
            });
        } catch (Exception e) {
            logError("submitGameRoleInfo", e);
            showErrorTip(activity, "ku_inf_submitinfo_error", e);
        }
    }

    /**
     * price is unboxed inside the Runnable, so a null price throws there. That exception reaches
     * this catch only when the method is called on the UI thread; otherwise it is thrown on the UI
     * thread outside this catch.
     */
    public void trackAdjustPayment(final Activity activity, final String eventName, final Double price) {
        logInfo("trackPayment");
        logInfo("trackPayevent, " + eventName + "price:"+price);
        try {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    KuAdjustManager.getInstance().trackPayEvent(activity, eventName, price.doubleValue());
                }
            });
        } catch (Exception e) {
            logError("pay", e);
            showErrorTip(activity, "ku_inf_pay_error", e);
        }
    }

    /**
     * Sends the event to Adjust tracking through AnalyticsManager; like the other trackEvent
     * methods, it does not depend on mSDKWork.
     */
    @Override
    public void trackEventAD(final Activity activity, final String eventName, final Map<String, Object> paramsMap) {
        logInfo("trackEventAF");
        logInfo("trackEventAF, eventName=" + eventName);
        try {
            activity.runOnUiThread(new Runnable() {
                public void run() {

                    AnalyticsManager.getInstance().trackAdjustEvent(activity, eventName, paramsMap);
                }
            });
        } catch (Exception e) {
            logError("trackEvent", e);
        }
    }

    @Override
    public void trackEventAF(final Activity activity, final String eventName, final Map<String, Object> paramsMap) {
        logInfo("trackEventAF");
        logInfo("trackEventAF, eventName=" + eventName);
        try {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    AnalyticsManager.getInstance().trackAppsFlyerEvent(activity, eventName, paramsMap);
                }
            });
        } catch (Exception e) {
            logError("trackEvent", e);
        }
    }

    /**
     * Takes a single String parameter instead of a map and passes it unchanged to
     * AnalyticsManager.trackFbEvent.
     */
    @Override
    public void trackEventFacebook(final Activity activity, final String eventName, final String param) {
        logInfo("trackEventFacebook");
        logInfo("trackEventFacebook, eventName=" + eventName);
        try {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    AnalyticsManager.getInstance().trackFbEvent(activity, eventName, param);
                }
            });
        } catch (Exception e) {
            logError("trackEvent", e);
        }
    }

    @Override
    public void trackEventFirebase(final Activity activity, final String eventName, final Map<String, Object> paramsMap) {
        logInfo("trackEventFirebase");
        logInfo("trackEventFirebase, eventName=" + eventName);
        try {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    AnalyticsManager.getInstance().trackGoogleEvent(activity, eventName, paramsMap);
                }
            });
        } catch (Exception e) {
            logError("trackEvent", e);
        }
    }

    /**
     * kuPayInfo must not be null, because it is logged through toString before the try.
     */
    @Override
    public void trackPayment(final Activity activity, final KuPayInfo kuPayInfo) {
        logInfo("trackPayment");
        logInfo("trackPayment, " + kuPayInfo.toString());
        try {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                }
            });
        } catch (Exception e) {
            logError("pay", e);
            showErrorTip(activity, "ku_inf_pay_error", e);
        }
    }

    /**
     * Shows nothing unless the error-tip flag in KuLocalSaveManager is on. The text is the named
     * resource string, then ", ", then the exception message. For example, a pay failure whose
     * exception has no message shows the pay error text followed by ", null".
     */
    private void showErrorTip(Activity activity, String showTipResString, Throwable e) {
        if (KuLocalSaveManager.getInstance().isShowErrTip()) {
            KuUtil.showTip(activity, KuUtil.getReflectResString(activity, showTipResString) + ", " + e.getMessage());
        }
    }

    /**
     * Calls KuConfigManager.initConfigParam. When it returns false, the same fixed message is
     * shown on screen and sent to the listener, and init then returns without touching any other
     * state.
     */
    private boolean checkConfigAndTip(final Activity activity, final KuGameListener kuGameListener){
        boolean result = true;
        String errMsg = "初始化失败，请检查文件是否存在或者JSON格式是否正确!!!";
        if(!KuConfigManager.getInstance().initConfigParam(activity)){
            result = false;
            KuUtil.showTip(activity, errMsg);
            notifyInitFailed(kuGameListener, errMsg);
        }

        return result;
    }

    /**
     * Runs the same check as checkConfigAndTip but makes no listener callback; initSplash uses it
     * because it has no KuGameListener.
     */
    private boolean checkConfig(final Activity activity){
        boolean result = true;
        String errMsg = "初始化失败，请检查文件是否存在或者JSON格式是否正确!!!";
        if(!KuConfigManager.getInstance().initConfigParam(activity)){
            result = false;
            KuUtil.showTip(activity, errMsg);
        }
        return result;
    }

    /**
     * A null listener silently drops the failure; otherwise onInitFailed receives the fixed code
     * 21001 and msg.
     */
    private void notifyInitFailed(final KuGameListener kuGameListener, final String msg){
        if (kuGameListener != null) {
            kuGameListener.onInitFailed(21001, msg);
        }
    }

    /**
     * Returns a constant string; the value is not read from config.
     */
    public static String getSDKVersion(){
        return "6.1.50.1";
    }
}
