package net.garrimex.core.util.bus.event;

/**
 * Has no members; subclasses act as event types.
 */
public class EventCenter<T> {
}
