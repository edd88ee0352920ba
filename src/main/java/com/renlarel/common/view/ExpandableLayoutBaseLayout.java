package com.renlarel.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.github.aakira.expandablelayout.ExpandableLinearLayout;

/**
 * A block that opens and closes (toggle), closed at start.
 */
public class ExpandableLayoutBaseLayout extends ExpandableLinearLayout {

    public ExpandableLayoutBaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
