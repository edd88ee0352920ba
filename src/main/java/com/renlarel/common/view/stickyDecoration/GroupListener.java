package com.renlarel.common.view.stickyDecoration;

/**
 * Names the group of a list position for {@link StickyDecoration}. Neighbouring rows with the same
 * name share one header; null means the row has no header.
 */
public interface GroupListener {
    String getGroupName(int position);
}
