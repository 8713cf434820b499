package com.welbelix.fusionsdk.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.TextView;

import com.welbelix.fusionsdk.FusionSDK;
import com.welbelix.fusionsdk.baseadapter.IAdapter;
import com.welbelix.fusionsdk.inf.IPermssionRequestCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

/**
 * The phone-state gate runs below API 29 only, so SDK_INT is lowered for these tests.
 */
@RunWith(RobolectricTestRunner.class)
public class MkPermissionHelperTest {
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;
    /**
     * Captured when the instance is built, before setUp lowers it, and restored in tearDown.
     */
    private final int sdk = Build.VERSION.SDK_INT;
    private final StringBuilder results = new StringBuilder();
    private Activity activity;

    @Before
    public void setUp() {
        // 28 is below 29, so the phone-state gate runs.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The adapter answers false for every boolean method and null otherwise, so no channel
        // code steers the outcome.
        IAdapter adapter = (IAdapter) Proxy.newProxyInstance(IAdapter.class.getClassLoader(), new Class<?>[]{IAdapter.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);
        MkPermissionHelper.getInstance().handlerFsFacNoPermssion(activity, adapter, new IPermssionRequestCallback() {
            @Override
            public void onGranted() {
                results.append("granted;");
            }

            @Override
            public void onRefused() {
                results.append("refused;");
            }
        });
        // setUp itself checks that the first request was for phone state.
        assertEquals(PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    /**
     * Routes the answer through FusionSDK with the request's own code and permissions, the way the
     * activity forwards it.
     */
    private void answer(int grantResult) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        FusionSDK.getInstance().onRequestPermissionsResult(activity, request.requestCode, request.requestedPermissions, new int[]{grantResult});
    }

    @Test
    public void grantReachedThroughTheActivityResultLetsInitGoOn() {
        // The grant is also recorded on the application, so a recheck of the permission sees it
        // granted.
        shadowOf(activity.getApplication()).grantPermissions(PHONE);
        answer(PackageManager.PERMISSION_GRANTED);
        assertEquals("granted;", results.toString());
    }

    @Test
    public void refusalShowsTipAndCancelRefuses() {
        answer(PackageManager.PERMISSION_DENIED);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertTrue(((TextView) tip.findViewById(android.R.id.content).findViewWithTag("tip_dialog_content_tv")).getText().toString().contains("电话"));
        // Nothing is reported while the tip is open; only the button choice decides.
        assertEquals("", results.toString());

        tip.findViewById(android.R.id.content).findViewWithTag("tip_dialog_content_cancel_btn").performClick();
        assertEquals("refused;", results.toString());
    }
}
