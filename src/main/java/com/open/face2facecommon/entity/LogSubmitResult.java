/*
 * Holds one read-only submitReward string, null until filled in.
 */
package com.open.face2facecommon.entity;

import java.io.Serializable;

/**
 * 提交日志的结果
 */
public class LogSubmitResult implements Serializable {
    private String submitReward;

    public String getSubmitReward() {
        return submitReward;
    }}
