/*
 * Variant of BaseQuickAdapter with one layout per item type. Subclasses register each type's
 * layout with addItemType, every row reports its type, and holders are inflated from the matching
 * layout.
 */
package com.renlarel.common.view.recyclerview;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.renlarel.common.view.recyclerview.entity.MultiItemEntity;

import java.util.List;

/** Adapter whose rows pick their layout by {@link MultiItemEntity#getItemType()}. */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity> extends BaseQuickAdapter<T> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter() {
        this(null);
    }

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        // Types must differ from BaseQuickAdapter's header, footer, empty and loading codes, or
        // rows of that type are handled as those special rows.
        layouts.put(type, layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // A type that was never registered gets layout id 0 from the SparseIntArray.
        return createBaseViewHolder(parent, layouts.get(viewType));
    }
}
