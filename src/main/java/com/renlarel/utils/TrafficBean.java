/*
 * Samples the received-byte counter of one uid once a second on a Timer thread and posts the
 * increase in kB through the handler as message 1, with a Long as its obj. startCalculateNetSpeed
 * first cancels any running timer, then takes a fresh baseline, so a restart never measures from
 * an old count. stopCalculateNetSpeed cancels the timer.
 */
package com.renlarel.utils;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Measures the download speed of one app (uid) each second and posts it in kB/s to the handler
 * as message 1.
 */
public class TrafficBean {

    private final Handler handler;
    private final int uid;
    private Timer timer;
    private long lastBytes;

    public TrafficBean(Context context, Handler handler, int uid) {
        this.handler = handler;
        this.uid = uid;
    }

    public void startCalculateNetSpeed() {
        stopCalculateNetSpeed();
        lastBytes = TrafficStats.getUidRxBytes(uid);
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                long bytes = TrafficStats.getUidRxBytes(uid);
                // Integer division: 3000 new bytes give 2, and a counter that went down gives 0
                // rather than a negative speed.
                long speed = Math.max(0, bytes - lastBytes) / 1024;
                lastBytes = bytes;
                if (handler != null) handler.obtainMessage(1, speed).sendToTarget();
            }
        }, 1000, 1000);
    }

    public void stopCalculateNetSpeed() {
        if (timer != null) timer.cancel();
        timer = null;
    }
}
