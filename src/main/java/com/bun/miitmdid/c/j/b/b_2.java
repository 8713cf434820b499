/*
 * Keeps all of its state in static fields, so every instance shares them: a lock object, a
 * HandlerThread with its Handler, a Context, four strings, a boolean and three c_2 references. All
 * methods are native. The constructor is private, so the public static method that takes a Context
 * and returns b_2 is the only way outside code can get an instance.
 */
package com.bun.miitmdid.c.j.b;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

public class b_2 {
	
    private static Object h = new Object();
    private static b_2 c;
    private static Context a;
    private static a_2 d;
    private static HandlerThread i;
    private static Handler j;

    private static String k;
    private static String l;
    private static String m;
    private static String n;
    private static boolean b;

    private static c_2 e;
    private static c_2 f;
    private static c_2 g;

    private b_2() {
    }

    public static native b_2 a(Context context);

    static native a_2 access$4100();

    static native String access$4200(String key);

    static native Object access$4300();
    
    private native void b(int code, String message);

    private static native void f();

    public native String a();

    public native String a(String key);

    public native boolean b();

    private static native void a(Context context, int code, String message);

    public static native String a(String key, String value);

    public native String b(String key);

    public static native void e();

    public native void a(int code, String message);
}
