/*
 * A confirm dialog built in code rather than from a layout: a white rounded card holding a title,
 * a message, a 1-pixel rule and a row of two buttons. The constructor builds the views, applies
 * the model and takes a default width of four fifths of the screen width. Setters change the
 * texts, colours and listeners before showing, and most return the dialog so calls can be chained.
 * The window width is applied only in show(), so any width change must come before show() to take
 * effect.
 */
package com.renlarel.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlarel.utils.DensityUtils;

/**
 * The app's confirm dialog: a title, a message and one or two buttons. The model picks the
 * buttons: 0 the left one only, 1 the right one only, 2 both. A button click closes the dialog and
 * then calls its listener.
 */
public class CustomDialog extends Dialog {

    public interface DialogListener {
        void doClickButton(Button button, CustomDialog dialog);
    }

    private final TextView titleTv;
    private final TextView messageTv;
    private final Button leftBtn;
    private final Button rightBtn;
    /**
     * Width in pixels handed to the window in show(). For example, a 1080-pixel-wide screen gives
     * 1080 * 4 / 5 = 864.
     */
    private int dialogWidth;

    public CustomDialog(Context context) {
        this(context, 2);
    }

    public CustomDialog(Context context, int model) {
        super(context);
        // Without this the platform title bar would sit above the custom title view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        // The corners only appear rounded because show() makes the window background transparent
        // behind this drawable.
        root.setBackground(bg);
        titleTv = new TextView(context);
        titleTv.setTextSize(17);
        titleTv.setTypeface(Typeface.DEFAULT_BOLD);
        titleTv.setTextColor(Color.parseColor("#333333"));
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setPadding(pad, pad, pad, 0);
        // The title stays hidden until setTitle gets a non-empty text.
        titleTv.setVisibility(View.GONE);
        messageTv = new TextView(context);
        messageTv.setTextSize(15);
        messageTv.setTextColor(Color.parseColor("#666666"));
        messageTv.setGravity(Gravity.CENTER);
        messageTv.setPadding(pad, pad, pad, pad);
        // Lets clickable spans in the message react to taps.
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        LinearLayout buttons = new LinearLayout(context);
        leftBtn = button(context, "#666666");
        leftBtn.setText("取消"); // the left button cancels unless a caller names it otherwise
        rightBtn = button(context, "#4A90E2");
        // Both buttons get width 0 and weight 1, so they split the row equally. When setModel
        // hides one with GONE, the other takes the full width.
        buttons.addView(leftBtn, new LinearLayout.LayoutParams(0, dp(48), 1));
        buttons.addView(rightBtn, new LinearLayout.LayoutParams(0, dp(48), 1));
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        root.addView(titleTv);
        root.addView(messageTv);
        // -1 is MATCH_PARENT, so this is a full-width rule 1 pixel high between the message and
        // the buttons.
        root.addView(line, new LinearLayout.LayoutParams(-1, 1));
        root.addView(buttons);
        setContentView(root);
        // Applied after the buttons exist, because setModel changes their visibility.
        setModel(model);
        dialogWidth = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
    }

    private Button button(Context context, String color) {
        Button b = new Button(context);
        b.setBackground(null);
        b.setTextSize(16);
        b.setTextColor(Color.parseColor(color));
        // The default action only closes the dialog. setListener replaces it.
        b.setOnClickListener(v -> dismiss());
        return b;
    }

    private int dp(float dp) {
        return DensityUtils.dip2px(getContext(), dp);
    }

    public CustomDialog setModel(int model) {
        // Only model 1 hides the left button and only model 0 hides the right one. Any other
        // value, such as 2 or 5, shows both.
        leftBtn.setVisibility(model == 1 ? View.GONE : View.VISIBLE);
        rightBtn.setVisibility(model == 0 ? View.GONE : View.VISIBLE);
        return this;
    }

    @Override
    public void setTitle(CharSequence title) {
        titleTv.setText(title);
        // A null or empty title hides the view, so no blank padded strip remains above the
        // message.
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setTitleColor(int color) {
        titleTv.setTextColor(color);
    }

    public CustomDialog setMessage(CharSequence message) {
        messageTv.setText(message);
        return this;
    }

    /** The message with extra line spacing in pixels. */
    public CustomDialog setMessage(CharSequence message, int lineSpacingExtra) {
        // The multiplier 1f keeps normal spacing, and lineSpacingExtra pixels are added to each
        // line.
        messageTv.setLineSpacing(lineSpacingExtra, 1f);
        return setMessage(message);
    }

    public String getMessage() {
        return messageTv.getText().toString();
    }

    /** Message text aligned left, for longer texts. */
    public void setContextGravityLeft() {
        messageTv.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    }

    public CustomDialog setLeftBtnListener(String text, DialogListener listener) {
        return setListener(leftBtn, text, listener);
    }

    public CustomDialog setRightBtnListener(String text, DialogListener listener) {
        return setListener(rightBtn, text, listener);
    }

    private CustomDialog setListener(final Button button, String text, final DialogListener listener) {
        button.setText(text);
        button.setOnClickListener(v -> {
            // The dialog is closed before the listener runs, so the listener sees it dismissed and
            // may show it again. A null listener leaves a button that only closes.
            dismiss();
            if (listener != null) listener.doClickButton(button, this);
        });
        return this;
    }

    public void setLeftBtnColor(int color) {
        leftBtn.setTextColor(color);
    }

    public void setRightBtnColor(int color) {
        rightBtn.setTextColor(color);
    }

    public CustomDialog setDialogWidth(int width) {
        dialogWidth = width;
        return this;
    }

    /** Keeps the dialog at portrait width when the screen is turned sideways (as in a full-screen player). */
    public CustomDialog setOrientationLandAuto() {
        android.util.DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // The shorter side is used whatever the current orientation. In landscape 2340x1080 the
        // width is 1080 * 4 / 5 = 864, the same as in portrait.
        dialogWidth = Math.min(dm.widthPixels, dm.heightPixels) * 4 / 5;
        return this;
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            // setLayout comes after super.show(), which is when the window is set up for display.
            // The transparent background lets the rounded card show through.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
