// Stand-in for the MSA OAID SDK's supplier (a device identifier service that can't be had here).
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
