package com.jz.overseasdk.ui.base;

import android.app.Activity;

import com.jz.overseasdk.util.ReflectResourceUtil;

/**
 * Base of the SDK's screens, which find their layouts, views and drawables by name.
 */
public class KuBaseActivity extends Activity {

    public ReflectResourceUtil getResUtil() {
        return ReflectResourceUtil.getInstance(getResources(), getPackageName());
    }
}
