/*
 * Turns a double into text, dropping the fraction when it is whole: 3.0 gives "3", while 3.5 gives
 * "3.5".
 */
package com.renlarel.utils;

/**
 * 格式化积分
 * 1：如果是整数，就显示 int型
 * 2：如果是浮点，就显示 double型
 */
public class IntegralFormatUtils {
    public static String getIntegral(double source) {
        if (source == 0)
            source = 0;//把 -0.0 变成 0.0
        int i = (int) source;
        String oi = i + "";
        String od = source + "";
        if ((source - i) == 0) {
            return oi;
        } else {
            return od;
        }

    }
}
