/*
 * Holds the fixed settings of a game SDK bridge: a deep-link scheme and host, notification
 * identifiers, the string names of calls passed between the SDK and Unity, and three tables that
 * turn game event names into the names sent to Facebook, Firebase and Adjust tracking. There is no
 * per-call state. The constants are compile-time strings, and each table is filled once, when the
 * class is first initialized. Each Get method reads only its own table and falls back to the name
 * it was given, so an unlisted event passes through unchanged rather than being dropped. The
 * tables expect different, case-sensitive keys, so callers must use the spelling each table lists.
 */
package com.fy.mike_fusion;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static members, and none of its own code creates an instance. The three maps are
 * package-private and not final, so code in the same package can replace or change them after the
 * class is initialized.
 */
public class MKFusionConfig
{
    //----------------deeplink----------------\\
    public static final String DEEPLINK_SCHEME_VALUE ="tokyoghoul";
    public static final String DEEPLINK_HOST_VALUE ="deeplink.example";

    //----------------notification----------------\\
    public static final String SOMEDATA_PRODUCT_ID = "com.alvivex.tgbtctw";
    /**
     * The product id above is the same string as the package of the generated R class.
     */
    public static final String SOMEDATA_SERVER_NAME = "Mike";
    /**
     * Java inlines static final String constants into the classes that read them at compile time.
     * After a value here changes, those classes must be recompiled to see the new value.
     */
    public static final String SOMEDATA_NOTIFICATION_URL = "https://sdk.example/open/verify";

    //----------------SDK to UnitySDK----------------\\
    public static final String MKVOIDMETHOD_METHODNAME = "methodName";

    /**
     * The values use no single casing ("exit" is lower case, "BIND_ACCOUNT" is upper case), so any
     * comparison against them must use the exact text. Only the value is a string; the constant
     * name never appears in it.
     */
    public static final String MKVOIDMETHOD_EXIT = "exit";    // 退出
    /**
     * The value is "register" even though the constant names a user agreement, so matching must
     * use "register".
     */
    public static final String MKVOIDMETHOD_SHOWUSERAGREEMENT = "register";    // 显示用户协议
    public static final String MKVOIDMETHOD_SHOWPRIVACYPOLICY = "privacy";    // 显示隐私政策
    public static final String MKVOIDMETHOD_PAY = "pay";    // 支付
    public static final String MKVOIDMETHOD_BIND_ACCOUNT = "BIND_ACCOUNT";    //绑定账号
    public static final String MKVOIDMETHOD_DELETE_ACCOUNT = "DELETE_ACCOUNT";    //删除账号
    public static final String MKVOIDMETHOD_SHARE_2_TWITTER = "SHARE_2_TWITTER";  //分享转推特
    public static final String MKVOIDMETHOD_SHARE_LINK_2_FACEBOOK = "SHARE_LINK_2_FACEBOOK";  //分享链接到Facebook
    public static final String MKVOIDMETHOD_SHARE_IMAGE_2_FACEBOOK = "SHARE_IMAGE_2_FACEBOOK";  //分享图片到Facebook
    public static final String MKVOIDMETHOD_CALL_AI_HELP = "CALL_AI_HELP";    // AI客服SDK

    public static final String MKVOIDMETHOD_AI_HELP_ENTER = "E001";           //AI客服入口


    public static final String MKVOIDMETHOD_ONADVERTSHOW = "onAdShow";    //广告展示完成
    public static final String MKVOIDMETHOD_ONADVERTLOAD = "onAdLoad";    //广告加载完成
    public static final String MKVOIDMETHOD_CHECKMESSAGECOUNT = "checkMessageCount";    //检查消息数量
    public static final String MKVOIDMETHOD_TRACKADJUST = "tarckAdjust";     //埋点
    public static final String MKVOIDMETHOD_TRACKFIREBASE = "tarckFirebase";     //埋点
    public static final String MKVOIDMETHOD_TRACKFACEBOOK = "tarckFacebook";     //埋点

    public static final String MKVOIDMETHOD_OPENNAVER = "starthome";     //Naver回调解析

    public static final String MKVOIDMETHOD_UPDATASDKLANGUAGE = "updataSDKLanguage";         // 更换语言
    /**
     * From here on the group mixes MKSTRING and MKVOID prefixes. The prefix belongs only to the
     * constant name and never appears in the value.
     */
    public static final String MKSTRINGMETHOD_GETFCMPUSHTOKEN = "getFcmPushToken";    // 获取谷歌推送Token
    public static final String MKSTRINGMETHOD_GETSDKDEVICECOUNTRY = "getSDKDeviceCountry";    // 获取设备国家
    public static final String MKSTRINGMETHOD_GETSDKDEVICELANGUAGE = "getSDKDeviceLanguage";    // 获取设备语言
    public static final String MKSTRINGMETHOD_GETSDKSUBGAMEID = "getSDKSubGameId";    // 获取子游戏ID
    public static final String MKSTRINGMETHOD_ISSUPPORTADVERT = "isSupportAdvert";    // 是否支持广告
    public static final String MKVOIDMETHOD_RESETLOADCONSENT = "resetLoadConsent";    // 重新加载广告同意窗口
    public static final String MKVOIDMETHOD_SHOWSCOREREVIEW = "showScoreReview";    //弹出评分窗口
    public static final String MKVOIDMETHOD_GETDEEPLINKDATA = "getDeeplinkData";    //获取深度链接数据
    /**
     * This is the only value with an MKFusion_ prefix; the other values are bare names.
     */
    public static final String MKVOIDMETHOD_SUBMITGAMEDATA = "MKFusion_SubmitGameData";    // 提交游戏数据
    //----------------SDK to UnitySDK----------------\\
    static Map<String, String> facebookNameMap = new HashMap<String, String>() {
        {
            // Every entry in the Facebook table maps a name to itself, so GetFacebookEventName
            // returns its input whether or not the name is listed. Level keys take the Lv_N form
            // here, and there is no Lv_65 entry.
            put("app_open", "app_open");
            put("fb_mobile_complete_registration", "fb_mobile_complete_registration");
            put("fb_mobile_achievement_unlocked", "fb_mobile_achievement_unlocked");
            put("fb_mobile_tutorial_completion", "fb_mobile_tutorial_completion");
            put("login", "login");
            put("first_purchase", "first_purchase");
            put("loading_completed", "loading_completed");
            put("Lv_5", "Lv_5");
            put("Lv_10", "Lv_10");
            put("Lv_15", "Lv_15");
            put("Lv_20", "Lv_20");
            put("Lv_25", "Lv_25");
            put("Lv_30", "Lv_30");
            put("Lv_35", "Lv_35");
            put("Lv_40", "Lv_40");
            put("Lv_45", "Lv_45");
            put("Lv_50", "Lv_50");
            put("Lv_55", "Lv_55");
            put("Lv_60", "Lv_60");
            put("Lv_70", "Lv_70");
            put("Lv_80", "Lv_80");
            put("Lv_90", "Lv_90");
            put("Lv_100", "Lv_100");
            put("fb_mobile_initiated_checkout", "fb_mobile_initiated_checkout");
            put("fb_mobile_purchase", "fb_mobile_purchase");
            // Cancellation is spelled charge_cancel in this table and in the Firebase table, but
            // Charge_Cancel in the Adjust table. Lookups are case-sensitive, so one spelling
            // matches in only one of those places.
            put("charge_cancel", "charge_cancel");
            put("buy_advanced_pass", "buy_advanced_pass");
            put("buy_character_select", "buy_character_select");
            put("buy_monthly_pass", "buy_monthly_pass");
            put("buy_weekly_adv", "buy_weekly_adv");
            put("buy_monthly_special", "buy_monthly_special");
            put("buy_promotion_pass", "buy_promotion_pass");
            put("buy_level_fund", "buy_level_fund");
            put("buy_advancement_fund", "buy_advancement_fund");
            put("buy_campaign_fund", "buy_campaign_fund");
            put("login2d", "login2d");
            put("login3d", "login3d");
            put("login7d", "login7d");
            put("summon_50_times", "summon_50_times");
            put("summon_100_times", "summon_100_times");
            put("summon_150_times", "summon_150_times");
            put("summon_200_times", "summon_200_times");
            put("summon_250_times", "summon_250_times");
            put("summon_300_times", "summon_300_times");
            put("purchase_50", "purchase_50");
            put("purchase_100", "purchase_100");
            put("purchase_150", "purchase_150");
            put("purchase_200", "purchase_200");
            put("purchase_250", "purchase_250");
            put("purchase_300", "purchase_300");
            put("purchase_350", "purchase_350");
            put("purchase_400", "purchase_400");
            put("purchase_450", "purchase_450");
            put("purchase_500", "purchase_500");
            put("purchase_more_500", "purchase_more_500");
            put("complete_mainstory1", "complete_mainstory1");
            put("complete_mainstory2", "complete_mainstory2");
            put("complete_mainstory3", "complete_mainstory3");
            put("complete_mainstory4", "complete_mainstory4");
            put("arena_3_times", "arena_3_times");
            put("arena_5_times", "arena_5_times");
            put("arena_10_times", "arena_10_times");
            put("arena_20_times", "arena_20_times");
            put("arena_30_times", "arena_30_times");
            put("arena_35_times", "arena_35_times");
            put("get_kaneki_awaken", "get_kaneki_awaken");
            put("get_5ssr_character", "get_5ssr_character");
        }
    };
    /**
     * The Firebase table takes level keys as level_N rather than Lv_N. A caller that passes Lv_5
     * here gets Lv_5 back, because that key is not listed.
     */
    static Map<String, String> firebaseNameMap = new HashMap<String, String>() {
        {
            put("app_open", "app_open");
            put("complete_registration", "complete_registration");
            put("unlock_achievement", "unlock_achievement");
            put("tutorial_complete", "tutorial_complete");
            put("login", "login");
            put("first_purchase", "first_purchase");
            put("loading_completed", "loading_completed");
            put("level_5", "level_5");
            put("level_10", "level_10");
            put("level_15", "level_15");
            put("level_20", "level_20");
            put("level_25", "level_25");
            put("level_30", "level_30");
            put("level_35", "level_35");
            put("level_40", "level_40");
            put("level_45", "level_45");
            put("level_50", "level_50");
            put("level_55", "level_55");
            put("level_60", "level_60");
            put("level_70", "level_70");
            put("level_80", "level_80");
            put("level_90", "level_90");
            put("level_100", "level_100");

            put("begin_checkout", "begin_checkout");
            // This is the only Firebase entry whose value differs from its key:
            // GetFirebaseEventName("in_app_purchase") returns "purchase". Passing "purchase"
            // directly also returns "purchase", because unlisted names pass through.
            put("in_app_purchase", "purchase");
            put("charge_cancel", "charge_cancel");
            put("buy_advanced_pass", "buy_advanced_pass");
            put("buy_character_select", "buy_character_select");
            put("buy_monthly_pass", "buy_monthly_pass");
            put("buy_weekly_adv", "buy_weekly_adv");
            put("buy_monthly_special", "buy_monthly_special");
            put("buy_promotion_pass", "buy_promotion_pass");
            put("buy_level_fund", "buy_level_fund");
            put("buy_advancement_fund", "buy_advancement_fund");
            put("buy_campaign_fund", "buy_campaign_fund");
            put("login2d", "login2d");
            put("login3d", "login3d");
            put("login7d", "login7d");
            put("summon_50_times", "summon_50_times");
            put("summon_100_times", "summon_100_times");
            put("summon_150_times", "summon_150_times");
            put("summon_200_times", "summon_200_times");
            put("summon_250_times", "summon_250_times");
            put("summon_300_times", "summon_300_times");
            put("purchase_50", "purchase_50");
            put("purchase_100", "purchase_100");
            put("purchase_150", "purchase_150");
            put("purchase_200", "purchase_200");
            put("purchase_250", "purchase_250");
            put("purchase_300", "purchase_300");
            put("purchase_350", "purchase_350");
            put("purchase_400", "purchase_400");
            put("purchase_450", "purchase_450");
            put("purchase_500", "purchase_500");
            put("purchase_more_500", "purchase_more_500");
            put("complete_mainstory1", "complete_mainstory1");
            put("complete_mainstory2", "complete_mainstory2");
            put("complete_mainstory3", "complete_mainstory3");
            put("complete_mainstory4", "complete_mainstory4");
            put("arena_3_times", "arena_3_times");
            put("arena_5_times", "arena_5_times");
            put("arena_10_times", "arena_10_times");
            put("arena_20_times", "arena_20_times");
            put("arena_30_times", "arena_30_times");
            put("arena_35_times", "arena_35_times");
            put("get_kaneki_awaken", "get_kaneki_awaken");
            put("get_5ssr_character", "get_5ssr_character");
        }
    };
    /**
     * In the Adjust table every value begins with ku_ad_, so only listed names gain that prefix;
     * for example, Lv_5 becomes ku_ad_level_5. An unlisted name comes back with no prefix at all.
     */
    static Map<String, String> adjustNameMap = new HashMap<String, String>() {
        {
            // The renaming is not a plain prefix: app_open becomes ku_ad_open_app and
            // loading_completed becomes ku_ad_completed. A new event therefore needs its own
            // explicit entry rather than an assumed rule.
            put("app_open", "ku_ad_open_app");
            put("loading_completed", "ku_ad_completed");
            put("SDKLogin", "ku_ad_login");
            put("character", "ku_ad_character");
            put("tutorial", "ku_ad_tutorial");
            put("7days_mission", "ku_ad_7days_mission");
            put("Lv_5", "ku_ad_level_5");
            put("Lv_10", "ku_ad_level_10");
            put("Lv_15", "ku_ad_level_15");
            put("Lv_20", "ku_ad_level_20");
            put("Lv_25", "ku_ad_level_25");
            put("Lv_30", "ku_ad_level_30");
            put("Lv_35", "ku_ad_level_35");
            put("Lv_40", "ku_ad_level_40");
            put("Lv_45", "ku_ad_level_45");
            put("Lv_50", "ku_ad_level_50");
            put("Lv_55", "ku_ad_level_55");
            put("Lv_60", "ku_ad_level_60");
            put("Lv_70", "ku_ad_level_70");
            put("Lv_80", "ku_ad_level_80");
            put("Lv_90", "ku_ad_level_90");
            put("Lv_100", "ku_ad_level_100");
            put("Charge_OPEN", "ku_ad_Charge_OPEN");
            // The key "purchase" maps to ku_ad_Charge_Completed, so a name that means a finished
            // purchase leaves this table under a Charge_ name.
            put("purchase", "ku_ad_Charge_Completed");
            put("Charge_Cancel", "ku_ad_Charge_Cancel");
            put("Charge_First", "ku_ad_Charge_First");
            put("Charge_AdvPass", "ku_ad_Charge_AdvPass");
            put("Charge_MonLog", "ku_ad_Charge_MonLog");
            put("Charge_NewPlayer", "ku_ad_Charge_NewPlayer");
            put("Charge_MonSpecial", "ku_ad_Charge_MonSpecial");
            put("Charge_WeekAdv", "ku_ad_Charge_WeekAdv");
            put("Charge_PromoTU", "ku_ad_Charge_PromoTU");
            put("Charge_GrowthFund", "ku_ad_Charge_GrowthFund");
            put("Charge_EventPack", "ku_ad_Charge_EventPack");

            put("Charge_Month", "ku_ad_Charge_Month");

            put("session_start", "ku_ad_session_start");
            put("Buy_Promotion_Pass", "ku_ad_Buy_Promotion_Pass");
            put("Buy_Level_Fund", "ku_ad_Buy_Level_Fund");
            put("Buy_Advancement_Fund", "ku_ad_Buy_Advancement_Fund");
            put("Buy_Campaign_Fund", "ku_ad_Buy_Campaign_Fund");
            put("login2d", "ku_ad_login2d");
            put("login3d", "ku_ad_login3d");
            put("login7d", "ku_ad_login7d");
            put("summon_50_times", "ku_ad_summon_50_times");
            put("summon_100_times", "ku_ad_summon_100_times");
            put("summon_150_times", "ku_ad_summon_150_times");
            put("summon_200_times", "ku_ad_summon_200_times");
            put("summon_250_times", "ku_ad_summon_250_times");
            put("summon_300_times", "ku_ad_summon_300_times");
            put("purchase_50", "ku_ad_purchase_50");
            put("purchase_100", "ku_ad_purchase_100");
            put("purchase_150", "ku_ad_purchase_150");
            put("purchase_200", "ku_ad_purchase_200");
            put("purchase_250", "ku_ad_purchase_250");
            put("purchase_300", "ku_ad_purchase_300");
            put("purchase_350", "ku_ad_purchase_350");
            put("purchase_400", "ku_ad_purchase_400");
            put("purchase_450", "ku_ad_purchase_450");
            put("purchase_500", "ku_ad_purchase_500");
            put("purchase_more_500", "ku_ad_purchase_more_500");
            put("complete_mainstory1", "ku_ad_complete_mainstory1");
            put("complete_mainstory2", "ku_ad_complete_mainstory2");
            put("complete_mainstory3", "ku_ad_complete_mainstory3");
            put("complete_mainstory4", "ku_ad_complete_mainstory4");
            put("arena_3_times", "ku_ad_arena_3_times");
            put("arena_5_times", "ku_ad_arena_5_times");
            put("arena_10_times", "ku_ad_arena_10_times");
            put("arena_20_times", "ku_ad_arena_20_times");
            put("arena_30_times", "ku_ad_arena_30_times");
            put("arena_35_times", "ku_ad_arena_35_times");

            put("get_kaneki_awaken", "ku_ad_get_kaneki_awaken");
            put("get_5ssr_character", "ku_ad_get_5ssr_character");

            // Lv_65 is listed only in this table. The Facebook and Firebase lookups return any
            // level-65 name unchanged.
            put("Lv_65", "ku_ad_level_65");

            // HashMap.put with a key that is already present replaces the earlier value. A
            // repeated key anywhere in these blocks would silently keep only its last mapping.
            put("Charge_Wheel", "ku_ad_Charge_Wheel");
            put("Charge_648", "ku_ad_Charge_648");
            put("Charge_Pass", "ku_ad_Charge_Pass");
            put("Charge_Fund", "ku_ad_Charge_Fund");
        }
    };

    /**
     * Checks the key with containsKey and then reads it with get. No table value is null, so this
     * gives the same result as getOrDefault(oriName, oriName). HashMap allows a null argument, and
     * since null is not a key, null is returned.
     */
    public static String GetFacebookEventName(String oriName) {
        if (facebookNameMap.containsKey(oriName))
        {
            return facebookNameMap.get(oriName);
        }

        // The fallback returns the caller's own String object.
        return oriName;
    }

    /**
     * Works the same way as the Facebook lookup, but against the Firebase table.
     * GetFirebaseEventName("level_10") returns "level_10", and
     * GetFirebaseEventName("in_app_purchase") returns "purchase".
     */
    public static String GetFirebaseEventName(String oriName) {
        if (firebaseNameMap.containsKey(oriName))
        {
            return firebaseNameMap.get(oriName);
        }

        return oriName;
    }

    /**
     * Works the same way, but against the Adjust table. GetAdjustEventName("Lv_10") returns
     * "ku_ad_level_10", while GetAdjustEventName("lv_10") returns "lv_10" unchanged, because the
     * keys are case-sensitive.
     */
    public static String GetAdjustEventName(String oriName) {
        if (adjustNameMap.containsKey(oriName))
        {
            return adjustNameMap.get(oriName);
        }

        return oriName;
    }
}
