package com.renlarel.common.view.expandablerecyclerview;

/** Taps on group rows and child rows, by group and child index. */
public interface ExpandItemClickListener {
    void onParentItemClickListener(int parentPosition);

    void onChildItemClickListener(int parentPosition, int childPosition);
}
