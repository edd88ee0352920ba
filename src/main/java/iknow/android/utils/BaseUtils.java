/*
 * Static holder for an application context. init must run first, because getContext throws
 * IllegalStateException until then.
 */
package iknow.android.utils;

import android.content.Context;

/** Holds the application context for the video trimmer's helpers. */
public final class BaseUtils {
    private static Context sContext;

    private BaseUtils() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        if (sContext == null) throw new IllegalStateException("BaseUtils.init() has not been called");
        return sContext;
    }
}
