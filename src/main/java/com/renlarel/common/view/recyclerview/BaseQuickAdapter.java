/*
 * Shows a list of data rows between optional special rows. One header row holds every header view
 * and one footer row holds every footer view. An empty-view row replaces the list while there is
 * no data, and a load-more row shows the LoadMoreContainer's footer. getItemCount and
 * getItemViewType map positions onto these parts. Special rows get a bare FrameLayout holder that
 * receives the shared view on bind, and the subclass binds data rows in convert. Binding the
 * load-more row asks the container for the next page. Click positions are reported as data
 * indexes, without the header.
 */
package com.renlarel.common.view.recyclerview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.renlarel.common.view.recyclerview.loadmore.LoadMoreContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over one row layout: rows are bound in {@link #convert}; it can show a header row
 * (a vertical stack of header views), an empty view when there are no rows, and the footer of a
 * {@link LoadMoreContainer}, whose next page is asked for when the footer comes into view.
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Codes for the special rows; row types from getDefItemViewType must not use these values.
     */
    protected static final int HEADER_VIEW = 0x00000111;
    protected static final int LOADING_VIEW = 0x00000222;
    protected static final int FOOTER_VIEW = 0x00000333;
    protected static final int EMPTY_VIEW = 0x00000555;

    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    /**
     * setNewData adopts the caller's list, while setAllNewData copies into the one already held.
     */
    protected List<T> mData;
    protected OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;
    protected OnRecyclerViewItemLongClickListener onRecyclerViewItemLongClickListener;
    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private View mEmptyView;
    private boolean mHeadAndEmptyEnable;
    private LoadMoreContainer mLoadMoreContainer;
    private boolean mOpenAnimation;
    /**
     * The last position that faded in; only rows further down fade, so scrolling back up shows no
     * animation.
     */
    private int mLastAnimatedPosition = -1;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        // A null list becomes an empty one, so mData is never null.
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(BaseViewHolder helper, T item);

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnRecyclerViewItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        onRecyclerViewItemClickListener = listener;
    }

    public void setOnRecyclerViewItemLongClickListener(OnRecyclerViewItemLongClickListener listener) {
        onRecyclerViewItemLongClickListener = listener;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        // Reset so the new rows fade in again from the top.
        mLastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    /** Replaces the rows with a copy of the given ones, keeping the list instance. */
    public void setAllNewData(List<T> data) {
        // Clearing mData when data is that same list would empty both, so the same list is only
        // refreshed. The fade position is kept either way.
        if (data != mData) {
            mData.clear();
            if (data != null) mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public void remove(int position) {
        mData.remove(position);
        // When the last row goes and an empty view is set, the list switches to the empty row,
        // which needs a full refresh. Otherwise the removed index is shifted past the header row.
        if (showEmpty()) notifyDataSetChanged();
        else notifyItemRemoved(position + getHeaderLayoutCount());
    }

    /** Rows fade in the first time they are shown. */
    public void openLoadAnimation() {
        mOpenAnimation = true;
    }

    public void addHeaderView(View header) {
        if (mHeaderLayout == null) { // a full-width column, as the list's rows
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // A view already inside another parent is taken out first, since a view can have only one
        // parent.
        mHeaderLayout.addView(detach(header));
        notifyDataSetChanged();
    }

    /** Adds a view after the rows (before the load-more footer). */
    public void addFooterView(View footer) {
        if (mFooterLayout == null) { // a full-width column, as the list's rows
            mFooterLayout = new LinearLayout(footer.getContext());
            mFooterLayout.setOrientation(LinearLayout.VERTICAL);
            mFooterLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mFooterLayout.addView(detach(footer));
        notifyDataSetChanged();
    }

    private int getFooterLayoutCount() {
        // A footer layout with no children adds no row.
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    /** Removes every header view. */
    public void remoteHeadView() {
        if (mHeaderLayout != null) {
            mHeaderLayout.removeAllViews();
            // Set to null so the next addHeaderView starts a new layout.
            mHeaderLayout = null;
            notifyDataSetChanged();
        }
    }

    public LinearLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    public int getHeaderLayoutCount() {
        // All header views share one row, so this is 0 or 1, never the number of header views.
        return mHeaderLayout == null ? 0 : 1;
    }

    public int getHeaderViewsCount() {
        return getHeaderLayoutCount();
    }

    /** Shows emptyView while there are no rows; with isHeadAndEmpty the header stays above it. */
    public void setEmptyView(boolean isHeadAndEmpty, View emptyView) {
        mHeadAndEmptyEnable = isHeadAndEmpty;
        mEmptyView = emptyView;
    }

    public BaseQuickAdapter<T> setLoadMoreContainer(LoadMoreContainer container) {
        mLoadMoreContainer = container;
        notifyDataSetChanged();
        return this;
    }

    private boolean showEmpty() {
        return mEmptyView != null && mData.isEmpty();
    }

    private int getLoadMoreCount() {
        // The load-more row needs a container with a footer view and is left out while the empty
        // view shows.
        return !showEmpty() && mLoadMoreContainer != null && mLoadMoreContainer.getFooterView() != null ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // While the empty view shows there is one row, plus the header row if isHeadAndEmpty is
        // set and a header exists. Otherwise, e.g. a header, 3 rows, footer views and a container
        // give 1 + 3 + 1 + 1 = 6.
        if (showEmpty()) {
            return 1 + (mHeadAndEmptyEnable ? getHeaderLayoutCount() : 0);
        }
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount() + getLoadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        // In that example, 0 is HEADER_VIEW, 1 to 3 are data rows 0 to 2, 4 is FOOTER_VIEW and 5
        // is LOADING_VIEW; with no footer views, 4 would be LOADING_VIEW. An empty view without
        // isHeadAndEmpty counts no header, so position 0 is the empty row.
        int header = showEmpty() && !mHeadAndEmptyEnable ? 0 : getHeaderLayoutCount();
        if (position < header) return HEADER_VIEW;
        if (showEmpty()) return EMPTY_VIEW;
        int index = position - header;
        if (index < mData.size()) return getDefItemViewType(index);
        return index == mData.size() && getFooterLayoutCount() == 1 ? FOOTER_VIEW : LOADING_VIEW;
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both come from the first parent seen, so mContext is null until the first holder is
        // created.
        if (mContext == null) mContext = parent.getContext();
        if (mLayoutInflater == null) mLayoutInflater = LayoutInflater.from(parent.getContext());
        if (isSpecial(viewType)) {
            FrameLayout container = new FrameLayout(parent.getContext());
            RecyclerView.LayoutManager lm = parent instanceof RecyclerView ? ((RecyclerView) parent).getLayoutManager() : null;
            // A list that scrolls only sideways gets rows that wrap their width and fill the
            // height, and header and footer views then line up horizontally.
            boolean horizontal = lm != null && lm.canScrollHorizontally() && !lm.canScrollVertically();
            container.setLayoutParams(horizontal ? new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    : new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (mHeaderLayout != null) mHeaderLayout.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            if (mFooterLayout != null) mFooterLayout.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            return new BaseViewHolder(container);
        }
        return onCreateDefViewHolder(parent, viewType);
    }

    /** Moves the shared header / footer / empty view into the row being shown. */
    private static void put(BaseViewHolder holder, View view) {
        FrameLayout container = (FrameLayout) holder.itemView;
        // Skips a view already in this row, so rebinding does not re-add it. Since the view is
        // shared, putting it in a second holder takes it out of the first.
        if (view == null || view.getParent() == container) return;
        container.removeAllViews();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        detach(view);
        // A view asking for full height makes its row full height too, such as an empty view that
        // should fill the list.
        if (lp != null && lp.height == ViewGroup.LayoutParams.MATCH_PARENT) container.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        // The view keeps its own width and height; without layout params it fills the width and
        // wraps its height.
        container.addView(view, new FrameLayout.LayoutParams(lp == null ? ViewGroup.LayoutParams.MATCH_PARENT : lp.width,
                lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height));
    }

    private static <V extends View> V detach(V view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        return view;
    }

    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return new BaseViewHolder(getItemView(layoutResId, parent));
    }

    protected View getItemView(int layoutResId, ViewGroup parent) {
        return mLayoutInflater.inflate(layoutResId, parent, false);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
                put(holder, mHeaderLayout);
                return;
            case FOOTER_VIEW:
                put(holder, mFooterLayout);
                return;
            case EMPTY_VIEW:
                put(holder, mEmptyView);
                return;
            case LOADING_VIEW:
                put(holder, mLoadMoreContainer.getFooterView());
                // Runs on every bind of the load-more row, each time it comes into view.
                mLoadMoreContainer.onReachBottom();
                return;
            default:
                // Shifted past the header row, as in getItemViewType.
                final int index = position - getHeaderLayoutCount();
                convert(holder, mData.get(index));
                bindClicks(holder);
                // Only runs after openLoadAnimation, and only for rows below the furthest one
                // already faded in.
                if (mOpenAnimation && position > mLastAnimatedPosition) {
                    mLastAnimatedPosition = position;
                    ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f).setDuration(300).start();
                }
        }
    }

    private static boolean isSpecial(int type) {
        return type == HEADER_VIEW || type == FOOTER_VIEW || type == EMPTY_VIEW || type == LOADING_VIEW;
    }

    /** In a grid, header, footer, empty and load-more rows take the whole width. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) lm;
            // Data rows keep the previous lookup and special rows take every span. This only
            // happens if the layout manager is set before the adapter is attached.
            final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isSpecial(getItemViewType(position)) ? grid.getSpanCount() : old.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Staggered grids have no span lookup, so special rows are made full-span as they attach.
        if (isSpecial(holder.getItemViewType()) && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    private void bindClicks(final BaseViewHolder holder) {
        // Listeners are set at bind time, so a listener added later only reaches rows bound after
        // it.
        if (onRecyclerViewItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                // The position is read at tap time, so it stays right after rows move. Header,
                // footer and load-more positions fall outside the range and are ignored.
                int p = holder.getAdapterPosition() - getHeaderLayoutCount();
                if (p >= 0 && p < mData.size()) onRecyclerViewItemClickListener.onItemClick(v, p);
            });
        }
        if (onRecyclerViewItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(v -> {
                int p = holder.getAdapterPosition() - getHeaderLayoutCount();
                // Returns false, so the long press is not consumed, when the position is out of
                // range.
                return p >= 0 && p < mData.size() && onRecyclerViewItemLongClickListener.onItemLongClick(v, p);
            });
        }
    }
}
