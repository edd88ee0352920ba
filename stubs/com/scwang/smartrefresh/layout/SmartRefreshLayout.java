// Stand-in for SmartRefreshLayout 1.x (not served): a vertical layout of header, content and footer; a pull down at the top refreshes, a pull up (or reaching the end, with auto load-more) loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private View header, content, footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private SimpleMultiPurposeListener multiListener;
    private boolean refreshing, loading, noMoreData, autoLoadMore = true;
    private final int slop;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v instanceof RefreshHeader) header = v;
            else if (v instanceof ClassicsFooter) footer = v;
            else if (content == null) content = v;
        }
        if (content != null) {
            content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
            content.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (autoLoadMore && content.getHeight() > 0 && content.canScrollVertically(-1) && !content.canScrollVertically(1)) startLoadMore();
                }
            });
        }
    }

    /**
     * Ignored here, as the content never moves in this stub; in the library, when enabled, the
     * content shifts down along with the pulled header.
     */
    public void setEnableHeaderTranslationContent(boolean enable) {
    }

    /**
     * Ignored here; the library uses this flag to let the content bounce past its ends after a
     * fling.
     */
    public void setEnableOverScrollBounce(boolean enable) {
    }

    public void setEnableAutoLoadMore(boolean enable) {
        autoLoadMore = enable;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
        multiListener = listener;
    }

    public boolean autoRefresh() {
        if (refreshing || loading) return false;
        refreshing = true;
        if (header != null) header.setVisibility(VISIBLE);
        post(new Runnable() {
            @Override
            public void run() {
                if (refreshListener != null) refreshListener.onRefresh(SmartRefreshLayout.this);
            }
        });
        return true;
    }

    private void startLoadMore() {
        if (refreshing || loading || noMoreData || loadMoreListener == null) return;
        loading = true;
        showFooter("正在加载...");
        loadMoreListener.onLoadMore(this);
    }

    private void showFooter(String text) {
        if (footer == null) return;
        ((TextView) footer).setText(text);
        footer.setVisibility(VISIBLE);
    }

    @Override
    public void finishRefresh() {
        refreshing = false;
        if (header != null) header.setVisibility(GONE);
        moved(0);
    }

    @Override
    public void finishLoadMore() {
        loading = false;
        if (footer != null) footer.setVisibility(GONE);
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
        showFooter("没有更多数据了");
    }

    @Override
    public void resetNoMoreData() {
        noMoreData = false;
        if (footer != null && !loading) footer.setVisibility(GONE);
    }

    private void moved(int offset) {
        if (multiListener != null) {
            int h = header != null && header.getHeight() > 0 ? header.getHeight() : 1;
            multiListener.onHeaderMoving((RefreshHeader) header, offset > 0, offset / (float) h, offset, h, h);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        if (ev.getActionMasked() != MotionEvent.ACTION_MOVE || content == null || refreshing || loading) return false;
        float d = ev.getY() - downY;
        return d > slop && !content.canScrollVertically(-1) || d < -slop && !content.canScrollVertically(1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // This only reports the offset to the multi-purpose listener and moves no view,
                // unlike the library, which drags the header and content with the finger.
                if (dy > 0) moved((int) (dy / 2));
                return true;
            case MotionEvent.ACTION_UP:
                if (dy > slop * 4) autoRefresh();
                else if (dy < -slop * 4) startLoadMore();
                if (!refreshing) moved(0);
                return true;
            case MotionEvent.ACTION_CANCEL:
                moved(0);
                return true;
        }
        return true;
    }
}
