package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.UUID;

/**
 * Stand-in for Twitter Kit's sign-in of the local test user. Its authorize screen is an Intent
 * started for result; the host answers it with RESULT_OK and that same Intent as data, or cancels
 * it. The result must be handed to onActivityResult.
 */
public class TwitterAuthClient {
    private static final int REQUEST_CODE = 140;

    private Callback<TwitterSession> pending;

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        if (!Twitter.isInitialized()) {
            callback.failure(new TwitterException("Twitter is not initialized"));
            return;
        }
        pending = callback;
        Intent intent = new Intent("com.twitter.sdk.android.AUTHORIZE")
                .putExtra("userId", 1000000000000000001L)
                .putExtra("userName", "local_twitter_user");
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        Callback<TwitterSession> callback = pending;
        pending = null;
        if (resultCode != Activity.RESULT_OK || data == null || !data.hasExtra("userId")) {
            callback.failure(new TwitterException("Authorization failed, request was canceled."));
            return;
        }
        TwitterAuthToken token = new TwitterAuthToken(UUID.randomUUID().toString(), UUID.randomUUID().toString());
        callback.success(new Result<>(new TwitterSession(token, data.getLongExtra("userId", 0), data.getStringExtra("userName"))));
    }
}
