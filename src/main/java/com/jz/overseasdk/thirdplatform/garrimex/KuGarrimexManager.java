package com.jz.overseasdk.thirdplatform.garrimex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jz.overseasdk.info.KuRoleInfo;
import com.jz.overseasdk.info.KuUserInfo;
import com.jz.overseasdk.listener.KuGameListener;
import com.jz.overseasdk.manager.KuConfigManager;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.ui.activity.KuThirdWebCommonActivity;

import net.garrimex.init.GarriMexSupport;

import java.util.HashMap;
import java.util.Map;

/**
 * Joins the Ku SDK to customer service (net.garrimex): the user and role, the language, the
 * entrance page and the unread message count.
 */
public class KuGarrimexManager {

    /**
     * Created on the first call and kept for the life of the process; the null check has no lock.
     */
    private static KuGarrimexManager instance;

    public static KuGarrimexManager getInstance() {
        if (instance == null) {
            instance = new KuGarrimexManager();
        }
        return instance;
    }

    /**
     * The server address, app id and secret are Ku config values; with no address the one in
     * ApiEndpoints stays.
     */
    public void init(Context context) {
        KuConfigManager config = KuConfigManager.getInstance();
        GarriMexSupport.init(context, config.getConfigParam("ku_garrimex_domain"),
                config.getConfigParam("ku_garrimex_appid"), config.getConfigParam("ku_garrimex_appsecret"));
    }

    public void login(KuUserInfo userInfo) {
        // The Ku account id is the user's identity with the service.
        GarriMexSupport.login(userInfo.getAccountID());
    }

    public void updateUserInfof(Activity activity, KuUserInfo userInfo) {
        // A new map holding only account fields; role fields are sent in their own call by
        // updateUserInfos.
        Map<String, Object> profile = new HashMap<>();
        profile.put("userName", userInfo.getAccountName());
        profile.put("loginType", userInfo.getLoginType());
        GarriMexSupport.updateUserInfo(profile);
    }

    public void updateUserInfos(Activity activity, KuRoleInfo roleInfo) {
        // Only role and server fields; account fields come from updateUserInfof.
        Map<String, Object> profile = new HashMap<>();
        profile.put("roleId", roleInfo.getRoleID());
        profile.put("roleName", roleInfo.getRoleName());
        profile.put("roleLevel", roleInfo.getRoleLevel());
        profile.put("vipLevel", roleInfo.getVipLevel());
        profile.put("serverId", roleInfo.getServerID());
        profile.put("serverName", roleInfo.getServerName());
        GarriMexSupport.updateUserInfo(profile);
    }

    /**
     * The event name is the entrance id (E001 from the game's CALL_AI_HELP); its page opens in
     * the SDK's web activity.
     */
    public void trackEvent(Activity activity, String eventName) {
        Intent intent = new Intent(activity, KuThirdWebCommonActivity.class);
        intent.putExtra("load_url", GarriMexSupport.getEntranceUrl(eventName));
        activity.startActivity(intent);
    }

    public void updataSDKLanguage(String language) {
        GarriMexSupport.updateSDKLanguage(language);
    }

    public void checkMessageCount() {
        // The count reaches the game as the result of the "checkMessageCount" ext method, with its
        // success flag. It is dropped when no game listener is saved.
        GarriMexSupport.fetchUnreadMessageCount(new GarriMexSupport.OnMessageCountArrivedCallback() {
            @Override
            public void onMessageCountArrived(boolean success, String count) {
                KuGameListener listener = KuLocalSaveManager.getInstance().getGameSDKListener();
                if (listener != null) {
                    listener.onCallExtMethodResult("checkMessageCount", success, count);
                }
            }
        });
    }
}
