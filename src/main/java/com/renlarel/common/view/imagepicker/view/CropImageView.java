/*
 * A cropping view: one matrix, mMatrix, maps the bitmap's pixels onto the view, and a fixed frame
 * sits centred in the view. onLayout first scales the picture to just cover the frame and centres
 * it. Drags and pinches then change the matrix, and keepCovering pushes it back after each change
 * so the frame never shows an edge of the picture. onDraw darkens everything outside the frame,
 * and getCropBitmap maps the frame back through the inverse matrix to cut that part of the bitmap
 * out at the requested size.
 */
package com.renlarel.common.view.imagepicker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows a picture under a fixed crop frame (rectangle or circle) in the middle of the view; the
 * picture can be moved and zoomed, and the part inside the frame cut out at a given size.
 */
public class CropImageView extends AppCompatImageView {
    public enum Style {RECTANGLE, CIRCLE}

    private Style mStyle = Style.RECTANGLE;
    /**
     * Requested frame size in pixels; getFocusRect shrinks it when the view is too small.
     */
    private int mFocusWidth = 250, mFocusHeight = 250;
    private final Matrix mMatrix = new Matrix();
    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector mScale;
    private Bitmap mBitmap;
    private float mLastX, mLastY;
    /**
     * True once the picture has been fitted for the current bitmap and frame size; setters clear
     * it so the next layout fits again.
     */
    private boolean mFitted;

    public CropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        mMaskPaint.setColor(0xAF000000);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // A 2 dp border, converted to pixels with the screen density.
        mBorderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        mScale = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Zooms about the point between the fingers, then pulls the picture back over the
                // frame.
                mMatrix.postScale(d.getScaleFactor(), d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                keepCovering();
                return true;
            }
        });
    }

    public void setFocusStyle(Style style) {
        mStyle = style;
        invalidate();
    }

    public void setFocusWidth(int width) {
        mFocusWidth = width;
        mFitted = false;
        // A new frame size needs a layout pass so onLayout fits the picture again.
        requestLayout();
    }

    public void setFocusHeight(int height) {
        mFocusHeight = height;
        mFitted = false;
        requestLayout();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        mBitmap = bm;
        mFitted = false;
        super.setImageBitmap(bm);
        requestLayout();
    }

    /** The crop frame in view pixels, shrunk to fit the view if needed. */
    private RectF getFocusRect() {
        float w = mFocusWidth, h = mFocusHeight;
        // The frame is never scaled up and at most fills 90% of the view. For a 400x800 view and a
        // 500x250 frame: 360/500 = 0.72 and 720/250 = 2.88, so s = 0.72 and the frame is 360x180.
        float s = Math.min(1f, Math.min(getWidth() * 0.9f / w, getHeight() * 0.9f / h));
        w *= s;
        h *= s;
        // A circle uses the shorter side for both sides.
        if (mStyle == Style.CIRCLE) w = h = Math.min(w, h);
        return new RectF((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Fits only when there is a bitmap and the view has a size, and again whenever the layout
        // changes, so a resize resets any pan and zoom.
        if (mBitmap != null && getWidth() > 0 && (!mFitted || changed)) {
            RectF focus = getFocusRect();
            // The larger ratio makes the picture cover the frame. A 200x200 frame over a 1000x500
            // bitmap gives max(0.2, 0.4) = 0.4, so the picture is 400x200 and overflows only
            // sideways.
            float s = Math.max(focus.width() / mBitmap.getWidth(), focus.height() / mBitmap.getHeight());
            mMatrix.reset();
            mMatrix.postScale(s, s);
            // Centres the scaled picture on the frame's centre.
            mMatrix.postTranslate(focus.centerX() - mBitmap.getWidth() * s / 2, focus.centerY() - mBitmap.getHeight() * s / 2);
            setImageMatrix(mMatrix);
            mFitted = true;
        }
    }

    /** Keeps the frame inside the picture. */
    private void keepCovering() {
        if (mBitmap == null) return;
        RectF focus = getFocusRect();
        RectF img = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(img);
        // If the picture has become smaller than the frame it is scaled up about the frame's
        // centre: 150 px wide against a 200 px frame gives s = 200/150 ≈ 1.33.
        float s = Math.max(focus.width() / img.width(), focus.height() / img.height());
        if (s > 1f) {
            mMatrix.postScale(s, s, focus.centerX(), focus.centerY());
            // The bounds are mapped again, because the scale just moved the picture's edges.
            img.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            mMatrix.mapRect(img);
        }
        float dx = 0, dy = 0;
        // A picture edge inside the frame means a gap, so the picture is shifted by exactly that
        // gap; after the scale above, the picture covers the frame and the gap can only be on one
        // side.
        if (img.left > focus.left) dx = focus.left - img.left;
        else if (img.right < focus.right) dx = focus.right - img.right;
        if (img.top > focus.top) dy = focus.top - img.top;
        else if (img.bottom < focus.bottom) dy = focus.bottom - img.bottom;
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event, so it can track pinches that begin in the middle of
        // a drag.
        mScale.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only with one finger and no pinch running.
                if (!mScale.isInProgress() && event.getPointerCount() == 1) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    keepCovering();
                }
                // Updated even when no pan happened, so the first move after a pinch does not
                // jump.
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, tracking goes on from the other of the first two pointers,
                // so the picture does not jump to the lifted finger's spot.
                int rest = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(rest);
                mLastY = event.getY(rest);
                break;
        }
        // Always claims the event so the rest of the gesture arrives here.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF focus = getFocusRect();
        Path path = new Path();
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        Path hole = new Path();
        if (mStyle == Style.CIRCLE) hole.addCircle(focus.centerX(), focus.centerY(), focus.width() / 2, Path.Direction.CW);
        else hole.addRect(focus, Path.Direction.CW);
        // The mask is the whole view minus the frame shape, so only the outside is darkened.
        path.op(hole, Path.Op.DIFFERENCE);
        canvas.drawPath(path, mMaskPaint);
        canvas.drawPath(hole, mBorderPaint);
    }

    /**
     * The part of the picture inside the frame, scaled to outX x outY (a circle frame gives a
     * round picture unless isSaveRectangle).
     */
    public Bitmap getCropBitmap(int outX, int outY, boolean isSaveRectangle) {
        // Returns null when no bitmap has been set.
        if (mBitmap == null) return null;
        RectF focus = getFocusRect();
        Matrix inverse = new Matrix();
        // The inverse maps view pixels back to bitmap pixels, so the frame becomes the source
        // rectangle in the bitmap.
        mMatrix.invert(inverse);
        RectF src = new RectF(focus);
        inverse.mapRect(src);
        Bitmap out = Bitmap.createBitmap(outX, outY, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Matrix m = new Matrix();
        // FILL stretches the source to the output exactly: a 500x500 source drawn into 200x200 is
        // scaled by 0.4 on both axes.
        m.setRectToRect(src, new RectF(0, 0, outX, outY), Matrix.ScaleToFit.FILL);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // For a circle frame the oval clip leaves the corners transparent in the ARGB_8888 output.
        if (mStyle == Style.CIRCLE && !isSaveRectangle) {
            Path clip = new Path();
            clip.addOval(new RectF(0, 0, outX, outY), Path.Direction.CW);
            canvas.clipPath(clip);
        }
        canvas.drawBitmap(mBitmap, m, paint);
        return out;
    }
}
