package com.renlarel.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Device identity.
 */
public class DeviceUtil {

    /** The device's Android id, "" when unknown. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
