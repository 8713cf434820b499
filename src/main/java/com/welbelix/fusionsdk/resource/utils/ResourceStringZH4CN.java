/*
 * Provides Simplified Chinese message strings for SDK setup, login, payment, network errors,
 * dialog buttons, the storage-permission prompt and update dialog text. The static initializer
 * fills one static HashMap when the class loads, and getString serves lookups from it, returning
 * "" for keys with no text.
 */
package com.welbelix.fusionsdk.resource.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ResourceStringZH4CN {

    private static Map<String, String> resourceStringMap = new HashMap<>();

    static {
        resourceStringMap.put("fs_init_success", "初始化成功");
        resourceStringMap.put("fs_init_filed", "初始化失败");
        resourceStringMap.put("fs_api_init_tip", "正在进行初始化请求，请稍候....");
        resourceStringMap.put("fs_api_login_tip", "正在进行登录验证，请稍候....");
        resourceStringMap.put("fs_api_pay_tip", "正在进行支付请求，请稍候....");
        resourceStringMap.put("fs_api_pay_notify_tip", "正在进行支付通知请求，请稍候....");
        resourceStringMap.put("fs_msg_request_api_failed", "API请求发生服务器错误！请联系GM解决!");
        resourceStringMap.put("fs_msg_request_net_failed", "发送API请求数据失败, 网络连接出错!");
        resourceStringMap.put("fs_msg_net_connect_failed", "网络连接失败");
        resourceStringMap.put("fs_msg_check_net", "请检查网络后重试");
        resourceStringMap.put("fs_msg_agree", "确定");
        resourceStringMap.put("fs_msg_cancel", "取消");

        resourceStringMap.put("launch_permission_storage", "为了给您更好的体验，需要获取读写存储权限");
        resourceStringMap.put("fs_msg_payment_failed", "初始化支付组件失败，请联系GM解决");


        resourceStringMap.put("game_update_err_msg", "非法的更新链接，请联系GM解决");
        resourceStringMap.put("game_update_downbtn_txt", "马上下载");
        // Of the four tables shown, only this one holds this key, so the same lookup against the
        // others returns "".
        resourceStringMap.put("game_update_canneltn_txt", "跳过");
        resourceStringMap.put("game_update_title_txt", " 有新的版本啦！");
        resourceStringMap.put("game_update_version_txt", "版本：v");
        resourceStringMap.put("game_update_size_txt", "大小：");
        resourceStringMap.put("fs_common_tip", "加载中，请稍候....");
    }

    /**
     * A null or unknown key makes get return null, which TextUtils.isEmpty treats as empty, so the
     * method yields "" instead of null; "fs_msg_agree" returns "确定".
     */
    public static String getString(String key) {
        if (!TextUtils.isEmpty(resourceStringMap.get(key))) {
            return resourceStringMap.get(key);
        } else {
            return "";
        }
    }
}
