package com.welbelix.fusionsdk.adapter;

import static com.garvevio.opensdk.GarveVioOpenSDKTest.await;
import static com.garvevio.opensdk.GarveVioOpenSDKTest.get;
import static com.garvevio.opensdk.GarveVioOpenSDKTest.link;
import static com.garvevio.opensdk.GarveVioOpenSDKTest.notNow;
import static com.garvevio.opensdk.GarveVioOpenSDKTest.playAsGuest;
import static com.garvevio.opensdk.GarveVioOpenSDKTest.tap;
import static com.garvevio.opensdk.GarveVioOpenSDKTest.tapPay;
import static com.garvevio.opensdk.GarveVioOpenSDKTest.webViewOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fy.mike_fusion.MainActivity;
import com.unity3d.player.UnityPlayer;
import com.welbelix.fusionsdk.baseadapter.AdapterManager;

import gameserver.FusionServer;
import gameserver.Serving;
import gameserver.GarveVioServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Locale;
import java.util.Map;

/** The qoo channel end to end: the game's calls through the fusion SDK and SDKqooAdapter to the GarveVio SDK. */
@RunWith(QooRunner.class)
public class SDKqooAdapterTest {
    @ClassRule
    public static final Serving<FusionServer> fusionServer = new Serving<>(FusionServer::new);
    @ClassRule
    public static final Serving<GarveVioServer> storeServer = new Serving<>(GarveVioServer::new);
    private final FusionServer fusion = fusionServer.get();
    private final GarveVioServer store = storeServer.get();
    private MainActivity game;
    /** When the last test paid: the fusion SDK drops a pay that comes within 1.2 s of the one before. */
    private static long lastPay;

    @Before
    public void setUp() throws Exception {
        UnityPlayer.messages.clear();
        fusion.received.clear();
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
        game.IninSDK();
        await(() -> received("init") != null);
        game.login();
        playAsGuest(game);
        await(() -> sent("OnLoginCallBack") != null);
    }

    private Map<String, String> received(String method) {
        synchronized (fusion.received) {
            for (Map<String, String> request : fusion.received) {
                if (method.equals(request.get("method")) || method.equals(request.get("path"))) {
                    return request;
                }
            }
        }
        return null;
    }

    private static String sent(String method) {
        synchronized (UnityPlayer.messages) {
            for (String[] message : UnityPlayer.messages) {
                if (message[1].equals(method)) {
                    return message[2];
                }
            }
        }
        return null;
    }

    /** Enters the game with a role, then buys the product: the fusion server's order, then the store's checkout. */
    private String buy(String productId) throws Exception {
        JSONObject role = new JSONObject().put("roleID", "r1").put("roleName", "Ann").put("serverID", 7).put("serverName", "S7");
        game.callVoidMethod(new JSONObject().put("methodName", "MKFusion_SubmitGameData").put("metric", "3").put("data", role.toString()).toString());
        Thread.sleep(Math.max(0, lastPay + 1200 - System.currentTimeMillis()));
        lastPay = System.currentTimeMillis();
        game.callVoidMethod(new JSONObject().put("methodName", "pay").put("payMoney", 0.99).put("goodsName", "60 Gems")
                .put("goodsDesc", "gems").put("goodsId", productId).put("cpOrderId", "cp-7").toString());
        return tapPay(game);
    }

    @Test
    public void paymentThatTheStoreLeavesUnpaidFailsForTheGame() throws Exception {
        String order = buy("gem_60");
        assertNotNull(received("createAndroidOrder"));
        tap(webViewOf(game, "PaymentDialog"), link(get(store.url() + "/sdk/pay/payment/" + order), "Back"));
        await(() -> sent("OnVoidMethodCallback") != null);
        JSONObject result = new JSONObject(sent("OnVoidMethodCallback"));
        assertEquals("pay", result.getString("methodName"));
        assertEquals("-1", result.getString("pay_result"));
    }

    @Test
    public void cancelledCheckoutFailsForTheGame() throws Exception {
        String order = buy("gem_60");
        tap(webViewOf(game, "PaymentDialog"), store.url() + "/payment/pay/result?order_id=" + order + "&status=canceled");
        await(() -> sent("OnVoidMethodCallback") != null);
        assertEquals("-1", new JSONObject(sent("OnVoidMethodCallback")).getString("pay_result"));
    }

    @Test
    public void paidPurchaseIsReportedToTheFusionServerAtTheNextLogin() throws Exception {
        String order = buy("gem_60");
        store.pay(order);
        tap(webViewOf(game, "PaymentDialog"), store.url() + "/payment/pay/result?order_id=" + order);
        await(() -> sent("OnVoidMethodCallback") != null);
        assertEquals("0", new JSONObject(sent("OnVoidMethodCallback")).getString("pay_result"));

        int accounts = fusion.accounts.size();
        game.login();
        notNow(webViewOf(game, "GarveVioDialog"));
        await(() -> received("/Notify/qooConsumeOrder") != null);
        assertEquals(order, new JSONObject(received("/Notify/qooConsumeOrder").get("ext")).getString("fid"));
        await(() -> store.orders.get(order).optBoolean("consumed"));
        assertEquals(accounts, fusion.accounts.size());
    }

    @Test
    public void initAndLoginGoThroughTheStoreAndTheFusionServer() throws Exception {
        assertTrue(AdapterManager.getAdapter() instanceof SDKqooAdapter);
        assertEquals("2", received("init").get("channelId"));
        assertEquals(0, new JSONObject(sent("OnLoginCallBack")).getInt("code"));
        assertTrue(received("login").get("ext").contains("signature"));
        assertEquals(Locale.getDefault().getCountry(), game.callStringMethod("getSDKDeviceCountry"));
        assertEquals(Locale.getDefault().getLanguage(), game.callStringMethod("getSDKDeviceLanguage"));
    }

    @Test
    public void storeProductsAreWrittenForTheGamesProductQuery() throws Exception {
        await(() -> !com.welbelix.fusionsdk.util.MkUtil.getproductlist(game).isEmpty());
        game.onGetProducts();
        JSONObject products = new JSONObject(sent("OnQueryProductSkuDetailsSuccess"));
        assertEquals(990000, products.getJSONObject("gem_60").getLong("PriceAmountMicros"));
    }
}
