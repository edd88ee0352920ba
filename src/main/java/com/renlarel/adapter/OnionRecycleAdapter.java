/*
 * Binds rows by handing each row's holder and item to a call-back instead of subclassing. Without
 * a call-back, convert does nothing and rows show the bare layout.
 */
package com.renlarel.adapter;

import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreContainer;

import java.util.List;

import rx.functions.Action2;

/** Ready-made list adapter: rows are bound by the call-back given to {@link #setCallBack}. */
public class OnionRecycleAdapter<T> extends BaseQuickAdapter<T> {
    private Action2<BaseViewHolder, T> callBack;

    public OnionRecycleAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public void setCallBack(Action2<BaseViewHolder, T> callBack) {
        this.callBack = callBack;
    }

    @Override
    public OnionRecycleAdapter<T> setLoadMoreContainer(LoadMoreContainer container) {
        super.setLoadMoreContainer(container);
        return this;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        if (callBack != null) callBack.call(helper, item);
    }
}
