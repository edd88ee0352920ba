/*
 * Public mutable byte counters for a media transfer, both starting at 0. For example, currentSize
 * 512 against totalSize 2048 means a quarter has moved.
 */
package com.renlarel.rtm;

public class RtmMediaOperationProgress {

    public long totalSize = 0;
    public long currentSize = 0;

    public String toString() {
        return "RtmMediaOperationProgress {"
                + "totalSize: " + this.totalSize + ""
                + ", currentSize: " + this.currentSize + ""
                + "}";
    }
}
