package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the game's server stand-ins share: one HTTP server on 127.0.0.1 at the stand-in's port that
 * hands every request to it. The running ones are found by port, as one server reaches another.
 */
public abstract class GameServer<T extends GameServer<T>> {
    static final Map<Integer, GameServer<?>> RUNNING = new ConcurrentHashMap<>();
    private final int port;
    private HttpServer server;

    GameServer(int port) {
        this.port = port;
    }

    abstract void handle(HttpExchange exchange) throws IOException;

    @SuppressWarnings("unchecked")
    public T start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        RUNNING.put(port, this);
        return (T) this;
    }

    public void stop() {
        RUNNING.remove(port, this);
        server.stop(0);
    }

    int boundPort() {
        return server.getAddress().getPort();
    }

    /** A request's form text: the query of a GET, else the body. */
    static String form(HttpExchange exchange) throws IOException {
        return "GET".equals(exchange.getRequestMethod())
                ? exchange.getRequestURI().getRawQuery()
                : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
