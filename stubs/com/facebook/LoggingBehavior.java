package com.facebook;

/** Stand-in for the Facebook SDK's log categories. */
public enum LoggingBehavior {
    APP_EVENTS
}
