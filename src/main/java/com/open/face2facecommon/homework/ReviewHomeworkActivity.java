/*
 * Shows one homework assignment and the submissions made for it, and lets the viewer review, sort,
 * share, modify or delete it. onCreate reads the assignment from the intent and asks the presenter
 * for its detail. showHeadView and setViewData then fill the collapsing header: status, title,
 * deadlines, description, pictures and attachments. Outside the student app, setViewData also
 * starts loading the submission list into mHomeworkList, which both the adapter and the
 * presenter's load-more helper hold. Tapping a submission opens the review detail screen for a
 * result. The submission ids that screen returns are mapped to list positions and marked FINISHED
 * through a delayed handler message.
 */
package com.open.face2facecommon.homework;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.renlarel.base.BaseActivity;
import com.renlarel.base.BaseApplication;
import com.renlarel.common.view.CustomBottomDialog;
import com.renlarel.common.view.CustomDialog;
import com.renlarel.common.view.flowlayout.FlowLayout;
import com.renlarel.common.view.flowlayout.TagAdapter;
import com.renlarel.common.view.flowlayout.TagFlowLayout;
import com.renlarel.common.view.ninegrid.ImageInfo;
import com.renlarel.common.view.ninegrid.NineGridView;
import com.renlarel.common.view.ninegrid.preview.NineGridViewClickAdapter;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.ExtfileEntity;
import com.renlarel.factory.bean.HomeworkBean;
import com.renlarel.factory.bean.HomeworkReviewUser;
import com.renlarel.factory.bean.ImShareGlobalEntity;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DateUtil;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.ImShareUtils;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.renlarel.utils.StrUtils;
import com.renlarel.utils.TextViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.aakira.expandablelayout.ExpandableLayoutListenerAdapter;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.open.face2facecommon.R;
import com.open.face2facecommon.adapter.OnWorkRequestExtClickListener;
import com.open.face2facecommon.adapter.WorkRequestExtFileAdapter;
import com.open.face2facecommon.course.CommActivitysForwardListener;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.utils.CommonAvatarHelper;
import com.open.face2facecommon.utils.CommonSelectStudentUtil;
import com.open.face2facecommon.utils.WorkGroupPopLedgeUtil;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import net.opacapp.multilinecollapsingtoolbar.AppBarStateChangeListener;

import rx.functions.Action1;

/**
 * Routed as "reviewHomeworkActivity" and bound to ReviewHomeworkPresenter. The activity is also
 * the click listener for the "more" toggle, the finish-count row, the sort label and the reviewer
 * tags, and it receives attachment clicks from WorkRequestExtFileAdapter.
 */
@Route("reviewHomeworkActivity")
@RequiresPresenter(ReviewHomeworkPresenter.class)
public class ReviewHomeworkActivity extends BaseActivity<ReviewHomeworkPresenter> implements View.OnClickListener, OnWorkRequestExtClickListener {
    /**
     * Log tag, taken from the runtime class name, so a subclass logs under its own name.
     */
    private String TAG = this.getClass().getSimpleName();
    /**
     * Built in setRefreshLayout over mHomeworkList, so the adapter always shows that same list
     * object.
     */
    protected BaseQuickAdapter<HomeworkBean> mAdapter;
    protected TagFlowLayout mFlowlayout;
    /**
     * Created once in setRefreshLayout and never replaced afterwards, only cleared. The
     * presenter's OpenLoadMoreDefault receives this same instance.
     */
    protected List<HomeworkBean> mHomeworkList;
    /**
     * 作业列表的refreshLayout
     */
    protected SmartRefreshLayout mRefreshLayout;
    protected MaterialHeader mRefreshLayoutHeader;
    protected ClassicsFooter mRefreshLayoutFooter;
    /**
     * 获取的活动信息实体
     */
    protected ActivityBean mActivityBean;

    /**
     * 获取我的作业信息实体
     */
    protected HomeworkBean mMyHomeWork;
    /**
     * 作业排序弹窗工具
     */
    protected WorkGroupPopLedgeUtil mHomeworkPop;
    /**
     * 排序方式：time 或 score
     */
    protected String mHomeWorkSort = "time";
    /**
     * Points at whichever container holds the attachment list: the one inside the expandable
     * section when the description is long, otherwise the one in the header. setViewData reassigns
     * it on every call.
     */
    protected LinearLayout ext_layout;
    /**
     * Read once in initView from the application. Every use checks it for null, and when it is
     * null the student/teacher branches are all skipped.
     */
    protected BaseApplication.AppSettingOption option;
    /**
     * 是否学员端应用
     */
    public boolean isStudentApp;

    private LinearLayout mExpandableExtLayout;

    private TextView mAllContentTv;

    private CoursesBean mResetCoursesBean;

    protected int mType = 0; //来源类型，决定修改作业时的跳转参数
    /**
     * Set to 1 only when a time-reset or modify screen returns result code 789. doBack then hands
     * that same code back to the caller.
     */
    protected int isReseted = 0; //是否重设过时间标志 0没有，1有

    private ArrayList<CoursesBean> mCoursesBean;
    private ExpandableLinearLayout mExpandableLayout;
    private LinearLayout mFinishSubmitLayout;
    private TextView mSubmitCountTv;
    private TextView mTotalCountTv;

    private LinearLayout mTitleLayout;

    protected LinearLayout mMyHomeworkLayout;

    private LinearLayout mHomwworkLayout;

    protected ImageView mHomeworkModifyTv;
    protected FrameLayout mPicLayout;
    protected SimpleDraweeView mMyHead;
    protected TextView mMyRankTv;
    protected TextView mMyNameTv;
    protected TextView mMyScoreTv;
    protected ImageView mMyStatusIv;
    protected TextView mMyTitleTv;
    protected TextView mMyContentTv;
    protected NineGridView mMycontentNgv;
    protected TextView mMyDateTv;
    protected TextView mExtNum;
    protected TextView mMyplTv;
    protected RelativeLayout mSubmitTitleLayout;
    protected View mSubmitTitleLayoutLine;
    protected TextView mCompletHomeworkLabelTv;
    protected TextView mCompletHomeworkCountTv;
    protected TextView mCompletSpannerTv;

    private TextView mStateFlagTv;
    private TextView mHomeworkTitleTv;
    private TextView mStartDateTv;
    private TextView mSubmitEndTv;
    private TextView mMarkEndTv;
    private TextView mHomeworkContentTv;
    private LinearLayout head_ext_layout;
    private NineGridView mHeadNgv;
    private TextView mMoreTv;

    /**
     * Used only for the delayed no-op posts in the expand and collapse callbacks; review-status
     * updates go through mHandler instead.
     */
    private Handler handler = new Handler();
    /**
     * List positions of submissions that the detail screen reported as reviewed. onActivityResult
     * writes it, and mHandler reads it about 100 ms later.
     */
    protected List<Integer> mIndexList;
    /**
     * Initial backing list for the shared tag adapter. Each row bind replaces the adapter's data
     * with that row's reviewers.
     */
    private List<HomeworkReviewUser> reviewUserList;

    private View mBottomLine;
    private AppBarLayout appBarLayout;
    private RelativeLayout mTitleBarLayout;
    private LinearLayout expandableLayout_ext_layout;
    private RecyclerView mRecyclerView;

    /**
     * One helper shared by every list row to load submitter avatars.
     */
    protected CommonAvatarHelper mAvatarHelper;

    /**
     * Server time formatted by DateUtil.getTime42Millions. initView sets it from the app settings
     * and showHeadView sets it again from each detail response.
     */
    private String mCurrentData;

    protected long mMyHomeWorkId;

    /**
     * Handler message code that tells mHandler to apply the reviewed-status changes held in
     * mIndexList.
     */
    private static final int REVIEW_STATUE_CHANGE = 20;
    protected static final int REQUEST_DETAIL_CODE = 10;
    protected static final int RESULT_REVIEW_CODE = 11;
    /**
     * Request code used both for the modify screen and for the time-setting screen. A result of
     * 789 for it triggers a detail reload.
     */
    protected static final int REQUEST_RESET_DATE_CODE = 100;

    /**
     * getIntentData runs before initView because initView ends by requesting the detail of
     * mActivityBean. Without the intent data that request is skipped, since getHomeworkDetail
     * ignores a null bean.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        setContentView(R.layout.activity_each_mark_homework);
        initView();
    }

    /**
     * Intent extras: params1 is the assignment, params2 is the course list, and params5 is the
     * source type, which defaults to 0. Only type 2 also reads a course from params4. mType later
     * decides which extras showMunePop passes to the modify screen.
     */
    private void getIntentData() {
        mActivityBean = (ActivityBean) getIntent().getSerializableExtra("params1");
        mCoursesBean = (ArrayList<CoursesBean>) getIntent().getSerializableExtra("params2");

        mType = getIntent().getIntExtra("params5", 0);
        if (mType == 2) {
            mResetCoursesBean = (CoursesBean) getIntent().getSerializableExtra("params4");
        }
    }

    /**
     * Looks up the header and list views, then wires the refresh layout, the app-bar colour
     * listeners and the sort popup. It ends with the first detail request. The title bar and its
     * text both start in card_bg, so the title text blends into the bar until the scroll listener
     * below switches it to black.
     */
    protected void initView() {
        mTitleLayout = (LinearLayout) findViewById(R.id.review_title_layout);
        mTitleBarLayout = (RelativeLayout) findViewById(R.id.title_bar);
        mBottomLine = findViewById(R.id.bottom_line);
        mBottomLine.setVisibility(View.INVISIBLE);
        mTitleBarLayout.setBackgroundColor(getResources().getColor(R.color.card_bg));
        titleTextView = (TextView) findViewById(com.renlarel.R.id.title_title_tv);
        titleTextView.setTextColor(getResources().getColor(R.color.card_bg));
        LinearLayout title_left_layout = (LinearLayout) findViewById(R.id.title_left_layout);

        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);

        mHomwworkLayout = (LinearLayout) findViewById(R.id.mark_work_layout);
        mStateFlagTv = (TextView) findViewById(R.id.mark_work_state_tv);
        mHomeworkTitleTv = (TextView) findViewById(R.id.work_head_title_tv);
        mStartDateTv = (TextView) findViewById(R.id.work_start_date_tv);
        mSubmitEndTv = (TextView) findViewById(R.id.work_submit_end_tv);
        mMarkEndTv = (TextView) findViewById(R.id.work_mark_end_tv);

        mHomeworkContentTv = (TextView) findViewById(R.id.work_head_content_tv);
        mExpandableExtLayout = (LinearLayout) findViewById(R.id.expandableLayout_ext_layout);
        mAllContentTv = (TextView) findViewById(R.id.all_content_tv);
        mExpandableLayout = (ExpandableLinearLayout) findViewById(R.id.header_expandableLayout);
        expandableLayout_ext_layout = (LinearLayout) findViewById(R.id.expandableLayout_ext_layout);
        head_ext_layout = (LinearLayout) findViewById(R.id.head_ext_layout);
        mHeadNgv = (NineGridView) findViewById(R.id.work_head_ngv);
        mMoreTv = (TextView) findViewById(R.id.more_tv);

        mSubmitTitleLayout = (RelativeLayout) findViewById(R.id.submit_title_layout);
        mSubmitTitleLayoutLine = findViewById(R.id.submit_title_layout_line);
        mCompletHomeworkLabelTv = (TextView) findViewById(R.id.complet_homework_label_tv);
        mCompletHomeworkCountTv = (TextView) findViewById(R.id.complet_homework_count_tv);
        mCompletSpannerTv = (TextView) findViewById(R.id.spanner_tv);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRefreshLayoutHeader = (MaterialHeader) findViewById(R.id.refreshLayout_header);
        mRefreshLayoutFooter = (ClassicsFooter) findViewById(R.id.refreshLayout_footer);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);


        initSystemBar();
        // setRefreshLayout needs mRecyclerView and the refresh views, so it has to stay after the
        // findViewById calls above.
        setRefreshLayout();
        initFinishInfoView();

        title_left_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBack();
                return;
            }
        });

        mAvatarHelper = new CommonAvatarHelper();

        // Swaps the title backgrounds between white with a visible bottom line when fully
        // collapsed and card_bg with a hidden line in between. The EXPANDED state changes nothing,
        // so it keeps whatever colours were last applied.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state != State.EXPANDED) {
                    if (state == State.COLLAPSED) {
                        mTitleLayout.setBackgroundColor(getResources().getColor(R.color.white));
                        mTitleBarLayout.setBackgroundColor(getResources().getColor(R.color.white));
                        mBottomLine.setVisibility(View.VISIBLE);
                    } else {
                        mTitleLayout.setBackgroundColor(getResources().getColor(R.color.card_bg));
                        mTitleBarLayout.setBackgroundColor(getResources().getColor(R.color.card_bg));
                        mBottomLine.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });


        // Turns the title text black once the header has scrolled past the title view's bottom
        // edge. That edge comes from the window positions recorded by calculateLoc.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int mParenteLocationY = mLayoutLocation[1];
                int mTitleViewLocationY = mTitleViewLocation[1];
                int offset = Math.abs(verticalOffset);
                // Worked example: with the title at y=300, its parent at y=200 and a height of 60,
                // standard is 160. An offset of 100 keeps card_bg text, and an offset of 170 turns
                // it black. Before calculateLoc has run, both locations are 0 and the default
                // height gives a standard of 80.
                int standard = Math.abs(mTitleViewLocationY - mParenteLocationY + mTitleViewHeight);
                if (offset < standard) {
                    titleTextView.setTextColor(getResources().getColor(R.color.card_bg));
                } else {
                    titleTextView.setTextColor(getResources().getColor(R.color.black));
                }
                LogUtil.i(TAG, "onOffsetChanged offset = " + offset + " mParenteLocationY = " + mParenteLocationY + " standard = " + standard);
            }
        });
        mHomeworkPop = new WorkGroupPopLedgeUtil(this);

        option = BaseApplication.getInstance().getAppSettingOption();
        if (option != null) {
            // Long.parseLong throws if the stored server time is not a decimal number. That would
            // stop initView before the first detail request.
            mCurrentData = DateUtil.getTime42Millions(Long.parseLong(option.getServceTime()));

            isStudentApp = option.isStudentApp();
        }

        // First load of the header. A null assignment from the intent leaves the screen empty,
        // because getHomeworkDetail does nothing for null.
        getHomeworkDetail(mActivityBean);
    }

    /**
     * 初始化我的作业视图
     */
    protected void initMyHomeworkView() {
        // Binds the "my homework" card views to the protected fields, so subclasses can fill them
        // in. It also forces the attachment/comment-count row visible.
        mMyHomeworkLayout = (LinearLayout) findViewById(R.id.myhomework_layout);
        mHomeworkModifyTv = (ImageView) findViewById(R.id.homework_modify_tv);

        mPicLayout = (FrameLayout) findViewById(R.id.my_top_pic_layout);
        mMyHead = (SimpleDraweeView) findViewById(R.id.my_top_pic);
        mMyRankTv = (TextView) findViewById(R.id.my_rank_tv);
        mMyNameTv = (TextView) findViewById(R.id.student_name_tv);
        mMyScoreTv = (TextView) findViewById(R.id.student_score_tv);
        mMyStatusIv = (ImageView) findViewById(R.id.my_status_iv);
        mMyTitleTv = (TextView) findViewById(R.id.my_title_tv);
        mMyContentTv = (TextView) findViewById(R.id.my_content_tv);
        mMycontentNgv = (NineGridView) findViewById(R.id.mycontent_ngv);
        mMyDateTv = (TextView) findViewById(R.id.my_date_tv);
        mExtNum = (TextView) findViewById(R.id.ext_tv);
        mMyplTv = (TextView) findViewById(R.id.mypl_tv);
        mFlowlayout = (TagFlowLayout) findViewById(R.id.select_flowlayout);

        RelativeLayout ext_comment_layout = (RelativeLayout) findViewById(R.id.ext_comment_count_layout);
        ext_comment_layout.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化完成信息视图
     */
    protected void initFinishInfoView() {
        // Called from initView before any data arrives. setFinishSubmitData relies on these three
        // views being bound.
        mFinishSubmitLayout = (LinearLayout) findViewById(R.id.work_finish_submit_layout);
        mSubmitCountTv = (TextView) findViewById(R.id.work_submit_tv);
        mTotalCountTv = (TextView) findViewById(R.id.work_total_tv);
    }

    /**
     * 初始化下拉刷新视图
     */
    protected void setRefreshLayout() {
        // Sets up the submission list, the reviewer-tag adapter, item clicks, paging and
        // pull-to-refresh. The list object created here is the one the adapter, the presenter's
        // load-more helper and the review-status handler all use.
        mHomeworkList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        //流式布局预定义
        reviewUserList = new ArrayList<>();
        // A single tag adapter instance is shared by every submission row. convert swaps in each
        // row's reviewers before attaching it to that row's flow layout.
        TagAdapter homeworkAdapterTag = new TagAdapter<HomeworkReviewUser>(reviewUserList) {
            @Override
            public View getView(FlowLayout parent, int position, HomeworkReviewUser bean) {
                TextView textView = (TextView) LayoutInflater.from(ReviewHomeworkActivity.this).inflate(R.layout.homework_flow_item, null);
                LogUtil.i("TagAdapter", "TagAdapter getView ");
                int scoreStatus = bean.getScoreStatus();
                String name = bean.getName();
                String reviewSt = "";
                // Any scoreStatus other than 0 counts as reviewed, so negative or unexpected
                // values also show "已评".
                if (scoreStatus == 0) {
                    reviewSt = "未评";
                } else {
                    reviewSt = "已评";
                }
                String labelStr = "";
                // Only the first reviewer tag uses the review_flow format with the grades icon.
                // Later tags use review_flow_sub and clear the left drawable, because inflated
                // views may otherwise keep it.
                if (position == 0) {
                    labelStr = getResources().getString(R.string.review_flow, name, reviewSt);
                    TextViewUtils.setDrawablesLeft(textView, R.mipmap.img_worklist_grades);
                } else {
                    TextViewUtils.setDrawablesLeft(textView, 0);
                    labelStr = getResources().getString(R.string.review_flow_sub, name, reviewSt);
                }
                textView.setText(labelStr);
                // Stores the reviewer's user id under tag_first. onClick reads it back and casts
                // it to long when a view with id tag_tv is clicked.
                textView.setTag(R.id.tag_first, bean.getUserId());
                textView.setOnClickListener(ReviewHomeworkActivity.this);

                return textView;
            }
        };


        // Binds one submission per row: submitter, rank, score, attachment count, review-status
        // icon, text, date, up to four images and the reviewer tags.
        mAdapter = new BaseQuickAdapter<HomeworkBean>(R.layout.each_mark_homework_item_layout, mHomeworkList) {
            @Override
            protected void convert(BaseViewHolder viewHolder, HomeworkBean bean) {
                SimpleDraweeView mMyHead = (SimpleDraweeView) viewHolder.getView(R.id.my_top_pic);
                TextView mMyRankTv = (TextView) viewHolder.getView(R.id.my_rank_tv);
                TextView mMyNameTv = (TextView) viewHolder.getView(R.id.student_name_tv);
                TextView mMyScoreTv = (TextView) viewHolder.getView(R.id.student_score_tv);
                ImageView mMyStatusIv = (ImageView) viewHolder.getView(R.id.my_status_iv);
                TextView mMyTitleTv = (TextView) viewHolder.getView(R.id.my_title_tv);
                TextView mMyContentTv = (TextView) viewHolder.getView(R.id.my_content_tv);
                NineGridView mMycontentNgv = (NineGridView) viewHolder.getView(R.id.mycontent_ngv);
                RelativeLayout ext_comment_layout = (RelativeLayout) viewHolder.getView(R.id.ext_comment_count_layout);

                TextView mMyDateTv = (TextView) viewHolder.getView(R.id.my_date_tv);
                TextView mExtNum = (TextView) viewHolder.getView(R.id.ext_tv);
                TextView mMyplTv = (TextView) viewHolder.getView(R.id.mypl_tv);
                View mBottomLine = viewHolder.getView(R.id.bottom_line);
                mBottomLine.setVisibility(View.VISIBLE);
                TagFlowLayout mFlowlayout = (TagFlowLayout) viewHolder.getView(R.id.select_flowlayout);

                //作业提交人
                UserBean userBean = bean.getUser();
                String headImg = "";
                String userId = "";
                String role = "";
                // With no user attached, the name view keeps whatever text the recycled row had,
                // and the avatar is requested with empty image, id and role.
                if (userBean != null) {
                    mMyNameTv.setText(userBean.getName());
                    headImg = userBean.getAvatar();
                    userId = "" + userBean.getIdentification();
                    role = userBean.getRole();
                }
                // The avatar is loaded only when app settings exist, because the class id comes
                // from them.
                if (option != null) {
                    mAvatarHelper.initAvatar(mMyHead, headImg, userId, option.getClassId(), role, true);
                }


                String activityStatus = bean.getActivityStatus();

                int rank = bean.getRank();
                // A rank appears only after the assignment has ended and only for non-zero ranks.
                if (rank != 0 && "END".equals(activityStatus)) {
                    mMyRankTv.setText(getResources().getString(R.string.homework_rank, rank));
                    // Ranks 1 to 3 each get their own background, and every higher rank shares the
                    // fourth. Rank 2 uses shap_rank_2_bg, and rank 7 uses shap_rank_4_bg.
                    mMyRankTv.setBackgroundResource(1 == rank ? R.drawable.shap_rank_1_bg : 2 == rank ? R.drawable.shap_rank_2_bg : 3 == rank ? R.drawable.shap_rank_3_bg : R.drawable.shap_rank_4_bg);
                    mMyRankTv.setVisibility(View.VISIBLE);
                } else {
                    mMyRankTv.setVisibility(View.GONE);
                }

                // A score of exactly 0 is shown as "未评分" (not scored), so a real zero score cannot
                // be told apart from no score.
                if (bean.getScore() != 0) {
                    mMyScoreTv.setText("总得分" + bean.getScore());
                } else {
                    mMyScoreTv.setText("未评分");
                }
                ext_comment_layout.setVisibility(View.VISIBLE);
                // The count badge is hidden at zero or below, while the surrounding
                // attachment/comment row stays visible in every case.
                if (bean.getAttachmentCount() > 0) {
                    mExtNum.setVisibility(View.VISIBLE);
                    mExtNum.setText("" + bean.getAttachmentCount());
                } else {
                    mExtNum.setVisibility(View.GONE);
                }
                // Icon choice follows a fixed order. An ended assignment shows the grade icon from
                // scoreLevel, even if the review is still WAITING. Otherwise WAITING shows the
                // wait icon, and any other review status hides it.
                if ("END".equals(activityStatus)) {
                    HomeWorkGradleUtil.setGradleIcon(bean.getScoreLevel(), mMyStatusIv);

                } else if ("WAITING".equals(bean.getReviewStatus())) {
                    mMyStatusIv.setImageResource(R.mipmap.img_workreview_wait);
                    mMyStatusIv.setVisibility(View.VISIBLE);
                } else {
                    mMyStatusIv.setVisibility(View.GONE);
                }

                LogUtil.i("ReviewHomeworkAct", "adapter item ---");
                mMyTitleTv.setText(bean.getTitle());
                mMyContentTv.setText(bean.getContent());
                mMyplTv.setText("" + bean.getCommentCount());
                mMyplTv.setVisibility(View.VISIBLE);
                mMyDateTv.setText(DateUtil.getHHPMM(bean.getDate()));
                List<ImageInfo> imageInfos = bean.getImageList();
                if (imageInfos != null && !imageInfos.isEmpty()) {
                    // Image grid is limited to four cells per submission.
                    mMycontentNgv.setMaxSize(4);
                    mMycontentNgv.setAdapter(new NineGridViewClickAdapter(mContext, imageInfos));
                    mMycontentNgv.setVisibility(View.VISIBLE);
                } else {
                    mMycontentNgv.setVisibility(View.GONE);
                }
                List<HomeworkReviewUser> reviewUserBeanList = bean.getStudentReviewList();
                // Rows without reviewers hide the flow layout, so the shared tag adapter is not
                // attached there.
                if (reviewUserBeanList != null && !reviewUserBeanList.isEmpty()) {
                    homeworkAdapterTag.setData(reviewUserBeanList);
                    mFlowlayout.setAdapter(homeworkAdapterTag);
                    mFlowlayout.setVisibility(View.VISIBLE);
                } else {
                    mFlowlayout.setVisibility(View.GONE);
                }
            }
        };

        // Opens the review detail for the tapped submission, passing the activity id, the
        // submitter id (empty when there is no user) and the assignment's user id. The result
        // comes back to onActivityResult under REQUEST_DETAIL_CODE.
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LogUtil.i(TAG, "position = " + position);
                HomeworkBean bean = mAdapter.getData().get(position);


                Intent intent = new Intent(ReviewHomeworkActivity.this, ReviewHomeworkDetailActivity.class);
                intent.putExtra("params1", "" + bean.getActivityId());
                intent.putExtra("params2", bean.getUser() != null ? "" + bean.getUser().getIdentification() : "");

                // mActivityBean must be non-null here. That holds whenever the list has rows,
                // because rows are only requested for a non-null assignment.
                intent.putExtra("params3", mActivityBean.getUserId());

                startActivityForResult(intent, REQUEST_DETAIL_CODE);

            }
        });

        // The presenter's load-more helper receives the same mHomeworkList the adapter shows. When
        // it asks for more, the next page is requested with the current sort order.
        getPresenter().loadMoreDefault = new OpenLoadMoreDefault<>(getApplicationContext(), mHomeworkList);
        getPresenter().loadMoreDefault.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getHomeworkList(mActivityBean, mHomeWorkSort);
            }
        });
        // Paging of the list runs through this container rather than through the refresh layout's
        // own load-more callback, which only closes its footer.
        mAdapter.setLoadMoreContainer(getPresenter().loadMoreDefault);
        mAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(mAdapter);

        int[] colors = getResources().getIntArray(com.renlarel.R.array.loading_colors);
        mRefreshLayoutHeader.setColorSchemeColors(colors);
        mRefreshLayout.setEnableHeaderTranslationContent(true);

        mRefreshLayout.setEnableAutoLoadMore(true);
        // Pull-to-refresh resets paging and reloads the detail. The list reload then follows from
        // setViewData outside the student app. The spinner is closed right away rather than when
        // data arrives, and updateList closes it again later.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (getPresenter().loadMoreDefault != null) {
                    getPresenter().loadMoreDefault.refresh();
                }
                getHomeworkDetail(mActivityBean);

                refreshLayout.finishRefresh();
                // Re-enables the footer after an earlier finishLoadMoreWithNoMoreData, so a
                // refreshed list can page again.
                refreshLayout.resetNoMoreData();
                LogUtil.i(TAG, "mRefreshLayout onRefresh mActivityBean = " + mActivityBean);
            }
        });
        // The refresh layout's own load-more just closes its footer and fetches nothing; more rows
        // come only through the adapter's load-more container.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
                LogUtil.i(TAG, "mRefreshLayout onLoadMore = ");
            }
        });
    }

    /**
     * Marks the footer as having no more data. The null check allows it to be called before
     * setRefreshLayout has bound the layout.
     */
    public void setLoadMoreWithNoMoreData() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Loads the first page using the sort order currently stored in mHomeWorkSort, either "time"
     * or "score".
     */
    protected void onRefreshHomework(ActivityBean activityBean) {
        getHomeworkList(activityBean, mHomeWorkSort);
    }

    /**
     * Redraws every row after the shared list has changed. In the student app it also updates the
     * submit-title sort label, using the number of rows as the count.
     */
    public void updateList() {
        LogUtil.i(TAG, "updateList -- ");
        mRefreshLayout.finishRefresh();
        mAdapter.notifyDataSetChanged();
        if (option != null && option.isStudentApp()) {
            List<HomeworkBean> homeworkBeanList = mAdapter.getData();
            int count = 0;
            if (homeworkBeanList != null) {
                count = homeworkBeanList.size();
            }
            setSubmitTitleData(mActivityBean, count);
        }
    }

    /**
     * Shows or hides only the footer view, without changing the refresh layout's no-more-data
     * state.
     */
    public void setFootState(boolean footState) {
        mRefreshLayoutFooter.setVisibility(footState ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置完成和提交信息
     */
    protected void setFinishSubmitData(ActivityBean activityBean) {
        setFinishSubmitData(activityBean, true);
    }

    /**
     * 设置完成和提交信息
     */
    protected void setFinishSubmitData(ActivityBean activityBean, boolean isVisibly) {
        // When isVisibly is false nothing is changed, so the row keeps its earlier state. Finish
        // count 12 with 30 users reads "12/" and "30" across the two views. Tapping the row opens
        // reviewCompletInfoActivity.
        if (isVisibly) {
            mFinishSubmitLayout.setVisibility(View.VISIBLE);
            mSubmitCountTv.setText(activityBean.getFinishCount() + "/");
            mTotalCountTv.setText("" + activityBean.getTotalUserCount());
            mFinishSubmitLayout.setOnClickListener(this);
        }
    }

    /**
     * 设置提交标题状态
     *
     * @param visible
     */
    protected void setSubmitTitleStatue(boolean visible) {
        // The title row and its divider are always toggled together.
        mSubmitTitleLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        mSubmitTitleLayoutLine.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置提交标题数据
     */
    protected void setSubmitTitleData(ActivityBean activityBean) {
        // Passes a row count of 0, so the sort label depends only on the assignment's own submit
        // count.
        setSubmitTitleData(activityBean, 0);
    }

    /**
     * 设置完成作业提交标题数据
     */
    protected void setSubmitTitleData(ActivityBean activityBean, int count) {
        //活动为空或提交标题不可见时不处理
        if (activityBean != null && mSubmitTitleLayout.getVisibility() == View.VISIBLE) {
            //完成作业
            String label = getResources().getString(R.string.other_complet_homework_text);
            mCompletHomeworkLabelTv.setText(label);
            // Shown through the submit_count format string. setSubmitTitleData does nothing unless
            // the title row is visible, which is why setViewData makes it visible first.
            long submitCount = activityBean.getSubmitCount();
            mCompletHomeworkCountTv.setText(getResources().getString(R.string.submit_count, submitCount + ""));

            String activityStatus = activityBean.getStatus();
            // Sorting is offered only for END or REVIEWING assignments that have either a positive
            // submit count or loaded rows. Example: END with submitCount 0 and 3 rows shows the
            // label, while WAITING with any counts hides it.
            if (("END".equals(activityStatus) || "REVIEWING".equals(activityStatus)) && submitCount > 0
                    || ("END".equals(activityStatus) || "REVIEWING".equals(activityStatus)) && count > 0) {
                //结束或批阅中，且有提交数量或列表数据时显示排序
                mCompletSpannerTv.setVisibility(View.VISIBLE);
                mCompletSpannerTv.setOnClickListener(this);
            } else {
                mCompletSpannerTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置作业头部信息
     *
     * @param activityBean 活动实体
     */
    protected void setViewData(ActivityBean activityBean) {
        // Fills the collapsing header from an assignment, then cascades into the finish counts,
        // the submit title and, outside the student app, the first list load. It also records the
        // latest bean in mActivityBean, which later clicks and reloads read. A null bean changes
        // nothing.
        if (activityBean != null) {
            this.mActivityBean = activityBean;
            String activityStatus = activityBean.getStatus();
            // The status label is shown only when the presenter maps the status to text. If it
            // returns empty text, the flag keeps its previous visibility.
            String statusStr = getPresenter().getStatusStr(this, activityStatus);
            if (!TextUtils.isEmpty(statusStr)) {
                int bgRes = getPresenter().getStatusRes(activityStatus);
                mStateFlagTv.setText(statusStr);
                mStateFlagTv.setBackgroundResource(bgRes);
                mStateFlagTv.setVisibility(View.VISIBLE);
            }

            mHomeworkTitleTv.setText(activityBean.getTitle());
            titleTextView.setText(activityBean.getTitle());
            // The start date is shown only before the assignment opens (WAITING).
            if ("WAITING".equals(activityStatus)) {
                String startDate = getResources().getString(R.string.homework_start_date, activityBean.getBeginTime());
                mStartDateTv.setText(startDate);
                mStartDateTv.setVisibility(View.VISIBLE);
            } else {
                mStartDateTv.setVisibility(View.GONE);
            }
            String submitDate = getResources().getString(R.string.homework_submit_end_date, activityBean.getEndTime());
            String markDate = getResources().getString(R.string.homework_mark_end_date, activityBean.getReviewHomeWorkEndTime());

            // During REVIEWING the two date lines swap, so the review deadline moves to the top
            // line and the submit deadline goes under it.
            if ("REVIEWING".equals(activityStatus)) {
                mSubmitEndTv.setText(markDate);
                mMarkEndTv.setText(submitDate);

            } else {
                mSubmitEndTv.setText(submitDate);
                mMarkEndTv.setText(markDate);
            }

            if (!TextUtils.isEmpty(activityBean.getContent())) {
                mHomeworkContentTv.setVisibility(View.VISIBLE);
                mHomeworkContentTv.setText(activityBean.getContent());
            } else {
                mHomeworkContentTv.setVisibility(View.GONE);
            }
            // The full description is also written into this view so its line count can decide
            // below whether the header needs the expandable section.
            mAllContentTv.setText(activityBean.getContent());
            List<ImageInfo> pictureList = activityBean.getPictureList();
            if (pictureList != null && !pictureList.isEmpty()) {
                mHeadNgv.setVisibility(View.VISIBLE);
                mHeadNgv.setAdapter(new NineGridViewClickAdapter(this, pictureList));
            } else {
                mHeadNgv.setVisibility(View.GONE);
            }

            List<ExtfileEntity> publishhomeworkAttachmentList = activityBean.getPublishhomeworkAttachmentList();

            int lineCount = mAllContentTv.getLineCount();
            // The header is treated as long when the description has more than two lines, any
            // picture is attached, or there are more than two attachments. For example, one line,
            // no pictures and three attachments is long, while two lines and two attachments is
            // not.
            if (lineCount > 2
                    || !EmptyUtil.isEmpty(pictureList)
                    || (publishhomeworkAttachmentList != null && publishhomeworkAttachmentList.size() > 2)
                    ) {
                // Long header: attachments go into the expandable section and the "作业说明" toggle
                // appears, with a down arrow drawn two pixels lower than the up arrow.
                ext_layout = expandableLayout_ext_layout;

                mMoreTv.setVisibility(View.VISIBLE);
                mMoreTv.setText("作业说明");
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_resource_down);
                drawable.setBounds(0, 4, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mMoreTv.setCompoundDrawables(null, null, drawable, null);
                mMoreTv.setCompoundDrawablePadding(10);
                mMoreTv.setOnClickListener(ReviewHomeworkActivity.this);


            } else {
                // Short header: attachments stay in the header, the description gets clickable
                // links, and the toggle is hidden and unwired.
                ext_layout = head_ext_layout;
                mHomeworkContentTv.setAutoLinkMask(Linkify.ALL);
                mHomeworkContentTv.setMovementMethod(LinkMovementMethod.getInstance());
                mMoreTv.setVisibility(View.GONE);
                mMoreTv.setOnClickListener(null);
            }
            // The attachment list is rebuilt with a new adapter on every call. Items are drawn in
            // card_bg and report their clicks to onExtClick.
            if (publishhomeworkAttachmentList != null && !publishhomeworkAttachmentList.isEmpty()) {
                RecyclerView ext_recycleView = (RecyclerView) ext_layout.findViewById(R.id.ext_recycleView);
                ext_recycleView.setLayoutManager(new LinearLayoutManager(ReviewHomeworkActivity.this));
                ext_recycleView.setHasFixedSize(true);
                WorkRequestExtFileAdapter extFileAdapter = new WorkRequestExtFileAdapter(this, false, getResources().getColor(R.color.card_bg));
                ext_recycleView.setAdapter(extFileAdapter);
                extFileAdapter.setAllNewData(publishhomeworkAttachmentList);
                extFileAdapter.setListItemClickListener(this);
                ext_layout.setVisibility(View.VISIBLE);
            } else {
                ext_layout.setVisibility(View.GONE);
            }

            // The listener has to be in place before the layout is initialised or expanded, so
            // that expanding also updates the toggle text.
            setOpenCloseListener();

            //设置完成和提交信息
            setFinishSubmitData(activityBean);
            // initLayout runs after the section's contents have been filled, so the expandable
            // layout measures the current attachments.
            mExpandableLayout.initLayout();

            // Only the student app opens the long-header section automatically, using the same
            // three conditions that showed the toggle.
            if ((option != null && option.isStudentApp())
                    && (lineCount > 2
                    || !EmptyUtil.isEmpty(pictureList)
                    || (publishhomeworkAttachmentList != null && publishhomeworkAttachmentList.size() > 2))) {
                mExpandableLayout.setExpanded(true);
            }

            //是否显示提交标题布局
            setSubmitTitleStatue(true);
            // Uses the assignment's submit count only; updateList later calls it again with the
            // row count.
            setSubmitTitleData(activityBean);
            //非学员端请求作业列表
            if (option != null && !option.isStudentApp()) {
                // Each detail load outside the student app also reloads the first page of
                // submissions. This is how pull-to-refresh ends up refreshing the list.
                onRefreshHomework(mActivityBean);
            }
            // 获取界面的位置
            calculateLoc(mHomeworkTitleTv, mHomwworkLayout);
        }
    }

    /**
     * Triggers the refresh layout's refresh callback, which reloads the detail and, through it,
     * the list.
     */
    protected void autoGetHomeworkList() {
        mRefreshLayout.autoRefresh();
    }

    /**
     * Keeps the toggle text and arrow in step with the expandable section: "收起说明" with an up arrow
     * before opening, and "作业说明" with a down arrow before closing.
     */
    private void setOpenCloseListener() {
        //根据作业详细观察布局open或close状态及对应的显示文本更改
        mExpandableLayout.setListener(new ExpandableLayoutListenerAdapter() {
            @Override
            public void onPreOpen() {
                //展开前
                mMoreTv.setText("收起说明");
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_resource_up);
                drawable.setBounds(0, 2, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mMoreTv.setCompoundDrawables(null, null, drawable, null);
                mMoreTv.setCompoundDrawablePadding(10);

                handler.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 500);
            }

            @Override
            public void onPreClose() {
                //关闭前
                mMoreTv.setText("作业说明");
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_resource_down);
                drawable.setBounds(0, 4, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mMoreTv.setCompoundDrawables(null, null, drawable, null);
                mMoreTv.setCompoundDrawablePadding(10);

                // Before closing, the submission list is scrolled back to its first row.
                mRecyclerView.smoothScrollToPosition(0);
                handler.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 500);

            }
        });
    }

    /**
     * 设置标题及更多菜单
     *
     * @param activityBean
     */
    protected void setTitle(final ActivityBean activityBean) {
        // Only an assignment the user may operate on (operationStatus 1) gets the "more" icon that
        // opens the action menu. Its cleared title text is overwritten right after, because
        // showHeadView calls setViewData next, which sets the title again.
        if (activityBean != null) {
            int doStatus = activityBean.getOperationStatus();
            String reviewHomeWorkEndTime = activityBean.getReviewHomeWorkEndTime();
            if (doStatus == 1) {
                //编辑更多
                titleTextView.setText("");
                setTitleRigthIcon(R.mipmap.icon_wall_more, new Action1<View>() {
                    @Override
                    public void call(View v) {
                        showMunePop(activityBean);
                    }
                });
            } else {
                activityBean.getStatus();
            }
        }
    }

    /**
     * Replaces the list's layout manager with a new vertical one; the adapter and data stay the
     * same.
     */
    protected void setSubmitHomework() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Builds the bottom action menu. Modify (1) and delete (3) are added only when operationStatus
     * is 1, and share (2) only while the assignment has not ended. The click handler tests the
     * same numbers that were passed as item ids.
     */
    private void showMunePop(final ActivityBean activityBean) {
        int doStatus = activityBean.getOperationStatus();
        CustomBottomDialog customBottomDialog = new CustomBottomDialog(mContext);
        if (doStatus == 1) {
            customBottomDialog.addBottomItemView(1, "修改", R.mipmap.icon_answer);
        }
        String endTime = activityBean.getEndTime();
        String activityStatus = activityBean.getStatus();
        StrUtils.compareDate(mCurrentData, endTime);
        if (!"END".equals(activityStatus)) {
            customBottomDialog.addBottomItemView(2, "分享", R.mipmap.icon_share_black);
        }
        if (doStatus == 1) {
            customBottomDialog.addBottomItemView(3, "删除", R.mipmap.delete_img);
        }

        customBottomDialog.setOnBottomDialogClick(new CustomBottomDialog.OnBottomDialogClick() {
            @Override
            public void onItemClick(View targetView, int position) {
                if (position == 1) {
                    // A WAITING assignment opens the full edit screen. Any other status opens only
                    // the time-setting screen, with the begin, end and review-end times. Both use
                    // REQUEST_RESET_DATE_CODE, so a 789 result reloads the detail.
                    if (activityBean.getStatus().equals("WAITING")) {

                        LogUtil.i("EachMark", "mActivityBean.getReviewHomeWorkEndTime() = " + activityBean.getReviewHomeWorkEndTime());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("params3", activityBean);
                        bundle.putSerializable("params1", mCoursesBean);

                        // where defaults to 1. Source type 1 adds params6, and type 2 sets where
                        // to 2 and also adds the course list as params4; other types send only
                        // where = 1.
                        int where = 1;
                        if (mType == 1) {
                            where = 1;
                            bundle.putInt("params6", 1);
                        } else if (mType == 2) {
                            where = 2;
                            bundle.putSerializable("params4", mCoursesBean);
                            bundle.putInt("params6", 1);
                        }
                        bundle.putInt("params2", where);

                        Router.build("sendEachMarkWorkActivity").with(bundle).requestCode(REQUEST_RESET_DATE_CODE).go(ReviewHomeworkActivity.this);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("startData", activityBean.getBeginTime());
                        bundle.putString("endData", activityBean.getEndTime());
                        bundle.putString("reviewHomeWorkEndTime", activityBean.getReviewHomeWorkEndTime());
                        bundle.putString("activityId", "" + activityBean.getIdentification());
                        Router.build("homeWorkSettingTimeActivity").with(bundle).requestCode(REQUEST_RESET_DATE_CODE).go(ReviewHomeworkActivity.this);
                    }
                } else if (position == 2) {
                    //分享逻辑
                    ImShareGlobalEntity imShareGlobalEntity = ImShareUtils.builderShareBean("ACTIVITY", activityBean.getIdentification() + "",
                            activityBean.getIdentification() + "", activityBean.getType(),
                            activityBean.getTitle(), activityBean.getCourseId() + "", activityBean.getCourseName(), "");
                    // Shares the assignment to a chat group as an ACTIVITY share bean, with the
                    // assignment id used in both id slots.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("shareBean", imShareGlobalEntity);
                    Router.build("ChatGropuListActivity").with(bundle).go(ReviewHomeworkActivity.this);
                } else if (position == 3) {
                    // Deletion runs only after the confirm button is pressed; the presenter then
                    // deletes by activity id and course id.
                    CustomDialog customDialog = new CustomDialog(ReviewHomeworkActivity.this.mContext, 0);
                    customDialog.setMessage("确认删除？");
                    customDialog.setLeftBtnColor(getResources().getColor(R.color.main_color));
                    customDialog.setRightBtnColor(getResources().getColor(R.color.text_6));
                    customDialog.setRightBtnListener("确定", new CustomDialog.DialogListener() {
                        @Override
                        public void doClickButton(Button button, CustomDialog customDialogV) {
                            getPresenter().deleteWork("" + activityBean.getIdentification(), "" + activityBean.getCourseId());
                        }
                    });
                    customDialog.show();
                } else if (position == 4) {
                    DialogManager.getInstance().showNetLoadingView(mContext);
                }
                // The menu is dismissed after any item is handled. The delete confirmation is a
                // separate dialog, so it stays open.
                customBottomDialog.dismiss();

            }
        });


        customBottomDialog.show();
    }

    /**
     * Window positions filled by calculateLoc; they stay {0, 0} until the first layout pass after
     * setViewData.
     */
    private int[] mLayoutLocation = new int[2];
    private int[] mTitleViewLocation = new int[2];
    /**
     * Default title height used in the scroll threshold until the real height has been measured.
     */
    private int mTitleViewHeight = 80;

    /**
     * Records the window positions of the title view and its parent after the next layout pass.
     * The listener removes itself first, so the measurement happens once per setViewData call.
     */
    private void calculateLoc(View titleView, View typeView) {
        titleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                titleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                titleView.getLocationInWindow(mTitleViewLocation);
                mTitleViewHeight = titleView.getHeight();

                typeView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                typeView.getLocationInWindow(mLayoutLocation);

            }
        });
    }

    /**
     * 显示头部视图
     */
    protected void showHeadView(OpenResponse<ActivityBean> openResponse) {
        // Applies a detail response. The server time is refreshed first, and a null payload keeps
        // the previous mActivityBean, while setTitle and setViewData then skip their work.
        // Long.parseLong throws if the response time is not numeric.
        if (openResponse != null) {
            mCurrentData = DateUtil.getTime42Millions(Long.parseLong(openResponse.getTime()));
            ActivityBean activityBean = openResponse.getData();
            if (activityBean != null) {
                mActivityBean = activityBean;
            }
            // setTitle must run before setViewData, so that the title text ends as the assignment
            // title after setTitle clears it for operable assignments.
            setTitle(activityBean);
            setViewData(activityBean);
        }
    }

    /**
     * If a time reset or modification happened here, the caller receives result code 789 before
     * the activity closes.
     */
    public void doBack() {
       if (isReseted == 1) {
           setResult(789);
       }
        finish();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The "more" toggle opens or closes the section, the finish row
        // opens the completion list, the sort label shows the sort popup, and a reviewer tag opens
        // that reviewer's profile.
        int id = v.getId();
        if (id == R.id.more_tv) {
            mExpandableLayout.toggle();
        } else if (id == R.id.work_finish_submit_layout) {
            Bundle bn = new Bundle();
            if (mActivityBean != null) {
                // Without an assignment, the completion screen is opened with an empty bundle.
                bn.putLong("params1", mActivityBean.getIdentification());
                bn.putString("params2", mActivityBean.getStatus());
            }

            Router.build("reviewCompletInfoActivity").with(bn).go(ReviewHomeworkActivity.this);
        } else if (id == R.id.spanner_tv) {
            showSortPop();
        } else if (id == R.id.tag_tv) {
            // The tag holds the reviewer id stored by the tag adapter. The profile is opened with
            // an empty id when app settings are missing.
            long userId1 = (long) v.getTag(R.id.tag_first);
            String userId = "";
            if (option != null) {
                userId = userId1 + "";
            }
            LogUtil.i("TagAdapter", "TagAdapter userId onClick review = " + userId);
            CommonSelectStudentUtil.getInstance().toStudentPersonInfo(ReviewHomeworkActivity.this, userId, true);
        }

    }

    /**
     * 设置排序方式
     */
    protected void showSortPop() {
        // The popup always offers the order that is not currently shown. If the label already
        // reads the score text, it offers the submit-date text; otherwise it offers the score
        // text.
        String rely = getResources().getString(R.string.rely_score);
        String text = getResources().getString(R.string.rely_submit_date);
        String text2 = mCompletSpannerTv.getText().toString().trim();
        if (!rely.equals(text2)) {
            text = rely;
        }
        final String spannerStr = text;
        mHomeworkPop.showPopupWindow(
                new WorkGroupPopLedgeUtil.WorkGroupOperationListener() {

                    @Override
                    public void Operation() {
                        // Choosing the other order clears the list and resets paging before the
                        // new first page is requested, so rows in the old order are not mixed with
                        // the new ones.
                        mHomeworkList.clear();
                        mAdapter.notifyDataSetChanged();
                        if (getPresenter().loadMoreDefault != null) {
                            getPresenter().loadMoreDefault.refresh();
                        }

                        DialogManager.getInstance().showNetLoadingView(mContext);
                        // The chosen text decides the order: the score label gives "score",
                        // anything else gives "time". The label then shows the chosen order for
                        // the next popup.
                        if (rely.equals(spannerStr)) {
                            mHomeWorkSort = "score";
                        } else {
                            mHomeWorkSort = "time";
                        }
                        mCompletSpannerTv.setText(spannerStr);
                        getHomeworkList(mActivityBean, mHomeWorkSort);
                    }

                }, text, mCompletSpannerTv);

    }

    /**
     * Requests the detail by activity id and course id, both sent as strings; nothing is requested
     * for a null bean.
     */
    protected void getHomeworkDetail(ActivityBean activityBean) {
        if (activityBean != null) {
            getPresenter().getWorkDetail("" + activityBean.getIdentification(), "" + activityBean.getCourseId());
        }
    }

    /**
     * 获取作业列表
     */
    protected void getHomeworkList(ActivityBean activityBean, String order) {
        // Sends the activity id and course id as strings, in that order, as activityId and
        // classId.
        if (activityBean != null) {
            getHomeworkList("" + activityBean.getIdentification(), "" + activityBean.getCourseId(), order);
        }
    }

    /**
     * 获取作业列表
     */
    protected void getHomeworkList(String activityId, String classId, String order) {
        getPresenter().getHomeworkList(activityId, classId, order);
    }

    /**
     * Handles two results. 789 from the reset or modify screen marks the assignment as reset and
     * reloads its detail. RESULT_REVIEW_CODE from the detail screen brings back the ids of newly
     * reviewed submissions, so the matching rows can be marked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i(TAG, "onActivityResult requestCode = " + requestCode
                + " resultCode = " + resultCode

        );
        // mActivityBean must be non-null here; it was set before either screen could be opened.
        if (requestCode == REQUEST_RESET_DATE_CODE && 789 == resultCode) {
            isReseted = 1;
            getPresenter().getWorkDetail("" + mActivityBean.getIdentification(), "" + mActivityBean.getCourseId());
        } else if (requestCode == REQUEST_DETAIL_CODE && RESULT_REVIEW_CODE == resultCode) {
            if (data != null) {
                // The detail screen returns the reviewed submission ids as a serializable
                // List<Long> under "params1".
                List<Long> reviewedIds = (List<Long>) data.getSerializableExtra("params1");
                if (reviewedIds != null && !reviewedIds.isEmpty()) {
                    long reviewId;
                    for (int i = 0; i < reviewedIds.size(); i++) {
                        reviewId = reviewedIds.get(i);
                        LogUtil.i(TAG, "onActivityResult reviewId = " + reviewId);
                    }
                    // Positions are resolved now, but the rows are changed only when the delayed
                    // message arrives.
                    mIndexList = getReviewChangeIndex(reviewedIds);
                    updateForResult();
                    LogUtil.i(TAG, "onActivityResult sendmessage ==");
                } else {
                    LogUtil.i(TAG, "onActivityResult reviewedIds == null");
                }
            } else {
                LogUtil.i(TAG, "onActivityResult data == null");
            }
        }
    }

    /**
     * Defers the row updates by 100 ms through mHandler.
     */
    public void updateForResult() {
        Message message = new Message();
        message.what = REVIEW_STATUE_CHANGE;
        mHandler.sendMessageDelayed(message, 100);
    }

    /**
     * On REVIEW_STATUE_CHANGE, sets each stored position's review status to FINISHED and redraws
     * that row. Positions outside the current list are not changed, though the redraw request is
     * still made.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == REVIEW_STATUE_CHANGE) {
                if (mIndexList != null && !mIndexList.isEmpty()) {
                    LogUtil.i(TAG, TAG + "onActivityResult REVIEW_STATUE_CHANGE mIndexList.size == " + mIndexList.size());
                    int index = 0;
                    for (int i = 0; i < mIndexList.size(); i++) {
                        index = mIndexList.get(i);
                        LogUtil.i(TAG, TAG + "onActivityResult REVIEW_STATUE_CHANGE pos == " + index);
                        if (mHomeworkList != null && mHomeworkList.size() > index) {
                            mHomeworkList.get(index).setReviewStatus("FINISHED");
                        }
                        mAdapter.notifyItemChanged(index);
                    }
                } else {
                    LogUtil.i(TAG, TAG + "onActivityResult REVIEW_STATUE_CHANGE mIndexList.get(0) == null ");
                }
            }
        }
    };


    /**
     * Maps reviewed submission ids to positions in mHomeworkList, in list order. It returns null
     * when there are no ids or when there are more ids than rows. Example: rows with ids [5, 8, 9]
     * and reviewed [9, 5] give [0, 2].
     */
    private List<Integer> getReviewChangeIndex(List<Long> reviewedIds) {
        if (reviewedIds != null && !reviewedIds.isEmpty()  && mHomeworkList != null && reviewedIds.size() <= mHomeworkList.size()) {
            List<Integer> indexList = new ArrayList<>();
            // Each row is added at most once, because the inner search stops at the first matching
            // id; duplicate ids therefore give duplicate positions only if two rows share the same
            // id.
            for (int i = 0; i < mHomeworkList.size(); i++) {
                HomeworkBean homeworkBean = mHomeworkList.get(i);
                for (int j = 0; j < reviewedIds.size(); j++) {
                     long reviewedId = reviewedIds.get(j);
                    if (homeworkBean.getIdentification() == reviewedId) {
                        indexList.add(i);
                        break;
                    }
                }
            }
            return indexList;
        }
        return null;
    }

    @Override
    public void onExtDownloadClick(int pos, View v, ExtfileEntity extfileEntity) {
    }

    /**
     * Opens a header attachment by wrapping its id, type, name and link in a new ActivityBean with
     * beanType 120 and sharing hidden, and passing it to the common forward listener.
     */
    @Override
    public void onExtClick(int pos, View v, ExtfileEntity extfileEntity) {
        if (extfileEntity != null) {
            ActivityBean activityBean = new ActivityBean();
            activityBean.setIdentification(extfileEntity.getIdentification());
            activityBean.setBeanType(120);
            activityBean.setResourceType(extfileEntity.getType());
            activityBean.setName(extfileEntity.getName());
            activityBean.setLinkUrl(extfileEntity.getLinkUrl());
            activityBean.setResourceId(extfileEntity.getIdentification());
            activityBean.setNotShowShareBtn(true);
            CommActivitysForwardListener actionForwardListener = new CommActivitysForwardListener();
            actionForwardListener.onViewClick(this, v, activityBean);
        }
    }

    /**
     * Detaches both refresh callbacks so the refresh layout no longer calls back into this
     * activity once it has been destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRefreshLayout.setOnRefreshListener(null);
        mRefreshLayout.setOnLoadMoreListener(null);
    }

    private void initSystemBar() {
    }

    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }

    /**
     * Opens the student profile screen for a non-empty user id, with isStartChat controlling the
     * chat option; an empty id does nothing.
     */
    protected void toPersonInfo(String userId, boolean visibleBottomLayout) {
        if (!TextUtils.isEmpty(userId)) {
            userId = userId + "";
            Bundle bundle = new Bundle();
            bundle.putString("userId", userId);
            bundle.putBoolean("isStartChat", visibleBottomLayout);
            Router.build("studentpersonalctivity").with(bundle).go(this);
        }
    }
}
