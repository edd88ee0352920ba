/*
 * Shows the homework waiting for review as one flat list, with each activity's title row followed
 * by rows for the users whose work is reviewed under it. On creation it builds the list and
 * adapter and asks the presenter to fetch. The presenter then passes the flattened rows to
 * onSucceed, which either fills the adapter or shows the empty view. Tapping a user row opens the
 * review detail screen for a result. When that screen finishes with RESULT_REVIEW_CODE, the list
 * is fetched again so the counts and statuses refresh.
 */
package com.open.face2facestudent.business.work;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlarel.base.FrecoFactory;
import com.renlarel.common.view.RecyclerViewDecoration;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.LogUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.NeedReviewHomeworkBean;
import com.open.face2facecommon.homework.ReviewHomeworkDetailActivity;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.utils.AvatarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The annotation ties this activity to NeedReviewHomeworkPresenter, the type getPresenter()
 * returns here.
 */
@RequiresPresenter(NeedReviewHomeworkPresenter.class)
public class NeedReviewHomeworkActivity extends BaseActivity<NeedReviewHomeworkPresenter> {
    private List<NeedReviewHomeworkBean> mList;
    private NeedReviewAdapter<NeedReviewHomeworkBean> mAdapter;
    private RecyclerView mRecyclerView;
    private LinearLayout mNoDataView;
    /**
     * The detail screen is started with REQUEST_REVIEW_CODE and must finish with
     * RESULT_REVIEW_CODE for onActivityResult to reload. Any other result code leaves the list as
     * it is.
     */
    public static final int REQUEST_REVIEW_CODE = 10;
    public static final int RESULT_REVIEW_CODE = 11;
    private String TAG = getClass().getSimpleName();
    private AvatarHelper mAvatarHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_need_review_homework);
        initView();
    }

    private void initView() {
        initTitleText("需评阅的作业");
        mNoDataView = (LinearLayout) findViewById(R.id.no_data_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.need_recycler);
        mList = new ArrayList<>();
        mAvatarHelper = new AvatarHelper();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerView.addItemDecoration(new RecyclerViewDecoration());
        // The adapter is subclassed inline so convert can reach activity resources and start
        // activities. Rows are told apart by view type, not by position.
        mAdapter = new NeedReviewAdapter<NeedReviewHomeworkBean>(mList) {
            @Override
            protected void convert(BaseViewHolder holder, NeedReviewHomeworkBean item) {
                int itemType =holder.getItemViewType();
                switch (itemType){
                    case 217:
                        TextView needReviewTitle = holder.getView(R.id.need_review_title_tv);
                        TextView needReviewDate = holder.getView(R.id.need_review_date_tv);
                        TextView needReviewedCount = holder.getView(R.id.need_reviewed_count_tv);
                        TextView needReviewTotal = holder.getView(R.id.need_reviewed_total_tv);
                        needReviewTitle.setText(item.getActivityTitle());
                        // review_end_date is a format string that takes the review end time as its
                        // argument.
                        needReviewDate.setText(getResources().getString(R.string.review_end_date,item.getReviewHomeWorkEndTime()));
                        // The scored count and the to-score count go into two adjacent views. For
                        // example, 3 and 5 show as "3/" followed by "5", which reads as 3/5.
                        needReviewedCount.setText(item.getScoredCount()+"/");
                        needReviewTotal.setText(""+item.getToScoreCount());
                        break;
                    case 218:
                        LinearLayout userLayout = holder.getView(R.id.need_review_user_layout);
                        SimpleDraweeView avatar = holder.getView(R.id.review_avatar);
                        TextView userName = holder.getView(R.id.review_name_tv);
                        TextView reviewStatus = holder.getView(R.id.review_statue_tv);
                        avatar.setImageURI(FrecoFactory.getInstance().getUriFromStr(item.getMiniAvatar()));
                        userName.setText(item.getName());
                        // Only a scoreStatus of 1 counts as reviewed, and any other value shows as
                        // awaiting review. Both branches set the text, colour and background
                        // because holders are recycled and would otherwise keep the previous row's
                        // look.
                        if(item.getScoreStatus() ==1){
                            reviewStatus.setText("(已评)");
                            reviewStatus.setTextColor(getResources().getColor(R.color.reviewed_color));
                            reviewStatus.setBackgroundResource(0);
                        }else{
                            reviewStatus.setText("待评阅");
                            reviewStatus.setTextColor(getResources().getColor(R.color.unreview_color));
                            reviewStatus.setBackgroundResource(R.drawable.shap_unreview_homework_bg);
                        }
                        // The listener is set again on every bind so a tap uses the item now in
                        // this row. The ids are passed as strings under params1 (activity) and
                        // params2 (user).
                        userLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(NeedReviewHomeworkActivity.this,ReviewHomeworkDetailActivity.class);
                                intent.putExtra("params1",""+item.getActivityId());
                                intent.putExtra("params2",""+item.getUserId());
                                startActivityForResult(intent,REQUEST_REVIEW_CODE);
                            }
                        });
                        break;
                }
            }
        };
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {

            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // The fetch starts only after the adapter is attached, since onSucceed writes into it.
        getPresenter().getWaitReviewHomework();
    }

    /**
     * Receives rows the presenter has already flattened. A null or empty result hides the list and
     * shows the empty view; a non-empty one replaces the adapter's data.
     */
    public void onSucceed(List<NeedReviewHomeworkBean> list) {
        mList = list;
        if(mList == null || mList.isEmpty()){
            mRecyclerView.setVisibility(View.GONE);
            mNoDataView .setVisibility(View.VISIBLE);
        }else{
            mAdapter.setNewData(mList);
            // Swaps the views back only when the list was hidden, for example after an earlier
            // empty fetch.
            if(mRecyclerView.getVisibility() != View.VISIBLE){
                mRecyclerView.setVisibility(View.VISIBLE);
                mNoDataView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode, resultCode, data);
        LogUtil.i(TAG,"onActivityResult requestCode = "+requestCode+" resultCode = "+resultCode);
        // The reload goes through the presenter and ends in onSucceed again, just like the first
        // load.
        if(requestCode == REQUEST_REVIEW_CODE && resultCode == RESULT_REVIEW_CODE){
            getPresenter().getWaitReviewHomework();
        }
    }

    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }
}
