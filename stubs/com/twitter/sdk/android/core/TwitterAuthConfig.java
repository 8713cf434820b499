package com.twitter.sdk.android.core;

/** Stand-in for Twitter Kit's app credentials: the stand-in signs in without them. */
public class TwitterAuthConfig {
    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
    }
}
