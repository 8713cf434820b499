package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

/**
 * What the game's server stand-ins share: one HTTP server on 127.0.0.1 at the stand-in's port that
 * hands every request to it.
 */
public abstract class GameServer<T extends GameServer<T>> {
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
        return (T) this;
    }

    public void stop() {
        server.stop(0);
    }

    int boundPort() {
        return server.getAddress().getPort();
    }
}
