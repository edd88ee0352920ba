package com.renlarel.utils;

import com.renlarel.base.BaseApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The current time as the server knows it (the time of its last answer), formatted.
 */
public class NetTimeUtils {

    public static String getNetTime(String pattern) {
        long millis = System.currentTimeMillis();
        BaseApplication.AppSettingOption option = BaseApplication.getInstance().getAppSettingOption();
        if (option != null) {
            try {
                millis = Long.parseLong(option.getServceTime());
            } catch (Exception ignored) {
            }
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
