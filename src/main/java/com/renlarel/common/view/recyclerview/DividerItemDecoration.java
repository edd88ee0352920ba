package com.renlarel.common.view.recyclerview;

import android.content.Context;

/** Thin line between list rows in the given orientation (the theme's list divider). */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {
    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
