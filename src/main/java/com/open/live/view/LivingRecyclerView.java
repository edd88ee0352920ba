/*
 * Adds to RecyclerView a flag that is true while a finger is down on the list, a check for whether
 * the end is in view, and two scroll-to-end helpers. Together they let a caller, for example,
 * follow new chat lines only when the user is not touching and was already at the end.
 */
package com.open.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 直播聊天列表：知道用户是否正按着列表、是否停在最后一条
 */
public class LivingRecyclerView extends RecyclerView {

    private boolean mTouching;

    public LivingRecyclerView(Context context) {
        super(context);
    }

    public LivingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LivingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // dispatchTouchEvent sees every touch before children and scrolling handle it, so the flag
        // is set even when a child consumes the gesture.
        if (action == MotionEvent.ACTION_DOWN) {
            mTouching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mTouching = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isTouching() {
        return mTouching;
    }

    public boolean isLastPosition() {
        return isLastPosition(false);
    }

    /**
     * 是否停在最后一条；justAppended 为 true 时表示刚追加了一条，停在倒数第二条也算
     */
    public boolean isLastPosition(boolean justAppended) {
        LayoutManager manager = getLayoutManager();
        Adapter adapter = getAdapter();
        // With no linear layout manager, no adapter or no items, the list counts as being at the
        // end.
        if (!(manager instanceof LinearLayoutManager) || adapter == null || adapter.getItemCount() == 0) {
            return true;
        }
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        // Example: 10 items with last visible position 8: normally 8 >= 9 is false; with
        // justAppended, 8 >= 8 is true.
        return last >= adapter.getItemCount() - (justAppended ? 2 : 1);
    }

    public void toToLastItem() {
        Adapter adapter = getAdapter();
        // An empty list is skipped, since its last position would be -1.
        if (adapter != null && adapter.getItemCount() > 0) {
            smoothScrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * Same target as toToLastItem, but jumps at once instead of animating.
     */
    public void toToLastItemNoAnim() {
        Adapter adapter = getAdapter();
        if (adapter != null && adapter.getItemCount() > 0) {
            scrollToPosition(adapter.getItemCount() - 1);
        }
    }
}
