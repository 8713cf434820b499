/*
 * Relays the host activity's lifecycle events to one shared SdkBase held in the static mSDKWork.
 * Each callback first logs its name through logCall and then passes the same arguments on, but
 * only if mSDKWork is set. While it is null, which holds until KuGame.init assigns it, every
 * callback just logs. Because the field is static, every instance of this class and of KuGame
 * forwards to the same object.
 */
package com.jz.overseasdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.jz.overseasdk.callback.IKuActivity;
import com.welbelix.gamesdk.paysss.util.MkLog;

import app.ext.SdkBase;

public class KuActivity implements IKuActivity {

    /**
     * KuGame.init puts a new OverseaSdkImpl here after each config check that passes, so later
     * calls reach the newest instance; nothing in this file clears it.
     */
    public static SdkBase mSDKWork;

    /**
     * Appends "()" to whatever text it is given, so callers can add extra detail before the
     * parentheses.
     */
    private void logCall(String method) {
        MkLog.i("KuGame, " + method + "()");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        logCall("onActivityResult");
        if (mSDKWork != null) {
            mSDKWork.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        logCall("onBackPressed");
        if (mSDKWork != null) {
            mSDKWork.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        logCall("onConfigurationChanged");
        if (mSDKWork != null) {
            mSDKWork.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(Activity activity, Bundle paramBundle) {
        logCall("onCreate");
        if (mSDKWork != null) {
            mSDKWork.onCreate(activity, paramBundle);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        logCall("onDestroy");
        if (mSDKWork != null) {
            mSDKWork.onDestroy(activity);
        }
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        logCall("onNewIntent");
        if (mSDKWork != null) {
            mSDKWork.onNewIntent(newIntent);
        }
    }

    @Override
    public void onPause(Activity activity) {
        logCall("onPause");
        if (mSDKWork != null) {
            mSDKWork.onPause(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        logCall("onRestart");
        if (mSDKWork != null) {
            mSDKWork.onRestart(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        logCall("onResume");
        if (mSDKWork != null) {
            mSDKWork.onResume(activity);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle paramBundle) {
        logCall("onSaveInstanceState");
        if (mSDKWork != null) {
            mSDKWork.onSaveInstanceState(paramBundle);
        }
    }

    @Override
    public void onStart(Activity activity) {
        logCall("onStart");
        if (mSDKWork != null) {
            mSDKWork.onStart(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        logCall("onStop");
        if (mSDKWork != null) {
            mSDKWork.onStop(activity);
        }
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        // With hasFocus true this logs "KuGame, onWindowFocusChanged, hasFocus=true()", because
        // logCall adds the parentheses after the whole string.
        logCall("onWindowFocusChanged, hasFocus=" + hasFocus);
        if (mSDKWork != null) {
            mSDKWork.onWindowFocusChanged(activity, hasFocus);
        }
    }
}
