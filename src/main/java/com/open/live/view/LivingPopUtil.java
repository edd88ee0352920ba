/*
 * Builds a vertical white menu in a PopupWindow shown right under the anchor, one row for each
 * non-null label among the three given. Each row closes the popup and then calls the listener
 * method matching the label's slot, so the slot, not the row's place in the menu, picks the call.
 */
package com.open.live.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 成员列表里“更多”按钮弹出的操作菜单，最多三项，文字为空的项不显示
 */
public class LivingPopUtil {

    /**
     * Operation1 to Operation3 match text1 to text3 by slot.
     */
    public interface LivingOperationListener {
        void Operation1();

        void Operation2();

        void Operation3();
    }

    private final Context mContext;

    public LivingPopUtil(Context context) {
        this.mContext = context;
    }

    public void showView(View anchor, String text1, String text2, String text3, final LivingOperationListener listener) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        final PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        String[] texts = {text1, text2, text3};
        for (int i = 0; i < texts.length; i++) {
            // Only null skips a slot; an empty string still adds a blank row.
            if (texts[i] == null) {
                continue;
            }
            // The slot index is kept, so with text1 null the first row shown still calls
            // Operation2.
            final int index = i;
            TextView item = new TextView(mContext);
            // 12 dp in pixels: at density 2 that is 24 px above and below and 48 px left and
            // right.
            int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            item.setPadding(pad * 2, pad, pad * 2, pad);
            item.setGravity(Gravity.CENTER);
            item.setText(texts[i]);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu is closed before the listener runs.
                    popupWindow.dismiss();
                    if (index == 0) {
                        listener.Operation1();
                    } else if (index == 1) {
                        listener.Operation2();
                    } else {
                        listener.Operation3();
                    }
                }
            });
            layout.addView(item);
        }
        // A background drawable together with outside touch lets a tap outside the menu dismiss
        // it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor);
    }
}
