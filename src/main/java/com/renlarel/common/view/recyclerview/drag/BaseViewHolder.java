/*
 * Gives the drag adapter its own holder type, adding nothing to its parent.
 */
package com.renlarel.common.view.recyclerview.drag;

import android.view.View;

/** Row holder of {@link ItemDragAdapter}. */
public class BaseViewHolder extends com.renlarel.common.view.recyclerview.BaseViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }
}
