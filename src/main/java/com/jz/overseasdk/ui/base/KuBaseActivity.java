package com.jz.overseasdk.ui.base;

import android.app.Activity;
import android.content.Intent;

import com.jz.overseasdk.util.ReflectResourceUtil;

import app.ext.OverseaSdkImpl;

/**
 * Base of the SDK's screens, which find their layouts, views and drawables by name. The sign-ins
 * that a screen starts for a result (Google, Facebook) answer to the SDK from here.
 */
public class KuBaseActivity extends Activity {

    public ReflectResourceUtil getResUtil() {
        return ReflectResourceUtil.getInstance(getResources(), getPackageName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first. The SDK then gets every result, whatever the request code, so the
        // sign-ins a screen started can finish.
        OverseaSdkImpl.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }
}
