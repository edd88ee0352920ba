// Stand-in for the QQ open SDK (not served): keeps the privacy permission flag; QQ itself is unreachable.
package com.tencent.tauth;

public class Tencent {
    private static boolean permissionGranted;

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }
}
