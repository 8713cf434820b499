package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;

import java.util.UUID;

/**
 * Stand-in for HUAWEI ID sign-in of the local test user. A silent sign-in goes through once the
 * user has signed in on the sign-in screen: an Intent started for result that the host answers
 * with that same Intent as data. Each sign-in hands out a new authorization code.
 */
public final class AccountAuthManager {
    private static final int SIGN_IN_REQUIRED = 2001;
    private static final int SIGN_IN_CANCELLED = 2012;
    private static boolean signedIn;

    private AccountAuthManager() {
    }

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService() {
            @Override
            public Task<AuthAccount> silentSignIn() {
                if (!signedIn) {
                    return Tasks.fromException(new ApiException(new Status(SIGN_IN_REQUIRED, getSignInIntent())));
                }
                return Tasks.fromResult(new AuthAccount(UUID.randomUUID().toString()));
            }

            @Override
            public Intent getSignInIntent() {
                return new Intent("com.huawei.hms.account.SIGN_IN").putExtra("authorizationCode", UUID.randomUUID().toString());
            }
        };
    }

    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        String code = data == null ? null : data.getStringExtra("authorizationCode");
        if (code == null) {
            return Tasks.fromException(new ApiException(new Status(SIGN_IN_CANCELLED, null)));
        }
        signedIn = true;
        return Tasks.fromResult(new AuthAccount(code));
    }
}
