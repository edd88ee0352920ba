package com.renlarel.common.view.tablayout.listener;

/** Told when a tab is chosen, or the chosen tab is tapped again. */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
