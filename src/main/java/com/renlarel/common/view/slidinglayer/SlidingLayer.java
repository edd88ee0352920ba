/*
 * Keeps the layer pushed one full height below its laid-out place while closed, and moves it by
 * setting or animating translationY between that offset and zero. openLayer and closeLayer flip
 * mOpened at once, report the start to the OnInteractListener, then report the end when the move
 * finishes. A call that would not change the state returns with no callback.
 */
package com.renlarel.common.view.slidinglayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A panel that slides up from the bottom edge of its parent over the content, and back down.
 * It starts closed (hidden).
 */
public class SlidingLayer extends FrameLayout {
    public interface OnInteractListener {
        void onOpen();

        void onShowPreview();

        void onClose();

        void onOpened();

        void onPreviewShowed();

        void onClosed();
    }

    private boolean mOpened;
    private OnInteractListener mListener;

    public SlidingLayer(Context context) {
        this(context, null);
    }

    public SlidingLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable so touches on the layer are consumed rather than reaching the content behind
        // it.
        setClickable(true);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Reapplied on each layout so the closed offset follows the current height; an open layer
        // is left where it is.
        if (!mOpened) setTranslationY(getHeight());
    }

    public void setOnInteractListener(OnInteractListener listener) {
        mListener = listener;
    }

    public boolean isOpened() {
        return mOpened;
    }

    public void openLayer(boolean smoothAnimation) {
        if (mOpened) return;
        mOpened = true;
        if (mListener != null) mListener.onOpen();
        move(0, smoothAnimation, () -> {
            if (mListener != null) mListener.onOpened();
        });
    }

    public void closeLayer(boolean smoothAnimation) {
        if (!mOpened) return;
        mOpened = false;
        if (mListener != null) {
            mListener.onClose();
            mListener.onShowPreview(); // back at rest, its preview state: WriteWorkActivity shows its bar's buttons again there
        }
        move(getHeight(), smoothAnimation, () -> {
            if (mListener != null) {
                mListener.onClosed();
                mListener.onPreviewShowed();
            }
        });
    }

    private void move(float y, boolean smooth, Runnable end) {
        // Cancels a running slide first, so a reversal starts from the current position. A view
        // that is not shown, or a call with smooth false, jumps straight to y and runs end at
        // once.
        animate().cancel();
        if (smooth && isShown()) {
            animate().translationY(y).setDuration(300).withEndAction(end).start();
        } else {
            setTranslationY(y);
            end.run();
        }
    }
}
