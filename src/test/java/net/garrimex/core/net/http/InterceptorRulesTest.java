package net.garrimex.core.net.http;

import static gameserver.GarriMexServer.hex;
import static gameserver.GameServer.sha256;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import net.garrimex.config.ApiEndpoints;
import net.garrimex.config.SdkConfig;
import net.garrimex.core.net.http.config.HttpConfig;
import net.garrimex.core.net.http.interceptor.BodyEncryptInterceptor;
import net.garrimex.core.net.http.interceptor.HeaderInterceptor;
import net.garrimex.core.net.http.interceptor.sign.SignInterceptor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * The rules the customer-service requests rest on: what is signed and how, which paths are left
 * alone, and how a POST body is sealed. The requests stop before the network.
 */
@RunWith(RobolectricTestRunner.class)
public class InterceptorRulesTest {
    private static final String BASE = "http://127.0.0.1:18084";
    private static final String JSON = "{\"language\":\"fr\"}";
    private Request sent;
    private OkHttpClient client;

    @Before
    public void setUp() {
        // SdkConfig is static and shared. The values are set before each test, and plainMode is
        // reset after because one test turns it on.
        SdkConfig.appId = "app-1";
        SdkConfig.appSecret = "secret-1";
        SdkConfig.plainMode = false;
        // Interceptors run in the order added: headers, then signing, then sealing, so the
        // signature covers the plain body. The last one records the outgoing request and answers
        // 200 "{}" without touching the network.
        client = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new SignInterceptor())
                .addInterceptor(new BodyEncryptInterceptor())
                .addInterceptor(chain -> {
                    sent = chain.request();
                    return new Response.Builder().request(sent).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                            .body(ResponseBody.create(HttpConfig.MEDIA_JSON, "{}")).build();
                }).build();
    }

    @After
    public void tearDown() {
        SdkConfig.plainMode = false;
    }

    private void post(String path) throws Exception {
        client.newCall(new Request.Builder().url(BASE + path).post(RequestBody.create(HttpConfig.MEDIA_JSON, JSON)).build()).execute().close();
    }

    @Test
    public void signatureCoversTheQueryOfAGetAndTheBodyOfAPost() throws Exception {
        client.newCall(new Request.Builder().url(BASE + ApiEndpoints.taskCenterUnreadPath + "?userId=u 1").build()).execute().close();
        // The GET part is the whole query URL-encoded plus a trailing "&": "userId%3Du+1&".
        String query = URLEncoder.encode("userId=u 1", "UTF-8") + "&";
        assertEquals(expectedSign(query), sent.header("sign"));

        post(ApiEndpoints.initSetPath);
        // A POST is signed over "body=" plus the plain JSON, before sealing.
        assertEquals(expectedSign("body=" + JSON), sent.header("sign"));
    }

    @Test
    public void uploadPathsGoUnsignedAndUnsealedAndOthersDoNot() throws Exception {
        // The upload path is neither signed nor sealed. The exception path is signed but still
        // sent plain.
        post(ApiEndpoints.fileUploadPath);
        assertNull(sent.header("sign"));
        assertEquals(JSON, bodyText());

        post(ApiEndpoints.exceptionTrackPath);
        assertNotNull(sent.header("sign"));
        assertEquals(JSON, bodyText());
    }

    @Test
    public void postBodyIsSealedUnderTheAppSecretUnlessPlainMode() throws Exception {
        post(ApiEndpoints.initSetPath);
        Buffer buffer = new Buffer();
        sent.body().writeTo(buffer);
        byte[] sealed = buffer.readByteArray();
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The key is SHA-256 of the app secret, 32 bytes for AES-256. The first 12 bytes are the
        // IV, and the rest is ciphertext followed by the 128-bit tag.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(sha256("secret-1"), "AES"), new GCMParameterSpec(128, sealed, 0, 12));
        assertEquals(JSON, new String(cipher.doFinal(sealed, 12, sealed.length - 12), StandardCharsets.UTF_8));
        // X-EV marks a sealed body and is absent in plain mode.
        assertEquals("1.0", sent.header("X-EV"));

        SdkConfig.plainMode = true;
        post(ApiEndpoints.initSetPath);
        assertEquals(JSON, bodyText());
        assertNull(sent.header("X-EV"));
    }

    private String bodyText() throws Exception {
        Buffer buffer = new Buffer();
        sent.body().writeTo(buffer);
        return buffer.readUtf8();
    }

    /**
     * Rebuilt from the nonce and timestamp the request carried, in the order appId, nonce,
     * timestamp, then the part. The secret enters only through hex(sha256(secret + timestamp)),
     * appended before the outer hash.
     */
    private String expectedSign(String part) throws Exception {
        String timestamp = sent.header("timestamp");
        String text = "appId=app-1&nonce=" + sent.header("nonce") + "&timestamp=" + timestamp + "&" + part;
        return hex(sha256(text + hex(sha256("secret-1" + timestamp))));
    }
}
