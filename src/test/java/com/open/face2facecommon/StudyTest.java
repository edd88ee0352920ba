/*
 * Drives the student app in Robolectric through AppDriver: each test logs in by phone with
 * LearningTest.loggedIn, reaches a screen by tapping or by starting its activity with an intent,
 * and asserts on the shown texts, toasts and the current activity. The static helpers sit between
 * the tests and AppDriver: course and situation open the usual starting screens, scrollTo and
 * tapRow scroll a RecyclerView until a text shows, rows reads one view id from each attached row,
 * and drag and submit act on questionnaires. The expected texts come from the server's seed data
 * for the logged-in user, and answers submitted here are stored on that server.
 */
package com.open.face2facecommon;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.open.face2facecommon.course.CourseDetailActivity;
import com.open.face2facecommon.integral.GradeSetListActivity;
import com.open.face2facecommon.rule.SettingOrShowRuleActivity;
import com.open.face2facestudent.AppDriver;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.member.MemberManagementActivity;
import com.open.face2facestudent.business.question.ChatGroupNoteActivity;
import com.open.face2facestudent.business.question.QuestionCreateActivity;
import com.open.face2facestudent.business.question.QuestionDetailActivity;
import com.open.face2facestudent.business.question.QuestionListActivity;
import com.open.face2facestudent.business.question.ThemeActivity;
import com.open.face2facestudent.business.questionnaire.QADetailActivity;
import com.open.face2facestudent.business.studysituation.MyStudySituationActivity;
import com.open.face2facestudent.business.studysituation.StudyListActivity;
import com.open.face2facestudent.business.studysituation.StudySitustionListActivity;
import com.open.face2facestudent.business.vote.VoteDetailActivity;
import com.open.face2facestudent.ease.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Questionnaires and votes, Q&A and the learning statistics. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StudyTest {
    /**
     * Phone numbers that LearningTest.loggedIn logs in with.
     */
    static final String LIHUA = "13800000002", ZHANG = "13800000001";

    static AppDriver course(String phone) {
        AppDriver d = LearningTest.loggedIn(phone);
        // Starts the course detail directly with course id "3001". The name passed here is what
        // the vote screen later shows after 所属课程.
        d.start(CourseDetailActivity.class, new Intent(d.app(), CourseDetailActivity.class)
                .putExtra("courseId", "3001").putExtra("courseName", "新时代教师专业发展"));
        return d;
    }

    /** Scrolls a list down until it shows the text. */
    static void scrollTo(AppDriver d, String list, String text) {
        RecyclerView rv = (RecyclerView) d.find(list);
        // The loop is bounded by the adapter's item count and stops as soon as the text shows. On
        // an empty adapter it never scrolls, so the assertion fails unless the text already shows;
        // its message lists every shown text.
        for (int i = 0; i < rv.getAdapter().getItemCount() && !d.shows(text); i++) LearningTest.scroll(d, list, i);
        assertTrue(d.texts().toString(), d.shows(text));
    }

    static void tapRow(AppDriver d, String list, String text) {
        // Scrolls first so that the row is showing, then taps it by its text.
        scrollTo(d, list, text);
        d.tap(text);
    }

    static AppDriver situation(String phone) {
        AppDriver d = LearningTest.loggedIn(phone);
        // The home's circle progress opens the learning statistics; the assertion stops at once if
        // it does not.
        d.tap("circle_progress_layout");
        assertEquals(MyStudySituationActivity.class, d.current().getClass());
        return d;
    }

    /** The texts of one view id in the rows of a list, in order. */
    static List<String> rows(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        // Only the attached children are read, in layout order, not every adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            // A row without the id adds "" instead of being skipped, so lists read from the same
            // RecyclerView with different ids stay aligned by index. theClassIsRankedByGrade
            // relies on this, header row included.
            out.add(t == null ? "" : t.getText().toString());
        }
        return out;
    }

    /** Long-presses a row of the list and drags it onto another row, as a finger does. */
    static void drag(AppDriver d, RecyclerView list, int from, int to) {
        // Both rows must be laid out, or findViewHolderForAdapterPosition returns null.
        View a = list.findViewHolderForAdapterPosition(from).itemView, b = list.findViewHolderForAdapterPosition(to).itemView;
        // The drop point is a quarter down the target row when moving up and three quarters when
        // moving down, past its middle. For example, with rows 100 px high at tops 0, 100 and 200,
        // from 2 to 0 gives y = 250 and end = 25.
        float x = a.getWidth() / 2f, y = a.getTop() + a.getHeight() / 2f, end = b.getTop() + b.getHeight() * (to < from ? 0.25f : 0.75f);
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding past the long-press timeout, plus 100 ms, starts the drag before any move.
        d.advance(ViewConfiguration.getLongPressTimeout() + 100);
        for (int i = 1; i <= 8; i++) {
            // Eight moves, each an eighth of the way and 100 ms apart. In the example above y goes
            // 250, 221.875, … down to 25.
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + (end - y) * i / 8, 0));
            d.advance(100);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, end, 0));
        // A second after the finger lifts, the reorder has settled.
        d.advance(1000);
    }

    static void submit(AppDriver d) {
        // Scrolls the answer list to position 2 before tapping submit. It is also called before
        // answering, to check the refusal.
        LearningTest.scroll(d, "qa_result_recyclerview", 2);
        d.tap("qa_sumit_tv");
    }

    @Test
    public void aVoteIsCastFromTheCourseAndShowsTheStatistics() {
        AppDriver d = course(LIHUA);
        tapRow(d, "recyclerView", "最有收获的环节");
        assertEquals(VoteDetailActivity.class, d.current().getClass());
        assertTrue(d.shows("所属课程:新时代教师专业发展"));
        LearningTest.scroll(d, "qa_result_recyclerview", 1);
        d.tap("课堂观察");
        submit(d);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        LearningTest.scroll(d, "qa_result_recyclerview", 1);
        // After submitting, the results replace the options. The chosen one is marked with
        // "\t\t(我的选择)", with one voter at 100%, and an option nobody picked reads "0\t0人".
        assertTrue(d.texts().toString(), d.shows("课堂观察\t\t(我的选择)"));
        assertTrue(d.shows("100%\t1人"));
        assertTrue(d.shows("0\t0人"));
        d.start(MyStudySituationActivity.class);
        assertTrue(d.texts().toString(), d.shows("1/1个，得10.0分")); // the vote now counts in my statistics
    }

    @Test
    public void aSortQuestionIsAnsweredByDraggingAndItsOrderKept() {
        AppDriver d = LearningTest.loggedIn(ZHANG);
        // Opens questionnaire 6012 directly. The same intent is reused below to open it again and
        // read back the saved answer.
        Intent i = new Intent(d.app(), QADetailActivity.class).putExtra("params1", "6012").putExtra("params2", "QUESTIONNAIRE");
        d.start(QADetailActivity.class, i);
        submit(d);
        assertEquals("请回答必答题Q1", ShadowToast.getTextOfLatestToast()); // not sorted yet
        LearningTest.scroll(d, "qa_result_recyclerview", 1);
        RecyclerView sort = (RecyclerView) d.find("sort_swipe_recyclerView");
        // Dragging row 2 onto row 0 moves the third option to the top. The others keep their
        // order, and the number buttons renumber the rows 1 to 3.
        drag(d, sort, 2, 0);
        assertEquals(Arrays.asList("信息技术", "教学设计", "课堂管理"), rows(sort, R.id.sort_option_item_tv));
        assertEquals(Arrays.asList("1", "2", "3"), rows(sort, R.id.sort_select_btn));
        submit(d);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        d.start(QADetailActivity.class, i);
        LearningTest.scroll(d, "qa_result_recyclerview", 1);
        sort = (RecyclerView) d.find("sort_swipe_recyclerView");
        assertEquals(Arrays.asList("信息技术", "教学设计", "课堂管理"), rows(sort, R.id.sort_option_item_tv));
        // The order labels keep the options' original letters. The third option, C, now comes
        // first, followed by A and B, so the saved order reads C., A., B.
        assertEquals(Arrays.asList("C.", "A.", "B."), rows(sort, R.id.sort_option_item_order));
    }

    @Test
    public void aQuestionIsAskedAndAnsweredInTheCoursesQa() {
        AppDriver d = course(LIHUA);
        tapRow(d, "recyclerView", "课程答疑");
        assertEquals(QuestionListActivity.class, d.current().getClass());
        d.tap("详情");
        assertEquals(ThemeActivity.class, d.current().getClass());
        assertTrue(d.shows("关于讲座内容的疑问请在这里提出。"));
        d.back();
        d.advance(1500); // the ask button shows after a moment
        d.tap("fab");
        assertEquals(QuestionCreateActivity.class, d.current().getClass());
        d.type("send_work_title_edt", "心得的字数").type("edit_speak_content", "研修心得有字数要求吗？");
        d.tap("title_rigth_iv");
        assertEquals(QuestionListActivity.class, d.current().getClass());
        assertTrue(d.texts().toString(), d.shows("心得的字数"));
        d.tap("心得的字数");
        assertEquals(QuestionDetailActivity.class, d.current().getClass());
        assertTrue(d.shows("研修心得有字数要求吗？"));
        d.type("et_input", "不少于500字。").tap("发送");
        // The toast text ends with a space, and the comparison is exact.
        assertEquals("回复成功 ", ShadowToast.getTextOfLatestToast());
        assertTrue(d.texts().toString(), d.shows("不少于500字。"));
        assertTrue(d.shows("1人回答"));
        d.back();
        assertTrue(d.texts().toString(), d.shows("1个人回答了"));
    }

    @Test
    public void aQuestionWantsATitleOfAtMost20CharactersAndContent() {
        AppDriver d = LearningTest.loggedIn(LIHUA);
        // The checks come in order: an empty title, then an overlong title, then a missing
        // content.
        d.start(QuestionCreateActivity.class, new Intent(d.app(), QuestionCreateActivity.class).putExtra("params1", 3001L).putExtra("params2", 6013L));
        d.tap("title_rigth_iv");
        assertEquals("请输入问题标题", ShadowToast.getTextOfLatestToast());
        // This title has 21 characters, one over the limit.
        d.type("send_work_title_edt", "关于研修心得的字数和提交时间的要求是什么呢");
        d.tap("title_rigth_iv");
        assertEquals("标题不能超过20字", ShadowToast.getTextOfLatestToast());
        // The expected content toast shows that type replaces the earlier title rather than
        // appending to it.
        d.type("send_work_title_edt", "提交时间");
        d.tap("title_rigth_iv");
        assertEquals("请输入问题内容", ShadowToast.getTextOfLatestToast());
        assertEquals(QuestionCreateActivity.class, d.current().getClass());
    }

    /** Rule: an unsent question's title and text come back, with the count left, when the ask screen opens again. */
    @Test
    public void anUnsentQuestionIsKeptAsADraft() {
        AppDriver d = course(ZHANG); // no other test drafts a question as him: DBManager's static last-draft row outlives each test's database
        tapRow(d, "recyclerView", "课程答疑");
        d.tap("fab");
        d.type("send_work_title_edt", "心得的字数").type("edit_speak_content", "研修心得有字数要求吗？");
        d.back();
        assertEquals(QuestionListActivity.class, d.current().getClass());
        d.tap("fab");
        assertEquals(QuestionCreateActivity.class, d.current().getClass());
        assertEquals("心得的字数", ((TextView) d.find("send_work_title_edt")).getText().toString());
        assertEquals("研修心得有字数要求吗？", ((TextView) d.find("edit_speak_content")).getText().toString());
        // The content has 11 characters, so the counter shows 500 − 11 = 489 left.
        assertEquals("489/500", ((TextView) d.find("text_num")).getText().toString());
    }

    @Test
    public void aDiscussionGroupShowsItsNote() {
        AppDriver d = LearningTest.loggedIn(LIHUA);
        // Starts course 3002 directly, because course() fixes id 3001.
        d.start(CourseDetailActivity.class, new Intent(d.app(), CourseDetailActivity.class)
                .putExtra("courseId", "3002").putExtra("courseName", "课堂观察与评价"));
        tapRow(d, "recyclerView", "如何观察一节课");
        assertEquals(ChatActivity.class, d.current().getClass());
        // From the chat, right_layout opens the member screen, whose note_layout opens the group's
        // note.
        d.tap("right_layout");
        assertEquals(MemberManagementActivity.class, d.current().getClass());
        d.tap("note_layout");
        assertEquals(ChatGroupNoteActivity.class, d.current().getClass());
        assertTrue(d.shows("如何观察一节课"));
        assertTrue(d.shows("分享你的课堂观察方法。"));
    }

    @Test
    public void studySituationListsMyActivitiesOfATypeAndOpensOne() {
        AppDriver d = situation(ZHANG);
        assertTrue(d.texts().toString(), d.shows("投票"));
        // The statistics list activities by type. The 投票 row opens that type's list with its
        // score, and the list's item opens the vote itself.
        tapRow(d, "percent_activity_rv", "投票");
        assertEquals(StudyListActivity.class, d.current().getClass());
        assertTrue(d.texts().toString(), d.shows("投票（10.0分）"));
        assertTrue(d.shows("最有收获的环节"));
        d.tap("最有收获的环节");
        assertEquals(VoteDetailActivity.class, d.current().getClass());
    }

    @Test
    public void gradeAdjustmentsAreListed() {
        AppDriver d = situation("13800000074"); // a student the teacher gave +5 and -2 (seed)
        // The −2 adjustment shows on its own line. Tapping the +5 line opens the list that shows
        // both entries with their signs.
        assertTrue(d.texts().toString(), d.shows("1次 共-2.0分"));
        d.tap("1次 共5.0分");
        assertEquals(GradeSetListActivity.class, d.current().getClass());
        assertTrue(d.texts().toString(), d.shows("课堂积极发言") && d.shows("+5") && d.shows("迟到") && d.shows("-2"));
    }

    @Test
    public void theClassIsRankedByGrade() {
        AppDriver d = situation(ZHANG);
        d.tap("排行榜");
        assertEquals(StudySitustionListActivity.class, d.current().getClass());
        RecyclerView list = (RecyclerView) d.find("rv_situstion");
        List<String> names = rows(list, R.id.tv_name), ranks = rows(list, R.id.tv_number), grades = rows(list, R.id.tv_integral);
        assertTrue(names.toString(), names.containsAll(Arrays.asList("张小明", "李华")));
        // Starts at index 1 to skip the header and compares each grade with the next after
        // stripping 分. With fewer than three rows, nothing is compared.
        for (int i = 1; i + 1 < grades.size(); i++) // best first; the header row comes first
            assertTrue(grades.toString(), Double.parseDouble(grades.get(i).replace("分", "")) >= Double.parseDouble(grades.get(i + 1).replace("分", "")));
        // lastIndexOf picks 张小明's row in the list over an earlier match such as the header, which
        // comes first. The rank text from that row must appear as 第N名.
        assertTrue(d.texts().toString(), d.shows("第" + ranks.get(names.lastIndexOf("张小明")) + "名")); // the header shows my row's rank
    }

    @Test
    public void theGradingRulesAreShown() {
        AppDriver d = situation(ZHANG);
        d.tap("考核规则");
        assertEquals(SettingOrShowRuleActivity.class, d.current().getClass());
        assertTrue(d.shows("合格分数线") && d.shows("60")); // the passing grade, labelled
        d.tap("更多合格规则"); // a rule that fails the grade (seed: fewer than 1 homework), labelled
        // Waits up to 3 s for the homework field to be seen after the extra rules expand.
        assertTrue(d.until(() -> LearningTest.seen(d.find("homeworkEdit")), 3000));
        assertTrue(d.shows("作业提交少于"));
        LearningTest.scroll(d, "recyclerView", 2);
        // Switching the rule type to asynchronous shows that type's total, 异步学习 100.
        d.tap("rb_rule_type_select_async");
        assertTrue(d.texts().toString(), d.shows("异步学习 100"));
        // The homework group is found by its total.
        scrollTo(d, "recyclerView", "共30分"); // the homework group
        assertTrue(d.texts().toString(), d.shows("作业"));
    }

    @Test
    public void theGradingRulesShowOnAPhoneThatWritesDecimalCommas() {
        java.util.Locale before = java.util.Locale.getDefault();
        // Locale.setDefault changes the whole JVM. The old locale is restored in finally, so later
        // tests format numbers as before even if an assertion fails.
        java.util.Locale.setDefault(java.util.Locale.GERMANY); // 0,50 rather than 0.50
        try {
            AppDriver d = situation(ZHANG);
            d.tap("考核规则");
            assertEquals(SettingOrShowRuleActivity.class, d.current().getClass());
            // Passes if the rules screen opens and shows its labels while the default locale
            // writes decimal commas.
            assertTrue(d.texts().toString(), d.shows("合格分数线") && d.shows("在线情况"));
        } finally {
            java.util.Locale.setDefault(before);
        }
    }

    @Test
    public void theRemindersNameOnlyTheLimitsTheRulesSet() {
        AppDriver d = situation(ZHANG); // the seed's rules fail the grade below 1 homework, and set no other limit
        // The reminder names the one limit the seed sets, homework, with its count.
        assertTrue(d.texts().toString(), d.shows("提醒：作业提交少于1份,会导致成绩不合格的后果"));
        // A reminder with no limit named before its ending must not appear.
        assertFalse(d.texts().toString(), d.shows("提醒：会导致成绩不合格的后果"));
    }
}
