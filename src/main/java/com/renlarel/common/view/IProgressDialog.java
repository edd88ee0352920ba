/*
 * A modal waiting box built in code: a translucent dark rounded panel holding a spinner and a
 * white message below it. Touches outside do not close it, and the text can be changed while it is
 * showing through setMessage.
 */
package com.renlarel.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renlarel.utils.DensityUtils;

/**
 * A small waiting box: a spinner and a message.
 */
public class IProgressDialog extends Dialog {

    private final TextView messageTv;

    public IProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only outside taps are blocked. Other cancelling, such as by the back key, keeps the
        // Dialog default.
        setCanceledOnTouchOutside(false);
        int pad = DensityUtils.dip2px(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(pad / 2f);
        root.setBackground(bg);
        root.addView(new ProgressBar(context));
        messageTv = new TextView(context);
        messageTv.setTextColor(Color.WHITE);
        messageTv.setPadding(0, pad / 2, 0, 0);
        root.addView(messageTv);
        setContentView(root);
        Window window = getWindow();
        // Without a transparent window background, the default dialog frame would show around the
        // rounded panel.
        if (window != null) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setMessage(String message) {
        messageTv.setText(message);
    }
}
