package com.PriviNia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AndroidToolsTest {

    @Test
    public void packedFilesAreCopiedAndEachCopyIsReported() throws Exception {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        File to = new File(act.getCacheDir(), "config");
        LinkedBlockingQueue<String> copied = new LinkedBlockingQueue<>();
        LinkedBlockingQueue<String> failed = new LinkedBlockingQueue<>();
        // A file name with no matching destination path is refused with false.
        assertFalse(AndroidTools.CopyInpackFile(act, new String[]{"a"}, new String[0], 1, 1, copied::add, failed::add));
        // Each file is reported on its own: the real asset to the copied callback, the missing one
        // to the failed callback.
        assertTrue(AndroidTools.CopyInpackFile(act, new String[]{"mk_fusionsdk_config", "missing"},
                new String[]{to.getPath(), new File(act.getCacheDir(), "missing").getPath()}, 1, 2, copied::add, failed::add));

        // Waits up to 10 seconds for each report, since reports may arrive from another thread.
        assertEquals("mk_fusionsdk_config", copied.poll(10, TimeUnit.SECONDS));
        assertEquals("missing", failed.poll(10, TimeUnit.SECONDS));
        try (InputStream asset = act.getAssets().open("mk_fusionsdk_config")) {
            // The copy must match the asset byte for byte.
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(to.toPath()));
        }
        // Only checks that a non-negative number comes back.
        assertTrue(AndroidTools.GetFreeStorageSpace() >= 0);
    }
}
