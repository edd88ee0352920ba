/*
 * Drives the student home screen: a pull-to-refresh list whose header shows the current class,
 * score, notice and group-chat badges and a course count, and whose rows are courses and pending
 * tasks. After the activity is created, the fragment binds views, sizes the top background to the
 * header plus the status bar, and starts autoRefresh. The refresh listener calls loadData, which
 * asks the presenter for the index, points, latest undone item and, under a preference condition,
 * a system notification. The presenter reports back through public callbacks such as setHomeData,
 * loadFailure, onUndoneSuccees, showNotification, onCheckSuccees and forwardLivingRoom. Header and
 * row taps open other screens, and camera or location permission is requested before any scan or
 * sign-in page. headBgHeight is shared between setup and the refresh-header callback so the
 * background stretches with the pull.
 */
package com.open.face2facestudent.business.main;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.renlarel.common.view.ScrollTextView;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.ClassEntity;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.permission.GrantedListener;
import com.renlarel.permission.Permission;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.Config;
import com.renlarel.utils.DateUtil;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.GroupUtils;
import com.renlarel.utils.PreferencesUtils;
import com.renlarel.utils.TitlebarUtils;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.TongjiUtil;
import com.renlarel.utils.ViewUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.immersionbar.ImmersionBar;
import com.open.face2facecommon.course.CourseDetailActivity;
import com.open.face2facecommon.course.CourseMainActivity;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.factory.leave.LeaveBean;
import com.open.face2facecommon.floatview.FloatWindow;
import com.open.face2facecommon.floatview.IFloatWindow;
import com.open.face2facecommon.live.LivingFloatView;
import com.open.face2facecommon.live.LivingRoomActivity;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseFragment;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.leave.CreateLeaveActivity;
import com.open.face2facestudent.business.notice.NoticeActivity;
import com.open.face2facestudent.business.questionnaire.QADetailActivity;
import com.open.face2facestudent.business.sign.CaptureActivity;
import com.open.face2facestudent.business.sign.SignForLocationActivity;
import com.open.face2facestudent.business.studysituation.MyStudySituationActivity;
import com.open.face2facestudent.business.user.SwitchClassActivity;
import com.open.face2facestudent.business.work.NeedReviewHomeworkActivity;
import com.open.face2facestudent.ease.ChatActivity;
import com.open.face2facestudent.factory.bean.HaveNewClazzBean;
import com.open.face2facestudent.factory.bean.courses.StudentCoursesBean;
import com.open.face2facestudent.utils.AvatarHelper;
import com.open.face2facestudent.utils.PreferencesHelper;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Declares StudentPresenter as this fragment's presenter type, matching BaseFragment's generic
 * parameter. The fragment is also the click listener for the header views registered in
 * initHeadView.
 */
@RequiresPresenter(StudentPresenter.class)
public class StudentFragment extends BaseFragment<StudentPresenter> implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {
    private String TAG = "StudentFragment";
    /**
     * ButterKnife fields stay null until onActivityCreated binds them, so nothing may touch them
     * earlier, for example from onCreate.
     */
    @BindView(R.id.new_point)
    ImageView mNewPoint;
    @BindView(R.id.home_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.title_tv)
    TextView mTitle;
    @BindView(R.id.student_top_iv)
    View mTopBgView;
    @BindView(R.id.right_tv)
    TextView mTitleRight;
    @BindView(R.id.rl_headtop)
    RelativeLayout mTitleLayout;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.toggle_iv)
    SimpleDraweeView iv_toggle;
    /**
     * Header widgets are looked up by hand in initHeadView rather than bound, because the header
     * is inflated separately and handed to the adapter.
     */
    private TextView mCurrentClazzNameTv, mHeadNoticeIv;
    private LinearLayout mSystemMeasurLayout, mNeedReviewLayout;
    private GifDrawable gifFromResource;
    private StudentCoursesBean mCoursesBean;
    /**
     * Base height of the top background: the measured header height plus the status bar, fixed
     * once in initView. onHeaderMoving adds the pull offset to this value, so it must keep the
     * unstretched height or the background would grow on every pull.
     */
    private int headBgHeight;
    private int mDefaultCourseId;
    private TextView mReviewCountTv;
    /**
     * Looked up with findViewById in initView rather than bound; setHomeData and loadFailure call
     * finishRefresh on it, so both require initView to have run.
     */
    private SmartRefreshLayout smartRefreshLayout;
    private HomeListAdapter homeListAdapter;
    private View mHeadView;
    private TextView indexGroupNote, indexCourseNote, scoreNum;

    /**
     * Fills the avatar in the title bar's toggle image; see rsetHeadView.
     */
    private AvatarHelper avatarHelper = new AvatarHelper();

    /**
     * The order matters. Binding must come first because initView and initImmersionBar read bound
     * fields such as mTitleLayout. The cast requires the host to be MainActivity; any other host
     * throws ClassCastException here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ButterKnife.bind(this, getView());
        initView();
        initImmersionBar();
        UserBean userBean=((MainActivity)getActivity()).getUserInfo();
        rsetHeadView(userBean);
    }

    /**
     * The new-class check runs only when the stored flag is 0, and the flag is then written back
     * to 0. A nonzero value stored elsewhere therefore skips the check for one creation only. The
     * last check timestamp is sent, and onCheckSuccees saves the new one. No bound view is used on
     * this path, which is why it can run before onActivityCreated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PreferencesHelper.getInstance().getCanCheckCourse() == 0) {
            getPresenter().getCheckClazz("" + PreferencesHelper.getInstance().getCheckCourse());
        }
        PreferencesHelper.getInstance().saveCanCheckCourse(0L);
    }

    /**
     * The stored time is keyed by uid concatenated with classId, so each user and class pair keeps
     * its own value. For example, uid "12" in class "34" reads key "1234". The time is passed to
     * the presenter as a string.
     */
    private void getLastestUndone() {
        String uid = TApplication.getInstance().getUid();
        String classId = TApplication.getInstance().getClassId();
        getPresenter().getLatestUndone("" + PreferencesHelper.getInstance().getLatestUndoneTiem(uid + classId));
    }

    /**
     * A null argument falls back to the UserBean saved in preferences. If that is also null, the
     * avatar is left as it was.
     */
    public void rsetHeadView(UserBean bean) {
        if (bean == null) {
            bean = PreferencesHelper.getInstance().getBean(UserBean.class);
        }
        if (bean != null) {
            avatarHelper.initAvatarNoClick(mContext,iv_toggle,bean.getMiniAvatar(),bean.getRole());
        }
    }

    /**
     * Reloads the index on every resume only once the presenter's isLoad returns true. The first
     * load comes from autoRefresh at the end of initView instead.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getPresenter().isLoad()) {
            getPresenter().getStudentIndex();
        }
    }

    /**
     * Sets up the title bar, the list with its header, the click routing and the refresh layout.
     * It ends by starting a refresh, which performs the first data load.
     */
    private void initView() {
        mTitle.setText(getResources().getString(R.string.home));
        mTitleRight.setVisibility(View.VISIBLE);
        findViewById(R.id.line_v).setVisibility(View.GONE);
        mTitleRight.setText("扫一扫");
        rightImage.setVisibility(View.VISIBLE);
        // The header is inflated without a parent because the adapter places it. Its height is
        // measured while still detached, since it has not been laid out yet.
        mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.student_head_view, null);
        initHeadView(mHeadView);
        int headViewHeight = ViewUtil.unDisplayViewHeight(mHeadView);
        ViewGroup.LayoutParams pb = mTopBgView.getLayoutParams();
        // Example: a 600 px header with a 72 px status bar gives a 672 px background, so the
        // coloured area sits behind both the status bar and the header.
        headBgHeight = headViewHeight + ImmersionBar.getStatusBarHeight(getActivity());
        pb.height = headBgHeight;
        mTopBgView.setLayoutParams(pb);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        homeListAdapter = new HomeListAdapter();
        // The header is added before setAdapter, so it is already position 0 of the first render.
        homeListAdapter.addHeaderView(mHeadView);
        mRecyclerView.setAdapter(homeListAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll delta moves the title bar's colours between transparent-over-header
                // and solid; resetTitleBar restores the transparent look when no scroll event can
                // do it.
                TitlebarUtils.setTitlebarGradual(getActivity().getApplicationContext(), recyclerView, dy, mTitleLayout, mTitle, mTitleRight, rightImage, null);
            }
        });

        //holder task list 点击事件监听
        homeListAdapter.setHomeClickListener(new HomeListAdapter.HomeClickListener() {
            @Override
            public void onMoreTaskClick() {
                Intent intent = new Intent(getActivity(), HolderTaskListActivity.class);
                startActivity(intent);
            }

            @Override
            public void onLiveClick(CoursesBean coursesBean) {
                // The loading dialog stays up until the presenter answers; forwardLivingRoom
                // dismisses it first thing on every path.
                DialogManager.getInstance().showNetLoadingView(mContext, "正在查询直播间状态...");
                String roomcode = coursesBean.getRoomCode();
                getPresenter().getRoomStatus(roomcode);
            }

            @Override
            public void onEvaluationClick(ActivityBean activityBean) {
                Intent in = new Intent(getActivity(), QADetailActivity.class);
                in.putExtra("params1", "" + activityBean.getIdentification());
                in.putExtra("params2", "EVALUATION");
                in.putExtra("params3", activityBean.getBeginTime());
                startActivity(in);
            }

            @Override
            public void onReflectionClick(ActivityBean activityBean) {
                Intent in = new Intent(getActivity(), QADetailActivity.class);
                in.putExtra("params1", "" + activityBean.getIdentification());
                in.putExtra("params2", "INTROSPECTION");
                in.putExtra("params3", activityBean.getBeginTime());
                startActivity(in);
            }

            // Tasks are routed by comparing item types with equals, in the order evaluation,
            // course selection, homework review, then sign-in. Any other type is ignored.
            @Override
            public void onTaskClick(HomeHolderTask item) {
                if (HomeListBean.Companion.getTYPE_EVALUATION().equals(item.getItemType())) {
                    Intent in = new Intent(getActivity(), QADetailActivity.class);
                    in.putExtra("params1", "" + item.getIdentification());
                    in.putExtra("params2", "EVALUATION");
                    startActivity(in);
                } else if (HomeListBean.Companion.getTYPE_SELECT_COURSE().equals(item.getItemType())) {
                    Router.build("SelectingCoursesCenterListActivity").go(mContext);
                } else if (HomeListBean.Companion.getTYPE_REVIEW_HOMEWORK().equals(item.getItemType())) {
                    Intent intent = new Intent(getActivity(), NeedReviewHomeworkActivity.class);
                    startActivity(intent);
                } else if (HomeListBean.Companion.getTYPE_SIGN().equals(item.getItemType())) {
                    // A sign-in item that offers leave opens the leave form pre-filled as a
                    // one-day leave, with the sign date as both begin and end date and the sign
                    // window as its times.
                    if (item.isToLeave()) {//打开签到请假
                        TongjiUtil.tongJiOnEvent(getActivity(), "id_home_sign_leave_click");
                        Intent intent = new Intent(getActivity(), CreateLeaveActivity.class);
                        LeaveBean leaveBean = new LeaveBean();
                        leaveBean.setBeginDate(item.getSignDate());
                        leaveBean.setEndDate(item.getSignDate());
                        leaveBean.setBeginTime(item.getBeginTime());
                        leaveBean.setEndTime(item.getEndTime());
                        intent.putExtra("params1", leaveBean);
                        startActivity(intent);
                    } else {//打开签到
                        // The identification must be a numeric string, or Long.parseLong throws
                        // NumberFormatException before any permission is requested.
                        forwardSign(item.getSignType(), Long.parseLong(item.getIdentification()));
                    }
                }
            }


        });

        //课程条目点击事件监听
        homeListAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                HomeListBean item = homeListAdapter.getItem(position);

                // Only course rows open a detail page; tapping any other row type here does
                // nothing.
                if (item.getItemType() == HomeListBean.Companion.getHOME_TYPE_COURSE()) {
                    Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                    CoursesBean mCoursesBean = ((CoursesBean) item.getDataBean());
                    intent.putExtra("courseId", "" + mCoursesBean.getIdentification());
                    intent.putExtra("courseName", mCoursesBean.getName());
                    // A live course sends index -1 instead of its custom order, so the detail page
                    // receives -1 rather than a position for it.
                    if (((CoursesBean) item.getDataBean()).isLivingCourse() == true) {
                        intent.putExtra("courseIndex", -1);
                    } else {
                        intent.putExtra("courseIndex", mCoursesBean.getCustomOrder());
                    }
                    startActivity(intent);
                }

            }
        });

        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.home_refreshLayout);
        MaterialHeader materialHeader = (MaterialHeader) findViewById(R.id.home_refreshLayout_header);
        materialHeader.setColorSchemeColors(Color.parseColor("#6B97FE"));
        // The header pushes the list down while pulling, and overscroll bounce is off, so the
        // offset reported to onHeaderMoving is the only source of background stretch.
        smartRefreshLayout.setEnableHeaderTranslationContent(true);
        smartRefreshLayout.setEnableOverScrollBounce(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // When the content fits on screen and cannot scroll either way, no scroll events
                // reach setTitlebarGradual, so the title bar is reset to its transparent state
                // explicitly.
                boolean canScrollUp = mRecyclerView.canScrollVertically(-1);
                boolean canScrollDown = mRecyclerView.canScrollVertically(1);
                if (!canScrollUp && !canScrollDown) {
                    resetTitleBar();
                }
                loadData();
            }
        });
        smartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                // Example: with a base of 672 px and a 150 px pull offset, the background becomes
                // 822 px, and it returns to 672 px as the offset drops back to 0.
                ViewGroup.LayoutParams pb = mTopBgView.getLayoutParams();
                pb.height = headBgHeight + offset;
                mTopBgView.setLayoutParams(pb);
            }
        });
        // The refresh triggers onRefresh, which calls loadData; this is the initial load of the
        // home data.
        smartRefreshLayout.autoRefresh();
    }

    /***** 主页Headview ***/
    private void initHeadView(View headView) {
        RelativeLayout mNoticeLayout = (RelativeLayout) headView.findViewById(R.id.home_head_notice_layout);
        RelativeLayout mGroupLayout = (RelativeLayout) headView.findViewById(R.id.home_head_group_layout);
        mHeadNoticeIv = (TextView) headView.findViewById(R.id.home_head_notice_iv);
        indexGroupNote = (TextView) headView.findViewById(R.id.indexGroupNote);
        indexCourseNote = (TextView) headView.findViewById(R.id.indexCourseNote);
        mSystemMeasurLayout = (LinearLayout) headView.findViewById(R.id.system_measur_layout);
        RelativeLayout mSwitchLayout = (RelativeLayout) headView.findViewById(R.id.switch_clazz_layout);
        mCurrentClazzNameTv = (TextView) headView.findViewById(R.id.clazz_name_tv);

        scoreNum = (TextView) headView.findViewById(R.id.scoreNum);

        mNeedReviewLayout = (LinearLayout) headView.findViewById(R.id.need_review_layout);
        mReviewCountTv = (TextView) headView.findViewById(R.id.need_review_count_tv);
        mNeedReviewLayout.setOnClickListener(this);
        mNoticeLayout.setOnClickListener(this);
        mGroupLayout.setOnClickListener(this);
        headView.findViewById(R.id.home_head_allcourse_layout).setOnClickListener(this);
        mSwitchLayout.setOnClickListener(this);
        headView.findViewById(R.id.circle_progress_layout).setOnClickListener(this);
    }

    /**
     * Badge rule: 0 or less hides the badge, 1 to 99 shows the number, and anything above 99 shows
     * "99+", so 150 displays as "99+".
     */
    public void updateUnreadGroupSum(int unreadCount) {
        if (unreadCount > 0) {
            if (unreadCount > 99) {
                indexGroupNote.setText("99+");
            } else {
                indexGroupNote.setText("" + unreadCount);
            }
            indexGroupNote.setVisibility(View.VISIBLE);
        } else {
            indexGroupNote.setVisibility(View.GONE);
        }
    }

    /**
     * Null-checks mTitleLayout because this can run before views are bound. The tag on mTitleRight
     * records that the scan icon is already set, so the image resource is applied only once.
     */
    private void resetTitleBar() {
        if (mTitleLayout != null) {
            mTitle.setTextColor(Color.WHITE);
            mTitleRight.setTextColor(Color.WHITE);
            mTitleLayout.setBackgroundColor(Color.TRANSPARENT);
            if (mTitleRight.getTag() == null || !(Boolean) mTitleRight.getTag()) {
                rightImage.setImageResource(R.mipmap.icon_home_scan);
                mTitleRight.setTag(true);
            }
        }
    }

    /**
     * takeView runs first so the presenter holds this view before its requests return. The
     * notification request is made only when the stored notify action is greater than 2.
     */
    @Override
    public void loadData() {
        getPresenter().takeView(this);
        getPresenter().getStudentIndex();
        getPresenter().getPersonIntegral();
        getLastestUndone();
        if (PreferencesUtils.getInstance().getSystemNotifyAction() > 2) {
            getPresenter().getNotification();
        }
    }

    /**
     * Routes header taps by view id. Ids without a case fall through to default and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_head_notice_layout://消息
                TongjiUtil.tongJiOnEvent(getActivity(), "id_noti_view");
                Intent intent = new Intent(getActivity(), NoticeActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.home_head_allcourse_layout://全部课程
                Intent courseIntent = new Intent(getActivity(), CourseMainActivity.class);
                startActivity(courseIntent);
                break;
            case R.id.home_head_group_layout:
                // Without a group IM id, the chat cannot be opened. The tap shows a toast and
                // returns before recording the statistics event.
                if (TextUtils.isEmpty(TApplication.getInstance().getGroupImId())) {
                    ToastUtils.show(getActivity(), "同步数据中，请稍后重试(错误-805)");
                    return;
                }
                TongjiUtil.tongJiOnEvent(getActivity(), "id_classgroup_view");
                // The forbidden state for this user in this class's group is computed here and
                // passed to the chat screen as params6.
                boolean isForbib = GroupUtils.isForbib(TApplication.getInstance().getUid(),
                        TApplication.getInstance().getClassId(),TApplication.getInstance().getGroupImId());
                Intent intentChat = new Intent(mContext, ChatActivity.class);
                intentChat.putExtra("chatType", 2);
                intentChat.putExtra("userId",TApplication.getInstance().getGroupImId());
                intentChat.putExtra("params6", isForbib);
                startActivity(intentChat);
                break;
            case R.id.switch_clazz_layout://切换班级
                // All floating-window resources are destroyed before the class-switch screen
                // opens.
                FloatWindow.destoryAllResource();
                Intent intentSwitch = new Intent(getActivity(), SwitchClassActivity.class);
                startActivity(intentSwitch);
                break;
            case R.id.circle_progress_layout:
                TongjiUtil.tongJiOnEvent(getActivity(), "id_learn_progress");
                Intent in = new Intent(getActivity(), MyStudySituationActivity.class);
                startActivity(in);
                break;
            default:
                break;
        }
    }

    /**
     * Non-empty content is shown as a scrolling line in the system-message area, and the stored
     * notify value is cleared to an empty string. Empty or null content instead stores the current
     * time in milliseconds.
     */
    public void showNotification(String content) {
        if (!TextUtils.isEmpty(content)) {
            ScrollTextView tv = new ScrollTextView(mContext);
            tv.setText(content);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(getResources().getColor(R.color.main_color));
            // -1 for both dimensions is MATCH_PARENT, so the scrolling text fills the message
            // area.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -1);
            mSystemMeasurLayout.setVisibility(View.VISIBLE);
            mSystemMeasurLayout.addView(tv, lp);
            PreferencesUtils.getInstance().saveSystemNotify("");
        } else {
            PreferencesUtils.getInstance().saveSystemNotify(DateUtil.getTime4Millions());
        }
    }

    @Override
    protected int createViewByLayoutId() {
        return R.layout.fragment_student;
    }

    /**
     * A null current class leaves whatever name was shown before.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The class name is refreshed when the fragment is shown, not when it is hidden.
        if (!hidden) {
            ClassEntity bean = TApplication.getInstance().getCurrentClazz();
            if (bean != null) {
                mCurrentClazzNameTv.setText(bean.name);
            }
        }
    }

    /**
     * 初始化 班级名称
     */
    public void initClassName() {
        // Called from both setHomeData and loadFailure, so the class name updates whether or not
        // the index request succeeded.
        ClassEntity bean = TApplication.getInstance().getCurrentClazz();
        if (bean != null) {
            mCurrentClazzNameTv.setText(bean.name);
        }
    }

    /**
     * Delegates to MainActivity's toggle; like onActivityCreated, this needs MainActivity as host.
     */
    @OnClick(R.id.toggle_iv)
    public void shouMenu() {
        ((MainActivity) getActivity()).toggle();
    }

    @OnClick(R.id.right_tv)
    public void introduceClass() {
        // The tap is routed through openErcodeAct, so the camera permission is checked before the
        // scanner opens.
        openErcodeAct();
    }

    /**
     * The scanner opens only after the camera permission is granted. CAP_TYPE "index" marks a
     * launch from the home title bar, unlike the bare capture launch in forwardSign.
     */
    private void openErcodeAct() {
        requestPermission(Config.getPermissionHint(Manifest.permission.CAMERA, 4), new GrantedListener<List<String>>() {
            @Override
            public void permissionSuccess(List<String> data) {
                TongjiUtil.tongJiOnEvent(getActivity(), "id_scan");
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                intent.putExtra(CaptureActivity.CAP_TYPE, "index");
                startActivity(intent);

            }
        }, Manifest.permission.CAMERA);
    }

    /**
     * 是否显示未完成提示
     *
     * @param visibility
     */
    public void setRedPotinVisiblity(int visibility) {
        // Expects a View visibility constant such as View.VISIBLE or View.GONE.
        mNewPoint.setVisibility(visibility);
    }


    /**
     * 评价提示框
     *
     * @param activityBean
     */
    public void onUndoneSuccees(ActivityBean activityBean) {
        // Course-level items get a title built from the course name; every other level keeps the
        // default project title.
        String title = "项目评价可以开始提交啦！";
        if ("COURSE".equals(activityBean.getLevel())) {
            title = activityBean.getCourseName() + "课程已结束，马上去评价吧！";
        }
        // Final copies let the click listeners below capture the bean and the dialog.
        final ActivityBean bean = activityBean;
        final Dialog pingJiaDialog = new Dialog(getActivity(), R.style.MyDialog2);
        pingJiaDialog.setContentView(R.layout.live_topingjia_dialog_layout);
        ImageView closeIv = (ImageView) pingJiaDialog.findViewById(R.id.close_iv);
        TextView sureTv = (TextView) pingJiaDialog.findViewById(R.id.sure_tv);
        TextView middleText = (TextView) pingJiaDialog.findViewById(R.id.middle_text);
        sureTv.setText("去评价");
        middleText.setText(title);
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("params1", "" + bean.getIdentification());
                bundle.putString("params2", "EVALUATION");
                // Opens the evaluation page by route name with the same params1 and params2 keys
                // the direct intents use. The dialog is dismissed after navigation starts.
                Router.build("QADetailActivity").with(bundle).go(getActivity());
                pingJiaDialog.dismiss();
            }
        });
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pingJiaDialog.dismiss();
            }
        });
        // The dialog cannot be cancelled by back or by touching outside, so only the close icon or
        // the confirm button dismisses it.
        pingJiaDialog.setCancelable(false);
        pingJiaDialog.setCanceledOnTouchOutside(false);
        pingJiaDialog.show();
    }

    public void onCheckSuccees(HaveNewClazzBean haveNewClazzBean) {
        // The returned timestamp is saved before the flag is checked, so the next check in
        // onCreate sends it whether or not a new class exists. A value of 1 opens the class-switch
        // screen.
        PreferencesHelper.getInstance().saveCheckCourse(haveNewClazzBean.getTimestamp());
        if (haveNewClazzBean.getIsHaveNewClazz() == 1) {
            Intent intent = new Intent(mActivity, SwitchClassActivity.class);
            mActivity.startActivity(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the GIF only when it exists and is playing.
        if (gifFromResource != null) {
            if (gifFromResource.isPlaying()) {
                gifFromResource.stop();
            }
        }
    }


    /**
     * A room in state WAITING or END only shows a toast. Otherwise, an existing floating live
     * window for the same room code is dismissed and the room reopens with fromFloatWindow set. A
     * different code shows a toast asking to close the current room first. With no floating
     * window, the room opens fresh with its code.
     */
    public void forwardLivingRoom(String roomCode, String roomState) {
        DialogManager.getInstance().dismissNetLoadingView();
        if ("WAITING".equals(roomState) || "END".equals(roomState)) {
            ToastUtils.showShort("直播未开始");
        } else {
            IFloatWindow iFloatWindow = FloatWindow.get();
            if (iFloatWindow != null) {
                LivingFloatView floatView = (LivingFloatView) iFloatWindow.getView();
                // If the floating window has no view, the method returns without opening anything;
                // the loading dialog is already gone.
                if (floatView == null)
                    return;
                String code = floatView.getCenterController().getLiPresenter().getRoomCode();
                if (code.equals(roomCode)) {
                    FloatWindow.dismiss();
                    Intent intent = new Intent(getActivity(), LivingRoomActivity.class);
                    intent.putExtra("fromFloatWindow", true);
                    startActivity(intent);
                } else {
                    ToastUtils.showShort("请先关闭当前直播间，再进入其他直播间");
                }
            } else {
                Intent intent = new Intent(getActivity(), LivingRoomActivity.class);
                intent.putExtra("params1", roomCode);
                startActivity(intent);
            }
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // The title bar layout is handed to ImmersionBar so it is padded below the status bar,
        // matching the status-bar height added to headBgHeight.
        mImmersionBar.titleBar(mTitleLayout).init();
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
    }

    public void cleanMaxInt() {
        // Delegates to the presenter.
        getPresenter().cleanMaxInt();
    }

    /**
     * Only exactly 0 hides the notice badge; any other value, including a negative one, is shown,
     * with anything above 99 capped to "99+".
     */
    private void setNoticePoint(int noticeNum) {
        if (noticeNum == 0) {
            mHeadNoticeIv.setVisibility(View.GONE);
        } else {
            if (noticeNum > 99) {
                mHeadNoticeIv.setText("99+");
            } else {
                mHeadNoticeIv.setText("" + noticeNum);
            }
            mHeadNoticeIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the header from the result and the list from the presenter's merged rows.
     * finishRefresh then ends the pull-to-refresh spinner.
     */
    public void setHomeData(HomeData result) {
        initClassName();
        scoreNum.setText("" + result.getTotalGrade());
        setNoticePoint(result.getNoticeUnreadNum());
        //设置全部课程中的数字
        indexCourseNote.setText("全部课程(" + result.getCourseCount() + ")");
        // 后台数据排版
        List<HomeListBean> homeListBeans = getPresenter().mergeListData(result);
        homeListAdapter.setAllNewData(homeListBeans);
        smartRefreshLayout.finishRefresh();
    }

    /**
     * Shows whatever rows the caller supplies and still ends the refresh, so the spinner never
     * stays up after a failed load.
     */
    public void loadFailure(List<HomeListBean> homeListBeans) {
        initClassName();
        homeListAdapter.setAllNewData(homeListBeans);
        smartRefreshLayout.finishRefresh();
    }

    /**
     * 打开签到页面
     */
    private void forwardSign(String signType, long signId) {
        // Common and avoid sign-ins open the plain scanner, and the sign id is not passed.
        if ("common".equals(signType) || "avoid".equals(signType)) {
            requestPermission("需要您开启'相机'权限，用于扫描二维码", new GrantedListener<List<String>>() {
                @Override
                public void permissionSuccess(List<String> data) {
                    startActivity(new Intent(getActivity(), CaptureActivity.class));
                }
            }, Permission.Group.CAMERA);
        } else if ("position".equals(signType)) {
            requestPermission("需要您开启'位置'权限，用于地理位置签到定位", new GrantedListener<List<String>>() {
                @Override
                public void permissionSuccess(List<String> data) {
                    Intent intentCapture = new Intent(getActivity(), SignForLocationActivity.class);
                    intentCapture.putExtra("params1", signId);
                    startActivity(intentCapture);
                }
            }, Permission.Group.LOCATION);
        } else if ("qrcodePosition".equals(signType)) {
            requestPermission("需要您开启'位置'权限，用于地理位置签到定位", new GrantedListener<List<String>>() {
                @Override
                public void permissionSuccess(List<String> data) {
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    // The QR-plus-position type asks for fine location and camera as single
                    // permissions and passes params1 as the int 1 to the scanner.
                    intent.putExtra("params1", 1);
                    startActivity(intent);
                    TongjiUtil.tongJiOnEvent(mContext, "id_gosign");
                }
            }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        } else if ("groupPosition".equals(signType)) {//群组位置
            requestPermission("需要您开启'位置'权限，用于地理位置签到定位", new GrantedListener<List<String>>() {
                @Override
                public void permissionSuccess(List<String> data) {
                    Intent intentCapture = new Intent(getActivity(), SignForLocationActivity.class);
                    intentCapture.putExtra("params1", signId);
                    startActivity(intentCapture);
                }
            }, Permission.Group.LOCATION);
        } else {
            // Reached for any sign type not listed above, including null.
            ToastUtils.show(mContext, "暂不支持该签到类型");
        }
    }
}
