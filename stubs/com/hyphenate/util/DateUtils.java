// Stand-in for the Hyphenate SDK util (not served): a duration in seconds as mm:ss.
package com.hyphenate.util;

public class DateUtils {
    public static String toTime(int seconds) {
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
