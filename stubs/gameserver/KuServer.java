package gameserver;

import com.android.billingclient.api.BillingClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.hms.iap.Iap;
import com.jz.overseasdk.util.KuUtil;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

/**
 * Stand-in for the Ku SDK's game server on 127.0.0.1:18082 (the config's ku_sdk_url). It answers
 * the signed form posts of api.KuApiRequest on their paths and the BI heartbeat (GET /bi/), keeps
 * every request, the accounts, their tokens and the orders in memory, and answers in the encoding
 * that ApiKuRequestCallback decodes: the JSON text's UTF-8 bytes as upper-case hex, each character
 * XOR 0x0A. /agreement answers plain HTML. A store purchase is confirmed only for an order of the
 * account that buys the order's product, and only once the store (the Play Billing or HMS IAP
 * stand-in of this process) confirms that it made that purchase of that product. With web pay switched
 * on, an order's answer names its pay page ("ou", /webpay/ORDER), whose Google Play choice calls the
 * pay plugin's script object with the order's product.
 */
public class KuServer extends GameServer<KuServer> {
    public static final int PORT = 18082;
    private static final Map<String, String> THIRD_PARTY =
            Map.of("3", "facebook", "4", "google", "6", "line", "8", "twitter", "9", "huawei");
    private static final String[] BIND_FLAGS = {"account", "facebook", "google", "twitter", "huawei"};

    private final String apiKey;
    /** Every request's fields plus "path", role and action reports among them. */
    public final List<Map<String, String>> received = new ArrayList<>();
    public final List<Account> accounts = new ArrayList<>();
    private final Map<String, Account> byName = new HashMap<>();
    private final Map<String, Account> byToken = new HashMap<>();
    private final Map<String, Account> byThirdParty = new HashMap<>();
    public final Map<String, Map<String, String>> orders = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int lastUserId = 10000;
    private int minVersionCode;
    private boolean webPay;

    private static class Account {
        String id, name, password, type, token, accessToken;
        String status = "0", blackMessage = "";
        final Set<String> binds = new HashSet<>();

        @Override
        public String toString() {
            return "{userId=" + id + ", username=" + name + ", type=" + type + ", binds=" + binds
                    + ("1".equals(status) ? ", banned: " + blackMessage : "") + "}";
        }
    }

    /** The game's API key is the one its config asset holds. */
    public KuServer() throws IOException {
        super(PORT);
        apiKey = config("ku_sdk_apikey");
    }

    /** A value of the game's Ku config asset. */
    public static String config(String key) throws IOException {
        String config = new String(Files.readAllBytes(Paths.get("src/main/assets/ku_sdk_config.json")),
                StandardCharsets.UTF_8);
        return JsonParser.parseString(config).getAsJsonObject().get(key).getAsString();
    }

    /** Clients whose build version code is below this get a forced update at init. */
    public synchronized void setMinVersionCode(int versionCode) {
        minVersionCode = versionCode;
    }

    /** Orders made from now on are paid on the server's pay page (the pay plugin's), or not. */
    public synchronized void setWebPay(boolean on) {
        webPay = on;
    }

    /** Later logins of the account answer the ban status with this message. */
    public synchronized void ban(String username, String message) {
        Account account = byName.get(username);
        if (account == null) {
            throw new IllegalArgumentException("no account " + username);
        }
        account.status = "1";
        account.blackMessage = message;
    }

    /** The fields of each request that the path got, in order. */
    public synchronized List<Map<String, String>> received(String path) {
        List<Map<String, String>> result = new ArrayList<>();
        for (Map<String, String> request : received) {
            if (path.equals(request.get("path"))) {
                result.add(request);
            }
        }
        return result;
    }

    @Override
    void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = FusionServer.parseForm(form(exchange));
        String path = exchange.getRequestURI().getPath();
        String body;
        synchronized (this) {
            Map<String, String> kept = new LinkedHashMap<>(params);
            kept.put("path", path);
            received.add(kept);
            body = answer(path, params, exchange);
        }
        send(exchange, 200, body.startsWith("<") ? "text/html" : "text/plain", body);
    }

    private String answer(String path, Map<String, String> params, HttpExchange exchange) {
        if ("/bi/".equals(path)) {
            return encode(ok());
        }
        if (path.startsWith("/webpay/") && orders.containsKey(path.substring(8))) {
            Map<String, String> order = orders.get(path.substring(8));
            return "<html><body><h3>" + order.get("productName") + "</h3><p>Order " + path.substring(8) + "</p>"
                    + "<p><a href=\"javascript:TpOpenController.onGooglePay('" + order.get("productId") + "')\">Google Play</a></p>"
                    + "<p><a href=\"javascript:TpOpenController.closePage()\">Close</a></p></body></html>";
        }
        String sign = params.remove("requestSign");
        if (sign == null || !sign.equals(KuUtil.stringToMD5(FusionServer.signString(params) + apiKey))) {
            return encode(error(10003, "requestSign does not match"));
        }
        if ("/agreement".equals(path)) {
            return "2".equals(params.get("type"))
                    ? "<html><body><h3>Terms of Service</h3><p>Play fair; one account per player.</p></body></html>"
                    : "<html><body><h3>Privacy Policy</h3><p>We keep your account name and device id.</p></body></html>";
        }
        return encode(answer(path, params, "http://" + exchange.getRequestHeaders().getFirst("Host"),
                exchange.getRemoteAddress().getAddress().getHostAddress()));
    }

    private Map<String, Object> answer(String path, Map<String, String> params, String base, String clientIp) {
        switch (path) {
            case "/initApp":
                return init(params, base, clientIp);
            case "/registerAccount":
                return register(params);
            case "/loginApplication":
                return login(params);
            case "/reportAction":
            case "/pushToken":
                return ok();
            case "/share":
                Map<String, Object> share = ok();
                share.put("share_url", "https://play.google.com/store/apps/details?id=com.alvivex.tgbtctw");
                share.put("des", "Join me in the game!");
                return share;
        }
        Account account = byToken.get(params.get("loginToken"));
        if (account == null) {
            return error(10009, "login token is not valid");
        }
        switch (path) {
            case "/bindAccount":
                return bind(account, params);
            case "/changePassword":
                account.password = params.get("nPassword");
                return ok();
            case "/cancelledAccount":
                byName.remove(account.name);
                byToken.remove(account.token);
                byThirdParty.values().removeIf(bound -> bound == account);
                accounts.remove(account);
                return ok();
            case "/reportRole":
                return ok();
            case "/googleOrderVerify":
                Map<String, String> verified = paidOrder(account, params.get("signedData"), "obfuscatedProfileId", BillingClient::productBought);
                if (verified == null) {
                    return error(10016, "payment not confirmed");
                }
                Map<String, Object> receipt = ok();
                receipt.put("productType", "3".equals(verified.get("payType")) ? 3 : 1);
                return receipt;
            case "/googlePayNotify":
                return deliver(paidOrder(account, params.get("payData"), "obfuscatedProfileId", BillingClient::productBought), params.get("payData"));
            case "/HuaweilePayNotify":
                return deliver(paidOrder(account, params.get("inAppPurchaseData"), "developerPayload", Iap::productBought),
                        params.get("inAppPurchaseData"));
            case "/createOrder":
                String orderId = "KU" + (100000 + orders.size() + 1);
                Map<String, String> order = new HashMap<>(params);
                order.put("userId", account.id);
                orders.put(orderId, order);
                Map<String, Object> answer = ok();
                answer.put("orderId", orderId);
                if (webPay) {
                    answer.put("ou", base + "/webpay/" + orderId);
                }
                return answer;
            default:
                return error(10404, "unknown path " + path);
        }
    }

    private Map<String, Object> init(Map<String, String> params, String base, String clientIp) {
        Map<String, Object> answer = ok();
        if (Integer.parseInt(params.get("buildVersionNum")) < minVersionCode) {
            answer.put("version_status", 1);
            answer.put("version_name", "1." + minVersionCode);
            answer.put("size", "96 MB");
            answer.put("download_url", "market://details?id=com.alvivex.tgbtctw");
            return answer;
        }
        answer.put("version_status", 0);
        answer.put("channelName", "mike");
        answer.put("creative", "");
        answer.put("huai_snid", params.get("mobileChannel"));
        answer.put("huai_gameid", params.get("mobileGameId"));
        answer.put("huai_biurl", base + "/bi");
        answer.put("huai_everytime", 60);
        answer.put("ipStr", clientIp);
        answer.put("facebookEvent", 1);
        return answer;
    }

    private Map<String, Object> register(Map<String, String> params) {
        String name = params.get("username");
        String password;
        if (name.isEmpty()) {
            name = "guest" + (lastUserId + 1);
            password = String.valueOf(10000000 + random.nextInt(90000000));
        } else if (byName.containsKey(name)) {
            return error(10013, "account name is taken");
        } else {
            password = new String(HexFormat.of().parseHex(params.get("password")), StandardCharsets.UTF_8);
        }
        // A named account is an SDK account (login type 2), whatever register type is sent.
        Account account = newAccount(params.get("username").isEmpty() ? params.get("registerType") : "2");
        account.name = name;
        account.password = password;
        byName.put(name, account);
        if ("2".equals(account.type)) {
            account.binds.add("account");
        }
        Map<String, Object> answer = loggedIn(account, false);
        answer.put("password", password);
        return answer;
    }

    private Map<String, Object> login(Map<String, String> params) {
        String type = params.get("loginUserType");
        Account account;
        if ("7".equals(type)) {
            account = byToken.get(params.get("loginToken"));
            if (account == null) {
                return error(10009, "login token is not valid");
            }
            return loggedIn(account, true);
        }
        if (THIRD_PARTY.containsKey(type)) {
            JsonObject ext = JsonParser.parseString(params.get("userExt")).getAsJsonObject();
            String key = type + "/" + ext.get("accountID").getAsString();
            account = byThirdParty.get(key);
            if (account == null) {
                account = newAccount(type);
                account.name = ext.has("accountName") ? ext.get("accountName").getAsString() : key;
                account.binds.add(THIRD_PARTY.get(type));
                byThirdParty.put(key, account);
            }
        } else {
            account = byName.get(params.get("username"));
            if (account == null) {
                return error(10014, "account does not exist");
            }
            if (!account.password.equals(params.get("password"))) {
                return error(10011, "wrong password");
            }
        }
        return loggedIn(account, true);
    }

    private Map<String, Object> bind(Account account, Map<String, String> params) {
        String type = params.get("bindType");
        if (THIRD_PARTY.containsKey(type)) {
            String key = type + "/" + JsonParser.parseString(params.get("userExt")).getAsJsonObject()
                    .get("accountID").getAsString();
            if (byThirdParty.containsKey(key)) {
                return error(10013, "already bound to an account");
            }
            byThirdParty.put(key, account);
            account.binds.add(THIRD_PARTY.get(type));
        } else {
            String name = params.get("username");
            if (byName.containsKey(name) && byName.get(name) != account) {
                return error(10013, "account name is taken");
            }
            byName.remove(account.name);
            account.name = name;
            account.password = params.get("password");
            account.binds.add("account");
            byName.put(name, account);
        }
        account.type = type;
        return loggedIn(account, false);
    }

    /**
     * The account's order that a store purchase pays: the purchase names the order under orderKey
     * and buys its product, and the store, asked by the purchase token, made that purchase of that
     * product. Else null.
     */
    private Map<String, String> paidOrder(Account account, String purchase, String orderKey, Function<String, String> store) {
        JsonObject json = JsonParser.parseString(purchase).getAsJsonObject();
        Map<String, String> order = json.has(orderKey) ? orders.get(json.get(orderKey).getAsString()) : null;
        String productId = json.get("productId").getAsString();
        return order != null && account.id.equals(order.get("userId")) && order.get("productId").equals(productId)
                && productId.equals(store.apply(json.get("purchaseToken").getAsString())) ? order : null;
    }

    /** An order is delivered once, to the first purchase that pays it; telling it again is fine. */
    private static Map<String, Object> deliver(Map<String, String> order, String purchase) {
        String token = JsonParser.parseString(purchase).getAsJsonObject().get("purchaseToken").getAsString();
        if (order == null || !token.equals(order.getOrDefault("paid", token))) {
            return error(10016, "payment not confirmed");
        }
        order.put("paid", token);
        return ok();
    }

    private Account newAccount(String type) {
        Account account = new Account();
        accounts.add(account);
        account.id = String.valueOf(++lastUserId);
        account.type = type;
        return account;
    }

    /** The account's tokens (made at its first login) and the fields the client keeps of it. */
    private Map<String, Object> loggedIn(Account account, boolean numericUserId) {
        if (account.token == null) {
            account.token = UUID.randomUUID().toString();
            account.accessToken = UUID.randomUUID().toString();
            byToken.put(account.token, account);
        }
        Map<String, Object> answer = ok();
        answer.put("userId", numericUserId ? (Object) Integer.valueOf(account.id) : account.id);
        answer.put("username", account.name);
        answer.put("loginToken", account.token);
        answer.put("loginAccessToken", account.accessToken);
        answer.put("loginUserType", account.type);
        answer.put("isBind", account.binds.isEmpty() ? 2 : 1);
        answer.put("userStatus", account.status);
        answer.put("blackMessage", account.blackMessage);
        for (String flag : BIND_FLAGS) {
            answer.put(flag, account.binds.contains(flag) ? "1" : "0");
        }
        return answer;
    }

    private static String encode(Map<String, Object> answer) {
        StringBuilder text = new StringBuilder();
        byte[] json = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        for (char c : HexFormat.of().withUpperCase().formatHex(json).toCharArray()) {
            text.append((char) (c ^ 0x0A));
        }
        return text.toString();
    }

    private static Map<String, Object> ok() {
        return error(0, "success");
    }

    private static Map<String, Object> error(int code, String message) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("requestCode", code);
        answer.put("requestMessage", message);
        return answer;
    }
}
