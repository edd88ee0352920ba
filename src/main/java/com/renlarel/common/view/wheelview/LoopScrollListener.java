/*
 * Callback by which a wheel reports the index of its selected item.
 */
package com.renlarel.common.view.wheelview;

public interface LoopScrollListener {
    void onItemSelect(int item);
}
