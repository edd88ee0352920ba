/*
 * Shows one work log as a header card (avatar, title, commit time, expiry icon) followed by a list
 * of text and image blocks parsed from the log's JSON content. onCreate builds the views, then
 * initData reads the intent extras and asks the presenter for data: in the student app it loads a
 * single log by logId, otherwise the whole list for logUserId. The presenter results reach
 * setLogDetailList or onLogListSucceed. Both funnel into setLogDetailList, which fills the header
 * and adapter and, for the owning student, wires sharing and editing. Non-student viewers can step
 * through the list with the previous and next buttons, which are tracked by currentIndex.
 */
package com.open.face2facecommon.log;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chenenyu.router.Router;
import com.renlarel.base.BaseActivity;
import com.renlarel.base.BaseApplication;
import com.renlarel.base.FrecoFactory;
import com.renlarel.common.view.CustomDialog;
import com.renlarel.common.view.ninegrid.ImageInfo;
import com.renlarel.common.view.ninegrid.preview.ImagePreviewActivity;
import com.renlarel.common.view.recyclerview.BaseMultiItemQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DateUtil;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.ScreenUtils;
import com.renlarel.utils.StrUtils;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.open.face2facecommon.R;
import com.open.face2facecommon.factory.log.LogBean;
import com.open.face2facecommon.factory.log.LogDetailResult;
import com.open.face2facecommon.factory.log.LogRuleBean;
import com.open.face2facecommon.utils.CommonUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@RequiresPresenter(LogDetailPresenter.class)
public class LogDetailActivity extends BaseActivity<LogDetailPresenter> implements View.OnClickListener {
    private RecyclerView recyclerView;
    /**
     * Adapter whose header is headView, so adapter positions are one ahead of data indexes.
     */
    private LogDetailAdapter activityAdapter;
    private View headView;
    /**
     * Every log of the viewed user, in presenter order. It starts empty and is replaced only by a
     * non-empty list in onLogListSucceed.
     */
    private List<LogDetailResult> logDetailList;
    /**
     * Dates the edit screen may still submit for, rebuilt by getUnSubmitLogDateList and handed
     * over by modifyAction; it stays empty until that method runs.
     */
    private ArrayList<String> unSubmitList=new ArrayList<>();
    /**
     * Static, so it can be set without a reference to this activity; onResume reloads the data
     * when it is true and then clears it.
     */
    public static boolean refreshLog = false;
    private View emptyView;
    private String logId,logName,logUserId;
    private boolean isStudent;
    private SimpleDraweeView simpleDraweeView;
    private TextView shareText, userTime, userTitle;
    private BaseApplication.AppSettingOption settingOption;
    private LogDetailResult logDetailResult;
    private RelativeLayout mLogDateLayout;
    private TextView mTvLogDate;
    private ImageView mIvIsExpire;
    private View shareBtnLayout;
    private LogRuleBean logRuleBean;
    private LinearLayout logLoopLayout;
    private TextView logPreTv,logNextTv;
    /**
     * Index into logDetailList of the log currently shown; it drives updateLoopState and
     * setPre/setNext.
     */
    private int currentIndex;//当前日志的索引索引

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_detail);
        initTitleText("日志详情");
        initView();
        initData();
    }

    /**
     * Runs before initData, so isStudent is still false here and the previous/next views are
     * always looked up and wired; updateLoopState later depends on them being non-null.
     */
    private void initView(){
        logLoopLayout= (LinearLayout) findViewById(R.id.log_loop_layout);
        if(!isStudent) {
            logPreTv= (TextView) findViewById(R.id.log_pre_tv);
            logNextTv= (TextView) findViewById(R.id.log_next_tv);
            logPreTv.setOnClickListener(this);
            logNextTv.setOnClickListener(this);
        }
        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        shareBtnLayout=findViewById(R.id.share_btn_layout);
        shareText = (TextView) findViewById(R.id.share_btn);
        logDetailList=new ArrayList<>();
        mLogDateLayout = (RelativeLayout) findViewById(R.id.log_date_layout);
        mTvLogDate = (TextView) findViewById(R.id.tv_log_date);

        // Inflated without a parent and attached later as the adapter header in initData.
        headView = LayoutInflater.from(this).inflate(R.layout.head_log_detail_userinfo, null);
        simpleDraweeView = (SimpleDraweeView) headView.findViewById(R.id.userHeadMin);
        userTitle = (TextView) headView.findViewById(R.id.userTitle);
        userTime = (TextView) headView.findViewById(R.id.userTime);
        mIvIsExpire = (ImageView) headView.findViewById(R.id.iv_is_expire);
    }

    /**
     * Builds a full-size "no data" view; nothing in this class attaches it to the list.
     */
    private void initEmptyView() {
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.no_data_view, null);
        LinearLayout noDataView = (LinearLayout) emptyView.findViewById(R.id.no_data_view);
        emptyView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emptyView.setLayoutParams(lp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the same way initData does, choosing by app type, so edits made on another
        // screen show up on return.
        if (refreshLog) {
            if(isStudent)
            getPresenter().getLogDetail(logId);
            else
                getPresenter().getLogListDetail(logUserId);
            refreshLog = false;
        }
    }

    @Override
    protected boolean isBlackFontStatusEnabled() {
        return true;
    }

    @Override
    protected boolean isFitSystemEnabled() {
        return true;
    }

    /**
     * Must run after initView, because it configures the RecyclerView and attaches headView
     * created there.
     */
    private void initData(){
        settingOption = BaseApplication.getInstance().getAppSettingOption();
        if (settingOption != null) {
            // With no setting option, isStudent keeps its default false and the non-student list
            // path is used.
            isStudent = settingOption.isStudentApp();
        }
        Intent intent=getIntent();
        logId =intent.getStringExtra("logId");
        logName =intent.getStringExtra("logName");
        logUserId =intent.getStringExtra("logUserId");
        logRuleBean = (LogRuleBean) intent.getSerializableExtra("logRuleBean");
        // A named viewer title is set now, but setLogDetailList later replaces it with the log's
        // own title.
        if(!TextUtils.isEmpty(logName))
            initTitleText(logName+"的日志");

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        LinearLayoutManager layoutManager= new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        activityAdapter=new LogDetailAdapter(this);
        // Guards against adding the header twice, which would shift every adapter position used in
        // the image click handler.
        if (activityAdapter.getHeaderLayoutCount() == 0) {
            activityAdapter.addHeaderView(headView);
        }
        recyclerView.setAdapter(activityAdapter);

        // Loading dialog shown before the request.
        DialogManager.getInstance().showNetLoadingView(this);
        if(isStudent)
        getPresenter().getLogDetail(logId);
        else
        getPresenter().getLogListDetail(logUserId);
    }

    /**
     * Called after a successful share. It flags the cached log as shared and picks the button
     * label from that flag.
     */
    public void shareSuccess(LogDetailResult logDetailResult) {
        ToastUtils.show(mContext, "日志分享成功");
        if (this.logDetailResult != null) {
            this.logDetailResult.setShared(1);
            if (this.logDetailResult.getShared() == 0) {
                shareText.setText("分享到同学圈，赚积分");
            } else {
                shareText.setText("分享到同学圈");
            }
        }
    }

    /**
     * Central render step for one log, used both for the single-log load and for each move through
     * the list. A null result only shows a toast and leaves the screen as it was.
     */
    public void setLogDetailList(final LogDetailResult logDetailResult) {
        if (logDetailResult == null) {
            ToastUtils.show(this, "获取日志信息失败");
            return;
        }
        this.logDetailResult = logDetailResult;
        initTitleText(logDetailResult.getTitle());
        // The log date row exists only when the rule has submitFormDate == 1; without a rule it is
        // hidden.
        if (logRuleBean != null && logRuleBean.getSubmitFormDate() == 1) {
            mLogDateLayout.setVisibility(View.VISIBLE);
            mTvLogDate.setText(logDetailResult.getLogDate());
        } else {
            mLogDateLayout.setVisibility(View.GONE);
        }
        // canEdit defaults to true, so callers must pass false explicitly to hide share and edit.
        boolean canEdit = getIntent().getBooleanExtra("canEdit", true);
        if (isStudent) {
            if (settingOption != null && canEdit) {
                // Share and "修改" are offered only when the log's userId equals the logged-in uid.
                // An unshared log (shared == 0) shows the reward label.
                if (logDetailResult.getUserId().equals(settingOption.getUid())) {
                    shareBtnLayout.setVisibility(View.VISIBLE);
                    if (logDetailResult.getShared() == 0) {
                        shareText.setText("分享到同学圈，赚积分");
                    } else {
                        shareText.setText("分享到同学圈");
                    }

                    shareText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CustomDialog dialog = new CustomDialog(mContext);
                            dialog.setModel(2);
                            dialog.setTitle("温馨提示");
                            dialog.setContextGravityLeft();
                            // The first share of a log mentions the reward points from
                            // getShareReward, formatted by CommonUtils.floatHandler; later shares
                            // get a plain message.
                            if (logDetailResult.getShared() == 0) {
                                dialog.setMessage("每篇日志首次分享到师训宝同学圈将获得" +
                                        CommonUtils.floatHandler(logDetailResult.getShareReward()) + "个班级积分，其他学员也能看到这篇日志");
                            } else {
                                dialog.setMessage("分享到师训宝同学圈，其他学员也能看到这篇日志");
                            }

                            dialog.setLeftBtnListener("取消", new CustomDialog.DialogListener() {
                                @Override
                                public void doClickButton(Button theButton, CustomDialog manager) {
                                    TongjiUtil.tongJiOnEvent(mContext, "id_logshare_cancel");
                                }
                            });

                            dialog.setRightBtnListener("分享", new CustomDialog.DialogListener() {
                                @Override
                                public void doClickButton(Button theButton, CustomDialog manager) {
                                    DialogManager.getInstance().showNetLoadingView(mContext, "正在分享日志...");
                                    // Shares by the logId from the intent, not by the displayed
                                    // result's identification.
                                    getPresenter().shareLog(logId);
                                    TongjiUtil.tongJiOnEvent(mContext, "id_logshare_sure");
                                }
                            });
                            dialog.show();
                            TongjiUtil.tongJiOnEvent(mContext, "id_log_share");
                        }
                    });
                    setTitleRightText("修改", new Action1<View>() {
                        @Override
                        public void call(View v) {
                            // Without a rule, the edit button does nothing.
                            if (logRuleBean == null) {
                                return;
                            }
                            // A dated rule on a log with isExpire == 0 first fetches the
                            // already-submitted dates instead of opening the editor. Every other
                            // case opens the editor with the current unSubmitList.
                            if (logRuleBean.getSubmitFormDate() == 1 && logDetailResult.getIsExpire() == 0) {
                                getPresenter().getAlreadySubmitLog();
                            } else {
                                modifyAction();
                            }
                        }
                    });
                }
            }
        } else {
            shareBtnLayout.setVisibility(View.GONE);
            // Non-student viewers never see share or edit; only the previous/next buttons are
            // refreshed for the new index.
            updateLoopState(currentIndex);
        }
        String contentLog = logDetailResult.getContent();
        FrecoFactory.getInstance().disPlayAvatar(simpleDraweeView, logDetailResult.getMiniAvatar(), "STUDENT");
        // The expiry icon is visible when isExpire is 0 and hidden for any other value.
        if (logDetailResult.getIsExpire() == 0) {
            mIvIsExpire.setVisibility(View.VISIBLE);
        } else {
            mIvIsExpire.setVisibility(View.GONE);
        }
        userTitle.setText(logDetailResult.getTitle());
        userTime.setText(DateUtil.getLiveStrTime(logDetailResult.getCommitTime()));
        simpleDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Opens the author's personal page, keyed by the log's userId.
                bundle.putString("params1", logDetailResult.getUserId());
                bundle.putBoolean("params2", true);
                Router.build("studentpersonalpageactivity").with(bundle).go(mContext);
            }
        });
        if (!TextUtils.isEmpty(contentLog)) {
            // The content is a JSON array of LogBean items. When the content is empty, the adapter
            // is cleared.
            List<LogBean> logBeanList = new Gson().fromJson(contentLog, new TypeToken<List<LogBean>>() {
            }.getType());
            activityAdapter.setAllNewData(logBeanList);
        } else {
            activityAdapter.setAllNewData(new ArrayList<LogBean>());
        }
    }

    /**
     * 根据日志规则获取未提交的日志日期
     */
    public void getUnSubmitLogDateList(List<String> submitDates) {
        unSubmitList.clear();
        String currentDate = StrUtils.getCurrentDate();
        if (logRuleBean != null) {
            // A null list is treated as "nothing submitted yet", so every rule date goes to the
            // compareDate check.
            if (submitDates == null) {
                submitDates = new ArrayList<>();
            }
            List<String> dateList = logRuleBean.getDates();
            for (String date : dateList) {
                if (!submitDates.contains(date)) {//判断是否已经提交
                    if (StrUtils.compareDate(currentDate, date) != -1) {////判断当前提交是否大于或等于日志规则中的日期
                        unSubmitList.add(date);
                    }
                }
            }
            modifyAction();
        }
    }

    /**
     * 修改日志
     */
    public void modifyAction() {
        Bundle bundle = new Bundle();
        bundle.putString("initcontext", logDetailResult.getContent());
        bundle.putInt("minWordLimit", logDetailResult.getMinWordLimit());
        bundle.putString("logId", logDetailResult.getIdentification());
        bundle.putSerializable("logRuleBean", logRuleBean);
        bundle.putStringArrayList("unSubmitList",unSubmitList);
        bundle.putString("logDate", logDetailResult.getLogDate());
        bundle.putInt("isExpire", logDetailResult.getIsExpire());
        Router.build("LogEditActivity").with(bundle).go(mContext);
    }

    /**
     * Two view types come from LogBean.getItemType(): 0 renders a styled text block and 134 an
     * image block.
     */
    public class LogDetailAdapter extends BaseMultiItemQuickAdapter<LogBean> {

        public LogDetailAdapter(Context context) {
            super(null);
            mContext = context;
            addItemType(0, R.layout.item_log_detail_text);
            addItemType(134, R.layout.item_log_detail_img);
        }

        @Override
        protected void convert(BaseViewHolder helper, final LogBean item) {
            final int position = helper.getAdapterPosition();
            int itemType = helper.getItemViewType();
            switch (itemType) {
                case 0:
                    TextView tvText = (TextView) helper.getView(R.id.itemLogEditText);
                    CommonUtils.setTextViewStyle(tvText, item);
                    tvText.setText(item.getContent());
                    break;
                case 134:
                    final SimpleDraweeView simpleDraweeView = (SimpleDraweeView) helper.getView(R.id.itemLogImg);
                    // Aspect ratio is width over height, for example 800 x 400 gives 2.0. A zero
                    // width gives 0, and that falls back to a square ratio of 1.
                    float scale = (float) item.getWidth() / (float) item.getHeight();
                    simpleDraweeView.setAspectRatio(scale == 0 ? 1 : scale);
                    // A remote url is preferred; without one the image is loaded from the local
                    // compressed file path.
                    if (!TextUtils.isEmpty(item.getUrl())) {
                        FrecoFactory.getInstance().disPlay(simpleDraweeView, item.getUrl());
                    } else {
                        Uri uri = Uri.fromFile(new File(item.getCompressUrl()));
                        FrecoFactory.getInstance().disPlay(simpleDraweeView, uri);
                    }
                    simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Subtracts the header slot to turn the adapter position into a data
                            // index, for example adapter position 3 gives data index 2. The result
                            // is clamped at 0.
                            int tempPosition = position - 1;
                            if (tempPosition < 0) {
                                tempPosition = 0;
                            }
                            gotoGroupPicView(simpleDraweeView, getData(), tempPosition);
                        }
                    });
                    break;
            }
        }
    }


    /**
     * 跳转到图片预览
     */
    private void gotoGroupPicView(View imageView, List<LogBean> list, int position) {
        // A null list returns without opening anything.
        if (list == null) {
            return;
        }
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        List<ImageInfo> imageInfos = new ArrayList<>();
        int imagePosition = 0;
        int tempPosition = 0;
        for (int i = 0; i < list.size(); i++) {
            LogBean logBean = list.get(i);
            if (logBean.getItemType() != 134) {
                continue;
            }
            if (i == position) {
                tempPosition = imagePosition;
            }
            ImageInfo imageInfo = new ImageInfo();
            //按屏幕宽度计算要展示的图片尺寸
            float mImgWidth = logBean.getWidth();
            float mImgHeight = logBean.getHeight();
            int mScreenWidth = screenWidth;
            // Height over width scaled to the screen width gives the preview height; a 500 x 1000
            // image on a 1080-wide screen yields 2160.
            float scale = mImgHeight / mImgWidth;
            //长图的高度
            float longPicImageHeight = mScreenWidth * scale;
            imageInfo.transUrl = logBean.getUrl();
            imageInfo.transWidth = mScreenWidth;
            imageInfo.transHeight = (int) longPicImageHeight;


            imageInfo.url = logBean.getUrl();
            imageInfo.width = logBean.getWidth();
            imageInfo.height = logBean.getHeight();
            // Every entry records the clicked view's size and window position, not the bounds of
            // its own thumbnail.
            imageInfo.imageViewWidth = imageView.getWidth();
            imageInfo.imageViewHeight = imageView.getHeight();
            int[] locations = new int[2];
            imageView.getLocationInWindow(locations);
            imageInfo.imageViewX = locations[0];
            imageInfo.imageViewY = locations[1];
            imageInfos.add(imageInfo);
            imagePosition++;
        }
        Intent intent = new Intent(mContext, ImagePreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("IMAGE_INFO", (Serializable) imageInfos);
        bundle.putInt("CURRENT_ITEM", tempPosition);
        intent.putExtras(bundle);
        startActivity(intent);
        // Passing 0 for both animations turns off the default window transition.
        overridePendingTransition(0, 0);
    }
    /**
     * Receives the user's full log list. An empty or null list only shows a toast and keeps the
     * previous logDetailList.
     */
    public  void onLogListSucceed(List<LogDetailResult> list){
        if(list==null||list.isEmpty()){
            ToastUtils.show(this,"该学员还未提交日志");
            return;
        }
        this.logDetailList = list;
        // Without a logId the first log is shown; otherwise the log whose identification, as a
        // string, equals logId is shown.
        if(TextUtils.isEmpty(logId)){
            currentIndex = 0;
            setLogDetailList(logDetailList.get(currentIndex));
        }else {
            // The loop does not stop at a match, so with duplicate ids the last match wins; with
            // no match nothing is rendered.
            for(int i=0;i<list.size();i++){
                LogDetailResult result = list.get(i);
                if(String.valueOf(result.getIdentification()).equals(logId)){
                    currentIndex = i;
                    setLogDetailList(result);
                }
            }
        }
        // The previous/next bar appears only for non-student viewers with at least two logs.
        if(!isStudent&&logDetailList.size()>1){
            logLoopLayout.setVisibility(View.VISIBLE);
        }else{
            logLoopLayout.setVisibility(View.GONE);
        }
    }

    private void setNext(){
        LogUtil.i("LoaDetail","LoaDetail setNext()");
        // Moves one step forward when a later log exists; at the last index nothing happens. The
        // assignment of the pre-incremented value leaves currentIndex increased by exactly one.
        if(currentIndex+1<logDetailList.size()){
            LogUtil.i("LoaDetail","LoaDetail setNext() currentIndex = "+currentIndex);
            currentIndex=++currentIndex;
            LogUtil.i("LoaDetail","LoaDetail setNext() ++currentIndex = "+currentIndex);
            setLogDetailList(logDetailList.get(currentIndex));
        }
    }

    private void setPre(){
        LogUtil.i("LoaDetail","LoaDetail setPre()");
        // Moves one step back only if that stays at index 0 or above.
        if(currentIndex-1>=0){
            LogUtil.i("LoaDetail","LoaDetail setPre() currentIndex = "+currentIndex);
            currentIndex=--currentIndex;
            LogUtil.i("LoaDetail","LoaDetail setPre() --currentIndex = "+currentIndex);
            setLogDetailList(logDetailList.get(currentIndex));
        }
    }

    /**
     * The parameter shadows the field; callers pass currentIndex. Next is disabled on the last
     * index and previous on index 0, so a single-log list disables both.
     */
    private void updateLoopState(int currentIndex){
        LogUtil.i("LoaDetail","LoaDetail updateLoopState() currentIndex = "+currentIndex);
        if(currentIndex==logDetailList.size()-1){
            logNextTv.setEnabled(false);
            logNextTv.setBackgroundResource(R.drawable.log_not_shap_bg);
        }else{
            logNextTv.setEnabled(true);
            logNextTv.setBackgroundResource(R.drawable.log_loop_next_shap_bg);
        }


        if(currentIndex==0){
            logPreTv.setEnabled(false);
            logPreTv.setBackgroundResource(R.drawable.log_not_shap_bg);
        }else{
            logPreTv.setEnabled(true);
            logPreTv.setBackgroundResource(R.drawable.log_loop_shap_bg);
        }
    }
    @Override
    public void onClick(View view) {
        // Student apps have no list navigation, so clicks are ignored there.
        if(isStudent){
            return;
        }
        int id = view.getId();
        if (id == R.id.log_pre_tv) {
            setPre();
        } else if (id == R.id.log_next_tv) {
            setNext();
        }
    }
}
