/*
 * Wraps android.util.Log so that output appears only while the static enabled flag is set, and
 * prefixes each message with tagPrefix plus the calling method and line. Each public method
 * captures a stack trace, updateCaller stores the caller's file name without ".java", its method
 * and its line in static fields, and format reads them back, so the tag defaults to that file name
 * unless one is passed in.
 */
package com.garvevio.opensdk.util;

import android.util.Log;

/**
 * This helper class is used for log the debug message
 *
 */
public class DebugLog {

    public static boolean enabled = false;
    public static String tagPrefix = "openzhlhh";
    
    // extra log info
    private static String logTag;
    private static String callerMethod;
    private static int callerLine;

    private static String format(Object obj) {
        return tagPrefix + "[" + callerMethod + ":" + callerLine + "] " + obj;
    }

    public static void debug(String str) {
        if (enabled) {
            // The Throwable is built inside this method, so trace[1] of its stack trace is the
            // code that called debug.
            updateCaller(new Throwable().getStackTrace());
            Log.d(logTag, format(str));
        }
    }    

    public static void debugWithTag(String dt, String str) {
        if (enabled) {
            updateCaller(new Throwable().getStackTrace());
            Log.d(dt, format(str));
        }
    }         
    
    private static void updateCaller(StackTraceElement[] trace) {
        int line = 0;

        if (trace == null || trace.length <= 2) {
            logTag = tagPrefix;
            callerMethod = "M";
            line = 0;
        } else {
            String tname = trace[1].getFileName();
            if (tname == null) {
                tname = tagPrefix;
            } else {
                tname = tname.replace(".java", "");
            }

            logTag = tname;
            callerMethod = trace[1].getMethodName();
            line = trace[1].getLineNumber();
        }
        callerLine = line;
    }

    public static void debugObject(Object obj) {
        if (enabled) {
            updateCaller(new Throwable().getStackTrace());
            // Calls obj.toString() itself, so obj must not be null, whereas errorObject leaves the
            // conversion to string concatenation.
            Log.d(logTag, format(obj.toString()));
        }
    }

    public static void error(String str) {
        if (enabled) {
            updateCaller(new Throwable().getStackTrace());
            Log.e(logTag, format(str));
        }
    }

    public static void errorWithTag(String dt, String str) {
        if (enabled) {
            updateCaller(new Throwable().getStackTrace());
            Log.e(dt, format(str));
        }
    }  
    
    public static void errorObject(Object obj) {
        if (enabled) {
            updateCaller(new Throwable().getStackTrace());
            Log.e(logTag, format(obj));
        }
    }    
}
