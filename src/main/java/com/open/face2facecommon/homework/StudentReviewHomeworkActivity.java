/*
 * Student-side view of a homework activity, built on ReviewHomeworkActivity. setViewData fills in
 * the student's own submission and shows the "other submissions" header only when that submission
 * exists. It also sets the work button from the activity status and isFinish, and loads the list
 * of other homework. The work button and the modify link open WriteWorkActivity through Router
 * with request code REFRESH_DATA. A RESULT_OK reply then asks the presenter for the activity
 * detail again. The sort popup switches mHomeWorkSort between "score" and "time". It then clears
 * the list and fetches it again with the three-argument getHomeworkList.
 */
package com.open.face2facecommon.homework;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.renlarel.base.BaseApplication;
import com.renlarel.common.view.flowlayout.FlowLayout;
import com.renlarel.common.view.flowlayout.TagAdapter;
import com.renlarel.common.view.ninegrid.ImageInfo;
import com.renlarel.common.view.ninegrid.preview.NineGridViewClickAdapter;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.HomeworkBean;
import com.renlarel.factory.bean.HomeworkReviewUser;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.utils.DateUtil;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.PreferencesUtils;
import com.renlarel.utils.TextViewUtils;
import com.renlarel.utils.ToastUtils;
import com.open.face2facecommon.R;
import com.open.face2facecommon.utils.CommonSelectStudentUtil;
import com.open.face2facecommon.utils.WorkGroupPopLedgeUtil;

import java.util.List;

/**
 * 学生端 作业评阅
 */
@Route("studentReviewHomeworkActivity")
public class StudentReviewHomeworkActivity extends ReviewHomeworkActivity {
    private String TAG = getClass().getSimpleName();
    private TextView mWorkBtn;
    private final int REFRESH_DATA = 1;

    @Override
    protected void initView() {
        super.initView();
        mWorkBtn = (TextView) findViewById(R.id.work_btn);
        initMyHomeworkView();
    }

    @Override
    protected void setFinishSubmitData(ActivityBean bean,boolean isEnable) {
        // Always passes false to the base class, whatever isEnable the caller gave.
        super.setFinishSubmitData(bean,false);
    }

    @Override
    protected void setSubmitTitleStatue(boolean isShow){
        if(isShow){
            mSubmitTitleLayout.setVisibility(View.VISIBLE);
            mSubmitTitleLayoutLine.setVisibility(View.VISIBLE);
        }else {
            mSubmitTitleLayout.setVisibility(View.GONE);
            mSubmitTitleLayoutLine.setVisibility(View.GONE);
        }
    }

    /**
     * 填充我的提交
     * @param mMyHomeWork
     */
    private void setMyHomeworkViewData(HomeworkBean mMyHomeWork) {
        // The homework and its id are kept in base-class fields. onClick later uses mMyHomeWork to
        // open the detail screen.
        this.mMyHomeWork = mMyHomeWork;
        mMyHomeWorkId = mMyHomeWork.getIdentification();

        mMyHomeworkLayout.setVisibility(View.VISIBLE);
        // The modify link is shown only when the activity reports the student's homework as
        // editable, which is the value 1.
        if(mActivityBean.getMineHomeworkEditable() == 1){
            mHomeworkModifyTv.setVisibility(View.VISIBLE);
            mHomeworkModifyTv.setOnClickListener(this);
        }else {
            mHomeworkModifyTv.setVisibility(View.GONE);
        }

        UserBean user = mMyHomeWork.getUser();
        String myheadPat = "";
        String userId = "";
        String userRole = "";
        // With no user, the avatar is set up with empty path, id and role strings.
        if(user != null){
            mMyNameTv.setText(user.getName());
            myheadPat = user.getAvatar();
            userId = "" + user.getIdentification();
            userRole = user.getRole();
        }
        // option is an inherited field. When it is null, the avatar is not set up at all.
        if(option != null){
            mAvatarHelper.initAvatar(mMyHead,myheadPat,userId,option.getClassId(),userRole,false);
        }

        int rank = mMyHomeWork.getRank();
        // The rank is shown only when it is nonzero and the activity has ended. For example, rank
        // 3 fills homework_rank with 3.
        if(rank != 0 && "END".equals(mActivityBean.getStatus())){
            mMyRankTv.setText(getResources().getString(R.string.homework_rank, rank));
            mMyRankTv.setVisibility(View.VISIBLE);
        }else {
            mMyRankTv.setVisibility(View.GONE);
        }

        // A score of 0 is shown as "未评分" and not as a number.
        if(mMyHomeWork.getScore() != 0){
            mMyScoreTv.setText("总得分" + mMyHomeWork.getScore());
        }else {
            mMyScoreTv.setText("未评分");
        }

        if(mMyHomeWork.getAttachmentCount() > 0){
            mExtNum.setVisibility(View.VISIBLE);
            mExtNum.setText("" + mMyHomeWork.getAttachmentCount());
        }else {
            mExtNum.setVisibility(View.GONE);
        }

        mMyTitleTv.setText(mMyHomeWork.getTitle());
        mMyContentTv.setText(mMyHomeWork.getContent());
        mMyplTv.setText(""+mMyHomeWork.getCommentCount());
        mMyplTv.setVisibility(View.VISIBLE);
        mMyDateTv.setText(DateUtil.getHHPMM(mMyHomeWork.getDate()));
        // The grade icon is set only once the activity status is "END".
        if(mActivityBean != null && "END".equals(mActivityBean.getStatus())){
            HomeWorkGradleUtil.setGradleIcon(mMyHomeWork.getScoreLevel(),mMyStatusIv);
        }

        List<ImageInfo> imageList = mMyHomeWork.getImageList();
        if(imageList == null || imageList.isEmpty()){
            mMycontentNgv.setVisibility(View.GONE);
        }else {
            // The image grid is capped at 4 cells.
            mMycontentNgv.setMaxSize(4);
            NineGridViewClickAdapter mExtNineGridAdapter = new NineGridViewClickAdapter(mContext, imageList);
            mMycontentNgv.setAdapter(mExtNineGridAdapter);
            mMycontentNgv.setVisibility(View.VISIBLE);
        }

        List<HomeworkReviewUser> studentReviewList = mMyHomeWork.getStudentReviewList();
        if(studentReviewList == null || studentReviewList.isEmpty()){
            mFlowlayout.setVisibility(View.GONE);
        }else {
            // Each reviewer becomes one tag. The first tag uses review_flow and the grade icon.
            // Later tags use review_flow_sub and no left drawable.
            TagAdapter<HomeworkReviewUser> tagAdapter = new TagAdapter<HomeworkReviewUser>(studentReviewList){
                @Override
                public View getView(FlowLayout parent, int position, final HomeworkReviewUser reviewUser) {
                    TextView view1 = (TextView) LayoutInflater.from(StudentReviewHomeworkActivity.this).inflate(R.layout.homework_flow_item, mFlowlayout, false);
                    int scoreStatus = reviewUser.getScoreStatus();
                    String name = reviewUser.getName();
                    String scoreStr = "已评";
                    // Only scoreStatus 0 counts as "未评". Any other value is shown as "已评".
                    if(scoreStatus == 0){
                        scoreStr = "未评";
                    }
                    String info = "";
                    if(position == 0){
                        info = getResources().getString(R.string.review_flow, name,scoreStr);
                        TextViewUtils.setDrawablesLeft(view1,R.mipmap.img_worklist_grades);
                    }else {
                        TextViewUtils.setDrawablesLeft(view1,0);
                        info = getResources().getString(R.string.review_flow_sub, name,scoreStr);
                    }
                    view1.setText(info);
                    LogUtil.i("TagAdapter","TagAdapter userId = " + reviewUser.getUserId());
                    view1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BaseApplication.AppSettingOption option = BaseApplication.getInstance().getAppSettingOption();
                            String userId = "";
                            // When the app setting option is null, an empty user id is passed to
                            // the person-info screen.
                            if (option != null) {
                                userId = "" + reviewUser.getUserId();
                            }
                            LogUtil.i("TagAdapter","TagAdapter userId onClick= " + userId);
                            CommonSelectStudentUtil.getInstance().toStudentPersonInfo(StudentReviewHomeworkActivity.this, userId, true);
                        }
                    });
                    return view1;
                }
            };
            mFlowlayout.setAdapter(tagAdapter);
            mFlowlayout.setVisibility(View.VISIBLE);
        }
        mMyHomeworkLayout.setOnClickListener(this);
    }

    @Override
    protected void setSubmitTitleData(ActivityBean bean) {
        // Runs only when setSubmitTitleStatue(true) has already made the header visible, which
        // happens when the student has their own homework. INVISIBLE hides the count but keeps its
        // space in the layout.
        if(bean != null && mSubmitTitleLayout.getVisibility() == View.VISIBLE){
            mCompletHomeworkLabelTv.setText(getResources().getString(R.string.other_complet_homework_text));

            mCompletHomeworkCountTv.setVisibility(View.INVISIBLE);
            mCompletSpannerTv.setOnClickListener(this);
        }
    }

    @Override
    protected void initFinishInfoView() {
    }

    @Override
    protected void setViewData(ActivityBean bean) {
        // Reads mActivityBean after the base call, so the base class must have set it. A null here
        // would throw.
        super.setViewData(bean);
        int isFinish = mActivityBean.getIsFinish();
        mActivityBean.getEndTime();

        HomeworkBean myHomeWork = mActivityBean.getMineHomeWork();
        // The other students' list is fetched only when the student has a submission of their own.
        // Otherwise the header that leads to it is hidden.
        if(myHomeWork != null){
            setMyHomeworkViewData(myHomeWork);
            setSubmitTitleStatue(true);
            onRefreshHomework(mActivityBean);
            LogUtil.i(TAG,"mRefreshLayout myHomeWork != null");
        }else {
            setSubmitTitleStatue(false);
            LogUtil.i(TAG,"mRefreshLayout myHomeWork == null");
        }

        String status = mActivityBean.getStatus();
        // When isFinish is 1, the button is hidden in the in-progress, ended and reviewing states.
        // When it is 0, the button is disabled and a toast explains why, except while the activity
        // is in progress. Other isFinish values and unknown statuses leave the button as it is.
        if("WAITING".equals(status)){//未开始
            mWorkBtn.setText("未开始");
            mWorkBtn.setEnabled(false);
            setWorkBtn("未开始", true, false,"活动还未开始");
        }else if("INPROGRESS".equals(status)){
            if(isFinish == 1){
                mWorkBtn.setVisibility(View.GONE);
            }else if(isFinish == 0){
                setWorkBtn("做作业",true,true,"");
                mWorkBtn.setOnClickListener(this);
            }
        }else if("END".equals(status)){
            if(isFinish == 1){
                mWorkBtn.setVisibility(View.GONE);
            }else if(isFinish == 0){
                setWorkBtn("已过期", true,false,"活动已经结束");
            }
        }else if("REVIEWING".equals(status)){
            if(isFinish == 1){
                mWorkBtn.setVisibility(View.GONE);
            }else if(isFinish == 0){
                setWorkBtn("已过期", true,false,"已过期");
            }
        }
    }

    /**
     * When a tip is empty, no toast appears. Every caller here passes isShow as true.
     */
    private void setWorkBtn(String btn,boolean isShow,boolean isEnable,String tip) {
        if(isShow){
            mWorkBtn.setText(btn);
            mWorkBtn.setEnabled(isEnable);
            mWorkBtn.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(tip)){
                ToastUtils.showShort(tip);
            }
        }else {
            mWorkBtn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setTitle(ActivityBean bean) {
        if(bean != null){
            // The screen title is always cleared to an empty string when a bean is present.
            initTitleText("");
            bean.getStatus();
        }
    }

    /**
     * 下拉刷新数据
     */
    @Override
    protected void autoGetHomeworkList() {
        LogUtil.i(TAG,"mRefreshLayout autoGetHomeworkList");
        // Starts the refresh layout's own refresh. The list load itself depends on that layout's
        // refresh listener.
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected void onRefreshHomework(ActivityBean mActivityBean) {
        if(mActivityBean != null){
            // Ids are passed as strings, together with the current sort key.
            getHomeworkList(""+mActivityBean.getIdentification(),""+mActivityBean.getCourseId(),mHomeWorkSort);
        }
    }

    @Override
    protected void getHomeworkList(ActivityBean bean, String sort) {//重写
    }

    /**
     * 提交作业排序
     */
    @Override
    protected void showSortPop() {
        // The popup offers the option that is not currently shown. When the header reads the score
        // label, it offers the submit-date label. Any other text, including the initial text,
        // makes it offer the score label.
        final String rely_score = getResources().getString(R.string.rely_score);
        String rely_submit_date = getResources().getString(R.string.rely_submit_date);
        String dqSpannerStr = mCompletSpannerTv.getText().toString().trim();
        String spannerStr = rely_submit_date;
        if(!rely_score.equals(dqSpannerStr)){
            spannerStr = rely_score;
        }

        final String finalSpannerStr = spannerStr;
        mHomeworkPop.showPopupWindow(new WorkGroupPopLedgeUtil.WorkGroupOperationListener() {
            @Override
            public void Operation() {
                // The list is emptied and paging is reset before loading, so the new order does
                // not mix with rows fetched earlier.
                mHomeworkList.clear();
                mAdapter.notifyDataSetChanged();
                if(getPresenter().loadMoreDefault != null){
                    getPresenter().loadMoreDefault.refresh();
                }

                DialogManager.getInstance().showNetLoadingView(mContext);
                // Choosing the score label sorts by "score". Choosing the submit-date label sorts
                // by "time".
                if(rely_score.equals(finalSpannerStr)){
                    mHomeWorkSort = "score";
                }else {
                    mHomeWorkSort = "time";
                }

                mCompletSpannerTv.setText(finalSpannerStr);
                if(mActivityBean != null){
                    getHomeworkList(""+mActivityBean.getIdentification(),""+mActivityBean.getCourseId(), mHomeWorkSort);
                }
            }
        }, spannerStr, mCompletSpannerTv);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the shared click ids first.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.myhomework_layout) {//点击进入作业评阅详情
            if (mMyHomeWork != null) {
                Intent intent1 = new Intent(this,ReviewHomeworkDetailActivity.class);
                intent1.putExtra("params1",""+mMyHomeWork.getActivityId());
                // When the homework has no user, an empty string is sent as params2.
                intent1.putExtra("params2",mMyHomeWork.getUser() != null ? ""+mMyHomeWork.getUser().getIdentification() : "");
                intent1.putExtra("params3",mActivityBean.getUserId());
                startActivity(intent1);
            }
        } else if (id == R.id.work_btn) {//做作业
            writeOrModifyHomework(0);
        } else if (id == R.id.homework_modify_tv) {//修改作业
            writeOrModifyHomework(1);
        }
    }

    private void writeOrModifyHomework(int type) {
        // The target id is the signed-in user's own id, read from preferences.
        String toSubjectId = ""+ PreferencesUtils.getInstance().getUserId();;
        Bundle bundle = new Bundle();
        bundle.putString("params1", "" + mActivityBean.getIdentification());
        bundle.putString("params2", toSubjectId);
        // params3 is 0 for a new submission and 1 for a change, matching the calls in onClick.
        bundle.putInt("params3",type);
        bundle.putString("params4", "" + mActivityBean.getCourseId());
        bundle.putInt("params5",1);
        bundle.putSerializable("actionBean", mActivityBean);
        // The request code REFRESH_DATA (1) is what onActivityResult checks for.
        Router.build("WriteWorkActivity").with(bundle).requestCode(REFRESH_DATA).go(this);
    }

    @Override
    protected void setFinishSubmitData(ActivityBean bean) {
        super.setFinishSubmitData(bean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the write screen reloads the detail. A cancelled return or
        // any other request code does nothing here.
        if(resultCode == RESULT_OK && requestCode == REFRESH_DATA){
            // 刷新数据
            getPresenter().getWorkDetail(""+mActivityBean.getIdentification(), ""+mActivityBean.getCourseId());
        }
    }
}
