/*
 * Takes the right compound drawable as the clear icon and puts it into or out of the right slot as
 * focus and text change. Releasing a touch over that icon empties the text, and setShow(false)
 * overrides every other rule.
 */
package com.renlarel.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An input with a clear button on its right (its right drawable), shown while it has text and
 * focus; tapping it empties the input.
 */
public class ClearEditText extends EditText {

    private Drawable clearDrawable;
    private boolean show = true;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A drawable given in the layout for the right side becomes the icon; without one the
        // platform's clear icon is used.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // Bounds are required because setCompoundDrawables draws each drawable at the bounds it
        // already has.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        // This replaces any focus listener set before; one set later by a caller replaces this
        // one.
        setOnFocusChangeListener((v, hasFocus) -> setClearIconVisible(hasFocus && length() > 0));
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a focused input shows the icon, so text set on an unfocused input leaves it
                // hidden.
                if (hasFocus()) setClearIconVisible(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable right = getCompoundDrawables()[2];
        // The hit area is the strip between the total right padding and the plain padding; with
        // width 300, total 60 and plain 10, x must lie between 240 and 290.
        if (right != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight()) {
            setText("");
        }
        // The event still goes to the input, so cursor and focus handling carry on.
        return super.onTouchEvent(event);
    }

    public void setClearIconVisible(boolean visible) {
        Drawable[] d = getCompoundDrawables();
        // The left, top and bottom drawables are kept as they are.
        setCompoundDrawables(d[0], d[1], visible && show ? clearDrawable : null, d[3]);
    }

    /** false keeps the clear button hidden for good (for a read-only input). */
    public void setShow(boolean show) {
        this.show = show;
        if (!show) setClearIconVisible(false);
    }
}
