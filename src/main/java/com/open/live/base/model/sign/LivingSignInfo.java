/*
 * Public-field record; the constructor sets signId, status and time, leaving endTimeStamp zero
 * until assigned directly.
 */
package com.open.live.base.model.sign;

public class LivingSignInfo {

    public LivingSignInfo(String signId, int status, long time) {
        this.signId = signId;
        this.status = status;
        this.time = time;
    }

    public String signId;
    public int status ;
    public long time;
    public long endTimeStamp;
}
