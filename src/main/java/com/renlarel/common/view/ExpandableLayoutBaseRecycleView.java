package com.renlarel.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.github.aakira.expandablelayout.ExpandableLinearLayout;

/**
 * An opening block for list rows: a recycled row sets its state again on each bind.
 */
public class ExpandableLayoutBaseRecycleView extends ExpandableLinearLayout {

    public ExpandableLayoutBaseRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Opens or closes at once; the open height follows the content, so height is not needed. */
    public void setExpanded(boolean expanded, int height) {
        setExpanded(expanded);
    }
}
