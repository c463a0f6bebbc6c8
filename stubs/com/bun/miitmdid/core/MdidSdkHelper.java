package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.UUID;

/**
 * Stand-in for the MSA device-id SDK, which no registry serves. It derives the advertising ids
 * from this device's ANDROID_ID, one id per kind, and answers on the main thread after InitSdk
 * returns. A device without an ANDROID_ID is not supported and gets empty ids.
 */
public class MdidSdkHelper {
    public static void InitSdk(Context context, boolean isGetOAID, final IIdentifierListener listener) {
        final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final boolean supported = androidId != null && !androidId.isEmpty();
        final IdSupplier supplier = new IdSupplier() {
            private String id(String kind) {
                return supported ? UUID.nameUUIDFromBytes((kind + androidId).getBytes()).toString() : "";
            }

            @Override
            public String getOAID() {
                return id("oaid");
            }

            @Override
            public String getVAID() {
                return id("vaid");
            }

            @Override
            public String getAAID() {
                return id("aaid");
            }

            @Override
            public boolean isSupported() {
                return supported;
            }
        };
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.OnSupport(supported, supplier);
            }
        });
    }
}
