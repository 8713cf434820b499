package com.jz.overseasdk.info;

/**
 * Names of extension methods, passed as plain strings. The fields are public, static and not
 * final, so any code can reassign one and change the name every later caller uses.
 */
public class KuExtMethodInfo {

    /**
     * 打开 CMP 同意
     * openCmpConsent
     */
    public static String openCmpConsent = "openCmpConsent";

    /**
     * 重置 CMP 同意加载
     * resetLoadConsent
     */
    public static String resetLoadConsent = "resetLoadConsent";

    /**
     * 上报数据专用上传上报数据
     * tarckFacebook
     */
    public static String TARCKFACEBOOK = "tarckFacebook";

    /**
     * 上报数据专用上传上报数据
     * tarckFirebase
     */
    public static String tarckFirebase = "tarckFirebase";

    /**
     * 获取支付货币 code
     * priceCurrencyCode
     */
    public static String priceCurrencyCode = "priceCurrencyCode";

    /**
     * Adjust 上报 (带 token)
     * tarckAdjustWithToken
     */
    public static String tarckAdjustWithToken = "tarckAdjustWithToken";

    /**
     * 绑定账号
     * BIND_ACCOUNT
     */
    public static String BIND_ACCOUNT = "BIND_ACCOUNT";

    /**
     * 删除账号
     * DELETE_ACCOUNT
     */
    public static String DELETE_ACCOUNT = "DELETE_ACCOUNT";

    /**
     * No description is given here; like the other fields, only the string value itself is
     * matched.
     */
    public static String SHARE_LINK_2_FACEBOOK = "SHARE_LINK_2_FACEBOOK";

    /**
     * 分享到 Facebook
     */
    public static String SHARE_IMAGE_2_FACEBOOK = "SHARE_IMAGE_2_FACEBOOK";

    public static String SHARE_2_TWITTER = "SHARE_2_TWITTER";

    public static String CALL_AI_HELP = "CALL_AI_HELP";

}
