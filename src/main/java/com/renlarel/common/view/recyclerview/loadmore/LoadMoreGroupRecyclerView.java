/*
 * A vertical icon-over-text footer that is its own LoadMoreUIHandler. It becomes visible only
 * after a load finishes with an empty result, while loading, errors and non-empty pages hide it,
 * so it works as an empty-list placeholder.
 */
package com.renlarel.common.view.recyclerview.loadmore;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Footer that stays hidden while paging and shows an icon and text when the list is empty. */
public class LoadMoreGroupRecyclerView extends LinearLayout implements LoadMoreUIHandler {
    private final ImageView mIcon;
    private final TextView mText;

    public LoadMoreGroupRecyclerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 30dp above and below, and no side padding.
        int pad = (int) (30 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        mIcon = new ImageView(context);
        mText = new TextView(context);
        mText.setTextColor(Color.GRAY);
        mText.setGravity(Gravity.CENTER);
        addView(mIcon);
        addView(mText);
    }

    /**
     * Sets the placeholder's content only; visibility still follows the paging callbacks. icon is
     * a drawable resource id.
     */
    public void updateEmptyView(String text, int icon) {
        mText.setText(text);
        mIcon.setImageResource(icon);
    }

    @Override
    public void onLoading(LoadMoreContainer container) {
        setVisibility(View.GONE);
    }

    @Override
    public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore) {
        // Visible only for an empty result; hasMore is not used.
        setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadError(LoadMoreContainer container) {
        setVisibility(View.GONE);
    }
}
