package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

import java.util.UUID;

/**
 * Stand-in for the Facebook share dialog. It shows only for a logged-in user; its screen is an
 * Intent started for result with what is shared as extras, which the host answers with RESULT_OK
 * (posted) or cancels.
 */
public class ShareDialog {
    private static final int REQUEST_CODE = 64207;

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        callbackManager.register(REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                callback.onSuccess(new Sharer.Result(UUID.randomUUID().toString()));
            } else {
                callback.onCancel();
            }
        });
    }

    /**
     * The content is ignored here, and only an active token decides. The SDK's canShow checks
     * whether the content's type can be shown.
     */
    public boolean canShow(ShareContent content) {
        return AccessToken.isCurrentAccessTokenActive();
    }

    public void show(ShareContent content) {
        activity.startActivityForResult(new Intent("com.facebook.SHARE").putExtras(content.toBundle()), REQUEST_CODE);
    }
}
