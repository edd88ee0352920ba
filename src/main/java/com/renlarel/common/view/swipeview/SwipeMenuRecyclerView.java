/*
 * Adds no behaviour of its own and only passes the two standard constructors through to
 * RecyclerView.
 */
package com.renlarel.common.view.swipeview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView for rows that hold a {@link SwipeMenuLayout}. */
public class SwipeMenuRecyclerView extends RecyclerView {
    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
