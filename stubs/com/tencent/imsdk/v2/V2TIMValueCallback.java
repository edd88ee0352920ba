// Stand-in for Tencent IM v2 (not served): value callback of the in-process IM.
package com.tencent.imsdk.v2;

public interface V2TIMValueCallback<T> {
    void onSuccess(T t);

    void onError(int code, String desc);
}
