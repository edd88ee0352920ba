/*
 * Holds a child row and maps its flat adapter position to its group index and to its index within
 * that group. It uses the adapter reference that ExpandableRecyclerAdapter sets when it creates
 * the holder.
 */
package com.renlarel.common.view.expandablerecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Holder of a child row; knows its group and its index in the group. */
public class ChildViewHolder extends RecyclerView.ViewHolder {
    ExpandableRecyclerAdapter mAdapter;

    public ChildViewHolder(View itemView) {
        super(itemView);
    }

    public int getParentAdapterPosition() {
        int flat = getAdapterPosition();
        return mAdapter == null || flat == RecyclerView.NO_POSITION ? RecyclerView.NO_POSITION : mAdapter.getNearestParentPosition(flat);
    }

    public int getChildAdapterPosition() {
        int flat = getAdapterPosition();
        // Returns NO_POSITION when the holder is detached or has no adapter. Called for a flat
        // group row, it would give -1.
        return mAdapter == null || flat == RecyclerView.NO_POSITION ? RecyclerView.NO_POSITION : mAdapter.getChildPosition(flat);
    }
}
