// Stand-in for the MSA OAID SDK (com.bun.miitmdid.interfaces.IIdentifierListener): told the device's identifiers.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
