/*
 * Shows a paged list of sign-in records for one user, with a header summing up task progress, and
 * for check-in records a per-row leave button. Intent extras choose the record kind and the user.
 * initView hands the load-more helper to the presenter, builds the adapter and starts both the
 * list request and the statistics request, whose results come back through updateList and
 * onLearnStatusSuccessed. The list field is shared by the load-more helper, the adapter and
 * MyHandler. Tapping a leave button stores the row in mCurrentPosition and opens the leave form; a
 * return with result 401 posts a delayed message that patches that row's leave state in place,
 * with no reload.
 */
package com.open.face2facecommon.sign;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chenenyu.router.Router;
import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.base.BaseActivity;
import com.renlarel.base.BaseApplication;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreDefaultFooterRecyclerView;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.Config;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.renlarel.utils.StrUtils;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facecommon.R;
import com.open.face2facecommon.factory.StudyStatisticsBean;
import com.open.face2facecommon.factory.leave.LeaveBean;
import com.open.face2facecommon.factory.sign.SignResponse;
import com.open.face2facecommon.factory.sign.SignTagBean;
import com.open.face2facecommon.factory.studysituation.ActivityItemType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@RequiresPresenter(StudytSignRecordPresenter.class)
public class StudySignRecoderActivity extends BaseActivity<StudytSignRecordPresenter>
{
    /**
     * Both overrides return false, so system-bar fitting and dark status-bar text stay off;
     * initSystemBar handles the title bar instead.
     */
    @Override protected boolean isFitSystemEnabled() {
        return false;
    }

    @Override protected boolean isBlackFontStatusEnabled() {
        return false;
    }
    /*RecyclerView and adapter*/
    RecyclerView recyclerView;
    private View headView;
    private RelativeLayout titleLayout;
    /**
     * Renders list, and has headView added as its one header, so adapter positions run one ahead
     * of list indices.
     */
    OnionRecycleAdapter<SignResponse> adapter;
    private ActivityItemType itemType;
    private TextView titleTv;
    private TextView countInfoTv;
    private TextView scroeTv;
    private TextView countInfoLabelTv;
    private TextView countInfoLine;
    private LinearLayout countScroeLayout;
    /**
     * User id sent with every list page and every statistics request; stays null when the intent
     * has no extras.
     */
    private String mUserId;
    /**
     * True selects the check-in task list and the leave-aware row layout; false selects the live
     * sign list and simpler rows. It defaults to true when there are no extras.
     */
    private boolean isSign = true;
    /**
     * Message code for the delayed leave-result update that MyHandler handles.
     */
    private static final int UPDATE_STATUE_CHANGE = 20;
    /**
     * Request code for the leave form; onActivityResult acts only on this code paired with result
     * 401.
     */
    private static final int REQUEST_CREATE = 600;
    //点击去请假的位置
    private int mCurrentPosition = -1;

    /**
     * Leave returned by the form, or null when it returned no data, in which case the row falls
     * back to CHECKING.
     */
    private LeaveBean mLeaveBean;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, which at once uses isSign, itemType and mUserId to send the
        // first requests.
        getIntentData();
        setContentView(R.layout.activity_study_sign_recoder);
        initTitle("签到记录");
        initView();
    }

    private void getIntentData() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            itemType = (ActivityItemType) bundle.getSerializable("params2");
            // Precondition: when extras exist, params2 must hold an ActivityItemType, because its
            // itemType is read here. Any value other than "SIGN" switches to live sign mode.
            if ("SIGN".equals(itemType.itemType)) {
                isSign = true;
            } else {
                isSign = false;
            }
            mUserId = bundle.getString("params3");
        }
    }

    /**
     * Backing data for the rows; indices here leave out the header view.
     */
    ArrayList<SignResponse> list = new ArrayList<>();

    private void initView() {
        titleLayout = (RelativeLayout) findViewById(R.id.act_list_title_layout);
        ImageView backIv = (ImageView) findViewById(R.id.toggle_iv);
        titleTv = (TextView) findViewById(R.id.title_tv);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initSystemBar();
        // The header must be inflated here, before addHeaderView further down uses it.
        initHeadView();
        //加载更多
        OpenLoadMoreDefault olmd = new OpenLoadMoreDefault<SignResponse>(this, list);
        olmd.setLoadMoreHandler(new LoadMoreHandler() {
            @Override public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Every page request reuses mUserId and isSign; it is skipped once the activity is
                // finishing.
                if (!isFinishing())
                    getPresenter().getList(mUserId, isSign);
            }
        });
        // Must be set before any getList call, since getList reads this helper's pagerAble and the
        // presenter's callbacks feed pages into it.
        getPresenter().loadMoreDefault = olmd;
        ((LoadMoreDefaultFooterRecyclerView) olmd.getFooterView()).setEmptyMessage("暂时没有数据哦~");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                // Pull-to-refresh first resets the helper's paging, then requests the list again
                // and reloads the header statistics.
                getPresenter().loadMoreDefault.refresh();
                getPresenter().getList(mUserId, isSign);
                //更新头布局
                if (itemType != null) {
                    getPresenter().getNetCourseLearnStatus(itemType.itemType, mUserId);
                }
            }
        });
        adapter = new OnionRecycleAdapter<SignResponse>(R.layout.item_signletter, list) {
            // Row rendering splits on isSign: check-in rows weigh the task status, leave status
            // and app type, while live sign rows only show signed or not signed.
            @Override protected void convert(final BaseViewHolder helper, SignResponse signResponse) {
                TextView tv_type = (TextView) helper.getView(R.id.studen_sign_type_tv);
                TextView tv_status = (TextView) helper.getView(R.id.tv_status);
                TextView tv_date = (TextView) helper.getView(R.id.tv_date);
                TextView tv_type_status = (TextView) helper.getView(R.id.tv_type);
                TextView signTimeTv = (TextView) helper.getView(R.id.tv_time);
                if (isSign) {
                    tv_date.setText(signResponse.getSignDate());
                    // An empty label from Config.getSignType hides the type view instead of
                    // leaving an empty box.
                    String statusType = Config.getSignType(signResponse.getSignType());
                    if (!TextUtils.isEmpty(statusType)) {
                        tv_type.setText(statusType);
                        tv_type.setVisibility(View.VISIBLE);
                    } else {
                        tv_type.setVisibility(View.GONE);
                    }
                    List<SignTagBean> userSignTagList = signResponse.getUserSignTagList();
                    // Tag labels join in list order, so comeLate then leaveEarly gives "(迟到)(早退)";
                    // unknown tags add nothing, and a null or empty tag list clears the view.
                    String statuType = "";
                    if (userSignTagList != null && !userSignTagList.isEmpty()) {
                        for (SignTagBean bean : userSignTagList) {
                            if ("comeLate".equals(bean.getSignTag())) {
                                statuType = statuType + "(迟到)";
                            } else if ("leaveEarly".equals(bean.getSignTag())) {
                                statuType = statuType + "(早退)";
                            } else if ("absence".equals(bean.getSignTag())) {
                                statuType = statuType + "(已请假)";
                            } else if ("cheat".equals(bean.getSignTag())) {
                                statuType = statuType + "(作弊)";
                            }
                        }
                        tv_status.setText(statuType);
                    } else {
                        tv_status.setText("");
                    }
                    // Background and listener are reset on every bind, because recycled holders
                    // may still carry goLeave's styling and click handler from another row.
                    tv_type_status.setBackgroundResource(0);
                    tv_type_status.setOnClickListener(null);
                    //设置签到状态
                    String askForLeaveStatus = signResponse.getAskForLeaveStatus();
                    String taskStatus = signResponse.getTaskStatus();
                    // A waiting task in the student app shows a not-started note and offers leave;
                    // other apps show not started unless a leave is pending or approved.
                    if ("waiting".equals(taskStatus)) {
                        //本次签到还未开始哦！
                        if (BaseApplication.getInstance().getAppSettingOption().isStudentApp()) {
                            signTimeTv.setText("本次签到还未开始哦！");
                            // Flag 0 means no leave was requested, so the leave button shows;
                            // otherwise the status code picks the label, and FAILURE or BACKOUT
                            // offer the button again.
                            if (signResponse.getAskForLeaveFlag() == 0) {
                                goLeave(helper, tv_type_status, signResponse);
                            } else {
                                //CHECKING-请假待审核; SUCCESS-请假通过; FAILURE-请假未通过; BACKOUT-已撤销
                                if ("CHECKING".equals(askForLeaveStatus)) {
                                    //显示请假信息
                                    tv_type_status.setText("请假待审核");
                                    tv_type_status.setTextColor(mContext.getResources().getColor(R.color.text_qingjia_color));
                                } else if ("SUCCESS".equals(askForLeaveStatus)) {
                                    //显示请假信息
                                    tv_type_status.setText("已请假");
                                    tv_type_status.setTextColor(mContext.getResources().getColor(R.color.text_qingjia_color));
                                } else if ("FAILURE".equals(askForLeaveStatus)) {
                                    goLeave(helper, tv_type_status, signResponse);
                                } else if ("BACKOUT".equals(askForLeaveStatus)) {
                                    goLeave(helper, tv_type_status, signResponse);
                                }
                            }
                        } else {
                            // Outside the student app, leave info shows only when the flag is
                            // exactly 1; every other case, including a failed leave, reads as not
                            // started.
                            if (signResponse.getAskForLeaveFlag() == 1) {
                                if ("CHECKING".equals(askForLeaveStatus)) {
                                    //显示请假信息
                                    tv_type_status.setText("请假待审核");
                                    tv_type_status.setTextColor(mContext.getResources().getColor(R.color.text_qingjia_color));
                                } else if ("SUCCESS".equals(askForLeaveStatus)) {
                                    //显示请假信息
                                    tv_type_status.setText("已请假");
                                    tv_type_status.setTextColor(mContext.getResources().getColor(R.color.text_qingjia_color));
                                } else {
                                    tv_type_status.setText("未开始");
                                    tv_type_status.setTextColor(mContext.getResources().getColor(R.color.text_9));
                                }
                            } else {
                                tv_type_status.setText("未开始");
                                tv_type_status.setTextColor(mContext.getResources().getColor(R.color.text_9));
                            }
                        }
                    } else if ("inprogress".equals(taskStatus)) {
                        if (signResponse.getAskForLeaveFlag() == 0) {
                            setStateView(signResponse, tv_type_status, signTimeTv);
                        } else {
                            //CHECKING-请假待审核; SUCCESS-请假通过; FAILURE-请假未通过; BACKOUT-已撤销
                            if ("CHECKING".equals(askForLeaveStatus)) {
                                //显示请假信息
                                tv_type_status.setText("请假待审核");
                                tv_type_status.setTextColor(mContext.getResources().getColor(R.color.text_qingjia_color));
                            } else if ("SUCCESS".equals(askForLeaveStatus)) {
                                //显示请假信息
                                tv_type_status.setText("已请假");
                                tv_type_status.setTextColor(mContext.getResources().getColor(R.color.text_qingjia_color));
                            } else if ("FAILURE".equals(askForLeaveStatus)) {
                                setStateView(signResponse, tv_type_status, signTimeTv);
                            } else if ("BACKOUT".equals(askForLeaveStatus)) {
                                setStateView(signResponse, tv_type_status, signTimeTv);
                            }
                        }
                    } else if ("finished".equals(taskStatus)) {
                        if (signResponse.getAskForLeaveFlag() == 0) {
                            setStateView(signResponse, tv_type_status, signTimeTv);
                        } else {
                            //CHECKING-请假待审核; SUCCESS-请假通过; FAILURE-请假未通过; BACKOUT-已撤销
                            if ("CHECKING".equals(askForLeaveStatus)) {
                                //显示请假信息
                                tv_type_status.setText("请假待审核");
                                tv_type_status.setTextColor(mContext.getResources().getColor(R.color.text_qingjia_color));
                            } else if ("SUCCESS".equals(askForLeaveStatus)) {
                                //显示请假信息
                                tv_type_status.setText("已请假");
                                tv_type_status.setTextColor(mContext.getResources().getColor(R.color.text_qingjia_color));
                            } else if ("FAILURE".equals(askForLeaveStatus)) {
                                setStateView(signResponse, tv_type_status, signTimeTv);
                            } else if ("BACKOUT".equals(askForLeaveStatus)) {
                                setStateView(signResponse, tv_type_status, signTimeTv);
                            }
                        }
                    }
                } else {
                    // Live sign rows: a blank signTime means not signed.
                    tv_type.setVisibility(View.GONE);
                    tv_date.setText("签到日期：");
                    if (TextUtils.isEmpty(signResponse.signTime)) {
                        tv_type_status.setText("未签到");
                        tv_type_status.setTextColor(mContext.getResources().getColor(R.color.txt_pink));
                        // Not signed shows the date part of the end time; signed shows the date
                        // part of the sign time.
                        tv_status.setText(checkTime(signResponse.getEndTime(), 0));
                    } else {
                        tv_type_status.setText("已签到");
                        tv_type_status.setTextColor(mContext.getResources().getColor(R.color.txt_blue));
                        tv_status.setText(checkTime(signResponse.getSignTime(), 0));
                    }
                    // Shows only the time parts of start and end, joined by a dash.
                    signTimeTv.setText("签到时间：" + checkTime(signResponse.getStartTime(), 1) + "-" + checkTime(signResponse.getEndTime(), 1));
                }
            }

            // Splits on spaces and returns the token at index type, so for "D T" type 0 gives D
            // and type 1 gives T. Null or empty input is returned as is, and so is a value with no
            // space.
            private String checkTime(String time, int type) {
                if (TextUtils.isEmpty(time)) return time;
                String[] split = time.split(" ");
                if (split.length > 1) {
                    return split[type];
                } else {
                    return time;
                }
            }
        }.setLoadMoreContainer(olmd);
        adapter.openLoadAnimation();
        adapter.addHeaderView(headView);
        recyclerView.setAdapter(adapter);
        // auto refresh
        DialogManager.getInstance().showNetLoadingView(mContext);
        if (itemType != null) {
            // Statistics are requested only when itemType is known; the list is always requested.
            getPresenter().getNetCourseLearnStatus(itemType.itemType, mUserId);
        }
        getPresenter().getList(mUserId, isSign);
    }

    /**
     * Only the status "undo" counts as not signed (pink text); any other status counts as signed
     * and shows the user's sign time.
     */
    private void setStateView(SignResponse signResponse, TextView tv_type_status, TextView signTimeTv) {
        if ("undo".equals(signResponse.getSignStatus())) {
            tv_type_status.setText("未签到");
            signTimeTv.setText("您还没有签到哦！");
            tv_type_status.setTextColor(mContext.getResources().getColor(R.color.txt_pink));
        } else {
            tv_type_status.setText("已签到");
            signTimeTv.setText("签到时间:"+signResponse.getUserSignTime());
            tv_type_status.setTextColor(mContext.getResources().getColor(R.color.txt_blue));
        }
    }

    /**
     * Turns the status view into a "go to leave" button. A click records the row's list index and
     * opens the leave form, filled from the row's date and times, for a result.
     */
    private void goLeave(final BaseViewHolder helper, TextView tv_type_status, final SignResponse signResponse) {
        tv_type_status.setText("去请假");
        tv_type_status.setTextColor(getResources().getColor(R.color.main_color));
        tv_type_status.setBackgroundResource(R.drawable.leave_go_shap_bg);
        tv_type_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TongjiUtil.tongJiOnEvent(BaseApplication.getInstance().getApplicationContext(), "id_signList_sign_leave_click");
                //做请假操作
                //转换为数据列表中的下标（去掉头布局）
                mCurrentPosition = helper.getLayoutPosition() - adapter.getHeaderLayoutCount();
                LogUtil.i("StudySignRecoderActivity", "StudySignRecoderActivity mCurrentPosition = " + mCurrentPosition);
                LeaveBean leaveBean = new LeaveBean();
                // The sign date is used as both start and end, so the leave covers one day within
                // that sign's time window.
                leaveBean.setBeginDate(signResponse.getSignDate());
                leaveBean.setEndDate(signResponse.getSignDate());
                leaveBean.setBeginTime(signResponse.getBeginTime());
                leaveBean.setEndTime(signResponse.getEndTime());
                //标记为签到发起的请假
                leaveBean.setIsSignInto(1);
                Bundle bundle = new Bundle();
                bundle.putSerializable("params1", leaveBean);
                // Started with REQUEST_CREATE so onActivityResult can tell this result apart.
                Router.build("createLeaveActivity").with(bundle)
                        .requestCode(REQUEST_CREATE).go(StudySignRecoderActivity.this);
            }
        });
    }

    /**
     * Inflated with no parent so it can be attached later as the adapter's header.
     */
    private void initHeadView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        headView = inflater.inflate(R.layout.activity_list_headview, null);
        countInfoTv = (TextView) headView.findViewById(R.id.act_count_info_tv);
        scroeTv = (TextView) headView.findViewById(R.id.act_scroe_tv);
        countInfoLabelTv = (TextView) headView.findViewById(R.id.act_count_info_label_tv);
        countInfoLine = (TextView) headView.findViewById(R.id.act_count_info_line_tv);
        countScroeLayout = (LinearLayout) headView.findViewById(R.id.act_count_scroe_layout);
    }

    /**
     * Called by the presenter when the statistics request succeeds.
     */
    public void onLearnStatusSuccessed(StudyStatisticsBean bean) {
        setHeadView(bean);
    }

    /**
     * A null bean leaves the header unchanged. Assessed items (flag 1) get the set grade in the
     * title, highlighted count and score texts, and the extra views shown; other items only get a
     * count text.
     */
    private void setHeadView(StudyStatisticsBean bean) {
        if (bean != null) {
            int assessFlag = bean.getAssessFlag();
            String titleName = bean.getItemName();
            if (assessFlag == 1) {
                //考核
                titleName = getResources().getString(R.string.activity_task_list_title_text, bean.getItemName(), bean.getItemSetGrade() + "");
                titleTv.setText(titleName);
                String info = getResources().getString(R.string.face_activity_task_info, bean.getFinishCount(), bean.getTotalCount());
                if (!TextUtils.isEmpty(info)) {
                    int startIndex = info.indexOf("/");
                    // Highlights the text from the start up to the first "/", which is the
                    // finished count.
                    countInfoTv.setText(StrUtils.setSpannaalTextColor(info, 0, startIndex, R.color.course_compelete_rate_color));
                }
                String scroeInfo = getResources().getString(R.string.activity_task_list_scroe_text, bean.getItemGrade() + "");
                if (!TextUtils.isEmpty(scroeInfo)) {
                    // Everything but the last character is highlighted.
                    int endIndex = scroeInfo.length() - 1;
                    scroeTv.setText(StrUtils.setSpannaalTextColor(scroeInfo, 0, endIndex, R.color.course_compelete_rate_color));
                }
                countInfoLabelTv.setVisibility(View.VISIBLE);
                countInfoLine.setVisibility(View.VISIBLE);
                countScroeLayout.setVisibility(View.VISIBLE);
            } else {
                //非考核
                String info = getResources().getString(R.string.face_activity_task_unassess_info, bean.getFinishCount(), bean.getTotalCount());
                if (!TextUtils.isEmpty(info)) {
                    // Highlights between the first ":" and the first "/"; if info were
                    // "Done:3/10", start is 5 and end is 6, so only "3" is colored.
                    int startIndex = info.indexOf(":") + 1;
                    int endIndex = info.indexOf("/");
                    countInfoTv.setText(StrUtils.setSpannaalTextColor(info, startIndex, endIndex, R.color.course_compelete_rate_color));
                }
            }
            // For assessed items this sets the same formatted title again; otherwise it sets the
            // plain item name.
            titleTv.setText(titleName);
        }
    }

    /**
     * Called after each page arrives: ends the pull-to-refresh state and redraws the whole list.
     */
    public void updateList() {
        mPtrFrame.refreshComplete();
        adapter.notifyDataSetChanged();
    }

    /**
     * 初始化系统bar
     */
    private void initSystemBar() {
        mImmersionBar.titleBar(titleLayout).init();
    }

    public void updateForResult() {
        Message message = new Message();
        message.what = UPDATE_STATUE_CHANGE;
        // Posts the row patch 100 ms later through MyHandler rather than running it now.
        mHandler.sendMessageDelayed(message, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i("StudySignRecoderActivity", "StudySignRecoderActivity onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
        // Only this request code with result code 401 counts as a leave submitted; any other
        // result is ignored.
        if (requestCode == REQUEST_CREATE && resultCode == 401) {
            //更新数据
            mLeaveBean = null;
            if (data != null) {
                mLeaveBean = (LeaveBean) data.getSerializableExtra("params1");
            }
            updateForResult();
        }
    }

    /**
     * Static and holding only a weak reference, so a pending message does not keep the activity
     * alive; if the activity is gone, the message is dropped.
     */
    static class MyHandler extends Handler {
        WeakReference weakReference;

        public MyHandler(StudySignRecoderActivity activity) {
            weakReference = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_STATUE_CHANGE:
                    StudySignRecoderActivity activity = (StudySignRecoderActivity) weakReference.get();
                    if (activity != null) {
                        // Acts only if the stored index still points into the list; a list that
                        // shrank, or an index still at -1, skips the update.
                        if (activity.list != null && !activity.list.isEmpty() && activity.mCurrentPosition >= 0 && activity.list.size() > activity.mCurrentPosition) {
                            int headerLayoutCount = activity.adapter.getHeaderLayoutCount();
                            SignResponse signResponse = activity.list.get(activity.mCurrentPosition);
                            // Marks the row as having a leave, takes its status from the returned
                            // bean or CHECKING, then refreshes just that row at list index plus
                            // header count.
                            signResponse.setAskForLeaveFlag(1);
                            if (activity.mLeaveBean != null) {
                                signResponse.setAskForLeaveStatus(activity.mLeaveBean.getAskForLeaveStatus());
                            } else {
                                signResponse.setAskForLeaveStatus("CHECKING");
                            }
                            activity.adapter.notifyItemChanged(activity.mCurrentPosition + headerLayoutCount);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Created with the activity instance, so queued messages reach this activity only while the
     * weak reference holds it.
     */
    private MyHandler mHandler = new MyHandler(this);
}
