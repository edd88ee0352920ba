/*
 * A MediaController with an extra top bar holding a back label and a one-line title. The bar is
 * built in the constructor but attached only when setAnchorView runs, since the controller lays
 * out its own frame then. Callers set the back action and the title through the two setters.
 */
package com.renlarel.common.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;

/**
 * The player's controls with a top bar: a back button and the title.
 */
public class MyMediaController extends MediaController {

    private final LinearLayout topBar;
    private final TextView backTv;
    private final TextView titleTv;

    public MyMediaController(Context context) {
        super(context);
        topBar = new LinearLayout(context);
        topBar.setBackgroundColor(Color.parseColor("#80000000"));
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        backTv = new TextView(context);
        backTv.setText("返回");
        backTv.setTextColor(Color.WHITE);
        // These are raw pixels, not dp, so the touch area around the back label varies with screen
        // density.
        backTv.setPadding(30, 30, 30, 30);
        titleTv = new TextView(context);
        titleTv.setTextColor(Color.WHITE);
        titleTv.setSingleLine();
        topBar.addView(backTv);
        topBar.addView(titleTv);
    }

    @Override
    public void setAnchorView(View view) {
        super.setAnchorView(view);
        // This check keeps the bar from being added twice when the anchor is set again, since
        // adding a view that already has a parent throws. The bar fills the width, wraps its
        // height and sits at the top.
        if (topBar.getParent() == null)
            addView(topBar, new FrameLayout.LayoutParams(-1, -2, Gravity.TOP));
    }

    public void setBackOnclickListener(OnClickListener listener) {
        backTv.setOnClickListener(listener);
    }

    public void setPlayerTitle(String title) {
        titleTv.setText(title);
    }
}
