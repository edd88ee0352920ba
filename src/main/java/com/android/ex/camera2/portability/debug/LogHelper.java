package com.android.ex.camera2.portability.debug;

import android.content.Context;

/**
 * Holds the log level used by the camera portability layer.
 */
public class LogHelper {

    public static int LOG_LEVEL = 1;

    public static void initialize(final Context context) {
    }

    /**
     * Returns LOG_LEVEL, whether set through setLogLevel or by a direct write; it is 1 by default.
     */
    public static int getOverrideLevel() {
        return LOG_LEVEL;
    }

    public static void setLogLevel(int level) {
        LOG_LEVEL = level;
    }
}
