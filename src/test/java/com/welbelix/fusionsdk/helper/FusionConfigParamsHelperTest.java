package com.welbelix.fusionsdk.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welbelix.fusionsdk.util.MkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FusionConfigParamsHelperTest {

    @Test
    public void encryptedAssetIsReadWithKeysInAnyCase() {
        FusionConfigParamsHelper config = FusionConfigParamsHelper.getInstance();
        // The default runner packages the mike config asset. False would mean it was not read or
        // decrypted.
        assertTrue(config.setFusionConfig(RuntimeEnvironment.getApplication()));
        assertEquals("mike", config.getSDKName());
        // The same name written in mixed case resolves too, so lookups ignore key case.
        assertEquals("mike", config.getSDKParam("MK_FusionSDK_SDKName"));
        assertTrue(config.getGameID() > 0);
        // An unknown key yields null, not an empty string.
        assertNull(config.getSDKParam("no_such_key"));
        assertEquals(config.getSDKParam("mk_fusionsdk_url"), MkUtil.getFusionSDKRealUrl());
    }
}
