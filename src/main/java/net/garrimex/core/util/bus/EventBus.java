package net.garrimex.core.util.bus;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps the objects that take events in their @Subscribe methods.
 */
public class EventBus {
    private static final EventBus DEFAULT = new EventBus();
    /**
     * The set holds each subscriber once, and registering while the set is being iterated does not
     * throw.
     */
    private final Set<Object> subscribers = new CopyOnWriteArraySet<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        subscribers.add(subscriber);
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }
}
