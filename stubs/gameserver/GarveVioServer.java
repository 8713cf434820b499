package gameserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the GarveVio store server on 127.0.0.1:18083: the sync, the account and token
 * check (a licence server: it always answers not purchased), the pay token, products, purchases
 * and consume, the SDK business paths (products, latest version, usage reports), the web login
 * (/connection/sdk/*, guest or third-party, a local test user) and the web checkout, whose payment
 * never goes through: an order is paid only by a test's own call to {@link #pay}. Every answer is
 * {"code","message","data","signature","algorithm"}, the data signed with this server's fixed test
 * key, whose public half is the manifest meta-data com.garvevio.PUBLIC_KEY. Requests of the SDK
 * must carry a valid X-Sign. Accounts, tokens, orders and reports are kept in memory.
 */
public class GarveVioServer extends GameServer<GarveVioServer> {
    public static final int PORT = 18083;
    public static final int LATEST_SDK_VERSION = 302;
    private static final String PRIVATE_KEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgEAAoGBAJWBpkZpcdCGVjvkteEs9hVVtwRVoMpZMCFNLUGqhivmHopyUZ7WmGdQkHFH3aLzvQzLkrgXAqv7ncltK+B2nY0kOf4qVjh10AYWuVGD2r2Eik1oj2S3PnAk14TwqZhJzrmTnUcJ2y/8kkQRfmZKXBLAoVUXARrtUKQycaQEUmL/AgMBAAECgYBYm8CqlrAoAJZ3ZPQPAxDOUEDqRr3Hb9jAw/cApkpjFj4fm+WYGGO3R95z5T4M6Byxyq2ogarJt5Uq3pNUs7hoGJlQa64chnUT7eSXPUhgTGZYWYLMumi3G01Q5rvJa9DqtcYxzUsnmR/tvhvcemeAHWEgwfNbp40xttnRhU+m8QJBAMV6IJSu6Zyz4SATzIIwkEmfbnTJ6CfQFOGDdHtGnEH4Ypz6KHuIAnpqUs6MDf30mrSUEvbe2rxbVbBkLrnL0GsCQQDB0CocRhegZ8BlA0J60cbozhPMWdFPX0RJj3xSxGii8WlIA7Qrqt5++30DPhiCyqg4VXP8A/Lmx5xiePcEXYy9AkEAleLnfdLxL+Z8NkuwyxQvQCJJxU1G74kJgE21iKgEjDIKL1nUhkaqkt3Gsk0thZc2IV/OsSBfZ93vQS4ZJR6ktwJAdqu/HRDN5qmgZDlau1k3MdT8ymM0hiUO6vuwY/1fFGY80Jtz9kjpc1cJdLLQz0THO7cXDXhdgnE2kBUBKusdAQJBALVQAfWDSpr2nQmTiKTdv1uH66uxNDvExlH+U78BccWrR/mVv47DvcQIMItl1viYA6DmabTIXkwoeBnLqY+recw=";
    private static final String[] SIGNED_HEADERS = {"X-Package-Id", "X-Device-Model", "X-Device-Id", "X-Device-UUID", "X-Device-OS", "X-Device"};

    /** Usage records received, from reports and pay-token requests. */
    public final List<JSONObject> reports = Collections.synchronizedList(new ArrayList<>());
    /** Accounts by user id: user_id, token (login token), email once bound; guests have none. */
    public final Map<String, JSONObject> users = new HashMap<>();
    /** Web login sessions by login token: the user id once finished, "" while pending. */
    private final Map<String, String> logins = new HashMap<>();
    private final Map<String, String> accessTokens = new HashMap<>();
    /** Orders by id: purchase_id, product_id, user, token, cpOrderId, developerPayload, paid, consumed. */
    public final Map<String, JSONObject> orders = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, JSONObject> products = new LinkedHashMap<>();
    private final Set<Long> issued = new HashSet<>();
    private final Map<String, Integer> storeAppIds = new HashMap<>();
    private final String fallbackUrl;
    private int lastUserId = 10000;

    public GarveVioServer() {
        this(PORT, null);
    }

    /**
     * fallbackUrl, when set, is handed to clients by the sync as the backup domain.
     */
    public GarveVioServer(int port, String fallbackUrl) {
        super(port);
        this.fallbackUrl = fallbackUrl;
        addProduct("gem_60", "60 Gems", "A pouch of 60 gems", "0.99");
        addProduct("gem_330", "330 Gems", "A chest of 330 gems", "4.99");
    }

    public String url() {
        return "http://127.0.0.1:" + boundPort();
    }

    /** Marks an order paid; the checkout itself never does. */
    public synchronized void pay(String orderId) throws JSONException {
        orders.get(orderId).put("paid", true);
    }

    /** A game server consumes a purchase: false unless it is paid, not yet consumed and bought with that token. */
    synchronized boolean consume(String purchaseId, String token) {
        JSONObject order = orders.get(purchaseId);
        if (order == null || !order.optBoolean("paid") || order.optBoolean("consumed") || !order.optString("token").equals(token)) {
            return false;
        }
        try {
            order.put("consumed", true);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    private void addProduct(String id, String name, String description, String amount) {
        try {
            products.put(id, new JSONObject().put("product_id", id).put("name", name)
                    .put("description", description).put("amount", amount).put("currency", "USD"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = FusionServer.parseForm(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            params.putAll(FusionServer.parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        try {
            if (path.equals("/connection/sdk/login") || path.equals("/connection/sdk/third")
                    || path.equals("/connection/sdk/bind") || path.equals("/web/check-out") || path.startsWith("/sdk/pay/payment/")) {
                send(exchange, 200, "text/html", page(path, params, base));
            } else if (!signOf(exchange, exchange.getRequestHeaders().getFirst("X-Sign-Method")).equals(exchange.getRequestHeaders().getFirst("X-Sign"))) {
                send(exchange, 200, "application/json", error(401, "sign error"));
            } else {
                Object data = answer(path, params, exchange, base);
                send(exchange, 200, "application/json", data instanceof String ? (String) data : signed(exchange, data));
            }
        } catch (Exception e) {
            send(exchange, 500, "application/json", error(500, String.valueOf(e.getMessage())));
        }
    }

    /** The data of an SDK request, or the error text to send as is. */
    private Object answer(String path, Map<String, String> params, HttpExchange exchange, String base) throws Exception {
        JSONObject user = users.get(accessTokens.get(exchange.getRequestHeaders().getFirst("X-User-Token")));
        if (path.equals("/sync")) {
            String pkg = exchange.getRequestHeaders().getFirst("X-Package-Id");
            storeAppIds.putIfAbsent(pkg, 1000 + storeAppIds.size() + 1);
            long since = Long.parseLong(params.getOrDefault("issued", "0"));
            return new JSONObject().put("store_app_id", storeAppIds.get(pkg)).put("store_url", base + "/app/")
                    .put("payment_url", base).put("sso_url", base).put("sdk_fallback_url", fallbackUrl == null ? "" : fallbackUrl)
                    .put("reset", since != 0 && !issued.contains(since) ? "1" : "0").put("report", "1");
        } else if (path.startsWith("/users/")) {
            JSONObject account = users.get(path.substring("/users/".length()));
            if (account == null || !account.getString("token").equals(params.get("userLoginToken"))) {
                return error(401, "invalid login token");
            }
            long now = System.currentTimeMillis() / 1000;
            issued.add(now);
            return new JSONObject().put("user_id", account.getString("user_id")).put("issued", now).put("purchased", false);
        } else if (path.equals("/payment/auth")) {
            JSONObject account = users.get(params.get("play_user_id"));
            if (params.containsKey("userLoginToken") && (account == null || !account.getString("token").equals(params.get("userLoginToken")))) {
                return error(401, "invalid login token");
            }
            if (account == null) {
                account = newUser(params.get("play_user_id"));
            }
            keepReport(params.get("report"));
            String token = UUID.randomUUID().toString().replace("-", "");
            accessTokens.put(token, account.getString("user_id"));
            return new JSONObject().put("access_token", token).put("expire_in", 7200);
        } else if (path.equals("/api/open-v2/sdk-business/latestVersion")) {
            return new JSONObject().put("version_code", LATEST_SDK_VERSION);
        } else if (path.equals("/api/open-v2/sdk-business/report/waste")) {
            return new JSONObject().put("received", keepReport(params.get("report")));
        } else if (path.startsWith("/connection/sdk/")) {
            return connection(path, params, exchange, base);
        } else if (user == null) {
            return error(8001, "token disabled");
        } else if (path.equals("/payment/products")) {
            return new JSONArray(products.values());
        } else if (path.equals("/api/open-v2/sdk-business/products")) {
            List<JSONObject> all = new ArrayList<>(products.values());
            int size = Integer.parseInt(params.get("size"));
            int from = Math.min(all.size(), Math.max(0, Integer.parseInt(params.get("page")) - 1) * size);
            return new JSONArray(all.subList(from, Math.min(all.size(), from + size)));
        } else if (path.startsWith("/api/open-v2/sdk-business/products/")) {
            JSONObject product = products.get(path.substring(path.lastIndexOf('/') + 1));
            return product == null ? error(404, "product not found") : product;
        } else if (path.equals("/payment/purchases")) {
            String only = params.getOrDefault("productIds", "");
            JSONArray list = new JSONArray();
            for (JSONObject order : orders.values()) {
                if (order.getString("user").equals(user.getString("user_id")) && order.getBoolean("paid") && !order.getBoolean("consumed")
                        && (only.isEmpty() || List.of(only.split(",")).contains(order.getString("product_id")))) {
                    list.put(order);
                }
            }
            return list;
        }
        String[] parts = path.split("/");
        JSONObject order = parts.length > 3 ? orders.get(parts[3]) : null;
        if (order == null || !order.getString("user").equals(user.getString("user_id"))) {
            return error(404, "purchase not found");
        } else if (!order.getBoolean("paid")) {
            return error(10003, "unpaid");
        } else if (parts.length == 4) {
            return order;
        } else if (!order.getString("token").equals(params.get("token"))) {
            return error(401, "invalid purchase token");
        }
        order.put("consumed", true);
        return new JSONObject().put("purchase_id", order.getString("purchase_id")).put("consumed", true);
    }

    private Object connection(String path, Map<String, String> params, HttpExchange exchange, String base) throws JSONException {
        String loginToken = params.getOrDefault("loginToken", "");
        if (path.equals("/connection/sdk/start")) {
            if (!logins.containsKey(loginToken)) {
                loginToken = UUID.randomUUID().toString().replace("-", "");
                logins.put(loginToken, "");
            }
            JSONObject data = new JSONObject().put("loginToken", loginToken).put("url", base + "/connection/sdk/login?loginToken=" + loginToken);
            JSONObject account = users.get(logins.get(loginToken));
            return account == null ? data.put("type", "PENDING") : data.put("type", "SUCCESS").put("result", loginResult(account, base));
        } else if (path.equals("/connection/sdk/result")) {
            if ("guest".equals(params.get("as")) && "".equals(logins.get(loginToken))) {
                logins.put(loginToken, newUser(null).getString("user_id"));
            }
            JSONObject account = users.get(logins.get(loginToken));
            return account == null ? error(401, "login not finished") : loginResult(account, base);
        } else if (path.equals("/connection/sdk/user-info")) {
            JSONObject account = userByLoginToken(params.get("token"));
            return account == null ? new JSONObject().put("type", "FAIL")
                    : new JSONObject().put("type", "SUCCESS").put("result", loginResult(account, base));
        }
        return error(404, "not found");
    }

    private JSONObject loginResult(JSONObject account, String base) throws JSONException {
        boolean bound = account.has("email");
        return new JSONObject().put("user_id", account.getString("user_id")).put("token", account.getString("token"))
                .put("bindedReward", bound ? 1 : 0)
                .put("bindEmailUrl", bound ? "" : base + "/connection/sdk/bind?token=" + account.getString("token"));
    }

    private JSONObject newUser(String id) throws JSONException {
        JSONObject account = new JSONObject().put("user_id", id != null ? id : String.valueOf(++lastUserId))
                .put("token", UUID.randomUUID().toString().replace("-", ""));
        users.put(account.getString("user_id"), account);
        return account;
    }

    private JSONObject userByLoginToken(String token) throws JSONException {
        for (JSONObject account : users.values()) {
            if (account.getString("token").equals(token)) {
                return account;
            }
        }
        return null;
    }

    private int keepReport(String report) throws JSONException {
        if (report == null || report.isEmpty()) {
            return 0;
        }
        JSONArray records = new JSONArray(new String(Base64.getDecoder().decode(report), StandardCharsets.UTF_8));
        for (int i = 0; i < records.length(); i++) {
            reports.add(records.getJSONObject(i));
        }
        return records.length();
    }

    /** The web pages: login, third-party sign-in, email binding, checkout and the payment step. */
    private String page(String path, Map<String, String> params, String base) throws JSONException {
        String loginToken = params.get("loginToken");
        if (path.equals("/connection/sdk/login")) {
            return link(base + "/connection/sdk/result?loginToken=" + loginToken + "&as=guest", "Play as guest")
                    + link(base + "/connection/sdk/third?loginToken=" + loginToken, "Sign in with a third-party account");
        } else if (path.equals("/connection/sdk/third")) {
            if (!"".equals(logins.get(loginToken))) {
                return "<p>Unknown login</p>";
            }
            JSONObject account = newUser(null).put("email", "player" + (lastUserId) + "@third.example");
            logins.put(loginToken, account.getString("user_id"));
            return "<p>Signed in as " + account.getString("email") + ". Return to the game.</p>";
        } else if (path.equals("/connection/sdk/bind")) {
            JSONObject account = userByLoginToken(params.get("token"));
            boolean empty = params.getOrDefault("email", "").trim().isEmpty();
            if (account != null && !empty) {
                account.put("email", params.get("email"));
                return "<p>Email bound</p>" + link(base + "/payment/close", "Continue");
            }
            return (params.containsKey("email") ? "<p>Enter an email address.</p>" : "")
                    + "<form action=\"" + base + "/connection/sdk/bind\"><input type=\"hidden\" name=\"token\" value=\"" + params.get("token")
                    + "\"><input name=\"email\"><button>Bind email</button></form>" + link(base + "/payment/close", "Not now");
        } else if (path.equals("/web/check-out")) {
            JSONObject account = users.get(accessTokens.get(params.get("token")));
            if (account == null || !products.containsKey(params.get("product_id"))) {
                return "<p>Unauthorized</p>";
            }
            String id = UUID.randomUUID().toString().replace("-", "");
            orders.put(id, new JSONObject().put("purchase_id", id).put("product_id", params.get("product_id"))
                    .put("user", account.getString("user_id")).put("token", UUID.randomUUID().toString().replace("-", ""))
                    .put("cpOrderId", params.getOrDefault("cpOrderId", "")).put("developerPayload", params.getOrDefault("developerPayload", ""))
                    .put("paid", false).put("consumed", false));
            return "<p>" + products.get(params.get("product_id")).getString("name") + "</p>"
                    + link(base + "/sdk/pay/payment/" + id + "?hook=1", "Pay")
                    + link(base + "/payment/pay/result?order_id=" + id + "&status=canceled", "Cancel");
        }
        String id = path.substring(path.lastIndexOf('/') + 1);
        return "<p>The payment was not completed.</p>" + link(base + "/payment/pay/result?order_id=" + id + "&status=unpaid", "Back");
    }

    private static String link(String href, String text) {
        return "<p><a href=\"" + href + "\">" + text + "</a></p>";
    }

    /** The answer with its data signed as sent; the data is Base64 text when the client asks for encryption version 2. */
    private String signed(HttpExchange exchange, Object data) throws Exception {
        String method = "sha1".equals(exchange.getRequestHeaders().getFirst("X-Sign-Method")) ? "sha1" : "sha256";
        String text = data.toString();
        Signature signature = Signature.getInstance("sha1".equals(method) ? "SHA1withRSA" : "SHA256withRSA");
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        signature.initSign(key);
        signature.update(text.getBytes(StandardCharsets.UTF_8));
        boolean encoded = "2".equals(exchange.getRequestHeaders().getFirst("X-Enc-Version"));
        return new JSONObject().put("code", 200).put("message", "success")
                .put("data", encoded ? Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)) : data)
                .put("signature", Base64.getEncoder().encodeToString(signature.sign())).put("algorithm", method).toString();
    }

    /** The digest the SDK sends as X-Sign: the signed headers sorted, as key=value&amp;, then X-Time. */
    private static String signOf(HttpExchange exchange, String method) throws IOException {
        StringBuilder sb = new StringBuilder();
        TreeMap<String, String> values = new TreeMap<>();
        for (String name : SIGNED_HEADERS) {
            String value = exchange.getRequestHeaders().getFirst(name);
            values.put(name, value == null ? "" : value);
        }
        values.forEach((k, v) -> sb.append(k).append('=').append(v).append('&'));
        sb.append(exchange.getRequestHeaders().getFirst("X-Time"));
        try {
            byte[] digest = MessageDigest.getInstance("sha1".equals(method) ? "SHA-1" : "SHA-256").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%0" + digest.length * 2 + "x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static String error(int code, String message) {
        try {
            return new JSONObject().put("code", code).put("message", message).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
