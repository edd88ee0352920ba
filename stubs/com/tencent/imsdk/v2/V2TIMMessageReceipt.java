// Stand-in for Tencent IM v2 (not served): C2C read receipt type.
package com.tencent.imsdk.v2;

public class V2TIMMessageReceipt {
}
