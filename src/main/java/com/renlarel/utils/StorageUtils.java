package com.renlarel.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Cache folders of the app, on external storage when it is mounted.
 */
public class StorageUtils {

    private static final String INDIVIDUAL_DIR_NAME = "uil-images";

    /** The app's cache folder: the external one when present, else the internal one. */
    public static File getCacheDirectory(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    public static File getIndividualCacheDirectory(Context context) {
        return getIndividualCacheDirectory(context, INDIVIDUAL_DIR_NAME);
    }

    /** A named folder inside the cache folder, created when missing. */
    public static File getIndividualCacheDirectory(Context context, String name) {
        File dir = new File(getCacheDirectory(context), name);
        if (!dir.exists() && !dir.mkdirs()) return getCacheDirectory(context);
        return dir;
    }

    /** A folder of the app's own on external storage (or its internal files), created when missing. */
    public static File getOwnCacheDirectory(Context context, String name) {
        File base = context.getExternalFilesDir(null);
        File dir = new File(base != null ? base : context.getFilesDir(), name);
        if (!dir.exists() && !dir.mkdirs()) return getCacheDirectory(context);
        return dir;
    }
}
