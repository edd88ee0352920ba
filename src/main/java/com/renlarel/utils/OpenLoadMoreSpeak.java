package com.renlarel.utils;

import android.content.Context;
import android.view.View;

import com.renlarel.common.view.recyclerview.loadmore.LoadMoreContainerBase;
import com.renlarel.factory.bean.OrderList;
import com.renlarel.factory.bean.TwoFrontPagerAble;

import java.util.List;

/**
 * Pager for comment lists that can grow both ways from an anchor (a row's order number): the
 * footer loads the rows after the last one (DOWN), the "see more" view above the list loads the
 * rows before the first one (UP). A list opened at a given comment starts from its order number.
 */
public class OpenLoadMoreSpeak<T> extends LoadMoreContainerBase {
    public static final int PAGE_SIZE = 20;
    public TwoFrontPagerAble pagerAble = new TwoFrontPagerAble();
    /** Rows added by the last page. */
    public int updateSize;
    protected List<T> mList;
    private final View seeMoreUp;

    public OpenLoadMoreSpeak(Context context, List<T> list, View seeMoreUp, long orderId) {
        super(context);
        mList = list;
        this.seeMoreUp = seeMoreUp;
        pagerAble.direction = TwoFrontPagerAble.Direction.DOWN;
        if (orderId > 0) pagerAble.anchor = orderId;
        if (seeMoreUp != null) {
            seeMoreUp.setVisibility(orderId > 0 ? View.VISIBLE : View.GONE);
            seeMoreUp.setOnClickListener(v -> {
                if (mLoading) return;
                pagerAble.direction = TwoFrontPagerAble.Direction.UP;
                pagerAble.anchor = orderOf(0);
                super.startLoad();
            });
        }
    }

    private Long orderOf(int index) {
        if (mList == null || index < 0 || index >= mList.size() || !(mList.get(index) instanceof OrderList)) return null;
        return ((OrderList) mList.get(index)).getOrderList();
    }

    /** Loads the first page from the current anchor. */
    public void onLoading() {
        startLoad();
    }

    @Override
    protected boolean canLoadMore() {
        return super.canLoadMore() && mList != null && !mList.isEmpty();
    }

    @Override
    protected void startLoad() {
        pagerAble.direction = TwoFrontPagerAble.Direction.DOWN;
        if (mList != null && !mList.isEmpty()) pagerAble.anchor = orderOf(mList.size() - 1);
        super.startLoad();
    }

    /** A fresh load (downwards with no anchor) replaces the rows. */
    public void fixNumAndClear() {
        if (pagerAble.direction == TwoFrontPagerAble.Direction.DOWN && pagerAble.anchor == null && mList != null) {
            mList.clear();
            if (seeMoreUp != null) seeMoreUp.setVisibility(View.GONE);
        }
    }

    public void loadMoreFinish(List<T> data) {
        int size = data == null ? 0 : data.size();
        updateSize = size;
        if (pagerAble.direction == TwoFrontPagerAble.Direction.UP) {
            if (size > 0) mList.addAll(0, data);
            if (size < PAGE_SIZE && seeMoreUp != null) seeMoreUp.setVisibility(View.GONE);
            onFinish(mList.isEmpty(), mHasMore);
        } else {
            if (size > 0) mList.addAll(data);
            onFinish(mList.isEmpty(), size >= PAGE_SIZE);
        }
    }

    public void loadCache(List<T> data) {
        if (data == null) return;
        mList.clear();
        mList.addAll(data);
    }
}
