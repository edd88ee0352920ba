/*
 * Shows the online-course tab: a role-dependent list of required and optional courses, plus, for
 * students, a header summarising learning progress and targets. newInstance stores the starting
 * statistics in the arguments, onCreate reads them back, and onActivityCreated decides the role
 * and builds the list before starting a refresh. Each refresh asks the presenter for learning
 * status and for the required list. The required list rebuilds the shared row list; for students
 * it then triggers the optional request, whose result is appended. An add-course event on the bus
 * starts another refresh.
 */
package com.open.face2facecommon.resource;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chenenyu.router.Router;
import com.renlarel.base.BaseApplication;
import com.renlarel.base.BaseFragment;
import com.renlarel.base.MethodProvider;
import com.renlarel.common.view.recyclerview.BaseMultiItemQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.helper.SpannableHelper;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.StrUtils;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facecommon.R;
import com.open.face2facecommon.course.NetCourseDetailActivity;
import com.open.face2facecommon.factory.StudyStatisticsBean;
import com.open.face2facecommon.factory.eventbus.AddNetCourseBus;
import com.open.face2facecommon.factory.resource.NetCourseBean;
import com.open.face2facecommon.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 *@description: 网络课程
 */
@RequiresPresenter(NetCoursePresenter.class)
public class NetCourseFragment extends BaseFragment<NetCoursePresenter> {

    private RecyclerView recyclerView;
    private static final String ARG_PARAM1 = "param1";
    /**
     * Set from the app settings in onActivityCreated before the adapter is built. It decides which
     * item types the adapter registers, which rows are added and whether the rule header is shown.
     */
    private boolean isStudent;
    /**
     * Learning statistics, first from the fragment arguments and then replaced by each
     * onLearnStatusSuccessed. setRequiredData, onOptionalSucceed and the title rows read it when
     * they bind.
     */
    StudyStatisticsBean netCourseLearnStatusBean;
    /**
     * True when the last required list had entries; combined with a zero required hour target it
     * shows the hint on the required title row.
     */
    private boolean requestCourseNotEmpty;
    /**
     * Size of the last optional list, 0 when it was empty; it decides whether the student optional
     * title row shows learned hours and the cancel link.
     */
    private int optionalCourseCount;
    /**
     * Flat row list shared by setRequiredData, which clears and refills it, and onOptionalSucceed,
     * which appends to it. Beans that carry only an item type stand for titles, empty notes and
     * buttons.
     */
    List<NetCourseBean> allTypeList = new ArrayList<>();
    NetCourseAdapter netCourseAdapter;
    TextView study_progress_tv, study_remaining_tv, study_status;
    TextView studyGradeTv;
    //学习状态
    int studyStatus;
    /**
     * Summary area inside the student header. It stays null until the header is inflated, so the
     * task-status checks test it before hiding it.
     */
    private View contextLayout;

    /**
     * Stores the statistics bean as a Serializable argument under ARG_PARAM1, so onCreate can read
     * it back, also after the fragment is re-created.
     */
    public static NetCourseFragment newInstance(StudyStatisticsBean netCourseLearnStatusBean) {
        NetCourseFragment NetCourseFragment = new NetCourseFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, netCourseLearnStatusBean);
        NetCourseFragment.setArguments(args);
        return NetCourseFragment;
    }

    public NetCourseFragment() {
    }

    @Override
    protected int createViewByLayoutId() {
        return R.layout.fragment_netcourse;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the statistics bean stays null until onLearnStatusSuccessed fills it.
        if (getArguments() != null) {
            netCourseLearnStatusBean = (StudyStatisticsBean) getArguments().getSerializable(ARG_PARAM1);
        }
        // Registered here and unregistered in onDestroy, so add-course events reach the fragment
        // for its whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //学生和教师请求是不一样的，
        BaseApplication.AppSettingOption appSettingBean = BaseApplication.getInstance().getAppSettingOption();
        if (appSettingBean != null) {
            // isStudent must be known before initRecycleView, because the adapter constructor
            // reads it to register item types. Without settings it stays false and the teacher
            // layout is used.
            isStudent = appSettingBean.isStudentApp();
        }
        initRecycleView();
        //资源父容器
        getParentFragment();
        System.out.println("onActivityCreated,mPtrFrame："+mPtrFrame);
        // Starts the first load through the refresh action set in initRecycleView, so it must come
        // after that call.
        mPtrFrame.autoRefresh();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initRecycleView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        netCourseAdapter = new NetCourseAdapter(getActivity());
        recyclerView.setAdapter(netCourseAdapter);
        // Each pull or autoRefresh fires two separate requests: learning status, which feeds the
        // header, and the required list, which rebuilds the rows and, for students, leads on to
        // the optional request.
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                getPresenter().getNetCourseLearnStatus();
                //获取学习任务中课程数量
                getPresenter().getTabNetRequiredCourseList();
            }
        });
        System.out.println("initRecycleView,mPtrFrame："+mPtrFrame);
    }

    /**
     * Presenter callback for the required-course list.
     */
    public void onRequiredSucceed(List<NetCourseBean> data) {
        setRequiredData(data);
    }

    /**
     * A failed request leaves the rows as they were and does not complete the refresh indicator
     * here.
     */
    public void onRequiredFailed() {
    }

    private void setRequiredData(List<NetCourseBean> data) {
        System.out.println("setRequiredData,mPtrFrame："+mPtrFrame);
        // Clearing first makes each refresh rebuild the rows from scratch; onOptionalSucceed then
        // appends to what is built here.
        allTypeList.clear();
        NetCourseBean mustCourseBean = new NetCourseBean();
        mustCourseBean.setItemType(NetCourseAdapter.MUST_COURSE_TITLE);
        allTypeList.add(mustCourseBean);
        // Example: 3 required courses give the title plus 3 rows; an empty or null list gives the
        // title plus one note row.
        if (!EmptyUtil.isEmpty(data)) {
            allTypeList.addAll(data);
            requestCourseNotEmpty = true;

        } else {
            //没有必修课
            NetCourseBean noCourseBean = new NetCourseBean();
            noCourseBean.setName("还没有必修课");
            noCourseBean.setItemType(NetCourseAdapter.NO_COURSE_DATA);
            allTypeList.add(noCourseBean);
            requestCourseNotEmpty = false;
        }
        /**选修课程时间  教师type == 1**/
        if (!isStudent) {
            if (netCourseLearnStatusBean.getOptionalCourseAvailable() == 1) {
                NetCourseBean selectTimeBean = new NetCourseBean();
                selectTimeBean.setItemType(NetCourseAdapter.SELECT_COURSE_TYTLE);
                allTypeList.add(selectTimeBean);
                NetCourseBean showAllCourseBean = new NetCourseBean();
                showAllCourseBean.setItemType(NetCourseAdapter.ALL_SELECT_COURSE);
                allTypeList.add(showAllCourseBean);
            }
        }
        // For students the rows are shown twice: first the required part, then again with the
        // optional rows appended.
        netCourseAdapter.setAllNewData(allTypeList);
        if (isStudent) {
            //获取选修课列表
            getPresenter().getTabNetOptionalCourseList();
        }
        // Completes the refresh after the required part; for students onOptionalSucceed completes
        // it again after the second part.
        if (mPtrFrame != null)
            mPtrFrame.refreshComplete();
    }


    /**
     * Appends the optional section to the rows that setRequiredData just built, so it must run
     * after that call, which is where it is requested. Example: 2 optional courses give the title
     * plus 2 rows, plus the add button when optional courses are available.
     */
    public void onOptionalSucceed(List<NetCourseBean> data) {
        System.out.println("onOptionalSucceed,mPtrFrame："+mPtrFrame);
        NetCourseBean selectTimeBean = new NetCourseBean();
        selectTimeBean.setItemType(NetCourseAdapter.SELECT_COURSE_TYTLE);
        allTypeList.add(selectTimeBean);
        if (EmptyUtil.isEmpty(data)) {
            optionalCourseCount = 0;
            NetCourseBean noCourseBean = new NetCourseBean();
            if (isStudent) {
                noCourseBean.setName("还没有选修课");
            } else {
                noCourseBean.setName("还没有配置选修课");
            }
            noCourseBean.setItemType(NetCourseAdapter.NO_COURSE_DATA);
            allTypeList.add(noCourseBean);
        } else {
            optionalCourseCount = data.size();
            allTypeList.addAll(data);
        }
        // The add button row is only added for students when optional courses are available; its
        // icon and click behaviour depend on studyStatus.
        if (isStudent) {
            if (netCourseLearnStatusBean.getOptionalCourseAvailable() == 1) {
                NetCourseBean addBean = new NetCourseBean();
                addBean.setItemType(NetCourseAdapter.ADD_COURSE);
                allTypeList.add(addBean);
            }
        }
        netCourseAdapter.setAllNewData(allTypeList);
        if (mPtrFrame != null)
            mPtrFrame.refreshComplete();
    }

    /**
     * Replaces the statistics bean. For students it then builds the rule header once and fills it.
     */
    public void onLearnStatusSuccessed(StudyStatisticsBean data) {
        this.netCourseLearnStatusBean = data;
        if (isStudent) {
            // The header count guard stops each refresh from stacking another header. The view
            // references are kept in fields, so later refreshes rewrite the same header.
            if (netCourseAdapter.getHeaderViewsCount() == 0) {
                View view = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.resource_netcourse_rule, null);
                study_progress_tv = view.findViewById(R.id.study_progress_tv);
                study_remaining_tv = view.findViewById(R.id.study_remaining_tv);
                this.study_status = view.findViewById(R.id.study_status);
                studyGradeTv = view.findViewById(R.id.study_grade_tv);
                contextLayout = view.findViewById(R.id.contextLayout);
                // Tapping the header routes by name to the study situation screen, with params1
                // set to true.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("params1", true);
                        Router.build("mystudysituationactivity").with(bundle).go(mContext);
                    }
                });
                netCourseAdapter.addHeaderView(view);
            }
            initHeadView(data);
        }
        // A status with no task status hides the summary and asks the provider registered as
        // removeTab to remove the tab. This check runs for teachers too.
        if(data!=null&&data.getTaskStatus() == null){
            if(contextLayout!=null){
                contextLayout.setVisibility(View.GONE);
            }

            ((NetCourseProvideInterface) MethodProvider.INSTANCE.getMethodProvider("removeTab")).removeTab();
        }
    }

    //资源首页默认找到的是这一个作为的第一个headView
    private void initHeadView(StudyStatisticsBean StudyStatisticsBean) {
        // A null bean leaves the header unchanged.
        if (StudyStatisticsBean == null) {
            return;
        }
        if(StudyStatisticsBean.getTaskStatus() == null){
            if(contextLayout!=null){
                contextLayout.setVisibility(View.GONE);
                ((NetCourseProvideInterface) MethodProvider.INSTANCE.getMethodProvider("removeTab")).removeTab();
                return;
            }
        }
        String statusText = "";
        // Maps task status to studyStatus: 1 waiting, 2 finished (in progress or ended), 3 in
        // progress but unfinished, 4 ended unfinished. An in-progress status that is neither
        // finished nor unfinished, or an unmatched task status, leaves studyStatus and the badge
        // background unchanged and the badge text empty.
        switch (StudyStatisticsBean.getTaskStatus()) {
            case "WAITING":
                studyStatus = 1;
                study_status.setBackgroundResource(R.drawable.shap_status_unfinish_bg);
                statusText = "未开始";
                break;
            case "INPROGRESS":
                if ("finished".equals(StudyStatisticsBean.getStatus())) {
                    studyStatus = 2;
                    statusText = "已完成";
                    study_status.setBackgroundResource(R.drawable.shap_status_finish_bg);
                } else if ("unfinished".equals(StudyStatisticsBean.getStatus())) {
                    studyStatus = 3;
                    statusText = "未完成";
                    study_status.setBackgroundResource(R.drawable.shap_status_unfinish_bg);
                }
                break;
            case "END":
                if ("finished".equals(StudyStatisticsBean.getStatus())) {
                    studyStatus = 2;
                    statusText = "已完成";
                    study_status.setBackgroundResource(R.drawable.shap_status_finish_bg);
                } else {
                    studyStatus = 4;
                    statusText = "已结束";
                    study_status.setBackgroundResource(R.drawable.shap_status_expired_bg);
                }
                break;
        }
        // finishRate is a fraction scaled to a percent and capped: 0.85 gives 85, and 1.2 gives
        // 120, which is then capped to 100.
        double rate = StudyStatisticsBean.getFinishRate() * 100;
        if (rate > 100) rate = 100;
        String text = StrUtils.decimal2returnString(rate);
        //学习进度
        study_progress_tv.setText(text + "%");
        // The target line gets a required part only when the required hour target is positive,
        // naming the course count only when that is positive. The optional part follows the same
        // rule, so both parts can appear, one, or neither.
        int minOptionalCourseFinishCount = StudyStatisticsBean.getMinOptionalCourseFinishCount();
        int minRequiredCourseFinishCount = StudyStatisticsBean.getMinRequiredCourseFinishCount();
        String remaining = "";
        //必修
        if (StudyStatisticsBean.getMinRequiredCourseLearnTime() > 0) {
            if (minRequiredCourseFinishCount > 0)
                remaining += "目标 " + "必修" + minRequiredCourseFinishCount + "门" + StudyStatisticsBean.getMinRequiredCourseLearnTime() + "学时 ";
            else
                remaining += "目标 " + "必修" + StudyStatisticsBean.getMinRequiredCourseLearnTime() + "学时 ";
        }
        //选修
        if (StudyStatisticsBean.getMinOptionalCourseLearnTime() > 0) {
            if (minOptionalCourseFinishCount > 0)
                remaining += "选修" + minOptionalCourseFinishCount + "门" + StudyStatisticsBean.getMinOptionalCourseLearnTime() + "学时";
            else
                remaining += "选修" + StudyStatisticsBean.getMinOptionalCourseLearnTime() + "学时";
        }
        // With no hour target in either section the summary is hidden and the method returns
        // early. The score is then left as it was; the badge text is still set.
        if (StudyStatisticsBean.getMinRequiredCourseLearnTime() <= 0 && StudyStatisticsBean.getMinOptionalCourseLearnTime() <= 0) {
            contextLayout.setVisibility(View.GONE);
            study_status.setText(statusText);
            return;
        }
        SpannableHelper helper = new SpannableHelper(remaining);
        helper.partTextViewColor("学习目标", Color.parseColor("#343D56"));
        // Counts and hour targets are coloured by finding their text. The required hours are
        // searched with the index of the first "门" as a starting point, which lies after the
        // required count.
        if (minRequiredCourseFinishCount > 0) {
            helper.partTextViewColor("" + minRequiredCourseFinishCount, Color.parseColor("#FF8E1E"));
            helper.partFromindexTextViewColor("" + StudyStatisticsBean.getMinRequiredCourseLearnTime(), Color.parseColor("#FF8E1E"), helper.getTargetStr().indexOf("门"));
        } else {
            helper.partTextViewColor("" + StudyStatisticsBean.getMinRequiredCourseLearnTime(), Color.parseColor("#FF8E1E"));
        }
        if (StudyStatisticsBean.getMinOptionalCourseLearnTime() > 0) {
            if (minOptionalCourseFinishCount > 0) {
                // The optional count is searched from the index of "选修", past the required part.
                // The optional hours use the last match because the line ends with them.
                helper.partFromindexTextViewColor("" + minOptionalCourseFinishCount, Color.parseColor("#FF8E1E"), helper.getTargetStr().indexOf("选修"));
            }
            // 取最后一个“学时” 前面的数字
            helper.partLastTextViewColor("" + StudyStatisticsBean.getMinOptionalCourseLearnTime(), Color.parseColor("#FF8E1E"));
        }

        //剩余学习
        study_remaining_tv.setText(helper);
        // The score line shows only when the sum of the optional and required item-set grades is
        // positive; the number shown is getItemGrade, not that sum.
        double itemGrade = StudyStatisticsBean.getOnlineCourseOptionalItemSetGrade() + StudyStatisticsBean.getOnlineCourseRequireItemSetGrade();
        if (itemGrade > 0) {
            studyGradeTv.setVisibility(View.VISIBLE);
            SpannableHelper grade = new SpannableHelper("得分 " + StudyStatisticsBean.getItemGrade() + "分");
            grade.partTextViewColor("" + StudyStatisticsBean.getItemGrade(), mContext.getResources().getColor(R.color.main_color));
            studyGradeTv.setText(grade);
        } else {
            studyGradeTv.setVisibility(View.GONE);
        }
        // The badge text is set last here; the no-target return above sets it before returning.
        study_status.setText(statusText);
    }

    /**
     * Shared by the student add button and the teacher's view-all row. Students whose task is
     * waiting (1) or ended (4) get a toast built from the badge text instead, for example "学习"
     * plus "未开始".
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View numView) {
            //跳转到选课的页面
            if (isStudent) {
                if (studyStatus == 1 || studyStatus == 4) {
                    ToastUtils.showShort("学习" + study_status.getText().toString());
                    return;
                }
            }

            if (!isStudent) {
                TongjiUtil.tongJiOnEvent(getActivity(), "id_see_allselectable", "");
            } else {
                //跳转到可选课列表
                TongjiUtil.tongJiOnEvent(getActivity(), "id_select_onlinecourse", "");
            }
            // After logging the role-specific event, both roles open the selectable course list.
            Intent intent = new Intent(mContext, NetSelectCourseListActivity.class);
            startActivity(intent);
        }
    };

    /**
     * An inner class, so at bind time it reads the fragment's isStudent, studyStatus, statistics
     * bean and counters; these must be current before setAllNewData is called.
     */
    public class NetCourseAdapter extends BaseMultiItemQuickAdapter<NetCourseBean> {

        /**
         * Rows use these values as item types, so they must stay distinct; each registered
         * constant maps to one layout.
         */
        public static final int MUST_COURSE_TITLE = 141;//我的必修标题
        public static final int MUST_COURSE = 142;//我的必修课程内容
        public static final int SELECT_COURSE_TYTLE = 143;//我的选修
        public static final int NO_COURSE_DATA = 144;//没有课程数据
        public static final int ADD_COURSE = 145;//添加课程
        public static final int ALL_SELECT_COURSE = 146;//查看所有可选课程

        public NetCourseAdapter(Context context) {
            super(null);
            this.mContext = context;
            addItemType(MUST_COURSE_TITLE, R.layout.resource_netcourse_must_title);
            addItemType(MUST_COURSE, R.layout.resource_netcourse_item_layout);
            addItemType(SELECT_COURSE_TYTLE, R.layout.resource_netcourse_select_title);
            addItemType(NO_COURSE_DATA, R.layout.no_course_data_view);
            // Only one of ADD_COURSE and ALL_SELECT_COURSE is registered, matching the one that
            // setRequiredData or onOptionalSucceed adds for that role.
            if (isStudent) {
                addItemType(ADD_COURSE, R.layout.resource_netcourse_add_course);
            } else {
                addItemType(ALL_SELECT_COURSE, R.layout.resource_netcourse_all_selectcourse);
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, final NetCourseBean item) {
            switch (helper.getItemViewType()) {
                case MUST_COURSE_TITLE://课程标题
                    TextView textView = helper.getView(R.id.course_title);
                    if (isStudent) {
                        TextView requestHintTextView = helper.getView(R.id.requestHintTag);
                        //有必修课但是未配置学时时显示提示
                        if (requestCourseNotEmpty && netCourseLearnStatusBean.getMinRequiredCourseLearnTime() <= 0) {
                            requestHintTextView.setVisibility(View.VISIBLE);
                        } else {
                            requestHintTextView.setVisibility(View.GONE);
                        }
                        textView.setText("我的必修");
                        TextView study_time_tv = helper.getView(R.id.study_time_tv);
                        study_time_tv.setVisibility(View.VISIBLE);
                        // The float cast makes the text carry a decimal point, for example 12
                        // becomes "12.0"; that same text is then found inside the label and
                        // coloured.
                        String yixue_tvS = "" + (float) netCourseLearnStatusBean.getLearnedRequiredCourseime();
                        String zongShiStr = "已学" +
                                "学时:" +
                                yixue_tvS;
                        SpannableHelper helper2 = new SpannableHelper(zongShiStr);
                        helper2.partTextViewColor(yixue_tvS, getResources().getColor(R.color.main_color));
                        study_time_tv.setText(helper2);
                    } else {
                        textView.setText("必修课程");
                    }
                    break;
                case MUST_COURSE://必选课程
                    helper.setText(R.id.title_tv, item.getName());
                    helper.setText(R.id.jiangshi_tv, item.getTeacher() == null ? "暂无" : item.getTeacher());
                    helper.setText(R.id.jianyi_tv, "" + item.getRecommendLearnTime());
                    View lineraLayout = helper.getView(R.id.lineraLayout);
                    //说明是学生查看的
                    if (isStudent) {
                        lineraLayout.setVisibility(View.VISIBLE);
                        helper.setText(R.id.yixue_tv, "" + item.getLearnTime());
                        ImageView finishTag = helper.getView(R.id.finishTag);
                        //finished 1为完成
                        if (item.getFinished() == 1) {
                            finishTag.setVisibility(View.VISIBLE);
                        } else {
                            finishTag.setVisibility(View.GONE);
                        }
                    } else {
                        lineraLayout.setVisibility(View.GONE);
                    }
                    final TextView xuexiTypeTv = helper.getView(R.id.xuexi_type);
                    //REQUIRED  必修；OPTIONAL  选修
                    final String courseType = item.getCourseType();
                    if ("REQUIRED".equals(courseType)) {
                        xuexiTypeTv.setBackgroundResource(R.drawable.netcourse_need_bg);
                        xuexiTypeTv.setText("必修");
                        xuexiTypeTv.setTextColor(Color.WHITE);
                    } else if ("OPTIONAL".equals(courseType)) {
                        xuexiTypeTv.setBackgroundResource(R.drawable.netcourse_select_bg);
                        xuexiTypeTv.setText("选修");
                        xuexiTypeTv.setTextColor(Color.WHITE);
                    }
                    // Picks an image pair from the adapter position: img[1] is the icon shown
                    // here, and img[0] is passed to the detail screen as netCourseIndex.
                    final int[] img = CommonUtils.getNetCourseRandomImg(helper.getAdapterPosition());
                    ImageView imageView = helper.getView(R.id.icon_img);
                    imageView.setImageResource(img[1]);
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Students are stopped when the course is marked selectedInRequired or
                            // the task has not started (studyStatus 1). Otherwise both roles log
                            // an event by course type and open the detail screen with the id, name
                            // and image index.
                            if (isStudent) {
                                if (item.getSelectedInRequired() == 1) {
                                    ToastUtils.showShort("该课程为必修，不可选择");
                                    return;
                                }
                                if (studyStatus == 1) {
                                    ToastUtils.showShort("课程开始后才能学习");
                                    return;
                                }
                                //必修
                                if ("REQUIRED".equals(courseType)) {
                                    //必修课程
                                    TongjiUtil.tongJiOnEvent(getActivity(), "id_onlinecourse_necessary", "");
                                } else {
                                    //选修课程
                                    TongjiUtil.tongJiOnEvent(getActivity(), "id_onlinecourse_selectable", "");
                                }
                                Intent intent = new Intent(NetCourseAdapter.this.mContext, NetCourseDetailActivity.class);
                                intent.putExtra("netCourseIdStr", "" + item.getId());
                                intent.putExtra("netCourseNameStr", item.getName());
                                intent.putExtra("netCourseIndex", img[0]);
                                startActivity(intent);
                            } else {
                                //必修
                                if ("REQUIRED".equals(courseType)) {
                                    //必修课程
                                    TongjiUtil.tongJiOnEvent(getActivity(), "id_onlinecourse_necessary", "");
                                } else {
                                    //选修课程
                                    TongjiUtil.tongJiOnEvent(getActivity(), "id_onlinecourse_selectable", "");
                                }
                                Intent intent = new Intent(NetCourseAdapter.this.mContext, NetCourseDetailActivity.class);
                                intent.putExtra("netCourseIdStr", "" + item.getId());
                                intent.putExtra("netCourseNameStr", item.getName());
                                intent.putExtra("netCourseIndex", img[0]);
                                startActivity(intent);
                            }
                        }
                    });
                    break;
                case SELECT_COURSE_TYTLE:
                    TextView wodexuanxiu = helper.getView(R.id.wodexuanxiu);
                    if (isStudent) {
                        wodexuanxiu.setText("我的选修");
                        if (optionalCourseCount > 0) {
                            TextView selectStudyTimeTv = (TextView) helper.getView(R.id.select_time_tv);
                            selectStudyTimeTv.setVisibility(View.VISIBLE);
                            String yixue_tvS = "" + (float) netCourseLearnStatusBean.getLearnedOptionalCourseTime();
                            String zongShiStr = "已学" +
                                    "学时:" +
                                    yixue_tvS;
                            SpannableHelper helper2 = new SpannableHelper(zongShiStr);
                            helper2.partTextViewColor(yixue_tvS, getResources().getColor(R.color.main_color));
                            selectStudyTimeTv.setText(helper2);
                        }
                        //取消已选择课程
                        TextView cancle = helper.getView(R.id.quxiao);
                        // The cancel link shows only when optional courses exist and no optional
                        // hour target is set.
                        if (optionalCourseCount > 0 && netCourseLearnStatusBean.getMinOptionalCourseLearnTime() <= 0) {
                            cancle.setVisibility(View.VISIBLE);
                        } else {
                            cancle.setVisibility(View.GONE);
                        }
                    } else {
                        wodexuanxiu.setText("选修课程");
                    }
                    break;
                case NO_COURSE_DATA:
                    // The note text is the name set on the marker bean when it was created.
                    helper.getView(R.id.no_data_view).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_empty, item.getName());
                    break;
                case ADD_COURSE:
                    TextView addTv = helper.getView(R.id.add_tv);
                    // Waiting or ended tasks show the inactive add icon. Clicks still reach
                    // onClickListener, which then shows the toast.
                    if (studyStatus == 1 || studyStatus == 4) {
                        addTv.setBackgroundResource(R.mipmap.icon_class_course_add_nor);
                    } else {
                        addTv.setBackgroundResource(R.mipmap.icon_class_course_add_set);
                    }
                    addTv.setOnClickListener(onClickListener);
                    break;
                case ALL_SELECT_COURSE:
                    helper.getView(R.id.all_selectcourse_tv).setOnClickListener(onClickListener);
                    break;
            }

        }
    }

    /**
     * Each AddNetCourseBus event reloads the status and both lists on the main thread through the
     * same refresh action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddNetCourseBus(AddNetCourseBus addNetCourseBus) {
        mPtrFrame.autoRefresh();
    }
}
