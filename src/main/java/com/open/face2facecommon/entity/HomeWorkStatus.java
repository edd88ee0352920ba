/*
 * Holds one read-only status string, null until filled in; it is not an enum.
 */
package com.open.face2facecommon.entity;

import java.io.Serializable;

/**
 * 作业状态：GRADED 已评分，NONE 未提交
 */
public class HomeWorkStatus implements Serializable {
    private String status;

    public String getStatus() {
        return status;
    }}
