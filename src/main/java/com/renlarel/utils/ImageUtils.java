/*
 * Loads, scales, shows and saves pictures. decodeScaleImage reads a file's size first, decodes it
 * at a power-of-two sample, then scales the result to fit the bounds. downloadAndSaveImg copies a
 * url into the app's images folder on an io thread and passes the file to saveToSysAlbums.
 * saveToSysAlbums copies it into the gallery and throws on failure, so the caller's error branch
 * shows the failure message.
 */
package com.renlarel.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renlarel.base.FrecoFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Showing, loading, scaling and saving pictures.
 */
public class ImageUtils {

    public static void displayImage(Context context, SimpleDraweeView view, String url) {
        FrecoFactory.getInstance().disPlay(view, url);
    }

    /** The folder for the app's own pictures. */
    public static String getFolderPath(Context context) {
        return StorageUtils.getOwnCacheDirectory(context, "images").getPath();
    }

    /** The picture at a local path or http address, or null; blocks, so call it off the main thread. */
    public static Bitmap GetLocalOrNetBitmap(String path) {
        if (path == null) return null;
        try (InputStream in = path.startsWith("http") ? new URL(path).openStream() : new FileInputStream(path.replace("file://", ""))) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /** The picture at path scaled down to fit in width x height, or null when it cannot be read. */
    public static Bitmap decodeScaleImage(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: no pixels are decoded, only outWidth and outHeight are filled, and
        // they stay at or below zero when the file is not a readable picture.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) return null;
        // The sample doubles while halving again would still reach the bound on either side.
        // Example: 4000x3000 into 1080x1920 stops at sample 2 and decodes about 2000x1500. Then
        // scale is min(1080/2000, 1920/1500) = 0.54, giving 1080x810.
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width || options.outHeight / (sample * 2) >= height) sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return null;
        float scale = Math.min(1f, Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()));
        if (scale >= 1f) return bitmap;
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        // createScaledBitmap can hand back the source itself, which must then stay alive.
        if (scaled != bitmap) bitmap.recycle();
        return scaled;
    }

    /** Downloads the picture at url and saves it to the gallery, then says how it went. */
    public static void downloadAndSaveImg(final Context context, final String url) {
        // The work runs on an io thread and the toasts on the main thread. Any exception from the
        // download or the gallery copy ends in the failure toast.
        Observable.fromCallable(() -> {
            File file = new File(getFolderPath(context), "img_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
            saveToSysAlbums(context, file, file.getName());
            return file;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> ToastUtils.show(context, "图片已保存到相册"), e -> ToastUtils.show(context, "图片保存失败"));
    }

    /** Adds the picture file to the device gallery under name. */
    public static void saveToSysAlbums(Context context, File file, String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) return;
        try (InputStream in = new FileInputStream(file); OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        } catch (Exception e) {
            e.printStackTrace();
            // Removes the gallery entry made above so that no empty picture stays, then rethrows
            // unchecked.
            context.getContentResolver().delete(uri, null, null);
            throw new RuntimeException(e);
        }
    }
}
