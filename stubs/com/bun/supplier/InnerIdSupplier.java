package com.bun.supplier;

/** Stand-in for the MSA OAID SDK's id supplier contract, with the members a_2 implements. */
public interface InnerIdSupplier {
    boolean isSupported();

    void a(SupplierListener listener);

    boolean a();

    String getUDID();

    String getOAID();

    String getVAID();

    String getAAID();

    void shutDown();
}
