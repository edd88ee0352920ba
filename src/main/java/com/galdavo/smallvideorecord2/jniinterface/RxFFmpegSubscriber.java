/*
 * Adapts an RxJava subscriber of Integer states to the FFmpeg listener callbacks: the cancel
 * marker becomes onCancel, other values onProgress, errors onError with the message, and
 * completion onFinish.
 */
package com.galdavo.smallvideorecord2.jniinterface;

import io.reactivex.subscribers.DisposableSubscriber;

public abstract class RxFFmpegSubscriber extends DisposableSubscriber<Integer> implements FFmpegBridge.IFFmpegListener  {

    /**
     * 取消时发出的状态值
     */
    public static int STATE_CANCEL = -100;

    @Override
    public void onNext(Integer state) {
        if (state == STATE_CANCEL) {
            onCancel();
        } else {
            onProgress(state);
        }
    }

    @Override
    public void onError(Throwable t) {
        onError(t.getMessage());
    }

    @Override
    public void onComplete() {
        onFinish();
    }

}
