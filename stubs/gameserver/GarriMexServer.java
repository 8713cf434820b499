package gameserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import net.garrimex.config.ApiEndpoints;

/**
 * Stand-in for the customer-service (GarriMex) server, a game server that is not rebuilt. It
 * speaks what net.garrimex sends: the appId header, the signature that SignInterceptor makes and
 * the body that BodyEncryptInterceptor seals, on ApiEndpoints' paths. It keeps the users it is
 * sent (login, profile, role, language, push token) in memory, with their tokens; replies put in
 * by reply() are the unread messages that the unread count reports. The entrance page (a page load,
 * so its appId is in the query) shows the entrance, the user's kept profile and role, and the replies.
 */
public class GarriMexServer extends GameServer<GarriMexServer> {
    public static final int PORT = 18084;

    private final String appId;
    private final String appSecret;
    /** Users by id: what login and updates sent (profile with the role, language, push token). */
    public final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    /** The agent replies by user id. */
    public final Map<String, List<String>> replies = new HashMap<>();

    public GarriMexServer(String appId, String appSecret) {
        super(PORT);
        this.appId = appId;
        this.appSecret = appSecret;
    }

    public synchronized JsonObject user(String userId) {
        return users.get(userId);
    }

    public synchronized void reply(String userId, String text) {
        replies.computeIfAbsent(userId, k -> new ArrayList<>()).add(text);
    }

    @Override
    void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] raw = exchange.getRequestBody().readAllBytes();
            if (exchange.getRequestURI().getPath().equals(ApiEndpoints.faqIndexPagePath)) {
                Map<String, String> query = FusionServer.parseForm(exchange.getRequestURI().getRawQuery());
                boolean known = appId.equals(query.get("appId"));
                send(exchange, known ? 200 : 403, "text/html", known ? entrance(query) : "<p>Unknown app</p>");
                return;
            }
            if (!appId.equals(exchange.getRequestHeaders().getFirst("appId"))) {
                send(exchange, 403, "unknown app");
                return;
            }
            boolean post = "POST".equals(exchange.getRequestMethod());
            String body = post && exchange.getRequestHeaders().containsKey("X-EV")
                    ? new String(open(raw), StandardCharsets.UTF_8) : new String(raw, StandardCharsets.UTF_8);
            if (!signatureMatches(exchange, post ? body : null)) {
                send(exchange, 401, "bad sign");
                return;
            }
            String path = exchange.getRequestURI().getPath();
            synchronized (this) {
                if (path.equals(ApiEndpoints.userLoginPath) && post) {
                    JsonObject sent = JsonParser.parseString(body).getAsJsonObject();
                    String userId = sent.get("userId").getAsString();
                    merge(users.computeIfAbsent(userId, k -> new JsonObject()), sent);
                    String token = UUID.randomUUID().toString();
                    tokens.put(token, userId);
                    send(exchange, 200, token);
                } else if (path.equals(ApiEndpoints.initSetPath) && post) {
                    String userId = tokenUser(exchange);
                    if (userId == null) {
                        send(exchange, 401, "no user");
                        return;
                    }
                    merge(users.get(userId), JsonParser.parseString(body).getAsJsonObject());
                    send(exchange, 200, "");
                } else if (path.equals(ApiEndpoints.taskCenterUnreadPath)) {
                    String userId = tokenUser(exchange);
                    String query = exchange.getRequestURI().getQuery();
                    if (userId == null || query == null || !query.equals("userId=" + userId)) {
                        send(exchange, 401, "no user");
                        return;
                    }
                    send(exchange, 200, replies.getOrDefault(userId, new ArrayList<>()).size());
                } else {
                    send(exchange, 404, "no such path");
                }
            }
        } catch (RuntimeException | GeneralSecurityException e) {
            send(exchange, 400, e.toString());
        }
    }

    private synchronized String entrance(Map<String, String> query) {
        StringBuilder page = new StringBuilder("<html><body><h3>Customer service</h3><p>Entrance ")
                .append(query.get("entranceId")).append("</p>");
        JsonObject user = users.get(query.get("userId"));
        if (user != null && user.has("profile")) {
            for (Map.Entry<String, JsonElement> entry : user.getAsJsonObject("profile").entrySet()) {
                page.append("<p>").append(entry.getKey()).append(": ").append(entry.getValue().isJsonPrimitive()
                        ? entry.getValue().getAsString() : entry.getValue().toString()).append("</p>");
            }
        }
        for (String reply : replies.getOrDefault(query.get("userId"), new ArrayList<>())) {
            page.append("<p>Agent: ").append(reply).append("</p>");
        }
        return page.append("</body></html>").toString();
    }

    private String tokenUser(HttpExchange exchange) {
        String auth = exchange.getRequestHeaders().getFirst("authentication");
        return auth == null || !auth.startsWith("Bearer ") ? null : tokens.get(auth.substring(7));
    }

    private static void merge(JsonObject kept, JsonObject sent) {
        for (Map.Entry<String, JsonElement> entry : sent.entrySet()) {
            JsonElement old = kept.get(entry.getKey());
            if (old != null && old.isJsonObject() && entry.getValue().isJsonObject()) {
                merge(old.getAsJsonObject(), entry.getValue().getAsJsonObject());
            } else {
                kept.add(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * hash("appId=..&nonce=..&timestamp=..&" + the URL-encoded query and "&" for GET, or
     * "body=" + the plain body otherwise + hash(appSecret + timestamp)).
     */
    private boolean signatureMatches(HttpExchange exchange, String body) throws GeneralSecurityException {
        String nonce = exchange.getRequestHeaders().getFirst("nonce");
        String timestamp = exchange.getRequestHeaders().getFirst("timestamp");
        String sign = exchange.getRequestHeaders().getFirst("sign");
        if (nonce == null || timestamp == null || sign == null) {
            return false;
        }
        StringBuilder sb = new StringBuilder("appId=" + appId + "&nonce=" + nonce + "&timestamp=" + timestamp + "&");
        String query = exchange.getRequestURI().getQuery();
        if (body == null && query != null && !query.isEmpty()) {
            sb.append(URLEncoder.encode(query, StandardCharsets.UTF_8)).append("&");
        } else if (body != null && !body.isEmpty()) {
            sb.append("body=").append(body);
        }
        return sign.equals(hex(sha256(sb + hex(sha256(appSecret + timestamp)))));
    }

    /**
     * The sealed body is a 12-byte nonce, then AES-GCM under SHA-256(appSecret).
     */
    private byte[] open(byte[] sealed) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(sha256(appSecret), "AES"), new GCMParameterSpec(128, sealed, 0, 12));
        return cipher.doFinal(sealed, 12, sealed.length - 12);
    }

    public static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static void send(HttpExchange exchange, int status, Object data) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("flag", status == 200);
        answer.addProperty(status == 200 ? "data" : "msg", String.valueOf(data));
        send(exchange, status, "application/json", answer.toString());
    }
}
