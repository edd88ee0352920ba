/*
 * Shows one homework assignment to a student and lists classmates' submissions below it. The
 * activity bean arrives as an intent extra and is read before setup. initRecycleView builds the
 * list adapter and a paging helper stored on the presenter, and initHeadView then attaches a
 * header that holds the assignment and the student's own submission. Each onResume asks the
 * presenter for the detail. showHeadView takes that response, replaces the bean, sets the header
 * views and the action button, and then either loads the other submissions through loadHomeList or
 * only refreshes the list. Requests that come back to this screen with code 1 fetch the detail
 * again.
 */
package com.open.face2facestudent.business.work;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlarel.base.FrecoFactory;
import com.renlarel.common.view.CustomDialog;
import com.renlarel.common.view.ninegrid.ImageInfo;
import com.renlarel.common.view.ninegrid.NineGridView;
import com.renlarel.common.view.ninegrid.preview.NineGridViewClickAdapter;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreDefaultFooterRecyclerView;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.ExtfileEntity;
import com.renlarel.factory.bean.HomeworkBean;
import com.renlarel.factory.bean.ImShareGlobalEntity;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.helper.SpannableHelper;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DateUtil;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.ImShareUtils;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.renlarel.utils.PreferencesUtils;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.adapter.OnWorkRequestExtClickListener;
import com.open.face2facecommon.adapter.WorkRequestExtFileAdapter;
import com.open.face2facecommon.homework.HomeWorkGradleUtil;
import com.open.face2facecommon.utils.WorkGroupPopLedgeUtil;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.adapter.WorkInCommonAdapter;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.courses.ActivitysForwardListener;
import com.open.face2facestudent.business.member.ChatGropuListActivity;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@RequiresPresenter(WorkPresenter.class)
public class WorkActivity extends BaseActivity<WorkPresenter> implements View.OnClickListener, OnWorkRequestExtClickListener {

    @BindView(R.id.toggle_iv)
    ImageView mTitleLeft;

    @BindView(R.id.title_tv)
    TextView mTitle;
    @BindView(R.id.work_share_iv)
    ImageView mWorkShareIv;
    /**
     * Read-only tag built from the runtime class name, so a subclass would log under its own name.
     */
    private final String TAG = this.getClass().getSimpleName();
    @BindView(R.id.time_iv)
    TextView time_iv;
    @BindView(R.id.work_recyclerview)
    RecyclerView mRecyclerView;
    //head
    TextView mHeadTitleTv;
    TextView mHeadContentTv;
    TextView mWordsCountTv;
    NineGridView mHeadNgv;

    // hearder
    private final int REFRESH_DATA = 1;
    /**
     * Header views below are created once by initHeadView and filled again by every showHeadView
     * call, so they keep their last state between refreshes.
     */
    private LinearLayout myhomework_layout;
    private View otherWorkhomeLayout;
    private SimpleDraweeView mMyHead;
    private ImageView mMyStatusIv;
    private TextView tvStatusRebut;
    private ImageView mHomeworkModifyTv;
    private TextView mMyDateTv;
    private TextView mMyTitleTv;
    private TextView mMyContentTv;
    private NineGridView mMycontentNgv;
    private TextView mMyplTv;


    /**
     * Created in initRecycleView; initHeadView adds the header to it, so it must exist before the
     * header is built.
     */
    private WorkInCommonAdapter mAdapter;
    /**
     * The same list instance is handed to both the adapter and the presenter's load-more helper,
     * and the group/all switch clears it in place so both keep pointing at it.
     */
    private List<HomeworkBean> mHomeworkList = new ArrayList<>();
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Starts as the "params1" intent extra, is replaced by the server's bean on each successful
     * showHeadView, and can be swapped again by onNewIntent when params3 is 2.
     */
    private ActivityBean mActivityBean;
    private Handler handler = new Handler();
    private TextView mExtNum;
    private RecyclerView extRequestRecyclerView;
    private TextView spanner_tvs;
    @BindView(R.id.work_btn)
    TextView mWorkBtn;
    /**
     * These two labels also act as the list mode: loadHomeList and the spinner handler compare the
     * text of spanner_tvs with ALL to decide whether to request all submissions or only the
     * group's.
     */
    private String ALL = "查看全部";
    private String GROUP = "仅看同组";
    private int mType;//目的    0：新增  1：修改  2：查看
    /**
     * Filled from the detail on every showHeadView; null when the current user has no submission,
     * which hides the own-homework card and blocks the card's click handler.
     */
    public HomeworkBean myHomeWork;
    private WorkGroupPopLedgeUtil workGroupPopLedgeUtil;
    @BindView(R.id.work_delete_iv)
    ImageView mDeleteIv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so mType and mActivityBean are set before the layout is built
        // and before initView checks the bean.
        getIntentData();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work);
        ButterKnife.bind(this);
        // No detail is requested here; the first fetch comes from onResume, which follows
        // onCreate.
        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refetches the detail each time the screen becomes visible, so returning from the write
        // or detail screens also shows fresh data.
        getWorkListDetail();
    }

    private void getWorkListDetail() {
        // A null bean skips the request and the loading view is never shown.
        if (mActivityBean != null) {
            DialogManager.getInstance().showNetLoadingView(this);
            // Both ids are sent as strings by appending an empty string to the numeric getters.
            getPresenter().getWorkDetail(mActivityBean.getIdentification() + "", mActivityBean.getCourseId() + "");
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When flashData is true and params3 is also 2, the detail is requested twice, first with
        // the current bean and then with the bean from the new intent.
        boolean flashData = intent.getBooleanExtra("flashData", false);
        if (flashData) {
            getWorkListDetail();
        }
        // A missing "params3" extra resets mType to 0, not to its previous value.
        mType = intent.getIntExtra("params3", 0);
        if (mType == 2) {
            mActivityBean = (ActivityBean) intent.getSerializableExtra("params1");
            getWorkListDetail();
        }
    }

    private void initView() {
        // Without a bean there is nothing to show or query, so the screen closes; the return keeps
        // the adapter and header from being built.
        if (mActivityBean == null) {
            showToast("获取作业失败");
            finish();
            return;
        }
        // Order matters: initHeadView calls mAdapter.addHeaderView, and mAdapter only exists after
        // initRecycleView.
        initRecycleView();
        initHeadView();

        // Disabled until showHeadView enables it for an attended, unfinished assignment that has
        // started.
        mWorkBtn.setEnabled(false);
    }

    private void getIntentData() {
        // params3 is the purpose code documented on mType; it defaults to 0 (add) when absent.
        mType = getIntent().getIntExtra("params3", 0);
        mActivityBean = (ActivityBean) getIntent().getSerializableExtra("params1");
    }

    private void initHeadView() {
        // 添加 head
        View header = LayoutInflater.from(this).inflate(R.layout.work_head_view, null);
        mHeadTitleTv = (TextView) header.findViewById(R.id.work_head_title_tv);
        mWordsCountTv = (TextView) header.findViewById(R.id.work_head_words_count_tv);
        TextView dateTv = (TextView) header.findViewById(R.id.work_head_date_tv);
        // The header's own date line is always hidden here; deadline or start time is shown in
        // time_iv instead.
        dateTv.setVisibility(View.GONE);
        mHeadContentTv = (TextView) header.findViewById(R.id.work_head_content_tv);
        mHeadNgv = (NineGridView) header.findViewById(R.id.work_head_ngv);
        extRequestRecyclerView = (RecyclerView) header.findViewById(R.id.extRequestRecyclerView);
        spanner_tvs = (TextView) header.findViewById(R.id.spanner_tv);
        otherWorkhomeLayout = header.findViewById(R.id.otherWorkhomeLayout);
        myhomework_layout = (LinearLayout) header.findViewById(R.id.myhomework_layout);
        workGroupPopLedgeUtil = new WorkGroupPopLedgeUtil(this);

        mExtNum = (TextView) header.findViewById(R.id.ext_tv);
        mMyHead = (SimpleDraweeView) header.findViewById(R.id.my_top_pic);
        mMyStatusIv = (ImageView) header.findViewById(R.id.my_status_iv);
        tvStatusRebut = (TextView) header.findViewById(R.id.tv_my_status_rebut);
        mHomeworkModifyTv = (ImageView) header.findViewById(R.id.homework_modify_tv);
        mMyDateTv = (TextView) header.findViewById(R.id.my_date_tv);
        mMyTitleTv = (TextView) header.findViewById(R.id.my_title_tv);
        mMyContentTv = (TextView) header.findViewById(R.id.my_content_tv);
        mMycontentNgv = (NineGridView) header.findViewById(R.id.mycontent_ngv);
        mMyplTv = (TextView) header.findViewById(R.id.mypl_tv);


        // Starting at ALL makes the first loadHomeList request every student's submission rather
        // than the group's.
        spanner_tvs.setText(ALL);
        spanner_tvs.setOnClickListener(this);
        mHomeworkModifyTv.setOnClickListener(this);

        mAdapter.addHeaderView(header);
    }


    private void initRecycleView() {
        mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new WorkInCommonAdapter(R.layout.work_item, mHomeworkList, this);
        // 创建默认的加载
        getPresenter().loadMoreDefault = new OpenLoadMoreDefault<>(this, mHomeworkList);
        getPresenter().loadMoreDefault.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Scrolling to the end asks for the next page in whichever mode spanner_tvs
                // currently shows.
                loadHomeList();
            }
        });
        // 添加加载 LoadMoreView
        mAdapter.setLoadMoreContainer(getPresenter().loadMoreDefault);
        mAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(mAdapter);

        // Pull-to-refresh resets paging first, then reloads the detail; the submission list itself
        // is reloaded when showHeadView calls loadHomeList.
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                if (getPresenter().loadMoreDefault != null) {
                    getPresenter().loadMoreDefault.refresh();
                }
                getPresenter().getWorkDetail(mActivityBean.getIdentification() + "", mActivityBean.getCourseId() + "");
            }
        });
    }

    private void loadHomeList() {
        // Trim guards against padding in the label; any text other than ALL, including GROUP or an
        // empty string, takes the group branch.
        if (ALL.equals(spanner_tvs.getText().toString().trim())) {
            if (getPresenter().loadMoreDefault != null) {
                ((LoadMoreDefaultFooterRecyclerView) getPresenter().loadMoreDefault.getFooterView()).setEmptyMessage("其他同学还没有提交作业哦~");
            }
            getPresenter().getHomeworkList(mActivityBean.getIdentification() + "", mActivityBean.getCourseId() + "");
        } else {
            if (getPresenter().loadMoreDefault != null) {
                ((LoadMoreDefaultFooterRecyclerView) getPresenter().loadMoreDefault.getFooterView()).setEmptyMessage("同小组成员还未提交作业哦~");
            }
            // The group query uses only the activity id, while the all-students query also sends
            // the course id.
            getPresenter().groupHomeworkPage(mActivityBean.getIdentification() + "");
        }
    }


    public void showHeadView(OpenResponse t) {
        // On a null response or null data a toast is shown and the header keeps its previous
        // contents.
        if (t == null) {
            ToastUtils.show(this, "获取数据失败");
            return;
        }
        ActivityBean data = (ActivityBean) t.getData();
        if (data == null) {
            ToastUtils.show(this, "获取数据失败");
            return;
        }
        // The server's bean replaces the one from the intent, so later clicks and refreshes use
        // the fresh fields.
        mActivityBean = data;
        //显示附件
        List<ExtfileEntity> publishhomeworkAttachmentList = mActivityBean.getPublishhomeworkAttachmentList();
        // Null and empty attachment lists both hide the section; otherwise a new adapter is built
        // on each call with this activity as its click listener.
        if (publishhomeworkAttachmentList != null) {
            if (!publishhomeworkAttachmentList.isEmpty()) {
                extRequestRecyclerView.setVisibility(View.VISIBLE);
                extRequestRecyclerView.setLayoutManager(new LinearLayoutManager(WorkActivity.this));
                extRequestRecyclerView.setHasFixedSize(true);
                WorkRequestExtFileAdapter requestExtFileAdapter = new WorkRequestExtFileAdapter(this, true);
                extRequestRecyclerView.setAdapter(requestExtFileAdapter);
                requestExtFileAdapter.setAllNewData(publishhomeworkAttachmentList);
                requestExtFileAdapter.setListItemClickListener(WorkActivity.this);
            } else {
                extRequestRecyclerView.setVisibility(View.GONE);
            }
        } else {
            extRequestRecyclerView.setVisibility(View.GONE);
        }
        //是否分组
        if (mActivityBean.getIsGrouped() == 1) {
            spanner_tvs.setVisibility(View.VISIBLE);
            String s = spanner_tvs.getText().toString().trim();
            if (TextUtils.isEmpty(s)) {
                spanner_tvs.setText(ALL);
            }

        } else {
            spanner_tvs.setVisibility(View.GONE);
        }
        mActivityBean.getCreateDate();
        // The delete icon is shown only for an activity the current user created.
        if (mActivityBean.getCreateUserId() == TApplication.getInstance().getUserId_2()) {//自己发的，显示删除按钮
            mDeleteIv.setVisibility(View.VISIBLE);
        } else {
            mDeleteIv.setVisibility(View.GONE);
        }
        mHeadTitleTv.setText(mActivityBean.getTitle());

        // An empty or null limit hides the line; otherwise the value is shown as given, with no
        // number check.
        String limitCount = mActivityBean.getLimitCount();
        if (!TextUtils.isEmpty(limitCount)) {
            mWordsCountTv.setText("最低字数限制:" + limitCount);
            mWordsCountTv.setVisibility(View.VISIBLE);
        } else {
            mWordsCountTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mActivityBean.getContent())) {
            mHeadContentTv.setText(mActivityBean.getContent());
            mHeadContentTv.setVisibility(View.VISIBLE);
        } else {
            mHeadContentTv.setVisibility(View.GONE);
        }
        final List<ImageInfo> pictureList = mActivityBean.getPictureList();
        // The nine-grid is shown only for a non-empty picture list; null and empty both hide it.
        if (pictureList != null && !pictureList.isEmpty()) {
            mHeadNgv.setVisibility(View.VISIBLE);
            mHeadNgv.setAdapter(new NineGridViewClickAdapter(WorkActivity.this, pictureList));
        } else {
            mHeadNgv.setVisibility(View.GONE);
        }
        // The response time must be a numeric string, because Long.parseLong throws on null or
        // non-digit text.
        String systemdate = t.getTime();
        DateUtil.getTime42Millions(Long.parseLong(systemdate));
        String endTime = mActivityBean.getEndTime();
        // Share stays hidden, and the button is made visible here before the attend and finish
        // checks below decide its final state.
        mWorkShareIv.setVisibility(View.GONE);
        mWorkBtn.setVisibility(View.VISIBLE);

        //isFinish完成状态
        int isFinish = mActivityBean.getIsFinish();
        //status活动状态
        String status = mActivityBean.getStatus();

        // 班级介入参与  已加入
        if ("1".equals(mActivityBean.getIsAttend()) || TextUtils.isEmpty(mActivityBean.getIsAttend())) {
            LogUtil.i("showHeadView getIsAttend");
            mWorkBtn.setVisibility(View.VISIBLE);
            //已完成
            if (isFinish == 1) {
                mWorkBtn.setVisibility(View.GONE);
            } else if (isFinish == 0) {//未完成
                mWorkBtn.setText("做作业");
                mWorkBtn.setEnabled(true);
                // Example: attended, isFinish 0, status WAITING gives a visible, disabled "未开始"
                // button and a toast.
                if ("WAITING".equals(status)) {//活动未开始
                    mWorkBtn.setText("未开始");
                    mWorkBtn.setEnabled(false);
                    ToastUtils.showShort("作业未开始");
                }
            }
        } else {//班级未介入 (没点击加入)
            mWorkBtn.setVisibility(View.GONE);
        }
        // This check runs after the attend block, so an END status overrides the button text with
        // "已过期" and disables it even for an unfinished assignment.
        if (!TextUtils.isEmpty(endTime)) {
            time_iv.setText("截止时间:" + endTime);
            if ("END".equals(status)) {//活动已经结束
                mWorkShareIv.setVisibility(View.GONE);
                mWorkBtn.setText("已过期");
                mWorkBtn.setEnabled(false);
                ToastUtils.showShort("活动已经结束");
            }
        } else {//活动永久
            time_iv.setText("截止时间:永久");
        }
        // For a WAITING assignment with a begin time this replaces the deadline line, so time_iv
        // then holds a start time, and that text is what the modify intent sends as endDateStr.
        if ("WAITING".equals(status)) {//活动未开始时显示开始时间
            if (!TextUtils.isEmpty(mActivityBean.getBeginTime())) {
                time_iv.setText("开始时间:" + mActivityBean.getBeginTime());
            }
        }
        // Lets web links, emails and phone numbers in the assignment content be recognised and
        // tapped.
        mHeadContentTv.setAutoLinkMask(Linkify.ALL);
        mHeadContentTv.setMovementMethod(LinkMovementMethod.getInstance());

        myHomeWork = mActivityBean.getMineHomeWork();
        // The adapter receives the user's own submission and the bean on every refresh, including
        // when the submission is null.
        mAdapter.setMyHomeWork(myHomeWork, mActivityBean);
        // Classmates' submissions are only requested when the user has a submission; without one
        // the list is just redrawn.
        if (myHomeWork != null) {//作业存在
            otherWorkhomeLayout.setVisibility(View.VISIBLE);

            // The modify icon appears only when the server marks the user's submission as editable
            // (1).
            if (mActivityBean.getMineHomeworkEditable() == 1) {//可编辑
                mHomeworkModifyTv.setVisibility(View.VISIBLE);
            } else {//不可编辑
                mHomeworkModifyTv.setVisibility(View.GONE);
            }


            if (myHomeWork.getAttachmentCount() > 0) {//显示附件
                mExtNum.setVisibility(View.VISIBLE);
                mExtNum.setText(myHomeWork.getAttachmentCount() + "");
            } else {//隐藏附件
                mExtNum.setVisibility(View.GONE);
            }

            FrecoFactory.getInstance().disPlay(mMyHead, myHomeWork.getAvatar());
            myhomework_layout.setVisibility(View.VISIBLE);

            // A rebut status of 1 shows the returned label instead of the grade icon; any other
            // value shows the icon chosen from score level and score status.
            if (myHomeWork.getRebutStatus() == 1) {//打回状态
                tvStatusRebut.setVisibility(View.VISIBLE);
                mMyStatusIv.setVisibility(View.GONE);
            } else {
                tvStatusRebut.setVisibility(View.GONE);
                mMyStatusIv.setVisibility(View.VISIBLE);
                HomeWorkGradleUtil.setGradleIcon(myHomeWork.getScoreLevel(), myHomeWork.getScoreStatus(), mMyStatusIv);
            }
            mMyContentTv.setText(myHomeWork.getContent());
            mMyTitleTv.setText(myHomeWork.getTitle());
            mMyplTv.setText(myHomeWork.getCommentCount() + "");
            mMyDateTv.setText(DateUtil.getHHPMM(myHomeWork.getDate()));
            List<ImageInfo> imageList = myHomeWork.getImageList();
            if (imageList != null && !imageList.isEmpty()) {
                // Uses mContext from the base class, whereas the assignment grid above passes this
                // activity directly.
                mMycontentNgv.setAdapter(new NineGridViewClickAdapter(mContext, imageList));
                mMycontentNgv.setVisibility(View.VISIBLE);
            } else {
                mMycontentNgv.setVisibility(View.GONE);
            }
            // Attached on each refresh; the handler in onClick decides between editing and
            // viewing.
            myhomework_layout.setOnClickListener(this);
            loadHomeList();
        } else {
            otherWorkhomeLayout.setVisibility(View.GONE);
            updateList();
        }
        //作业审核状态
        String auditStatus = mActivityBean.getAuditStatus();
        // Only AUDITING and AUDITFAILTURE produce a toast; any other non-empty status is only
        // logged.
        if (!TextUtils.isEmpty(auditStatus)) {
            if ("AUDITING".equals(auditStatus)) {
                ToastUtils.show(WorkActivity.this, "作业审核中");
                LogUtil.i("auditStatus AUDITING = " + auditStatus);
            } else if ("AUDITFAILTURE".equals(auditStatus)) {
                ToastUtils.show(WorkActivity.this, "作业审核不通过，请重新提交");
                LogUtil.i("auditStatus = " + auditStatus);
            }
            LogUtil.i("auditStatus = " + auditStatus);
        }
    }


    @OnClick(R.id.toggle_iv)
    public void doBack() {
        finish();
    }

    @OnClick(R.id.work_share_iv)
    public void doShare() {
        TongjiUtil.tongJiOnEvent(WorkActivity.this, getResources().getString(R.string.id_share_homework));
        // The share bean is typed "ACTIVITY" and carries the activity id, type, title and course,
        // with an empty final argument; the chat group list screen receives it as "shareBean".
        ImShareGlobalEntity shareBean = ImShareUtils.builderShareBean("ACTIVITY", mActivityBean.getIdentification() + "", mActivityBean.getType(), mActivityBean.getTitle(), mActivityBean.getCourseId() + "", mActivityBean.getCourseName(), "");
        Intent intent = new Intent(this, ChatGropuListActivity.class);
        intent.putExtra("shareBean", shareBean);
        startActivity(intent);
    }

    @OnClick(R.id.work_delete_iv)
    public void delete() {
        // Only the right button is wired; it deletes through the presenter and then closes the
        // dialog.
        final CustomDialog dialog = new CustomDialog(this, 0);
        dialog.setMessage("确认删除？");
        dialog.setLeftBtnColor(getResources().getColor(R.color.main_color));
        dialog.setRightBtnColor(getResources().getColor(R.color.text_6));
        dialog.setRightBtnListener("确定", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button btn, CustomDialog dg) {
                getPresenter().deleteWork(mActivityBean.getIdentification() + "", mActivityBean.getCourseId() + "");
                dg.dismiss();
            }
        });
        dialog.show();
    }


    @OnClick(R.id.work_btn)
    public void writeWork() {
        TongjiUtil.tongJiOnEvent(mContext, "id_homework_done");
        // The user id comes from preferences here, while the detail screen in onClick uses the
        // application's getUserId_2.
        String userID = "" + PreferencesUtils.getInstance().getUserId();
        Intent intent = new Intent(WorkActivity.this, WriteWorkActivity.class);
        intent.putExtra("params1", mActivityBean.getIdentification() + "");
        intent.putExtra("params2", userID);
        // 0 opens the write screen in add mode, matching the codes documented on mType.
        intent.putExtra("params3", 0);//新增作业
        intent.putExtra("params4", mActivityBean.getCourseId() + "");
        intent.putExtra("actionBean", mActivityBean);
        // Request code 1 lets onActivityResult reload the detail after a successful submit.
        startActivityForResult(intent, 1);
    }

    public void updateList() {
        // Ends the pull-to-refresh animation and redraws the list; it sends no request.
        mPtrFrame.refreshComplete();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.homework_modify_tv:
                // Guards against clicks before any bean is available.
                if (mActivityBean == null) {
                    return;
                }
                TongjiUtil.tongJiOnEvent(this, "id_homework_modify");
                String userID = "" + PreferencesUtils.getInstance().getUserId();
                Intent intent = new Intent(this, WriteWorkActivity.class);
                intent.putExtra("params1", mActivityBean.getIdentification() + "");
                intent.putExtra("params2", userID);
                // 1 opens the write screen in edit mode; endDateStr passes the current time_iv
                // text, which may be a start time instead of a deadline.
                intent.putExtra("params3", 1);//修改
                intent.putExtra("params4", mActivityBean.getCourseId() + "");
                intent.putExtra("actionBean", mActivityBean);
                intent.putExtra("endDateStr", time_iv.getText());
                startActivityForResult(intent, 1);
                break;

            case R.id.myhomework_layout:
                if (myHomeWork == null) {
                    return;
                }
                if (mActivityBean == null) {
                    return;
                }
                // A returned submission goes straight to editing: performClick runs the modify
                // case above, which builds the edit intent.
                if (myHomeWork.getRebutStatus() == 1) {//打回状态
                    mHomeworkModifyTv.performClick();
                } else {
                    Intent intent2 = new Intent(this, WorkDetailActivity.class);
                    intent2.putExtra("params1", myHomeWork.getActivityId() + "");
                    intent2.putExtra("params2", TApplication.getInstance().getUserId_2() + "");
                    // params3 here is the activity's user id, not a purpose code as on the write
                    // screen.
                    intent2.putExtra("params3", mActivityBean.getUserId());
                    startActivityForResult(intent2, 1);
                }
                break;
            case R.id.spanner_tv:
                // The target mode is the opposite of the current label: ALL switches to GROUP and
                // any other text switches to ALL.
                final String spannerStr = (ALL.equals(spanner_tvs.getText().toString().trim()) ? GROUP : ALL);
                workGroupPopLedgeUtil.showPopupWindow(new WorkGroupPopLedgeUtil.WorkGroupOperationListener() {
                    @Override
                    public void Operation() {//回调
                        if (mActivityBean == null) {
                            return;
                        }
                        // The list is cleared and paging reset before the new mode loads, so rows
                        // from the old mode are not shown.
                        mHomeworkList.clear();
                        mAdapter.notifyDataSetChanged();
                        if (getPresenter().loadMoreDefault != null) {
                            getPresenter().loadMoreDefault.refresh();
                        }

                        DialogManager.getInstance().showNetLoadingView(mContext);
                        if (ALL.equals(spannerStr)) {
                            TongjiUtil.tongJiOnEvent(mContext, "id_homework_readall");
                            getPresenter().getHomeworkList(mActivityBean.getIdentification() + "", mActivityBean.getCourseId() + "");
                        } else {
                            TongjiUtil.tongJiOnEvent(mContext, "id_homework_readgroup");
                            getPresenter().groupHomeworkPage(mActivityBean.getIdentification() + "");
                        }
                        // The label is changed after the direct request, so loadHomeList sees the
                        // new mode and requests it again with the matching empty-state message;
                        // for example, switching from ALL calls groupHomeworkPage twice.
                        spanner_tvs.setText(spannerStr);
                        loadHomeList();
                    }
                }, spannerStr, spanner_tvs);


                break;
            default:
                break;
        }
    }


    /**
     * Maps a submission file type to its icon; any type other than WORD, PPT or VIDEO, null
     * included, gets the failure image.
     */
    private int getRecourceByType(String type) {
        if ("WORD".equals(type)) {
            return R.drawable.img_makework_word;
        } else if ("PPT".equals(type)) {
            return R.drawable.img_makework_ppt;
        } else if ("VIDEO".equals(type)) {
            return R.drawable.img_makework_vidio;
        } else {
            return R.drawable.img_makework_fail;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1, used by both write and detail launches,
        // reloads the detail; onResume will also refetch.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            getPresenter().getWorkDetail(mActivityBean.getIdentification() + "", mActivityBean.getCourseId() + "");
        }


    }

    //附件下载点击
    @Override
    public void onExtDownloadClick(int position, View view, final ExtfileEntity extEntity) {
        // The address is a string resource; it is highlighted in the message and is the only text
        // copied to the clipboard.
        final String url = getResources().getString(R.string.stu_domain_name);
        CustomDialog customDialog = new CustomDialog(this);
        // Model 2 is the dialog variant used for this two-button download notice.
        customDialog.setModel(2);
        customDialog.setTitle("下载附件");
        SpannableHelper messageBuilder = new SpannableHelper("登录" + getString(R.string.sxbstr) + "电脑端：" + url + "下载作业要求附件。只有电脑端才能提交带附件的作业。");
        customDialog.setMessage(messageBuilder.partTextViewColor(url, Color.parseColor("#0e95d4")));
        customDialog.setLeftBtnListener("取消", null);
        customDialog.setRightBtnListener("复制链接", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button btn, CustomDialog dg) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the address only; the dialog is not dismissed by this handler.
                cm.setText(url);
                showToast("已经复制到剪切板");
            }
        });
        customDialog.show();
    }

    @Override
    public void onExtClick(int position, View view, ExtfileEntity extEntity) {
        // A null entity is ignored; otherwise it is wrapped in an ActivityBean so the shared
        // forward helper can open it like a resource.
        if (extEntity != null) {
            ActivityBean activityBean = new ActivityBean();
            activityBean.setIdentification(extEntity.getIdentification());
            // Resource id and identification both take the attachment's id, and sharing is
            // disabled for the opened resource.
            activityBean.setBeanType(120);
            activityBean.setResourceType(extEntity.getType());
            activityBean.setName(extEntity.getName());
            activityBean.setLinkUrl(extEntity.getLinkUrl());
            activityBean.setResourceId(extEntity.getIdentification());
            activityBean.setNotShowShareBtn(true);
            ActivitysForwardListener helper = new ActivitysForwardListener();
            helper.onViewClick(this, view, activityBean);
        }
    }
}
