// Stand-in for the Hyphenate SDK util (not served): a byte count as B/KB/MB/GB.
package com.hyphenate.util;

public class TextFormater {
    public static String getDataSize(long size) {
        if (size < 1024) return size + "B";
        String[] units = {"KB", "MB", "GB"};
        double s = size / 1024.0;
        int i = 0;
        for (; s >= 1024 && i < 2; i++) s /= 1024;
        return String.format("%.2f%s", s, units[i]);
    }
}
