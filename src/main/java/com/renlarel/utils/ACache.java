/*
 * Stores each value as a file named after its key's hash, holding an expiry time in milliseconds
 * followed by the serialized value. get hands out one instance per folder, so callers of the same
 * folder share its lock. A read drops a value whose time has passed and deletes its file.
 */
package com.renlarel.utils;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

/**
 * A small disk cache: values are kept one file per key in a named folder of the app's cache,
 * optionally for a limited number of seconds.
 */
public class ACache {

    private static final HashMap<String, ACache> CACHES = new HashMap<>();

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static ACache get(Context context) {
        return get(context, "ACache");
    }

    public static synchronized ACache get(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        ACache cache = CACHES.get(dir.getPath());
        // The map is never cleared, so each folder's instance lives as long as the process.
        if (cache == null) CACHES.put(dir.getPath(), cache = new ACache(dir));
        return cache;
    }

    public void put(String key, Serializable value) {
        put(key, value, -1);
    }

    /** Keeps value for saveTime seconds (for ever when negative). */
    public synchronized void put(String key, Serializable value, int saveTime) {
        // saveTime 60 stores now + 60000 ms. A negative time stores Long.MAX_VALUE, which always
        // passes the check in getAsObject.
        long expiry = saveTime < 0 ? Long.MAX_VALUE : System.currentTimeMillis() + saveTime * 1000L;
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeLong(expiry);
            out.writeObject(value);
        } catch (Exception e) {
            // A failed write removes the partial file, so a later read finds nothing instead of
            // broken data.
            file(key).delete();
        }
    }

    /** The value kept under key, or null when there is none or it expired. */
    public synchronized Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // A value is still returned in the very millisecond of its expiry. An expired or
            // unreadable file falls through and is deleted.
            if (in.readLong() >= System.currentTimeMillis()) return in.readObject();
        } catch (Exception ignored) {
        }
        file.delete();
        return null;
    }

    public String getAsString(String key) {
        Object value = getAsObject(key);
        return value == null ? null : value.toString();
    }

    public JSONObject getAsJSONObject(String key) {
        try {
            String text = getAsString(key);
            // Text that is not valid JSON gives null, just like a missing key.
            return text == null ? null : new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    public synchronized void clear() {
        File[] files = dir.listFiles();
        if (files != null) for (File f : files) f.delete();
    }

    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }
}
