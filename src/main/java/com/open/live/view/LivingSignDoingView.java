/*
 * Shows students' sign-in entries (avatar, name, formatted sign time) in a RecyclerView, with an
 * empty-state view. The constructor inflates the layout and builds the adapter. createView must
 * run to attach the layout manager and adapter before the returned view is shown.
 * updateAllStudnetdata then either shows the empty view or replaces the adapter's rows with the
 * given list.
 */
package com.open.live.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlarel.base.FrecoFactory;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.utils.DateUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.live.R;
import com.open.live.base.LivingCenterController;
import com.open.live.base.model.sign.SignUserBean;

import java.util.List;

/**
 * 课堂 -- 【上课】学生的签到列表
 */

public class LivingSignDoingView {

    private View mainView;
    private Context contxt;
    private SignDoingListAdapter signDoingListAdapter;
    private RecyclerView recyclerView;
    private View noDataView;

    /**
     * Safe to call more than once. It looks up the RecyclerView again and sets a new layout
     * manager each time but reuses the same adapter, so rows already set are kept.
     */
    public View createView() {
        recyclerView = (RecyclerView) mainView.findViewById(R.id.recyclerView);
        if (noDataView == null) {
            noDataView = mainView.findViewById(R.id.no_data_view);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(contxt));
        recyclerView.setAdapter(this.signDoingListAdapter);
        return mainView;
    }

    public LivingSignDoingView(Context context,LivingCenterController livingCenterController) {
        // Inflated without a parent; the caller attaches the view that createView returns.
        this.mainView = LayoutInflater.from(context).inflate(R.layout.layout_living_list, null);
        this.contxt = context;
        this.signDoingListAdapter = new SignDoingListAdapter(context,livingCenterController);
    }

    /**
     * Starts with null data, so rows appear only after refreshNewDataList.
     */
    private class SignDoingListAdapter extends BaseQuickAdapter<SignUserBean> {
        private Context mContext;
        private LivingCenterController mCenterController;

        public SignDoingListAdapter(Context mContext,LivingCenterController centerController) {
            super(R.layout.item_living_sign, null);
            this.mContext = mContext;
            this.mCenterController=centerController;
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, SignUserBean item) {
            SimpleDraweeView headView = (SimpleDraweeView) baseViewHolder.getView(R.id.living_sign_item_head);
            TextView timeView = (TextView) baseViewHolder.getView(R.id.living_sign_item_time);
            TextView nameView = (TextView) baseViewHolder.getView(R.id.living_sign_item_name);
            // The mini avatar URL is loaded through FrecoFactory, with null passed as the last
            // argument.
            FrecoFactory.getInstance().disPlayAvatar(mContext, headView, item.getMiniAvatar(), null);
            // When the sign time is 0 or less, the time view's text is cleared.
            if (item.getSignTime() > 0){
                // The positive sign time is turned into a decimal string before DateUtil formats
                // it.
                timeView.setText(DateUtil.strFormatTimeStr(""+item.getSignTime()));
            } else {
                timeView.setText("");
            }
            nameView.setText(item.getName());
        }

        /**
         * Replaces the whole list through setNewData rather than appending to it.
         */
        public void refreshNewDataList(List<SignUserBean> addMsgs) {
            setNewData(addMsgs);
        }
    }

    public void updateAllStudnetdata(List<SignUserBean> allStudentData) {
        // Looked up lazily so this works even if createView has not run yet.
        if (noDataView == null) {
            noDataView = mainView.findViewById(R.id.no_data_view);
        }
        // A null or empty list only shows the empty view. The adapter's data is not cleared, so it
        // keeps its previous rows.
        if (null == allStudentData || allStudentData.size() <= 0) {
            noDataView.setVisibility(View.VISIBLE);
            TextView tv_empty = (TextView) noDataView.findViewById(R.id.tv_empty);
        } else {
            noDataView.setVisibility(View.GONE);
            if (null != this.signDoingListAdapter) {
                this.signDoingListAdapter.refreshNewDataList(allStudentData);
            }
        }
    }
}
