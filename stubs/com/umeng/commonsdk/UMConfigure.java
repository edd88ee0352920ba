// Stand-in for the Umeng common SDK (not served): keeps the privacy grant; nothing is sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static boolean granted;

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void submitPolicyGrantResult(Context context, boolean grant) {
        granted = grant;
    }

    public static void init(Context context, int deviceType, String pushSecret) {
        android.util.Log.d("UMConfigure", "init, privacy granted: " + granted);
    }
}
