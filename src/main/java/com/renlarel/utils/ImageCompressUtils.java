package com.renlarel.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.renlarel.common.view.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Makes smaller JPEG copies of pictures before upload, and the address of the small variant
 * (thumbnail) of an uploaded picture.
 */
public class ImageCompressUtils {

    /** Copies go here; PictureCompressUtils.clearCompressFilse removes them. */
    static File getCompressDir(Context context) {
        return StorageUtils.getIndividualCacheDirectory(context, "compress");
    }

    public static String getScaledImage(Context context, String path) {
        return getScaledImage(context, path, 1080, 1920);
    }

    /**
     * A JPEG copy of the picture at path fitting in width x height; the path itself when it is
     * small enough already or cannot be read.
     */
    public static String getScaledImage(Context context, String path, int width, int height) {
        Bitmap bitmap = ImageUtils.decodeScaleImage(path, width, height);
        if (bitmap == null) return path;
        File out = new File(getCompressDir(context), "compress_" + System.currentTimeMillis() + "_" + FileUtils.getFileNameFromPath(path) + ".jpg");
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
            return out.getPath();
        } catch (Exception e) {
            return path;
        } finally {
            bitmap.recycle();
        }
    }

    /**
     * Sets the small variant of an uploaded picture (its url with a thumbnail rule) and its size;
     * topic and photo-wall pictures are shown smaller than the others.
     */
    public static void setTransScale(String scene, ImageItem item) {
        int max = "TOPIC".equals(scene) || "PHOTO_WALL".equals(scene) ? 400 : 800;
        int longest = Math.max(item.width, item.height);
        float scale = longest > max ? (float) max / longest : 1f;
        item.transWidth = Math.round(item.width * scale);
        item.transHeight = Math.round(item.height * scale);
        item.transUrl = item.url == null ? null : item.url + (item.url.contains("?") ? "&" : "?") + "imageMogr2/thumbnail/" + max + "x" + max;
    }
}
