package easeui.model;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Memory cache of decoded chat thumbnails, keyed by file path, limited to an eighth of the heap.
 */
public class EaseImageCache {
    private static final EaseImageCache imageCache = new EaseImageCache();
    private final LruCache<String, Bitmap> cache;

    private EaseImageCache() {
        cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }

    public static EaseImageCache getInstance() {
        return imageCache;
    }

    public Bitmap get(String key) {
        return key == null ? null : cache.get(key);
    }

    public Bitmap put(String key, Bitmap bitmap) {
        return cache.put(key, bitmap);
    }
}
