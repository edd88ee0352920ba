package com.renlarel.utils;

/**
 * File name helpers.
 */
public class FileUtils {

    /** The part of path after the last '/'. */
    public static String getFileNameFromPath(String path) {
        if (path == null) return "";
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** Whether a file exists at path. */
    public static boolean exists(String path) {
        return path != null && new java.io.File(path).exists();
    }
}
