/*
 * Generic RecyclerView adapter that binds rows from a list of T through the abstract convert, with
 * at most one optional header view at position 0 and one footer view at the last position. Item
 * count, view type and binding all depend on whether the header and footer fields are set, so
 * adapter positions are one ahead of list indexes when a header exists. The list passed to the
 * constructor is kept, not copied, so appendData and setData change the caller's list.
 */
package com.open.face2facecommon;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.swipeview.SwipeMenuAdapter;

import java.util.List;

/**
 * 类描述  ：支持基于data 的泛型adapter + 头部/尾部布局
 */
public abstract class CommonAdapter<T> extends SwipeMenuAdapter<BaseViewHolder> {

    private String TAGG = CommonAdapter.class.getSimpleName();
    protected List<T> mList;
    private int resLayoutId;
    private int TYPE_NORMAL = 1000;
    private int TYPE_HEADER = 1001;
    private int TYPE_FOOTER = 1002;
    private View VIEW_HEADER;
    private View VIEW_FOOTER;

    public CommonAdapter(List<T> faceToFaceTeachingList, int layoutId) {
        mList = faceToFaceTeachingList;
        resLayoutId = layoutId;
    }

    /**如果列表末尾需要添加数据，采用该方法
     * @param list*/
    public void appendData(List<T> list){
        // A null list is ignored rather than clearing the rows.
        if (list==null)return;
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**如果需要替换data数据，可以看用该方法， 会清空列表数据，并且重新添加*/
    public void setData(List<T> list){
        if (list==null)return;
        // Clearing and then adding keeps the same list object, so the reference returned by
        // getDataList stays valid.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public List<T> getDataList(){
        return mList;
    }

    @Override
    public int getItemCount() {
        // Data rows plus one each for a header and a footer; for example 3 items with both set
        // gives 5.
        int begin = mList == null ? 0 : mList.size();
        if (VIEW_FOOTER != null) {
            begin++;
        }
        if (VIEW_HEADER != null) {
            begin++;
        }
        return begin;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderView(position)) {
            return TYPE_HEADER;
        }
        if (isFooterView(position)) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    public void addHeaderView(View headerView) {
        // Only one header is allowed; a second call throws instead of replacing it.
        if (haveHeaderView()) {
            throw new IllegalStateException("hearview has already exists!");
        } else {
            //动态设置View的LayoutParams。

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            headerView.setLayoutParams(params);
            VIEW_HEADER = headerView;
            //界面刷新
            notifyItemInserted(0);
        }
    }

    public void addFootView(View footer) {
        if (haveFooterView()) {
            throw new IllegalStateException("hearview has already exists!");
        } else {
            //动态设置View的LayoutParams。
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            footer.setLayoutParams(params);
            VIEW_FOOTER = footer;
            notifyDataSetChanged();
        }
    }

    protected boolean haveHeaderView() {
        return VIEW_HEADER != null;
    }
    public boolean haveFooterView() {
        return VIEW_FOOTER != null;
    }

    protected boolean isHeaderView(int pos) {
        return haveHeaderView() && pos == 0;
    }

    /**
     * Compares against getItemCount, so the footer is always the very last position, after the
     * header and every data row.
     */
    protected boolean isFooterView(int pos) {
        return haveFooterView() && pos == getItemCount() - 1;
    }
    public View getFooterView(){
        return VIEW_FOOTER;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // Inflated for every view type; header and footer types discard it and wrap their stored
        // view instead.
        View view = LayoutInflater.from(parent.getContext()).inflate(resLayoutId, parent, false);
        return view;
    }

    @Override
    public BaseViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new BaseViewHolder(VIEW_FOOTER);
        } else if (viewType == TYPE_HEADER) {
            return new BaseViewHolder(VIEW_HEADER);
        }
        return new BaseViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (isHeaderView(position) || isFooterView(position)) {
            return;
        }
        // Turns the adapter position into a list index: with a header, position 1 reads
        // mList.get(0).
        if (haveHeaderView()) {
            position--;
        }
        convert(holder, mList.get(position));
    }
    protected abstract void convert(BaseViewHolder holder, T baseBean);

}
