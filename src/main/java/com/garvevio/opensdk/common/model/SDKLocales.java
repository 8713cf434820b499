/*
 * Holds locale name constants and checks a locale tag against the language codes in
 * SdkConfig.supportedLocales.
 */
package com.garvevio.opensdk.common.model;

import com.garvevio.opensdk.util.CheckUtils;
import com.garvevio.opensdk.util.DebugLog;
import com.garvevio.opensdk.util.SdkConfig;

import java.util.Locale;

public class SDKLocales {
    public static final String EN = "en_US";
    public static final String FR ="fr_FR";
    public static final String ZH_TW = "zh_TW";
    public static final String ZH_HK = "zh_HK";
    public static final String ZH_CN = "zh_CN";
    public static final String ES = "es_ES";
    public static final String JA = "ja_JP";
    public static final String TH = "th_TH";
    public static final String KO = "ko_KR";
    public static final String PT = "pt_PT";


    public static boolean checkAllowed(String locale) {
        boolean allow = false;
        if (CheckUtils.isEmpty(locale)) {
            return false;
        }
        else {
            // The tag is lowered, hyphens become underscores, and only the text before the first
            // underscore is kept. So "zh-TW" becomes "zh_tw" and then "zh", and "en_US" becomes
            // "en". Only the language part is compared, never the region.
            locale = locale.toLowerCase(Locale.ROOT).replace("-", "_");
            DebugLog.debug("locale = " + locale);
            locale = locale.split("_")[0];
            DebugLog.debug("locale sub = " + locale);
            allow = SdkConfig.supportedLocales.contains(locale);
        }

        return allow;
    }
}
