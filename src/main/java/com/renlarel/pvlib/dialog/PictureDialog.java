/*
 * Builds a processing dialog in code: a vertical box with a dark, rounded background holding a
 * spinner above one line of text. The window is made transparent so only the box shows, and
 * touches outside do not dismiss it. The text starts with a default message, and setLoadText
 * replaces it while the dialog is up.
 */
package com.renlarel.pvlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Small dark box with a spinner and a line of text, shown while media is processed. */
public class PictureDialog extends Dialog {
    private final TextView mText;

    public PictureDialog(Context context) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        // This is 20 dp in pixels. At density 3 it gives 60 px of padding and a 30 px corner
        // radius.
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(pad / 2f);
        box.setBackground(bg);
        box.addView(new ProgressBar(context));
        mText = new TextView(context);
        mText.setTextColor(Color.WHITE);
        mText.setText("请稍候...");
        box.addView(mText);
        setContentView(box);
        if (getWindow() != null) getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(false);
    }

    public void setLoadText(String text) {
        mText.setText(text);
    }
}
