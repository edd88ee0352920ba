/*
 * Shows one user card at a time and animates the change to the next user by cross-fading and
 * sliding two stacked copies of the same card layout. onFinishInflate adds both copies, and
 * firstInit fills the first and hides the second. Each transition then calls saveNextPosition to
 * fill the hidden card, duringAnimation for every progress step, and onAnimationEnd to swap the
 * two references. After the swap View1 names the card on screen again, so the same calls work for
 * the next transition.
 */
package com.open.face2facecommon.sign;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renlarel.base.FrecoFactory;
import com.renlarel.utils.ScreenUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.R;

public class HorizontalTransitionLayout extends FrameLayout {
    /**
     * Card on screen, while View2 is the spare card for the next user. Both stay null until
     * onFinishInflate runs.
     */
    private View View1;
    private View View2;

    /**
     * Stays -1 until firstInit sets it to 0. duringAnimation compares it with nextPosition to pick
     * the slide direction.
     */
    protected int currentPosition = -1;
    protected int nextPosition = -1;

    private Context context;

    /**
     * Pixel margin on both sides of each card, and also the resting left offset the cards slide
     * back to.
     */
    private int leftMargin = 50;

    private float textSize = 22;
    private int textColor = Color.BLACK;

    /**
     * Forward slide distances in pixels: the outgoing card moves left by leftDistance, and the
     * incoming one starts rightDistance to the right of its resting place.
     */
    private int leftDistance = 50;
    private int rightDistance = 450;

    private int bgRes = R.drawable.sign_code_user_bg;

    public HorizontalTransitionLayout(Context context) {
        this(context, null);
    }

    public HorizontalTransitionLayout(Context context,
                                      AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalTransitionLayout(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Each attribute falls back to the field's default when the layout does not set it.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.scene);

        leftMargin = a.getDimensionPixelSize(R.styleable.scene_leftMargin,
                leftMargin);
        textSize = a.getFloat(R.styleable.scene_stextSize, textSize);
        textColor = a.getColor(R.styleable.scene_stextColor, textColor);
        leftDistance = a.getDimensionPixelSize(R.styleable.scene_leftDistance,
                leftDistance);
        rightDistance = a.getDimensionPixelSize(R.styleable.scene_rightDistance,
                rightDistance);

        a.recycle();


    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View1 = LayoutInflater.from(getContext()).inflate(R.layout.layout_sign_user, null);
        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams1.setMargins(leftMargin, ScreenUtils.dip2px(getContext(), 10), leftMargin, ScreenUtils.dip2px(getContext(), 10));
        addView(View1, layoutParams1);

        View2 = LayoutInflater.from(getContext()).inflate(R.layout.layout_sign_user, null);
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams2.setMargins(leftMargin, ScreenUtils.dip2px(getContext(), 10), leftMargin, ScreenUtils.dip2px(getContext(), 10));

        // Added second, so it draws above View1; firstInit makes it transparent until a transition
        // fades it in.
        addView(View2, layoutParams2);


    }

    public void firstInit(final String username, final String headimage, String distance) {
        // An empty avatar URL is replaced by the literal "empty" before it reaches the avatar
        // loader.
        String avatarUrl = TextUtils.isEmpty(headimage) ? "empty" : headimage;
        FrecoFactory.getInstance().disPlayAvatar(getContext(), (SimpleDraweeView) View1.findViewById(R.id.imgPic), avatarUrl,"");
        ((TextView) View1.findViewById(R.id.username)).setText(username);
        TextView tv_distance = (TextView) View1.findViewById(R.id.distance);
        if (!TextUtils.isEmpty(distance)) {
            tv_distance.setVisibility(View.VISIBLE);
            tv_distance.setText("距离定点位置" + distance + "米");
        } else {
            tv_distance.setVisibility(View.GONE);
        }

        View2.setAlpha(0);
        currentPosition = 0;
    }

    public void onAnimationEnd() {
        // Call only after progress has reached 1, because the swap makes the incoming card View1
        // for the next transition.
        currentPosition = nextPosition;
        View temp = View1;
        View1 = View2;
        View2 = temp;
    }

    /**
     * Expects progress from 0 to 1. offsetLeftAndRight takes a shift, so each call subtracts
     * getLeft() from the target position. Forward example with the defaults at 0.5: View1 targets
     * 50 - 50*0.5 = 25 and View2 targets 50 + 450*0.5 = 275. At 1 they reach 0 and 50.
     */
    public void duringAnimation(float progressPosition) {

        View1.setAlpha(1 - progressPosition);
        View2.setAlpha(progressPosition);

        if (nextPosition > currentPosition) {
            View1.offsetLeftAndRight((int) (leftMargin - (leftDistance) * progressPosition - View1
                    .getLeft()));
            View2.offsetLeftAndRight((int) (leftMargin + rightDistance *(1- progressPosition ) - View2
                    .getLeft()));
        } else {
            // Backward: the outgoing card slides right toward leftMargin + rightDistance, while
            // the incoming one moves from 0 to leftMargin.
            View1.offsetLeftAndRight((int) (leftMargin + rightDistance * progressPosition - View1
                    .getLeft()));
            View2.offsetLeftAndRight((int) (leftMargin *progressPosition- View2
                    .getLeft()));
        }
    }

    public void saveNextPosition(int position, String headimage, String nextusername, String distance) {
        // Stored before the animation starts, so duringAnimation can compare it with
        // currentPosition.
        nextPosition = position;
        ((TextView) View2.findViewById(R.id.username)).setText(nextusername);
        String avatarUrl = TextUtils.isEmpty(headimage) ? "empty" : headimage;
        FrecoFactory.getInstance().disPlayAvatar(getContext(), ((SimpleDraweeView) View2.findViewById(R.id.imgPic)), avatarUrl,"");

        TextView tv_distance = (TextView) View2.findViewById(R.id.distance);
        if (!TextUtils.isEmpty(distance)) {
            tv_distance.setVisibility(View.VISIBLE);
            tv_distance.setText("距离定点位置" + distance + "米");
        } else {
            tv_distance.setVisibility(View.GONE);
        }


    }


}
