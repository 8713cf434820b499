package com.welbelix.fusionsdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sun.net.httpserver.HttpServer;
import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.MkRequestCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MkNetWorkerTest {

    /**
     * Expected sign: sorted pairs with decoded values, "sign" left out, then the API key with no
     * separator. That is md5("ext={...}&gameId=7&method=init" + apiKey) as 32 lowercase hex
     * digits.
     */
    @Test
    public void postIsSignedWithMd5OfSortedPairsAndApiKey() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(FusionConfigParamsHelper.getInstance().setFusionConfig(activity));
        String apiKey = FusionConfigParamsHelper.getInstance().getApiKey();
        assertFalse(apiKey.isEmpty());
        UsLocalSaveHelper.getInstance().setUsInitParams(new FsInitParams());

        final String[] body = new String[1];
        final CountDownLatch answered = new CountDownLatch(1);
        // Port 0 lets the OS pick a free port, read back below for the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            body[0] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] answer = "{\"errorCode\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            MkNetWorker.requestData(activity, url, new MkRequestCallback() {
                @Override
                public boolean onRequestCallback(int requestType, boolean isNetworkSucc, String result) {
                    answered.countDown();
                    return false;
                }

                @Override
                public HashMap<String, Object> getDataMap(FsInitParams usInitParams) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("method", "init");
                    params.put("gameId", 7);
                    // The space, "&" and "=" make the value need URL encoding in the body, while
                    // the signature uses it decoded.
                    params.put("ext", "{\"a\":\"b c&d=e\"}");
                    return params;
                }
            }, 10000);
            // The server stops in finally even when no answer arrives within 10 s.
            assertTrue(answered.await(10, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }

        Map<String, String> sent = new TreeMap<>();
        for (String pair : body[0].split("&")) {
            // Limit 2 keeps any '=' inside a value with the value.
            String[] kv = pair.split("=", 2);
            sent.put(kv[0], URLDecoder.decode(kv[1], "utf-8"));
        }
        assertEquals("{\"a\":\"b c&d=e\"}", sent.get("ext"));
        String sign = sent.remove("sign");
        String signed = "ext=" + sent.get("ext") + "&gameId=7&method=init" + apiKey;
        byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8));
        // %032x keeps leading zeros. Signum 1 keeps the digest a positive number.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), sign);
    }
}
