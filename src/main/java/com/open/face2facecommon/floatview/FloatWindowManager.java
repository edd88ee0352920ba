/*
 * Checks and requests the permission to draw over other apps, which FloatWindow needs before
 * showing.
 */
package com.open.face2facecommon.floatview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 悬浮窗权限
 */
public class FloatWindowManager {

    public static boolean hasPermission(Context context) {
        // Settings.canDrawOverlays exists from Android 6.0 on.
        return Settings.canDrawOverlays(context);
    }

    /** 打开系统的悬浮窗权限设置页 */
    public static void applyPermission(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        // NEW_TASK lets this start from a non-Activity context such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
