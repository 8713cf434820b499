/*
 * Reads ku_sdk_config.json from assets once and turns it into a map whose keys are lower-cased.
 * Every getter goes through getConfigParam. The getters therefore return "" or 0 until
 * initConfigParam has run, which KuApplicationManager.initConfig does during application start.
 */
package com.jz.overseasdk.manager;

import android.content.Context;
import android.text.TextUtils;

import com.welbelix.gamesdk.paysss.util.MkLog;
import com.jz.overseasdk.util.KuUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

public class KuConfigManager {

    /**
     * Raw map of lower-cased keys to String values. It stays null until a parse succeeds.
     */
    private HashMap configMap;

    private static KuConfigManager instance;

    /**
     * 单例模式
     *
     * @return KuConfigManager
     */
    public static KuConfigManager getInstance() {

        if (null == instance) {
            instance = new KuConfigManager();
        }
        return instance;
    }

    // ku_sdk_apikey
    public String getApiKey() {
        String apiKey = "";
        try {
            apiKey = getConfigParam("ku_sdk_apikey");
        } catch (Exception ex) {
            MkLog.e(ex.getMessage(), ex);
        }

        return apiKey;
    }

    //ku_sdk_url
    public String getGameSDKRegionUrl() {
        String serviceUrl = "";
        try {
            serviceUrl = getConfigParam("ku_sdk_url");
        } catch (Exception ex) {
            MkLog.e(ex.getMessage(), ex);
        }

        return serviceUrl;
    }

    // ku_sdk_gameid
    public int getGameID() {
        int gameId = 0;
        try {
            String strGameId = getConfigParam("ku_sdk_gameid");
            // A null, empty or non-numeric value throws NumberFormatException, which is caught, so
            // 0 is returned. For example, "12a" gives 0.
            gameId = Integer.parseInt(strGameId);
        } catch (Exception ex) {
            MkLog.e(ex.getMessage(), ex);
        }
        return gameId;
    }

    // ku_sdk_subgameid
    public int getSubGameID() {
        int gameId = 0;
        try {
            String strGameId = getConfigParam("ku_sdk_subgameid");
            gameId = Integer.parseInt(strGameId);
        } catch (Exception ex) {
            MkLog.e(ex.getMessage(), ex);
        }
        return gameId;
    }


    /**
     * 初始化参数
     *
     * @param context Context
     * @return boolean
     */
    public boolean initConfigParam(Context context) {
        boolean result = false;
        try {

            byte[] data = KuUtil.getBytesFromAssets(context, "ku_sdk_config.json");
            // Once the map is loaded, the method returns true without parsing again, although the
            // asset has already been read above.
            if (null != configMap) {
                return true;
            }
            if (data == null) {
                return false;
            }
            // Decodes the bytes with the platform default charset.
            String str = new String(data);
            if (TextUtils.isEmpty(str)) {
                return false;
            }
            result = true;

            // json 转 map
            JSONObject jsonObject = new JSONObject(str);
            configMap = new HashMap();
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String values = jsonObject.optString(key);
                // optString turns every value into a string, so 1001 is stored as "1001". If two
                // keys differ only in case, whichever is iterated last wins.
                configMap.put(key.toLowerCase(Locale.US), values);
            }
        } catch (Exception ex) {
            result = false;
            MkLog.e(ex.getMessage(), ex);
        }
        return result;
    }

    /**
     * 按键名（不区分大小写）读取配置参数
     *
     * @param param param
     * @return String
     */
    public String getConfigParam(String param) {

        String result = "";
        try {
            if (null != instance) {
                if (null != configMap) {
                    // The lookup ignores case: "KU_SDK_URL" finds "ku_sdk_url". A missing key
                    // returns null, not "". A null param throws, is caught, and gives "".
                    return (String) configMap.get(param.toLowerCase(Locale.US));
                }
            }
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * SDK是否是debug环境
     *
     * @return boolean
     */
    public boolean getSdkIsDebug() {
        // Always false. Nothing else feeds this value.
        return false;
    }
}
