/*
 * Builds a modal box in code: a spinner above a dark gray text, on white with 24dp padding, set as
 * the dialog's content. The Builder carries the context and the text into the private constructor.
 */
package com.renlarel.common.view.shapeloadingview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A loading box with a spinner and a text. */
public class ShapeLoadingDialog extends Dialog {
    private ShapeLoadingDialog(Builder builder) {
        super(builder.context);
        LinearLayout box = new LinearLayout(builder.context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (24 * builder.context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        box.setBackgroundColor(Color.WHITE);
        box.addView(new ProgressBar(builder.context));
        TextView text = new TextView(builder.context);
        text.setText(builder.loadText);
        text.setTextColor(Color.DKGRAY);
        box.addView(text);
        setContentView(box);
        // Touches outside the box do not dismiss it.
        setCanceledOnTouchOutside(false);
    }

    public static class Builder {
        private final Context context;
        /**
         * Empty by default, leaving only the spinner visible.
         */
        private CharSequence loadText = "";

        public Builder(Context context) {
            this.context = context;
        }

        public Builder loadText(CharSequence text) {
            loadText = text;
            return this;
        }

        public ShapeLoadingDialog build() {
            return new ShapeLoadingDialog(this);
        }
    }
}
