package com.bun.miitmdid.interfaces;

/** Stand-in for the MSA device-id SDK's ids of this device. */
public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();

    boolean isSupported();
}
