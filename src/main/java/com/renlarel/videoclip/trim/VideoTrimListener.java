/*
 * Reports a chosen trim range as start and end times, or a cancel.
 */
package com.renlarel.videoclip.trim;

public interface VideoTrimListener {
    void onStartTrim(int startTime,int endTime);
    void onCancel();
}
