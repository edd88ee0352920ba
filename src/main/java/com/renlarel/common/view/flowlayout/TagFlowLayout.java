/*
 * Builds its children from a TagAdapter. setAdapter links the adapter back to this layout, so the
 * adapter's notifyDataChanged calls changeAdapter, which removes all views and adds one view per
 * item in order.
 */
package com.renlarel.common.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/** A {@link FlowLayout} whose tags come from a {@link TagAdapter}. */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter mTagAdapter;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        // The adapter must be non-null, because attach is called on it directly.
        adapter.attach(this);
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    @SuppressWarnings("unchecked")
    void changeAdapter() {
        removeAllViews();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            addView(mTagAdapter.getView(this, i, mTagAdapter.getItem(i)));
        }
    }
}
