package net.garrimex.data.event;

import net.garrimex.core.util.bus.event.EventCenter;

/**
 * Carries no data; subscribers tell it apart by its type alone.
 */
public class OrientationChangeEvent extends EventCenter<Void> {
}
