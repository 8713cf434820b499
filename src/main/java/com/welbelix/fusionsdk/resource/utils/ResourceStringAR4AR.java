/*
 * Holds a key-to-text table for UI strings, filled once in a static block when the class loads,
 * and answers lookups from it. Keys cover initialization, login and payment progress tips, network
 * errors, confirm and cancel labels, a launch permission prompt, update dialog texts and a generic
 * loading tip.
 */
package com.welbelix.fusionsdk.resource.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ResourceStringAR4AR {
    /**
     * Written only by the static block below, and each key is put once. Since this is a HashMap, a
     * repeated put would replace the earlier value.
     */
    private static Map<String, String> resourceStringMap = new HashMap<>();


    static {
        //初始化
        resourceStringMap.put("fs_init_success","تم التهيئة بنجاح");
        resourceStringMap.put("fs_init_filed","فشلت التهيئة");
        resourceStringMap.put("fs_api_init_tip","طلب التهيئة قيد التقدم، يرجى الانتظار...");
        //登录
        resourceStringMap.put("fs_api_login_tip","طلب تسجيل الدخول، يرجى الانتظار...");
        //支付
        resourceStringMap.put("fs_api_pay_tip","طلب الدفع ، يرجى الانتظار...");
        resourceStringMap.put("fs_api_pay_notify_tip","طلب إشعار الدفع، يرجى الانتظار...");
        //网络
        resourceStringMap.put("fs_msg_request_api_failed","حدث خطأ في معدات الخدمة مع طلب API! يرجى الاتصال ب GM لحل المشكلة!");
        resourceStringMap.put("fs_msg_request_net_failed","فشل إرسال بيانات طلب API، خطأ في الشبكة!");
        resourceStringMap.put("fs_msg_net_connect_failed","فشل اتصال الشبكة");
        resourceStringMap.put("fs_msg_check_net","يرجى التحقق من الشبكة والمحاولة مرة أخرى");
        resourceStringMap.put("fs_msg_agree","تأكيد");
        resourceStringMap.put("fs_msg_cancel","إلغاء");
        //launch
        resourceStringMap.put("launch_permission_storage","為了給您更好的體驗，需要獲取讀寫權限");
        //付款
        resourceStringMap.put("fs_msg_payment_failed"," فشل الدفع!");

        //更新
        resourceStringMap.put("game_update_err_msg","非法的更新鏈接，請聯繫GM解決");
        resourceStringMap.put("game_update_downbtn_txt","下載");
        // The title value keeps its leading space exactly as stored, so callers get it unchanged.
        resourceStringMap.put("game_update_title_txt"," 有新的版本啦！");
        resourceStringMap.put("game_update_version_txt","版本：v");
        resourceStringMap.put("game_update_size_txt","大小：");


        //通用
        resourceStringMap.put("fs_common_tip","تحميل الان، يرجى الانتظار......");
    }


    /**
     * Gives "" when the key is absent or maps to an empty value. A null key also yields "" because
     * no entry is stored under null.
     */
    public static String getString(String key){
        String temp =  "";
        if(!TextUtils.isEmpty(resourceStringMap.get(key))){
            temp =  resourceStringMap.get(key) ;
        }
        return temp;
    }
}
