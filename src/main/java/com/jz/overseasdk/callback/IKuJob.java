/*
 * Adds platform-side operations close to IKuGame's on top of the lifecycle events. initSDK takes
 * only the Activity, with no init data or listener, and there are no tracking methods.
 */
package com.jz.overseasdk.callback;

import android.app.Activity;

import com.jz.overseasdk.info.KuPayInfo;
import com.jz.overseasdk.info.KuRoleInfo;

public interface IKuJob extends IKuActivity{

    void initSDK(Activity activity);

    void showFloatView(Activity activity, boolean visible);

    void pay(Activity activity, KuPayInfo payInfo, KuRoleInfo rolerplay);

    void login(Activity activity, Boolean flag);

    void logout(Activity activity);

    void submitGameRoleInfo(Activity activity, KuRoleInfo roleInfo);
    
    void reportAction(Activity activity, int action, String value, String event);
    
    void exit(Activity activity);

    void callExtMethod(Activity activity, String tag, Object ... args);

    boolean isSupportMethod(final String methodName);
}
