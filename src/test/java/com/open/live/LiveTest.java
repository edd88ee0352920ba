/*
 * Robolectric tests of the live classroom: entering a room from the home or a course detail,
 * playback and retry, chat, being put out of the room, pausing, question cards, sign-in, requests
 * to speak, and activities pushed during class. login, inRoom and watching build the starting
 * state. teacher, basic, activity and chat build the JSON that V2TIMManager.serverSendMessage
 * delivers as the teacher or another member. RtcEngine.serverBroadcast plays a teacher speaking in
 * the RTC channel, and AppDriver.dev changes server state such as room status or questions. Tests
 * that change that state restore it in finally blocks, and leave() clears the room and float
 * window after every test.
 */
package com.open.live;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.open.face2facestudent.business.main.MainActivity;
import com.open.face2facestudent.business.user.SwitchClassActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import org.robolectric.shadows.ShadowToast;
import android.content.res.Configuration;
import android.widget.EditText;
import android.content.pm.PackageManager;
import java.nio.charset.StandardCharsets;
import java.util.List;
import com.tencent.imsdk.v2.V2TIMMessage;
import io.agora.rtc.RtcEngine;

import com.open.face2facecommon.course.CourseDetailActivity;
import com.open.face2facecommon.floatview.FloatWindow;
import com.open.face2facecommon.live.LivingRoomActivity;
import org.robolectric.shadows.ShadowSettings;
import com.open.face2facestudent.AppDriver;

import org.junit.After;
import org.junit.Test;
import com.renlarel.LibraryTest;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live class: entering the room, watching, chat and sign-in on the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LiveTest {
    /**
     * Set by each test, so leave() can reach the screen the test ended on; it stays null if a test
     * fails before assigning it.
     */
    private AppDriver d;

    /** Leaves the room (the activity's own exit releases the SDKs and the signalling). */
    @After
    public void leave() {
        // Turns off the teacher's RTC broadcast that some tests switch on; it runs after every
        // test whether or not one was started.
        RtcEngine.serverBroadcast("room3003", 1003, false);
        // The float window outlives its activity, so it is destroyed here; otherwise a later test
        // could find FloatWindow.get() not null.
        if (FloatWindow.get() != null) FloatWindow.destoryAllResource();
        // The null check covers tests that failed before assigning d.
        if (d != null && d.current() instanceof LivingRoomActivity) {
            d.current().finish();
            // Gives the room's exit time to run after finish().
            d.settle(300);
        }
    }

    /** Logs in by SMS code (picking class 102 if asked). */
    static AppDriver login(String phone) {
        AppDriver d = new AppDriver();
        d.start(com.open.face2facestudent.business.user.MobileLoginActivity.class);
        d.type("et_userphone", phone).tap("tv_getcode");
        d.type("password", AppDriver.dev("dev/sms?phone=" + phone));
        ((android.widget.CheckBox) d.find("protocolCheckBox")).setChecked(true);
        d.tap("loginBtn");
        // Unlike StartTest, this waits up to 10000 ms for any screen other than the login one,
        // then handles the class picker if that is where it landed.
        d.until(() -> !(d.current() instanceof com.open.face2facestudent.business.user.MobileLoginActivity), 10000); // a cold start is slow
        if (d.current() instanceof SwitchClassActivity) d.tap("信息技术应用能力提升班");
        return d;
    }

    /** Logs in and enters the room the way a course's detail opens it. */
    static AppDriver inRoom(String phone, String room) {
        AppDriver d = login(phone);
        // The room code travels as the "params1" extra of the intent that starts
        // LivingRoomActivity.
        d.start(LivingRoomActivity.class, new Intent(d.app(), LivingRoomActivity.class).putExtra("params1", room));
        d.settle(3000);
        // The 3000 ms settle above lets the notice appear before this check; when it is absent,
        // nothing is tapped.
        if (d.shows("继续观看")) d.tap("继续观看");
        d.settle(2000);
        return d;
    }

    /** 张小明 never signs in these tests, so the running sign-in's dialog greets him: closed here. */
    static AppDriver watching() {
        AppDriver d = inRoom("13800000001", "room3003");
        // When the root differs from the activity's decor view, a dialog is on top, and close_iv
        // dismisses it.
        if (d.root() != d.current().getWindow().getDecorView()) d.tap("close_iv");
        return d;
    }

    /**
     * Depth-first search of the view tree, returning the first PLVideoTextureView or null. Callers
     * call isPlaying on the result directly, so a missing player fails the test with an exception.
     */
    static PLVideoTextureView player(View v) {
        if (v instanceof PLVideoTextureView) return (PLVideoTextureView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            PLVideoTextureView p = player(((ViewGroup) v).getChildAt(i));
            if (p != null) return p;
        }
        return null;
    }

    /** Waits for the main screen, then scrolls the home's list until a course's row shows. */
    static void homeRow(AppDriver d, String course) {
        assertTrue(d.until(() -> d.current() instanceof MainActivity, 10000));
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) d.find("home_recyclerview");
        // Scrolls one position at a time, at most as many times as the adapter has items, and
        // stops as soon as the text shows. The 100 ms settle lets each new row be laid out.
        for (int i = 0; i < list.getAdapter().getItemCount() && !d.shows(course); i++) {
            list.scrollToPosition(i);
            d.settle(100);
        }
        // The failure message lists the texts on screen, as in most assertions below.
        assertTrue(d.texts().toString(), d.shows(course));
    }

    /** The room opened from the home or a course: past the mobile-data notice, the class plays. */
    void watchesRoom3003() {
        // The generous 15000 ms covers the room screen opening and loading its room code.
        assertTrue(d.until(() -> d.current() instanceof LivingRoomActivity && d.shows("房间号：room3003"), 15000));
        if (d.shows("继续观看")) d.tap("继续观看");
        assertTrue(d.until(() -> player(d.current().getWindow().getDecorView()).isPlaying(), 10000));
    }

    /** 张小明 (class 102): the home's row of the living course 信息技术与学科融合 has a 直播 button. */
    @Test
    public void enteringALivingRoomFromTheHomesLiveButton() {
        d = login("13800000001");
        homeRow(d, "信息技术与学科融合");
        d.tap("直播");
        watchesRoom3003();
    }

    @Test
    public void enteringALivingRoomFromACoursesDetail() {
        d = login("13800000001");
        homeRow(d, "信息技术与学科融合");
        d.tap("信息技术与学科融合");
        // Waits until tolive_img has a click listener, so the tap below is not lost on a detail
        // still loading.
        assertTrue(d.until(() -> d.current() instanceof CourseDetailActivity && d.find("tolive_img").hasOnClickListeners(), 10000));
        d.tap("tolive_img");
        watchesRoom3003();
    }

    /** 李华 (class 101): the live course 3001 waits for its class, so neither entry opens the room; the face-to-face course 3002 has no live entry. */
    @Test
    public void aRoomNotYetLivingIsNotEnteredAndAFaceToFaceCourseHasNoLiveEntry() {
        d = login("13800000002");
        homeRow(d, "新时代教师专业发展");
        d.tap("直播");
        assertEquals("直播未开始", ShadowToast.getTextOfLatestToast());
        d.tap("新时代教师专业发展");
        assertTrue(d.until(() -> d.current() instanceof CourseDetailActivity && d.find("tolive_img").hasOnClickListeners(), 10000));
        // Clears the home's toast, so the assertion below can only pass on the toast from the
        // detail's button.
        ShadowToast.reset();
        d.tap("tolive_img");
        assertEquals("直播未开始", ShadowToast.getTextOfLatestToast());
        assertTrue(d.current() instanceof CourseDetailActivity);
        d.back();
        homeRow(d, "课堂观察与评价");
        d.tap("课堂观察与评价");
        assertTrue(d.until(() -> d.current() instanceof CourseDetailActivity && d.shows("201教室"), 10000));
        assertFalse(d.current().findViewById(com.open.face2facecommon.R.id.tolive_img).isShown()); // the address line, no live entry
    }

    /** Leaving a living room keeps it in the float window; the home's 直播 for that room takes the class back into the room. */
    @Test
    public void theHomesLiveButtonReturnsToTheRoomKeptInTheFloatWindow() {
        // Without overlay permission the float window could not be shown, and the assertion after
        // back would fail.
        ShadowSettings.setCanDrawOverlays(true);
        d = login("13800000001");
        homeRow(d, "信息技术与学科融合");
        d.tap("直播");
        watchesRoom3003();
        if (d.root() != d.current().getWindow().getDecorView()) d.tap("close_iv"); // the sign-in's dialog, which back doesn't close
        d.back();
        // Going back from a living room must leave both the float window and the main screen.
        assertTrue(d.until(() -> FloatWindow.get() != null && d.current() instanceof MainActivity, 5000));
        homeRow(d, "信息技术与学科融合");
        d.tap("直播");
        // Re-entering the room through 直播 must remove the float window.
        assertTrue(d.until(() -> d.current() instanceof LivingRoomActivity && FloatWindow.get() == null, 10000));
        assertTrue(player(d.current().getWindow().getDecorView()).isPlaying());
    }

    @Test
    public void enteringTheLiveRoomAuthorisesAndShowsTheClass() {
        d = watching();
        assertEquals(LivingRoomActivity.class, d.current().getClass());
        assertTrue(d.shows("房间号：room3003"));
        assertTrue(d.shows("签到情况"));
    }

    @Test
    public void anEndedRoomRefusesEntryWithItsMessage() {
        d = inRoom("13800000001", "room3002");
        assertEquals("直播已结束", ShadowToast.getTextOfLatestToast());
        // Any of three outcomes passes: no activity, a finishing one, or a screen other than the
        // room.
        assertTrue(d.current() == null || d.current().isFinishing() || !(d.current() instanceof LivingRoomActivity));
    }

    @Test
    public void aStudentWatchesTheLiveStreamOnTheCdnPlayer() {
        d = watching();
        PLVideoTextureView p = player(d.current().getWindow().getDecorView());
        assertTrue(p != null && p.isPlaying());
        // The player's address ends with the room code under files/live/.
        assertTrue(p.getMetadata().get("url").endsWith("files/live/room3003"));
    }

    /** The stream's address stops answering (as on a dropped network): the player offers 重试, which plays the class again. */
    @Test
    public void aStreamThatFailsIsPlayedAgainByRetry() {
        d = watching();
        // Points the player at an address under files/live/ that doesn't answer, so playback
        // fails.
        player(d.current().getWindow().getDecorView()).setVideoPath(AppDriver.server() + "files/live/none");
        assertTrue(d.texts().toString(), d.until(() -> d.shows("重试"), 5000));
        d.tap("重试");
        assertTrue(d.until(() -> player(d.current().getWindow().getDecorView()).isPlaying() && !d.shows("重试"), 5000));
    }

    @Test
    public void chatInTheRoomShowsTheSentMessage() {
        d = watching();
        d.type("living_send_edit", "老师好").tap("living_send_btn");
        d.settle(1000);
        assertTrue(d.texts().toString(), d.shows("老师好"));
        // a second member (赵敏) speaks in the room's group
        String json = "{\"command\":\"chat\",\"roomCode\":\"room3003\",\"isChannel\":1,\"toClass\":[],\"time\":1,"
                + "\"fromUser\":{\"userid\":\"1004\",\"account\":\"1004\",\"name\":\"赵敏\",\"role\":\"Attendee\"},"
                + "\"chatInfo\":{\"key\":\"Normal\",\"contentType\":\"TXT\",\"content\":\"大家好\"}}";
        // A null receiver with the room code as the group sends to the room's group, as teacher()
        // does when its target is null.
        V2TIMManager.serverSendMessage("1004", V2TIMManager.getMessageManager().createTextMessage(json), null, "room3003");
        d.settle(1000);
        assertTrue(d.texts().toString(), d.shows("大家好"));
    }

    /** Scrolled back in the chat, a new message is announced by 有新消息, which jumps to it. */
    @Test
    public void aNewMessageWhileReadingEarlierOnesIsOfferedAndReached() {
        d = watching();
        for (int i = 0; i < 15; i++) V2TIMManager.serverSendMessage("1004", V2TIMManager.getMessageManager().createTextMessage(chat("1004", "赵敏", "消息" + i)), null, "room3003");
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) d.find("living_msglist");
        assertTrue(d.until(() -> list.getAdapter().getItemCount() >= 16, 5000)); // the room's notice and the 15
        // Scrolls to the top, so the next message arrives off screen.
        list.scrollToPosition(0);
        d.settle(300);
        V2TIMManager.serverSendMessage("1004", V2TIMManager.getMessageManager().createTextMessage(chat("1004", "赵敏", "最新一条")), null, "room3003");
        // 17 is the 16 counted above plus the new message.
        assertTrue(d.until(() -> list.getAdapter().getItemCount() == 17, 5000));
        assertTrue(d.shows("有新消息") && !d.shows("最新一条"));
        d.tap("有新消息");
        assertTrue(d.texts().toString(), d.until(() -> d.shows("最新一条") && !d.shows("有新消息"), 5000));
    }

    /** The teacher puts the student out of the room: the notice covers the room and 返回 leaves it. */
    @Test
    public void aStudentPutOutOfTheRoomLeavesItByBack() {
        d = watching();
        try {
            // Addressed to the member account 101.1001 alone rather than to the group.
            teacher("room3003", "101.1001", basic("force_kickout", 1));
            assertTrue(d.texts().toString(), d.until(() -> d.shows("您已被管理员踢出房间~"), 5000));
            d.tap("返回");
            assertTrue(d.until(() -> !(d.current() instanceof LivingRoomActivity), 5000));
        } finally {
            com.open.face2facecommon.live.LiveDialogManager.setBlacklist(false); // the app keeps it for its process; the next test is a new start
        }
    }

    @Test
    public void aRunningSignInAsksTheStudentAndRecordsTheSignature() {
        // Uses inRoom rather than watching, so the sign-in dialog stays open for sure_tv to
        // confirm.
        d = inRoom("13800000004", "room3003");
        d.tap("sure_tv");
        d.settle(1000);
        d.tap("签到情况");
        assertTrue(d.texts().toString(), d.shows("已签到"));
    }

    /** The teacher (王老师, IM account 101.1003) sends a command (JSON fields after the sender): to the room's group, or to one member. */
    static void teacher(String room, String to, String body) {
        // isChannel is 1 for the group and 0 for a single member, and time is fixed at 1. body is
        // pasted after fromUser with a comma before it, so it must be bare fields with no leading
        // comma, as basic and activity produce.
        String json = "{\"roomCode\":\"" + room + "\",\"isChannel\":" + (to == null ? 1 : 0) + ",\"time\":1,"
                + "\"fromUser\":{\"userid\":\"1003\",\"account\":\"1003\",\"name\":\"王老师\",\"role\":\"Broadcaster\"}," + body + "}";
        // With a target, the message goes to that account and the group is null; without one, it
        // goes to the room's group.
        V2TIMManager.serverSendMessage("101.1003", V2TIMManager.getMessageManager().createCustomMessage(json.getBytes(StandardCharsets.UTF_8)), to, to == null ? room : null);
    }

    /**
     * For example, basic("force_kickout", 1) gives
     * "\"command\":\"basic\",\"toClass\":[],\"basicInfo\":{\"key\":\"force_kickout\",\"status\":1}";
     * status 1 starts a state and 0 ends it, as the tests use it.
     */
    static String basic(String key, int status) {
        return "\"command\":\"basic\",\"toClass\":[],\"basicInfo\":{\"key\":\"" + key + "\",\"status\":" + status + "}";
    }

    static String activity(String key, int status, String ext) {
        // Addresses classes 101 and 102; ext is pasted raw, so it must be a JSON value.
        return "\"command\":\"activity\",\"toClass\":[\"101\",\"102\"],\"activityInfo\":{\"key\":\"" + key + "\",\"status\":" + status + ",\"ext\":" + ext + "}";
    }

    @Test
    public void beforeClassTheRoomWaitsThenPlaysAndShowsTheEndWhenTheTeacherEndsIt() {
        d = inRoom("13800000002", "room3001");
        // Before class the room reports that the streamer is offline.
        assertTrue(d.texts().toString(), d.shows("主播不在线"));
        try {
            // The server's status is changed before each class_states command, and the finally
            // block puts it back to WAITING for the other tests that use room3001.
            AppDriver.dev("dev/live?roomCode=room3001&liveStatus=LIVING");
            teacher("room3001", null, basic("class_states", 1));
            d.settle(1500);
            assertTrue(player(d.current().getWindow().getDecorView()).isPlaying());
            AppDriver.dev("dev/live?roomCode=room3001&liveStatus=END");
            teacher("room3001", null, basic("class_states", 0));
            // Advancing 3500 ms of the clock, then settling, brings up the end-of-class notice.
            d.advance(3500);
            d.settle(500);
            assertTrue(d.texts().toString(), d.shows("主播已下课"));
        } finally {
            AppDriver.dev("dev/live?roomCode=room3001&liveStatus=WAITING");
        }
    }

    /** The teacher pauses the class: the student reads the notice until the class goes on; back doesn't close it. */
    @Test
    public void aPausedClassShowsItsNoticeUntilItGoesOn() {
        d = watching();
        teacher("room3003", null, basic("live_pause_states", 1));
        assertTrue(d.texts().toString(), d.until(() -> d.shows("直播已暂停"), 10000));
        // Back must not close the pause notice; the check below expects the notice and its second
        // line to remain.
        d.back();
        assertTrue(d.texts().toString(), d.shows("直播已暂停") && d.shows("老师暂停了直播，请稍候"));
        teacher("room3003", null, basic("live_pause_states", 0));
        assertTrue(d.texts().toString(), d.until(() -> !d.shows("直播已暂停"), 10000));
    }

    @Test
    public void aQuestionCardIsAnsweredAndShowsMyAnswerAndTheClassResult() {
        d = watching();
        // A fresh id from nanoTime keeps each run's question separate on the server.
        String id = "q" + System.nanoTime();
        // The question is registered on the server, with B as the right answer, before the card is
        // pushed.
        AppDriver.dev("dev/question?roomCode=room3003&id=" + id + "&type=SELECT&options=A,B,C,D&right=B");
        String ext = "{\"taskId\":\"" + id + "\",\"questionId\":\"" + id + "\",\"muiltSelectAnser\":\"SELECT\",\"alert\":1,"
                + "\"options\":[{\"question\":\"A\"},{\"question\":\"B\"},{\"question\":\"C\"},{\"question\":\"D\"}]}";
        teacher("room3003", null, activity("ANSWER", 1, ext));
        d.settle(1000);
        assertTrue(d.texts().toString(), d.shows("单选题"));
        d.tap("B").tap("提交");
        d.settle(1000);
        // The expected text ends with a space.
        assertTrue(d.texts().toString(), d.shows("我的选择：B "));
        d.tap("close_iv");
        // The question is finished on the server before the status-0 command, which then shows the
        // student's answer and the right one.
        AppDriver.dev("dev/question?id=" + id + "&finish=1");
        teacher("room3003", null, activity("ANSWER", 0, ext));
        d.settle(1500);
        assertTrue(d.texts().toString(), d.shows("我的答案:B"));
        assertTrue(d.shows("正确答案:B"));
    }

    @Test
    public void aStudentAsksToSpeakIsAcceptedSpeaksAndHangsUp() {
        d = watching();
        RtcEngine.serverBroadcast("room3003", 1003, true); // the teacher speaks in the room's RTC channel
        // serverOnline returns the teacher account's inbox; it is cleared so that get(0) below is
        // the student's apply request.
        List<V2TIMMessage> teacherInbox = V2TIMManager.serverOnline("101.1003");
        teacherInbox.clear();
        d.tap("连线");
        d.settle(500);
        assertTrue(d.shows("申请中"));
        assertTrue(new String(teacherInbox.get(0).getCustomElem().getData(), StandardCharsets.UTF_8).contains("user_apply_link"));
        teacher("room3003", "101.1001", basic("mgr_accept_link", 1));
        d.settle(500);
        // Grants the permission request the room raises once the link is accepted.
        LibraryTest.answer(d.current(), PackageManager.PERMISSION_GRANTED);
        d.settle(1000);
        assertTrue(d.texts().toString(), d.shows("挂断"));
        assertTrue(d.shows("您已被成功连线"));
        // 挂断 is tapped twice in a row before the link is expected to end.
        d.tap("挂断").tap("挂断");
        d.settle(1500);
        assertTrue(d.texts().toString(), d.shows("连线"));
        assertTrue(player(d.current().getWindow().getDecorView()).isPlaying());
    }

    @Test
    public void anUnansweredRequestToSpeakTimesOutAfterTwoMinutes() {
        d = watching();
        // The teacher is online but never answers, so the request runs out.
        V2TIMManager.serverOnline("101.1003");
        d.tap("连线");
        d.settle(300);
        // 2 * 60 * 1000 = 120000 ms, the two minutes in the test's name.
        d.advance(2 * 60 * 1000);
        assertEquals("连线无应答", ShadowToast.getTextOfLatestToast());
        assertTrue(d.shows("连线"));
    }

    @Test
    public void homeworkPushedDuringClassOpensItsScreen() {
        d = inRoom("13800000002", "room3001");
        teacher("room3001", null, activity("HOMEWORK", 1, "{\"taskId\":\"6001\",\"courseId\":\"3001\"}"));
        d.settle(1000);
        assertTrue(d.texts().toString(), d.shows("是否去做作业？"));
        d.tap("sure_tv");
        d.settle(1500);
        assertFalse(d.current() instanceof LivingRoomActivity);
        assertTrue(d.texts().toString(), d.shows("研修心得"));
    }

    /** Vote, questionnaire, evaluation, reflection and exam pushed in class each take their own route out of the room (LiveDialogManager). */
    @Test
    public void otherActivitiesPushedDuringClassOpenTheirScreens() {
        d = inRoom("13800000002", "room3001");
        // Each row holds the activity key, its task id, the dialog's text, the simple class name
        // of the screen expected, and a text on that screen.
        String[][] cases = {{"VOTE", "6011", "投票活动", "VoteDetailActivity", "最有收获的环节"},
                {"QUESTIONNAIRE", "6012", "问卷活动", "QADetailActivity", "研修需求调查"},
                {"EVALUATION", "4003", "评价活动", "QADetailActivity", "课程评价"},
                {"INTROSPECTION", "6098", "反思活动", "QADetailActivity", "课后反思"},
                {"EXAM", "6004", "考试活动", "ExamDetailActivity", "研修结业测试"}};
        for (String[] c : cases) {
            // Each case leaves the room, so later cases re-enter room3001 first; the first case
            // skips this because inRoom already left the driver in the room.
            if (!(d.current() instanceof LivingRoomActivity)) {
                d.start(LivingRoomActivity.class, new Intent(d.app(), LivingRoomActivity.class).putExtra("params1", "room3001"));
                d.settle(3000);
                if (d.shows("继续观看")) d.tap("继续观看");
            }
            teacher("room3001", null, activity(c[0], 1, "{\"taskId\":\"" + c[1] + "\",\"courseId\":\"3001\"}"));
            d.settle(1000);
            assertTrue(c[0] + d.texts(), d.shows("管理者发布了" + c[2]));
            d.tap("sure_tv");
            d.settle(1500);
            // The activity key serves as the failure message.
            assertEquals(c[0], c[3], d.current().getClass().getSimpleName());
            assertTrue(c[0] + d.texts(), d.shows(c[4]));
        }
    }

    /**
     * Same depth-first search as player, returning the first EditText or null; under d.root()
     * while the input dialog is open, that is the dialog's field.
     */
    static EditText edit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = edit(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    /**
     * Builds a chat JSON from the member id, name and text; the text is inserted unescaped, so it
     * must not contain quotes or backslashes.
     */
    static String chat(String uid, String name, String text) {
        return "{\"command\":\"chat\",\"roomCode\":\"room3003\",\"isChannel\":1,\"toClass\":[],\"time\":1,"
                + "\"fromUser\":{\"userid\":\"" + uid + "\",\"account\":\"" + uid + "\",\"name\":\"" + name + "\",\"role\":\"Attendee\"},"
                + "\"chatInfo\":{\"key\":\"Normal\",\"contentType\":\"TXT\",\"content\":\"" + text + "\"}}";
    }

    @Test
    public void inLandscapeTheInputDialogSendsAndOthersMessagesFlyAsDanmaku() {
        d = watching();
        d.tap("living_full_screen");
        // A copy of the current configuration with the orientation set to landscape is handed
        // straight to the room.
        Configuration c = new Configuration(d.current().getResources().getConfiguration());
        c.orientation = Configuration.ORIENTATION_LANDSCAPE;
        d.current().onConfigurationChanged(c); // the system turns the screen; the room handles the turn itself
        d.settle(500);
        d.tap("landStuInput");
        edit(d.root()).setText("横屏发言");
        d.tap("发送");
        d.settle(1000);
        V2TIMManager.serverSendMessage("1004", V2TIMManager.getMessageManager().createTextMessage(chat("1004", "赵敏", "弹幕你好")), null, "room3003");
        d.settle(1000);
        // Another member's message shows as name, full-width colon, then text.
        assertTrue(d.texts().toString(), d.shows("赵敏：弹幕你好"));
    }

    @Test
    public void chatRefusesBlankTextEmojiAndMessagesWhileTheRoomIsMuted() {
        d = watching();
        d.type("living_send_edit", "   ").tap("living_send_btn");
        assertEquals("发送内容不能为空", ShadowToast.getTextOfLatestToast());
        d.settle(2100);
        // The escape is a surrogate pair, so the text holds an emoji after an ordinary character.
        d.type("living_send_edit", "好\ud83d\ude00").tap("living_send_btn");
        assertEquals("发送内容不能包含表情", ShadowToast.getTextOfLatestToast());
        // Status 0 mutes the room; the finally block sends 1 so the room is unmuted even if the
        // assertion fails.
        teacher("room3003", null, basic("all_speak_states", 0));
        d.settle(2100);
        try {
            d.type("living_send_edit", "还能说吗").tap("living_send_btn");
            assertEquals("直播间禁言中", ShadowToast.getTextOfLatestToast());
        } finally {
            teacher("room3003", null, basic("all_speak_states", 1));
            d.settle(1000);
        }
    }

    @Test
    public void pushedActivitiesKeepToTheirClassAndACardClosedBeforeSubmittingRefusesTheAnswer() {
        d = watching(); // 张小明 in class 102
        // Replacing "102" with "103" addresses the homework to classes 101 and 103, so the student
        // in class 102 must see no dialog.
        teacher("room3003", null, activity("HOMEWORK", 1, "{\"taskId\":\"6001\",\"courseId\":\"3001\"}").replace("\"102\"", "\"103\""));
        d.settle(1000);
        assertFalse(d.shows("是否去做作业？"));
        String id = "q" + System.nanoTime();
        AppDriver.dev("dev/question?roomCode=room3003&id=" + id + "&type=SELECT&options=A,B&right=A");
        teacher("room3003", null, activity("ANSWER", 1, "{\"taskId\":\"" + id + "\",\"questionId\":\"" + id
                + "\",\"muiltSelectAnser\":\"SELECT\",\"options\":[{\"question\":\"A\"},{\"question\":\"B\"}]}"));
        d.settle(1000);
        // The question is finished on the server before the answer is submitted, so the submit is
        // refused with a toast and no choice is shown.
        AppDriver.dev("dev/question?id=" + id + "&finish=1");
        d.tap("A").tap("提交");
        d.settle(1000);
        assertEquals("答题已结束", ShadowToast.getTextOfLatestToast());
        assertFalse(d.shows("我的选择"));
    }

    /**
     * Decodes the newest message's custom data as UTF-8; an empty inbox throws.
     */
    static String last(List<V2TIMMessage> inbox) {
        return new String(inbox.get(inbox.size() - 1).getCustomElem().getData(), StandardCharsets.UTF_8);
    }

    @Test
    public void linkStatesACancelledRequestAndALinkTheTeacherCloses() {
        d = watching();
        RtcEngine.serverBroadcast("room3003", 1003, true);
        List<V2TIMMessage> teacherInbox = V2TIMManager.serverOnline("101.1003");
        d.tap("连线");
        d.settle(300);
        // Tapping 申请中 and then 挂断 withdraws the request, which sends user_cancel_apply_link to the
        // teacher's inbox.
        d.tap("申请中").tap("挂断");
        d.settle(300);
        assertEquals("您已取消连线申请", ShadowToast.getTextOfLatestToast());
        assertTrue(last(teacherInbox).contains("user_cancel_apply_link"));
        assertTrue(d.shows("连线"));
        d.tap("连线");
        d.settle(300);
        teacher("room3003", "101.1001", basic("mgr_accept_link", 1));
        d.settle(500);
        LibraryTest.answer(d.current(), PackageManager.PERMISSION_GRANTED);
        d.settle(1000);
        assertTrue(d.shows("挂断"));
        // The teacher ends the accepted link; the room must go back to the 连线 button with the
        // stream playing again.
        teacher("room3003", "101.1001", basic("mgr_Unlink", 1));
        d.settle(1500);
        assertTrue(d.texts().toString(), d.shows("您已被关闭连线"));
        assertTrue(d.shows("连线"));
        assertTrue(player(d.current().getWindow().getDecorView()).isPlaying());
    }
}
