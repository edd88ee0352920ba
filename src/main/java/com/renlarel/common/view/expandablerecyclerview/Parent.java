package com.renlarel.common.view.expandablerecyclerview;

import java.util.List;

/** A group row with its child rows. */
public interface Parent<C> {
    List<C> getChildList();

    boolean isInitiallyExpanded();
}
