package com.welbelix.fusionsdk.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.jz.overseasdk.util.KuUtil;
import com.welbelix.fusionsdk.util.MkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SDKmikeApplicationTest {

    /** FusionSDKApplication builds the mike proxy application by name, which runs the Ku SDK's start-up. */
    @Test
    public void theKuStartUpRunsUnderTheFusionApplication() {
        assertFalse(KuUtil.getInstallFirstOpen(RuntimeEnvironment.getApplication()));
    }

    /** The application proxy's calls go by reflection, which also finds a method that takes an int. */
    @Test
    public void reflectionCallsAMethodThatTakesAnInt() {
        assertEquals(5, MkUtil.reflectInvoke("java.util.BitSet", "nextClearBit", 5));
        assertEquals(7, KuUtil.reflectInvoke("java.util.BitSet", "nextClearBit", 7));
    }
}
