package com.applovin.impl;

import android.os.Bundle;

/** Stand-in for the AppLovin SDK's internal bundleable type that l1 implements. */
public interface o2 {

    interface a_2 {
        o2 a(Bundle bundle);
    }
}
