package gameserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the game's fusion server on 127.0.0.1:18081. It answers the fusion client's signed
 * form posts (field "method": init, login, createAndroidOrder, reportRole, reportAction), the BI
 * heartbeat (GET /bi/) and the pay notices (POST /notify..., such as qoo's /Notify/qooConsumeOrder),
 * and keeps in memory every request it is sent, the accounts, sessions and orders it makes. A pay
 * notice is confirmed with the running GarveVio store stand-in: the purchase is paid, not yet
 * consumed, bought for one of this server's orders by that order's user; it is then consumed there.
 * Init answers the version status that the operator sets (0 up to date, 1 forced, 2 optional update).
 */
public class FusionServer extends GameServer<FusionServer> {
    public static final int PORT = 18081;
    /** The registered game: its id, the key that signs its requests, and its channels by id. */
    private static final String GAME_ID = "1001";
    private static final String API_KEY = "a3f1c9e47b2d4e8a";
    private static final Map<String, String> CHANNELS = Map.of("1", "mike", "2", "qoo");

    /** Every request as sent: its fields plus "path". */
    public final List<Map<String, String>> received = Collections.synchronizedList(new ArrayList<>());
    /** Accounts by channel id and channel user id. */
    public final Map<String, Map<String, Object>> accounts = new ConcurrentHashMap<>();
    /** Logged-in accounts by fusion token. */
    private final Map<String, Map<String, Object>> sessions = new ConcurrentHashMap<>();
    public final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    private final AtomicInteger lastUserId = new AtomicInteger(100000);
    private final AtomicInteger lastOrder = new AtomicInteger();
    private volatile int versionStatus;
    private volatile String versionName = "";

    public FusionServer() {
        super(PORT);
    }

    /** Init answers this version status from now on, with the newer version's name. */
    public void setVersionStatus(int status, String newerVersionName) {
        versionName = newerVersionName;
        versionStatus = status;
    }

    void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = parseForm(form(exchange));
        String path = exchange.getRequestURI().getPath();
        Map<String, String> kept = new LinkedHashMap<>(params);
        kept.put("path", path);
        received.add(kept);

        Map<String, Object> answer;
        if (path.startsWith("/bi")) {
            answer = ok();
        } else if (!API_KEY.equals(apiKey(params))) {
            answer = error(4, "unknown game");
        } else if (!md5(signString(params) + API_KEY).equals(params.get("sign"))) {
            answer = error(1, "sign error");
        } else if (path.toLowerCase().startsWith("/notify")) {
            answer = consume(JsonParser.parseString(params.get("ext")).getAsJsonObject());
        } else {
            answer = answer(params, exchange);
        }
        send(exchange, 200, "application/json", new Gson().toJson(answer));
    }

    private Map<String, Object> answer(Map<String, String> params, HttpExchange exchange) {
        String method = String.valueOf(params.get("method"));
        String channelName = CHANNELS.get(params.get("channelId"));
        if ("init".equals(method)) {
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            Map<String, Object> biKeys = new HashMap<>();
            biKeys.put("huai_gameid", params.get("gameId"));
            biKeys.put("huai_snid", params.get("channelId"));
            biKeys.put("huai_everytime", 60);
            biKeys.put("huai_biurl", base + "/bi");
            Map<String, Object> data = new HashMap<>();
            data.put("ipStr", exchange.getRemoteAddress().getAddress().getHostAddress());
            data.put("bi_keys", biKeys);
            data.put("versionStatus", versionStatus);
            data.put("version_name", versionName);
            data.put("size", "96 MB");
            data.put("downloadUrl", "market://details?id=com.alvivex.tgbtctw");
            data.put("channelName", channelName);
            data.put("creative", "");
            return ok(data);
        }
        if ("login".equals(method)) {
            JsonObject channelAccount = JsonParser.parseString(params.get("ext")).getAsJsonObject();
            if (channelAccount.has("data")) { // a signed store login: its data names the user
                channelAccount = JsonParser.parseString(channelAccount.get("data").getAsString()).getAsJsonObject();
            }
            String channelUid = channelAccount.has("userId") ? channelAccount.get("userId").getAsString()
                    : channelAccount.has("accountID") ? channelAccount.get("accountID").getAsString()
                    : channelAccount.get("user_id").getAsString();
            Map<String, Object> account = accounts.get(params.get("channelId") + "/" + channelUid);
            String firstLogin = account == null ? "0" : "1";
            if (account == null) {
                account = new HashMap<>();
                account.put("userId", lastUserId.incrementAndGet());
                account.put("username", channelName + "_" + channelUid);
                account.put("channelUid", channelUid);
                account.put("channelName", channelName);
                accounts.put(params.get("channelId") + "/" + channelUid, account);
            }
            String token = UUID.randomUUID().toString();
            sessions.put(token, account);
            Map<String, Object> data = new HashMap<>(account);
            data.put("token", token);
            data.put("accessToken", md5(token + API_KEY));
            data.put("ext", Map.of("already_login", firstLogin));
            return ok(data);
        }
        Map<String, Object> account = sessions.get(String.valueOf(params.get("token")));
        if ("reportAction".equals(method)) {
            return ok();
        }
        if (account == null) {
            return error(2, "token invalid");
        }
        if ("reportRole".equals(method)) {
            return ok();
        }
        if ("createAndroidOrder".equals(method)) {
            String orderId = GAME_ID + String.format("%08d", lastOrder.incrementAndGet());
            Map<String, String> order = new HashMap<>(params);
            order.put("orderId", orderId);
            order.put("userId", String.valueOf(account.get("userId")));
            order.put("status", "created");
            orders.put(orderId, order);
            Map<String, Object> data = new HashMap<>();
            data.put("orderId", orderId);
            data.put("notifyUrl", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/notify");
            data.put("ext", Map.of("appleProductid", params.get("productId")));
            return ok(data);
        }
        return error(3, "unknown method " + method);
    }

    /** The store's purchase ext {fid, token}, confirmed and consumed with the store stand-in. */
    private Map<String, Object> consume(JsonObject ext) {
        GarveVioServer store = (GarveVioServer) RUNNING.get(GarveVioServer.PORT);
        if (store == null) {
            return error(5, "store unreachable");
        }
        String purchaseId = ext.get("fid").getAsString();
        synchronized (store) {
            org.json.JSONObject purchase = store.orders.get(purchaseId);
            Map<String, String> order = purchase == null ? null : orders.get(purchase.optString("cpOrderId"));
            Map<String, Object> account = order == null ? null : accounts.get(order.get("channelId") + "/" + purchase.optString("user"));
            if (account == null || !String.valueOf(account.get("userId")).equals(order.get("userId"))
                    || !store.consume(purchaseId, ext.get("token").getAsString())) {
                return error(6, "order not confirmed");
            }
            order.put("status", "paid");
        }
        return ok();
    }

    private static String apiKey(Map<String, String> params) {
        return GAME_ID.equals(params.get("gameId")) && CHANNELS.containsKey(params.get("channelId")) ? API_KEY : null;
    }

    /** The signed text: every field but "sign", ordered by name, as name=value joined by "&". */
    static String signString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (!"sign".equals(entry.getKey())) {
                sb.append(sb.length() > 0 ? "&" : "").append(entry.getKey()).append("=").append(entry.getValue());
            }
        }
        return sb.toString();
    }

    static String md5(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, String> parseForm(String form) {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static Map<String, Object> ok() {
        return ok(new HashMap<>());
    }

    private static Map<String, Object> ok(Map<String, Object> data) {
        Map<String, Object> answer = error(0, "");
        answer.put("data", data);
        return answer;
    }

    private static Map<String, Object> error(int code, String message) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("errorCode", code);
        answer.put("errorMsg", message);
        return answer;
    }
}
