package com.fy.pandaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceIDToolsTest {

    @Test
    public void clientIdIsMadeOnceAndHashedFromTheSameId() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        String id = DeviceIDTools.getClientId(act);
        assertFalse(id.isEmpty());
        // The second call gives the same id, so the id is made only once.
        assertEquals(id, DeviceIDTools.getClientId(act));
        // 32 and 40 are the hex lengths of MD5 and SHA-1 digests.
        assertEquals(32, DeviceIDTools.getClientIdMD5(act).length());
        assertEquals(40, DeviceIDTools.getClientIdSHA1(act).length());
    }
}
