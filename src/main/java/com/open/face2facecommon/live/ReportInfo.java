/*
 * Value object for the device, client id, current status and previous status reported together.
 * The fields are set once in the constructor and have no getters.
 */
package com.open.face2facecommon.live;

/**
 * 上报给直播机器人的本机状态（随 report_status 命令发送）
 */
public class ReportInfo {
    private final String device;
    private final String clientId;
    private final int status;
    private final int lastStatus;

    public ReportInfo(String device, String clientId, int status, int lastStatus) {
        this.device = device;
        this.clientId = clientId;
        this.status = status;
        this.lastStatus = lastStatus;
    }
}
