/*
 * Static helpers that show a toast. Every public method funnels into the private show, which drops
 * the call when the context is null or the text is empty and otherwise builds the toast on the
 * main thread, directly or by posting to it. showShort(String) borrows the BaseApplication
 * instance as context, and debugShowError shows only while LogUtil.isDebug is true.
 */
package com.renlarel.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.renlarel.base.BaseApplication;

/**
 * Toasts; empty messages are not shown.
 */
public class ToastUtils {

    public static void showShort(String msg) {
        show(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    /** Shown only in debug builds (LogUtil.isDebug). */
    public static void debugShowError(String msg) {
        if (LogUtil.isDebug) showShort(msg);
    }

    private static void show(Context context, String msg, int duration) {
        if (context == null || TextUtils.isEmpty(msg)) return;
        // makeText gets the application context of whatever context was passed in.
        Runnable toast = () -> Toast.makeText(context.getApplicationContext(), msg, duration).show();
        // Toasts need the main thread; calls from others are passed to it.
        if (Looper.myLooper() == Looper.getMainLooper()) toast.run();
        else new Handler(Looper.getMainLooper()).post(toast);
    }
}
