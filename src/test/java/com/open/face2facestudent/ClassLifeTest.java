package com.open.face2facestudent;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.open.face2facecommon.integral.GroupintegrailListActivity;
import com.open.face2facestudent.business.group.GroupSpeakActivity;
import com.open.face2facestudent.business.group.MySpeakListActivity;
import com.open.face2facestudent.business.integral.IntegralSortActivity;
import com.open.face2facestudent.business.picturewall.SendPicWallActivity;
import com.open.face2facestudent.business.group.SpeakDetailActivity;
import com.open.face2facestudent.business.group.SpeakListActivity;
import com.open.face2facestudent.business.leave.CreateLeaveActivity;
import com.open.face2facestudent.business.leave.LeaveDetailStuActivity;
import com.open.face2facestudent.business.leave.LeaveListActivity;
import com.open.face2facestudent.business.log.MyLogActivity;
import com.open.face2facestudent.business.log.LogEditActivity;
import com.open.face2facestudent.business.log.LogEditSuccessActivity;
import com.open.face2facecommon.log.LogDetailActivity;
import com.open.face2facestudent.business.main.MainActivity;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.open.face2facestudent.business.sign.CaptureActivity;
import com.open.face2facestudent.business.sign.SignForLocationActivity;
import com.open.face2facestudent.business.sign.SignResultActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Class life: leave, learning logs, the class circle, sign-in (issue 6). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(instrumentedPackages = "pl.droidsonroids.gif", shadows = ClassLifeTest.StillGif.class)
public class ClassLifeTest {

    /** The host can't load the GIF library's native decoder: its calls do nothing, a success animation is one blank pixel. */
    @Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
    public static class StillGif {
        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        protected int getWidth() {
            return 1;
        }

        @Implementation
        protected int getHeight() {
            return 1;
        }
    }

    @Test
    public void leaveIsAskedFromTheHomeWithdrawnAndEdited() {
        AppDriver d = StartTest.loggedIn("13800000002");
        d.tap("去请假");
        assertEquals(CreateLeaveActivity.class, d.current().getClass());
        assertEquals("下午", ((TextView) d.find("leave_space_tv")).getText().toString());
        d.tap("提交");
        assertEquals("请输入请假说明", ShadowToast.getTextOfLatestToast());
        d.type("edit_speak_content", "家中有事");
        d.tap("提交");
        assertEquals("申请提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class, d.current().getClass());
        d.tap("messageNavigation").tap("toggle_iv").tap("ll_leave_layout");
        assertEquals(LeaveListActivity.class, d.current().getClass());
        d.tap("家中有事");
        assertEquals(LeaveDetailStuActivity.class, d.current().getClass());
        d.tap("撤销");
        assertTrue(d.shows("您已撤销请假"));
        d.tap("去编辑");
        assertEquals(CreateLeaveActivity.class, d.current().getClass());
        d.type("edit_speak_content", "家中有事，改期");
        d.tap("提交");
        d.back().back();
        d.tap("ll_leave_layout");
        assertTrue(d.shows("家中有事，改期"));
    }

    @Test
    public void aLogIsWrittenListedAndRead() {
        AppDriver d = StartTest.loggedIn("13800000002");
        d.start(MyLogActivity.class, new Intent(d.app(), MyLogActivity.class).putExtra("params1", 1));
        d.tap("write_log");
        assertEquals(LogEditActivity.class, d.current().getClass());
        d.type("itemLogEditText", "收获");
        d.tap("提交");
        assertEquals("日志要求不少于10字", ShadowToast.getTextOfLatestToast());
        d.type("itemLogEditText", "今天学习了信息技术与课堂教学的融合");
        d.tap("提交");
        assertEquals(LogEditSuccessActivity.class, d.current().getClass());
        d.tap("查看我的日志");
        assertTrue(d.shows("今天学习了信息技术与课堂教学的融合"));
        d.tap("今天学习了信息技术与课堂教学的融合");
        assertEquals(LogDetailActivity.class, d.current().getClass());
        assertTrue(d.shows("今天学习了信息技术与课堂教学的融合"));
    }

    @Test
    public void aPostIsMadeAndCommentedInTheClassCircle() {
        AppDriver d = StartTest.loggedIn("13800000002");
        d.tap("messageNavigation").tap("rl_txq");
        assertEquals(SpeakListActivity.class, d.current().getClass());
        d.tap("title_rigth_iv");
        assertEquals(GroupSpeakActivity.class, d.current().getClass());
        d.type("edit_speak_content", "分组讨论很热烈");
        d.tap("提交");
        d.back();
        d.tap("rl_txq");
        d.tap("分组讨论很热烈");
        assertEquals(SpeakDetailActivity.class, d.current().getClass());
        // The host's clock stands still while the looper idles: the pull header's scroll would never end.
        PtrFrameLayout ptr = (PtrFrameLayout) d.find("ptr_layout");
        ptr.setDurationToCloseHeader(0);
        ptr.setDurationToClose(0);
        d.type("et_input", "同感").tap("btn_send");
        assertEquals("回复成功 ", ShadowToast.getTextOfLatestToast());
        assertTrue(d.shows("同感"));
    }

    /** The user allows the camera and the location. */
    static void grant(AppDriver d) {
        shadowOf(d.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The camera's part: the preview surface comes up and one frame shows the code. */
    static void scan(AppDriver d, String code) throws Exception {
        SurfaceView v = (SurfaceView) d.find("capture_preview");
        for (SurfaceHolder.Callback cb : new ArrayList<>(shadowOf(v).getFakeSurfaceHolder().getCallbacks()))
            cb.surfaceCreated(v.getHolder());
        Field f = v.getClass().getDeclaredField("mCamera");
        f.setAccessible(true);
        Camera camera = (Camera) f.get(v);
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width, h = size.height, side = Math.min(w, h);
        BitMatrix qr = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[w * h * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < side; y++)
            for (int x = 0; x < side; x++) if (qr.get(x, y)) frame[(y + (h - side) / 2) * w + x + (w - side) / 2] = 0;
        shadowOf(camera).invokePreviewCallback(frame);
        d.settle(1500);
    }

    @Test
    public void aSignCodeScannedFromTheHomeSignsIn() throws Exception {
        AppDriver d = StartTest.loggedIn("13800000002");
        grant(d);
        d.tap("去签到");
        assertEquals(CaptureActivity.class, d.current().getClass());
        scan(d, "https://api.signin.example/?p=sign,4001," + System.currentTimeMillis() + ",60");
        assertEquals(SignResultActivity.class, d.current().getClass());
        assertTrue(d.shows("签到成功"));
    }

    @Test
    public void codesFromElsewhereOrOutOfDateAreRefused() throws Exception {
        AppDriver d = StartTest.loggedIn("13800000002");
        grant(d);
        d.start(CaptureActivity.class);
        scan(d, "https://api.signin.example/?type=sign&id=4001&timestamp=" + (System.currentTimeMillis() - 20000));
        assertTrue(d.shows("当前二维码已失效"));
        d.start(CaptureActivity.class);
        scan(d, "会议室A");
        assertTrue(d.shows("未知的二维码，请重新扫描"));
    }

    @Test
    public void locationSignInWorksInsideTheRadiusOnly() {
        AppDriver d = StartTest.loggedIn("13800000002");
        grant(d);
        Intent i = new Intent(d.app(), SignForLocationActivity.class).putExtra("params1", 4006L);
        System.setProperty("face2face.location", "39.9200,116.3975,远处");
        d.start(SignForLocationActivity.class, i);
        d.advance(3000);
        assertTrue(d.shows("签到范围：200米"));
        assertTrue(d.shows("未进入签到范围"));
        assertTrue(!d.find("sign_btn").isEnabled());
        System.setProperty("face2face.location", "39.9090,116.3976,实践基地门口");
        d.start(SignForLocationActivity.class, i);
        d.advance(3000);
        d.tap("sign_btn");
        System.clearProperty("face2face.location");
        assertTrue(d.shows("签到成功"));
    }

    @Test
    public void theRankingShowsMyRankAndTheClassByPoints() {
        AppDriver d = StartTest.loggedIn("13800000002");
        d.tap("messageNavigation").tap("积分排名");
        assertEquals(IntegralSortActivity.class, d.current().getClass());
        androidx.recyclerview.widget.RecyclerView rv = (androidx.recyclerview.widget.RecyclerView) d.find("recyclerView");
        rv.scrollBy(0, 600);
        d.settle(300);
        List<String> t = d.texts();
        assertTrue(t.indexOf("张小明") > t.lastIndexOf("李华"));
    }

    @Test
    public void signRecordsListMine() {
        AppDriver d = StartTest.loggedIn("13800000002");
        d.tap("messageNavigation").tap("toggle_iv").tap("ll_sign_recode");
        assertTrue(d.shows("上午签到") || d.shows("2026-12-17"));
    }

    /** Taps a button of the picker popup that is showing. */
    static void pick(AppDriver d, String text) {
        PopupWindow w = shadowOf(d.app()).getLatestPopupWindow();
        ArrayList<View> found = new ArrayList<>();
        w.getContentView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        d.settle(300);
    }

    @Test
    public void aLeaveCannotEndBeforeItBegins() {
        AppDriver d = StartTest.loggedIn("13800000002");
        d.tap("去请假");
        assertEquals("2026-12-18", ((TextView) d.find("leave_begin_tv")).getText().toString());
        d.tap("leave_end_layout");
        pick(d, "确定"); // the picker opens on today, a day before the start
        assertEquals("结束日期必须大于等于开始时间，请重新选择", ShadowToast.getTextOfLatestToast());
        assertEquals("2026-12-18", ((TextView) d.find("leave_end_tv")).getText().toString());
    }

    @Test
    public void aPhotoCaptionIsRequiredAndHoldsAtMostFiftyCharacters() {
        AppDriver d = StartTest.loggedIn("13800000002");
        d.start(SendPicWallActivity.class, new Intent(d.app(), SendPicWallActivity.class)
                .putExtra("params1", "/sdcard/DCIM/wall.jpg").putExtra("params2", "6001"));
        d.tap("发送");
        assertEquals("请填写图片描述", ShadowToast.getTextOfLatestToast());
        StringBuilder sixty = new StringBuilder();
        for (int i = 0; i < 60; i++) sixty.append('字');
        d.type("et_desc", sixty.toString());
        assertEquals(50, ((TextView) d.find("et_desc")).getText().length());
        assertEquals("最多50字", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myTopicsAreListedFromTheSideMenu() {
        AppDriver d = StartTest.loggedIn("13800000002");
        d.tap("messageNavigation").tap("toggle_iv").tap("ll_mytopic");
        assertEquals(MySpeakListActivity.class, d.current().getClass());
        assertTrue(d.shows("第一天的讲座收获很大！"));
    }

    @Test
    public void myGroupShowsItsPointsFromTheCircleTab() {
        AppDriver d = StartTest.loggedIn("13800000002");
        d.tap("messageNavigation").tap("我的小组");
        assertEquals(GroupintegrailListActivity.class, d.current().getClass());
        assertTrue(d.shows("89.25")); // the mean of its members' points, 92 and 86.5
    }
}
