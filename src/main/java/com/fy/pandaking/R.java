package com.fy.pandaking;

public final class R {

    private R() { }

}
