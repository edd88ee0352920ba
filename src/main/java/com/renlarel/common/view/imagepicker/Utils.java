package com.renlarel.common.view.imagepicker;

import android.os.Environment;

/** Helpers of the image picker. */
public class Utils {
    /** Whether external storage is mounted and writable. */
    public static boolean existSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
