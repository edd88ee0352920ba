// Stand-in for the Umeng share SDK (not served): keeps the platform app ids.
package com.umeng.socialize;

public class PlatformConfig {
    public static String qqId, qqKey, weixinId, weixinSecret;

    public static void setQQZone(String id, String key) {
        qqId = id;
        qqKey = key;
    }

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }
}
