/*
 * Forwards the host Application's lifecycle callbacks to a channel-specific listener and sets up
 * SDK plumbing around them. attachBaseContext has to run first: it loads the shared config through
 * FusionConfigParamsHelper, then uses the configured SDK name to build the listener by reflection
 * and store it in sdkAppListener. onCreate reads that same config when it initializes the adapter
 * and third-party components, and only then hands off to the listener. Later callbacks reach the
 * listener only if one was created. The reflectInvokeFs methods separately call fs-prefixed
 * methods on FusionSDKApplication by name through MkUtil.reflectInvoke.
 */
package com.welbelix.fusionsdk.helper;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.welbelix.fusionsdk.FusionSDK;
import com.welbelix.fusionsdk.baseadapter.AdapterManager;
import com.welbelix.fusionsdk.inf.IApplicationListener;
import com.welbelix.fusionsdk.inf.IFusionApplication;
import com.welbelix.gamesdk.paysss.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.fusionsdk.util.ThirdComponentsUtil;

import java.util.Locale;

/**
 * 应用程序的Application对象的生命周期监听器
 *
 */
public class FsApplicationHelper implements IFusionApplication {

    /**
     * Created lazily on the first getInstance call, with no locking.
     */
    private static FsApplicationHelper instance = null;

    public static FsApplicationHelper getInstance() {
        if (instance == null) {
            instance = new FsApplicationHelper();
        }
        return instance;
    }

    /**
     * The adapter and the components are set up before the listener's onProxyCreate. Both steps
     * catch and log their own exceptions, so a failure there never stops the listener call.
     */
    @Override
    public void onCreate(Application application) {
        //初始化adapter层
        initSdkAdapter(application);

        //初始化第三方组件
        initComponents(application);

        if (sdkAppListener != null) {
            sdkAppListener.onProxyCreate(application);
        }
    }

    /**
     * Set in attachBaseContext. It stays null when no matching class exists or the class cannot be
     * created, and every callback then does nothing.
     */
    private IApplicationListener sdkAppListener;

    @Override
    public void attachBaseContext(Context base) {
        // The config must be cached before initSdkProxyApplication, because the proxy class name
        // is built from the configured SDK name. Without the cache, getSDKName returns "" and the
        // lookup targets com.welbelix.fusionsdk.adapter.SDKApplication.
        initFusionConfig(base);
        sdkAppListener = initSdkProxyApplication();
        if (sdkAppListener != null) {
            sdkAppListener.onProxyAttachBaseContext(base);
        }
    }

    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {
        if (null != sdkAppListener) {
            sdkAppListener.onProxyConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onTerminate(Context context) {
        if (null != sdkAppListener) {
            sdkAppListener.onTerminate();
        }
    }

    /**
     * 读取并缓存聚合配置参数
     *
     * @param context
     */
    private static void initFusionConfig(Context context) {
        FusionConfigParamsHelper.getInstance().setFusionConfig(context);
    }


    /**
     * 初始化SDK的适配器
     *
     * @param application
     */
    private static void initSdkAdapter(Context application) {
        try {
            // The AdapterManager result is written straight into FusionSDK's _adapter field. On an
            // exception the field keeps its previous value and only a log line is written.
            FusionSDK.getInstance()._adapter = AdapterManager.initAdapter(application);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * 初始化各种组件
     *
     * @param application
     */
    private static void initComponents(Context application) {
        //初始化第三方组件
        try {
            // If the config was never loaded this name is "", and the empty name is passed on
            // unchanged.
            String sdkName = FusionConfigParamsHelper.getInstance().getSDKName();
            initThirdComponents(application, sdkName);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    private static void initThirdComponents(Context applicationContext, String sdkName) {
        ThirdComponentsUtil.getInstance().init4Application(applicationContext, sdkName);
    }


    /**
     * 初始化Bugly
     *
     * @param application
     */
    private static void initBugly(Context application) {
        // Reads three Bugly keys from the cached config and returns early when the app key is
        // empty. A blank channel tag falls back to the SDK name. A non-empty key marks Bugly as
        // initialized in UsLocalSaveHelper.
        String config_mk_bugly_app_key = "mk_bugly_appkey";
        String config_mk_bugly_debugmode = "mk_bugly_debugmode";
        String config_mk_bugly_channel_tag = "mk_bugly_channeltag";
        final String MK_BUGLY_APP_KEY = FusionConfigParamsHelper.getInstance().getSDKParam(config_mk_bugly_app_key);
        final String MK_BUGLY_DEBUGMODE = FusionConfigParamsHelper.getInstance().getSDKParam(config_mk_bugly_debugmode);
        String MK_BUGLY_CHANNEL_TAG = FusionConfigParamsHelper.getInstance().getSDKParam(config_mk_bugly_channel_tag);
        if (MK_BUGLY_DEBUGMODE != null) {
            MK_BUGLY_DEBUGMODE.toLowerCase(Locale.US).equals("true");
        }
        if (TextUtils.isEmpty(MK_BUGLY_APP_KEY)) {
            MkLog.d("AppID为空 不进行" + "BuglySDK" + "初始化 ");
            return;
        }

        if (TextUtils.isEmpty(MK_BUGLY_CHANNEL_TAG)) {
            MK_BUGLY_CHANNEL_TAG = FusionConfigParamsHelper.getInstance().getSDKName();
        }

        if (!TextUtils.isEmpty(MK_BUGLY_APP_KEY)) {
            UsLocalSaveHelper.getInstance().setBuglyInitSuccess(true);
            MkLog.d("BuglySDK 初始化成功 ");
        }
    }

    /**
     * 初始化各个渠道对应的ApplicationProxy
     *
     * @return
     */
    private static IApplicationListener initSdkProxyApplication() {
        //ApplicationProxy类路径
        String classPath = null;
        // A loaded config without the SDK-name key gives null here, so the whole lookup is skipped
        // and null is returned.
        String sdkName = FusionConfigParamsHelper.getInstance().getSDKName();
        if (sdkName != null && sdkName.length() >= 0) {
            //统一规定类的命名规则：包名com.mike.fusionsdk.adapter下面的类名为"SDK" + SDK名称 + "Application"
            classPath = "com.welbelix.fusionsdk.adapter." + "SDK" + sdkName.toLowerCase(Locale.ROOT) + "Application";
            try {
                // Example: sdkName "ABC" gives com.welbelix.fusionsdk.adapter.SDKabcApplication;
                // lowercasing ignores the device locale.
                Class<?> c = Class.forName(classPath);
                // newInstance needs a public no-argument constructor on the channel class.
                return (IApplicationListener) c.newInstance();
            } catch (ClassNotFoundException e) {
                return null;
            } catch (InstantiationException e) {
                MkLog.e(e.getMessage(), e);
                MkLog.e("创建" + classPath + "失败");
            } catch (IllegalAccessException e) {
                MkLog.e(e.getMessage(), e);
            }
        }
        return null;
    }

    /**
     * 反射执行FusionSDKApplication的onCreate方法
     */
    public void reflectInvokeFsOnCreate() {
        // The empty Object array makes this a call with no arguments.
        MkUtil.reflectInvoke("com.welbelix.fusionsdk.FusionSDKApplication", "fsOnCreate", new Object[0]);
    }

    /**
     * 反射执行FusionSDKApplication的attachBaseContext方法
     *
     * @param application
     * @param base
     */
    public void reflectInvokeFsAttachBaseContext(Application application, Context base) {
        if (application == null) {
            MkLog.e("reflectInvokeFsAttachBaseContext, application is null");
            return;
        }
        if (base == null) {
            MkLog.e("reflectInvokeFsAttachBaseContext, base is null");
            return;
        }
        // The Application is saved only when both arguments are non-null, and before
        // fsAttachBaseContext runs. A null argument logs and skips both steps.
        UsLocalSaveHelper.getInstance().setFsApplication(application);
        MkUtil.reflectInvoke("com.welbelix.fusionsdk.FusionSDKApplication", "fsAttachBaseContext", base);
    }

    /**
     * 反射执行FusionSDKApplication的onConfigurationChanged方法
     *
     * @param newConfig
     */
    public void reflectInvokeFsOnConfigurationChanged(Configuration newConfig) {
        if (newConfig == null) {
            MkLog.e("reflectInvokeFsOnConfigurationChanged, newConfig is null");
            return;
        }
        MkUtil.reflectInvoke("com.welbelix.fusionsdk.FusionSDKApplication", "fsOnConfigurationChanged", newConfig);
    }

    /**
     * 反射执行FusionSDKApplication的onTerminate方法
     */
    public void reflectInvokeFsOnTerminate() {
        MkUtil.reflectInvoke("com.welbelix.fusionsdk.FusionSDKApplication", "fsOnTerminate", new Object[0]);
    }
}
