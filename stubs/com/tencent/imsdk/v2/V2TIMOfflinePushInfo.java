// Stand-in for Tencent IM v2 (not served): offline push settings type (no push service here).
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {
}
