package com.open.live;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.open.face2facestudent.business.user.SwitchClassActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import org.robolectric.shadows.ShadowToast;

import com.open.face2facecommon.live.LivingRoomActivity;
import com.open.face2facestudent.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The live class (issue 9): entering the room, watching, chat and sign-in on the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LiveTest {
    private AppDriver d;

    /** Leaves the room (the activity's own exit releases the SDKs and the signalling). */
    @After
    public void leave() {
        if (d != null && d.current() instanceof LivingRoomActivity) {
            d.current().finish();
            d.settle(300);
        }
    }

    /** Logs in (picking class 102 if asked) and enters the room the way a course's detail opens it. */
    static AppDriver inRoom(String phone, String room) {
        AppDriver d = new AppDriver();
        d.start(com.open.face2facestudent.business.user.MobileLoginActivity.class);
        d.type("et_userphone", phone).tap("tv_getcode");
        d.type("password", AppDriver.dev("dev/sms?phone=" + phone));
        ((android.widget.CheckBox) d.find("protocolCheckBox")).setChecked(true);
        d.tap("loginBtn");
        if (d.current() instanceof SwitchClassActivity) d.tap("信息技术应用能力提升班");
        d.start(LivingRoomActivity.class, new Intent(d.app(), LivingRoomActivity.class).putExtra("params1", room));
        d.settle(3000);
        if (d.shows("继续观看")) d.tap("继续观看");
        d.settle(2000);
        return d;
    }

    /** 张小明 never signs in these tests, so the running sign-in's dialog greets him: closed here. */
    static AppDriver watching() {
        AppDriver d = inRoom("13800000001", "room3003");
        if (d.root() != d.current().getWindow().getDecorView()) d.tap("close_iv");
        return d;
    }

    static PLVideoTextureView player(View v) {
        if (v instanceof PLVideoTextureView) return (PLVideoTextureView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            PLVideoTextureView p = player(((ViewGroup) v).getChildAt(i));
            if (p != null) return p;
        }
        return null;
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
        assertTrue(d.current() == null || d.current().isFinishing() || !(d.current() instanceof LivingRoomActivity));
    }

    @Test
    public void aStudentWatchesTheLiveStreamOnTheCdnPlayer() {
        d = watching();
        PLVideoTextureView p = player(d.current().getWindow().getDecorView());
        assertTrue(p != null && p.isPlaying());
        assertTrue(p.getMetadata().get("url").endsWith("files/live/room3003"));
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
        V2TIMManager.serverSendMessage("1004", V2TIMManager.getMessageManager().createTextMessage(json), null, "room3003");
        d.settle(1000);
        assertTrue(d.texts().toString(), d.shows("大家好"));
    }

    @Test
    public void aRunningSignInAsksTheStudentAndRecordsTheSignature() {
        d = inRoom("13800000004", "room3003");
        d.tap("sure_tv");
        d.settle(1000);
        d.tap("签到情况");
        assertTrue(d.texts().toString(), d.shows("已签到"));
    }
}
