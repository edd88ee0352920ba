/*
 * Compares the server version with the installed one segment by segment, padding the shorter list
 * with zeros and treating non-numbers as 0. So 1.2 against 1.1.9 is true, and 1.2 against 1.2.0 is
 * false.
 */
package com.open.face2facecommon.utils

import com.renlarel.base.BaseApplication
import com.renlarel.factory.bean.VersionInfo
import com.renlarel.utils.PackageUtils

/**
 * 服务端的版本号是否比本机安装的新：按点分隔的数字逐段比较
 */
fun needUpdate(info: VersionInfo?): Boolean {
    val remote = info?.version ?: return false
    val local = PackageUtils.getVersion(BaseApplication.getInstance().applicationContext) ?: ""
    val r = remote.split('.').map { it.trim().toIntOrNull() ?: 0 }
    val l = local.split('.').map { it.trim().toIntOrNull() ?: 0 }
    for (i in 0 until maxOf(r.size, l.size)) {
        val d = r.getOrElse(i) { 0 } - l.getOrElse(i) { 0 }
        if (d != 0) return d > 0
    }
    return false
}
