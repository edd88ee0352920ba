/*
 * Builds a horizontal strip of equal-weight TextView tabs from a title array and styles them as a
 * segmented control. setTabData rebuilds the children and wires the clicks, which either select a
 * new tab or report a reselect to the OnTabSelectListener. Every setter then calls updateStyles,
 * which rebuilds the outlined background and each tab's color, text size and fill. Both paths read
 * the current index.
 */
package com.renlarel.common.view.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlarel.common.view.tablayout.listener.OnTabSelectListener;

/** A row of equal segments in a rounded frame; the chosen one is filled with the indicator color. */
public class SegmentTabLayout extends LinearLayout {
    private String[] mTitles = new String[0];
    private int mCurrentTab;
    private int mIndicatorColor = Color.parseColor("#222831");
    private int mBarStrokeColor = Color.parseColor("#222831");
    private int mTextSelectColor = Color.WHITE;
    private int mTextUnselectColor = Color.parseColor("#222831");
    private float mTextsize = 13;
    private OnTabSelectListener mListener;
    private final float mRadius;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // A corner radius of 4 dp in pixels; the frame stroke is a quarter of it, and at least 1
        // px.
        mRadius = 4 * context.getResources().getDisplayMetrics().density;
        updateStyles();
    }

    public void setTabData(String[] titles) {
        mTitles = titles == null ? new String[0] : titles;
        removeAllViews();
        for (int i = 0; i < mTitles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(mTitles[i]);
            tab.setOnClickListener(v -> {
                // A tap on the current tab only reports a reselect. setCurrentTab never calls the
                // listener, so changes made in code produce no callback.
                if (mCurrentTab == position) {
                    if (mListener != null) mListener.onTabReselect(position);
                } else {
                    setCurrentTab(position);
                    if (mListener != null) mListener.onTabSelect(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Keeps the current index inside the new tab count; e.g. going from 4 titles at index 3 to
        // 2 titles resets it to 0.
        if (mCurrentTab >= mTitles.length) mCurrentTab = 0;
        updateStyles();
    }

    public void updateTabText(String[] titles) {
        // Updates only as many tabs as both the view and the array have; a null array changes
        // nothing.
        for (int i = 0; i < getTabCount() && titles != null && i < titles.length; i++) getTitleView(i).setText(titles[i]);
    }

    public TextView getTitleView(int tab) {
        return (TextView) getChildAt(tab);
    }

    public int getTabCount() {
        return getChildCount();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public void setCurrentTab(int currentTab) {
        // There is no range check: an index outside 0..count-1 leaves every tab unselected.
        mCurrentTab = currentTab;
        updateStyles();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setIndicatorColor(int color) {
        mIndicatorColor = color;
        updateStyles();
    }

    public void setBarStrokeColor(int color) {
        mBarStrokeColor = color;
        updateStyles();
    }

    public void setTextSelectColor(int color) {
        mTextSelectColor = color;
        updateStyles();
    }

    public void setTextUnselectColor(int color) {
        mTextUnselectColor = color;
        updateStyles();
    }

    public void setTextsize(float sp) {
        mTextsize = sp;
        updateStyles();
    }

    private void updateStyles() {
        GradientDrawable bar = new GradientDrawable();
        bar.setCornerRadius(mRadius);
        bar.setStroke((int) Math.max(1, mRadius / 4), mBarStrokeColor);
        setBackground(bar);
        int n = getTabCount();
        for (int i = 0; i < n; i++) {
            TextView tab = getTitleView(i);
            boolean selected = i == mCurrentTab;
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextsize);
            tab.setTextColor(selected ? mTextSelectColor : mTextUnselectColor);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(selected ? mIndicatorColor : Color.TRANSPARENT);
            // Only the outer ends are rounded: the first tab's left corners, the last tab's right
            // corners, and both sides when there is one tab. The array lists top-left, top-right,
            // bottom-right and bottom-left pairs.
            float l = i == 0 ? mRadius : 0, r = i == n - 1 ? mRadius : 0;
            bg.setCornerRadii(new float[]{l, l, r, r, r, r, l, l});
            tab.setBackground(bg);
        }
    }
}
