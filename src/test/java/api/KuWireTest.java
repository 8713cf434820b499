package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.jz.overseasdk.callback.ApiKuSdkRequestCallback;
import com.jz.overseasdk.info.KuInitInfo;
import com.jz.overseasdk.manager.KuConfigManager;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.util.KuUtil;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import gameserver.KuServer;
import gameserver.Serving;

/**
 * The Ku wire rules: RequestDispatcher signs and form-encodes what it sends, ApiKuRequestCallback
 * decodes what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class KuWireTest {
    @ClassRule
    public static final Serving<KuServer> kuServer = new Serving<>(KuServer::new);
    private final KuServer server = kuServer.get();
    private Activity activity;

    @Before
    public void setUp() {
        // Each test gets a fresh activity, config and init params before any request is sent.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        KuConfigManager.getInstance().initConfigParam(activity);
        KuLocalSaveManager.getInstance().setUsInitParams(new KuInitInfo());
    }

    /** Sends one signed request with these extra fields and waits for the decoded answer. */
    private Object[] send(String path, final Map<String, Object> fields) {
        // answer[0] holds the code and answer[1] the decoded map; a null code means no answer has
        // come yet.
        final Object[] answer = new Object[2];
        RequestDispatcher.dispatchGet(activity, KuUtil.getGameSdkRequestUrl() + path,
                new ApiKuSdkRequestCallback(activity, (code, message, map) -> {
                    answer[0] = code;
                    answer[1] = map;
                }) {
                    @Override
                    public void setDataMap(KuInitInfo kuInitInfo, HashMap<String, Object> dataMap) {
                        // The extra fields go into the data map, so they are signed and sent with
                        // the rest.
                        dataMap.putAll(fields);
                    }

                    @Override
                    public void onNetErrOkCallback() {
                    }
                }, 10011);
        // Waits up to 10 seconds, running queued main-looper tasks each pass so a callback posted
        // there can run.
        long end = System.currentTimeMillis() + 10000;
        while (answer[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        // After a timeout, both entries are still null.
        return answer;
    }

    @Test
    public void valuesWithFormCharactersArriveIntactUnderAValidSignatureAndTheAnswerIsDecoded() {
        Map<String, Object> fields = new HashMap<>();
        fields.put("actionType", 3);
        // Space, &, =, + and % all have meaning in form encoding, so any encoding mistake would
        // change this value.
        fields.put("ext", "{\"a\":\"b c&d=e+f%\"}");
        Object[] answer = send("/reportAction", fields);

        // Code 0 together with the decoded map means the request succeeded.
        assertEquals(0, answer[0]);
        assertEquals("success", ((Map<?, ?>) answer[1]).get("requestMessage"));
        List<Map<String, String>> received = server.received("/reportAction");
        // Checks the latest request the server received at that path.
        Map<String, String> last = received.get(received.size() - 1);
        assertEquals("{\"a\":\"b c&d=e+f%\"}", last.get("ext"));
        // Numbers arrive on the server as their decimal text.
        assertEquals("3", last.get("actionType"));
    }

    @Test
    public void anAnswerNotInTheWireEncodingIsAFailedRequest() {
        Map<String, Object> fields = new HashMap<>();
        fields.put("type", 1);
        Object[] answer = send("/agreement", fields);

        // This answer is not in the wire encoding, so decoding fails with code 10000 and no map.
        assertEquals(10000, answer[0]);
        assertNull(answer[1]);
    }
}
