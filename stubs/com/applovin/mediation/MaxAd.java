package com.applovin.mediation;

/** Stand-in for an AppLovin MAX ad. */
public interface MaxAd {
    String getAdUnitId();
}
