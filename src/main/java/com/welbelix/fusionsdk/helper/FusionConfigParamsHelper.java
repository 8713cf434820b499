/*
 * Loads the SDK configuration from the asset mk_fusionsdk_config, decrypts it with AzDG and parses
 * it as a JSON object. Every entry is kept as a string in a map with lowercased keys, held by a
 * process-wide singleton. setFusionConfig must succeed before any getter returns real data. Until
 * then getSDKParam returns "", so the numeric getters fall back to 0 and the string getters to "".
 * Once the map exists, later setFusionConfig calls keep it and return true.
 */
package com.welbelix.fusionsdk.helper;

import android.content.Context;

import com.welbelix.fusionsdk.util.AzDG;
import com.welbelix.gamesdk.paysss.util.MkLog;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

public class FusionConfigParamsHelper {
    private static FusionConfigParamsHelper instance;
    /**
     * Null until a parse succeeds. Values are stored as optString text, so JSON numbers and
     * booleans become strings, for example 101 becomes "101".
     */
    private HashMap<String, String> configValues;

    public static FusionConfigParamsHelper getInstance() {
        if (instance == null) {
            instance = new FusionConfigParamsHelper();
        }
        return instance;
    }


    /**
     * 将配置文件中的内容缓存下来
     *
     * @param context
     */
    public boolean setFusionConfig(Context context) {
        boolean result;
        final String CONFIG_FILENAME = "mk_fusionsdk_config";
        byte[] configValue = getBytesFromAssets(context, CONFIG_FILENAME);

        // A map that is already in place is kept unchanged, and the call reports success.
        if (this.configValues != null) {
            return true;
        }

        if (configValue == null) {
            return false;
        }

        try {
            String jsonContent = new String(configValue, "utf-8");

            // The asset bytes are decoded as UTF-8, then decrypted, and the decrypted text must be
            // a JSON object.
            jsonContent = AzDG.decrypt(jsonContent);

            JSONObject jsonObject = new JSONObject(jsonContent);

            result = true;
            // The map is created only after the JSON parses. A corrupt file therefore leaves
            // configValues null, and a later call can try again.
            this.configValues = new HashMap<>();

            //将解析的数据存储在map中
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                //key转换成小写，使用时不需要考虑大小写问题
                this.configValues.put(key.toLowerCase(Locale.US), jsonObject.optString(key));
            }
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
            result = false;
        }

        return result;
    }


    /**
     * 获取assets目录中的文件内容
     */
    private byte[] getBytesFromAssets(Context context, String fileName) {
        if (context == null) {
            return null;
        }
        try {
            // Reads the whole asset into memory in 1 KB chunks. A null context, a missing file or
            // any read error gives null, which setFusionConfig treats as failure.
            InputStream is = new BufferedInputStream(context.getResources().getAssets().open(fileName));
            byte[] result;

            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            byte[] buffer = new byte[1024];
            int length = 0;
            while ((length = is.read(buffer)) != -1) {
                baos.write(buffer, 0, length);
            }

            result = baos.toByteArray();
            is.close();
            baos.close();
            return result;

        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
            MkLog.e("getBytesFromAssets error!!!!!! fileName = " + fileName);
            return null;
        }
    }

    /**
     * 获取指定名词的配置参数
     *
     * @param key
     * @return
     */
    public String getSDKParam(String key) {
        // "" means the config is not loaded, while null means it is loaded but has no such key.
        // The key is lowercased, so "MK_FusionSDK_SDKName" matches. A null key throws
        // NullPointerException, which each named getter catches.
        if (instance != null && this.configValues != null) {
            return this.configValues.get(key.toLowerCase(Locale.US));
        }
        return "";
    }

    /**
     * 获取游戏SDK名称
     *
     * @return
     */
    public String getSDKName() {
        String result = "";
        try {
            // This can still be null when the config is loaded but lacks the key.
            result = getSDKParam("mk_fusionsdk_sdkname");
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
        return result;
    }

    public int getGameID() {
        int result = 0;
        try {
            String gameID = getSDKParam("mk_fusionsdk_gameid");
            // parseInt throws on "", null or text such as "12a". The catch logs it and keeps 0, so
            // 0 means missing or invalid.
            result = Integer.parseInt(gameID);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
        return result;
    }

    public int getChannelID() {
        int result = 0;
        try {
            String channelID = getSDKParam("mk_fusionsdk_channelid");
            // Follows the same 0 fallback as getGameID.
            result = Integer.parseInt(channelID);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
        return result;
    }

    public String getApiKey() {
        String result = "";
        try {
            result = getSDKParam("mk_fusionsdk_apikey");
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
        return result;
    }

    public int getSubGameID() {
        int result = 0;
        try {
            String subGameID = getSDKParam("mk_fusionsdk_subgameid");
            // Follows the same 0 fallback as getGameID.
            result = Integer.parseInt(subGameID);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
        return result;
    }

    public String getBiGameID() {
        String result = "";
        try {
            result = getSDKParam("mk_bi_gameid");
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
        return result;
    }

    public String getBiSNID() {
        String result = "";
        try {
            result = getSDKParam("mk_bi_snid");
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
        return result;
    }

    public String getFsIsDebug() {
        String result = "";
        try {
            result = getSDKParam("mk_fusionsdk_isdebug");
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
        return result;
    }
}
