package com.renlarel.base.im;

import com.tencent.imsdk.v2.V2TIMConversationResult;

/**
 * Receives the IM conversation list, or the error code and text when it cannot be loaded.
 */
public interface TimImConversaTionCallBack {

    void onSuccess(V2TIMConversationResult result);

    void onFailure(int code, String desc);
}
