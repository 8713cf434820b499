package com.fy.mike_fusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity game;

    @Before
    public void setUp() {
        UnityPlayer.messages.clear();
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Until the mike channel's adapter is in the build, init stops at the channel and the game's handler asks again. */
    @Test
    public void initReachesTheChannelAndTheFailureMakesTheGameInitAgain() {
        game.IninSDK();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.runOneTask();
        assertEquals("初始化SDK适配器失败", ShadowToast.getTextOfLatestToast());
        assertFalse(looper.isIdle());
    }

    @Test
    public void userAndProductQueriesAnswerTheGame() throws Exception {
        game.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE).edit().putString("productInfoLists",
                "[{\"is_channel\":1,\"product_id\":\"gem_60\",\"product_name\":\"60 gems\",\"product_micros\":990000,"
                        + "\"product_code\":\"USD\",\"product_formattedprice\":\"$0.99\"}]").commit();
        game.onUserInfo();
        game.onGetProducts();

        assertEquals("OnGetUserInfoCallBack", UnityPlayer.messages.get(0)[1]);
        assertEquals(-1, new JSONObject(UnityPlayer.messages.get(0)[2]).getInt("code"));
        assertEquals("OnQueryProductSkuDetailsSuccess", UnityPlayer.messages.get(1)[1]);
        JSONObject gem = new JSONObject(UnityPlayer.messages.get(1)[2]).getJSONObject("gem_60");
        assertEquals(990000, gem.getLong("PriceAmountMicros"));
        assertEquals("$0.99", gem.getString("FormattedPrice"));
    }
}
