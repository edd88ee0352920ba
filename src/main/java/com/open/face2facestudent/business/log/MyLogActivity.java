/*
 * Shows the student's own logs in a paged, pull-to-refresh list whose header summarises the
 * current log rule, and lets the student write a log, modify or share one, or open its detail
 * screen. MyLogPresenter does the fetching and calls back into setLogRule, updateList,
 * getUnSubmitLogDateList, onLearnStatusSuccessed and shareSuccess. Nothing that needs the rule
 * runs until setLogRule has stored logRuleBean. Modify and share taps record the tapped row in
 * currentLogDetail so the later asynchronous callback knows which log it concerns. In date-based
 * mode, writing or modifying takes a round trip: getAlreadySubmitLog, then getUnSubmitLogDateList
 * builds the list of open dates and opens LogEditActivity.
 */
package com.open.face2facestudent.business.log;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.base.FrecoFactory;
import com.renlarel.common.view.CustomDialog;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DateUtil;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.renlarel.utils.StrUtils;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.factory.StudyStatisticsBean;
import com.open.face2facecommon.factory.log.LogDetailResult;
import com.open.face2facecommon.factory.log.LogRuleBean;
import com.open.face2facecommon.log.LogDetailActivity;
import com.open.face2facecommon.utils.WorkMorePopLedgeUtil;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.functions.Action1;

/**
 * 我的日志
 */

@RequiresPresenter(MyLogPresenter.class)
public class MyLogActivity extends BaseActivity<MyLogPresenter> implements View.OnClickListener {
    private RecyclerView mLogRecyclerView;
    /**
     * Backing list for the adapter, also handed to the load-more helper. updateList only notifies
     * the adapter, so entries must change inside this instance; assigning a new list to the field
     * would detach it from both.
     */
    private List<LogDetailResult> list = new ArrayList<>();
    private RelativeLayout mWriteLog;
    private TextView mLogCountTv, mTvTaskSubmitForm, mSubmitDate, mTvSubmitDate, mTextCountTv, mFinishCountTv, mLastTimeTv;
    private OnionRecycleAdapter onionBaseAdapter;
    /**
     * Stays null until the presenter delivers it through setLogRule. The write button, the modify
     * button and modifyLogAction's callers all check it before use.
     */
    private LogRuleBean logRuleBean;
    /**
     * Checked in onResume: when true the list is reloaded once and the flag is cleared. Being
     * static, it is shared by every instance of this activity.
     */
    public static boolean refreshList;
    /**
     * Indexed by getSubmitFormDate(): 0 is the total-count mode and 1 is the custom-date mode. Any
     * other value makes setLogRule throw IndexOutOfBoundsException.
     */
    public static final List<String> mTaskSubmitList = new ArrayList<>(Arrays.asList("按提交总篇数", "自定义日期提交"));
    /**
     * Dates still open for submission in date mode. Rebuilt by getUnSubmitLogDateList, possibly
     * extended and re-sorted by modifyLogAction, then passed to LogEditActivity.
     */
    private ArrayList<String> unSubmitList = new ArrayList<>();
    private TextView titleTv;
    private WorkMorePopLedgeUtil workMorePopLedgeUtil;
    /**
     * Row whose modify or share button was tapped last; read later by getUnSubmitLogDateList
     * (modify path) and shareSuccess.
     */
    private LogDetailResult currentLogDetail;
    private LinearLayout time_layout;
    private int isStudy = 0;//是否是学习门户
    /**
     * These five study-header views are bound only when isStudy != 0 and stay null otherwise. The
     * learn-status request that leads to setHeadView is issued only in the isStudy branches.
     */
    private TextView countInfoTv;
    private TextView scroeTv;
    private TextView countInfoLabelTv;
    private TextView countInfoLine;
    private LinearLayout countScroeLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView runs, because initView and the refresh callback branch on it.
        isStudy = getIntent().getIntExtra("params1", 0);
        setContentView(R.layout.activity_mylog);
        initTitleText("日志");
        initView();
    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.title_title_tv);
        workMorePopLedgeUtil = new WorkMorePopLedgeUtil(mContext);
        workMorePopLedgeUtil.xiugai_tv.setVisibility(View.VISIBLE);
        workMorePopLedgeUtil.fenxiang_tv.setVisibility(View.VISIBLE);

        mLogRecyclerView = (RecyclerView) findViewById(R.id.log_recyclerView);
        mWriteLog = (RelativeLayout) findViewById(R.id.write_log);
        mWriteLog.setOnClickListener(this);
        // Inflated with no parent and only later added to the adapter as a header, so its children
        // are found through mHeadView rather than the activity's findViewById.
        View mHeadView = LayoutInflater.from(this).inflate(R.layout.head_view_mylog, null);
        if (isStudy != 0) {
            // The study header lives in the activity layout itself, unlike the rule header
            // inflated above.
            LinearLayout act_list_headview = (LinearLayout) findViewById(R.id.act_list_headview);
            act_list_headview.setVisibility(View.VISIBLE);

            countInfoTv =  (TextView) findViewById(R.id.act_count_info_tv);
            scroeTv =  (TextView) findViewById(R.id.act_scroe_tv);
            countInfoLabelTv = (TextView) findViewById(R.id.act_count_info_label_tv);
            countInfoLine = (TextView) findViewById(R.id.act_count_info_line_tv);
            countScroeLayout = (LinearLayout) findViewById(R.id.act_count_scroe_layout);
        }


        mLogCountTv = (TextView) mHeadView.findViewById(R.id.daily_numbers_tv);
        mTextCountTv = (TextView) mHeadView.findViewById(R.id.daily_txt_numbers_tv);
        mLastTimeTv = (TextView) mHeadView.findViewById(R.id.daily_dead_line_tv);
        mTvTaskSubmitForm = (TextView) mHeadView.findViewById(R.id.tv_task_submit_form);

        mSubmitDate = (TextView) mHeadView.findViewById(R.id.submit_date);
        mTvSubmitDate = (TextView) mHeadView.findViewById(R.id.tv_submit_date);
        mFinishCountTv = (TextView) mHeadView.findViewById(R.id.finish_count_tv);

        time_layout = (LinearLayout) mHeadView.findViewById(R.id.time_layout);

        onionBaseAdapter = new OnionRecycleAdapter<LogDetailResult>(R.layout.item_mylog, list) {
            @Override
            protected void convert(BaseViewHolder helper, final LogDetailResult item) {
                super.convert(helper, item);
                helper.setText(R.id.textSpeakTime, DateUtil.getLiveStrTime(item.getCommitTime()));
                helper.setText(R.id.log_content_tv, item.getSummary());

                SimpleDraweeView imgSimpleView = (SimpleDraweeView) helper.getView(R.id.log_img);
                // A log reporting pictures but no first image gets getParseFirstImg() called
                // first, so the emptiness check below sees whatever that call leaves in
                // getFirstImg().
                if (item.getPictureCount() > 0 && TextUtils.isEmpty(item.getFirstImg())) {
                    item.getParseFirstImg();
                }
                // Both branches set visibility because rows are recycled; without the GONE branch
                // a reused row could keep the previous log's image.
                if (TextUtils.isEmpty(item.getFirstImg())) {
                    imgSimpleView.setVisibility(View.GONE);
                } else {
                    imgSimpleView.setVisibility(View.VISIBLE);
                    FrecoFactory.getInstance().disPlay(imgSimpleView, item.getFirstImg());
                }

                // An isExpire of 1 hides the marker, and every other value shows it.
                if (item.getIsExpire() == 1) {
                    helper.getView(R.id.iv_is_expire).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.iv_is_expire).setVisibility(View.VISIBLE);
                }

                helper.getView(R.id.btn_xiugai).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Stored before the rule check so the asynchronous getUnSubmitLogDateList
                        // callback can reopen this row.
                        currentLogDetail=item;

                        // Taps are ignored until the rule has arrived, since the mode decides the
                        // path and modifyLogAction reads the rule.
                        if (null == logRuleBean) {
                            return;
                        }
                        if (logRuleBean.getSubmitFormDate() == 0) {//按提交总篇数的提交方式
                            modifyLogAction(item);
                        } else {//自定义日期的日志提交方式
                            if (item.getIsExpire() == 0) {//逾期状态修干之前需要获取有哪些日志没提交
                                // The false argument marks this as the modify path. The answer
                                // arrives in getUnSubmitLogDateList, which then calls
                                // modifyLogAction(currentLogDetail).
                                getPresenter().getAlreadySubmitLog(false);
                            }else {
                                modifyLogAction(item);
                            }
                        }

                    }
                });
                helper.getView(R.id.btn_operate).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // toShare also records this row in currentLogDetail, so shareSuccess marks
                        // the right item.
                        toShare(item);
                        TongjiUtil.tongJiOnEvent(mContext,"id_mylog_more_share");
                    }
                });

            }
        };

        mLogRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        onionBaseAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                TongjiUtil.tongJiOnEvent(mContext,"id_mylog_read");
                // Opens the detail screen with the row's id, title and author. logRuleBean may
                // still be null here if the rule has not loaded.
                LogDetailResult item = (LogDetailResult) onionBaseAdapter.getItem(position);
                Intent intent = new Intent(mContext, LogDetailActivity.class);
                intent.putExtra("logId", item.getIdentification());
                intent.putExtra("logName", item.getTitle());
                intent.putExtra("logUserId", item.getUserId());
                intent.putExtra("logRuleBean", logRuleBean);
                startActivity(intent);
            }
        });
        OpenLoadMoreDefault<LogDetailResult> loadMoreDefault = new OpenLoadMoreDefault(this, list);
        loadMoreDefault.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Each load-more reloads the rule as well as the next page of logs.
                getPresenter().getLogRule();
                getPresenter().getLogList();
            }
        });
        // Assigned before the first getLogList call below, so the presenter's field is already set
        // when that request starts.
        getPresenter().loadMoreDefault = loadMoreDefault;
        onionBaseAdapter.setLoadMoreContainer(loadMoreDefault);
        onionBaseAdapter.openLoadAnimation();
        mLogRecyclerView.setAdapter(onionBaseAdapter);

        // Added after setAdapter, so the rule summary is shown as the list's first, non-log row.
        onionBaseAdapter.addHeaderView(mHeadView);
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                // Resets paging before reloading, so a pull-to-refresh starts again from the first
                // page rather than appending.
                if (getPresenter().loadMoreDefault != null) {
                    getPresenter().loadMoreDefault.refresh();
                }
                getPresenter().getLogRule();
                getPresenter().getLogList();
                if (isStudy != 0) {
                    getPresenter().getNetCourseLearnStatus();
                }
            }
        });
        // The loading view covers only the list fetch made here. The rule and learn-status
        // requests come from onResume, which runs after onCreate.
        DialogManager.getInstance().showNetLoadingView(this);
        getPresenter().getLogList();


        if (isStudy != 0) {
            // Study mode restyles the title bar with a drawable background, white title text, a
            // different back arrow and no bottom line. isBlackFontStatusEnabled switches the
            // status bar font to match.
            LinearLayout title_layout = (LinearLayout) findViewById(R.id.title_root_layout);
            ImageView back_img = (ImageView) findViewById(R.id.title_left_iv);
            findViewById(R.id.bottom_line).setVisibility(View.GONE);
            RelativeLayout title_bar = (RelativeLayout) findViewById(R.id.title_bar);
            title_bar.setBackground(getResources().getDrawable(R.drawable.student_top_shap_bg));
            title_layout.setBackground(getResources().getDrawable(R.drawable.student_top_shap_bg));
            titleTv.setTextColor(getResources().getColor(R.color.white));
            back_img.setImageResource(R.mipmap.back_arrow);
        }
    }


    /**
     * Opens LogEditActivity prefilled with the log's content, word limit, id, date, expiry state
     * and the rule. It dereferences logRuleBean, so each caller must have checked it for null
     * first.
     */
    private void modifyLogAction(LogDetailResult item) {
        Intent intent = new Intent(mContext, LogEditActivity.class);
        intent.putExtra("initcontext", item.getContent());
        intent.putExtra("minWordLimit", item.getMinWordLimit());
        intent.putExtra("logId", item.getIdentification());
        intent.putExtra("logRuleBean", logRuleBean);
        intent.putExtra("logDate", item.getLogDate());
        intent.putExtra("isExpire", item.getIsExpire());
        // Only date mode passes a date list. For a row with isExpire 0, the row's own date is
        // added so the editor can offer it. The contains check stops the same date being added
        // twice on repeated taps.
        if (logRuleBean.getSubmitFormDate() == 1) {
            if (item.getIsExpire() == 0) {//逾期状态修干时 的日期也在未完成日期列表中
                if (!unSubmitList.contains(item.getLogDate())) {
                    unSubmitList.add(item.getLogDate());
                    // The cast requires StrUtils.sortDateListForStringDate to return an ArrayList;
                    // any other List type throws ClassCastException here.
                    unSubmitList = (ArrayList<String>) StrUtils.sortDateListForStringDate(unSubmitList);
                }
            }

            intent.putStringArrayListExtra("unSubmitList", unSubmitList);
        }
        startActivity(intent);
        TongjiUtil.tongJiOnEvent(mContext,"id_mylog_more_modify");

    }

    //    getAlreadySubmitLog 回调

    public void getUnSubmitLogDateList(List<String> submitigsList, boolean isCreateLog) {

        // Cleared first, so a call with a null rule leaves an empty list and opens nothing.
        unSubmitList.clear();

        String currentDate = StrUtils.getCurrentDate();

        if (null != logRuleBean) {

            // A null answer from the presenter counts as "nothing submitted yet".
            if (submitigsList == null) {
                submitigsList = new ArrayList<>();
            }

            List<String> dates = logRuleBean.getDates();

            // Keeps rule dates that are neither submitted nor rejected by the compareDate test,
            // which is the same -1 test onClick applies to the begin date. Example: dates [D1, D2,
            // D3] with D2 submitted, and only D3 giving -1, leaves [D1].
            for (String date : dates) {
                if (!submitigsList.contains(date)) {
                    if (-1 != StrUtils.compareDate(currentDate, date)) {
                        unSubmitList.add(date);
                    }
                }
            }

            // The modify path continues even when no open dates remain, because modifyLogAction
            // adds the row's own date when needed.
            if (!isCreateLog) {
                modifyLogAction(currentLogDetail);
                return;
            }

            // On the create path there is nothing to write when every date is done or not yet
            // reachable, so the user gets a toast instead of the editor.
            if (unSubmitList.size() == 0) {
                showToast("您没有未完成的日志");
                return;
            }

            // A new log starts from the rule's outline text and carries the open dates for the
            // editor.
            Intent intent = new Intent(this, LogEditActivity.class);
            intent.putExtra("initcontext", logRuleBean.getOutline());
            intent.putExtra("minWordLimit", logRuleBean.getMinWordLimit());
            intent.putStringArrayListExtra("unSubmitList", unSubmitList);
            intent.putExtra("logRuleBean", logRuleBean);
            startActivity(intent);
        }
    }

    /**
     * Presenter callback for getNetCourseLearnStatus; requested only in study mode.
     */
    public void onLearnStatusSuccessed(StudyStatisticsBean bean) {
        setHeadView(bean);
    }

    /**
     * 初始化学习统计数据
     *
     * @param bean
     */
    private void setHeadView(StudyStatisticsBean bean) {
        // Assessed items (flag 1) get a title carrying the set grade, a score line and the extra
        // label and divider views. Otherwise only the count text is coloured, and the plain item
        // name becomes the title at the end.
        if (bean != null) {
            int assessFlag = bean.getAssessFlag();
            String title = bean.getItemName();
            if (assessFlag == 1) {
                title = getResources().getString(R.string.activity_task_list_title_text, title, "" + bean.getItemSetGrade());
                titleTv.setText(title);
                String infoText = getResources().getString(R.string.face_activity_task_info, bean.getFinishCount(), bean.getTotalCount());
                if (!TextUtils.isEmpty(infoText)) {
                    // Colours everything before the first "/", so in a text like "3/10" only the
                    // finished count 3 is highlighted.
                    int endIndex = infoText.indexOf("/");
                    countInfoTv.setText(StrUtils.setSpannaalTextColor(infoText, 0, endIndex, R.color.course_compelete_rate_color));
                }

                String socreText = getResources().getString(R.string.activity_task_list_scroe_text, "" + bean.getItemGrade());
                if (!TextUtils.isEmpty(socreText)) {
                    // Colours all but the final character, leaving a trailing unit character
                    // uncoloured.
                    scroeTv.setText(StrUtils.setSpannaalTextColor(socreText, 0, socreText.length() - 1, R.color.course_compelete_rate_color));
                }
                countInfoLabelTv.setVisibility(View.VISIBLE);
                countInfoLine.setVisibility(View.VISIBLE);
                countScroeLayout.setVisibility(View.VISIBLE);
            } else {
                String infoText = getResources().getString(R.string.face_activity_task_unassess_info, bean.getFinishCount(), bean.getTotalCount());
                if (!TextUtils.isEmpty(infoText)) {
                    // Colours only the part between ":" and "/". For a string like "Done:3/10",
                    // startIndex + 1 is 5 and endIndex is 6, so only 3 is coloured.
                    int startIndex = infoText.indexOf(":");
                    int endIndex = infoText.indexOf("/");
                    countInfoTv.setText(StrUtils.setSpannaalTextColor(infoText, startIndex + 1, endIndex, R.color.course_compelete_rate_color));
                }
            }
            titleTv.setText(title);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads only when refreshList was raised. The rule reloads on every resume, so
        // the header counts update after returning from the editor.
        if (refreshList) {
            getPresenter().getLogList();
            refreshList = false;
        }
        getPresenter().getLogRule();
        if (isStudy != 0) {
            getPresenter().getNetCourseLearnStatus();
        }
    }

    private void toShare(final LogDetailResult logDetailResult) {

        // Remembered so shareSuccess can flag this item as shared once the presenter reports
        // success.
        currentLogDetail=logDetailResult;

        CustomDialog mDialog = new CustomDialog(mContext);
        mDialog.setModel(2);
        mDialog.setTitle("温馨提示");
        mDialog.setContextGravityLeft();
        if (logDetailResult.getShared() == 0) {
            mDialog.setMessage("分享到师训宝同学圈，其他学员也能看到这篇日志");
        } else {
            mDialog.setMessage("分享到师训宝同学圈，其他学员也能看到这篇日志");
        }
        mDialog.setLeftBtnListener("取消", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button v, CustomDialog dialog) {
                TongjiUtil.tongJiOnEvent(mContext,"id_logshare_cancel");
            }
        });
        mDialog.setRightBtnListener("分享", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button v, CustomDialog dialog) {
                // The loading view shown here is left for the presenter's result handling to
                // dismiss; shareLog is asked to share by the log's id.
                DialogManager.getInstance().showNetLoadingView(mContext, "正在分享日志...");
                getPresenter().shareLog(logDetailResult.getIdentification());
                TongjiUtil.tongJiOnEvent(mContext,"id_logshare_sure");
            }
        });
        mDialog.show();
        TongjiUtil.tongJiOnEvent(mContext,"id_log_share");
    }

    /**
     * Ends the pull-to-refresh animation and redraws rows. It does not alter list, so the data
     * must already be in place.
     */
    public void updateList() {
        mPtrFrame.refreshComplete();
        onionBaseAdapter.notifyDataSetChanged();
    }

    public void setLogRule(LogRuleBean logRuleBean) {
        // Stored before any view work, so taps made after this call see the new rule.
        this.logRuleBean = logRuleBean;
        // Reaching the minimum switches label and colour. Example: 3 finished with a minimum of 5
        // shows "未完成：3/5" in the second colour; 5 of 5 shows "已完成：5/5".
        if (logRuleBean.getFinishedLogCount() >= logRuleBean.getMinCountLimit()) {
            mFinishCountTv.setTextColor(getResources().getColor(R.color.open_color));
            mFinishCountTv.setText("已完成：" + logRuleBean.getFinishedLogCount() + "/" + logRuleBean.getMinCountLimit());
        } else {
            mFinishCountTv.setTextColor(getResources().getColor(R.color.holo_red_light_other));
            mFinishCountTv.setText("未完成：" + logRuleBean.getFinishedLogCount() + "/" + logRuleBean.getMinCountLimit());
        }
        // A word limit of 0 is shown as "无" instead of "每篇0字".
        mTextCountTv.setText(0 == logRuleBean.getMinWordLimit() ? "无" : "每篇" + logRuleBean.getMinWordLimit() + "字");
        StringBuilder stringBuilder = new StringBuilder();
        // An empty end date is shown as an open-ended range ending in "永久".
        if (TextUtils.isEmpty(logRuleBean.getEndDate())) {
            stringBuilder.append(logRuleBean.getBeginDate()).append("～").append("永久");
        } else {
            stringBuilder.append(logRuleBean.getBeginDate()).append("～").append(logRuleBean.getEndDate());
        }
        mLastTimeTv.setText(stringBuilder.toString());

        mTvTaskSubmitForm.setText(mTaskSubmitList.get(logRuleBean.getSubmitFormDate()));


        // Count mode hides both date rows and highlights only the minimum count. "至少完成 " is 5
        // characters long, so a minimum of 12 gets bold colour on characters 5 to 6.
        if (logRuleBean.getSubmitFormDate() == 0) {//按篇数
            mTvSubmitDate.setVisibility(View.GONE);
            mTvSubmitDate.setText("");

            mSubmitDate.setVisibility(View.GONE);

            String minCounttLimtStr = String.valueOf(logRuleBean.getMinCountLimit());
            String preStr = "至少完成 ";
            String afterStr = " 篇日志";

            String minCounttLimtStrText = preStr + logRuleBean.getMinCountLimit() + afterStr;
            SpannableStringBuilder spans = new SpannableStringBuilder(minCounttLimtStrText);
            spans.setSpan(new ForegroundColorSpan(Color.parseColor("#FD7E23")), preStr.length(), preStr.length() + minCounttLimtStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spans.setSpan(new StyleSpan(Typeface.BOLD), preStr.length(), preStr.length() + minCounttLimtStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mLogCountTv.setText(spans);

        } else {
            // Dates are joined with commas and no trailing comma. With a null or empty date list,
            // the row keeps whatever text it had before.
            if (logRuleBean.getDates() != null && logRuleBean.getDates().size() > 0) {
                StringBuilder stringBuilder1 = new StringBuilder();

                for (int i = 0; i < logRuleBean.getDates().size(); i++) {
                    if (i == logRuleBean.getDates().size() - 1) {
                        stringBuilder1.append(logRuleBean.getDates().get(i));
                    } else {
                        stringBuilder1.append(logRuleBean.getDates().get(i)).append(",");
                    }
                }

                mTvSubmitDate.setText(stringBuilder1.toString());
            }

            mTvSubmitDate.setVisibility(View.VISIBLE);
            mSubmitDate.setVisibility(View.VISIBLE);

            // Two numbers are highlighted. With 1 per day and 20 in total, the text is "任务期内每日提交 1
            // 篇 共 20 篇". The prefix is 9 characters, so the first span is [9,10); " 篇 共 " adds 5,
            // so the second span is [15,17).
            String everydaySubmitNumStr = String.valueOf(logRuleBean.getEverydaySubmitNum());
            String minCounttStrLimtStr = String.valueOf(logRuleBean.getMinCountLimit());
            String countPreStr = "任务期内每日提交 ";


            String index1 = " 篇 共 ";
            String index2 = " 篇";

            String minCounttLimtStrText = countPreStr + everydaySubmitNumStr + index1 + minCounttStrLimtStr + index2;
            SpannableStringBuilder spans1 = new SpannableStringBuilder(minCounttLimtStrText);
            spans1.setSpan(new ForegroundColorSpan(Color.parseColor("#FD7E23")), countPreStr.length(), countPreStr.length() + everydaySubmitNumStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spans1.setSpan(new ForegroundColorSpan(Color.parseColor("#FD7E23")), countPreStr.length() + everydaySubmitNumStr.length() + index1.length(), countPreStr.length() + everydaySubmitNumStr.length() + index1.length() + minCounttStrLimtStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spans1.setSpan(new StyleSpan(Typeface.BOLD), countPreStr.length(), countPreStr.length() + everydaySubmitNumStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spans1.setSpan(new StyleSpan(Typeface.BOLD), countPreStr.length() + everydaySubmitNumStr.length() + index1.length(), countPreStr.length() + everydaySubmitNumStr.length() + index1.length() + minCounttStrLimtStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            mLogCountTv.setText(spans1);


        }

        // The write button is shown only after a rule has been applied.
        if (null != logRuleBean) {
            mWriteLog.setVisibility(View.VISIBLE);
        }

    }

    private void writeLogAction() {
        if (null != logRuleBean) {
            // Date mode first needs the submitted dates. The true argument makes
            // getUnSubmitLogDateList open the editor for a new log or show a toast.
            if (logRuleBean.getSubmitFormDate() == 1) {
                getPresenter().getAlreadySubmitLog(true);
            } else {

                // Count mode opens the editor directly with the outline, the word limit and the
                // rule.
                Intent intent = new Intent(this, LogEditActivity.class);
                intent.putExtra("initcontext", logRuleBean.getOutline());
                intent.putExtra("minWordLimit", logRuleBean.getMinWordLimit());
                intent.putExtra("logRuleBean", logRuleBean);
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(this, LogEditActivity.class);
            startActivity(intent);
        }

        TongjiUtil.tongJiOnEvent(mContext,"id_write_log");

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.write_log) {
            // Taps are ignored until the rule has loaded. When compareDate of today against the
            // begin date returns -1, the task counts as not started.
            if (null != logRuleBean) {

                String currentDate = StrUtils.getCurrentDate();

                if (-1 != StrUtils.compareDate(currentDate, logRuleBean.getBeginDate())) {

                    writeLogAction();

                } else {
                    showToast("日志任务未开始");
                }
            }
        }
    }

    public void shareSuccess(LogDetailResult logDetailResult) {
        ToastUtils.show(mContext, "日志分享成功");
        // Updates only the in-memory row. No adapter refresh is triggered here, so the change
        // shows when that row is next bound.
        if(null!=currentLogDetail){
            currentLogDetail.setShared(1);
        }
    }

    @Override
    protected boolean isBlackFontStatusEnabled() {
        // Dark status bar icons outside study mode. Study mode's restyled title bar takes light
        // ones.
        return isStudy == 0 ? true : false;
    }

    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }
}
