/*
 * Camera preview surface that measures itself as a square and restarts autofocus each time a
 * finger lifts. The owner hands in the camera with setCamera and enables tapping with
 * setIsFocusReady; until both are set, touches are consumed and do nothing.
 */
package com.renlarel.common.view.squaresurfaceview;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;

/** Square camera preview; once the camera is ready a tap asks it to focus again. */
public class SquareCameraPreview extends SurfaceView {
    private Camera mCamera;
    private boolean mIsFocusReady;

    public SquareCameraPreview(Context context) {
        super(context);
    }

    public SquareCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCamera(Camera camera) {
        mCamera = camera;
    }

    public void setIsFocusReady(boolean isFocusReady) {
        mIsFocusReady = isFocusReady;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The side is the smaller of the two sizes, but a zero side falls back to the other one;
        // e.g. 1080×1920 gives 1080, and 0×800 gives 800.
        int size = width == 0 ? height : height == 0 ? width : Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mIsFocusReady && mCamera != null) {
            try {
                mCamera.cancelAutoFocus();
                mCamera.autoFocus(null);
            } catch (RuntimeException ignored) {
            }
            performClick();
        }
        // Returning true for every action, DOWN included, keeps the rest of the gesture coming
        // here, so the ACTION_UP check above is reached.
        return true;
    }
}
