/*
 * Draws a heart icon and toggles a liked state when tapped: red and filled when liked, grey and
 * outlined when not. A tap reaches performClick, which changes the state through setLiked, grows
 * the heart when liking and tells the OnLikeListener. Calling setLiked directly only repaints,
 * with no animation and no listener calls. The paint and path are reused on every draw.
 */
package com.renlarel.common.view.likebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A heart that fills and pops when tapped. A liked heart goes back to unliked on a tap only while
 * cancelable ({@link #setCancled}).
 */
public class LikeButton extends View {
    private boolean isLiked;
    /**
     * Defaults to true, so a tap on a liked heart unlikes it until setCancled(false) is called.
     */
    private boolean isCancled = true;
    private OnLikeListener likeListener;
    private OnAnimationEndListener animationEndListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path heart = new Path();

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 2dp stroke (4px at density 2), visible only in the unliked, outlined style.
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        // Clickable, so taps reach performClick even with no outside click listener.
        setClickable(true);
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
        invalidate();
    }

    /** Whether a tap on a liked heart takes the like back. */
    public void setCancled(boolean cancled) {
        isCancled = cancled;
    }

    public void setOnLikeListener(OnLikeListener listener) {
        likeListener = listener;
    }

    public void setOnAnimationEndListener(OnAnimationEndListener listener) {
        animationEndListener = listener;
    }

    @Override
    public boolean performClick() {
        // Liking shrinks the view to 40% and grows it back over 300 ms. liked() fires at once,
        // before the animation ends, and the end listener fires from the end action.
        if (!isLiked) {
            setLiked(true);
            setScaleX(0.4f);
            setScaleY(0.4f);
            animate().scaleX(1f).scaleY(1f).setDuration(300).withEndAction(() -> {
                if (animationEndListener != null) animationEndListener.onAnimationEnd(this);
            }).start();
            if (likeListener != null) likeListener.liked(this);
        } else if (isCancled) {
            setLiked(false);
            if (likeListener != null) likeListener.unLiked(this);
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for a 24dp square (48px at density 2); resolveSize lets an exact or smaller parent
        // limit win.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight(), h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The heart is 80% of the smaller content side and centred horizontally, and top is the
        // notch between the lobes. Example: 48px square, no padding: s = 38.4, cx = 24, top = 4.8
        // + 9.6 = 14.4, bottom tip at 14.4 + 26.88 = 41.28.
        float s = Math.min(w, h) * 0.8f, cx = getPaddingLeft() + w / 2, top = getPaddingTop() + (h - s) / 2 + s * 0.25f;
        heart.reset();
        heart.moveTo(cx, top + s * 0.7f);
        // Two mirrored cubics go from the bottom tip up the left lobe to the notch, then down the
        // right lobe back to the tip.
        heart.cubicTo(cx - s * 0.9f, top + s * 0.1f, cx - s * 0.35f, top - s * 0.45f, cx, top);
        heart.cubicTo(cx + s * 0.35f, top - s * 0.45f, cx + s * 0.9f, top + s * 0.1f, cx, top + s * 0.7f);
        heart.close();
        paint.setColor(isLiked ? Color.parseColor("#F25C5C") : Color.parseColor("#999999"));
        paint.setStyle(isLiked ? Paint.Style.FILL : Paint.Style.STROKE);
        canvas.drawPath(heart, paint);
    }
}
