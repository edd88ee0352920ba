/*
 * Robolectric UI tests that drive the student app through an AppDriver, covering courses,
 * homework, exams, questionnaires, selective courses and peer reviews. Most tests first log in
 * through the SMS login screen with loggedIn, which asks the dev backend for the code. They then
 * open a screen by Intent or by tapping a view found by id or text, and assert on the current
 * activity, the texts on screen and the latest toast. Shared static helpers check visibility and
 * overlap, scroll lists, search the view tree, seed the gallery and drag the score bar.
 * Server-side effects are checked by reopening a screen after a submit.
 */
package com.open.face2facecommon;

import android.Manifest;
import android.content.Intent;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.open.face2facecommon.homework.ReviewHomeworkDetailActivity;
import com.open.face2facecommon.homework.ReviewSucceedActivity;
import com.open.face2facecommon.homework.StudentReviewHomeworkActivity;
import com.open.face2facestudent.business.main.HolderTaskListActivity;
import com.open.face2facestudent.business.sign.CaptureActivity;
import com.open.face2facestudent.business.sign.SignSuccessActivity;
import com.open.face2facestudent.business.work.NeedReviewHomeworkActivity;
import com.open.face2facestudent.business.work.UploadExtActivity;
import com.open.face2facestudent.business.work.WorkDetailActivity;
import com.renlarel.LibraryTest;
import com.renlarel.common.view.imagepicker.ui.ImageGridActivity;
import com.renlarel.common.view.ninegrid.NineGridView;

import java.io.File;
import java.io.FileOutputStream;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.open.face2facecommon.course.CourseDetailActivity;
import com.open.face2facecommon.course.CourseMainActivity;
import com.open.face2facecommon.course.SearchCourseActivity;
import com.open.face2facecommon.exam.StudyExamActivity;
import com.open.face2facestudent.AppDriver;
import com.open.face2facestudent.ClassLifeTest;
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
import com.renlarel.factory.cache.DBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Courses, homework, exams and learning records. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(instrumentedPackages = "pl.droidsonroids.gif", shadows = ClassLifeTest.StillGif.class) // the GIF decoder is native
public class LearningTest {
    /**
     * The account most tests log in with; the other tests pass their own numbers to start from
     * another account.
     */
    static final String LIHUA = "13800000002";

    /**
     * Logs in on a fresh driver, for tests that need no state in place before the app starts.
     */
    static AppDriver loggedIn(String phone) {
        return loggedIn(new AppDriver(), phone);
    }

    /**
     * Takes an existing driver so that a caller can seed state, such as the cache in
     * answersLeftUnsentAreAllSentAtTheNextStart, before the login screen opens.
     */
    static AppDriver loggedIn(AppDriver d, String phone) {
        d.start(MobileLoginActivity.class);
        d.type("et_userphone", phone).tap("tv_getcode");
        // The code field is filled with what AppDriver.dev returns for this phone, so no real SMS
        // is involved; tv_getcode must be tapped first.
        d.type("password", AppDriver.dev("dev/sms?phone=" + phone));
        ((CheckBox) d.find("protocolCheckBox")).setChecked(true);
        d.tap("loginBtn");
        // Polls in up to 40 rounds of settle(250) until the login screen is left; if it never is,
        // the later assertion fails.
        for (int i = 0; i < 40 && d.current() instanceof MobileLoginActivity; i++) d.settle(250); // the first start is slow
        // Accounts with several classes land on the class switcher first; the class is chosen by
        // tapping its name.
        if (d.current() instanceof SwitchClassActivity) d.tap("2026年骨干教师研修班");
        for (int i = 0; i < 40 && !(d.current() instanceof MainActivity); i++) d.settle(250);
        // The message is the latest toast text, so a failed login reports what the app said
        // instead of only the wrong class.
        assertEquals(ShadowToast.getTextOfLatestToast(), MainActivity.class, d.current().getClass());
        return d;
    }

    /** Whether the view is drawn on the screen with some size (not clipped away, not squeezed to nothing). */
    static boolean seen(View v) {
        // getGlobalVisibleRect returns false when the view is wholly clipped; the width and height
        // checks also reject a visible rect squeezed to zero.
        android.graphics.Rect r = new android.graphics.Rect();
        return v.isShown() && v.getGlobalVisibleRect(r) && r.width() > 0 && r.height() > 0;
    }

    /** The views are seen and none is drawn over another. */
    static void apart(AppDriver d, String... ids) {
        // Each view is compared only with the ones before it, so n ids make n(n-1)/2 checks, e.g.
        // 4 ids give 6 pairs.
        for (int i = 0; i < ids.length; i++) {
            android.graphics.Rect a = new android.graphics.Rect();
            // This both asserts that view i is seen and fills rect a with its on-screen bounds for
            // the comparisons below.
            assertTrue(ids[i], seen(d.find(ids[i])) && d.find(ids[i]).getGlobalVisibleRect(a));
            for (int j = 0; j < i; j++) {
                android.graphics.Rect b = new android.graphics.Rect();
                d.find(ids[j]).getGlobalVisibleRect(b);
                // Rect.intersects needs a real overlap, so views that only touch at an edge pass.
                assertFalse(ids[i] + " over " + ids[j], android.graphics.Rect.intersects(a, b));
            }
        }
    }

    /** The screen the dispatcher opens for an activity of the course (ActivitysForwardListener's extras). */
    static Intent forActivity(AppDriver d, Class<?> screen, long id) {
        // Only the identification and a fixed course id 3001 are set; the screens under test read
        // nothing else from the bean.
        ActivityBean a = new ActivityBean();
        a.setIdentification(id);
        a.setCourseId(3001);
        // The bean travels as extra "params1", the key the opened screens read it from.
        return new Intent(d.app(), screen).putExtra("params1", a);
    }

    /**
     * Goes from the home header to the calendar, searches it, and checks that the search hides
     * courses that do not match before a course is opened.
     */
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
        // The search result must drop the other course, not merely add the match.
        assertFalse(d.shows("新时代教师专业发展"));
        d.back();
        d.tap("新时代教师专业发展");
        assertEquals(CourseDetailActivity.class, d.current().getClass());
    }

    /**
     * Runs the presenter's day grouping off the main thread with a 10 s limit, so a loop inside it
     * fails the test with a TimeoutException instead of hanging the run.
     */
    @Test
    public void aMultiDayCourseIsOnEachOfItsDaysWhateverItsHours() throws Exception {
        com.open.face2facecommon.course.bean.CoursesBean c = new com.open.face2facecommon.course.bean.CoursesBean();
        c.setType("MULTI");
        c.setCourseDate("2026-12-17T08:00");
        c.setEndDate("2026-12-19T18:00");
        // The keys are copied into a TreeSet so that a failure message lists the days in order;
        // set equality does not depend on order.
        java.util.concurrent.FutureTask<java.util.Set<String>> days = new java.util.concurrent.FutureTask<>(
                () -> new java.util.TreeSet<>(new com.open.face2facecommon.course.CourseMainPresenter().addNewCourse(c).keySet()));
        Thread t = new Thread(days);
        t.setDaemon(true); // the stepping once never ended
        t.start();
        // A course spanning three calendar days must appear under all three, from the first
        // through the last inclusive, even though its start and end hours differ.
        assertEquals(new java.util.TreeSet<>(java.util.Arrays.asList("2026-12-17", "2026-12-18", "2026-12-19")),
                days.get(10, java.util.concurrent.TimeUnit.SECONDS));
    }

    /**
     * Opens a live course by Intent and checks its header layout, its card and that an exam
     * activity opens the exam screen.
     */
    @Test
    public void courseDetailListsActivitiesAndOpensOneByItsType() {
        AppDriver d = loggedIn(LIHUA);
        d.start(CourseDetailActivity.class, new Intent(d.app(), CourseDetailActivity.class)
                .putExtra("courseId", "3001").putExtra("courseName", "新时代教师专业发展"));
        // The four header views must all be on screen with no two overlapping.
        apart(d, "courseDetailTitle", "tv_course_time", "tv_course_teacher", "tolive_img"); // a live course: the live entry stands for the address
        assertEquals("教育学", ((android.widget.TextView) d.find("courseDetailType")).getText().toString()); // the subject, under the name
        assertTrue(d.shows("播放总时长 0分钟")); // a live course's card, with what the student watched
        assertTrue(d.shows("观看总时长 0分钟"));
        // Scrolls to positions 1 through 5 in turn and stops as soon as the exam row is shown,
        // since the activities list lies below the card.
        for (int i = 1; i < 6 && !d.shows("研修结业测试"); i++) scroll(d, "recyclerView", i); // the activities, below the card
        assertTrue(d.shows("课程活动"));
        d.tap("研修结业测试");
        assertEquals(ExamDetailActivity.class, d.current().getClass());
    }

    /**
     * Writes homework for activity 6001, checks the required-content rule, submits, and finds the
     * title in the list when the homework is reopened.
     */
    @Test
    public void homeworkIsWrittenSubmittedAndListed() {
        AppDriver d = loggedIn(LIHUA);
        d.start(WorkActivity.class, forActivity(d, WorkActivity.class, 6001));
        d.tap("work_btn");
        assertEquals(WriteWorkActivity.class, d.current().getClass());
        // Each control of the editor must be seen; the assertion message names the one that is
        // not.
        for (String id : new String[]{"send_work_title_edt", "edit_speak_content", "upload_img_btn", "upload_ext_btn", "savelocal_iv", "title_rigth_iv"})
            assertTrue(id, seen(d.find(id)));
        d.tap("作业要求"); // the requirement rises over the editor, and goes down again
        assertTrue(d.until(() -> seen(d.find("work_head_content_tv")), 3000));
        assertTrue(d.shows("结合讲座内容写一篇不少于500字的研修心得。"));
        d.tap("作业要求");
        // Closing the requirement must also bring the send button back, so both conditions are
        // polled together.
        assertTrue(d.until(() -> !seen(d.find("work_head_content_tv")) && seen(d.find("title_rigth_iv")), 3000));
        d.type("send_work_title_edt", "我的研修心得");
        d.tap("title_rigth_iv");
        // The title is typed first, so this toast comes from the empty content check alone.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        d.type("edit_speak_content", "讲座让我重新认识了教师的专业发展。");
        d.tap("title_rigth_iv");
        assertEquals(WorkEditSuccessActivity.class, d.current().getClass());
        // The homework screen is started again, not returned to, so the list is freshly loaded
        // from the server.
        d.start(WorkActivity.class, forActivity(d, WorkActivity.class, 6001));
        assertTrue(d.shows("我的研修心得"));
    }

    /**
     * Checks the study-situation screen, then opens the exam list directly with the extras its
     * entry passes and opens an exam from it.
     */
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
        // Exam 6004 is opened with type "EXAM", the two extras ActivitysForwardListener sends, and
        // must be in progress before it can start.
        AppDriver d = loggedIn(phone);
        d.start(ExamDetailActivity.class, new Intent(d.app(), ExamDetailActivity.class).putExtra("params1", "6004").putExtra("params2", "EXAM"));
        assertTrue(d.shows("进行中"));
        d.tap("开始考试");
        // Starting asks for confirmation first; the dialog text states the 30-minute length and
        // the single attempt.
        assertTrue(d.shows("考试时长为30分钟，且仅有一次考试机会，确定要开始考试吗？"));
        d.tap("确定");
        assertEquals(WriteExamActivity.class, d.current().getClass());
        // The countdown starts at the full length, 30:00.
        assertTrue(d.shows("30:00"));
        return d;
    }

    /**
     * Asks the list to scroll, then settles so that layout runs and the rows at that position are
     * bound before the next lookup.
     */
    static void scroll(AppDriver d, String list, int position) {
        ((RecyclerView) d.find(list)).scrollToPosition(position);
        d.settle(200);
    }

    /** The choice button of a course row of the bag. */
    static View courseChoice(AppDriver d, int position) {
        // Scrolling first matters: findViewHolderForAdapterPosition returns null for a row that is
        // not laid out, and the call chain would then throw.
        scroll(d, "selecting_course_recycleview", position);
        return ((RecyclerView) d.find("selecting_course_recycleview")).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rb);
    }

    /**
     * Taps the single-choice option, scrolls the paper to its second question at position 1, taps
     * each multi-choice option, then submits and confirms.
     */
    static void answer(AppDriver d, String single, String... multi) {
        d.tap(single);
        scroll(d, "rv_exam_write", 1);
        for (String m : multi) d.tap(m);
        d.tap("提交");
        d.tap("确定");
    }

    /**
     * Reopens the exam and its review; the score text carries a newline and spaces between label
     * and value, so it is matched exactly, and a failure prints all shown texts.
     */
    static void reviewShows(AppDriver d, String score) {
        d.start(ExamDetailActivity.class, new Intent(d.app(), ExamDetailActivity.class).putExtra("params1", "6004").putExtra("params2", "EXAM"));
        d.tap("查看考试");
        assertEquals(WriteExamActivity.class, d.current().getClass());
        assertTrue(d.texts().toString(), d.shows("考试得分 \n " + score));
    }

    /**
     * Answers every question correctly and checks the server's score on the review and on the
     * study exam list.
     */
    @Test
    public void examIsTakenAndScoredByTheServer() {
        AppDriver d = startExam(LIHUA);
        answer(d, "教学能力", "学生学习", "教师教学");
        assertTrue(d.shows("考试已成功提交"));
        // Both questions answered with their exact keys give 100.0.
        reviewShows(d, "100.0分");
        d.start(StudyExamActivity.class, new Intent(d.app(), StudyExamActivity.class).putExtra("params1", "EXAM")
                .putExtra("params4", 1002L).putExtra("params3", 1));
        // The exam list loads its scores asynchronously, so it is polled for up to 5000 ms.
        assertTrue(d.until(() -> d.shows("100.0分"), 5000));
        assertTrue(d.shows("已批阅") && d.shows("及格"));
        assertEquals("1/1", ((TextView) d.find("tvStudyExamStatus")).getText().toString()); // passed of those who sat it
    }

    /**
     * Seeds the cache with two answered but unsent papers before the app starts, then logs in and
     * expects both to be sent.
     */
    @Test
    public void answersLeftUnsentAreAllSentAtTheNextStart() {
        AppDriver d = new AppDriver();
        // what WriteExamPresenter keeps of papers answered but not sent: the answers, and the deadlines (long past)
        DBManager.saveCache("[{\"type\":\"SELECT\",\"answer\":[\"0\"]},{\"type\":\"MUILTSELECT\",\"answer\":[\"0\",\"1\"]}]", "1002_9202");
        // Each paper's answers are cached under their own key as a JSON list with one entry per
        // question, giving its type and the chosen option indexes.
        DBManager.saveCache("[{\"type\":\"SELECT\",\"answer\":[\"1\"]}]", "1002_9201");
        // The index entry names both answer keys; the test expects each key listed here to be sent
        // when the app starts.
        DBManager.saveCache("{\"1002_9202\":\"1\",\"1002_9201\":\"1\"}", "EXAMNOTCOMMIT");
        loggedIn(d, LIHUA);
        // each answer is dropped once the server has taken it
        assertTrue(d.until(() -> DBManager.selectCache("1002_9202") == null && DBManager.selectCache("1002_9201") == null, 5000));
        reviewShows(d, "100.0分");
    }

    /**
     * Leaves a multi-choice question with one option to see the block, then completes it and
     * checks partial scoring.
     */
    @Test
    public void examWantsEveryAnswerAndScoresOnlyExactKeys() {
        AppDriver d = startExam("13800000001");
        answer(d, "职称", "学生学习");
        // A multi-choice question with a single option counts as unanswered, and the dialog names
        // question 2.
        assertTrue(d.shows("您第2题未作答或多选题选项单一，不可提交试卷。请前去作答"));
        d.tap("去作答");
        d.tap("教师教学");
        d.tap("提交");
        d.tap("确定");
        assertTrue(d.shows("考试已成功提交"));
        // The single choice here is wrong and the multi choice exact, so only one of two questions
        // scores: 50.0 of the 100.0 a full paper gets.
        reviewShows(d, "50.0分");
    }

    @Test
    public void questionnaireChecksRequiredAnswersThenShowsTheResult() {
        AppDriver d = loggedIn(LIHUA);
        // Opens questionnaire 6003 with the two extras a forwarded activity carries.
        d.start(QADetailActivity.class, new Intent(d.app(), QADetailActivity.class).putExtra("params1", "6003").putExtra("params2", "QUESTIONNAIRE"));
        assertTrue(d.shows("开班问卷"));
        // The title text must occur exactly once among the shown texts; a second occurrence would
        // mean a doubled title bar.
        assertEquals(d.texts().toString(), 1, java.util.Collections.frequency(d.texts(), "问卷")); // one title bar
        // The submit button is at list position 3, so the list is scrolled there before each tap.
        scroll(d, "qa_result_recyclerview", 3);
        d.tap("qa_sumit_tv");
        // Submitting with the required first question empty is refused, and the toast names that
        // question.
        assertEquals("请回答必答题Q1", ShadowToast.getTextOfLatestToast());
        scroll(d, "qa_result_recyclerview", 1);
        d.tap("5-15年");
        scroll(d, "qa_result_recyclerview", 3);
        d.tap("qa_sumit_tv");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        scroll(d, "qa_result_recyclerview", 1);
        // After a successful submit the list marks the chosen option as the user's own.
        assertTrue(d.shows("(我的选择)"));
    }

    /**
     * Checks the bag's seat counts, that a full course cannot be chosen, and that choosing an open
     * one adds it to the timetable.
     */
    @Test
    public void selectiveCourseIsChosenWithinTheBagsLimits() {
        AppDriver d = loggedIn("13800000001");
        d.start(SelectingCoursesCenterListActivity.class);
        assertTrue(d.shows("选课中心"));
        assertTrue(d.shows("剩余0"));
        d.tap("信息化教学设计工作坊");
        assertEquals(SelectingCoursesDetailActivity.class, d.current().getClass());
        View full = courseChoice(d, 2);
        // The third row's course has no seat left, so its choice button is disabled.
        assertFalse(full.isEnabled()); // no seat left in 班级管理经验分享
        // performClick runs the listener even on a disabled view, so this checks that a full
        // course stays unchosen when clicked anyway.
        full.performClick();
        d.tap("sure_course_tv");
        // With only the full course clicked, nothing counts as chosen and confirming is refused.
        assertEquals("请选择一门课程", ShadowToast.getTextOfLatestToast());
        courseChoice(d, 1).performClick();
        d.settle(2000); // the screen refuses taps within 2 s of each other
        d.tap("sure_course_tv");
        assertEquals("选课成功，已添加至课表", ShadowToast.getTextOfLatestToast());
        d.start(SelectingCoursesCenterListActivity.class);
        assertTrue(d.shows("信息化教学设计工作坊"));
        assertFalse(d.shows("剩余30")); // the bag is now chosen: its rows show no seats left
    }

    /** The row of a list that holds the given text. */
    static View row(AppDriver d, String text) {
        // The text must sit inside a RecyclerView row; otherwise the climb reaches the window
        // root, which is not a View, and the cast throws.
        View v = d.find(text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /**
     * Depth-first search in child order that returns v itself when it matches, otherwise the first
     * match among its descendants, or null when none matches.
     */
    static <T extends View> T first(View v, Class<T> c) {
        if (c.isInstance(v)) return c.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T f = first(((ViewGroup) v).getChildAt(i), c);
            if (f != null) return f;
        }
        return null;
    }

    /**
     * Grants both the newer per-media read permissions and the older storage ones, so the picker
     * and camera find access whichever set the app checks.
     */
    static void grant(AppDriver d) {
        shadowOf(d.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A photo in the device gallery: its file and its MediaStore row. */
    static void photo(AppDriver d) throws Exception {
        // Registers a gallery provider under the MediaStore authority so that queries on media
        // URIs reach it.
        org.robolectric.Robolectric.setupContentProvider(LibraryTest.Gallery.class, MediaStore.AUTHORITY);
        File f = new File(d.app().getCacheDir(), "class.png");
        try (FileOutputStream o = new FileOutputStream(f)) {
            // A small 60 by 40 PNG is written to the cache directory so that the row below points
            // at a real file.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        ContentValues v = new ContentValues();
        // The row repeats the file's path, name, size, pixel size and MIME type, and marks it as
        // an image.
        v.put(MediaStore.Images.Media.DATA, f.getAbsolutePath());
        v.put(MediaStore.Images.Media.DISPLAY_NAME, f.getName());
        v.put(MediaStore.Images.Media.SIZE, f.length());
        v.put(MediaStore.Images.Media.WIDTH, 60);
        v.put(MediaStore.Images.Media.HEIGHT, 40);
        v.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        v.put(MediaStore.Images.Media.DATE_ADDED, 1000);
        v.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        d.app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
    }

    /**
     * Saves a draft, checks it is not listed as sent, resumes it, adds a gallery picture, sends
     * it, then comments on it.
     */
    @Test
    public void homeworkDraftIsResumedThenSentWithAPictureAndCommented() throws Exception {
        AppDriver d = loggedIn("13800000074");
        grant(d);
        photo(d);
        d.start(WorkActivity.class, forActivity(d, WorkActivity.class, 6001));
        d.tap("work_btn");
        d.type("send_work_title_edt", "听课草稿").type("edit_speak_content", "先记下听课要点。");
        d.tap("savelocal_iv");
        assertEquals("暂存成功", ShadowToast.getTextOfLatestToast());
        // Leaving the editor asks whether to submit; declining returns to the homework screen.
        d.back().tap("不提交");
        assertEquals(WorkActivity.class, d.current().getClass());
        assertFalse(d.shows("听课草稿")); // a draft is no submission
        d.tap("work_btn");
        // Reopening the editor must restore both saved fields.
        assertEquals("听课草稿", ((TextView) d.find("send_work_title_edt")).getText().toString());
        assertEquals("先记下听课要点。", ((TextView) d.find("edit_speak_content")).getText().toString());
        d.tap("upload_img_btn");
        assertEquals(ImageGridActivity.class, d.current().getClass());
        // Waits until the picker's first RecyclerView has at least two children, so that
        // getChildAt(1) below exists.
        d.until(() -> first(d.root(), RecyclerView.class).getChildCount() > 1, 20000); // the gallery loads on its own thread
        first(first(d.root(), RecyclerView.class).getChildAt(1), CheckBox.class).performClick();
        // The button's text counts the chosen pictures against the limit, so finding it as
        // "完成(1/9)" also proves the selection registered.
        d.tap("完成(1/9)");
        d.tap("title_rigth_iv");
        // Sending waits for the picture upload, so the success screen is polled for up to 20000
        // ms.
        d.until(() -> d.current() instanceof WorkEditSuccessActivity, 20000); // sent once the picture is uploaded
        assertEquals(WorkEditSuccessActivity.class, d.current().getClass());
        d.start(WorkActivity.class, forActivity(d, WorkActivity.class, 6001));
        d.tap("听课草稿");
        assertEquals(WorkDetailActivity.class, d.current().getClass());
        NineGridView pictures = (NineGridView) d.find("work_detail_ngv");
        // The first picture's URL must start with the server's upload path for homework, showing
        // the file went through the upload.
        assertTrue(pictures.getAdapter().getImageInfo().get(0).url.startsWith(AppDriver.server() + "files/upload/HOMEWORK"));
        d.tap("work_detail_comment_btn");
        // An empty comment is refused before anything is sent.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        d.type("work_detail_comment_edt", "图文并茂，很清楚。").tap("work_detail_comment_btn");
        d.back();
        // The counter on the list is polled until it reads "1", the one comment just posted.
        assertTrue(d.until(() -> "1".equals(((TextView) d.find("mypl_tv")).getText().toString()), 5000)); // my homework's comments
        d.tap("听课草稿");
        RecyclerView comments = (RecyclerView) d.find("work_detail_recyclerview");
        // Scrolls to the last item so the newest comment's row is bound; a failure prints the item
        // count and the shown texts.
        scroll(d, "work_detail_recyclerview", comments.getAdapter().getItemCount() - 1);
        assertTrue(comments.getAdapter().getItemCount() + " " + d.texts(), d.shows("图文并茂，很清楚。"));
    }

    /** A picture the storage refuses: submitting and saving the draft each close the loading view, say so and keep the screen. */
    @Test
    public void aHomeworkPictureTheStorageRefusesIsReported() throws Exception {
        AppDriver d = loggedIn(LIHUA);
        grant(d);
        photo(d);
        // Switches the dev backend's storage to refuse uploads for the rest of the test.
        AppDriver.dev("dev/storage?refuse=true");
        d.start(WorkActivity.class, forActivity(d, WorkActivity.class, 6001));
        d.tap("work_btn");
        d.type("send_work_title_edt", "带图作业").type("edit_speak_content", "附上课堂板书。");
        d.tap("upload_img_btn");
        d.until(() -> first(d.root(), RecyclerView.class).getChildCount() > 1, 20000); // the gallery loads on its own thread
        first(first(d.root(), RecyclerView.class).getChildAt(1), CheckBox.class).performClick();
        d.tap("完成(1/9)");
        // Sending and saving the draft both upload the picture first, so each is tried against the
        // refusing storage.
        for (String button : new String[]{"title_rigth_iv", "savelocal_iv"}) {
            // Clearing the toasts keeps an earlier toast from satisfying the wait for this button.
            ShadowToast.reset();
            d.tap(button);
            assertTrue(button, d.until(() -> "上传失败,请重试".equals(ShadowToast.getTextOfLatestToast()), 20000));
            // After the failure the loading view must be closed and the editor still open.
            assertFalse(button, com.renlarel.utils.DialogManager.getInstance().netLoadingViewIsShowing());
            assertEquals(WriteWorkActivity.class, d.current().getClass());
        }
    }

    /**
     * Sends a homework, reopens it through its modify button, changes the title, and confirms the
     * replacement.
     */
    @Test
    public void aSentHomeworkIsReplacedNotSentTwice() {
        AppDriver d = loggedIn("13800000001");
        d.start(WorkActivity.class, forActivity(d, WorkActivity.class, 6001));
        d.tap("work_btn");
        d.type("send_work_title_edt", "初稿").type("edit_speak_content", "第一次提交。").tap("title_rigth_iv");
        d.start(WorkActivity.class, forActivity(d, WorkActivity.class, 6001));
        d.tap("homework_modify_tv");
        assertEquals("初稿", ((TextView) d.find("send_work_title_edt")).getText().toString());
        d.type("send_work_title_edt", "改稿").tap("title_rigth_iv");
        // Sending again for an already sent homework asks whether to replace it instead of sending
        // a second one.
        assertTrue(d.shows("该作业已提交，是否替换"));
        d.tap("替换");
        assertEquals(WorkEditSuccessActivity.class, d.current().getClass());
        d.start(WorkActivity.class, forActivity(d, WorkActivity.class, 6001));
        assertTrue(d.shows("改稿"));
        // Only the replacement must be listed afterwards.
        assertFalse(d.shows("初稿"));
    }

    @Test
    public void uploadFromThePcTakesTheCodeItShows() throws Exception {
        AppDriver d = loggedIn(LIHUA);
        grant(d);
        // Opens the editor directly with the activity, exam-list and course ids as string extras.
        d.start(WriteWorkActivity.class, new Intent(d.app(), WriteWorkActivity.class).putExtra("params1", "6001").putExtra("params2", "1002").putExtra("params4", "3001"));
        d.tap("upload_ext_btn");
        assertEquals(UploadExtActivity.class, d.current().getClass());
        d.tap("扫一扫");
        assertEquals(CaptureActivity.class, d.current().getClass());
        // Feeds the scanner a QR payload carrying a PC client id, as the PC upload page would
        // show.
        ClassLifeTest.scan(d, "https://app.example/upload?clientId=pc-42");
        d.until(() -> d.current() instanceof SignSuccessActivity, 20000); // the frame is decoded on its own thread
        assertEquals(SignSuccessActivity.class, d.current().getClass());
        assertTrue(d.shows("扫码登录成功！"));
    }

    /**
     * Follows the home's to-do list to the peer reviews waiting for this user.
     */
    @Test
    public void homeTasksOpenThePeerReviewsWaitingForMe() {
        AppDriver d = loggedIn(LIHUA);
        // The evaluation prompt is closed first so that it does not cover the home.
        d.tap("close_iv"); // the evaluation's prompt
        d.tap("全部待办");
        assertEquals(HolderTaskListActivity.class, d.current().getClass());
        RecyclerView tasks = (RecyclerView) d.find("recyclerView");
        // The peer-review task is the last row, so the list is scrolled to it before it is
        // searched.
        scroll(d, "recyclerView", tasks.getAdapter().getItemCount() - 1);
        // row climbs from the task text to its list row, whose own button opens the task.
        row(d, "您有2个互评作业").findViewById(R.id.indexButton).performClick();
        d.settle(500);
        assertEquals(NeedReviewHomeworkActivity.class, d.current().getClass());
        assertTrue(d.shows("教学反思互评"));
        assertTrue(d.shows("孙丽"));
        assertTrue(d.shows("钱峰"));
    }

    /** Slides the score bar to the given part of its track, as a finger would. */
    static void slide(AppDriver d, float part) {
        // Touch x is 15dp plus the part times the track, which is the width less 15dp at each end;
        // e.g. density 2, width 600 px, part 0.8 gives 30 + 0.8 × 540 = 462 px.
        View bar = d.find("bubbleSeekBar");
        float dp = bar.getResources().getDisplayMetrics().density, x = 15 * dp + part * (bar.getWidth() - 30 * dp);
        // A down and an up at the same point, with zero event times and y 10, make a tap at that
        // spot on the bar.
        for (int a : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, x, 10, 0));
        d.settle(200);
    }

    /**
     * Checks the score and comment rules of a peer review, moves on to the next review, then
     * checks the scored one is read-only.
     */
    @Test
    public void aPeerReviewWantsAScoreAndACommentThenTheNextOneOpens() {
        AppDriver d = loggedIn("13800000001");
        d.start(NeedReviewHomeworkActivity.class);
        d.tap("孙丽");
        assertEquals(ReviewHomeworkDetailActivity.class, d.current().getClass());
        assertTrue(d.shows("一节课的反思"));
        // Opening the review area and submitting with no score is refused.
        d.tap("homework_detail_review_layout").tap("提交");
        assertEquals("请打分", ShadowToast.getTextOfLatestToast());
        slide(d, 0.8f);
        // At 0.8 of the track the bar shows the feedback text of that score band.
        assertTrue(d.shows("比较好，努把力能冲刺优秀哦！"));
        // A comment of only a space is refused like an empty one.
        d.type("scroe_comment_edt", " ").tap("提交");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        d.type("scroe_comment_edt", "反思很具体。").tap("提交");
        assertEquals(ReviewSucceedActivity.class, d.current().getClass());
        // The result names the points earned and how many reviews remain: one here, opened by the
        // next tap.
        assertTrue(d.shows("获得1.0积分，还有1份作业待互评"));
        d.tap("继续评阅");
        assertEquals(ReviewHomeworkDetailActivity.class, d.current().getClass());
        assertTrue(d.shows("小组合作的得失"));
        d.start(NeedReviewHomeworkActivity.class);
        assertTrue(d.shows("(已评)"));
        // The list's counter now starts with one reviewed.
        assertTrue(d.shows("1/"));
        d.tap("孙丽");
        // A reviewed homework shows no score bar: the score label is absent from the shown texts.
        assertFalse(d.texts().contains("打分")); // scored once only: no score bar
        assertTrue(d.texts().toString(), d.shows("反思很具体。"));
    }

    /**
     * A user who sent this homework sees their own and a classmate's submissions and can score the
     * classmate's.
     */
    @Test
    public void aPeerReviewedHomeworkListsMineAndTheClassmatesSubmissionsAndOneIsScored() {
        AppDriver d = loggedIn("13800000074");
        d.start(StudentReviewHomeworkActivity.class, forActivity(d, StudentReviewHomeworkActivity.class, 6006));
        // The submissions load asynchronously, so the page is polled for up to 5000 ms.
        assertTrue(d.until(() -> d.shows("一节课的反思"), 5000));
        assertTrue(d.texts().toString(), d.shows("我的作业") && d.shows("小组合作的得失"));
        // With the homework already sent, the work button is not shown.
        assertFalse(d.shows("做作业")); // submitted: no work button
        d.tap("一节课的反思");
        assertEquals(ReviewHomeworkDetailActivity.class, d.current().getClass());
        assertTrue(d.shows("孙丽"));
        d.tap("homework_detail_review_layout");
        slide(d, 0.9f);
        d.type("scroe_comment_edt", "提问设计可以更开放。").tap("提交");
        assertEquals(ReviewSucceedActivity.class, d.current().getClass());
    }

    /** One who sent nothing before the deadline sees the homework's page with its button saying it has expired. */
    @Test
    public void aPeerReviewedHomeworkNotSentInTimeHasExpired() {
        // The main user sent nothing for homework 6006 in time.
        AppDriver d = loggedIn(LIHUA);
        d.start(StudentReviewHomeworkActivity.class, forActivity(d, StudentReviewHomeworkActivity.class, 6006));
        assertTrue(d.until(() -> d.shows("已过期"), 5000));
        // The expired button is shown but disabled.
        assertFalse(d.find("已过期").isEnabled());
        assertFalse(d.shows("已完成作业的同学")); // the others' submissions are for those who sent theirs
    }

    /** The home's prompt opens the newest undone evaluation, which is answered and sent. */
    @Test
    public void theHomePromptOpensTheEvaluationWhichIsSent() {
        // Follows the home prompt to the evaluation, answers it and confirms the send.
        AppDriver d = loggedIn(LIHUA);
        assertTrue(d.shows("项目评价可以开始提交啦！"));
        d.tap("去评价");
        assertEquals(QADetailActivity.class, d.current().getClass());
        // The first question is at position 1 and the submit button at position 2, so the list is
        // scrolled before each tap.
        scroll(d, "qa_result_recyclerview", 1);
        assertTrue(d.texts().toString(), d.shows("讲座对您的教学有帮助吗？"));
        d.tap("很有帮助");
        scroll(d, "qa_result_recyclerview", 2);
        d.tap("提交");
        // Sending asks for confirmation, since an evaluation cannot be changed once sent.
        assertTrue(d.shows("评价提交后不能修改，确定提交吗?"));
        d.tap("确定");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCoursesDetailsOpenOverItAndClose() {
        // Opens the details popup of course 3002 and closes it with its own close button.
        AppDriver d = loggedIn(LIHUA);
        d.start(CourseDetailActivity.class, new Intent(d.app(), CourseDetailActivity.class)
                .putExtra("courseId", "3002").putExtra("courseName", "课堂观察与评价"));
        d.tap("详情");
        android.widget.PopupWindow pop = shadowOf(d.app()).getLatestPopupWindow();
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // The three searches add to one list, each matching texts that contain the string, so
        // three means three matches in all.
        pop.getContentView().findViewsWithText(found, "工作坊", View.FIND_VIEWS_WITH_TEXT); // the brief, the lecturer and the assistant
        pop.getContentView().findViewsWithText(found, "王老师", View.FIND_VIEWS_WITH_TEXT);
        pop.getContentView().findViewsWithText(found, "李华", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(3, found.size());
        found.clear();
        pop.getContentView().findViewsWithText(found, "关闭", View.FIND_VIEWS_WITH_TEXT);
        // The close control is the first view matching its text.
        found.get(0).performClick();
        assertFalse(pop.isShowing());
    }

    @Test
    public void aCoursesDetailScrollsToItsResourcesAndOpensOne() {
        // Scrolls a course's detail to its resource section and opens a file from it.
        AppDriver d = loggedIn(LIHUA);
        d.tap("home_head_allcourse_layout").tap("新时代教师专业发展");
        assertEquals(CourseDetailActivity.class, d.current().getClass());
        RecyclerView list = (RecyclerView) d.find("recyclerView");
        // Resources are the last section, so the list is scrolled to its last item.
        scroll(d, "recyclerView", list.getAdapter().getItemCount() - 1);
        assertTrue(d.shows("课程资源"));
        d.tap("讲座讲义.pdf");
        assertEquals(com.open.face2facestudent.business.resource.ResourceDetailActivity.class, d.current().getClass());
    }

    @Test
    public void theCalendarsMonthTitleOpensTheMonthPicker() {
        AppDriver d = loggedIn(LIHUA);
        d.tap("home_head_allcourse_layout");
        // The title is built from today's date without zero padding; e.g. March gives the year,
        // "年", then "3月".
        java.time.LocalDate today = java.time.LocalDate.now();
        String month = today.getYear() + "年" + today.getMonthValue() + "月";
        // The title appears once the courses have loaded, so it is polled for up to 5000 ms.
        assertTrue(d.until(() -> d.shows(month), 5000)); // the month title, once the courses are in
        d.tap(month);
        android.widget.PopupWindow picker = shadowOf(d.app()).getLatestPopupWindow();
        assertTrue(picker != null && picker.isShowing());
    }

    @Test
    public void aReflectionIsAnsweredFromItsCourse() {
        // Answers a course's reflection from its detail list and confirms the send.
        AppDriver d = loggedIn(LIHUA);
        d.start(CourseDetailActivity.class, new Intent(d.app(), CourseDetailActivity.class)
                .putExtra("courseId", "3001").putExtra("courseName", "新时代教师专业发展"));
        StudyTest.tapRow(d, "recyclerView", "我有什么收获？快来反思回顾"); // the reflection's row
        assertEquals(QADetailActivity.class, d.current().getClass());
        assertTrue(d.shows("课后反思"));
        scroll(d, "qa_result_recyclerview", 1);
        d.type("qa_answer_edit", "学会了用观察量表记录课堂。");
        StudyTest.submit(d);
        // Sending asks for confirmation, since a reflection cannot be changed once sent.
        assertTrue(d.shows("反思提交后不能修改，确定提交吗?"));
        d.tap("确定");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAskedQuestionLeavesNoDraftBehind() {
        // Asks a question from the course's Q&A and checks the form opens empty afterwards.
        AppDriver d = StudyTest.course(LIHUA);
        StudyTest.tapRow(d, "recyclerView", "课程答疑");
        d.advance(1500); // the ask button shows after a moment
        d.tap("fab");
        d.type("send_work_title_edt", "作业的格式").type("edit_speak_content", "研修心得要用什么格式提交？");
        d.tap("title_rigth_iv");
        // A sent question returns to the question list.
        assertEquals(com.open.face2facestudent.business.question.QuestionListActivity.class, d.current().getClass());
        d.tap("fab");
        // Opening the form again must show empty fields, so a sent question leaves no draft.
        assertEquals("", ((TextView) d.find("send_work_title_edt")).getText().toString());
        assertEquals("", ((TextView) d.find("edit_speak_content")).getText().toString());
    }
}
