/*
 * Shows a video thumbnail with a duration label, sizes its frame from the picture's proportions,
 * and opens a preview screen when the thumbnail is tapped. setVideoBean expects the first child to
 * be a FrameLayout whose children are a SimpleDraweeView and then a TextView. The frame width
 * comes from the screen width saved by init, minus this layout's own margins. On a tap, the
 * thumbnail's size and window position go to the preview along with the video bean.
 */
package com.open.face2facecommon.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renlarel.base.FrecoFactory;
import com.renlarel.base.VideoBean;
import com.renlarel.base.VideoBeanInfo;
import com.renlarel.common.view.ninegrid.preview.VideoPreviewActivity;
import com.renlarel.utils.ScreenUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class SpeakVideoLayout extends FrameLayout {

    /**
     * Full display width in pixels, read once at construction.
     */
    private int screenWidth;

    private int viewWidth;

    public SpeakVideoLayout(Context context) {
        this(context, null);

        init();

    }

    public SpeakVideoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

        init();

    }

    public SpeakVideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Wraps any incoming params as MarginLayoutParams, so children keep margin fields.
        return new MarginLayoutParams(p);
    }

    public void setVideoBean(final VideoBean videoBean) {

        final FrameLayout video_bg_layout = (FrameLayout) this.getChildAt(0);
        final SimpleDraweeView simpleDraweeView = (SimpleDraweeView) video_bg_layout.getChildAt(0);
        TextView video_time = (TextView) video_bg_layout.getChildAt(1);

        video_time.setText(unitFormat(videoBean.getVideoTime()));

        int picHeight = videoBean.getPicHeight();

        int picWidth = videoBean.getPicWidth();


        // Requires this layout to be attached with margin-capable params; the cast fails
        // otherwise.
        MarginLayoutParams marginLayoutParams = (MarginLayoutParams) this.getLayoutParams();
        viewWidth = screenWidth - marginLayoutParams.leftMargin - marginLayoutParams.rightMargin;


        // A portrait picture gets a black frame half the available width, for example (1080 -
        // 2*30) / 2 = 510 px. If the margins use up the whole screen, the width falls back to 150
        // dp. A landscape or square picture fills the parent.
        if (picWidth < picHeight) {

            if (viewWidth > 0) {
                video_bg_layout.setBackgroundColor(Color.BLACK);

                ViewGroup.LayoutParams layoutParams = video_bg_layout.getLayoutParams();
                layoutParams.width = viewWidth / 2;
            } else {
                int width = ScreenUtils.dip2px(getContext(), 150);
                ViewGroup.LayoutParams layoutParams = video_bg_layout.getLayoutParams();
                layoutParams.width = width;
            }

        } else {
            ViewGroup.LayoutParams layoutParams = video_bg_layout.getLayoutParams();
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;

        }

        // A zero dimension falls back to a square ratio, which avoids dividing by zero. Otherwise
        // 1280x720 gives a ratio of about 1.78.
        if (picHeight == 0 || picWidth == 0) {
            simpleDraweeView.setAspectRatio(1);
        } else {
            float ratio = ((float) picWidth) / picHeight;
            simpleDraweeView.setAspectRatio(ratio);
        }


        simpleDraweeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                VideoBeanInfo infoBean = new VideoBeanInfo();
                infoBean.setImageViewHeight(simpleDraweeView.getHeight());
                infoBean.setImageViewWidth(simpleDraweeView.getWidth());

                // The on-screen bounds let the preview start from where the thumbnail sits.
                int location[] = new int[2];
                simpleDraweeView.getLocationInWindow(location);
                infoBean.setImageViewX(location[0]);
                infoBean.setImageViewY(location[1]);


                Intent intent = new Intent(getContext(), VideoPreviewActivity.class);
                intent.putExtra("VIDEO_INFO", videoBean);
                intent.putExtra("VIDEO_BEAN_INFO", infoBean);
                // The context must be an Activity for the following cast; zero transition
                // animations suppress the default window animation.
                getContext().startActivity(intent);
                ((Activity) getContext()).overridePendingTransition(0, 0);


            }
        });

        FrecoFactory.getInstance().disPlay(simpleDraweeView, videoBean.getPicTransUrl());


    }

    /**
     * Turns seconds into zero-padded minutes and seconds, for example 125 gives "02:05". Minutes
     * of 10 or more are printed as they are, so 6000 gives "100:00".
     */
    private String unitFormat(int i) {
        String retStr = null;
        int minute = i / 60;
        i = i % 60;
        String prefix = (minute >= 0 && minute < 10 ? "0" : "") + Integer.toString(minute) + ":";
        if (i >= 0 && i < 10)
            retStr = prefix + "0" + Integer.toString(i);
        else
            retStr = prefix + Integer.toString(i);

        return retStr;
    }
}
