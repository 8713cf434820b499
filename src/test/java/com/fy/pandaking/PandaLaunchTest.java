package com.fy.pandaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PandaLaunchTest {

    @Test
    public void deviceToolsAndTheAdvertisingIdReachTheGame() throws Exception {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        String[] ips = PandaLaunch.getIps(act);
        // getIp is the first entry of getIps, or empty when there is none.
        assertEquals(ips.length > 0 ? ips[0] : "", PandaLaunch.getIp(act));
        assertEquals(Settings.Secure.getString(act.getContentResolver(), Settings.Secure.ANDROID_ID), PandaLaunch.GetAndroidId(act));
        // The network type must not be NONE under the test runner.
        assertNotEquals("NONE", PandaLaunch.GetNetwork(act));

        final String[] gaid = new String[1];
        PandaLaunch.getGAID(act, result -> gaid[0] = result);
        // Polls up to 100 times at 20 ms, about 2 seconds, running main-looper tasks in case the
        // result is posted there.
        for (int i = 0; i < 100 && gaid[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // 36 characters is the length of a hyphenated UUID string.
        assertEquals(36, gaid[0].length());
    }
}
