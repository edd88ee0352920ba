/*
 * Shows one TextView per title in a horizontally scrolling row and listens to a ViewPager's page
 * changes. Page scroll callbacks update the current index and the fractional offset. onDraw uses
 * them to slide a short rounded indicator from the current tab toward the next one. onPageSelected
 * restyles the tabs, scrolls the chosen tab to the centre and reports it. Tab clicks go through
 * the pager when one is bound, so selection arrives through onPageSelected. Style setters change
 * fields and restyle, while setMaxLength rebuilds the tabs because it changes their text.
 */
package com.renlarel.common.view.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renlarel.common.view.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * Scrollable tab titles bound to a ViewPager, with a line under the current tab that follows the
 * paging (its two ends eased by the start and end interpolators). Titles that are not current are
 * shrunk to minScale; titles longer than maxLength are cut short.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final LinearLayout mTabs;
    private ViewPager mViewPager;
    private String[] mTitles = new String[0];
    private int mCurrentTab;
    private float mOffset;
    private float mTextsize = 14;
    private float mMinScale = 1f;
    private int mMaxLength;
    private int mTextBold;
    private int mTextSelectColor = Color.parseColor("#333333");
    private int mTextUnselectColor = Color.parseColor("#999999");
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTabSelectListener mListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the tab row to full width when the titles are short.
        // setWillNotDraw(false) is needed so onDraw paints the indicator.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        mTabs = new LinearLayout(context);
        addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorPaint.setColor(Color.parseColor("#1E88E5"));
    }

    public void setViewPager(ViewPager vp, String[] titles) {
        mViewPager = vp;
        mTitles = titles == null ? new String[0] : titles;
        // Removing before adding keeps the listener from being registered twice when the same
        // pager is bound again.
        vp.removeOnPageChangeListener(this);
        vp.addOnPageChangeListener(this);
        mCurrentTab = vp.getCurrentItem();
        notifyDataSetChanged();
    }

    /** Binds the pager to the given fragments, one per title. */
    public void setViewPager(ViewPager vp, final String[] titles, FragmentActivity fa, final ArrayList<Fragment> fragments) {
        vp.setAdapter(new FragmentPagerAdapter(fa.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles are looked up by fragment position, so the array must be at least as long
                // as the fragment list.
                return titles[position];
            }
        });
        setViewPager(vp, titles);
    }

    private void notifyDataSetChanged() {
        mTabs.removeAllViews();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mTitles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, 0, pad, 0);
            String title = mTitles[i] == null ? "" : mTitles[i];
            // A title longer than maxLength keeps its first maxLength characters plus an ellipsis;
            // e.g. maxLength 4 turns a 6-character title into 4 characters and "…". Zero or less
            // turns cutting off.
            tab.setText(mMaxLength > 0 && title.length() > mMaxLength ? title.substring(0, mMaxLength) + "…" : title);
            tab.setOnClickListener(v -> {
                if (mCurrentTab == position) {
                    if (mListener != null) mListener.onTabReselect(position);
                } else {
                    if (mViewPager != null) mViewPager.setCurrentItem(position);
                    else onPageSelected(position);
                }
            });
            // Wrap content with weight 1 shares any spare width among the tabs when fill viewport
            // stretches the row; otherwise each tab is as wide as its text.
            mTabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            TextView tab = (TextView) mTabs.getChildAt(i);
            boolean selected = i == mCurrentTab;
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextsize);
            tab.setTextColor(selected ? mTextSelectColor : mTextUnselectColor);
            // mTextBold 2 bolds every tab and 1 bolds only the current one; any other value leaves
            // all tabs plain.
            tab.setTypeface(mTextBold == 2 || (mTextBold == 1 && selected) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // Tabs that are not current are scaled about their centre, so the scale does not
            // change their layout widths.
            tab.setScaleX(selected ? 1f : mMinScale);
            tab.setScaleY(selected ? 1f : mMinScale);
        }
        invalidate();
    }

    public void setTextsize(float sp) {
        mTextsize = sp;
        updateTabStyles();
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
        updateTabStyles();
    }

    public void setMaxLength(int maxLength) {
        mMaxLength = maxLength;
        notifyDataSetChanged();
    }

    /** 0 plain, 1 bold when current, 2 always bold. */
    public void setTextBold(int textBold) {
        mTextBold = textBold;
        updateTabStyles();
    }

    public void setStartInterpolator(Interpolator interpolator) {
        mStartInterpolator = interpolator;
    }

    public void setEndInterpolator(Interpolator interpolator) {
        mEndInterpolator = interpolator;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page on the left of the drag and positionOffset is how far it has moved
        // toward the next page, so the indicator can follow without restyling the tabs.
        mCurrentTab = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        mOffset = 0;
        updateTabStyles();
        View tab = mTabs.getChildAt(position);
        // Scrolls so the tab's centre lines up with the view's centre; e.g. a tab at left 500 with
        // width 100, in a view 400 wide, scrolls to 350.
        if (tab != null) smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        if (mListener != null) mListener.onTabSelect(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabs.getChildAt(mCurrentTab);
        if (tab == null) return;
        float left = tab.getLeft(), right = tab.getRight();
        View next = mTabs.getChildAt(mCurrentTab + 1);
        if (next != null && mOffset > 0) {
            // Each end moves by its own interpolator, so different curves make the line stretch
            // and shrink mid-swipe; e.g. offset 0.5 with linear curves puts both ends halfway.
            left += (next.getLeft() - left) * mStartInterpolator.getInterpolation(mOffset);
            right += (next.getRight() - right) * mEndInterpolator.getInterpolation(mOffset);
        }
        float density = getResources().getDisplayMetrics().density;
        float w = 16 * density;
        // The line is 16 dp wide and centred in the tab span, or takes the full span if the tab is
        // narrower; it is 3 dp tall at the bottom edge.
        float inset = Math.max(0, (right - left - w) / 2);
        canvas.drawRoundRect(left + inset, getHeight() - 3 * density, right - inset, getHeight(), density, density, mIndicatorPaint);
    }
}
