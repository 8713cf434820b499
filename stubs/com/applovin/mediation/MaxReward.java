package com.applovin.mediation;

/** Stand-in for the reward of an AppLovin MAX rewarded ad. */
public interface MaxReward {
}
