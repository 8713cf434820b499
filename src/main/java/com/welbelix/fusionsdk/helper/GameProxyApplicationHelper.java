/*
 * Finds the game's own Application proxy class through the manifest meta-data key
 * FS_GAME_PROXY_APPLICATION_NAME and instantiates it by reflection during attachBaseContext. It
 * then forwards onCreate, configuration changes and termination to that proxy. attachBaseContext
 * must come first, because it is the only place gameProxyAppListener is assigned. Before that
 * call, or when the lookup fails, the other callbacks do nothing.
 */
package com.welbelix.fusionsdk.helper;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.welbelix.fusionsdk.inf.IApplicationListener;
import com.welbelix.fusionsdk.inf.IFusionApplication;
import com.welbelix.gamesdk.paysss.util.MkLog;

/**
 * 游戏代理Application辅助类，初始化游戏继承的Application等操作
 */
public class GameProxyApplicationHelper implements IFusionApplication {
    private static GameProxyApplicationHelper instance = null;
    private String proxyApplicationName;
    private IApplicationListener gameProxyAppListener;

    public GameProxyApplicationHelper() {
        // This is the meta-data key to look up, not a class name.
        this.proxyApplicationName = "FS_GAME_PROXY_APPLICATION_NAME";
    }

    public static GameProxyApplicationHelper getInstance() {
        if (instance == null) {
            instance = new GameProxyApplicationHelper();
        }
        return instance;
    }

    @Override
    public void onCreate(Application application) {
        if (gameProxyAppListener != null) {
            MkLog.i("fsGameOnCreate");
            gameProxyAppListener.onProxyCreate(application);
        }
    }

    @Override
    public void attachBaseContext(Context context) {
        gameProxyAppListener = initGameProxyApplication(context);
        if (gameProxyAppListener != null) {
            MkLog.i("fsGameAttachBaseContext");
            gameProxyAppListener.onProxyAttachBaseContext(context);
        }
    }

    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {
        if (gameProxyAppListener != null) {
            MkLog.i("fsGameOnConfigurationChanged");
            gameProxyAppListener.onProxyConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onTerminate(Context context) {
        if (gameProxyAppListener != null) {
            MkLog.i("fsGameOnTerminate");
            gameProxyAppListener.onTerminate();
        }
    }

    /**
     * 初始化游戏ApplicationProxy
     *
     * @return
     */
    public IApplicationListener initGameProxyApplication(Context context) {
        // The meta-data value must be the fully qualified name of an IApplicationListener class
        // with a public no-argument constructor. An empty or absent value logs and returns null.
        final String netValue = getValue4ManifestFile(context, this.proxyApplicationName);
        if (TextUtils.isEmpty(netValue)) {
            MkLog.e("获取游戏代理Application名称失败，请确认是否在清单文件中配置 " + this.proxyApplicationName + "标签");
            return null;
        } else {
            try {
                Class<?> c = Class.forName(netValue);
                return (IApplicationListener) c.newInstance();
            } catch (ClassNotFoundException e) {
                MkLog.e(e.getMessage(), e);
                MkLog.e("创建" + netValue + "失败");
            } catch (InstantiationException e) {
                MkLog.e(e.getMessage(), e);
                MkLog.e("创建" + netValue + "失败");
            } catch (IllegalAccessException e) {
                MkLog.e(e.getMessage(), e);
            }
        }
        return null;
    }

    /**
     * Returns "" when the key is absent. Bundle.getString gives null when the value is not a
     * string, and TextUtils.isEmpty in the caller treats that case the same way.
     */
    private String getValue4ManifestFile(Context context, String keyName) {
        String value = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            // GET_META_DATA is what fills applicationInfo.metaData; without the flag that field is
            // null.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null && applicationInfo.metaData.containsKey(keyName)) {
                value = applicationInfo.metaData.getString(keyName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            new IllegalArgumentException("非法的聚合参数配置项, key=" + keyName);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
        return value;
    }
}
