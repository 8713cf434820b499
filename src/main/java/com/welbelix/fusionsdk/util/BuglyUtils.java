/*
 * Guards two user-data hooks behind the flag saved in UsLocalSaveHelper that records whether crash
 * reporting was initialised. When that flag is set, each hook only writes the value to MkLog, and
 * any error is logged instead of thrown.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.gamesdk.paysss.util.MkLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class BuglyUtils {

    public static void reportBuglyUserData(Context context, String userKey, String userValue) {
        try {
            boolean isInitBugly = UsLocalSaveHelper.getInstance().isBuglyInitSuccess();
            if (isInitBugly) {
                // The value is passed through stringFilter before logging; a null value makes the
                // matcher throw, and the catch below logs that.
                MkLog.d("set bugly user data, userKey= " + userKey + ", userValue=" + stringFilter(userValue));
            }
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    public static void setBuglyUserID(Activity activity, String userID) {
        try {
            boolean isInitBugly = UsLocalSaveHelper.getInstance().isBuglyInitSuccess();
            if (isInitBugly) {
                if (!TextUtils.isEmpty(userID)) {
                    MkLog.d("set bugly userID, roleID=" + userID);
                }
            }
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * @return String
     * @Description: 过滤特殊字符串
     */
    private static String stringFilter(String str) throws PatternSyntaxException {
        // Every character listed in the class is removed, ASCII and full-width punctuation alike,
        // and the result is then trimmed.
        String reg = "[-`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……& amp;*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

}
