/*
 * Lets a Fresco drawee be zoomed and panned by keeping its own Matrix and applying it to the
 * canvas before the normal drawing. Touches go to a ScaleGestureDetector for pinches and to a
 * GestureDetector for scrolls, double taps and single taps. Each gesture that changes the matrix
 * ends in fixBounds, which centres the photo or closes gaps at its edges and then redraws.
 * getDisplayRect works out where the photo sits from the view size, the image size given to update
 * and the matrix; both bound fixing and tap reporting read it.
 */
package com.renlarel.common.view.frescophotowall.wall.photodraweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Fresco image view that can be zoomed (pinch or double tap, 1x to 3x) and panned while zoomed.
 * Taps are reported to {@link OnPhotoTapListener} when they hit the photo, otherwise to
 * {@link OnViewTapListener}.
 */
public class PhotoDraweeView extends SimpleDraweeView {
    private static final float MAX_SCALE = 3f;
    /**
     * Zoom and pan on top of the drawee's own fit; the identity matrix means 1x with no offset.
     */
    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    /**
     * Stays at -1 until update is called, and in that case the whole view counts as the photo.
     */
    private int mImageWidth = -1, mImageHeight = -1;
    private OnPhotoTapListener mPhotoTapListener;
    private OnViewTapListener mViewTapListener;

    public PhotoDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        mScaleDetector = createScale(context);
        mGestureDetector = createGesture(context);
    }

    public PhotoDraweeView(Context context) {
        this(context, (AttributeSet) null);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = createScale(context);
        mGestureDetector = createGesture(context);
    }

    private ScaleGestureDetector createScale(Context context) {
        return new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // The factor is limited so that the resulting scale stays between 1 and MAX_SCALE.
                // For example, at 2.5x a factor of 1.5 would give 3.75, so it becomes 3 / 2.5 =
                // 1.2.
                float scale = getScale(), f = d.getScaleFactor();
                if (scale * f < 1f) f = 1f / scale;
                if (scale * f > MAX_SCALE) f = MAX_SCALE / scale;
                mMatrix.postScale(f, f, d.getFocusX(), d.getFocusY());
                fixBounds();
                return true;
            }
        });
    }

    private GestureDetector createGesture(Context context) {
        return new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Panning only works while zoomed; at 1x the scroll is not consumed.
                if (getScale() <= 1f) return false;
                mMatrix.postTranslate(-dx, -dy);
                fixBounds();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Above 1x a double tap returns to the identity matrix; at 1x it zooms 2x around
                // the tap point.
                if (getScale() > 1f) mMatrix.reset();
                else mMatrix.postScale(2f, 2f, e.getX(), e.getY());
                fixBounds();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = getDisplayRect();
                // Photo taps are reported as fractions of the displayed rect. For example, a tap
                // 100px right of the left edge of a 400px-wide rect gives x 0.25. Taps outside the
                // rect, or taps with no photo listener, go to the view listener.
                if (mPhotoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    mPhotoTapListener.onPhotoTap(PhotoDraweeView.this, (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                } else if (mViewTapListener != null) {
                    mViewTapListener.onViewTap(PhotoDraweeView.this, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    /** Tells the view the size of the loaded image, so taps and zoom match it. */
    public void update(int imageWidth, int imageHeight) {
        mImageWidth = imageWidth;
        mImageHeight = imageHeight;
        // Zoom and pan start over for the new image size.
        mMatrix.reset();
        invalidate();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    private float getScale() {
        float[] v = new float[9];
        mMatrix.getValues(v);
        // Only the x scale is read; every scale applied in this class sets both axes equally, and
        // no rotation is used.
        return v[Matrix.MSCALE_X];
    }

    /** Where the photo is drawn (fit-center), after zoom and pan. */
    private RectF getDisplayRect() {
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0) return null;
        RectF rect;
        if (mImageWidth > 0 && mImageHeight > 0) {
            // The fit-centre rect uses the smaller ratio. For example, a 1000x800 view and a
            // 2000x1000 image give a scale of 0.5, so the photo is 1000x500 and sits 150 from the
            // top.
            float s = Math.min((float) w / mImageWidth, (float) h / mImageHeight);
            float iw = mImageWidth * s, ih = mImageHeight * s;
            rect = new RectF((w - iw) / 2, (h - ih) / 2, (w + iw) / 2, (h + ih) / 2);
        } else {
            rect = new RectF(0, 0, w, h);
        }
        // The zoom matrix maps the fitted rect to where it is drawn now.
        mMatrix.mapRect(rect);
        return rect;
    }

    /** Keeps the zoomed photo covering the view where it can. */
    private void fixBounds() {
        RectF r = getDisplayRect();
        if (r == null) return;
        float dx = 0, dy = 0;
        // On each axis a photo no larger than the view is centred, while a larger one moves only
        // to close a gap at an edge. For example, a left edge at 40 shifts by -40.
        if (r.width() <= getWidth()) dx = (getWidth() - r.width()) / 2 - r.left;
        else if (r.left > 0) dx = -r.left;
        else if (r.right < getWidth()) dx = getWidth() - r.right;
        if (r.height() <= getHeight()) dy = (getHeight() - r.height()) / 2 - r.top;
        else if (r.top > 0) dy = -r.top;
        else if (r.bottom < getHeight()) dy = getHeight() - r.bottom;
        mMatrix.postTranslate(dx, dy);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event, but its result is ignored; the gesture detector's
        // result decides the return value.
        mScaleDetector.onTouchEvent(event);
        boolean handled = mGestureDetector.onTouchEvent(event);
        // While zoomed, the parent is asked not to intercept, so that pans stay with this view.
        if (getScale() > 1f && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = canvas.save();
        // concat applies zoom and pan to everything the drawee draws, and restoreToCount removes
        // it for later drawing.
        canvas.concat(mMatrix);
        super.onDraw(canvas);
        canvas.restoreToCount(count);
    }
}
