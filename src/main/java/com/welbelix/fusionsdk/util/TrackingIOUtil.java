/*
 * Forwards game lifecycle and payment events to the Reyun Tracking SDK through static methods that
 * share one initialization flag. TIInitTrackingIO must run first and succeed. Until then, each
 * reporting method and the exit call does nothing, so earlier events are dropped rather than
 * queued. Every SDK call except the real-time role event is wrapped so that its exceptions are
 * logged through MkLog and do not reach the game.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;
import android.text.TextUtils;

import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.reyun.tracking.sdk.Tracking;
import com.welbelix.gamesdk.paysss.util.MkLog;

import java.util.HashMap;
import java.util.Map;

/**
 * TrackingIO数据统计
 */
public class TrackingIOUtil {

    /**
     * Set once the Tracking init call returns without throwing. Nothing here resets it, so it
     * stays true for the rest of the process.
     */
    private static boolean isInitSuccess = false;

    /**
     * 数据统计SDK初始化
     *
     * @param activity
     * @param AppKey
     * @param ChannelId
     */
    public static void TIInitTrackingIO(Activity activity, String AppKey,
                                        String ChannelId) {
        // Both the app key and the channel ID must be non-empty. Otherwise initialization is
        // skipped silently and the flag stays false.
        if (!TextUtils.isEmpty(AppKey) && !TextUtils.isEmpty(ChannelId)) {
            try {
                Tracking.initWithKeyAndChannelId(activity, AppKey, ChannelId);
                // Assigned only after the init call returns, so an init that throws leaves every
                // later report disabled.
                isInitSuccess = true;
                MkLog.d("TrackingIO 数据统计SDK初始化成功 " + ChannelId);
            } catch (Exception e) {
                MkLog.e(e.getMessage(), e);
            }
        }
    }

    /**
     * 上报注册账号
     *
     * @param accountId
     */
    public static void TIFirstStartGame(String accountId) {
        if (isInitSuccess) {
            try {
                Tracking.setRegisterWithAccountID(accountId);
            } catch (Exception e) {
                MkLog.e(e.getMessage(), e);
            }
        }
    }

    /**
     * 上报登录成功账号
     *
     * @param accountId
     */
    public static void TIStartGame(String accountId) {
        if (isInitSuccess) {
            try {
                Tracking.setLoginSuccessBusiness(accountId);
            } catch (Exception e) {
                MkLog.e(e.getMessage(), e);
            }
        }
    }

    /**
     * 生成订单之后调用
     *
     * @param Orderid
     * @param ProductName
     * @param Amount
     */
    public static void TIPaymentRequest(String Orderid, String ProductName,
                                        float Amount) {
        if (isInitSuccess) {
            try {
                // The currency is always sent as CNY, so Amount is read in that unit.
                Tracking.setOrder(Orderid, "CNY", Amount);
            } catch (Exception e) {
                MkLog.e(e.getMessage(), e);
            }
        }
    }

    /**
     * 支付成功回调时
     *
     * @param Orderid
     * @param ProductName
     * @param Amount
     */
    public static void TIPayNotify(String Orderid, String ProductName,
                                   float Amount) {
        if (isInitSuccess) {
            try {
                // Uses the same fixed CNY currency as the order call. ProductName is passed
                // through here, unlike in TIPaymentRequest.
                Tracking.setPayment(Orderid, ProductName, "CNY", Amount);
            } catch (Exception e) {
                MkLog.e(e.getMessage(), e);
            }
        }
    }

    public static void TISendUserProfile(GameRoleInfo gameRoleInfo) {
        Map<String, Object> user = new HashMap<>();
        user.put("_role_name", gameRoleInfo.getRoleName());  //角色名
        user.put("_role_id", gameRoleInfo.getRoleID());//角色ID
        user.put("_server_name", gameRoleInfo.getServerName());//区服名
        user.put("_server_id", gameRoleInfo.getServerID());//区服ID
        user.put("_role_level", gameRoleInfo.getRoleLevel());//角色等级
        user.put("_vip_level", gameRoleInfo.getVipLevel());//VIP等级
        user.put("_create_role_time", gameRoleInfo.getCreateRoleTime());
    }

    /**
     * 实时角色的区服信息统计
     *
     * @param gameRoleInfo
     */
    public static void TISendRealTimeRoleinfo(GameRoleInfo gameRoleInfo) {
        // Values come straight from the getters, so a null field is stored as a null entry under
        // its key.
        Map<String, Object> roleInfo = new HashMap<>();
        roleInfo.put("_role_name", gameRoleInfo.getRoleName());  //角色名
        roleInfo.put("_role_id", gameRoleInfo.getRoleID());//角色ID
        roleInfo.put("_server_name", gameRoleInfo.getServerName());//区服名
        roleInfo.put("_server_id", gameRoleInfo.getServerID());//区服ID
        roleInfo.put("_role_level", gameRoleInfo.getRoleLevel());//角色等级
        roleInfo.put("_vip_level", gameRoleInfo.getVipLevel());//VIP等级
        roleInfo.put("_create_role_time", gameRoleInfo.getCreateRoleTime());//游戏角色创建时间
        // The map is built even when tracking is not initialized; only the send is gated. Unlike
        // the other reporting methods, an exception from this call is not caught here.
        if (isInitSuccess) {
            Tracking.setEvent("实时用户角色信息", roleInfo);
        }
    }

    public static void TIExitSDK() {
        // Exit is attempted only after a successful init, and the flag keeps its value afterwards.
        if (isInitSuccess) {
            try {
                Tracking.exitSdk();
                MkLog.d("TrackingIO 数据统计SDK退出");
            } catch (Exception e) {
                MkLog.e(e.getMessage(), e);
            }
        }
    }
}
