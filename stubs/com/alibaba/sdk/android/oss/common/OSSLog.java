// Stand-in for the Aliyun OSS SDK (not served): its log switch.
package com.alibaba.sdk.android.oss.common;

public class OSSLog {
    public static boolean enabled = true;

    public static void disableLog() {
        enabled = false;
    }
}
