/*
 * Wraps Android's Log so that every call writes only while the static isDebug flag is true. The
 * one-argument forms use the fixed TAG, and the two-argument forms use the caller's tag. Each
 * message gets the same fixed bracket prefix from createLog.
 */
package com.renlarel.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "open";//日记打印的时候标志位置
    /**
     * This flag is public and mutable, so setting it to true from any class turns output on for
     * all later calls.
     */
    public static boolean isDebug = false;//true：open输出日记 false open不输出日记

    public static void i(String msg) {
        if (isDebug) {
            Log.i(TAG, createLog(msg));
        }
    }

    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, createLog(msg));
        }
    }

    public static void e(String msg) {
        if (isDebug) {
            Log.e(TAG, createLog(msg));
        }
    }

    public static void v(String msg) {
        if (isDebug) {
            Log.v(TAG, createLog(msg));
        }
    }

    /*打印Class类的标签*/
    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, createLog(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, createLog(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, createLog(msg));
        }
    }

    public static void v(String tag, String msg) {
        if (isDebug) {
            Log.v(tag, createLog(msg));
        }
    }

    private static String createLog(String log) {
        return "[" + ":" + "]" + log;
    }
}
