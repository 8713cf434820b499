/*
 * Resolves UI text by key. It loads the saved language setting only when no current language is
 * held, then reads every key from a single per-language table.
 */
package com.welbelix.fusionsdk.resource.utils;

import android.text.TextUtils;

import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;

public class ResourceString {

    private static final String LANGUAGE_ZH_HK = "HK";
    private static final String LANGUAGE_ZH_MO = "MO";
    private static final String LANGUAGE_ZH_CN = "CN";
    private static final String LANGUAGE_ZH_TW = "TW";
    private static final String LANGUAGE_KO_KR = "KR";
    private static final String LANGUAGE_FR_FR = "FR";
    private static final String LANGUAGE_DE_DE = "DE";
    private static final String LANGUAGE_VI_VN = "VN";
    private static final String LANGUAGE_AR_VN = "AR";
    private static final String LANGUAGE_PT_PT = "PT";
    private static final String LANGUAGE_JPN_JPN = "JP";
    private static final String LANGUAGE_TR_TR = "TR";
    private static final String LANGUAGE_TH_TH = "TH";
    private static final String LANGUAGE_ES_ES = "ES";

    /**
     * Read lazily: getString replaces this with the saved language only when it is null or empty,
     * so the starting value "US" stays until something empties it.
     */
    private static String CURRENT_LANGUAGE = "US";

    /**
     * A null or empty key short-circuits to "" before any table lookup. Otherwise the result comes
     * straight from the lookup table, whatever language CURRENT_LANGUAGE names.
     */
    public static String getString(String key){

        if(TextUtils.isEmpty(CURRENT_LANGUAGE)){
            CURRENT_LANGUAGE = UsLocalSaveHelper.getInstance().getCurrentLanguage();
        }

        if(TextUtils.isEmpty(key)){
            return "";
        }

        // All languages currently resolve to the traditional Chinese table
        return ResourceStringZH4TW.getString(key);
    }

}
