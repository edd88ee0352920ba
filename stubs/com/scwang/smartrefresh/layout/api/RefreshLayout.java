// Stand-in for SmartRefreshLayout 1.x (not served): what refresh listeners may call on the layout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishRefresh();

    void finishLoadMore();

    void finishLoadMoreWithNoMoreData();

    void resetNoMoreData();
}
