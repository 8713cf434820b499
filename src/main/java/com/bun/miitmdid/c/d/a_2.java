/*
 * Supplies device identifiers through InnerIdSupplier, and every behavior is in native methods.
 * The Java side only stores the Context given to the constructor, and the other fields start as
 * false, empty strings and null.
 */
package com.bun.miitmdid.c.d;

import android.content.Context;

import com.bun.supplier.InnerIdSupplier;
import com.bun.supplier.SupplierListener;

public class a_2 implements InnerIdSupplier {
	
    private Context a;
    private boolean e = false;
    private String b = "";
    private String c = "";
    private String d = "";
    private SupplierListener f;

    public a_2(Context context) {
        this.a = context;
    }

    /**
     * These static natives take the instance as an explicit argument.
     */
    static native Context access$4100(a_2 supplier);

    static native String access$4200(a_2 supplier, String value);

    static native void access$4300(a_2 supplier);

    @Override
    public native boolean isSupported();

    @Override
    public native void a(SupplierListener listener);
    
    @Override
    public native boolean a();

    private native void b();

    @Override
    public native String getUDID();

    @Override
    public native String getOAID();

    @Override
    public native String getVAID();

    @Override
    public native String getAAID();

    @Override
    public native void shutDown();
}
