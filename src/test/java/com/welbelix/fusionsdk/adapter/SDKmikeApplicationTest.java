package com.welbelix.fusionsdk.adapter;

import static org.junit.Assert.assertFalse;

import com.jz.overseasdk.util.KuUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SDKmikeApplicationTest {

    /** FusionSDKApplication builds the mike proxy application by name, which runs the Ku SDK's start-up. */
    @Test
    public void theKuStartUpRunsUnderTheFusionApplication() {
        // Nothing here starts the SDK by hand. The flag is checked on the application Robolectric
        // created from the manifest.
        assertFalse(KuUtil.getInstallFirstOpen(RuntimeEnvironment.getApplication()));
    }
}
