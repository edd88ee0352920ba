/*
 * Exposes android.os.SystemProperties through reflection by way of ApiHelper. Each method looks up
 * the matching static method by name and parameter types, invokes it with a null receiver, and
 * casts the result.
 */
package android.util;

import com.android.gallery3d.common.ApiHelper;

public class SystemProperties {
    /**
     * The method lookup runs again on every call because nothing caches it.
     */
    public static String get(String key) {
        return (String) ApiHelper.invokeMethod(ApiHelper.getMethod(
                "android.os.SystemProperties", "get", String.class), null, key);
    }

    public static String get(String key, String def) {
        return (String) ApiHelper.invokeMethod(ApiHelper.getMethod(
                "android.os.SystemProperties", "get",
                String.class, String.class), null, key, def);
    }
    
    /**
     * The boxed Integer result is unboxed on return, so a null result from invokeMethod would
     * throw NullPointerException, and getLong and getBoolean behave the same way.
     */
    public static int getInt(String key, int def) {
        return (Integer) ApiHelper.invokeMethod(ApiHelper.getMethod(
                "android.os.SystemProperties", "getInt",
                String.class, int.class), null, key, def);
	}

    public static long getLong(String key, long def) {
        return (Long) ApiHelper.invokeMethod(ApiHelper.getMethod(
                "android.os.SystemProperties", "getLong",
                String.class, long.class), null, key, def);
	}

    public static boolean getBoolean(String key, boolean def) {
        return (Boolean) ApiHelper.invokeMethod(ApiHelper.getMethod(
                "android.os.SystemProperties", "getBoolean",
                String.class, boolean.class), null, key, def);
	}

    /**
     * The reflective call's return value is discarded.
     */
    public static void set(String key, String val) {
        ApiHelper.invokeMethod(ApiHelper.getMethod(
                "android.os.SystemProperties", "set",
                String.class, String.class), null, key, val);
	}
}
