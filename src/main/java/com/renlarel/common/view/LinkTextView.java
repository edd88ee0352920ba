package com.renlarel.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A text view with links whose long press acts as a long press on another view (its bubble).
 */
public class LinkTextView extends TextView {

    public LinkTextView(Context context) {
        super(context);
    }

    public LinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActionLongClickView(final View view) {
        setOnLongClickListener(v -> view.performLongClick());
    }
}
