package net.garrimex.core.util.bus;

public enum ThreadMode {
    MAIN
}
