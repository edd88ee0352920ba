package com.renlarel.common.view.recyclerview.loadmore;

import android.view.View;

/** A pager that a list adapter shows as its footer and asks for more rows at the end. */
public interface LoadMoreContainer {
    void setLoadMoreHandler(LoadMoreHandler handler);

    /** The footer row the adapter appends after the data, or null for none. */
    View getFooterView();

    /** Called by the adapter when the footer comes into view. */
    void onReachBottom();
}
