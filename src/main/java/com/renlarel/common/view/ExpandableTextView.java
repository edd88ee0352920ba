package com.renlarel.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text shown in a few lines with 展开/收起 to show it all or fold it again. In a list the state of
 * each row is kept in a SparseBooleanArray by position (true = folded).
 */
public class ExpandableTextView extends LinearLayout {

    private static final int FOLDED_LINES = 3;

    private final TextView textView;
    private final TextView toggleView;
    private boolean collapsed = true;
    private SparseBooleanArray states;
    private int position;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#666666"));
        toggleView = new TextView(context);
        toggleView.setTextColor(Color.parseColor("#4A90E2"));
        toggleView.setGravity(Gravity.END);
        toggleView.setOnClickListener(v -> {
            collapsed = !collapsed;
            if (states != null) states.put(position, collapsed);
            apply();
        });
        addView(textView);
        addView(toggleView);
    }

    public void setText(CharSequence text) {
        states = null;
        collapsed = true;
        textView.setText(text);
        apply();
    }

    public void setText(CharSequence text, SparseBooleanArray states, int position) {
        this.states = states;
        this.position = position;
        collapsed = states.get(position, true);
        textView.setText(text);
        apply();
    }

    public CharSequence getText() {
        return textView.getText();
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        textView.setTextSize(size);
    }

    /** Text size in sp. */
    public void setmTvTextSize(int size) {
        textView.setTextSize(size);
    }

    private void apply() {
        textView.setMaxLines(collapsed ? FOLDED_LINES : Integer.MAX_VALUE);
        toggleView.setText(collapsed ? "展开" : "收起");
        // The toggle is offered only when the text is longer than the folded lines.
        textView.post(() -> toggleView.setVisibility(textView.getLineCount() > FOLDED_LINES ? View.VISIBLE : View.GONE));
    }
}
