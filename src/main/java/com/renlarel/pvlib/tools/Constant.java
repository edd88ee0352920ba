/*
 * Chooses the folders once, when the class is first loaded. It tries the app's external cache,
 * then its internal cache, then a folder on external storage, and adds a pvlib/image or
 * pvlib/video subfolder. If the application instance is null at that moment, the last fallback is
 * kept for good.
 */
package com.renlarel.pvlib.tools;

import android.content.Context;
import android.os.Environment;

import com.renlarel.base.BaseApplication;

import java.io.File;

/** Folders where the selector keeps video first frames and recorded or processed videos. */
public final class Constant {
    public static final String IMAGE_CACHE = cacheDir("image");
    public static final String VIDEO_CACHE = cacheDir("video");

    private Constant() {
    }

    private static String cacheDir(String name) {
        Context context = BaseApplication.getInstance();
        File base = context == null ? null : context.getExternalCacheDir();
        if (base == null && context != null) base = context.getCacheDir();
        if (base == null) base = new File(Environment.getExternalStorageDirectory(), "face2face");
        return new File(base, "pvlib" + File.separator + name).getAbsolutePath();
    }
}
