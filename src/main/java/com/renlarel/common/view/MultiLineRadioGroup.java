package com.renlarel.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The multi-line choice group under the name the mark dialogs use; it is LiveMultiLineRadioGroup.
 */
public class MultiLineRadioGroup extends LiveMultiLineRadioGroup {

    public MultiLineRadioGroup(Context context) {
        super(context);
    }

    public MultiLineRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
