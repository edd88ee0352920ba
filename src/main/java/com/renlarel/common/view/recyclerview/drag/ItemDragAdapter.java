/*
 * Binds a list of items to rows of one layout, filling each row through the subclass's convert,
 * and keeps the list in step when a row is dragged. Dragging turns on only after enableDragItem
 * hands over an ItemTouchHelper. The drag callback then calls onItemDragStart, onItemDragMoving
 * and onItemDragEnd, and the adapter passes each on to an optional OnItemDragListener.
 */
package com.renlarel.common.view.recyclerview.drag;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.renlarel.common.view.recyclerview.listener.OnItemDragListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Adapter over one row layout whose rows can be reordered by long-press dragging. */
public abstract class ItemDragAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * The caller's list is held as given, so a drag reorders that same list.
     */
    protected List<T> mData;
    private final int mLayoutResId;
    private ItemTouchHelper mItemTouchHelper;
    private boolean itemDragEnabled;
    private OnItemDragListener mOnItemDragListener;

    public ItemDragAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(BaseViewHolder helper, T item);

    public List<T> getData() {
        return mData;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert(holder, mData.get(position));
    }

    public void enableDragItem(ItemTouchHelper itemTouchHelper) {
        mItemTouchHelper = itemTouchHelper;
        itemDragEnabled = true;
    }

    public void disableDragItem() {
        itemDragEnabled = false;
        mItemTouchHelper = null;
    }

    public boolean isItemDraggable() {
        return itemDragEnabled && mItemTouchHelper != null;
    }

    public void setOnItemDragListener(OnItemDragListener listener) {
        mOnItemDragListener = listener;
    }

    public void onItemDragStart(RecyclerView.ViewHolder holder) {
        if (mOnItemDragListener != null) mOnItemDragListener.onItemDragStart(holder, holder.getAdapterPosition());
    }

    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // getAdapterPosition returns -1 while the holder's position is not known, and such a move
        // is dropped.
        int from = source.getAdapterPosition(), to = target.getAdapterPosition();
        if (from < 0 || to < 0) return;
        // Adjacent swaps shift the rows in between instead of trading the two ends. Moving 1 to 4
        // in [a,b,c,d,e] swaps (1,2), (2,3) and (3,4), giving [a,c,d,e,b], which is what
        // notifyItemMoved tells the list.
        if (from < to) {
            for (int i = from; i < to; i++) Collections.swap(mData, i, i + 1);
        } else {
            for (int i = from; i > to; i--) Collections.swap(mData, i, i - 1);
        }
        notifyItemMoved(from, to);
        // The listener receives the positions the two rows had before the move.
        if (mOnItemDragListener != null) mOnItemDragListener.onItemDragMoving(source, from, target, to);
    }

    public void onItemDragEnd(RecyclerView.ViewHolder holder) {
        if (mOnItemDragListener != null) mOnItemDragListener.onItemDragEnd(holder, holder.getAdapterPosition());
    }
}
