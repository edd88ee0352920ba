/*
 * Three outcomes a runtime permission check can report for one permission.
 */
package com.open.face2facecommon.im.easechat.runtimepermissions;

enum Permissions {
    GRANTED,    // 权限已通过
    DENIED,    // 权限被拒绝
    NOT_FOUND    // 请求的权限未被应用程序请求
}
