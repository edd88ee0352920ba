package com.renlarel.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * View helpers.
 */
public class TViewUtil {

    /** Shows a text in place of a list that has nothing to show. */
    public static class EmptyViewBuilder {

        private final Context context;
        private String emptyText = "";

        private EmptyViewBuilder(Context context) {
            this.context = context;
        }

        public static EmptyViewBuilder getInstance(Context context) {
            return new EmptyViewBuilder(context);
        }

        public EmptyViewBuilder setEmptyText(String emptyText) {
            this.emptyText = emptyText;
            return this;
        }

        /** Hides view and shows the empty text where it was (once; later calls update the text). */
        public void bindView(View view) {
            if (!(view.getParent() instanceof ViewGroup)) return;
            ViewGroup parent = (ViewGroup) view.getParent();
            TextView empty = parent.findViewWithTag(EmptyViewBuilder.class.getName());
            if (empty == null) {
                empty = new TextView(context);
                empty.setTag(EmptyViewBuilder.class.getName());
                empty.setGravity(Gravity.CENTER);
                parent.addView(empty, parent.indexOfChild(view), view.getLayoutParams());
            }
            empty.setText(emptyText);
            empty.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
        }
    }
}
