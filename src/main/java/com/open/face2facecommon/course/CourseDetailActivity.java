/*
 * Shows the detail screen for one course. onCreate binds the views, reads the course id and type
 * from the launching Intent and registers with EventBus. Every onResume asks CourseDetailPresenter
 * to load the course, and the result arrives in setViewData. setViewData fills the collapsing
 * header, builds a list header once and flattens recordings, live-room activities, course
 * activities and resources into one sectioned list for ActivityAdapter. Student and teacher modes,
 * taken from the app setting option, differ in which buttons show and in how the live room is
 * entered; leaving the screen returns the loaded CoursesBean as an activity result.
 */
package com.open.face2facecommon.course;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chenenyu.router.Router;
import com.renlarel.base.BaseActivity;
import com.renlarel.base.BaseApplication;
import com.renlarel.common.view.CustomBottomDialog;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.ImShareGlobalEntity;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.helper.SpannableHelper;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DateUtil;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.ImShareUtils;
import com.renlarel.utils.StrUtils;
import com.renlarel.utils.TextViewUtils;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.TongjiUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.immersionbar.ImmersionBar;
import com.open.face2facecommon.R;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.course.bean.LecturerBean;
import com.open.face2facecommon.factory.eventbus.SelectingCourseSuccessBus;
import com.open.face2facecommon.factory.live.LiveRoomRecord;
import com.open.face2facecommon.floatview.FloatWindow;
import com.open.face2facecommon.floatview.IFloatWindow;
import com.open.face2facecommon.live.LivingFloatView;
import com.open.face2facecommon.live.LivingRoomActivity;
import com.open.face2facecommon.player.PlayActivity;
import com.open.face2facecommon.player.PlayPresenter;
import com.open.face2facecommon.rule.SettingOrShowRuleActivity;
import com.open.face2facecommon.utils.ResourceShareHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.opacapp.multilinecollapsingtoolbar.AppBarStateChangeListener;
import net.opacapp.multilinecollapsingtoolbar.LinesCollapsingToolbarLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action2;

/**
 * The annotation ties this screen to CourseDetailPresenter, and getPresenter() is how every load,
 * delete and report request in this class reaches it.
 */
@RequiresPresenter(CourseDetailPresenter.class)
public class CourseDetailActivity extends BaseActivity<CourseDetailPresenter> {

    private RecyclerView recyclerView;
    private Toolbar tb_toolbar;
    private AppBarLayout appBarLayout;
    private ImageView mBackBtn;
    private LinesCollapsingToolbarLayout mCourseTitle;
    private View bottomView;
    private ImageView courseDetailTopBg;
    private ImageView courseDetailLogo;
    private FrameLayout courseDetailLogoLayout;
    private TextView courseDetailTag;
    private View detailBottomEdit;
    private View detailBottomAdd;
    private TextView courseDetailTitle;
    private TextView courseDetailName;
    private ImageView courseRightBtn;
    private ImageView courseDetailShare;
    private TextView courseDetailType;
    private BaseApplication.AppSettingOption settingOption;
    private TextView tvCourseAssistant;
    private TextView tvCourseAddress;
    private TextView tvCourseTeacher;
    private ImageView tolive_img;

    private LayoutInflater inflater;
    private View headView;
    /**
     * Views inside the list header; they are assigned only when the header is first inflated in
     * setViewData and reused on every later refresh.
     */
    private TextView commonStatus, commonNum, commonTotalNum, commonOver;
    private ImageView commonRightRow;
    private View liveReportLayout;
    private View evaluationLayout;
    private View courseXueqingLayout;
    private TextView courseXueqingStatus, courseGuankan, courseBofang;

    /**
     * Values put under "type" in the result Intent: COURSE_UPDATE comes from updateCourseBean when
     * the user leaves, COURSE_DELETE from deleteCourseUpdateView after the course is deleted.
     */
    public static final int COURSE_UPDATE = 1;
    public static final int COURSE_DELETE = 2;
    private TextView tvCourseTime;
    private View netTitleView;
    private View placeHolder;

    private int[] resIds = {R.mipmap.bj_livelist_1,
            R.mipmap.bj_livelist_2,
            R.mipmap.bj_livelist_3,
            R.mipmap.bj_livelist_4,
            R.mipmap.bj_livelist_5,
            R.mipmap.bj_livelist_6,
            R.mipmap.bj_livelist_7};

    private ResourceShareHelper resourceShareHelper;

    private ActivityAdapter activityAdapter;
    /**
     * The course's EVALUATION activity, pulled out of the activity list so it shows in the header
     * card instead of as a row; reset to null on each setViewData.
     */
    private ActivityBean evaluationBean;
    /**
     * Runs the delayed reload posted in onResume; onDestroy clears its pending callbacks.
     */
    private Handler mainHandler = new Handler();
    private String courseId;
    private String type;
    /**
     * Resource whose delete was last requested; deleteCourseResource removes this same object from
     * the adapter data.
     */
    private ActivityBean currentActivityBean;
    /**
     * Latest course loaded by setViewData; it is null until the first load completes, which is why
     * the click handlers check it.
     */
    private CoursesBean currentCourseBean;
    private boolean isStudent;
    /**
     * -1 means a normal resume; the replay-play action sets it to 0 so the next onResume reloads
     * only after a delay.
     */
    private int toIntentPosition = -1;
    //1允许，0不允许
    private int visitorSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        // Order matters: initData creates activityAdapter, and initListener then attaches an item
        // listener to it, so swapping the two calls would hit a null adapter.
        initView();
        initData();
        initListener();
        initSystemBar();
        // Registered here and unregistered in onDestroy, so refreshSelectCourse receives events
        // for the whole lifetime of the screen.
        EventBus.getDefault().register(this);
    }

    private void initSystemBar() {
        // Hands tb_toolbar to the immersion bar as the title bar; the logo block's top margin is
        // shifted by the status bar height in initData for the same layout.
        mImmersionBar
                .titleBar(tb_toolbar)
                .init();
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        tb_toolbar = findViewById(R.id.tb_toolbar);
        appBarLayout = findViewById(R.id.app_bar_layout);
        mBackBtn = findViewById(R.id.course_back_iv);
        mCourseTitle = findViewById(R.id.linesToolbarLayout);
        bottomView = findViewById(R.id.detailBottomView);
        courseDetailTopBg = findViewById(R.id.courseDetailTopBg);

        courseDetailLogo = findViewById(R.id.courseDetailLogo);
        courseDetailLogoLayout = findViewById(R.id.courseDetailLogoLayout);
        courseDetailTag = findViewById(R.id.courseDetailTag);
        detailBottomEdit = findViewById(R.id.detailBottomEdit);
        detailBottomAdd = findViewById(R.id.detailBottomAdd);
        courseDetailTitle = findViewById(R.id.courseDetailTitle);
        courseDetailName = findViewById(R.id.courseDetailName);
        courseRightBtn = findViewById(R.id.courseDetailDelete);
        courseDetailShare = findViewById(R.id.courseDetailShare);
        tolive_img=findViewById(R.id.tolive_img);
        placeHolder = findViewById(R.id.placeHolder);
        netTitleView = findViewById(R.id.title_center_layout);

        courseDetailType = findViewById(R.id.courseDetailType);
        tvCourseAssistant = findViewById(R.id.tv_course_assistant);
        tvCourseTime = findViewById(R.id.tv_course_time);
        tvCourseTeacher = findViewById(R.id.tv_course_teacher);
        tvCourseAddress = findViewById(R.id.tv_course_address);
        // Opens a popup of course details anchored on placeHolder. It does nothing before the
        // course has loaded, and it proceeds only when StrUtils.isFastClick(2000) returns true,
        // which throttles repeated taps.
        findViewById(R.id.more_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(currentCourseBean==null)return;
                if (!StrUtils.isFastClick(2000))
                    return;
                CourseDetailPopUtils.showCourseDetail(CourseDetailActivity.this, placeHolder, currentCourseBean);
            }
        });
    }
    /**
     * Shows the live-room entry icon in place of the address line for LIVE and MULTI_LIVE courses.
     * The current uid is compared with the main teacher's id turned into a string: a match gets
     * the go-live icon, anyone else gets the watch-live icon.
     */
    private void setLiveUi(){
        tolive_img.setVisibility(View.VISIBLE);
        currentCourseBean.getLiveRoomAuthInfo();
            //设置点击
            String uid=BaseApplication.getInstance().getAppSettingOption().getUid();
            //老师id
            int  iconId = uid.equals(currentCourseBean.getMainTeacherId()+"") ? R.mipmap.icon_coursecetails_golive : R.mipmap.icon_coursecetails_looklive;
            tolive_img.setVisibility(View.VISIBLE);
            tvCourseAddress.setVisibility(View.GONE);
            tolive_img.setImageResource(iconId);
            // The main teacher always enters. Other users get a not-started toast while the live
            // status is WAITING or END, and enter for any other status, including null.
            tolive_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (currentCourseBean == null) {
                        ToastUtils.showShort("课程信息为空");
                        return;
                    }
                    if (uid.equals(currentCourseBean.getMainTeacherId() + "")) {
                        forwardLivingRoom();
                        return;
                    }
                    //直播未开始
                    if ("WAITING".equals(currentCourseBean.getLiveStatus()) || "END".equals(currentCourseBean.getLiveStatus())) {
                        ToastUtils.showShort("直播未开始");
                        return;
                    }
                    forwardLivingRoom();
                }
            });
    }

    /**
     * A student may have one live room open in a floating window. If such a window shows the same
     * room code, it is dismissed and LivingRoomActivity is reopened with fromFloatWindow set; a
     * different room code only shows a toast asking the user to close the current room. If the
     * window exists but its view is null, nothing happens. Without a window the room opens with
     * the room code in params1.
     */
    public void forwardLivingRoom() {
        if(isStudent) {
            IFloatWindow iFloatWindow = FloatWindow.get();
            if (iFloatWindow != null) {
                LivingFloatView floatView = (LivingFloatView) iFloatWindow.getView();
                if (floatView != null) {
                    if (floatView.getCenterController().getLiPresenter().getRoomCode().equals(currentCourseBean.getRoomCode())) {
                        FloatWindow.dismiss();
                        Intent intent = new Intent(mContext, LivingRoomActivity.class);
                        intent.putExtra("fromFloatWindow",true);
                        startActivity(intent);
                    } else {
                        ToastUtils.showShort("请先关闭当前直播间，再进入其他直播间");
                    }
                }
            } else {
                Intent intent = new Intent(mContext, LivingRoomActivity.class);
                intent.putExtra("params1", currentCourseBean.getRoomCode());
                startActivity(intent);
            }
        }else{
            // Teachers always tear down any floating window first and then open the room with its
            // room code.
            FloatWindow.destoryAllResource();
            Intent intent = new Intent(mContext, LivingRoomActivity.class);
            intent.putExtra("params1", currentCourseBean.getRoomCode());
            startActivity(intent);
        }

    }


    /**
     * The course is loaded here rather than in onCreate, so it also reloads each time the user
     * comes back. After a replay was started, the flag is reset first so only that one return
     * waits 1000 ms before the request; in every other case the request goes out at once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (toIntentPosition != -1) {
            toIntentPosition = -1;
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPresenter().getCourseDetail(courseId, type);
                }
            }, 1000);
        }else {
            getPresenter().getCourseDetail(courseId, type);
        }
    }

    private void initData() {
        settingOption = BaseApplication.getInstance().getAppSettingOption();
        // If the option is null, isStudent stays false and the screen behaves in teacher mode.
        if(settingOption!=null){
            isStudent=settingOption.isStudentApp();
        }
        resourceShareHelper = new ResourceShareHelper(this, UMShareAPI.get(this));

        Intent intent = getIntent();
        courseId = intent.getStringExtra("courseId");
        String ccourseName = intent.getStringExtra("courseName");
        type = intent.getStringExtra("type");
        // courseIndex picks the header artwork in setLogAndBg; a missing extra gives 0, which
        // falls to the default case.
        int index = intent.getIntExtra("courseIndex", 0);
        setLogAndBg(index);
        // The caller's name shows until the loaded course replaces it in setViewData. The large
        // title starts visible and the toolbar name starts hidden until the app bar collapses.
        if (!TextUtils.isEmpty(ccourseName)) {
            courseDetailName.setText(ccourseName);
            courseDetailTitle.setText(ccourseName);
        }
        courseDetailTitle.setVisibility(View.VISIBLE);
        courseDetailName.setVisibility(View.INVISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter reports row actions as an action code plus a payload: 1 deletes a resource,
        // 2 plays a replay and 3 deletes a replay recording.
        activityAdapter = new ActivityAdapter(resourceShareHelper, new Action2<Integer, Object>() {
            @Override
            public void call(Integer action, Object data) {
                switch (action) {
                    // delete a course resource
                    case 1:
                        // Remembered so that deleteCourseResource can remove the same row once the
                        // delete succeeds.
                        if (data instanceof ActivityBean) {
                            currentActivityBean = (ActivityBean) data;
                            getPresenter().deleteResource("" + currentActivityBean.getIdentification());
                        }
                        break;
                    // delete a replay record, data is "recordId_sxb_position"
                    case 3:
                        // Example: "abc_sxb_4" splits into recordId "abc" and position 4. Any
                        // other shape is ignored, and a non-numeric position makes
                        // Integer.parseInt throw NumberFormatException.
                        String[] split = ((String) data).split("_sxb_");
                        if (split != null && split.length == 2) {
                            final String recordId = split[0];
                            final int position = Integer.parseInt(split[1]);
                            // Only editable courses get the confirmation dialog; on other courses
                            // the tap does nothing. On confirm, a loading view is shown and the
                            // presenter receives the room code, the record id and the position.
                            if (currentCourseBean.getEditable() == 1) {
                                DialogManager.showNormalDialog(CourseDetailActivity.this, "温馨提示",
                                        "是否确认删除该回放记录吗？", "确定", "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        DialogManager.getInstance().showNetLoadingView(CourseDetailActivity.this);
                                        getPresenter().deleteVideoRes(currentCourseBean.getRoomCode(), recordId, position);
                                    }
                                });
                            }
                        }
                        break;
                    // play a replay video
                    case 2:
                        if (data instanceof ActivityBean) {
                            final ActivityBean activityBean = (ActivityBean) data;
                            String currentRoomCode = "";
                            if (currentCourseBean != null) {
                                currentRoomCode = currentCourseBean.getRoomCode();
                            }
                            // Makes the next onResume, after playback returns, reload the course
                            // with a one-second delay.
                            toIntentPosition = 0;
                            final Intent intent = new Intent(mContext, PlayActivity.class);
                            intent.putExtra("params1", activityBean.getLinkUrl());
                            intent.putExtra("params2", activityBean.getName());

                            // Only students get the tracking extras (room code, the record id as
                            // both liveId and recordingId, the course id) and a resume position.
                            if (isStudent) {
                                intent.putExtra("params7", true);
                                if (currentCourseBean != null) {
                                    intent.putExtra("roomCode", currentRoomCode);
                                }
                                intent.putExtra("liveId", activityBean.getModleId());
                                intent.putExtra("recordingId", activityBean.getModleId());
                                intent.putExtra("courseId", courseId);
                            //课程回放优化，添加学生学习进度
                                if(TextUtils.equals(activityBean.getModleId(),PlayPresenter.recordingId)){
                                    activityBean.setViewProgress(PlayPresenter.progress);
                                }
                                intent.putExtra("netCourseSeek", activityBean.getViewProgress());
                            }
                            intent.putExtra("notShowShareBtn", true);
                            startActivity(intent);
                            // Counted only when both the record id and the room code are
                            // non-empty, so nothing is reported before the course has loaded.
                            reportLiveRecordCount(activityBean.getModleId(), currentRoomCode);
                        }
                        break;
                }
            }
        });
        recyclerView.setAdapter(activityAdapter);

        inflater = LayoutInflater.from(this);

        // On API 19 and later, pushes the logo block down by the status bar height, but only when
        // its parent gives it RelativeLayout params; initData runs once per screen, so the margin
        // is added once.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams layoutParams = courseDetailLogoLayout.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) layoutParams).topMargin = ((RelativeLayout.LayoutParams) courseDetailLogoLayout.getLayoutParams()).topMargin + ImmersionBar.getStatusBarHeight(this);
            }
        }
    }

    private void initListener() {
        // The back arrow and the system back both go through updateCourseBean, so the caller gets
        // the latest course before the screen finishes.
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateCourseBean();
            }
        });

        // Shows the course name in the toolbar only when the bar is fully collapsed. Intermediate
        // states hide it, and EXPANDED leaves the visibility as it was.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                } else if (state == State.COLLAPSED) {
                    courseDetailName.setVisibility(View.VISIBLE);
                } else {
                    courseDetailName.setVisibility(View.INVISIBLE);
                }
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Fades the centred title as the bar collapses. Example: with a total scroll range
                // of 300 and an offset of -150, alpha = 1 - 150/300 = 0.5; at offset 0 it is 1,
                // and fully collapsed it is 0. The clamp keeps the value within 0..1.
                float alpha = 1.0f - (Math.abs(i * 1.0f) / appBarLayout.getTotalScrollRange());
                if (alpha < 0f)
                    alpha = 0f;
                else if (alpha > 1.0f) {
                    alpha = 1.0f;
                }
                netTitleView.setAlpha(alpha);
            }
        });
        detailBottomEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (settingOption != null && currentCourseBean != null) {
                    // The tag is the only thing that differs from the add button's call, so it is
                    // what lets settingOption.onViewClick tell "edit" from "addActivity".
                    v.setTag("edit");
                    settingOption.onViewClick(CourseDetailActivity.this, v, currentCourseBean);
                }
            }
        });
        detailBottomAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The statistics event fires before the null checks, so taps are counted even
                // before the course has loaded.
                TongjiUtil.tongJiOnEvent(CourseDetailActivity.this,getResources().getString(R.string.id_addactivity));
                if (settingOption != null && currentCourseBean != null) {
                    v.setTag("addActivity");
                    settingOption.onViewClick(CourseDetailActivity.this, v, currentCourseBean);
                }
            }
        });

        activityAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ActivityBean activityBean = activityAdapter.getData().get(position);

                // Students cannot open OVERDUE activities, except for EXAM activities, which stay
                // openable after they are overdue.
                if (isStudent && "OVERDUE".equals(activityBean.getStudentActivityStatus()) && !"EXAM".equals(activityBean.getType())) {
                    ToastUtils.show(mContext, "活动已结束");
                    return;
                }
                if (settingOption != null) {
                    // Each activity type gets a different view tag for the shared click handler:
                    // the course name for LEAVEMESSAGE, the whole course for HOMEWORK and the
                    // begin time for INTROSPECTION. Other types keep whatever tag the view already
                    // had.
                    if ("LEAVEMESSAGE".equals(activityBean.getType())) {
                        if (currentCourseBean != null) {
                            view.setTag(currentCourseBean.getName());
                        }
                    } else if ("HOMEWORK".equals(activityBean.getType())) {
                        if (currentCourseBean != null) {
                            view.setTag(currentCourseBean);
                        }
                    } else if ("INTROSPECTION".equals(activityBean.getType())) {
                        if (currentCourseBean != null) {
                            view.setTag(currentCourseBean.beginTime);
                        }
                    }
                    // Copies the course id and name into the activity before dispatch, so the
                    // handler receives them together with the bean.
                    if (currentCourseBean != null) {
                        activityBean.setCourseId(currentCourseBean.getIdentification());
                        activityBean.setCourseName(currentCourseBean.getName());
                    }
                    settingOption.onViewClick(CourseDetailActivity.this, view, activityBean);
                }
            }
        });
    }
    /**
     * True only for LIVE and MULTI_LIVE, and false before any course has loaded. Because it reads
     * currentCourseBean, its callers in setViewData rely on that field being assigned first.
     */
    private boolean isLivingType(){
        if(currentCourseBean==null)return false;
        if("LIVE".equals(currentCourseBean.getType())||"MULTI_LIVE".equals(currentCourseBean.getType())){
            return true;
        }
        return false;
    }

    /**
     * Rebuilds the whole screen from the presenter's load result. A null payload only shows a
     * failure toast and keeps the previous state. The click listeners are set again on each call,
     * so they capture this beanData.
     */
    public void setViewData(OpenResponse<CoursesBean> response) {
        final CoursesBean beanData = response.getData();
        if (beanData == null) {
            ToastUtils.show(this, "获取课程详情失败");
            return;
        }
        // Copies the nested main teacher's name onto the course, so later code and the returned
        // bean can use getMainTeacherName.
        LecturerBean mainTeacher = beanData.getMainTeacher();
        if (mainTeacher != null) {
            beanData.setMainTeacherName(mainTeacher.getName());
        }
        if(TextUtils.isEmpty(beanData.getAssistantName())){
            tvCourseAssistant.setVisibility(View.GONE);
        }else{
            tvCourseAssistant.setVisibility(View.VISIBLE);
            tvCourseAssistant.setText("助教："+beanData.getAssistantName());
        }
        // Assigned before the header is built, because isLivingType, called just below and again
        // in handlerActBean, reads this field.
        currentCourseBean = beanData;
        // The header is inflated only on the first load. Later refreshes reuse the saved view
        // fields, so the course-card visibility chosen here is never revisited.
        if (activityAdapter.getHeaderViewsCount() == 0) {
            headView = inflater.inflate(R.layout.activity_course_head_view, null);
            commonStatus = headView.findViewById(R.id.commonStatus);
            commonNum = headView.findViewById(R.id.commonNum);
            commonTotalNum = headView.findViewById(R.id.commonTotalNum);
            commonOver = headView.findViewById(R.id.commonOver);
            commonRightRow = headView.findViewById(R.id.commonRightRow);
            evaluationLayout = headView.findViewById(R.id.evaluationLayout);
            liveReportLayout = headView.findViewById(R.id.liveReportLayout);
            View courseCardLayout = headView.findViewById(R.id.courseCardLayout);
            courseXueqingLayout = headView.findViewById(R.id.courseXueqingLayout);
            courseXueqingStatus = headView.findViewById(R.id.courseXueqingStatus);
            courseGuankan = headView.findViewById(R.id.courseGuankan);
            courseBofang = headView.findViewById(R.id.courseBofang);
            activityAdapter.addHeaderView(headView);
            // The watch/play time card stays visible only for students on live courses.
            if (!isStudent || !isLivingType()) {
                courseCardLayout.setVisibility(View.GONE);
            }

        }
        courseXueqingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CourseDetailActivity.this, SettingOrShowRuleActivity.class);
                startActivity(intent);
            }
        });

        // The completion label appears only when lookIsCheck is 1 and shows finished or unfinished
        // from lookFinished; otherwise it is hidden but keeps its space.
        if (beanData.getLookIsCheck() == 1) {
            courseXueqingStatus.setVisibility(View.VISIBLE);
            courseXueqingStatus.setText(beanData.getLookFinished() == 1 ? "完成" : "未完成");
        } else {
            courseXueqingStatus.setVisibility(View.INVISIBLE);
        }
        // Builds the label text followed by the live time and colours only the time part with
        // #F9744B; the watched-time line below follows the same steps.
        int highlightColor = Color.parseColor("#F9744B");
        SpannableHelper spannableHelper = new SpannableHelper("播放总时长 " + beanData.getLiveTime());
        spannableHelper.partTextViewColor(beanData.getLiveTime(), highlightColor);
        courseBofang.setText(spannableHelper);

        SpannableHelper spannableHelper1 = new SpannableHelper("观看总时长 " + beanData.getLookLiveTime());
        spannableHelper1.partTextViewColor(beanData.getLookLiveTime(), highlightColor);
        courseGuankan.setText(spannableHelper1);

        // The time line and buttons depend on course type. SINGLE and LIVE show the date plus the
        // course time, MULTI shows a dotted start–end date range, and MULTI_LIVE shows the date
        // plus begin–end times; LIVE and MULTI_LIVE also get the live-room entry. Every other type
        // hides the bottom bar and shows the type tag.
        if ("SINGLE".equals(beanData.getType())) {
            tvCourseTime.setText(beanData.courseDate + " " + beanData.getCourseTime());
            commonShowUI(beanData);
        } else if ("MULTI".equals(beanData.getType())) {
            tvCourseTime.setText(formatDate(beanData.courseDate) + " - " + formatDate(beanData.getEndDate()));
            commonShowUI(beanData);
        } else if ("LIVE".equals(beanData.getType())) {
            tvCourseTime.setText(beanData.courseDate + " " + beanData.getCourseTime());
            //直播也要显示编辑按钮
            setLiveUi();
            commonShowUI(beanData);
        } else if ("MULTI_LIVE".equals(beanData.getType())) {
            tvCourseTime.setText(beanData.courseDate + " " + beanData.getBeginTime() + "-" + beanData.getEndTime());
            setLiveUi();
            commonShowUI(beanData);
        } else {
            tvCourseTime.setText(beanData.courseDate + " " + beanData.getCourseTime());
            bottomView.setVisibility(View.GONE);
            // Students on other types get the white details icon on the right button. The
            // PROFESSOR role hides that button whatever isStudent says.
            if (isStudent) {
                courseRightBtn.setImageResource(R.drawable.icon_classdetails_white);
                courseRightBtn.setVisibility(View.VISIBLE);
            } else {
                courseRightBtn.setVisibility(View.GONE);
            }
            courseDetailTag.setVisibility(View.VISIBLE);
            if ("PROFESSOR".equals(settingOption.getUserRole())) {
                courseRightBtn.setVisibility(View.GONE);
            }
        }
        // For ELECTIVE courses, the right button opens a one-item change menu that routes to
        // SelectingCoursesDetailActivity with the elective id and mode 2, unless the course status
        // is END. For any other type, it asks for confirmation and then has the presenter delete
        // the whole course.
        courseRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("ELECTIVE".equals(beanData.getType())) {
                    final CustomBottomDialog customBottomDialog = new CustomBottomDialog(mContext);
                    customBottomDialog.addBottomItemView(1, "修改");
                    customBottomDialog.setOnBottomDialogClick(new CustomBottomDialog.OnBottomDialogClick() {
                        @Override
                        public void onItemClick(View view, int action) {
                            if ("END".equals(beanData.getCourseStatus())) {
                                ToastUtils.showShort("选课时间已截止");
                                customBottomDialog.dismiss();
                                return;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("params1", "" + beanData.getElectiveId());
                            bundle.putInt("params2", 2);
                            Router.build("SelectingCoursesDetailActivity").with(bundle).go(mContext);
                            customBottomDialog.dismiss();
                        }
                    });
                    customBottomDialog.show();
                } else {
                    DialogManager.showNormalDialog(CourseDetailActivity.this, "温馨提示",
                            "删除课程，将删除该课程下的所有信息，是否确认删除？", "确定", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            getPresenter().deleteCourses("" + beanData.getIdentification());
                        }
                    });
                }
            }
        });
        // Share is offered only on live courses and is hidden from students. visitorSwitch is
        // saved here for doShare and keeps its previous value for other types.
        if ("LIVE".equals(beanData.getType()) || "MULTI_LIVE".equals(beanData.getType())) {
            if (isStudent) {
                courseDetailShare.setVisibility(View.GONE);
            } else {
                courseDetailShare.setVisibility(View.VISIBLE);
            }
            visitorSwitch=beanData.getVisitorSwitch();
            courseDetailShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Nothing is shared when the course has no live room auth info; the room code
                    // comes from that object, not from the course itself.
                    if (beanData.getLiveRoomAuthInfo() != null) {
                        String roomCode = beanData.getLiveRoomAuthInfo().getRoomCode();
                        String courseBeanStr = getPresenter().getCourseBeanStr(beanData);
                        String mainTeacherName = beanData.getMainTeacherName();
                        doShare(roomCode, courseBeanStr, beanData.getName(), mainTeacherName);
                    }
                }
            });
        }
        // An empty teacher name or location falls back to placeholder text.
        courseDetailType.setText(beanData.subjectTypeName);
        tvCourseTeacher.setText(TextUtils.isEmpty(beanData.getMainTeacherName()) ? "暂无授课专家" : beanData.getMainTeacherName());
        tvCourseAddress.setText(TextUtils.isEmpty(beanData.location) ? "暂无上课地点" : beanData.location);
        courseDetailName.setText(beanData.getName());
        courseDetailTitle.setText(beanData.getName());
        // Cleared before the scan, so a course that no longer has an evaluation stops showing the
        // old one.
        evaluationBean = null;
        List<ActivityBean> activitysList = beanData.getActivities();
        if (activitysList != null && !activitysList.isEmpty()) {
            // One pass over the activities. INTROSPECTION rows get a title for the current role,
            // and EVALUATION rows are taken out with Iterator.remove, which avoids
            // ConcurrentModificationException. If several EVALUATION rows exist, the last one is
            // kept and all are removed. The removal changes the course's own list, which
            // currentCourseBean shares.
            Iterator<ActivityBean> iterator = activitysList.iterator();
            while (iterator.hasNext()) {
                ActivityBean next = iterator.next();
                if ("INTROSPECTION".equals(next.getType())) {
                    if (isStudent) {
                        next.setTitle("我有什么收获？快来反思回顾");
                    } else {
                        next.setTitle("学员提交情况");
                    }
                }else if("EVALUATION".equals(next.getType())){
                    evaluationBean=next;
                    iterator.remove();
                }
            }
        }
        // The live report entry is for teachers on live courses only. It opens LiveExcelActivity
        // with the room code and a fromMulti flag taken from the launching Intent's type.
        if (isStudent) {
            liveReportLayout.setVisibility(View.GONE);
        } else {
            if ("LIVE".equals(beanData.getType()) || "MULTI_LIVE".equals(beanData.getType())) {
                liveReportLayout.setVisibility(View.VISIBLE);
                liveReportLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("fromMulti", fromMergeClass());
                        bundle.putString("roomCode", beanData.getRoomCode());
                        TongjiUtil.tongJiOnEvent(mContext, fromMergeClass() ? "id_multilivereport_click" : "id_singlelivereport_click");
                        Router.build("LiveExcelActivity").with(bundle).go(CourseDetailActivity.this);
                    }
                });
            } else {
                liveReportLayout.setVisibility(View.GONE);
            }
        }
        // Students see a prompt and a status: NOTSTARTE gives a grey not-started label without an
        // arrow, isFinish 1 gives the view-evaluation label, and anything else gives the
        // go-evaluate label. Teachers see the submitted count over the student count, for example
        // " 12" and "/30", plus the right arrow.
        if (evaluationBean != null) {
            if (isStudent) {
                commonStatus.setText("对课程内容满意吗？快来点评吧～");
                commonOver.setVisibility(View.VISIBLE);
                if("NOTSTARTE".equals(evaluationBean.getStudentActivityStatus())){
                    commonOver.setText("未开始");
                    commonOver.setTextColor(Color.parseColor("#999999"));
                    TextViewUtils.setDrawablesRight(commonOver, 0);
                }else if(evaluationBean.getIsFinish() == 1){
                    commonOver.setText("查看评价");
                    commonOver.setTextColor(Color.parseColor("#F5A623"));
                    TextViewUtils.setDrawablesRight(commonOver, R.mipmap.course_icon_more);
                }else{
                    commonOver.setText("去评价");
                    commonOver.setTextColor(Color.parseColor("#F5A623"));
                    TextViewUtils.setDrawablesRight(commonOver, R.mipmap.course_icon_more);
                }
                commonRightRow.setVisibility(View.INVISIBLE);
            } else {
                commonStatus.setText("学员提交情况");
                commonNum.setVisibility(View.VISIBLE);
                commonTotalNum.setVisibility(View.VISIBLE);
                commonNum.setText(" "+evaluationBean.getCount());
                commonTotalNum.setText("/"+evaluationBean.getStudentCount());
                commonRightRow.setVisibility(View.VISIBLE);
                commonOver.setVisibility(View.GONE);
            }
            // Sends the evaluation bean, with the course id set on it and the course begin time as
            // the view tag, to the shared click handler.
            headView.findViewById(R.id.evaluationLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (settingOption != null && evaluationBean != null) {
                        if (currentCourseBean != null) {
                            v.setTag(currentCourseBean.beginTime);
                        }
                        evaluationBean.setCourseId(beanData.getIdentification());
                        settingOption.onViewClick(CourseDetailActivity.this, v, evaluationBean);
                    }
                }
            });
        }
        if (evaluationBean == null) {
            evaluationLayout.setVisibility(View.GONE);
        } else {
            evaluationLayout.setVisibility(View.VISIBLE);
        }
        // Flattens all sections and replaces the adapter data in one step.
        List<ActivityBean> actList = handlerActBean(activitysList, beanData.getResourceActivities(),beanData.getRoomLiveVideoList(),beanData.getLiveActivity());
        activityAdapter.setAllNewData(actList);
    }

    /**
     * Reads the type extra from the launching Intent rather than the loaded course's type, so it
     * reflects how the screen was opened; it is true only for MULTI_LIVE.
     */
    private boolean fromMergeClass() {
        Intent intent = getIntent();
        String classType = intent.getStringExtra("type");
        boolean equals = "MULTI_LIVE".equals(classType);
        return equals;
    }

    /**
     * Button layout shared by the four known types. Students get no right button and no bottom
     * bar. On editable courses, teachers get delete and edit plus add, with two exceptions: a
     * screen opened as MULTI_LIVE hides add, and a MULTI_LIVE course opened any other way hides
     * edit. Non-editable courses show only add, unless the screen was opened as MULTI_LIVE, which
     * hides the bar.
     */
    private void commonShowUI(CoursesBean beanData) {
        if (isStudent) {
            courseRightBtn.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);
        } else {
            if (1 == beanData.getEditable()) {
                bottomView.setVisibility(View.VISIBLE);
                courseRightBtn.setVisibility(View.VISIBLE);
                detailBottomEdit.setVisibility(View.VISIBLE);
                if (fromMergeClass()) {
                    detailBottomAdd.setVisibility(View.GONE);
                } else {
                    detailBottomAdd.setVisibility(View.VISIBLE);
                    if ("MULTI_LIVE".equals(beanData.getType())) {
                        detailBottomEdit.setVisibility(View.GONE);
                    }
                }
            } else {
                courseRightBtn.setVisibility(View.GONE);
                if (!fromMergeClass()) {
                    bottomView.setVisibility(View.VISIBLE);
                    detailBottomAdd.setVisibility(View.VISIBLE);
                    detailBottomEdit.setVisibility(View.GONE);
                } else {
                    bottomView.setVisibility(View.GONE);
                }
            }
        }
        // The type tag is hidden for these types; only the fallback branch in setViewData shows
        // it.
        courseDetailTag.setVisibility(View.INVISIBLE);
    }

    /**
     * Turns dashes into dots, so yyyy-MM-dd becomes yyyy.MM.dd. Null or empty input becomes an
     * empty string, so the range text never shows "null".
     */
    private String formatDate(String date) {
        if (!TextUtils.isEmpty(date)) {
            return date.replaceAll("-", ".");
        }
        return "";
    }

    /**
     * super is not called here, because updateCourseBean sets the result and finishes the screen
     * itself.
     */
    @Override
    public void onBackPressed() {
        updateCourseBean();
    }

    /**
     * Removes the adapter entry at index after a replay recording has been deleted.
     */
    public void deleteLivingVideo(int index) {
        ToastUtils.showShort("回放删除成功");
        activityAdapter.remove(index);
    }

    /**
     * Colours the finished count dark and the slash plus the total grey. Example: "12" and "30"
     * give "12/30", with characters 0–2 in #333333 and 2–5 in #999999.
     */
    private void setCountNum(TextView textView, String finishCount, String studentCount) {
        String countStr = finishCount + "/" + studentCount;
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(countStr);
        ForegroundColorSpan forTwoSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
        spannableStringBuilder.setSpan(forTwoSpan, 0, finishCount.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        ForegroundColorSpan forTwoSpan1 = new ForegroundColorSpan(Color.parseColor("#999999"));
        spannableStringBuilder.setSpan(forTwoSpan1, finishCount.length(), spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spannableStringBuilder);
    }

    /**
     * Reports the deletion as COURSE_DELETE along with the course; if no course was loaded, the
     * screen finishes without setting a result.
     */
    public void deleteCourseUpdateView() {
        ToastUtils.show(this, "删除成功");
        if (currentCourseBean != null) {
            Intent intent = new Intent();
            intent.putExtra("type", COURSE_DELETE);
            intent.putExtra("bean", currentCourseBean);
            setResult(RESULT_OK, intent);
        }
        finish();
    }


    /**
     * Removes the row for the resource stored when its delete was requested, then redraws the
     * list. A null data list or no pending resource only shows the toast.
     */
    public void deleteCourseResource() {
        ToastUtils.show(this, "删除成功");
        List<ActivityBean> data = activityAdapter.getData();
        if (data != null && currentActivityBean != null) {
            data.remove(currentActivityBean);
            activityAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Both back paths pass through here and return COURSE_UPDATE with the loaded course; before
     * the first load, the screen finishes without setting a result.
     */
    public void updateCourseBean() {
        if (currentCourseBean != null) {
            Intent intent = new Intent();
            intent.putExtra("type", COURSE_UPDATE);
            intent.putExtra("bean", currentCourseBean);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }

    @Override
    protected boolean isBlackFontStatusEnabled() {
        return false;
    }

    /**
     * Drops any pending delayed reload so it cannot reach the presenter after destruction, and
     * ends the EventBus subscription started in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mainHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds one flat list with section header rows, where beanType tells the adapter how to draw
     * each row. The order is recordings (header 218, rows 217 built from LiveRoomRecord),
     * live-room activities on live courses only (220, 221), course activities (219, then the beans
     * as they are) and resources (119, 120). Example: 2 recordings, 3 activities and 1 resource on
     * a SINGLE course give 218, 217, 217, 219, three activities, 119, 120, which is 9 rows.
     */
    private List<ActivityBean> handlerActBean(List<ActivityBean> activitysList, List<ActivityBean> resourceActivities, List<LiveRoomRecord> roomLiveVideoList,List<ActivityBean> liveActivity) {
        List<ActivityBean> actList = new ArrayList<>();
        if (roomLiveVideoList!=null&&!roomLiveVideoList.isEmpty()){
            ActivityBean acTitle_hf = new ActivityBean();
            acTitle_hf.setBeanType(218);
            acTitle_hf.setName("课程视频");
            actList.add(acTitle_hf);
            for (LiveRoomRecord liveRoomRecord : roomLiveVideoList) {
                ActivityBean liveRoomBean = new ActivityBean();
                liveRoomBean.setBeanType(217);
                liveRoomBean.setName(liveRoomRecord.getRecordName());
                // The time text is the start formatted by DateUtil.getLiveStrTime, then " - ",
                // then the end as hours and minutes.
                liveRoomBean.setBeginTime(DateUtil.getLiveStrTime(liveRoomRecord.getRecordStartTime())+" - "+ DateUtil.getHHMM(liveRoomRecord.getRecordEndTime()));
                liveRoomBean.setLinkUrl(liveRoomRecord.getReplayUrl());
                liveRoomBean.setStatus(liveRoomRecord.getRecordStatus());
                liveRoomBean.setViewCount(liveRoomRecord.getViewCount());
                liveRoomBean.setLearnTime(liveRoomRecord.getViewTime());
                liveRoomBean.setViewPeopleCount(liveRoomRecord.getViewPeopleCount());
                // The record id becomes modleId, which the play action later sends as liveId and
                // recordingId and uses for the view-count report.
                liveRoomBean.setModleId(liveRoomRecord.getId());
                liveRoomBean.setViewProgress(liveRoomRecord.getViewProgress());
                //课程回放视频有效期
                liveRoomBean.setExpires(liveRoomRecord.getExpires());
                liveRoomBean.setFailureState(liveRoomRecord.getFailureState());
                liveRoomBean.setRecordSwitch(liveRoomRecord.getRecordSwitch());
                actList.add(liveRoomBean);
            }
        }
        if(isLivingType() && liveActivity!=null && !liveActivity.isEmpty()){
            ActivityBean liveTitle = new ActivityBean();
            liveTitle.setBeanType(220);
            liveTitle.setName("直播间活动");
            actList.add(liveTitle);
            for (ActivityBean activityBean : liveActivity) {
                // The server's beans are relabelled in place, so their beanType also changes
                // inside the course data.
                activityBean.setBeanType(221);
                actList.add(activityBean);
            }
        }
        // Unlike the other sections, this header is added whenever the list is non-null, even if
        // it is empty, for example after its only EVALUATION item was removed.
        if (activitysList != null) {
            ActivityBean acTitle = new ActivityBean();
            acTitle.setBeanType(219);
            acTitle.setName("课程活动");
            actList.add(acTitle);
            actList.addAll(activitysList);
        }
        if (resourceActivities != null && !resourceActivities.isEmpty()) {
            ActivityBean acTitle_hf = new ActivityBean();
            acTitle_hf.setBeanType(119);
            acTitle_hf.setName("课程资源");
            actList.add(acTitle_hf);
            for (ActivityBean resourceActivity : resourceActivities) {
                resourceActivity.setBeanType(120);
                actList.add(resourceActivity);
            }
        }
        return actList;
    }

    /**
     * Maps courseIndex to a matching logo and background pair: 1–9 each pick a set, -1 picks the
     * live artwork, and any other value picks the same set as 1.
     */
    private void setLogAndBg(int position) {
        switch (position) {
            case 1:
                courseDetailLogo.setImageResource(R.mipmap.img_classdetails_5);
                courseDetailTopBg.setImageResource(R.mipmap.bj_classdetails_5);
                break;
            case 2:
                courseDetailLogo.setImageResource(R.mipmap.img_classdetails_4);
                courseDetailTopBg.setImageResource(R.mipmap.bj_classdetails_4);
                break;
            case 3:
                courseDetailLogo.setImageResource(R.mipmap.img_classdetails_9);
                courseDetailTopBg.setImageResource(R.mipmap.bj_classdetails_9);
                break;
            case 4:
                courseDetailLogo.setImageResource(R.mipmap.img_classdetails_7);
                courseDetailTopBg.setImageResource(R.mipmap.bj_classdetails_7);
                break;
            case 5:
                courseDetailLogo.setImageResource(R.mipmap.img_classdetails_3);
                courseDetailTopBg.setImageResource(R.mipmap.bj_classdetails_3);
                break;
            case 6:
                courseDetailLogo.setImageResource(R.mipmap.img_classdetails_10);
                courseDetailTopBg.setImageResource(R.mipmap.bj_classdetails_10);
                break;
            case 7:
                courseDetailLogo.setImageResource(R.mipmap.img_classdetails_6);
                courseDetailTopBg.setImageResource(R.mipmap.bj_classdetails_6);
                break;
            case 8:
                courseDetailLogo.setImageResource(R.mipmap.img_classdetails_2);
                courseDetailTopBg.setImageResource(R.mipmap.bj_classdetails_2);
                break;
            case 9:
                courseDetailLogo.setImageResource(R.mipmap.img_classdetails_1);
                courseDetailTopBg.setImageResource(R.mipmap.bj_classdetails_1);
                break;
            case -1:
                courseDetailLogo.setImageResource(R.mipmap.img_choiceclass_live);
                courseDetailTopBg.setImageResource(R.mipmap.bj_classdetails_live);
                break;
            default:
                courseDetailLogo.setImageResource(R.mipmap.img_classdetails_5);
                courseDetailTopBg.setImageResource(R.mipmap.bj_classdetails_5);
                break;
        }
    }

    /**
     * Closes this screen when an event reports that the shown course was removed; the
     * identifications are compared, and nothing happens before the course has loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSelectCourse(SelectingCourseSuccessBus selectingCourseSuccessBus) {
        CoursesBean deleteCoursesBean = selectingCourseSuccessBus.deleteCoursesBean;
        if (deleteCoursesBean != null && currentCourseBean != null) {
            if (deleteCoursesBean.getIdentification() == currentCourseBean.getIdentification()) {
                finish();
            }
        }
    }

    private void reportLiveRecordCount(String modleId, final String currentRoomCode) {
        if (!TextUtils.isEmpty(modleId) && !TextUtils.isEmpty(currentRoomCode)) {
            getPresenter().reportLiveRecordCount(modleId, currentRoomCode);
        }
    }

    /**
     * Opens the live share dialog for roomCode, with a share link built from the living_share
     * string resource and the room code. The QQ and WEIXIN choices post a web card titled with the
     * course name, with the main teacher as its description. The in-app choice builds a LIVE share
     * entity and passes it in a bundle to ChatGropuListActivity.
     */
    public void doShare(final String roomCode, final String courseBeanStr, final String courseName, final String mainTeacherName) {
        String s = getString(R.string.living_share);
        final String liveUrl = "https://m.app.example/" + s + roomCode;
        final ResourceShareHelper resourceShareHelper = new ResourceShareHelper(this, UMShareAPI.get(this));
        final ResourceShareHelper.CustomShareListener mShareListener = new ResourceShareHelper.CustomShareListener();
                // The two flags passed last are true only for a teacher whose course has
                // visitorSwitch 1, and only when the screen was not opened as MULTI_LIVE.
                resourceShareHelper.showLiveShareDialog(this, liveUrl, new DialogManager.ShareLiveListener() {
                    @Override
                    public void shareQQ() {
                        UMImage image = new UMImage(getApplicationContext(), R.mipmap.img_talk_live);
                        UMWeb web = new UMWeb(liveUrl);
                        web.setThumb(image);
                        web.setTitle(courseName);
                        web.setDescription(mainTeacherName);
                        new ShareAction(CourseDetailActivity.this)
                                .withMedia(web)
                                .setPlatform(SHARE_MEDIA.QQ)
                                .setCallback(mShareListener)
                                .share();
                    }
                    @Override
                    public void shareWeiXin() {
                        UMImage image = new UMImage(CourseDetailActivity.this, R.mipmap.img_talk_live);
                        UMWeb web = new UMWeb(liveUrl);
                        web.setThumb(image);
                        web.setTitle(courseName);
                        web.setDescription(mainTeacherName);
                        new ShareAction(CourseDetailActivity.this)
                                .withMedia(web)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .setCallback(mShareListener)
                                .share();
                    }
                    @Override
                    public void shareText() {

                    }
                    @Override
                    public void shareLive() {
                        final ImShareGlobalEntity imShareBean = ImShareUtils.builderShareBean("LIVE", courseBeanStr,
                                "LIVE","主题:"+courseName+"-快来围观", "", "",liveUrl);
                        imShareBean.setMessageExtType(8);
                        imShareBean.getEntity().setUserName(mainTeacherName);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("shareBean", imShareBean);
                        Router.build("ChatGropuListActivity").with(bundle).go(CourseDetailActivity.this);
                    }
                    @Override
                    public void onClickDownload() {

                    }
                },!isStudent&&visitorSwitch==1,!fromMergeClass());
    }

    /**
     * Passes activity results on to UMShareAPI, which the share library needs in order to finish a
     * share and call back mShareListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
