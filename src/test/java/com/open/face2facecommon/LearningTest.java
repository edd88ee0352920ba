package com.open.face2facecommon;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.open.face2facecommon.course.CourseDetailActivity;
import com.open.face2facecommon.course.CourseMainActivity;
import com.open.face2facecommon.course.SearchCourseActivity;
import com.open.face2facecommon.exam.StudyExamActivity;
import com.open.face2facestudent.AppDriver;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.exam.ExamDetailActivity;
import com.open.face2facestudent.business.exam.WriteExamActivity;
import com.open.face2facestudent.business.main.MainActivity;
import com.open.face2facestudent.business.questionnaire.QADetailActivity;
import com.open.face2facestudent.business.selectivecourse.SelectingCoursesCenterListActivity;
import com.open.face2facestudent.business.selectivecourse.SelectingCoursesDetailActivity;
import com.open.face2facestudent.business.studysituation.MyStudySituationActivity;
import com.open.face2facestudent.business.user.MobileLoginActivity;
import com.open.face2facestudent.business.user.SwitchClassActivity;
import com.open.face2facestudent.business.work.WorkActivity;
import com.open.face2facestudent.business.work.WorkEditSuccessActivity;
import com.open.face2facestudent.business.work.WriteWorkActivity;
import com.renlarel.factory.bean.ActivityBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Courses, homework, exams and learning records (issue 4). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LearningTest {
    static final String LIHUA = "13800000002";

    static AppDriver loggedIn(String phone) {
        AppDriver d = new AppDriver();
        d.start(MobileLoginActivity.class);
        d.type("et_userphone", phone).tap("tv_getcode");
        d.type("password", AppDriver.dev("dev/sms?phone=" + phone));
        ((CheckBox) d.find("protocolCheckBox")).setChecked(true);
        d.tap("loginBtn");
        for (int i = 0; i < 40 && d.current() instanceof MobileLoginActivity; i++) d.settle(250); // the first start is slow
        if (d.current() instanceof SwitchClassActivity) d.tap("2026年骨干教师研修班");
        for (int i = 0; i < 40 && !(d.current() instanceof MainActivity); i++) d.settle(250);
        assertEquals(ShadowToast.getTextOfLatestToast(), MainActivity.class, d.current().getClass());
        return d;
    }

    /** The screen the dispatcher opens for an activity of the course (ActivitysForwardListener's extras). */
    static Intent forActivity(AppDriver d, Class<?> screen, long id) {
        ActivityBean a = new ActivityBean();
        a.setIdentification(id);
        a.setCourseId(3001);
        return new Intent(d.app(), screen).putExtra("params1", a);
    }

    @Test
    public void calendarShowsTheDaysCoursesSearchesAndOpensOne() {
        AppDriver d = loggedIn(LIHUA);
        d.tap("home_head_allcourse_layout");
        assertEquals(CourseMainActivity.class, d.current().getClass());
        assertTrue(d.shows("新时代教师专业发展"));
        d.tap("title_rigth_iv");
        assertEquals(SearchCourseActivity.class, d.current().getClass());
        d.type("searchEditText", "课堂");
        assertTrue(d.shows("课堂观察与评价"));
        assertFalse(d.shows("新时代教师专业发展"));
        d.back();
        d.tap("新时代教师专业发展");
        assertEquals(CourseDetailActivity.class, d.current().getClass());
    }

    @Test
    public void courseDetailListsActivitiesAndOpensOneByItsType() {
        AppDriver d = loggedIn(LIHUA);
        d.start(CourseDetailActivity.class, new Intent(d.app(), CourseDetailActivity.class)
                .putExtra("courseId", "3001").putExtra("courseName", "新时代教师专业发展"));
        assertTrue(d.shows("课程活动"));
        d.tap("研修结业测试");
        assertEquals(ExamDetailActivity.class, d.current().getClass());
    }

    @Test
    public void homeworkIsWrittenSubmittedAndListed() {
        AppDriver d = loggedIn(LIHUA);
        d.start(WorkActivity.class, forActivity(d, WorkActivity.class, 6001));
        d.tap("work_btn");
        assertEquals(WriteWorkActivity.class, d.current().getClass());
        d.type("send_work_title_edt", "我的研修心得");
        d.tap("title_rigth_iv");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        d.type("edit_speak_content", "讲座让我重新认识了教师的专业发展。");
        d.tap("title_rigth_iv");
        assertEquals(WorkEditSuccessActivity.class, d.current().getClass());
        d.start(WorkActivity.class, forActivity(d, WorkActivity.class, 6001));
        assertTrue(d.shows("我的研修心得"));
    }

    @Test
    public void studySituationListsMyExamsAndOpensOne() {
        AppDriver d = loggedIn(LIHUA);
        d.tap("circle_progress_layout");
        assertEquals(MyStudySituationActivity.class, d.current().getClass());
        assertTrue(d.shows("我的学情"));
        d.start(StudyExamActivity.class, new Intent(d.app(), StudyExamActivity.class).putExtra("params1", "EXAM")
                .putExtra("params4", 1002L).putExtra("params3", 1));
        assertTrue(d.shows("研修结业测试"));
        d.tap("研修结业测试");
        assertEquals(ExamDetailActivity.class, d.current().getClass());
    }

    /** Opens the exam as ActivitysForwardListener does and starts it. */
    static AppDriver startExam(String phone) {
        AppDriver d = loggedIn(phone);
        d.start(ExamDetailActivity.class, new Intent(d.app(), ExamDetailActivity.class).putExtra("params1", "6004").putExtra("params2", "EXAM"));
        assertTrue(d.shows("进行中"));
        d.tap("开始考试");
        assertTrue(d.shows("考试时长为30分钟，且仅有一次考试机会，确定要开始考试吗？"));
        d.tap("确定");
        assertEquals(WriteExamActivity.class, d.current().getClass());
        assertTrue(d.shows("30:00"));
        return d;
    }

    static void scroll(AppDriver d, String list, int position) {
        ((RecyclerView) d.find(list)).scrollToPosition(position);
        d.settle(200);
    }

    /** The choice button of a course row of the bag. */
    static View courseChoice(AppDriver d, int position) {
        scroll(d, "selecting_course_recycleview", position);
        return ((RecyclerView) d.find("selecting_course_recycleview")).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rb);
    }

    static void answer(AppDriver d, String single, String... multi) {
        d.tap(single);
        scroll(d, "rv_exam_write", 1);
        for (String m : multi) d.tap(m);
        d.tap("提交");
        d.tap("确定");
    }

    static void reviewShows(AppDriver d, String score) {
        d.start(ExamDetailActivity.class, new Intent(d.app(), ExamDetailActivity.class).putExtra("params1", "6004").putExtra("params2", "EXAM"));
        d.tap("查看考试");
        assertEquals(WriteExamActivity.class, d.current().getClass());
        assertTrue(d.texts().toString(), d.shows("考试得分 \n " + score));
    }

    @Test
    public void examIsTakenAndScoredByTheServer() {
        AppDriver d = startExam(LIHUA);
        answer(d, "教学能力", "学生学习", "教师教学");
        assertTrue(d.shows("考试已成功提交"));
        reviewShows(d, "100.0分");
    }

    @Test
    public void examWantsEveryAnswerAndScoresOnlyExactKeys() {
        AppDriver d = startExam("13800000001");
        answer(d, "职称", "学生学习");
        assertTrue(d.shows("您第2题未作答或多选题选项单一，不可提交试卷。请前去作答"));
        d.tap("去作答");
        d.tap("教师教学");
        d.tap("提交");
        d.tap("确定");
        assertTrue(d.shows("考试已成功提交"));
        reviewShows(d, "50.0分");
    }

    @Test
    public void questionnaireChecksRequiredAnswersThenShowsTheResult() {
        AppDriver d = loggedIn(LIHUA);
        d.start(QADetailActivity.class, new Intent(d.app(), QADetailActivity.class).putExtra("params1", "6003").putExtra("params2", "QUESTIONNAIRE"));
        assertTrue(d.shows("开班问卷"));
        scroll(d, "qa_result_recyclerview", 3);
        d.tap("qa_sumit_tv");
        assertEquals("请回答必答题Q1", ShadowToast.getTextOfLatestToast());
        scroll(d, "qa_result_recyclerview", 1);
        d.tap("5-15年");
        scroll(d, "qa_result_recyclerview", 3);
        d.tap("qa_sumit_tv");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        scroll(d, "qa_result_recyclerview", 1);
        assertTrue(d.shows("(我的选择)"));
    }

    @Test
    public void selectiveCourseIsChosenWithinTheBagsLimits() {
        AppDriver d = loggedIn("13800000001");
        d.start(SelectingCoursesCenterListActivity.class);
        assertTrue(d.shows("剩余0"));
        d.tap("信息化教学设计工作坊");
        assertEquals(SelectingCoursesDetailActivity.class, d.current().getClass());
        View full = courseChoice(d, 2);
        assertFalse(full.isEnabled()); // no seat left in 班级管理经验分享
        full.performClick();
        d.tap("sure_course_tv");
        assertEquals("请选择一门课程", ShadowToast.getTextOfLatestToast());
        courseChoice(d, 1).performClick();
        d.settle(2000); // the screen refuses taps within 2 s of each other
        d.tap("sure_course_tv");
        assertEquals("选课成功，已添加至课表", ShadowToast.getTextOfLatestToast());
        d.start(SelectingCoursesCenterListActivity.class);
        assertTrue(d.shows("信息化教学设计工作坊"));
        assertFalse(d.shows("剩余30")); // the bag is now chosen: its rows show no seats left
    }
}
