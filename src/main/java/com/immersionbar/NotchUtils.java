package com.immersionbar;

/**
 * Device checks for notch and system variants.
 */
public class NotchUtils {

    /** True on Huawei's HarmonyOS, which reports its brand through com.huawei.system.BuildEx. */
    public static boolean isHarmonyOs() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Object brand = buildEx.getMethod("getOsBrand").invoke(buildEx);
            return "harmony".equalsIgnoreCase(String.valueOf(brand));
        } catch (Throwable e) {
            return false;
        }
    }
}
