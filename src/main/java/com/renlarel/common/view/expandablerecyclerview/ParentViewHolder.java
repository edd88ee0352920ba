package com.renlarel.common.view.expandablerecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of a group row. A tap reports the group to the listener and, when the group has
 * children, opens or closes it.
 */
public class ParentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    ExpandableRecyclerAdapter mAdapter;
    private final ExpandItemClickListener mListener;
    private boolean mExpanded;

    public ParentViewHolder(View itemView, ExpandItemClickListener listener) {
        super(itemView);
        mListener = listener;
        itemView.setOnClickListener(this);
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

    /** Called when a tap opens (expanded false) or closes (expanded true) the group. */
    public void onExpansionToggled(boolean expanded) {
    }

    public int getParentAdapterPosition() {
        int flat = getAdapterPosition();
        return mAdapter == null || flat == RecyclerView.NO_POSITION ? RecyclerView.NO_POSITION : mAdapter.getNearestParentPosition(flat);
    }

    @Override
    public void onClick(View v) {
        int parent = getParentAdapterPosition();
        if (parent == RecyclerView.NO_POSITION) return;
        if (mListener != null) mListener.onParentItemClickListener(parent);
        if (mAdapter != null && mAdapter.hasChildren(parent)) {
            onExpansionToggled(mExpanded);
            setExpanded(!mExpanded);
            mAdapter.setExpanded(parent, mExpanded);
        }
    }
}
