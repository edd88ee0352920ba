package com.open.face2facecommon.entity;

/**
 * 调整成绩的请求体
 */
public class OperateGradeRequest {
}
