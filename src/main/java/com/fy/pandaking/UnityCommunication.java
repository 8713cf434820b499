/*
 * Sends string messages from Java to Unity: SendToUnity forwards to UnityPlayer.UnitySendMessage,
 * aimed at one fixed game object. The constants name the methods that object receives.
 */
package com.fy.pandaking;

import com.unity3d.player.UnityPlayer;

public class UnityCommunication {
    /**
     * A GameObject with exactly this name must exist in the loaded scene for messages to arrive.
     */
    private static final String UnityObjName = "AndroidCommunicationObj";

    /**
     * msg is the only payload, so structured data has to be encoded into one string before
     * sending.
     */
    public static void SendToUnity(String FunName, String msg) {
        UnityPlayer.UnitySendMessage(UnityObjName, FunName, msg);
    }

    public static final String OnVoidMethodCallback = "OnVoidMethodCallback";

    public static final String OnLoginCallBack = "OnLoginCallBack";
    public static final String OnGetUserInfoCallBack = "OnGetUserInfoCallBack";
    public static final String OnLogoutCallBack = "OnLogoutCallBack";
    public static final String OnAccountInvalid = "OnAccountInvalid";
    public static final String OnUserUpgrade = "OnUserUpgrade";
    public static final String OnSwitchAccount = "OnSwitchAccount";
    /**
     * Constant names and values differ here: Unity receives "OnNativeStop" and "OnNativeDestroy",
     * so its methods must use the values.
     */
    public static final String OnAndroidStop = "OnNativeStop";
    public static final String OnAndroidDestroy = "OnNativeDestroy";
    public static final String OnGameTerms = "OnGameTerms";


    public static final String OnQueryProductSkuDetailsFail = "OnQueryProductSkuDetailsFail";
    public static final String OnQueryProductSkuDetailsSuccess = "OnQueryProductSkuDetailsSuccess";
    public static final String OnQueryExchangeProducts = "OnQueryExchangeProducts";
    public static final String OnReceiveExchangeProductFailure = "OnReceiveExchangeProductFailure";
    public static final String OnReceiveExchangeProductSuccess = "OnReceiveExchangeProductSuccess";
    public static final String OnQueryPayDetails = "OnQueryPayDetails";
    public static final String OnPaySuccess = "OnPaySuccess";
    public static final String OnPayFailure = "OnPayFailure";

    public static final String OnGetGAID = "OnGetGAID";
}
