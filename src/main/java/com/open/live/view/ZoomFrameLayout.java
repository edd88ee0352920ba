/*
 * Wraps a live-video area so that, when the bound controller shows this view's broadcaster as the
 * large user, a two-finger pinch drives camera zoom and a single tap drives camera focus with an
 * animated marker. initZoomLayout must be called first; until then livingController is null and
 * every touch passes straight to FrameLayout. dispatchTouchEvent sees every event first: it
 * refreshes zoom capabilities on each ACTION_DOWN and turns pinch distance into zoom steps.
 * onTouchEvent handles tap-to-focus on ACTION_UP. The mode field is shared between the two and
 * decides whether a lifted finger counts as a tap.
 */
package com.open.live.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.open.live.base.LivingCenterController;
import com.open.live.base.LivingContract;
import com.open.live.base.model.ZoomInfo;

public class ZoomFrameLayout extends FrameLayout {
    private boolean zoomSupported;
    private boolean focusSupported;
    /**
     * Focus marker added once as a child in initView; it stays invisible except while a focus
     * animation runs.
     */
    private FoucsView mFoucsView;
    /**
     * Upper bound for zoom, read from ZoomInfo only when zoom is supported; a value of 0 or less
     * disables pinching.
     */
    private int mMaxZoom;
    /**
     * Last zoom sent to the controller; pinch deltas are added to it, so zoom builds up across
     * gestures.
     */
    private float currentZoom;
    private LivingContract.LivingController livingController;
    private ZoomInfo zoomInfo;
    //模式
    private static final int MODE_INIT = 0;
    private static final int MODE_ZOOM = 1;
    private int mode = MODE_INIT;//初始状态
    private float startDis;//两个手指开始距离
    //记录主播id
    private String broadcasterId;

    public ZoomFrameLayout(Context context) {
        super(context);
        initView();
    }

    public ZoomFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ZoomFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Runs from every constructor so the marker exists before any touch arrives; WRAP_CONTENT
     * leaves its size to FoucsView itself.
     */
    private void initView() {
        mFoucsView = new FoucsView(getContext());
        mFoucsView.setVisibility(INVISIBLE);
        addView(mFoucsView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Stores the controller and the id of the broadcaster this view belongs to; touch handling
     * compares that id with the controller's current large user.
     */
    public void initZoomLayout(@NonNull LivingCenterController liController) {
        this.livingController = liController.getLiController();
        this.broadcasterId = liController.getLiPresenter().getBroadcasterId();
    }

    /**
     * Re-reads capabilities from the controller; when getZoomInfo returns null, the previous flags
     * and max zoom are kept.
     */
    private void initZoomInfo() {
        zoomInfo = livingController.getZoomInfo();
        if (zoomInfo != null) {
            focusSupported = zoomInfo.isFocusSupported();
            zoomSupported = zoomInfo.isZoomSupported();
            if (zoomSupported) {
                mMaxZoom = zoomInfo.getmMaxZoom();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (livingController == null) {
            return super.dispatchTouchEvent(event);
        }
        // Gestures apply only when this view's broadcaster is the one shown large; otherwise the
        // event passes through untouched.
        if (!broadcasterId.equals(livingController.getSwitchBigUser())) {
            return super.dispatchTouchEvent(event);
        }
        // Masking strips the pointer index from the action, so ACTION_POINTER_DOWN matches for any
        // extra finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN://单点触摸
                // Capabilities are refreshed on every new gesture, and the mode is reset so that a
                // tap after an earlier pinch can focus again.
                initZoomInfo();
                mode = MODE_INIT;
                break;
            case MotionEvent.ACTION_POINTER_DOWN://两个手指触摸
                // Without zoom support the mode stays MODE_INIT, so lifting the fingers can still
                // count as a tap in onTouchEvent.
                if (!zoomSupported || mMaxZoom <= 0) {
                    return super.dispatchTouchEvent(event);
                }
                mode = MODE_ZOOM;
                /** 计算两个手指间的距离 */
                startDis = distance(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_ZOOM) {
                    //只有两个点同时触屏才执行
                    if (event.getPointerCount() < 2) {
                        return super.dispatchTouchEvent(event);
                    }
                    float endDis = distance(event);// 结束距离
                    //每变化40f，sdk操作一次
                    float value = (endDis - startDis) / 40f;
                    float tempZoom = currentZoom + value;
                    // Clamped to the range 1..mMaxZoom; with mMaxZoom 3 the 3.5 above becomes 3,
                    // and a pinch-in that drops below 1 becomes 1.
                    float newZoom = tempZoom > mMaxZoom ? mMaxZoom : tempZoom;
                    newZoom = newZoom < 1 ? 1 : newZoom;
                    setCurrentZoom(newZoom);
                    // Resetting the baseline makes each MOVE add only the distance change since
                    // the previous MOVE, not since the pinch began.
                    startDis = endDis;
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Keeps the local value and the camera in step; later pinches build on this stored value.
     */
    private void setCurrentZoom(float currentZoom) {
        this.currentZoom = currentZoom;
        livingController.setCameraZoom(currentZoom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (livingController == null) {
            return super.onTouchEvent(event);
        }
        if (!broadcasterId.equals(livingController.getSwitchBigUser())) {
            return super.onTouchEvent(event);
        }
        // Focus fires only if the camera supports it and no pinch started since the last
        // ACTION_DOWN reset the mode to MODE_INIT.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mode != MODE_ZOOM && focusSupported) {
                livingController.setCameraFocus(event.getX(), event.getY());
                handlerFoucs(event.getX(), event.getY());
            }
        }
        // Returning true while the broadcaster is shown large keeps the rest of the gesture coming
        // here, so ACTION_UP arrives.
        return true;
    }

    /** 计算两个手指间的距离 */
    private float distance(MotionEvent event) {
        // Uses pointer indices 0 and 1 only; both callers run only once a second pointer is down,
        // through ACTION_POINTER_DOWN or the pointer count check in MOVE.
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(x * x + y * y);
    }

    /** 处理对焦 */
    private void handlerFoucs(float x, float y) {
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        mFoucsView.setVisibility(View.VISIBLE);
        // Clamps the tap point so the marker stays inside this layout, using half the marker width
        // as the margin on both axes. Example: on a 1080px-wide layout with a 100px marker, x = 20
        // becomes 50 and x = 1070 becomes 1030.
        if (x < mFoucsView.getWidth() / 2) {
            x = mFoucsView.getWidth() / 2;
        }
        if (x > width - mFoucsView.getWidth() / 2) {
            x = width - mFoucsView.getWidth() / 2;
        }
        if (y < mFoucsView.getWidth() / 2) {
            y = mFoucsView.getWidth() / 2;
        }
        if (y > height - mFoucsView.getWidth() / 2) {
            y = height - mFoucsView.getWidth() / 2;
        }
        // Converts the clamped centre into the marker's top-left corner.
        mFoucsView.setX(x - mFoucsView.getWidth() / 2);
        mFoucsView.setY(y - mFoucsView.getHeight() / 2);

        ObjectAnimator animator0 = ObjectAnimator.ofFloat(mFoucsView, "scaleX", 1, 0.6f);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mFoucsView, "scaleY", 1, 0.6f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mFoucsView, "alpha", 1f, 0.4f, 1f, 0.4f, 1f, 0.4f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        // The two scale animators play together, then the alpha blink follows; setDuration gives
        // each child 300 ms, so the whole run takes about 600 ms.
        animatorSet.play(animator0).with(animator1).before(animator2);
        animatorSet.setDuration(300L);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hides the marker once the blink ends; the next focus starts again at full size
                // because the scale animators begin from 1.
                mFoucsView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }
}
