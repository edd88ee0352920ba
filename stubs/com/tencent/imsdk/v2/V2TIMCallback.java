// Stand-in for Tencent IM v2 (not served): result callback of the in-process IM.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
