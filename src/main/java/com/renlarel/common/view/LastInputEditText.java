package com.renlarel.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An input whose cursor always stays after the last character; its watchers can be dropped at once.
 */
public class LastInputEditText extends NoWatchEditText {

    public LastInputEditText(Context context) {
        super(context);
    }

    public LastInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (getText() != null && (selStart != length() || selEnd != length())) setSelection(length());
    }
}
