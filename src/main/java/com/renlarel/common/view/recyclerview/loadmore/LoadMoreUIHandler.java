package com.renlarel.common.view.recyclerview.loadmore;

/** The footer's look for each paging state. */
public interface LoadMoreUIHandler {
    void onLoading(LoadMoreContainer container);

    void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore);

    void onLoadError(LoadMoreContainer container);
}
