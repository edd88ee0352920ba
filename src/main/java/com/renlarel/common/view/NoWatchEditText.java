package com.renlarel.common.view;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;

/**
 * An input that can drop all its text watchers at once, for rows of a recycled list.
 */
public class NoWatchEditText extends EditText {

    private ArrayList<TextWatcher> watchers;

    public NoWatchEditText(Context context) {
        super(context);
    }

    public NoWatchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        if (watchers == null) watchers = new ArrayList<>();
        watchers.add(watcher);
        super.addTextChangedListener(watcher);
    }

    /** Removes every watcher added to this input. */
    public void removeTextChangedListener() {
        if (watchers == null) return;
        for (TextWatcher watcher : watchers) super.removeTextChangedListener(watcher);
        watchers.clear();
    }
}
