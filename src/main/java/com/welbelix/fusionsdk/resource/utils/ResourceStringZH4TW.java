/*
 * Supplies Traditional Chinese text for the SDK's prompts, dialogs and update screen, looked up by
 * string key. The static block fills a table once at class load, and getString reads it, falling
 * back to an empty string.
 */
package com.welbelix.fusionsdk.resource.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ResourceStringZH4TW {

    /**
     * Filled only by the static block below.
     */
    private static Map<String , String> resourceStringMap = new HashMap<String, String>();

    static {
        resourceStringMap.put("fs_init_success", "初始化成功");
        resourceStringMap.put("fs_init_filed", "初始化失敗");
        resourceStringMap.put("fs_api_init_tip", "正在進行初始化請求，請稍候....");
        resourceStringMap.put("fs_api_login_tip", "正在進行登陸驗證，請稍候....");
        resourceStringMap.put("fs_api_pay_tip", "正在進行支付請求，請稍候....");
        resourceStringMap.put("fs_api_pay_notify_tip", "正在進行支付通知請求，請稍候....");
        resourceStringMap.put("fs_msg_request_api_failed", "API請求發送服務器錯誤！請聯繫GM解決！");
        resourceStringMap.put("fs_msg_request_net_failed", "發送API請求數據失敗，網絡連接錯誤!");
        resourceStringMap.put("fs_msg_net_connect_failed", "網絡連接失敗");
        resourceStringMap.put("fs_msg_check_net", "請檢查網絡后重試");
        resourceStringMap.put("fs_msg_agree", "確定");
        resourceStringMap.put("fs_msg_cancel", "取消");
        resourceStringMap.put("launch_permission_storage", "為了給您更好的體驗，需要獲取讀寫權限");
        resourceStringMap.put("fs_msg_payment_failed", "初始化支付組件失敗，請聯繫GM解決");
        resourceStringMap.put("game_update_err_msg", "非法的更新鏈接，請聯繫GM解決");
        resourceStringMap.put("game_update_downbtn_txt","下載");
        resourceStringMap.put("game_update_title_txt"," 有新的版本啦！");
        resourceStringMap.put("game_update_version_txt","版本：v");
        resourceStringMap.put("game_update_size_txt","大小：");
        resourceStringMap.put("fs_common_tip", "加載中，請稍候....");
    }

    /**
     * Returns the mapped text when it is non-null and non-empty, otherwise ""; e.g.
     * getString(null) finds no entry and returns "".
     */
    public static String getString(String key){
        if (!TextUtils.isEmpty(ResourceStringZH4TW.resourceStringMap.get(key))) {
            return ResourceStringZH4TW.resourceStringMap.get(key);
        }
        return "";
    }
}
