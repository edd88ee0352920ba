// Stand-in for Tencent IM v2 (not served): simple message listener type.
package com.tencent.imsdk.v2;

public abstract class V2TIMSimpleMsgListener {
}
