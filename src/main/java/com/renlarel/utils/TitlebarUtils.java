package com.renlarel.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlarel.R;

import java.lang.ref.WeakReference;

/**
 * 描述:标题栏随列表滚动渐变的工具类
 */
public class TitlebarUtils {
    /**
     * Each counter is the running total of the list it was built on (held weakly): a scroll of
     * another list starts it over from that list's own offset. The first two overloads share
     * mOverallXScroll, and the third keeps its own in mOverallXScroll_1.
     */
    private static int mOverallXScroll = 0;
    private static int mOverallXScroll_1 = 0;
    private static WeakReference<RecyclerView> mScrolledList = new WeakReference<>(null);
    private static WeakReference<RecyclerView> mScrolledList_1 = new WeakReference<>(null);

    private TitlebarUtils() {
    }

    /**
     * 无扫描图标时调用方法
     *
     * @param mContext       上下文
     * @param mRecyclerView  列表
     * @param offsetY        滚动高度
     * @param layout         title布局
     * @param textView       title文字
     * @param nodata         位置信息回调
     */
    public static void setTitlebarGradual(Context mContext, RecyclerView mRecyclerView, int offsetY, View layout, TextView textView, scollPosition nodata) {
        if (mScrolledList.get() != mRecyclerView) {
            mScrolledList = new WeakReference<>(mRecyclerView);
            mOverallXScroll = mRecyclerView.computeVerticalScrollOffset() - offsetY;
        }
        // The scroll position is built by adding up dy deltas. Resetting it to 0 once the list
        // cannot scroll up clears any drift that has built up by the time the list reaches the
        // top.
        mOverallXScroll += offsetY;
        if (!mRecyclerView.canScrollVertically(-1)) { //已到顶部，不能再向上滚动时归零
            mOverallXScroll = 0;
        }
        // 标题滚动渐变
        if (mOverallXScroll <= 0) {
            layout.setBackgroundColor(Color.argb(0, 255, 255, 255));
            textView.setTextColor(Color.parseColor("#ffffffff"));
            layout.setBackgroundColor(0);
            // These callbacks run on every scroll event in this range, not once per transition as
            // in the overload that uses the tag.
            if (nodata != null) {
                nodata.scollTop();
            }
        } else if (mOverallXScroll > 0 && mOverallXScroll <= 300) {  //最大不超过300
            // Alpha rises linearly over the first 300px. For example, 150px gives scale 0.5 and
            // alpha 127.
            float scale = (float) mOverallXScroll / 300;
            float alpha = 255 * scale;
            textView.setTextColor(Color.argb((int) alpha, 0, 0, 0));
            layout.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
        } else {
            textView.setTextColor(Color.parseColor("#ff000000"));
            layout.setBackgroundColor(Color.argb(255, 255, 255, 255));
            if (nodata != null) {
                nodata.scollBottom();
            }
        }
    }

    /**
     * 只改变title布局背景透明度
     *
     * @param mContext      上下文
     * @param mRecyclerView 列表
     * @param offsetY       滚动高度
     * @param layout        title布局
     * @param textView      title文字
     * @param imageView     替换图片
     */
    @Deprecated
    public static void setTitlebarGradual(Context mContext, RecyclerView mRecyclerView, int offsetY, View layout, TextView textView, int resourceId,
                                          int argb, ImageView imageView, int color_1, int color_2) {
        if (mScrolledList.get() != mRecyclerView) {
            mScrolledList = new WeakReference<>(mRecyclerView);
            mOverallXScroll = mRecyclerView.computeVerticalScrollOffset() - offsetY;
        }
        mOverallXScroll += offsetY;
        if (!mRecyclerView.canScrollVertically(-1)) { //已到顶部，不能再向上滚动时归零
            mOverallXScroll = 0;
        }
        // 标题滚动渐变
        if (mOverallXScroll <= 0) {
            //标题改变
            layout.setBackgroundColor(Color.argb(0, 255, 255, 255));
            layout.setBackgroundColor(0);
        } else if (mOverallXScroll > 0 && mOverallXScroll <= 300) {  //最大不超过300
            float scale = (float) mOverallXScroll / 300;
            float alpha = 255 * scale;
            layout.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
        } else {
            layout.setBackgroundColor(Color.argb(255, 255, 255, 255));
        }
    }


    /**
     * 有可替换图标时调用方法
     *
     * @param mContext      上下文
     * @param mRecyclerView 列表
     * @param offsetY       滚动高度
     * @param layout        title布局
     * @param titleView      title文字
     * @param actionView     action文字
     * @param imageView     替换图片
     * @param nodata        位置信息回调
     */
    public static void setTitlebarGradual(Context mContext, RecyclerView mRecyclerView, int offsetY, View layout, TextView titleView, TextView actionView, ImageView imageView, scollPosition nodata) {
        if (mScrolledList_1.get() != mRecyclerView) {
            mScrolledList_1 = new WeakReference<>(mRecyclerView);
            mOverallXScroll_1 = mRecyclerView.computeVerticalScrollOffset() - offsetY;
        }
        mOverallXScroll_1 += offsetY;
        if (!mRecyclerView.canScrollVertically(-1)) { //已到顶部，不能再向上滚动时归零
            mOverallXScroll_1 = 0;
        }
        // The tag holds a Boolean, where true means the light scan icon is showing. Starting it at
        // false makes the first pass at the top swap the icon and fire scollTop once.
        if (actionView.getTag() == null) {
            actionView.setTag(false);
        }
        // 标题滚动渐变
        if (mOverallXScroll_1 <= 0) {
            //标题改变
            layout.setBackgroundColor(Color.argb(0, 255, 255, 255));
            titleView.setTextColor(Color.parseColor("#ffffffff"));
            actionView.setTextColor(Color.parseColor("#ffffffff"));
            layout.setBackgroundColor(0);
            imageView.setAlpha(1.0f);
            titleView.setAlpha(1.0f);
            actionView.setAlpha(1.0f);
            // The tag check and the offset check make the icon swap and the callback happen when
            // the top is reached, not on every scroll event.
            if (!(boolean) actionView.getTag() || offsetY != 0) {
                imageView.setImageResource(R.mipmap.icon_home_scan);
                actionView.setTag(true);
                if (nodata != null) {
                    nodata.scollTop();
                }
            }
        } else if (mOverallXScroll_1 > 0 && mOverallXScroll_1 <= 300) {  //最大不超过300
            float scale = (float) mOverallXScroll_1 / 300;
            float alpha = 255 * scale;
            layout.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
            // In the first half, the icon and text fade out in white (1 - scale). In the second
            // half, they fade back in at scale. The black icon is only set past 300px.
            if (scale > 0.5) {
                imageView.setAlpha(scale);
                titleView.setAlpha(scale);
                actionView.setAlpha(scale);
            } else if (scale <= 0.5) {
                if (!(boolean) actionView.getTag()) {
                    imageView.setImageResource(R.mipmap.icon_home_scan);
                    actionView.setTag(true);
                }
                imageView.setAlpha(1 - scale);
                titleView.setAlpha(1 - scale);
                actionView.setAlpha(1 - scale);
                titleView.setTextColor(Color.parseColor("#ffffffff"));
                actionView.setTextColor(Color.parseColor("#ffffffff"));
            }
        } else {
            actionView.setTextColor(Color.parseColor("#ff000000"));
            titleView.setTextColor(Color.parseColor("#ff000000"));
            layout.setBackgroundColor(Color.argb(255, 255, 255, 255));
            imageView.setAlpha(1.0f);
            titleView.setAlpha(1.0f);
            actionView.setAlpha(1.0f);
            if ((boolean) actionView.getTag()) {
                imageView.setImageResource(R.mipmap.icon_home_scan_black);
                actionView.setTag(false);
                if (nodata != null) {
                    nodata.scollBottom();
                }
            }
        }
    }


    /**
     * scollTop means the bar is fully transparent at the top. scollBottom means the 300px limit
     * has been passed.
     */
    public interface scollPosition{
        void scollTop();
        void scollBottom();
    }


}
