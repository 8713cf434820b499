package net.garrimex.config.enums;

public enum PushPlatform {
    /**
     * The single constant, so values() has one entry.
     */
    FIREBASE
}
