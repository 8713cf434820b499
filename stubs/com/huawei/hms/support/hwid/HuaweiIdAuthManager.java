package com.huawei.hms.support.hwid;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

/** Stand-in for the older HUAWEI ID API: reads the sign-in screen's answer (see AccountAuthManager). */
public final class HuaweiIdAuthManager {
    private static final int SIGN_IN_CANCELLED = 2012;

    private HuaweiIdAuthManager() {
    }

    public static Task<AuthHuaweiId> parseAuthResultFromIntent(Intent data) {
        String code = data == null ? null : data.getStringExtra("authorizationCode");
        if (code == null) {
            return Tasks.fromException(new ApiException(new Status(SIGN_IN_CANCELLED, null)));
        }
        return Tasks.fromResult(new AuthHuaweiId(code));
    }
}
