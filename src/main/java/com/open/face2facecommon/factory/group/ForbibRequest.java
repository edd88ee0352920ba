package com.open.face2facecommon.factory.group;

/**
 * 查询禁言状态的请求体
 */
public class ForbibRequest {
}
