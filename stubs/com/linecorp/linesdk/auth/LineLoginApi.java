package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;

import java.util.UUID;

/**
 * Stand-in for LINE Login of the local test user. The login screen is an Intent that carries the
 * user; the host answers it with that same Intent as the result data, or with no data to cancel.
 */
public final class LineLoginApi {
    private LineLoginApi() {
    }

    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        return new Intent("com.linecorp.linesdk.LOGIN")
                .putExtra("channelId", channelId)
                .putExtra("scopes", String.valueOf(params.scopes))
                .putExtra("userId", "U00000000000000000000000000000001");
    }

    public static LineLoginResult getLoginResultFromIntent(Intent data) {
        if (data == null) {
            return new LineLoginResult(LineApiResponseCode.CANCEL, null, null, new LineApiError("login cancelled"));
        }
        String userId = data.getStringExtra("userId");
        if (userId == null) {
            return new LineLoginResult(LineApiResponseCode.INTERNAL_ERROR, null, null, new LineApiError("not a login result"));
        }
        LineCredential credential = new LineCredential(new LineAccessToken(UUID.randomUUID().toString()));
        return new LineLoginResult(LineApiResponseCode.SUCCESS, credential, new LineProfile(userId), null);
    }
}
