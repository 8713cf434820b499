package com.welbelix.fusionsdk.util;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Turns a size in a unit into pixels of the device's screen.
 */
public enum PixValue {
    dip(TypedValue.COMPLEX_UNIT_DIP);

    private final int unit;

    PixValue(int unit) {
        this.unit = unit;
    }

    public int valueOf(float value) {
        // The system display metrics need no Context. Rounding goes to the nearest pixel, e.g. 1.5
        // gives 2.
        return Math.round(TypedValue.applyDimension(unit, value, Resources.getSystem().getDisplayMetrics()));
    }
}
