package com.renlarel.common.view.recyclerview.loadmore;

/** Asked for the next page when the list reaches its footer. */
public interface LoadMoreHandler {
    void onLoadMore(LoadMoreContainer loadMoreContainer);
}
