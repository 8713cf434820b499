package com.applovin.sdk;

/** Stand-in for the AppLovin SDK's settings: the stand-in has none to change. */
public class AppLovinSdkSettings {
    AppLovinSdkSettings() {
    }
}
