package com.renlarel.utils;

import com.renlarel.base.BaseApplication;

import java.io.File;

/**
 * Clean-up of the compressed picture copies made for uploads.
 */
public class PictureCompressUtils {

    public static void clearCompressFilse() {
        File[] files = ImageCompressUtils.getCompressDir(BaseApplication.getInstance()).listFiles();
        if (files == null) return;
        for (File file : files) file.delete();
    }
}
