/*
 * Wraps one list row's view and caches each child looked up by id, so later binds on a recycled
 * row skip findViewById. Every setter goes through getView and returns the holder, so a bind can
 * chain several calls in one expression.
 */
package com.renlarel.common.view.recyclerview;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder that caches the views looked up by id and offers chainable setters.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Maps view id to child view. An id not found in the row is stored as null, so it is looked up
     * again on each call.
     */
    private final SparseArray<View> views = new SparseArray<>();
    protected View convertView;

    public BaseViewHolder(View view) {
        super(view);
        convertView = view;
    }

    /**
     * The cast is unchecked: asking for a TextView at an id that holds another view type fails
     * with ClassCastException at the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    /**
     * Hiding uses GONE, so the view also gives up its space in the layout.
     */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
