package com.bun.supplier;

/** Stand-in for the MSA OAID SDK's supplier listener, which a_2 takes. */
public interface SupplierListener {
}
