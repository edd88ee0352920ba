package com.renlarel.common.view.horizontalrefreshlayout;

/** Pulled past the left edge (refresh) or the right edge (load more). */
public interface RefreshCallBack {
    void onLeftRefreshing();

    void onRightRefreshing();
}
