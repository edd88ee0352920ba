package com.renlarel.utils;

import android.content.Context;

import com.renlarel.common.view.recyclerview.loadmore.LoadMoreContainerBase;

import java.util.HashMap;
import java.util.List;

/**
 * Page-number pager for a list shared with its adapter. {@link #pagerAble} holds the request
 * parameters: "page" (from 0) and "size", plus whatever the caller puts in. A page that comes back
 * full means there may be more; reaching the footer then asks the handler for the next page.
 */
public class OpenLoadMoreDefault<T> extends LoadMoreContainerBase {
    public static final int PAGE_SIZE = 20;
    public HashMap<String, String> pagerAble = new HashMap<>();
    protected List<T> mList;
    private int pageNum;

    public OpenLoadMoreDefault(Context context, List<T> list) {
        super(context);
        mList = list;
        pagerAble.put("size", String.valueOf(PAGE_SIZE));
        setPage(0);
    }

    private void setPage(int page) {
        pageNum = page;
        pagerAble.put("page", String.valueOf(page));
    }

    /** Starts over from the first page; the rows are replaced when that page arrives. */
    public void refresh() {
        setPage(0);
        mHasMore = true;
        mLoading = true;
        mLoadError = false;
    }

    /** Clears the shared list before the first page's rows are added. */
    public void fixNumAndClear() {
        if (pageNum == 0 && mList != null) mList.clear();
    }

    /** Adds a received page to the list and moves on to the next page number. */
    public void loadMoreFinish(List<T> data) {
        int size = data == null ? 0 : data.size();
        if (size > 0) {
            mList.addAll(data);
            setPage(pageNum + 1);
        }
        onFinish(mList.isEmpty(), size >= PAGE_SIZE);
    }

    /** Shows cached rows until the first page arrives. */
    public void loadCache(List<T> data) {
        if (data == null) return;
        mList.clear();
        mList.addAll(data);
    }

    @Override
    protected boolean canLoadMore() {
        return super.canLoadMore() && mList != null && !mList.isEmpty();
    }

    /** The number of the page asked for next. */
    public int getPageNum() {
        return pageNum;
    }

    /** Records that the given page was fetched elsewhere, so the next request asks for the one after. */
    public void setNextPage(int page) {
        setPage(page + 1);
    }
}
