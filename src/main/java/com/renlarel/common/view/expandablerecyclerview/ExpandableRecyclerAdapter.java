/*
 * Flattens a list of groups into RecyclerView rows: each group gives one group row, followed by
 * one row per child while its flag in mExpanded is true. setParentList and setExpanded update the
 * flags and call rebuild, which regenerates the flat {group, child} list and notifies that the
 * whole data set changed. Item count, view types, binding and position lookups all read that list.
 * Holders receive a reference to this adapter when created, so group taps can toggle expansion and
 * holders can map flat positions back.
 */
package com.renlarel.common.view.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-level list: group rows, each followed by its child rows while the group is expanded.
 */
public abstract class ExpandableRecyclerAdapter<P extends Parent<C>, C, PVH extends ParentViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<P> mParentList;
    /**
     * Expansion flag per group, at the same index as mParentList.
     */
    private final List<Boolean> mExpanded = new ArrayList<>();
    /** Flat rows: {group, child} with child -1 for the group row itself. */
    private final List<int[]> mFlat = new ArrayList<>();

    public ExpandableRecyclerAdapter(List<P> parentList) {
        // With no previous flags, every group starts from its isInitiallyExpanded value.
        setParentList(parentList, false);
    }

    public abstract PVH onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup childViewGroup, int viewType);

    public abstract void onBindParentViewHolder(PVH parentViewHolder, int parentPosition, P parent);

    public abstract void onBindChildViewHolder(CVH childViewHolder, int parentPosition, int childPosition, C child);

    public int getParentViewType(int parentPosition) {
        return 0;
    }

    public int getChildViewType(int parentPosition, int childPosition) {
        return 1;
    }

    public boolean isParentViewType(int viewType) {
        return viewType == 0;
    }

    public List<P> getParentList() {
        return mParentList;
    }

    /** Shows new groups; with preserveExpansion groups at the same index keep their state. */
    public void setParentList(List<P> parentList, boolean preserveExpansion) {
        // A null list becomes an empty one, so the loops below never see null. A given list is
        // kept as the same object rather than copied.
        mParentList = parentList == null ? new ArrayList<P>() : parentList;
        // The old flags are copied before clearing so that preserveExpansion can read them. For
        // example, with 3 old flags and 5 new groups, groups 0 to 2 keep their state and groups 3
        // and 4 use isInitiallyExpanded.
        List<Boolean> old = new ArrayList<>(mExpanded);
        mExpanded.clear();
        for (int i = 0; i < mParentList.size(); i++) {
            mExpanded.add(preserveExpansion && i < old.size() ? old.get(i) : mParentList.get(i).isInitiallyExpanded());
        }
        rebuild();
    }

    private void rebuild() {
        mFlat.clear();
        for (int p = 0; p < mParentList.size(); p++) {
            // Child index -1 marks the row of the group itself.
            mFlat.add(new int[]{p, -1});
            if (p < mExpanded.size() && mExpanded.get(p)) {
                for (int c = 0; c < childCount(p); c++) mFlat.add(new int[]{p, c});
            }
        }
        // Each change rebuilds the whole list and notifies a full data set change, so every
        // visible row is bound again.
        notifyDataSetChanged();
    }

    private int childCount(int parent) {
        List<C> children = mParentList.get(parent).getChildList();
        return children == null ? 0 : children.size();
    }

    boolean hasChildren(int parent) {
        return parent >= 0 && parent < mParentList.size() && childCount(parent) > 0;
    }

    void setExpanded(int parent, boolean expanded) {
        while (mExpanded.size() < mParentList.size()) mExpanded.add(false);
        mExpanded.set(parent, expanded);
        rebuild();
    }

    int getNearestParentPosition(int flatPosition) {
        // A flat position past the end of the list gives NO_POSITION.
        return flatPosition < mFlat.size() ? mFlat.get(flatPosition)[0] : RecyclerView.NO_POSITION;
    }

    int getChildPosition(int flatPosition) {
        return flatPosition < mFlat.size() ? mFlat.get(flatPosition)[1] : RecyclerView.NO_POSITION;
    }

    @Override
    public int getItemCount() {
        return mFlat.size();
    }

    @Override
    public int getItemViewType(int position) {
        int[] row = mFlat.get(position);
        // A child index below 0 means a group row; otherwise the child type is used.
        return row[1] < 0 ? getParentViewType(row[0]) : getChildViewType(row[0], row[1]);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // isParentViewType must agree with getParentViewType and getChildViewType, because binding
        // casts each holder to the type chosen here.
        if (isParentViewType(viewType)) {
            PVH holder = onCreateParentViewHolder(viewGroup, viewType);
            // The adapter link lets holders map flat positions and lets group holders toggle
            // expansion.
            holder.mAdapter = this;
            return holder;
        }
        CVH holder = onCreateChildViewHolder(viewGroup, viewType);
        holder.mAdapter = this;
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] row = mFlat.get(position);
        P parent = mParentList.get(row[0]);
        if (row[1] < 0) {
            PVH pvh = (PVH) holder;
            // The holder's flag is refreshed from the adapter before binding, so a recycled holder
            // does not keep another group's state.
            pvh.setExpanded(mExpanded.get(row[0]));
            onBindParentViewHolder(pvh, row[0], parent);
        } else {
            // Child rows exist only for a non-null child list, since childCount counts null as
            // zero.
            onBindChildViewHolder((CVH) holder, row[0], row[1], parent.getChildList().get(row[1]));
        }
    }
}
