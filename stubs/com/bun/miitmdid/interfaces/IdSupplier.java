package com.bun.miitmdid.interfaces;

/**
 * Stand-in of the MSA OAID SDK's identifier supplier (a device identifier service, not served).
 */
public interface IdSupplier {
    String getOAID();
}
