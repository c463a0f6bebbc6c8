package com.xiaomi.ad.common.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Stand-in for the Xiaomi ad SDK's device helper: the IMEI that the telephony service gives this
 * app, or "" where it gives none or the app may not read it.
 */
public class AndroidUtils {
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getImei();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }
}
