package com.renlarel.common.view.headviewpager;

import android.view.View;

/** Lets a header-and-pager layout find the scrolling view of the current page. */
public class HeaderScrollHelper {
    /** A page that tells which of its views scrolls. */
    public interface ScrollableContainer {
        View getScrollableView();
    }
}
