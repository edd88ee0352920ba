/*
 * Pages a list for ViewPager, inflating a fresh card from layoutId for each page and letting the
 * subclass fill it in convert. The page object is the inflated view itself, which isViewFromObject
 * checks by identity. Because getItemPosition always answers POSITION_NONE, each
 * notifyDataSetChanged, such as the one in setData, removes every page and builds it again.
 */
package com.renlarel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** ViewPager adapter showing one card layout per item; cards are filled in {@link #convert}. */
public abstract class CardviewAdapter<T> extends PagerAdapter {
    protected List<T> mData;
    private final int layoutId;

    public CardviewAdapter(int layoutId, List<T> data) {
        this.layoutId = layoutId;
        // A null list becomes an empty one; a given list is kept by reference, not copied.
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(View view, T item, int position);

    public void setData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(layoutId, container, false);
        convert(view, mData.get(position), position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces every page to be rebuilt on each data change, so convert sees the new items.
        return POSITION_NONE;
    }
}
