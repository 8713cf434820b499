/*
 * Static helpers that write to the log only once KuLocalSaveManager reports that Bugly
 * initialization succeeded. Until that flag is set, every call returns without output. Each helper
 * catches its own exceptions, so a caller never sees a failure.
 */
package com.jz.overseasdk.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.welbelix.gamesdk.paysss.util.MkLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BuglyHelper {


    /**
     * 设置bugly平台用户id
     *
     * @param context Activity
     * @param userId  userId
     */
    public static void setBuglyUserId(Activity context, String userId) {

        try {
            // Both conditions are needed: the flag must be set and the id must be non-empty. For
            // example, an empty or null userId is skipped even after initialization.
            if (KuLocalSaveManager.getInstance().isBuglyInitSuccess() && !TextUtils.isEmpty(userId)) {
                MkLog.d("set bugly userID, roleID=" + userId);
            }
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * 设置bugly平台自定义数据
     *
     * @param context Context
     * @param key     key
     * @param value   value
     */
    public static void setBuglyUserData(Context context, String key, String value) {

        try {
            if (KuLocalSaveManager.getInstance().isBuglyInitSuccess()) {
                // A null value makes the matcher throw a NullPointerException. The catch below
                // handles it, so that call logs only the error.
                MkLog.d("set bugly user data, userKey= " + key + ", userValue=" + filterSpecialChars(value));
            }
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    private static String filterSpecialChars(String str) {
        // Every character listed in the bracket class is removed, and that includes the space. For
        // example, "a-b c!" becomes "abc".
        String regEx = "[-`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……& amp;*（）——+|{}【】‘；：”“’。，、？]";
        Pattern   p = Pattern.compile(regEx);
        Matcher   m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * 上报异常错误
     *
     * @param th 异常
     */
    public static void reportError(Throwable th) {
        KuLocalSaveManager.getInstance().isBuglyInitSuccess();
    }
}
