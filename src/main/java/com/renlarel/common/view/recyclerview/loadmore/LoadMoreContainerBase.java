/*
 * Holds the paging state behind a list footer. onReachBottom, or a tap on the footer, calls
 * startLoad, which marks loading, updates the footer through its LoadMoreUIHandler and asks the
 * LoadMoreHandler for a page. The subclass then ends the load with onFinish or loadMoreError, and
 * the resulting flags decide whether the next reach or tap may start another load.
 */
package com.renlarel.common.view.recyclerview.loadmore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Paging state shared by the load-more helpers: a footer view with its UI handler, the handler that
 * fetches the next page, and the loading / has-more flags.
 */
public abstract class LoadMoreContainerBase implements LoadMoreContainer {
    protected final Context mContext;
    private View mFooterView;
    private LoadMoreUIHandler mUIHandler;
    private LoadMoreHandler mLoadMoreHandler;
    protected boolean mLoading;
    protected boolean mHasMore = true;
    protected boolean mLoadError;
    private final Handler mMain = new Handler(Looper.getMainLooper());

    public LoadMoreContainerBase(Context context) {
        mContext = context;
        // An overriding useDefaultFooter runs here, before the subclass's own constructor body.
        useDefaultFooter();
    }

    /** Installs the default footer; override to install another one. */
    public void useDefaultFooter() {
        LoadMoreDefaultFooterRecyclerView footer = new LoadMoreDefaultFooterRecyclerView(mContext);
        setLoadMoreView(footer);
        setLoadMoreUIHandler(footer);
    }

    public void setLoadMoreView(View view) {
        mFooterView = view;
        if (view != null) {
            view.setOnClickListener(v -> {
                // A tap retries after an error even when mHasMore is false; otherwise it loads
                // only while more pages remain and none is in flight.
                if (mLoadError || (mHasMore && !mLoading)) {
                    startLoad();
                }
            });
        }
    }

    public void setLoadMoreUIHandler(LoadMoreUIHandler handler) {
        mUIHandler = handler;
    }

    @Override
    public View getFooterView() {
        return mFooterView;
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        mLoadMoreHandler = handler;
    }

    /** Whether reaching the footer may ask for a page now. */
    protected boolean canLoadMore() {
        return !mLoading && mHasMore && !mLoadError;
    }

    @Override
    public void onReachBottom() {
        // Checked again inside the posted task because several reaches may be queued before the
        // main thread runs them. The first startLoad sets mLoading, and the others are skipped.
        if (canLoadMore()) {
            mMain.post(() -> {
                if (canLoadMore()) startLoad();
            });
        }
    }

    protected void startLoad() {
        mLoading = true;
        mLoadError = false;
        if (mUIHandler != null) mUIHandler.onLoading(this);
        if (mLoadMoreHandler != null) mLoadMoreHandler.onLoadMore(this);
    }

    protected void onFinish(boolean empty, boolean hasMore) {
        mLoading = false;
        mLoadError = false;
        mHasMore = hasMore;
        if (mUIHandler != null) mUIHandler.onLoadFinish(this, empty, hasMore);
    }

    public void loadMoreError() {
        mLoading = false;
        mLoadError = true;
        if (mUIHandler != null) mUIHandler.onLoadError(this);
    }
}
