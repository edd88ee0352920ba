/*
 * Carries read-only temporary upload credentials and the region, bucket and object directory, plus
 * a converter that turns an expiration string into epoch seconds.
 */
package com.open.face2facecommon.entity;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * 对象存储的临时上传凭证及存放位置
 */
public class OSSInfoBean implements Serializable {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    /** 凭证过期时间，秒数或 yyyy-MM-ddTHH:mm:ssZ */
    private String expiration;
    private String region;
    private String bucket;
    private String objectDir;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getRegion() {
        return region;
    }

    public String getBucket() {
        return bucket;
    }

    public String getObjectDir() {
        return objectDir;
    }

    /**
     * 把过期时间换成秒数，无法解析时为0
     */
    public long getLongTime(String time) {
        // The method reads its argument, not the expiration field, so callers pass
        // getExpiration(). A null argument returns 0, the same value as any unparsable input.
        if (time == null) {
            return 0;
        }
        try {
            // Numeric text is taken as seconds after trimming; for example, " 3600 " returns 3600.
            return Long.parseLong(time.trim());
        } catch (NumberFormatException e) {
            // The pattern stops at the seconds. DateFormat.parse(String) ignores trailing text, so
            // a trailing Z is skipped, and UTC comes from the zone set below.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                // Milliseconds are truncated to whole seconds.
                return format.parse(time).getTime() / 1000;
            } catch (ParseException e1) {
                return 0;
            }
        }
    }
}
