/*
 * Builds its views in code: a grey column holding the items (a hidden title first, then each added
 * row) and, 8 dp below, a 取消 row that only closes the sheet. Every tap on an added row first
 * closes the sheet, then reports the id it was added with. show() makes the window transparent,
 * full width and pinned to the bottom.
 */
package com.renlarel.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlarel.utils.DensityUtils;

/**
 * A choice sheet at the bottom of the screen: an optional title, the items added, and 取消. Tapping
 * an item closes the sheet and reports the item's id.
 */
public class CustomBottomDialog extends Dialog {

    public interface OnBottomDialogClick {
        /**
         * position receives the id given to addBottomItemView, not the row's index.
         */
        void onItemClick(View view, int position);
    }

    private final LinearLayout items;
    private final TextView titleTv;
    private OnBottomDialogClick onBottomDialogClick;

    public CustomBottomDialog(Context context) {
        super(context);
        // A window feature must be requested before setContentView is called.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F2F2F2"));
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        // The title is the first child of the items column, so the rows added later always come
        // below it.
        titleTv = item(context, null, Color.parseColor("#999999"));
        titleTv.setVisibility(View.GONE);
        items.addView(titleTv);
        root.addView(items);
        TextView cancel = item(context, "取消", Color.parseColor("#333333"));
        cancel.setOnClickListener(v -> dismiss());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.topMargin = DensityUtils.dip2px(context, 8);
        root.addView(cancel, lp);
        setContentView(root);
    }

    /**
     * Gives every row the same look: white background, centred 16 sp text, at least 50 dp high.
     */
    private TextView item(Context context, String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(Color.WHITE);
        tv.setMinHeight(DensityUtils.dip2px(context, 50));
        return tv;
    }

    /**
     * Until this is called, the title row stays hidden.
     */
    public void setBottomTitle(String title) {
        titleTv.setText(title);
        titleTv.setVisibility(View.VISIBLE);
    }

    public void addBottomItemView(int id, String text) {
        addBottomItemView(id, Color.parseColor("#333333"), text, 0);
    }

    public void addBottomItemView(int id, String text, int icon) {
        addBottomItemView(id, Color.parseColor("#333333"), text, icon);
    }

    /** An item of text in color with icon (0 for none) on its left; a tap reports id. */
    public void addBottomItemView(final int id, int color, String text, int icon) {
        TextView tv = item(getContext(), text, color);
        tv.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        tv.setOnClickListener(v -> {
            // The sheet closes before the callback runs; with no listener set, a tap only closes
            // it.
            dismiss();
            if (onBottomDialogClick != null) onBottomDialogClick.onItemClick(v, id);
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        // The 1 px gap lets the grey root show through as a divider line between rows.
        lp.topMargin = 1;
        items.addView(tv, lp);
    }

    public void setOnBottomDialogClick(OnBottomDialogClick onBottomDialogClick) {
        this.onBottomDialogClick = onBottomDialogClick;
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            // Replacing the window's default background leaves only the grey root visible; the
            // gravity and the full-width layout are set again each time the sheet is shown.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
