package gameserver;

import org.junit.rules.ExternalResource;

import java.net.BindException;
import java.util.concurrent.Callable;

/**
 * Runs one of the game's server stand-ins for a test class: started before its first test, stopped
 * after its last. Another build's test run may hold the port for a moment.
 */
public class Serving<T extends GameServer<T>> extends ExternalResource {
    private final Callable<T> create;
    private T server;

    public Serving(Callable<T> create) {
        this.create = create;
    }

    public T get() {
        return server;
    }

    @Override
    protected void before() throws Throwable {
        // A BindException is retried every 200 ms; the 301st failure is rethrown, about 60 s in
        // all. Any other failure propagates at once.
        for (int i = 0; ; i++) {
            try {
                server = create.call().start();
                return;
            } catch (BindException e) {
                if (i == 300) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }

    @Override
    protected void after() {
        server.stop();
    }
}
