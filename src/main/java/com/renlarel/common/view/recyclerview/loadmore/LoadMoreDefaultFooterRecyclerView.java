/*
 * A gray, centered line of text that is both the footer view and its own LoadMoreUIHandler,
 * rewriting its text on each paging callback.
 */
package com.renlarel.common.view.recyclerview.loadmore;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/** Default list footer: a line of text telling the paging state. */
public class LoadMoreDefaultFooterRecyclerView extends TextView implements LoadMoreUIHandler {
    private String mEmptyMessage = "暂无数据";

    public LoadMoreDefaultFooterRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreDefaultFooterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12dp of padding: 12 times density, for example 24 px at density 2, cut down to whole
        // pixels.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        setTextSize(13);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Stays blank until the first paging callback.
        setText("");
    }

    /** Text shown when the list has no rows at all. */
    public void setEmptyMessage(String message) {
        mEmptyMessage = message;
    }

    @Override
    public void onLoading(LoadMoreContainer container) {
        setText("加载中...");
    }

    @Override
    public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore) {
        // An empty result shows the settable empty text whatever hasMore says. Otherwise the text
        // tells whether a tap can load more.
        if (empty) {
            setText(mEmptyMessage);
        } else {
            setText(hasMore ? "点击加载更多" : "没有更多了");
        }
    }

    @Override
    public void onLoadError(LoadMoreContainer container) {
        setText("加载失败，点击重新加载");
    }
}
