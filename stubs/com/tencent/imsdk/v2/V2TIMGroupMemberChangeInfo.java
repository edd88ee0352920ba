// Stand-in for Tencent IM v2 (not served): group member change type.
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberChangeInfo {
}
