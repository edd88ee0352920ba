package com.renlarel.common.view;

/**
 * A thin grey line below each row of a list.
 */
public class RecyclerViewDecoration extends DividerLine {

    public RecyclerViewDecoration() {
        super(1);
    }
}
