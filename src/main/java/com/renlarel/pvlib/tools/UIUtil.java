package com.renlarel.pvlib.tools;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;

/** Video and picture helpers of the selector. */
public class UIUtil {
    /** Length of the video in milliseconds, 0 if it cannot be read. */
    public static long getVideoDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return d == null ? 0 : Long.parseLong(d);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** Saves the bitmap as a JPEG at path and returns the file. */
    public static File saveBitmapFile(Bitmap bitmap, String path) {
        File file = new File(path);
        PictureFileUtils.saveBitmapFile(bitmap, file);
        return file;
    }

    /** Deletes the saved first frames (the files in {@link Constant#IMAGE_CACHE}). */
    public static void delteAllImageCache() {
        File[] files = new File(Constant.IMAGE_CACHE).listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isFile()) f.delete();
        }
    }
}
