package com.open.live;

import android.Manifest;
import android.content.Intent;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.open.face2facecommon.course.CourseDetailActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.open.face2facecommon.floatview.FloatWindow;
import com.open.face2facecommon.live.LivingFloatView;
import com.open.face2facecommon.live.LivingRoomActivity;
import com.open.face2facecommon.live.LivingSendMessageActivity;
import com.open.face2facecommon.live.PersonLivingListActivity;
import com.open.face2facestudent.AppDriver;
import com.open.face2facestudent.business.member.ChatGropuListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live room's tools: merged classes, tour-class face scan, float window, course info, reports, sharing, statistics. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LiveToolsTest {
    private AppDriver d;

    static StringBuilder texts(View v, StringBuilder out) {
        if (v instanceof TextView && v.isShown()) out.append('|').append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    static View find(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), type);
            if (f != null) return f;
        }
        return null;
    }

    void tapIn(View root, String id) {
        root.findViewById(d.app().getResources().getIdentifier(id, "id", d.app().getPackageName())).performClick();
        d.settle(500);
    }

    @After
    public void leave() {
        if (FloatWindow.get() != null) FloatWindow.destoryAllResource();
        // the room may lie under another screen (sharing): close every screen so its SDKs and listeners go
        if (d != null) {
            com.renlarel.base.BaseApplication.getInstance().finishAll();
            d.settle(300);
        }
    }

    /** 李华 assists in the merged room room3004 (classes 101 and 102): the landscape manager panel. */
    @Test
    public void anAssistantOpensTheMergedClassesTheirChatMembersInfoAndAssistants() {
        d = LiveTest.inRoom("13800000002", "room3004");
        // the room asked for landscape (managers' view): the device turns
        RuntimeEnvironment.setQualifiers("+land");
        d.current().onConfigurationChanged(d.current().getResources().getConfiguration());
        d.settle(500);
        d.tap("landManagerOpenMerge");
        d.settle(1000);
        assertTrue(d.texts().toString(), d.shows("2026年骨干教师研修班") && d.shows("信息技术应用能力提升班"));
        d.tap("classTalk");
        d.settle(500);
        assertTrue(d.texts().toString(), d.shows("2026年骨干教师研修班") && !d.shows("信息技术应用能力提升班"));
        d.tap("landManagerTvInClass"); // the landscape input, sending to this class
        ((EditText) find(d.root(), EditText.class)).setText("请各组交流");
        d.tap("发送");
        d.settle(1000);
        // the dialogs shown over it since (input, loading) are the latest ones: read the merge dialog itself
        Dialog merge = ((DialogFragment) ((FragmentActivity) d.current()).getSupportFragmentManager().findFragmentByTag("multipleClass")).getDialog();
        View page = merge.getWindow().getDecorView();
        assertTrue(texts(page, new StringBuilder()).toString(), texts(page, new StringBuilder()).toString().contains("请各组交流"));
        // a class's page shows its own class's messages, not another class's
        String chat = "{\"command\":\"chat\",\"roomCode\":\"room3004\",\"isChannel\":1,\"time\":1,\"toClass\":[\"%s\"],\"fromUser\":"
                + "{\"userid\":\"%s\",\"account\":\"%2$s\",\"name\":\"%s\",\"role\":\"Attendee\"},\"chatInfo\":{\"key\":\"Normal\",\"contentType\":\"TXT\",\"content\":\"%s\"}}";
        V2TIMManager.serverSendMessage("1071", V2TIMManager.getMessageManager().createTextMessage(String.format(chat, "101", "1071", "周杰", "一组完成")), null, "room3004");
        V2TIMManager.serverSendMessage("1004", V2TIMManager.getMessageManager().createTextMessage(String.format(chat, "102", "1004", "赵敏", "二组完成")), null, "room3004");
        d.settle(1000);
        String own = texts(page, new StringBuilder()).toString();
        assertTrue(own, own.contains("一组完成") && !own.contains("二组完成"));
        tapIn(page, "backBtn");
        tapIn(page, "classMember");
        d.settle(1000);
        String members = texts(page, new StringBuilder()).toString();
        assertTrue(members, members.contains("|学员|") && members.contains("|张小明|") && members.contains("|王老师||主播|"));
        merge.onBackPressed();
        d.settle(2100);
        d.tap("landManagerMergeclass");
        d.settle(1000);
        assertTrue(d.texts().toString(), d.shows("信息技术应用能力提升班    在线率 0%    在线 0/2    发言 0"));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().onBackPressed();
        d.settle(2100);
        d.tap("landManagerAssistant");
        d.settle(1000);
        assertTrue(d.texts().toString(), d.shows("李华"));
    }

    /** An open tour class in room3004: consent, camera, the picture uploaded and the status reported. */
    @Test
    public void anOpenTourClassTakesThePictureUploadsItAndReportsTheStatus() {
        d = LiveTest.inRoom("13800000001", "room3004");
        shadowOf(d.app()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(d.texts().toString(), d.shows("同意"));
        assertTrue(d.texts().toString(), d.shows("老师正在巡课") && d.find("dialog_layout").getBackground() != null); // the request is said on a card
        d.tap("ok");
        d.settle(500);
        d.advance(5000);
        d.until(() -> "上传完成".equals(ShadowToast.getTextOfLatestToast()), 20000); // the picture is taken and uploaded on other threads
        assertEquals("上传完成", ShadowToast.getTextOfLatestToast());
        // reported once: entering again asks nothing
        d.current().finish();
        d.settle(300);
        d.start(LivingRoomActivity.class, new Intent(d.app(), LivingRoomActivity.class).putExtra("params1", "room3004"));
        d.settle(3000);
        if (d.shows("继续观看")) d.tap("继续观看");
        d.settle(2000);
        assertFalse(d.texts().toString(), d.shows("同意"));
    }

    @Test
    public void decliningTheTourClassReportsItAndIsNotAskedAgain() {
        d = LiveTest.inRoom("13800000004", "room3004");
        d.tap("cancle");
        d.settle(1000);
        d.current().finish();
        d.settle(300);
        d.start(LivingRoomActivity.class, new Intent(d.app(), LivingRoomActivity.class).putExtra("params1", "room3004"));
        d.settle(3000);
        if (d.shows("继续观看")) d.tap("继续观看");
        d.settle(2000);
        assertFalse(d.texts().toString(), d.shows("同意"));
    }

    /** Leaving a running class keeps it playing in the float window; tapping the window restores the room. */
    @Test
    public void theFloatWindowKeepsTheClassAndReturnsToTheRoom() {
        ShadowSettings.setCanDrawOverlays(true);
        d = LiveTest.watching();
        d.back();
        d.settle(500);
        assertTrue(FloatWindow.get() != null && FloatWindow.get().getView() instanceof LivingFloatView);
        assertTrue(LiveTest.player(FloatWindow.get().getView()).isPlaying());
        FloatWindow.get().getView().performClick();
        d.settle(2000);
        assertEquals(LivingRoomActivity.class, d.current().getClass());
        assertTrue(FloatWindow.get() == null && d.shows("签到情况"));
        assertTrue(LiveTest.player(d.current().getWindow().getDecorView()).isPlaying());
    }

    /** More: course info, the class's activities (none for this course) and a report; sharing the class to a chat group. */
    @Test
    public void courseInfoReportAndSharingFromTheRoom() {
        d = LiveTest.watching();
        d.tap("living_more_iv");
        d.tap("tv_course_info");
        assertTrue(d.texts().toString(), d.shows("信息技术与学科融合") && d.shows("课程简介：直播课"));
        assertTrue(d.texts().toString(), d.shows("授课专家") && d.shows("上课时间")); // the bare values have their labels
        assertEquals("信息技术", ((android.widget.TextView) d.find("courseDetailType")).getText().toString()); // 课程类型：, the course's subject
        org.robolectric.shadows.ShadowDialog.getLatestDialog().onBackPressed();
        d.settle(2100);
        d.tap("living_more_iv");
        d.tap("tv_activity");
        assertTrue(d.texts().toString(), d.until(() -> d.shows("学员动态") && d.shows("暂无活动"), 10000));
        d.back();
        d.settle(2100);
        d.tap("living_more_iv");
        d.tap("tv_report");
        d.tap("tv_submit");
        assertEquals("请选择举报类型", ShadowToast.getTextOfLatestToast());
        d.tap("其他");
        d.type("et_report_content", "画面卡顿");
        d.tap("tv_submit");
        d.settle(1000);
        assertEquals("感谢您的举报，我们会及时处理", ShadowToast.getTextOfLatestToast());
        d.tap("living_share_iv");
        d.tap("分享到班级群");
        d.settle(1000);
        assertEquals(ChatGropuListActivity.class, d.current().getClass());
    }

    /** 钱峰 (class 101; no other test takes him into a room) enters one of his class's three live rooms; his statistics count it. */
    @Test
    public void myLiveCoursesAndMessagesFromLearningStatistics() {
        d = LiveTest.inRoom("13800000074", "room3004");
        d.current().finish();
        d.settle(500);
        assertEquals(com.open.face2facestudent.business.main.MainActivity.class, d.current().getClass());
        d.tap("circle_progress_layout");
        assertEquals(com.open.face2facestudent.business.studysituation.MyStudySituationActivity.class, d.current().getClass());
        assertTrue(d.texts().toString(), d.shows("1/3   3.33分") && d.shows("直播发言") && d.shows("0/3   0.0分"));
        d.tap("观看率");
        assertEquals(PersonLivingListActivity.class, d.current().getClass());
        assertTrue(d.texts().toString(), d.shows("1/3") && d.shows("新时代教师专业发展") && d.shows("课堂观察与评价"));
        ((androidx.recyclerview.widget.RecyclerView) d.find("person_live_recyclerView")).scrollToPosition(3); // the merged class's room, further down
        d.settle(300);
        assertTrue(d.texts().toString(), d.shows("跨班联合教研"));
        d.tap("新时代教师专业发展");
        assertEquals(CourseDetailActivity.class, d.current().getClass());
        d.back().back();
        d.tap("直播发言");
        assertEquals(LivingSendMessageActivity.class, d.current().getClass());
        // room chat goes only through the IM service: the server keeps no message, so none counts
        assertTrue(d.texts().toString(), d.shows("直播发言（5.0分）") && d.shows("0/3个") && d.shows("新时代教师专业发展") && d.shows("发言数 : 0"));
    }
}
