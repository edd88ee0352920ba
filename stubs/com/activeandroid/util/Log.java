// Stand-in for the ActiveAndroid ORM's log helper (not served): writes to android.util.Log.
package com.activeandroid.util;

public final class Log {
    private static final String TAG = "ActiveAndroid";

    public static int d(String msg) {
        return android.util.Log.d(TAG, msg);
    }

    public static int d(String tag, String msg) {
        return android.util.Log.d(tag, msg);
    }

    public static int e(String tag, String msg) {
        return android.util.Log.e(tag, msg);
    }
}
