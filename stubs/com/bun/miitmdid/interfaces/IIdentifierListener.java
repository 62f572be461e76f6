package com.bun.miitmdid.interfaces;

/**
 * Stand-in of the MSA OAID SDK's listener (a device identifier service, not served).
 */
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier idSupplier);
}
