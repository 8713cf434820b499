/*
 * Holds US English text for fixed message keys: init, login and payment progress tips, network and
 * payment errors, dialog buttons, the storage-permission prompt and the update screen. One static
 * map is filled when the class is first initialized and is read afterwards through getString,
 * which never returns null.
 */
package com.welbelix.fusionsdk.resource.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ResourceStringEN4US {
    /**
     * A put with a key already present would replace the earlier text, so each key is listed once.
     */
    private static Map<String, String> resourceStringMap = new HashMap<>();
    static {
        resourceStringMap.put("fs_init_success","init success");
        resourceStringMap.put("fs_init_failed","init fail");
        resourceStringMap.put("fs_api_init_tip","Initialization request is in progress, please wait....");
        resourceStringMap.put("fs_api_login_tip","Login verification is in progress, please wait....");
        resourceStringMap.put("fs_api_pay_tip","Payment request is in progress, please wait....");
        resourceStringMap.put("fs_api_pay_notify_tip","payment notification request is in progress, please wait....");

        resourceStringMap.put("fs_msg_request_api_failed","API request has a server error! Please contact GM to solve!");
        resourceStringMap.put("fs_msg_request_net_failed","Failed to send API request data, network connection error!");
        resourceStringMap.put("fs_msg_net_connect_failed","Network connection failed");
        resourceStringMap.put("fs_msg_check_net","Please check the network and try again");

        resourceStringMap.put("fs_msg_agree","Ok");
        resourceStringMap.put("fs_msg_cancel","Cancel");
        resourceStringMap.put("launch_permission_storage","In order to give you a better experience, you need to get read and write storage permissions.");

        resourceStringMap.put("fs_msg_payment_failed","Initialization of the payment component failed, please contact GM to resolve");
        resourceStringMap.put("game_update_err_msg","Illegal update link, please contact GM to solve");
        resourceStringMap.put("game_update_downbtn_txt", "Download");
        resourceStringMap.put("game_update_title_txt", " There is a new version");
        // Ends in "v"; appending "2.1" directly after it gives "Version:v2.1".
        resourceStringMap.put("game_update_version_txt", "Version:v");
        resourceStringMap.put("game_update_size_txt", "Size:");

        resourceStringMap.put("fs_common_tip", "Loading, please wait.");
    }

    /**
     * TextUtils.isEmpty is true for both null and zero-length text, so an unknown key, a null key
     * and a key mapped to "" all produce "".
     */
    public static String getString(String key){
        if(!TextUtils.isEmpty(resourceStringMap.get(key))){
            return resourceStringMap.get(key);
        }else {
            return "";
        }
    }

}
