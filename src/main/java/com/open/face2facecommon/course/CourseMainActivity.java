/*
 * Shows the user's courses in a month calendar and keeps that calendar in step with changes made
 * elsewhere. onCreate builds the views and title actions, then asks the presenter for all courses
 * and for whether course selection is open. setDateOver later fills the calendar, builds the month
 * picker and removes the touch-blocking loading overlay. Changes arrive from screen results, from
 * EventBus events and from a confirmed delete. In each case the course goes through the
 * presenter's addNewCourse, and the returned map goes to the schedule. The coursesBean field holds
 * the course to delete between the confirm dialog and deleteCourseUpdateView. EventBus
 * registration spans onCreate to onDestroy.
 */
package com.open.face2facecommon.course;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.chenenyu.router.Router;
import com.renlarel.base.BaseActivity;
import com.renlarel.base.BaseApplication;
import com.renlarel.common.view.wheelview.DayPickerPopWin;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facecommon.R;
import com.open.face2facecommon.calendar.CalendarUtils;
import com.open.face2facecommon.calendar.OnCalendarClickListener;
import com.open.face2facecommon.calendar.OnListClickListener;
import com.open.face2facecommon.calendar.schedule.ScheduleLayout;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.factory.eventbus.SelectingCourseSuccessBus;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

import rx.functions.Action1;

@RequiresPresenter(CourseMainPresenter.class)
public class CourseMainActivity extends BaseActivity<CourseMainPresenter> implements OnCalendarClickListener, OnListClickListener {

    /**
     * Request code for the search and detail screens. ADD_OR_UPDATE results are read from the
     * RESET_COURSE extra instead.
     */
    public static final int UPDATE_COURSE = 1;
    public static final int ADD_OR_UPDATE = 2;
    private ScheduleLayout slSchedule;
    private View loadingLayout;
    /**
     * Stays null until setmCourseList is called. Until then the search button only logs its event.
     */
    private List<CoursesBean> mCourseList;
    /**
     * Stays false unless the app setting option reports a student app. It decides whether the add
     * icon appears and which selection screen the icon opens.
     */
    private boolean isStudent;
    private BaseApplication.AppSettingOption settingOption;
    private DayPickerPopWin startPopWin;
    private ImageView selectCourseIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_main);
        initView();
        initData();
        EventBus.getDefault().register(this);
    }

    private void initView() {
        slSchedule = findViewById(R.id.slSchedule);
        loadingLayout = findViewById(R.id.loadingLayout);
        selectCourseIcon = findViewById(R.id.selectCourseIcon);
        // Consumes every touch so that the schedule underneath cannot be used until setDateOver
        // hides this layer.
        loadingLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;  //可以拦截点击事件不让其穿透
            }
        });
        slSchedule.setOnCalendarClickListener(this);
        slSchedule.setListItemClickListener(this);
    }

    private void initData() {
        initTitleText("");
        setTitleRigthIcon(R.drawable.icon_search_allclass, new Action1<View>() {
            @Override
            public void call(View view) {
                TongjiUtil.tongJiOnEvent(CourseMainActivity.this, getResources().getString(R.string.id_course_search));
                if (mCourseList != null) {
                    // Posted as a sticky event so the search screen can still receive the list
                    // after it starts.
                    EventBus.getDefault().postSticky(mCourseList);
                    Intent intent = new Intent(CourseMainActivity.this, SearchCourseActivity.class);
                    startActivityForResult(intent, UPDATE_COURSE);
                }
            }
        });
        settingOption = BaseApplication.getInstance().getAppSettingOption();
        if (settingOption != null)
            isStudent = settingOption.isStudentApp();
        if (!isStudent) {
            setTitleRightSecondIcon(R.drawable.icon_add_allclass, new Action1<View>() {
                @Override
                public void call(View view) {
                    TongjiUtil.tongJiOnEvent(CourseMainActivity.this, getResources().getString(R.string.id_add_course));
                    // The add click is handed to the app setting option with this tag and an empty
                    // CoursesBean.
                    view.setTag("addCourse");
                    CoursesBean coursesBean = new CoursesBean();
                    settingOption.onViewClick(CourseMainActivity.this, view, coursesBean);
                }
            });
        }
        // The answer comes back through existSelectCourseResult.
        getPresenter().isExistSelectCourse();
        setTitleCenterTextIcon("课程", R.drawable.icon_downarrow_allclass, new Action1<View>() {
            @Override
            public void call(View view) {
                // startPopWin exists only after setDateOver, so an earlier tap does nothing.
                if (startPopWin != null)
                    startPopWin.showPopWin(CourseMainActivity.this);
            }
        });
        DialogManager.getInstance().showNetLoadingView(this);
        getPresenter().getAllCourse();
    }

    private void setTitleDate(int year, int month) {
        // Months arrive zero-based, so month 0 is shown as 1月.
        setTitleCenterTextIcon(String.format("%s年%s月", year, (month + 1)), 0, null);
    }

    public void setDateOver(String preMonth, String nextMonth, String nowdate, Map<String, List<CoursesBean>> map) {
        // The schedule gets a fixed range from 1991 to 2111. The picker below limits years to 1991
        // to 2027 on its own.
        DateTime startDay = new DateTime("1991-1-1");
        DateTime endDay = new DateTime("2111-1-1");
        String minDate = startDay.toString("yyyy-MM-dd");
        String maxDate = endDay.toString("yyyy-MM-dd");
        slSchedule.setDateInitData(minDate, maxDate, nowdate, map);
        startPopWin = new DayPickerPopWin.Builder(this,
                new DayPickerPopWin.OnDatePickedListener() {
                    @Override
                    public void onDatePickCompleted(int year, int monthOfYear, int dayOfMonth, String dateDesc, String goForward) {
                        forwardDate(dateDesc);
                    }
                }).textCentre("")
                .minYear(1991) //最小可选中年份
                .maxYear(2027)  //最大可选中年份
                .showDayLayout(false)
                .setCurrentValidate(false)
                .build();
        // Hiding the overlay is what lets the schedule receive touches.
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * 删除课程成功之后回调方法
     */
    public void deleteCourseUpdateView() {
        // The course was stored in onItemLongClick just before the delete request. Without a
        // stored course, nothing is updated.
        if (coursesBean != null) {
            deleteCourse(coursesBean);
        }
    }


    public void forwardDate(String forwardDate) {
        if (!TextUtils.isEmpty(forwardDate)) {
            // Moves any date with at least three dash parts to the first day of its month, so
            // Y-M-D becomes Y-M-1. Shorter strings go to the schedule unchanged.
            String[] arr = forwardDate.split("-");
            if (arr != null && arr.length > 2) {
                forwardDate = arr[0] + "-" + arr[1] + "-1";
            }
            slSchedule.forwardDate(forwardDate);

        }
    }

    public void updateOrAddCourse(CoursesBean coursesBean) {
        Map<String, List<CoursesBean>> map = getPresenter().addNewCourse(coursesBean);
        slSchedule.updateCourse(map);
    }

    public void deleteCourse(CoursesBean coursesBean) {
        // The map comes from the same presenter method used for updates. The schedule's
        // deleteCourse, rather than updateCourse, is what is called with it.
        Map<String, List<CoursesBean>> map = getPresenter().addNewCourse(coursesBean);
        slSchedule.deleteCourse(map);
    }

    @Override
    public void onPageChange(int year, int month, int day) {

    }

    @Override
    public void onClickDate(int year, int month, int day) {
        // Updates the title first, then moves the schedule to the clicked day.
        setTitleDate(year, month);
        slSchedule.clickOnDate(year, month, day);
    }

    public void setmCourseList(List<CoursesBean> mCourseList) {
        this.mCourseList = mCourseList;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Unregisters from EventBus and clears the calendar data when the screen is destroyed.
        CalendarUtils.getInstance(this).cleanData();
    }

    /**
     * Only a non-student app offers deletion, and only for a non-null course whose type is not
     * ELECTIVE. Confirming dismisses the dialog and stores the course, so that
     * deleteCourseUpdateView can remove it after the server replies.
     */
    @Override
    public void onItemLongClick(int position, View view, final CoursesBean coursesBean) {
        //学生端无删除功能
        //剔除选修课
        if (settingOption != null && !settingOption.isStudentApp() && coursesBean != null && !"ELECTIVE".equals(coursesBean.getType()))
            DialogManager.showNormalDialog(this, "温馨提示", "删除课程，将删除该课程下的所有信息，是否确认删除？", "确定", "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    CourseMainActivity.this.coursesBean = coursesBean;
                    getPresenter().deleteCourses(coursesBean.getIdentification() + "");
                }
            });
    }

    private CoursesBean coursesBean;

    @Override
    public void onItemClick(int position, View view, CoursesBean coursesBean) {
        Intent intent = new Intent(this, CourseDetailActivity.class);
        intent.putExtra("courseId", coursesBean.getIdentification() + "");
        intent.putExtra("courseName", coursesBean.getName());

        if ("LIVE".equals(coursesBean.getType()) || "MULTI_LIVE".equals(coursesBean.getType())) {
            //直播
            intent.putExtra("courseIndex", -1);
        } else {
            // Non-live courses get an index from 0 to 8 based on list position. Positions 0 and 7
            // give 1 and 8, position 8 gives 0, and position 9 wraps back to 1.
            int sectionName = (position + 1) % 9;
            intent.putExtra("courseIndex", sectionName);
        }

        startActivityForResult(intent, UPDATE_COURSE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, and data is then read without a null check. For
        // UPDATE_COURSE, type 1 updates the course, type 2 deletes it, and any other type is
        // ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == UPDATE_COURSE) {
                CoursesBean coursesBean = (CoursesBean) data.getSerializableExtra("bean");
                if (coursesBean != null) {
                    int type = data.getIntExtra("type", 0);
                    switch (type) {
                        case 1:
                            updateOrAddCourse(coursesBean);
                            break;
                        case 2:
                            deleteCourse(coursesBean);
                            break;
                    }
                }
            } else if (requestCode == ADD_OR_UPDATE) {
                CoursesBean bean = (CoursesBean) data.getSerializableExtra("RESET_COURSE");
                if (bean != null) {
                    updateOrAddCourse(bean);
                }
            }
        }
    }

    /**
     * Runs on the main thread. The removed course is applied before the added one, so a swap first
     * drops the old course and then shows the new one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSelectCourse(SelectingCourseSuccessBus refreshSelectCourseBus) {
        CoursesBean newCoursesBean = refreshSelectCourseBus.newCoursesBean;
        CoursesBean deleteCoursesBean = refreshSelectCourseBus.deleteCoursesBean;
        if (deleteCoursesBean != null) {
            deleteCourse(deleteCoursesBean);
        }
        if (newCoursesBean != null) {
            updateOrAddCourse(newCoursesBean);
        }
    }

    public void existSelectCourseResult(String number) {
        //"1" 时显示选课入口icon
        if ("1".equals(number)) {
            if (isStudent) {
                selectCourseIcon.setImageResource(R.drawable.icon_chooseclass_suspend_core);
                selectCourseIcon.setVisibility(View.VISIBLE);
                selectCourseIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Router.build("SelectingCoursesCenterListActivity").go(mContext);

                    }
                });
            } else {
                selectCourseIcon.setImageResource(R.drawable.icon_chooseclass_situation);
                selectCourseIcon.setVisibility(View.VISIBLE);
                selectCourseIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Router.build("SelectingCoursesSituationActivity").go(mContext);
                    }
                });
            }
        } else {
            selectCourseIcon.setVisibility(View.GONE);
        }

    }

}
