package com.brarotra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brarotra.device.DeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    @Test
    public void assetsAreReadAndCopiedWhileOpenAndTheDeviceIdStays() throws Exception {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        // Reads work only between Open and Close.
        Reader.Open(act);
        byte[] bytes = Reader.ReadBytes("mk_fusionsdk_config");
        File copy = new File(act.getCacheDir(), "copy");
        assertTrue(Reader.ReadToFile("mk_fusionsdk_config", copy.getPath()));
        assertArrayEquals(bytes, Files.readAllBytes(copy.toPath()));
        Reader.Close();
        // After Close, a read returns null rather than throwing.
        assertNull(Reader.ReadBytes("mk_fusionsdk_config"));
        // Close must not close the activity's own assets, or this open would fail.
        act.getAssets().open("mk_fusionsdk_config").close(); // the activity's assets stay open

        String id = DeviceUtils.GetDeviceID();
        // 36 characters is the length of a hyphenated UUID string, and the same id must come back
        // on the second call.
        assertEquals(36, id.length());
        assertEquals(id, DeviceUtils.GetDeviceID());
    }
}
