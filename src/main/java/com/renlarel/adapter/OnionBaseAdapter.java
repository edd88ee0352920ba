/*
 * Backs a ListView or GridView with a list and one cell layout, inflating a cell only when the
 * list view hands none back for reuse, then calling onGetView to fill it. Since cells are
 * recycled, onGetView has to set every field of the cell each time. The empty onItemClick lets a
 * subclass handle clicks once the adapter is also set as the view's item click listener.
 */
package com.renlarel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** ListView / GridView adapter over one cell layout; cells are filled in {@link #onGetView}. */
public abstract class OnionBaseAdapter<T> extends BaseAdapter implements AdapterView.OnItemClickListener {
    protected Context mContext;
    protected List<T> mList;
    private final int layoutId;

    public OnionBaseAdapter(Context context, int layoutId, List<T> list) {
        mContext = context;
        this.layoutId = layoutId;
        // A null list becomes empty; a given list is kept by reference, so the owner's changes
        // show after notifyDataSetChanged.
        mList = list == null ? new ArrayList<T>() : list;
    }

    protected abstract void onGetView(View convertView, int position);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        }
        onGetView(convertView, position);
        return convertView;
    }
}
