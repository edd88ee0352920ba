package com.renlarel.common.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renlarel.R;
import com.renlarel.utils.DensityUtils;

/**
 * A bottom menu of up to two actions and a cancel button; clicks go to the given listener
 * (ids pop_xi for the first action, pop_no for cancel).
 */
public class MyPopWindow extends PopupWindow {

    private final LinearLayout root;
    private final View.OnClickListener listener;

    public MyPopWindow(Activity activity, View.OnClickListener listener) {
        super(activity);
        this.listener = listener;
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F2F2F2"));
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /** The first action, an optional second one (null for none) and the cancel text. */
    public void setMessage(String first, String second, String cancel) {
        root.removeAllViews();
        addItem(first, R.id.pop_xi, 1);
        if (second != null) addItem(second, View.generateViewId(), 1);
        addItem(cancel, R.id.pop_no, DensityUtils.dip2px(root.getContext(), 8));
    }

    private void addItem(String text, int id, int topMargin) {
        TextView tv = new TextView(root.getContext());
        tv.setId(id);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(Color.WHITE);
        tv.setMinHeight(DensityUtils.dip2px(root.getContext(), 50));
        tv.setOnClickListener(listener);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.topMargin = topMargin;
        root.addView(tv, lp);
    }
}
