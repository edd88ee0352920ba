/*
 * Shows one submitted homework for review: the author, content, images, attachments, score and
 * rank, with a comment list and a scoring panel below. Opening runs getIntentData, then initView,
 * which wires every view and ends by asking the presenter for the homework detail. setViewData,
 * showComment, setReviewSucceed and setLoadMoreWithNoMoreData are public and never called inside
 * this class, so results from outside enter the screen through them. mHomeworkBean, stored by
 * setViewData, is shared state: comment loading, comment sending and score submission all do
 * nothing until it is set. Leaving the screen always goes through onBack, which hands back the ids
 * of homework reviewed here.
 */
package com.open.face2facecommon.homework;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chenenyu.router.Router;
import com.renlarel.base.BaseActivity;
import com.renlarel.base.BaseApplication;
import com.renlarel.base.FrecoFactory;
import com.renlarel.common.view.flowlayout.FlowLayout;
import com.renlarel.common.view.ninegrid.ImageInfo;
import com.renlarel.common.view.ninegrid.NineGridView;
import com.renlarel.common.view.ninegrid.preview.NineGridViewClickAdapter;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.renlarel.common.view.seekbar.BubbleSeekBar;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.ExtfileEntity;
import com.renlarel.factory.bean.HomeworkBean;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DateUtil;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.InputNullException;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.renlarel.utils.StrUtils;
import com.renlarel.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.R;
import com.open.face2facecommon.adapter.ExtFileAdapter;
import com.open.face2facecommon.adapter.OnExtFileClickListener;
import com.open.face2facecommon.course.CommActivitysForwardListener;
import com.open.face2facecommon.utils.CommonAvatarHelper;
import com.open.face2facecommon.utils.CommonUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The annotation binds ReviewHomeworkDetailPresenter to this screen, and getPresenter() returns it
 * for every network call made below.
 */
@RequiresPresenter(ReviewHomeworkDetailPresenter.class)
public class ReviewHomeworkDetailActivity extends BaseActivity<ReviewHomeworkDetailPresenter> implements OnExtFileClickListener, View.OnClickListener {

    private String TAG = getClass().getSimpleName();
    private ExtFileAdapter mExtFileAdapter;
    protected TextView mMyTitleTv;
    protected TextView mMyRankTv;
    protected ImageView mMyStatusIv;
    protected TextView mMyContentTv;
    protected NineGridView mMycontentNgv;
    protected TextView mMyDateTv;
    protected TextView mMyNameTv;
    protected TextView mMyScoreTv;
    protected TextView mMyplTv;
    protected CommonAvatarHelper mAvatarHelper;
    protected SimpleDraweeView mMyHead;
    protected FlowLayout mFlowlayout;
    protected SmartRefreshLayout mRefreshLayout;
    protected MaterialHeader mRefreshLayoutHeader;
    protected ClassicsFooter mRefreshLayoutFooter;

    protected TextView mExtNum;
    //目录
    private RecyclerView mExtRecyclerView;
    //评论
    private RecyclerView mRecyclerView;
    private List<HomeworkBean> mHomeworkList;
    private BaseQuickAdapter<HomeworkBean> mAdapter;
    private HomeworkBean mHomeworkBean;
    private EditText mCommentEdt;
    protected FrameLayout mPicLayout;
    private TextView mReviewEndDateTv;
    private ImageView mToggleIv;
    private BubbleSeekBar mBubbleSeekBar;
    private TextView mReviewLabelTv;
    private TextView mReviewScoreTv;
    private LinearLayout mScroeLayout;
    private EditText mScroeCommentEdt;
    private TextView mScroeDesTv;
    private TextView mScroeSubmitTv;
    private RelativeLayout mReviewRootLayout;
    private LinearLayout mReviewLayout;
    private TextView mResetReviewTv;
    private BaseApplication.AppSettingOption option;
    /**
     * Comes from the launching intent and is sent, together with mActivityId, to fetch the
     * homework detail; onActivityResult can replace both to switch to another submission.
     */
    private String mUserId;//作业的用户id
    /**
     * Filled from the app settings in setViewData and compared with the homework's owner to decide
     * whether the waiting-to-start status icon is shown.
     */
    private String mCurrentUserId;//当前用户id
    private String mActivityId;
    /**
     * Last value the seek bar settled on, written in getProgressOnFinally; submitting is refused
     * while it is 0, so a score from 1 to 10 is required.
     */
    private float mReviewScroe;
    private View mScroeEmptyLayout;
    /**
     * Collects the identification of each homework reviewed successfully on this screen, in order;
     * onBack returns it to the caller when not empty.
     */
    private List<Long> mReviewedIds;
    private String mEvaluateId;

    /**
     * Intent data must be read before initView, because initView ends with getHomeworkDetail,
     * which sends mActivityId and mUserId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        setContentView(R.layout.activity_review_homework_detail);
        initView();
    }

    /**
     * Reads the three string extras named params1 to params3; any missing one is left null.
     */
    private void getIntentData() {
        mActivityId = getIntent().getStringExtra("params1");
        mUserId = getIntent().getStringExtra("params2");
        mEvaluateId = getIntent().getStringExtra("params3");
    }


    /**
     * Order matters here: initReviewView must run before mReviewLayout gets its listener, since
     * that field is assigned there, and the presenter's loadMoreDefault must exist before the
     * adapter and refresh listener use it.
     */
    private void initView() {
        mToggleIv = (ImageView) findViewById(R.id.review_detail_toggle_iv);
        mReviewEndDateTv = (TextView) findViewById(R.id.review_detail_date_tv);
        mResetReviewTv = (TextView) findViewById(R.id.review_detail_remark_tv);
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
        mFlowlayout = (FlowLayout) findViewById(R.id.select_flowlayout);
        findViewById(R.id.bottom_line).setVisibility(View.VISIBLE);

        mExtRecyclerView = (RecyclerView) findViewById(R.id.ext_recyclerView);
        mRefreshLayout =  findViewById(R.id.refreshLayout);
        mRefreshLayoutHeader =  findViewById(R.id.refreshLayout_header);
        mRefreshLayoutFooter =  findViewById(R.id.refreshLayout_footer);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        mToggleIv.setOnClickListener(this);
        // Lifts any line cap so the homework content is always shown in full.
        mMyContentTv.setMaxLines(Integer.MAX_VALUE);

        initReviewView();

        // The settings object may be null; every avatar and role step below checks it before use.
        option = BaseApplication.getInstance().getAppSettingOption();
        mAvatarHelper = new CommonAvatarHelper();
        mReviewLayout.setOnClickListener(this);



        //评论
        mCommentEdt = (EditText) findViewById(R.id.homework_detail_comment_edt);
        // Created fresh for each screen instance, so only reviews made during this visit are
        // reported back by onBack.
        mReviewedIds = new ArrayList<>();
        mCommentEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Sends once per editor action: for a key event only on key down. The action is
                // consumed.
                if (keyEvent != null && keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                sendComment();
                return true;
            }
        });
        // Caps the comment at 500 characters. setText inside onTextChanged fires the watcher
        // again, but the new length is 500, so the check is false and the recursion stops after
        // one round.
        mCommentEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Editable editable = mCommentEdt.getText();
                int len = editable.length();

                // Example: pasting into 490 characters brings the length to 520 with the cursor at
                // 520; the text is cut to its first 500 characters, the cursor is clamped from 520
                // to 500, and a toast tells the user of the limit.
                if (len > 500) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 500);
                    mCommentEdt.setText(newStr);
                    editable = mCommentEdt.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                    ToastUtils.showShort("评价内容最多500字");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        mHomeworkList = new ArrayList<HomeworkBean>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));

        // Binds one comment row per HomeworkBean in mHomeworkList, which the adapter and the
        // load-more helper share.
        mAdapter = new BaseQuickAdapter<HomeworkBean>(R.layout.homework_comment_item, mHomeworkList) {
            protected void convert(BaseViewHolder helper, HomeworkBean bean) {

                SimpleDraweeView photoImg = (SimpleDraweeView) helper.getView(R.id.work_comment_pic);
                // Draws the raw avatar first; when settings are present, initAvatar below redraws
                // it from the comment's user data.
                FrecoFactory.getInstance().disPlay(photoImg, bean.getAvatar());
                photoImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // uid stays empty when the app settings are null, and toPersonInfo then
                        // does nothing, so the tap is ignored.
                        String uid = "";
                        BaseApplication.AppSettingOption option = BaseApplication.getInstance().getAppSettingOption();
                        if (option != null) {
                            uid = bean.getUserId();
                        }
                        toPersonInfo(uid, true);
                    }
                });

                String avatarFId = "";
                String avatarUserId = "";
                String avatarRole = "";
                // A comment without a user record falls back to empty avatar id, user id and role.
                UserBean user = bean.getUser();
                if (user != null) {
                    avatarFId = user.getAvatar();
                    avatarUserId = "" + user.getIdentification();
                    avatarRole = user.getRole();
                }
                if (option != null) {
                    mAvatarHelper.initAvatar(photoImg, avatarFId, avatarUserId, option.getClassId(), avatarRole, true);
                }

                helper.setText(R.id.work_comment_name_tv, bean.getUserName());
                TextView roleTv = (TextView) helper.getView(R.id.work_comment_role_tv);

                helper.setText(R.id.work_comment_date_tv, bean.getCreateDate());
                helper.setText(R.id.work_comment_content_tv, bean.getContent());

                TextView scoreTv = (TextView) helper.getView(R.id.work_comment_score_tv);

                double score = bean.getScore();

                // A score of 0 means the comment carries no score, so the score line is left
                // empty.
                if (score != 0) {
                    scoreTv.setText("打分: " + score);
                } else {
                    scoreTv.setText("");
                }

                // The role badge text is forced to white before CommonUtils.setRole fills it in
                // from the comment's role.
                roleTv.setTextColor(mContext.getResources().getColor(R.color.white));
                CommonUtils.setRole(roleTv, bean.getRole());

            }
        };

        //条目点击
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        // The load-more helper is built over the same list the adapter shows; its handler below
        // loads comments through getCommentList.
        getPresenter(). loadMoreDefault = new OpenLoadMoreDefault<>(getApplicationContext(), mHomeworkList);
        // 处理load more事件
        getPresenter().loadMoreDefault.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getCommentList();
            }});

        mAdapter.setLoadMoreContainer(getPresenter().loadMoreDefault);

        mAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(mAdapter);

        //刷新加载
        int[] colors = getResources().getIntArray(
                com.renlarel.R.array.loading_colors);
        mRefreshLayoutHeader.setColorSchemeColors(colors);
        mRefreshLayout.setEnableHeaderTranslationContent(true);
        mRefreshLayout.setEnableAutoLoadMore(true);
        // A pull to refresh resets load-more paging and reloads the detail; setViewData then
        // reloads the comments. The spinner is closed at once rather than after the reply arrives.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout  refreshlayout) {

                if(getPresenter().loadMoreDefault != null){
                    getPresenter().loadMoreDefault.refresh();
                }

                getHomeworkDetail();
                refreshlayout.finishRefresh();

                // Undoes an earlier setLoadMoreWithNoMoreData so the footer can load again after a
                // refresh.
                refreshlayout.resetNoMoreData();
            }
        });

        // The footer only closes its own animation here; comment paging runs through the
        // loadMoreDefault handler, not this listener.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore();
            }
        });

        getHomeworkDetail();

    }

    /**
     * Starts the same refresh a pull gesture would, and only once the layout exists.
     */
    public void autoRefreshComment(){
        if(mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * Sets up the scoring panel. The seek bar runs from 0 to 10 in 10 sections and snaps by
     * section, so progress is always a whole step, for example 7 with progressFloat 7.0.
     */
    private void initReviewView() {
        mReviewRootLayout = (RelativeLayout) findViewById(R.id.review_root_layout);
        mReviewLayout = (LinearLayout) findViewById(R.id.homework_detail_review_layout);

        mReviewLabelTv = (TextView) findViewById(R.id.review_label_tv);

        mScroeLayout = (LinearLayout) findViewById(R.id.scroe_layout);
        mReviewScoreTv = (TextView) findViewById(R.id.review_score_tv);
        mScroeDesTv = (TextView) findViewById(R.id.scroe_des_tv);
        mBubbleSeekBar = (BubbleSeekBar) findViewById(R.id.bubbleSeekBar);
        mScroeCommentEdt = (EditText) findViewById(R.id.scroe_comment_edt);
        mScroeSubmitTv = (TextView) findViewById(R.id.scroe_submit_tv);
        mScroeEmptyLayout = findViewById(R.id.empty_layout);

        mBubbleSeekBar.getConfigBuilder()
                .min(0)
                .max(10)
                .progress(0)
                .sectionCount(10)
                .trackColor(Color.parseColor("#dcdcdc"))
                .secondTrackColor(Color.parseColor("#F5A623"))
                .thumbColor(Color.parseColor("#ffffff"))
                .showSectionText()
                .sectionTextColor(Color.parseColor("#999999"))
                .showThumbText()
                .touchToSeek()
                .thumbTextSize(14)
                .hideBubble()
                .seekBySection()
                .autoAdjustSectionMark()
                .sectionTextPosition(2)
                .build();
        mBubbleSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {

            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

                LogUtil.i(TAG, "mBubbleSeekBar onProgressChanged progress = " + progress + " progressFloat = " + progressFloat);

                // Only user drags update the panel. At 0 the prompt label replaces the score row;
                // at any other step the score, its label text and a suggested comment, all from
                // the presenter for that step, are written in.
                if(fromUser){
                    if(progress == 0){
                        setReviewLabelState(true);
                    }else{
                        setReviewLabelState(false);
                    }
                    setReviewScoreAndDes(progressFloat,getPresenter().getResviewFlagDes(progress),getPresenter().getResviewDes(progress));
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                LogUtil.i(TAG, "mBubbleSeekBar getProgressOnActionUp progress = " + progress + " progressFloat = " + progressFloat);
            }

            // Runs when the drag settles and records the final value. The first user move while
            // the submit button is hidden opens the full scoring panel.
            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                LogUtil.i(TAG, "mBubbleSeekBar getProgressOnFinally progress = " + progress + " progressFloat = " + progressFloat + " fromUser = " + fromUser);
                int visibility = mScroeSubmitTv.getVisibility();
                mReviewScroe = progressFloat;
                if (fromUser && visibility != View.VISIBLE) {
                    setReviewScoreState(true, true);
                }
            }
        });
    }

    /**
     * Marks the footer as having no more data; a later refresh clears this through
     * resetNoMoreData.
     */
    public void setLoadMoreWithNoMoreData(){
        if(mRefreshLayout != null){
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }

    }

    /**
     * Same as the three-argument form with isRestReview false, so closing the panel keeps the
     * review area on screen.
     */
    private void setReviewScoreState(boolean isShow, boolean showScroe){
        setReviewScoreState(isShow, showScroe, false);
    }

    /**
     * Shows or hides the review area, opens or closes the scoring parts, and replaces the click
     * listeners of the review header, the empty area and the submit button. isRestReview comes in
     * as true only from the reset-review button; then closing the panel also hides the whole
     * review area.
     */
    private void setReviewScoreState(boolean isShow, boolean showScroe, final boolean isRestReview) {
        mReviewRootLayout.setVisibility(isShow?View.VISIBLE:View.GONE);
        setScroeLayoutState(showScroe);
        mReviewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The submit button's visibility stands for whether the panel is open: open closes
                // and resets it, closed opens it.
                int visibility = mScroeSubmitTv.getVisibility();

                if(visibility == View.VISIBLE){
                    setScroeLayoutState(false);
                    setReviewLabelState(true);
                    if(isRestReview){
                        mReviewRootLayout.setVisibility(View.GONE);
                    }
                }else{
                    setScroeLayoutState(true);
                    // Reopening at progress 0 clears the score, label text and comment fields, so
                    // no stale text shows.
                    if(mBubbleSeekBar.getProgress() == 0){
                        setReviewLabelState(true);
                        setReviewScoreAndDes(0, "", "");
                    }else{
                        setReviewLabelState(false);
                    }

                }
            }
        });
        mScroeEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setScroeLayoutState(false);
                setReviewLabelState(true);
                if(isRestReview){
                    mReviewRootLayout.setVisibility(View.GONE);
                }
            }
        });
        mScroeSubmitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(mHomeworkBean != null){
                    // Example: a seek bar settled at 8 gives mReviewScroe 8.0 and passes this
                    // check; 0 stops here with a prompt to score.
                    if(mReviewScroe == 0){
                        ToastUtils.show(ReviewHomeworkDetailActivity.this, "请打分");
                        return;
                    }

                    String comment = mScroeCommentEdt.getText().toString().trim();

                    if(TextUtils.isEmpty(comment)){
                        ToastUtils.show(ReviewHomeworkDetailActivity.this,"请输入评论内容");
                        return;
                    }
                    // The homework's own identification goes in the userId slot, and the float
                    // score is sent as text, so 8.0f becomes "8.0".
                    reviewHomework(mActivityId,""+mHomeworkBean.getIdentification(),""+mReviewScroe, comment);
                }
            }
        });
    }


    /**
     * The prompt label and the score row share one spot: exactly one of the two is visible, and
     * INVISIBLE keeps the layout size fixed.
     */
    private void setReviewLabelState(boolean isShow){
        if(isShow){
            mReviewLabelTv.setVisibility(View.VISIBLE);
            mScroeLayout.setVisibility(View.INVISIBLE);
        }else{
            mReviewLabelTv.setVisibility(View.INVISIBLE);
            mScroeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closing resets the shown score to "0" and the seek bar to 0, so reopening always starts from
     * an empty score.
     */
    private void setScroeLayoutState(boolean isShow){
        int visibility = isShow?View.VISIBLE:View.GONE;
        mScroeCommentEdt.setVisibility(visibility);
        mScroeSubmitTv.setVisibility(visibility);
        mScroeEmptyLayout.setVisibility(visibility);

        if(!isShow) {
            mReviewScoreTv.setText("0");
            mBubbleSeekBar.setProgress(0);
        }
    }

    private void setReviewScoreAndDes(float score, String des, String scroeComment){
        mReviewScoreTv.setText(""+score);
        mScroeDesTv.setText(des);
        mScroeCommentEdt.setText(scroeComment);
    }

    /**
     * After a successful review it clears the panel, hides the review area, and opens
     * ReviewSucceedActivity with the result bean; that screen's reply is handled in
     * onActivityResult.
     */
    public void setReviewSucceed(ReviewScoreBean bean) {
        setScroeLayoutState(true);
        setReviewLabelState(true);
        setReviewScoreAndDes(0,"","");
        mBubbleSeekBar.setProgress(0);
        setReviewScoreState(false,true);
        // An identification of 0 is not recorded. Ids are appended as they come, so reviewing the
        // same homework twice lists it twice.
        if(mHomeworkBean != null && mHomeworkBean.getIdentification() != 0){
            mReviewedIds.add(mHomeworkBean.getIdentification());
        }
        Intent intent = new Intent(this,ReviewSucceedActivity.class);

        intent.putExtra("params1", bean);

        this.startActivityForResult(intent, REQUEST_REVIEW_SUCCEED);
    }

    public void setCommentEdt(String text){
        mCommentEdt.setText(text);
    }

    /**
     * Fills the whole screen from one homework and stores it for later comment and review calls; a
     * null bean changes nothing. It ends by loading the first comments.
     */
    public void setViewData(HomeworkBean homeworkBean){
        if(homeworkBean != null){

            mReviewEndDateTv.setText(
                    getResources().getString(R.string.review_end_date,homeworkBean.getReviewHomeWorkEndTime()));

            mHomeworkBean = homeworkBean;

            String title = homeworkBean.getTitle();
            String reviewState = homeworkBean.getReviewStatus();
            mMyTitleTv.setText(title);
            option = BaseApplication.getInstance().getAppSettingOption();
            if(option != null) {
                mCurrentUserId = option.getUid();
                // The reset-review button appears only while the activity is reviewing, this
                // review is finished, and the app is not the student app.
                if ("REVIEWING".equals(homeworkBean.getActivityStatus()) && "FINISHED".equals(reviewState) && !option.isStudentApp()) {
                    mResetReviewTv.setVisibility(View.VISIBLE);
                    mResetReviewTv.setOnClickListener(this);
                }
            }
            String avatarFId = "";
            String avatarUserId = "";
            String avatarRole = "";

            UserBean user = homeworkBean.getUser();

            if (user != null) {
                String name = user.getName();
                mMyNameTv.setText(name);
                avatarFId = user.getAvatar();
                avatarUserId = "" + user.getIdentification();
                avatarRole = user.getRole();
            }

            if(option != null) {
                mAvatarHelper.initAvatar(mMyHead, avatarFId, avatarUserId, option.getClassId(), avatarRole, false);
            }
            int rank = homeworkBean.getRank();
            String activityStatus = homeworkBean.getActivityStatus();
            // A rank is shown only when it is non-zero and the activity has ended. Ranks 1, 2 and
            // 3 get their own background; any other rank, for example 5, uses the fourth
            // background.
            if (rank != 0 && "END".equals(activityStatus)) {
                mMyRankTv.setText(getResources().getString(R.string.homework_rank, rank));

                int bg = R.drawable.shap_rank_1_bg;
                if(rank == 1){
                    bg = R.drawable.shap_rank_1_bg;
                }else if(rank == 2){
                    bg = R.drawable.shap_rank_2_bg;
                }else  if(rank == 3){
                    bg = R.drawable.shap_rank_3_bg;
                }else{
                    bg = R.drawable.shap_rank_4_bg;
                }
                mMyRankTv.setBackgroundResource(bg);
                mMyRankTv.setVisibility(View.VISIBLE);
            } else {
                mMyRankTv.setVisibility(View.GONE);
            }


            double score = homeworkBean.getScore();

            // A total score of 0 is shown as not yet scored instead of as a number.
            if (score != 0) {
                mMyScoreTv.setText("总得分" + score);
            } else {
                mMyScoreTv.setText("未评分");
            }

            int acCount = homeworkBean.getAttachmentCount();

            if (acCount > 0) {
                mExtNum.setVisibility(View.VISIBLE);
                mExtNum.setText("" + homeworkBean.getAttachmentCount());
            } else {
                mExtNum.setVisibility(View.GONE);
            }

            // An ended activity shows the grade icon for the score level. Otherwise the waiting
            // icon shows only when the activity is not reviewing and the homework belongs to
            // someone else, and the review state then sets the panel.
            if ("END".equals(activityStatus)) {
                HomeWorkGradleUtil.setGradleIcon(homeworkBean.getScoreLevel(), mMyStatusIv);
            } else {
                if (!"REVIEWING".equals(activityStatus) && !homeworkBean.getUserId().equals(mCurrentUserId)) {
                    mMyStatusIv.setImageResource(R.mipmap.img_waitstart_work);
                    mMyStatusIv.setVisibility(View.VISIBLE);
                } else {
                    mMyStatusIv.setVisibility(View.GONE);
                }
                // WAITING shows the review area with scoring closed, FINISHED hides it but leaves
                // the scoring parts open, and any other state hides it with scoring closed.
                if("WAITING".equals(reviewState)){
                    mReviewRootLayout.setVisibility(View.VISIBLE);
                    setReviewScoreState(true,false);
                }else if("FINISHED".equals(reviewState)){
                    mReviewRootLayout.setVisibility(View.GONE);
                    setReviewScoreState(false,true);
                }else{
                    mReviewRootLayout.setVisibility(View.GONE);
                    setReviewScoreState(false,false);
                }
            }

            mMyTitleTv.setText(homeworkBean.getTitle());

            mMyContentTv.setText(homeworkBean.getContent());

            mMyplTv.setText("" + homeworkBean.getCommentCount());

            mMyDateTv.setText(DateUtil.getHHPMM(homeworkBean.getDate()));

            List<ImageInfo> imagesList = homeworkBean.getImageList();

            // A null or empty image list hides the image grid; otherwise a new click adapter is
            // set for the current images.
            if (imagesList != null && !imagesList.isEmpty()) {

                NineGridViewClickAdapter nineGridViewClickAdapter = new NineGridViewClickAdapter(mContext, imagesList);

                mMycontentNgv.setAdapter(nineGridViewClickAdapter);

                mMycontentNgv.setVisibility(View.VISIBLE);
            } else {
                mMycontentNgv.setVisibility(View.GONE);
            }

            List<ExtfileEntity> extfileEntities = homeworkBean.getAttachmentList();

            // A null or empty attachment list hides the attachment list; otherwise a new adapter
            // is built, with this activity as its click listener, and filled.
            if (extfileEntities != null) {

                if(!extfileEntities.isEmpty()) {
                    mExtRecyclerView.setVisibility(View.VISIBLE);
                    mExtRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                    mExtRecyclerView.setHasFixedSize(true);
                    mExtFileAdapter = new ExtFileAdapter(this, false);
                    mExtFileAdapter.setListItemClickListener(this);
                    mExtRecyclerView.setAdapter(mExtFileAdapter);
                    mExtFileAdapter.setAllNewData(extfileEntities);
                }else{
                    mExtRecyclerView.setVisibility(View.GONE);
                }
            } else {
                mExtRecyclerView.setVisibility(View.GONE);
            }


            homeworkBean.getScoreLevel();

            homeworkBean.getEvaluateId();

            homeworkBean.getScoreStatus();

            getCommentList();
        }
    }

    /**
     * Shows the loading dialog before the presenter's review request.
     */
    private void reviewHomework(String activityId, String userId, String score, String remark){
        DialogManager.getInstance().showNetLoadingView(this);
        getPresenter().reviewHomework(activityId, userId, score, remark);
    }
    /**
     * Shows the loading dialog, then asks for the homework detail with the current mActivityId and
     * mUserId.
     */
    private void getHomeworkDetail() {
        DialogManager.getInstance().showNetLoadingView(this);
        getPresenter().getHomeworkById(mActivityId, mUserId);
    }

    /**
     * Does nothing until setViewData has stored a homework. Ids are turned into decimal text, so
     * activity id 42 becomes "42", and are passed as activity, homework identification, then
     * course.
     */
    public void getCommentList() {

        if(mHomeworkBean != null){
            long activityId = mHomeworkBean.getActivityId();
            long courseId = mHomeworkBean.getCourseId();
            long identification = mHomeworkBean.getIdentification();
            String activityIdStr = String.valueOf(activityId);
            String courseIdStr = String.valueOf(courseId);
            String identificationStr = String.valueOf(identification);
            getPresenter().getCommentList(activityIdStr, identificationStr, courseIdStr);
        }
    }

    /**
     * Sends the trimmed comment text for the stored homework; with no homework stored, nothing
     * happens.
     */
    public void sendComment() {

        if(mHomeworkBean != null) {
            try {
                long activityId = mHomeworkBean.getActivityId();
                long courseId = mHomeworkBean.getCourseId();
                long identification = mHomeworkBean.getIdentification();
                String activityIdStr = String.valueOf(activityId);
                String courseIdStr = String.valueOf(courseId);
                String identificationStr = String.valueOf(identification);
                String contentStr = mCommentEdt.getText().toString().trim();
                // If this throws InputNullException, the comment is not sent and the exception's
                // message is shown as a toast.
                StrUtils.checkEditString(mCommentEdt, "请输入评论内容");
                getPresenter().sendComment(activityIdStr, identificationStr, courseIdStr, contentStr);
            } catch (InputNullException e) {
                e.printStackTrace();
                showToast(e.getMessage());
            } catch (NullPointerException e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * Stores the list it is given and closes the refresh spinner before telling the adapter to
     * redraw.
     */
    public void showComment(List<HomeworkBean> list){
        this.mHomeworkList = list;
        mRefreshLayout.finishRefresh();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Opens a tapped attachment by wrapping it in an ActivityBean, with its id as both
     * identification and resource id and the share button hidden, and handing it to
     * CommActivitysForwardListener.
     */
    @Override
    public void onItemClick(int position, View view, ExtfileEntity ent) {

        //点击目录的处理逻辑
        ActivityBean activityBean = new ActivityBean();
        long activityId = ent.getIdentification();
        activityBean.setIdentification(activityId);
        activityBean.setBeanType(120);
        activityBean.setResourceType(ent.getType());
        activityBean.setName(ent.getName());
        activityBean.setLinkUrl(ent.getLinkUrl());
        activityBean.setResourceId(ent.getIdentification());
        activityBean.setNotShowShareBtn(true);
        CommActivitysForwardListener commActivitysForwardListener = new CommActivitysForwardListener();
        commActivitysForwardListener.onViewClick(ReviewHomeworkDetailActivity.this, view, activityBean);
    }

    public void doMark() {

    }

    @Override
    public void onItemDeleteClick(int position, View view, ExtfileEntity ent) {

    }

    /**
     * The review header is skipped here because setReviewScoreState gives it its own listener. The
     * reset-review button opens the panel in reset mode, and the toggle icon leaves like the back
     * key.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.homework_detail_review_layout) {
            if (id == R.id.review_detail_remark_tv) {
                setReviewScoreState(true,true,true);
            } else if (id == R.id.review_detail_toggle_iv) {
                onBack();
            }
        }
    }

    /**
     * Only a back key release that is not a repeat is handled, through onBack, and consumed; every
     * other event goes to the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        int repeatCount = event.getRepeatCount();
        if (keyCode == KeyEvent.KEYCODE_BACK && action == KeyEvent.ACTION_UP && repeatCount == 0) {
            onBack();
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * 20 is the request code for the success screen; only a reply with result code 21 triggers a
     * reload. 11 is the result this screen always returns.
     */
    public static final int REQUEST_REVIEW_SUCCEED = 20;
    public static final int RESULTCODE_REVIEW_SUCCEED = 21;
    public static final int RESULT_REVIEW_CODE = 11;

    /**
     * A success reply reloads the detail. When it carries a ReviewScoreBean, its activity and user
     * ids replace the current ones first, so the screen moves on to that homework.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_REVIEW_SUCCEED && resultCode == RESULTCODE_REVIEW_SUCCEED){
            if(data != null){
                ReviewScoreBean reviewScoreBean = (ReviewScoreBean) data.getSerializableExtra("params1");
                if(reviewScoreBean != null){
                    mActivityId = ""+reviewScoreBean.getActivityId();
                    mUserId = ""+reviewScoreBean.getUserId();
                    getHomeworkDetail();
                }else{
                    getHomeworkDetail();
                }
            }else{
                getHomeworkDetail();
            }
        }
    }

    /**
     * Always sets result code 11; when any homework was reviewed here, the list of their ids goes
     * along as the params1 extra.
     */
    public void onBack(){
        if(mReviewedIds != null && !mReviewedIds.isEmpty()){
            Intent intent = new Intent();

            intent.putExtra("params1", (Serializable) mReviewedIds);

            setResult(RESULT_REVIEW_CODE, intent);
        }else{
            setResult(RESULT_REVIEW_CODE);
        }

        finish();
    }

    /**
     * Opens the person page through the router with the user id and the chat flag; an empty or
     * null uid does nothing.
     */
    protected void toPersonInfo(String uid, boolean isStartChat) {
        if (!TextUtils.isEmpty(uid)) {

            String des_uid = "" + uid;

            Bundle bundle = new Bundle();
            bundle.putString("userId", des_uid);
            bundle.putBoolean("isStartChat", isStartChat);
            Router.build("studentpersonalctivity").with(bundle).go(this);
        }
    }
}
