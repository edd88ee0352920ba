/*
 * Builds a full-screen popup whose translucent backdrop holds a white sheet pinned to the bottom.
 * The sheet has a bar of three text buttons above a horizontal row, which subclasses fill with
 * wheels through addWheel. The constructor creates every view and wires the buttons, so a subclass
 * only adds wheels and sets texts after super returns. Cancel and a tap on the backdrop dismiss,
 * confirm calls the subclass's onConfirm, and the centre button calls onCentre, which is empty
 * here.
 */
package com.renlarel.common.view.wheelview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Bottom sheet of the wheel pickers: a dimmed screen with a button bar (取消, an optional centre
 * button, 确定) over a row of wheels. Tapping outside closes it.
 */
abstract class PickerPopWin extends PopupWindow {
    protected final Context mContext;
    protected final LinearLayout wheels;
    protected final TextView cancelBtn, centreBtn, confirmBtn;

    PickerPopWin(Context context) {
        super(context);
        mContext = context;
        FrameLayout dim = new FrameLayout(context);
        dim.setBackgroundColor(0x66000000);
        dim.setOnClickListener(v -> dismiss());
        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        // A clickable sheet consumes its own taps, so touches on the bar or wheels never reach the
        // backdrop's dismiss listener.
        sheet.setClickable(true);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(0xFFF5F5F5);
        cancelBtn = button("取消", 0xFF999999);
        centreBtn = button("", 0xFF333333);
        confirmBtn = button("确定", 0xFF1E88E5);
        cancelBtn.setOnClickListener(v -> dismiss());
        confirmBtn.setOnClickListener(v -> onConfirm());
        centreBtn.setOnClickListener(v -> onCentre());
        bar.addView(cancelBtn);
        // Zero width with weight 1 lets the centre button take all leftover space, pushing cancel
        // to the left edge and confirm to the right.
        bar.addView(centreBtn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirmBtn);
        sheet.addView(bar);
        wheels = new LinearLayout(context);
        sheet.addView(wheels);
        dim.addView(sheet, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(dim);
        // Full width and height make the backdrop cover the whole window, so any tap outside the
        // sheet lands on it.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private TextView button(String text, int color) {
        TextView tv = new TextView(mContext);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        // Converts 14 dp to pixels, e.g. density 2.0 gives 28 px of padding on each side.
        int pad = (int) (14 * mContext.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    protected LoopView addWheel() {
        LoopView wheel = new LoopView(mContext);
        // Each wheel gets zero width and weight 1, so n wheels split the row into n equal columns.
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    protected abstract void onConfirm();

    protected void onCentre() {
    }

    /** Shows the picker at the bottom of the activity, closing the keyboard first. */
    public void showPopWin(Activity activity) {
        // A null activity is ignored silently and nothing is shown.
        if (activity == null) return;
        View decor = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard first so it does not cover the bottom sheet.
        if (imm != null) imm.hideSoftInputFromWindow(decor.getWindowToken(), 0);
        showAtLocation(decor, Gravity.BOTTOM, 0, 0);
    }
}
