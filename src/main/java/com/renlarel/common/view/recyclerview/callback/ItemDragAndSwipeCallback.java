/*
 * Connects an ItemTouchHelper to an ItemDragAdapter: the helper asks this callback whether a row
 * may move and in which directions, and each step of a drag goes to the adapter. Pickup, each move
 * over another row, and the drop reach onItemDragStart, onItemDragMoving and onItemDragEnd in that
 * order, and swiping is turned off.
 */
package com.renlarel.common.view.recyclerview.callback;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.renlarel.common.view.recyclerview.drag.ItemDragAdapter;

/** Lets an {@link ItemDragAdapter}'s rows be long-press dragged in the given directions. */
public class ItemDragAndSwipeCallback extends ItemTouchHelper.Callback {
    private final ItemDragAdapter mAdapter;
    /**
     * All four directions by default; setDragMoveFlags can narrow them, for example to UP | DOWN.
     */
    private int mDragMoveFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;

    public ItemDragAndSwipeCallback(ItemDragAdapter adapter) {
        mAdapter = adapter;
    }

    public void setDragMoveFlags(int dragMoveFlags) {
        mDragMoveFlags = dragMoveFlags;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return mAdapter.isItemDraggable();
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Gives no drag flags while the adapter is not draggable, so the helper never picks up the
        // row; swipe flags are always zero.
        return makeMovementFlags(mAdapter.isItemDraggable() ? mDragMoveFlags : 0, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        mAdapter.onItemDragMoving(source, target);
        // The adapter has already moved the row in its data and notified the list, so true lets
        // the helper carry on the drag from the new position.
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // viewHolder is null when a selection ends, so only a real pickup in drag state is
        // reported.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) mAdapter.onItemDragStart(viewHolder);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        mAdapter.onItemDragEnd(viewHolder);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
