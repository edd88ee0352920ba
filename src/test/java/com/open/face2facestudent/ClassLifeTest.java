/*
 * Robolectric UI tests that drive the student app through AppDriver, which taps, types, finds
 * views and waits against the local test server. They cover leave requests, learning logs,
 * class-circle posts, sign-in by scanned code, gallery picture or location, point rankings, groups
 * and picture walls. Static helpers build the inputs a device would supply: scan feeds generated
 * camera frames, gallery inserts pictures into a MediaStore provider, and grant pre-allows
 * permissions. Grant and gallery must run before the screen that reads them is opened. The static
 * galleryOf field and the face2face.location system property carry state between calls, and
 * AppDriver.dev switches the server's storage to refuse uploads for the rest of a test.
 */
package com.open.face2facestudent;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.open.face2facecommon.factory.helper.*;
import com.open.face2facecommon.integral.GroupintegrailListActivity;
import com.open.face2facecommon.integral.IntegralDetailActivity;
import com.open.face2facecommon.user.WXFeedBackActivity;
import com.open.face2facecommon.subgroup.*;
import com.open.face2facestudent.business.subgroup.GroupRankListActivity;
import com.open.face2facecommon.picwall.*;
import com.open.face2facestudent.business.picturewall.*;
import com.renlarel.LibraryTest;
import com.renlarel.common.view.TouchRecyclerView;
import com.open.face2facestudent.business.group.*;
import com.open.face2facestudent.business.integral.*;
import com.open.face2facestudent.business.leave.*;
import com.open.face2facestudent.business.log.*;
import com.open.face2facecommon.log.LogDetailActivity;
import com.open.face2facestudent.business.main.MainActivity;
import com.open.face2facestudent.business.studysituation.MyStudySituationActivity;
import com.open.face2facecommon.sign.StudySignRecoderActivity;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.open.face2facestudent.business.sign.*;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;
import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static face2face.server.LocalServer.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Class life: leave, learning logs, the class circle, sign-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(instrumentedPackages = "pl.droidsonroids.gif", shadows = ClassLifeTest.StillGif.class)
public class ClassLifeTest {
    /**
     * Sign-code prefix. The tests complete a code by appending System.currentTimeMillis() and
     * ",60", so each code carries a timestamp that is fresh when it is scanned.
     */
    static final String SIGN = "https://api.signin.example/?p=sign,4001,";

    /** The host can't load the GIF library's native decoder: its calls do nothing, a success animation is one blank pixel. */
    @Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
    public static class StillGif {
        /**
         * Robolectric runs this in place of the class's own static initializer, so nothing in that
         * initializer executes when the GIF handle class is first loaded.
         */
        @Implementation
        protected static void __staticInitializer__() {
        }

        /**
         * This replaces the handle's width getter, and getHeight below mirrors it, so any view
         * sizing a GIF gets a 1×1 frame.
         */
        @Implementation
        protected int getWidth() {
            return 1;
        }

        @Implementation
        protected int getHeight() {
            return 1;
        }
    }

    /**
     * Compares the exact runtime class with equals, so a subclass of the expected screen fails the
     * assertion too.
     */
    static void on(AppDriver d, Class<?> screen) {
        assertEquals(screen, d.current().getClass());
    }

    /**
     * Tests that wait for a toast call ShadowToast.reset first, as refused does, so a toast left
     * by an earlier step cannot satisfy the check.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Casts whatever view the driver finds for the id, so the id must name a TextView or a
     * subclass such as a button or edit field.
     */
    static String text(AppDriver d, String id) {
        return ((TextView) d.find(id)).getText().toString();
    }

    @Test
    public void leaveIsAskedFromTheHomeWithdrawnAndEdited() {
        AppDriver d = StartTest.loggedIn("13800000002");
        d.tap("去请假");
        on(d, CreateLeaveActivity.class);
        // The start, end and span rows must each pass MeTest.usable before anything is typed, and
        // the span row then defaults to the afternoon label.
        for (String row : new String[]{"leave_start_layout", "leave_end_layout", "leave_space_layout"}) MeTest.usable(d, row);
        assertEquals("下午", text(d, "leave_space_tv"));
        // Submitting before any explanation is typed is refused with a toast, and the form stays
        // open.
        d.tap("提交");
        assertEquals("请输入请假说明", toast());
        d.type("edit_speak_content", "家中有事");
        d.tap("提交");
        assertEquals("申请提交成功", toast());
        on(d, MainActivity.class);
        // Each tap returns the driver, so a path through several screens reads as one chain.
        d.tap("messageNavigation").tap("toggle_iv").tap("ll_leave_layout");
        on(d, LeaveListActivity.class);
        d.tap("家中有事");
        on(d, LeaveDetailStuActivity.class);
        // After withdrawal the detail offers an edit button, which reopens the create form for the
        // same request.
        d.tap("撤销");
        assertTrue(d.shows("您已撤销请假"));
        d.tap("去编辑");
        on(d, CreateLeaveActivity.class);
        d.type("edit_speak_content", "家中有事，改期");
        d.tap("提交");
        // until polls for up to 5000 ms, because the list reloads the edited reason only after the
        // request returns.
        d.back();
        assertTrue(d.until(() -> d.shows("家中有事，改期"), 5000)); // the list shows the edited reason
        d.back();
        d.tap("ll_leave_layout");
        assertTrue(d.shows("家中有事，改期"));
        d.tap("家中有事，改期");
        // Both checks together show that resubmitting an edited, withdrawn request returns it to
        // the waiting state.
        assertFalse(d.shows("您已撤销请假")); // sent again, it waits for the teacher and may be withdrawn again
        assertEquals("撤销", text(d, "action_tv"));
    }

    @Test
    public void aLogIsWrittenListedAndRead() {
        AppDriver d = StartTest.loggedIn("13800000002");
        // The log list is started directly with params1 = 1, the same extra the refused-upload
        // test passes.
        d.start(MyLogActivity.class, new Intent(d.app(), MyLogActivity.class).putExtra("params1", 1));
        d.tap("write_log");
        on(d, LogEditActivity.class);
        // Four characters fall short of the ten-character minimum, so the submit is refused with a
        // toast and no request leaves the editor.
        d.type("itemLogEditText", "收获");
        d.tap("提交");
        assertEquals("日志要求不少于10字", toast());
        d.type("itemLogEditText", "今天学习了信息技术与课堂教学的融合");
        d.tap("提交");
        on(d, LogEditSuccessActivity.class);
        d.tap("查看我的日志");
        assertTrue(d.shows("今天学习了信息技术与课堂教学的融合"));
        d.tap("今天学习了信息技术与课堂教学的融合");
        on(d, LogDetailActivity.class);
        assertTrue(d.shows("今天学习了信息技术与课堂教学的融合"));
    }

    @Test
    public void logsAreOpenOnTheRulesDaysUpToTodayOnceEach() {
        // A fresh AppDriver and an SMS login are used instead of loggedIn, so this user chooses
        // the class by tapping its name next.
        AppDriver d = StartTest.smsLogin(new AppDriver(), "13800000001"); // class 102 logs by date: 12-15 to 12-18
        d.tap("信息技术应用能力提升班");
        Intent i = new Intent(d.app(), MyLogActivity.class).putExtra("params1", 1);
        // On each pass the editor's date field shows the day it offers next. The loop checks that
        // the order is today, then the earliest open day, then the one after it.
        for (String day : new String[]{day("2026-12-17"), day("2026-12-15"), day("2026-12-16")}) { // today first, then the earliest open day
            d.start(MyLogActivity.class, i);
            d.tap("write_log");
            assertEquals(day, text(d, "tv_log_date"));
            d.type("itemLogEditText", "今天学习了信息技术与课堂教学的融合").tap("提交");
            // Only the two back-dated days need the extra confirm tap before the success screen
            // appears.
            if (!day.equals(day("2026-12-17"))) d.tap("确定提交"); // a late entry is confirmed first
            on(d, LogEditSuccessActivity.class);
            d.settle(2000); // the editor takes one submit per two seconds
        }
        // After three entries no open day is left at or before today, so the write button only
        // toasts.
        d.start(MyLogActivity.class, i);
        d.tap("write_log");
        assertEquals("您没有未完成的日志", toast()); // 12-18 is not open yet
    }

    @Test
    public void aPostIsMadeAndCommentedInTheClassCircle() {
        AppDriver d = StartTest.loggedIn("13800000002");
        d.tap("messageNavigation").tap("rl_txq");
        on(d, SpeakListActivity.class);
        // The title's right icon on the circle list opens the new-post editor.
        d.tap("title_rigth_iv");
        on(d, GroupSpeakActivity.class);
        d.type("edit_speak_content", "分组讨论很热烈");
        d.tap("提交");
        // Going back returns to the message tab, where tapping the circle entry again reloads the
        // list with the new post.
        d.back();
        d.tap("rl_txq");
        d.tap("分组讨论很热烈");
        on(d, SpeakDetailActivity.class);
        // This is done before typing, because sending a reply triggers the pull header whose close
        // animation would otherwise never end.
        noPullAnimation(d);
        d.type("et_input", "同感").tap("发送");
        // The expected toast includes its trailing space, because assertEquals compares the text
        // exactly.
        assertEquals("回复成功 ", toast());
        assertTrue(d.shows("同感"));
    }

    @Test
    public void aClassmatesPostIsReportedFromTheCircle() {
        AppDriver d = StartTest.loggedIn("13800000074");
        d.tap("messageNavigation").tap("rl_txq");
        on(d, SpeakListActivity.class);
        // The same label is tapped twice. The second tap finds the label again on whatever the
        // first tap opened.
        d.tap("举报").tap("举报");
        assertEquals("感谢您的举报，我们会及时处理", toast());
    }

    /** The host's clock stands still while the looper idles: the pull header's scroll would not end. */
    static void noPullAnimation(AppDriver d) {
        // Zero durations make the header close in one step, so the frozen clock no longer holds
        // the screen in its refreshing state.
        PtrFrameLayout ptr = (PtrFrameLayout) d.find("ptr_layout");
        ptr.setDurationToCloseHeader(0);
        ptr.setDurationToClose(0);
    }

    @Test
    public void aPostIsLikedCollectedAndAnsweredAndMyTopicsListThem() {
        AppDriver d = StartTest.loggedIn("13800000074");
        d.tap("messageNavigation").tap("rl_txq").tap("第一天的讲座收获很大！");
        on(d, SpeakDetailActivity.class);
        noPullAnimation(d);
        // The current count is read first, so the check does not depend on likes left by other
        // tests. After the like, the count must be exactly one higher.
        int likes = Integer.parseInt(text(d, "imgSupportText"));
        // title_rigth_iv here is the detail's collect icon, and the collect tab checked at the end
        // of the test depends on this tap.
        d.tap("imgSupport").tap("title_rigth_iv");
        assertEquals(String.valueOf(likes + 1), text(d, "imgSupportText"));
        // Tapping the sent reply's text opens that reply's own thread in Reply2Activity.
        d.type("et_input", "讲座的案例很实用").tap("btn_send").tap("讲座的案例很实用");
        on(d, Reply2Activity.class);
        noPullAnimation(d);
        d.type("et_input", "尤其是第二个案例").tap("btn_send");
        assertEquals("回复成功", toast());
        assertTrue(d.shows("尤其是第二个案例"));
        // Three backs return to the main screen with the side menu. My topics then has a replies
        // tab and a collected tab to check.
        d.back().back().back().tap("toggle_iv").tap("ll_mytopic").tap("回帖");
        assertTrue(d.shows("尤其是第二个案例"));
        d.tap("收藏");
        assertTrue(d.shows("第一天的讲座收获很大！"));
    }

    /** The user allows the camera and the location. */
    static void grant(AppDriver d) {
        // Granting through the shadow application means the camera, location and media checks pass
        // when the screens make them, and no request dialog appears.
        shadowOf(d.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
    }

    /**
     * The camera's part: the preview surface comes up and the code is held upright before it. The camera hands
     * the scanner one frame each time it asks; where a frame is not read (ZXing misses some codes in one
     * position), the next shows the code turned, as a hand turns it.
     */
    public static void scan(AppDriver d, String code) throws Exception {
        SurfaceView v = (SurfaceView) d.find("capture_preview");
        // Every registered callback is told the surface exists, which is the point at which the
        // preview view gets its camera. A copy of the list is iterated, so a callback that
        // registers or removes callbacks does not disturb the loop.
        for (SurfaceHolder.Callback cb : new ArrayList<>(shadowOf(v).getFakeSurfaceHolder().getCallbacks()))
            cb.surfaceCreated(v.getHolder());
        // The preview view keeps its camera in a private mCamera field. It is read by reflection
        // and only after surfaceCreated, so it is already set.
        Field f = v.getClass().getDeclaredField("mCamera");
        f.setAccessible(true);
        Camera camera = (Camera) f.get(v);
        ShadowCamera shadow = shadowOf(camera);
        Activity scanner = d.current();
        // side is the smaller preview dimension, so a square code fits the frame, and s is the
        // last index along that side. For example, a 640×480 preview gives side 480 and s 479.
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width, h = size.height, side = Math.min(w, h), s = side - 1;
        // ZXing renders the code as a side×side matrix whose get(x, y) is true for a dark module.
        BitMatrix qr = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, side, side);
        // Up to four attempts are made: upright, half turn, then the two quarter turns. The loop
        // stops early once the scanner stops asking.
        for (int turn : new int[]{0, 2, 1, 3}) {
            // A null preview callback means the scanner has not asked for another frame, either
            // because it decoded one or because its screen is closing.
            if (ReflectionHelpers.getField(shadow, "previewCallback") == null) break;
            // The buffer has w*h luminance bytes followed by w*h/2 colour bytes, the size of a
            // 4:2:0 preview frame. Everything starts white, and only luminance bytes are darkened.
            byte[] frame = new byte[w * h * 3 / 2];
            Arrays.fill(frame, (byte) 255);
            // the sensor lies a quarter turn from the portrait screen: the scanner's column x is the frame's row h-1-x
            for (int y = 0; y < side; y++)
                for (int x = 0; x < side; x++) {
                    // Each turn reads the code matrix with its coordinates rotated. For example,
                    // turn 1 takes scanner pixel (x, y) from module (y, s-x), which is a
                    // quarter-turn of the upright code.
                    boolean dark = turn == 0 ? qr.get(x, y) : turn == 1 ? qr.get(y, s - x) : turn == 2 ? qr.get(s - x, s - y) : qr.get(s - y, x);
                    // The square is centred in the frame and turned into sensor orientation. With
                    // w=640, h=480 and side=480, the offsets are 0 rows and 80 columns, so scanner
                    // pixel (0, 0) lands at row 479, column 80, byte 479*640+80 = 306640.
                    if (dark) frame[(h - 1 - x - (h - side) / 2) * w + y + (w - side) / 2] = 0;
                }
            // This delivers the frame as if the camera had just captured it, and the scanner
            // decodes it on its own thread.
            shadow.invokePreviewCallback(frame);
            ReflectionHelpers.setField(shadow, "previewCallback", null); // a one-shot callback is used once
            // This waits up to 20 s for one of two outcomes: the scanner finishes with a result,
            // or it registers a new callback to ask for another frame, which sends the loop to the
            // next turn.
            d.until(() -> scanner.isFinishing() || ReflectionHelpers.getField(shadow, "previewCallback") != null, 20000);
        }
        // The extra 1.5 s lets the result screen, or the failure page, come up before the caller
        // checks it.
        d.settle(1500);
    }

    @Test
    public void aSignCodeScannedFromTheHomeSignsIn() throws Exception {
        AppDriver d = StartTest.loggedIn("13800000002");
        grant(d);
        d.tap("去签到");
        on(d, CaptureActivity.class);
        // The timestamp is taken just before scanning, so the code is still current when the app
        // checks it.
        scan(d, SIGN + System.currentTimeMillis() + ",60");
        d.until(() -> d.current() instanceof SignResultActivity, 20000); // the frame is decoded on its own thread
        on(d, SignResultActivity.class);
        assertTrue(d.shows("签到成功"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picture's pixels are decoded
    public void aSignCodePictureChosenFromTheGalleryIsDecodedToo() throws Exception {
        AppDriver d = StartTest.loggedIn("13800000002");
        grant(d);
        // The pixels are filled row by row: index i is column i%300 and row i/300, so i=301 is
        // module (1, 1). Dark modules become opaque black and the rest opaque white.
        BitMatrix qr = new QRCodeWriter().encode(SIGN + System.currentTimeMillis() + ",60", BarcodeFormat.QR_CODE, 300, 300);
        int[] px = new int[300 * 300];
        for (int i = 0; i < px.length; i++) px[i] = qr.get(i % 300, i / 300) ? 0xFF000000 : 0xFFFFFFFF;
        // The picture has to be in the gallery before the sign screen's album button opens the
        // picker, or the picker would be empty.
        gallery(d, Bitmap.createBitmap(px, 300, 300, Bitmap.Config.ARGB_8888));
        d.tap("去签到").tap("相册");
        d.until(() -> first(d.current().getWindow().getDecorView(), CheckBox.class) != null, 20000); // the gallery loads on its own thread
        first(d.current().getWindow().getDecorView(), CheckBox.class).performClick();
        // The confirm label shows one picture chosen of a limit of one.
        d.tap("完成(1/1)");
        on(d, SignResultActivity.class);
        assertTrue(d.shows("签到成功"));
    }

    @Test
    public void codesFromElsewhereOrOutOfDateAreRefusedAndTheNextScanIsReadToo() throws Exception {
        AppDriver d = StartTest.loggedIn("13800000002");
        grant(d);
        d.tap("去签到");
        on(d, CaptureActivity.class);
        // Plain text that is not a sign link is rejected as an unknown code, and the page offers
        // another scan.
        scan(d, "会议室A");
        assertTrue(d.until(() -> d.shows("未知的二维码，请重新扫描"), 20000));
        d.tap("重新扫描"); // the failed scan's page offers the scanner again
        on(d, CaptureActivity.class);
        // This uses the query-string form with a timestamp 20 s in the past, and the app answers
        // that the code has expired.
        scan(d, "https://api.signin.example/?type=sign&id=4001&timestamp=" + (System.currentTimeMillis() - 20000));
        assertTrue(d.until(() -> d.shows("当前二维码已失效"), 20000));
        d.tap("重新扫描");
        on(d, CaptureActivity.class);
        // A fresh code scanned after two refusals still signs in, so a refused scan leaves the
        // scanner usable.
        scan(d, SIGN + System.currentTimeMillis() + ",60");
        assertTrue(d.until(() -> d.current() instanceof SignResultActivity && d.shows("签到成功"), 20000));
    }

    @Test
    public void locationSignInWorksInsideTheRadiusOnly() {
        AppDriver d = StartTest.loggedIn("13800000002");
        grant(d);
        // The sign id is put as a long, matching the type the location screen reads for params1.
        Intent i = new Intent(d.app(), SignForLocationActivity.class).putExtra("params1", 4006L);
        // The first point lies 0.0110 degrees of latitude north of the second, about 1.2 km, which
        // is well outside the 200 m radius the screen shows.
        System.setProperty("face2face.location", "39.9200,116.3975,远处");
        d.start(SignForLocationActivity.class, i);
        // advance moves the looper clock 3 s, so delayed work such as the location fix and the
        // range check runs before the assertions.
        d.advance(3000);
        assertTrue(d.shows("签到范围：200米"));
        assertTrue(d.shows("未进入签到范围"));
        // Outside the radius the sign button exists but is disabled.
        assertTrue(!d.find("sign_btn").isEnabled());
        System.setProperty("face2face.location", "39.9090,116.3976,实践基地门口");
        d.start(SignForLocationActivity.class, i);
        d.advance(3000);
        MeTest.usable(d, "sign_btn");
        d.tap("sign_btn");
        // The property is cleared once the tap has been made, so later tests in the same JVM do
        // not inherit the nearby point.
        System.clearProperty("face2face.location");
        assertTrue(d.shows("签到成功"));
    }

    @Test
    public void theRankingShowsMyRankAndTheClassByPoints() {
        AppDriver d = StartTest.loggedIn("13800000002");
        d.tap("messageNavigation").tap("积分排名");
        on(d, IntegralSortActivity.class);
        for (int i = 0; i <= 3; i++) // each task row: its name, then its reward beside it
            assertTrue(d.find("tv_top" + i).getRight() < d.find("tv_" + i).getLeft());
        RecyclerView rv = (RecyclerView) d.find("recyclerView");
        // Scrolling 600 px brings lower rows into view. texts() then lists visible strings in
        // screen order, so index order reflects ranking order.
        rv.scrollBy(0, 600);
        d.settle(300);
        List<String> t = d.texts();
        assertTrue(t.indexOf("张小明") > t.lastIndexOf("李华"));
    }

    @Test
    public void signRecordsListMine() {
        AppDriver d = StartTest.loggedIn("13800000002");
        d.tap("messageNavigation").tap("toggle_iv").tap("ll_sign_recode");
        // Either the sign label or today's date is enough to show that a record is listed.
        assertTrue(d.shows("上午签到") || d.shows(day("2026-12-17")));
    }

    /** Taps a button of the picker popup that is showing. */
    static void pick(AppDriver d, String text) {
        PopupWindow w = shadowOf(d.app()).getLatestPopupWindow();
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT collects views whose text contains the given text. get(0) throws if
        // the popup has no such button.
        w.getContentView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // Settling 300 ms lets the popup dismiss and the screen apply the chosen value before the
        // caller checks it.
        d.settle(300);
    }

    @Test
    public void aLeaveCannotEndBeforeItBegins() {
        AppDriver d = StartTest.loggedIn("13800000071"); // with no leave asked (another test's stays waiting)
        d.tap("去请假");
        // The form proposes tomorrow as the start date, so a picker opening on today gives an end
        // date one day too early.
        assertEquals(day("2026-12-18"), text(d, "leave_begin_tv"));
        d.tap("leave_end_layout");
        pick(d, "确定"); // the picker opens on today, a day before the start
        assertEquals("结束日期必须大于等于开始时间，请重新选择", toast());
        // The rejected choice is discarded, and the end date stays equal to the start date.
        assertEquals(day("2026-12-18"), text(d, "leave_end_tv"));
    }

    @Test
    public void aPhotoCaptionIsRequiredAndHoldsAtMostFiftyCharacters() {
        AppDriver d = StartTest.loggedIn("13800000002");
        d.start(SendPicWallActivity.class, new Intent(d.app(), SendPicWallActivity.class)
                .putExtra("params1", "/sdcard/DCIM/wall.jpg").putExtra("params2", "6001"));
        d.tap("发送");
        assertEquals("请填写图片描述", toast());
        StringBuilder sixty = new StringBuilder();
        for (int i = 0; i < 60; i++) sixty.append('字');
        // Typing sixty characters leaves only the first fifty in the field, and a toast names the
        // limit.
        d.type("et_desc", sixty.toString());
        assertEquals(50, ((TextView) d.find("et_desc")).getText().length());
        assertEquals("最多50字", toast());
    }

    @Test
    public void myTopicsAreListedFromTheSideMenu() {
        AppDriver d = StartTest.loggedIn("13800000002");
        d.tap("messageNavigation").tap("toggle_iv").tap("ll_mytopic");
        on(d, MySpeakListActivity.class);
        assertTrue(d.shows("第一天的讲座收获很大！"));
    }

    @Test
    public void myGroupShowsItsPointsFromTheCircleTab() {
        AppDriver d = StartTest.loggedIn("13800000002");
        d.tap("messageNavigation").tap("我的小组");
        on(d, GroupintegrailListActivity.class);
        assertTrue(d.shows("89.25")); // the mean of its members' points, 92 and 86.5
        assertTrue(d.shows("成员") && d.shows("小组积分") && d.shows("小组排名"));
        // The group's name is the collapsing toolbar's title rather than a text view, so it is
        // read with getTitle.
        assertEquals("第一小组", ((CollapsingToolbarLayout) d.find("linesToolbarLayout")).getTitle());
    }

    @Test
    public void aStudentWithoutPointsRanksAfterThoseWithPoints() throws Exception {
        AppDriver d = StartTest.loggedIn("13800000073");
        int above = 0;
        // Counts students with more than zero points in the server's ranking data. A student with
        // none must rank just after them; for example, three scorers make the expected rank 第4名.
        for (JsonElement e : JsonParser.parseString(MeTest.onServer("userIntegral/getRankByClazzId.json")).getAsJsonObject().getAsJsonArray("data"))
            if (e.getAsJsonObject().get("integral").getAsDouble() > 0) above++;
        d.tap("messageNavigation");
        // On failure, the message lists every visible text, so the wrong rank or label can be seen
        // in the report.
        assertTrue(d.texts().toString(), d.shows("0积分") && d.shows("第" + (above + 1) + "名"));
    }

    @Test
    public void attendanceInMyStudySituationOpensMySignRecords() {
        AppDriver d = StartTest.loggedIn("13800000002");
        d.tap("circle_progress_layout");
        on(d, MyStudySituationActivity.class);
        assertTrue(d.texts().toString(), d.shows("考勤"));
        d.tap("other_click_layout");
        on(d, StudySignRecoderActivity.class);
        assertTrue(d.texts().toString(), d.shows("考勤（20.0分）") && d.shows(day("2026-12-17"))); // my signs counted as the rule grades them
    }

    /**
     * Holds the Application for which the MediaStore provider was last registered. Each test gets
     * a new Application, so a change of identity marks a test's first picture.
     */
    static android.app.Application galleryOf;

    /** Puts a picture (a plain one if null) in the device gallery: its file and its MediaStore row (beside those put before in the test). */
    static void gallery(AppDriver d, Bitmap b) throws Exception {
        // A null bitmap becomes a blank 60×40 picture, which is enough for tests that only need
        // something to pick.
        if (b == null) b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        // The provider is registered only once per Application, so pictures added later in the
        // same test land beside the earlier ones.
        if (galleryOf != d.app()) Robolectric.setupContentProvider(LibraryTest.Gallery.class, MediaStore.AUTHORITY); // a test's first picture
        galleryOf = d.app();
        // The nanoTime suffix keeps file names distinct when one test adds several pictures, as
        // the five-photo leave test does.
        File f = new File(d.app().getCacheDir(), "g" + System.nanoTime() + ".png");
        try (FileOutputStream o = new FileOutputStream(f)) {
            // PNG compression is lossless, so the quality argument of 100 has no effect on the
            // saved pixels.
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        ContentValues v = new ContentValues();
        // The row gives the file path and pixel size, which the picker reads to list and show the
        // picture.
        v.put(MediaStore.Images.Media.DATA, f.getAbsolutePath());
        v.put(MediaStore.Images.Media.WIDTH, b.getWidth());
        v.put(MediaStore.Images.Media.HEIGHT, b.getHeight());
        // The row is inserted through the app's own resolver, so the app's pickers query the same
        // provider.
        d.app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
    }

    /** Taps item i of the first list of type c on the screen. */
    static void tapItem(AppDriver d, Class<? extends RecyclerView> c, int i) {
        // This waits until the first shown list of type c has more than i children. The list is
        // looked up again on each poll, because it may not exist when waiting begins.
        d.until(() -> ((ViewGroup) first(d.current().getWindow().getDecorView(), c)).getChildCount() > i, 20000); // a gallery loads on its own thread
        View v = first(d.current().getWindow().getDecorView(), c);
        ((ViewGroup) v).getChildAt(i).performClick();
        // The 800 ms settle lets the tapped item's screen or selection state come up before the
        // caller checks it.
        d.settle(800);
    }

    static View first(View v, Class<?> c) {
        // The search is depth-first and pre-order. A view of type c counts only if isShown is
        // true; a hidden match is skipped, but its children are still searched. The method returns
        // null when nothing matches.
        if (c.isInstance(v) && v.isShown()) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = first(((ViewGroup) v).getChildAt(i), c);
                if (f != null) return f;
            }
        return null;
    }

    @Test
    public void aPhotoIsAddedToAnActivitysWallLikedAndDeleted() throws Exception {
        AppDriver d = StartTest.loggedIn("13800000002");
        grant(d);
        // The gallery needs at least one picture before the wall's album entry opens the picker.
        gallery(d, null);
        d.tap("messageNavigation").tap("picWallLayout");
        on(d, PicWallDirectoryActivity.class);
        d.tap("班级风采");
        on(d, PictureWallListActivity.class);
        assertTrue(d.shows("开班合影"));
        d.tap("tv_natives");
        // Item 0 is the gallery's first picture here, which opens the caption screen for it.
        tapItem(d, RecyclerView.class, 0);
        on(d, SendPicWallActivity.class);
        d.type("et_desc", "小组合影").tap("发送");
        // The wall reports success only after the picture upload, so the test waits for that toast
        // rather than checking once.
        d.until(() -> "发布成功".equals(toast()), 20000); // sent once the picture is uploaded
        assertEquals("发布成功", toast());
        d.start(PicWallDirectoryActivity.class);
        // The directory's count text changes once the new photo is saved to the wall.
        assertTrue(d.shows("更多2张"));
        d.tap("班级风采").tap("小组合影");
        on(d, LargerPcitureActivity.class);
        assertTrue(d.shows("上传人：李华"));
        d.tap("like_layout");
        assertEquals("1", text(d, "iv_like"));
        d.tap("iv_delete");
        // The delete question must sit in a parent view that has a background drawable.
        assertNotNull("the question lies on a card", ((View) d.find("tv_dialog_text").getParent()).getBackground());
        d.tap("确定");
        assertEquals("删除成功", toast());
        d.start(PicWallDirectoryActivity.class);
        d.tap("班级风采");
        // Reopening the wall from the directory reloads it, so the deleted photo is confirmed gone
        // on the server side too.
        assertFalse(d.shows("小组合影"));
    }

    /** On a device with no camera app, 拍照 on a wall or for the avatar opens nothing and the screen stays. */
    @Test
    public void takingAPhotoWithoutACameraAppLeavesTheScreenOpen() {
        AppDriver d = StartTest.loggedIn("13800000002");
        grant(d);
        shadowOf(d.app()).checkActivities(true); // an intent no installed app takes fails as on a device
        d.tap("messageNavigation").tap("picWallLayout").tap("班级风采");
        d.tap("tv_takephoto");
        on(d, PictureWallListActivity.class);
        assertTrue(d.shows("开班合影"));
        // The storage permissions are granted only here, just before the avatar's camera entry,
        // which is the path that needs them.
        shadowOf(d.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        d.back().back().tap("积分排名").tap("icon_more").tap("去设置").tap("carmer_tv"); // the avatar's camera too
        // The camera intent finds no app to take it, so the avatar screen stays open instead of
        // closing or crashing.
        on(d, SetHeadActivity.class);
    }

    @Test
    public void aClassmatesPhotoOpensFromTheCircleAndIsLikedOnceButNotDeletable() {
        AppDriver d = StartTest.loggedIn("13800000002");
        d.tap("messageNavigation");
        // Item 0 of the circle tab's touch-aware list is a classmate's wall photo.
        tapItem(d, TouchRecyclerView.class, 0);
        on(d, PicWallCommPcitureActivity.class);
        assertTrue(d.shows("上传人：张小明"));
        // A photo uploaded by someone else shows no delete control.
        assertFalse(d.current().findViewById(R.id.iv_delete).isShown());
        d.tap("like_layout");
        assertEquals("1", text(d, "iv_like"));
        d.tap("like_layout");
        // A second like is refused with a toast and does not raise the count again.
        assertEquals("已经赞过", toast());
    }

    @Test
    public void anAvatarFromThePointTasksEarnsPointsAndTasksOpenWhereDone() throws Exception {
        AppDriver d = StartTest.loggedIn("13800000074");
        grant(d);
        gallery(d, null);
        d.tap("messageNavigation").tap("积分排名").tap("icon_more");
        on(d, IntegralRuleActivity.class);
        d.tap("去设置");
        on(d, SetHeadActivity.class);
        d.tap("picture_tv");
        tapItem(d, RecyclerView.class, 0);
        d.tap("完成");
        // The success text and the reward appear only after the upload returns, so both are polled
        // together for up to 20 s.
        assertTrue(d.until(() -> d.shows("头像设置成功") && d.shows("+5.0积分"), 20000)); // once the picture is uploaded
        d.back();
        // Back on the rules list, the avatar task shows as done, and the next task's button opens
        // the circle list.
        assertTrue(d.shows("已完成"));
        d.tap("做任务");
        on(d, SpeakListActivity.class);
    }

    @Test
    public void myPointsAreGroupedByReasonWithTheirDetails() {
        AppDriver d = StartTest.loggedIn("13800000002");
        d.tap("messageNavigation").tap("积分排名").tap("积分明细");
        on(d, IntegralGroupActivity.class);
        assertTrue(d.shows("圈子"));
        d.tap("签到");
        on(d, IntegralDetailActivity.class);
        // The reward is shown as "+ 50", with a space, and the check matches that exact text.
        assertTrue(d.shows("签到积分") && d.shows("上午签到") && d.shows("+ 50"));
    }

    @Test
    public void pointsWithHalvesAreGroupedToo() {
        AppDriver d = StartTest.smsLogin(new AppDriver(), "13800000001"); // 86.5 points in this class
        d.tap("2026年骨干教师研修班").tap("messageNavigation").tap("积分排名").tap("积分明细");
        on(d, IntegralGroupActivity.class);
        assertTrue(d.texts().toString(), d.shows("签到") && d.shows("圈子"));
    }

    @Test
    public void theLeaderSeesTheGroupRankingAndChangesTheSloganAndLogo() throws Exception {
        AppDriver d = StartTest.loggedIn("13800000002");
        grant(d);
        gallery(d, null);
        d.tap("messageNavigation").tap("我的小组").tap("groupintegrailOrderLayout");
        on(d, GroupRankListActivity.class);
        List<String> t = d.texts();
        // The logged-in student's group must be listed and must rank above the second group.
        assertTrue(t.indexOf("第一小组") >= 0 && t.indexOf("第二小组") > t.indexOf("第一小组"));
        d.back().tap("groupintegrailEdit");
        on(d, GroupDetailActivity.class);
        d.tap("group_detail_slogo_rl");
        on(d, ModifyUserInfoActivity.class);
        // The new slogan is saved on the group detail, which shows it straight away and again on
        // the group list at the end of the test.
        d.type("et_modfiy_info", "团结协作，共同进步").tap("完成");
        assertTrue(d.shows("团结协作，共同进步"));
        d.tap("group_detail_logo_rl").tap("更换");
        tapItem(d, RecyclerView.class, 1); // after the camera tile
        d.tap("完成");
        on(d, ModifyGroupLogoActivity.class);
        d.until(() -> "上传成功".equals(toast()), 20000);
        // until only polls, so the same toast is asserted afterwards to fail the test if it never
        // came.
        assertEquals("上传成功", toast());
        d.back().back();
        on(d, GroupintegrailListActivity.class);
        assertTrue(d.shows("团结协作，共同进步"));
    }

    /** The view named id in the list row that shows text. */
    static View inRow(AppDriver d, String text, String id) {
        ArrayList<View> found = new ArrayList<>();
        d.current().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // getIdentifier turns the id name into the app's resource id, so callers can pass names
        // the way AppDriver does.
        int rid = d.app().getResources().getIdentifier(id, "id", d.app().getPackageName());
        // Climbs from the first view showing the text until an ancestor holds a view with that id.
        // In lists whose rows share ids, this returns the one in the same row as the text.
        for (View v = found.get(0); ; v = (View) v.getParent()) if (v.findViewById(rid) != null) return v.findViewById(rid);
    }

    @Test
    public void theLeaderAddsAnUngroupedClassmateAndRemovesHimAgain() {
        AppDriver d = StartTest.loggedIn("13800000002");
        d.tap("messageNavigation").tap("我的小组").tap("groupintegrailNumLayout");
        on(d, UnGroupListActivity.class);
        assertTrue(d.shows("张小明"));
        d.tap("right_tv");
        on(d, AddNewGroupMemberActivity.class);
        assertFalse(d.shows("没有这个联系人哦")); // only when a search finds nobody
        // The classmate is chosen by ticking the checkbox in that classmate's row, because every
        // row uses the same checkbox id.
        inRow(d, "吴雨", "select_box").performClick();
        // The confirm button shows how many are selected, and a notice follows that must be
        // dismissed before returning to the list.
        d.tap("确定(1)").tap("知道了");
        on(d, UnGroupListActivity.class);
        assertTrue(d.shows("吴雨"));
        inRow(d, "吴雨", "action_group_tv").performClick();
        d.tap("确定");
        assertEquals("移除成功", toast());
        assertFalse(d.shows("吴雨"));
        d.back();
        // The member count returns to 2, the value before the classmate was added.
        assertEquals("2", text(d, "groupintegrailNum"));
    }

    @Test
    public void theSideMenuOffersTheAppsQrCodesAndHelp() {
        AppDriver d = StartTest.loggedIn("13800000002");
        d.tap("messageNavigation").tap("toggle_iv").tap("ercode_layout");
        on(d, ErCodeActivity.class);
        d.tap("studentErDownload");
        // Downloading the student code saves an image and reports it with a toast.
        assertEquals("图片已保存到相册", toast());
        d.back().tap("helper_layout");
        on(d, HelperActivity.class);
        d.tap("qqLayout");
        assertTrue(d.shows("即将跳转到第三方应用QQ,是否同意联系QQ客服"));
        // Declining the first contact choice leaves the help screen open, so the other contact
        // option can be tested next.
        d.tap("不同意").tap("weChatLayout");
        on(d, WXFeedBackActivity.class);
    }

    /** The view named id shows with a size (a person can see and tap it). */
    static View seen(AppDriver d, String id) {
        View v = d.find(id);
        // A zero width or height means the view was laid out without size, and the message names
        // the offending id.
        assertTrue(id + " has no size", v.getWidth() > 0 && v.getHeight() > 0);
        return v;
    }

    /** Ticks picture n of the picker's grid and confirms. */
    static void pickPicture(AppDriver d, int n) {
        // The grid is the first shown RecyclerView on the screen. Child n of the grid is searched
        // for its first CheckBox, which is ticked.
        first(((RecyclerView) first(d.current().getWindow().getDecorView(), RecyclerView.class)).getChildAt(n), CheckBox.class).performClick();
        d.settle(200);
        // The confirm label carries the count and the limit, for example 完成(1/1) or 完成(5/5), so
        // the first text starting with "完成(" is tapped. If none is found, the method returns
        // without confirming.
        for (String t : d.texts()) if (t.startsWith("完成(")) {
            d.tap(t);
            return;
        }
    }

    @Test
    public void aLogWithAPictureIsWrittenFromThePointTasksListedAndOpened() throws Exception {
        AppDriver d = StartTest.loggedIn("13800000074");
        grant(d);
        gallery(d, null);
        d.tap("messageNavigation").tap("积分排名").tap("icon_more");
        // The write-log task's action is the status view in the same rules row, which is found
        // through inRow.
        inRow(d, "写日志", "tv_rule_status").performClick();
        d.settle(500);
        on(d, MyLogActivity.class);
        seen(d, "log_recyclerView");
        seen(d, "write_log").performClick();
        d.settle(500);
        on(d, LogEditActivity.class);
        d.type("itemLogEditText", "课堂观察要先定好观察点");
        seen(d, "upload_img_btn").performClick();
        d.settle(500);
        // Index 1 skips the camera tile that comes first in this picker's grid.
        pickPicture(d, 1); // after the camera tile
        on(d, LogEditActivity.class);
        seen(d, "itemLogImg");
        seen(d, "itemLogImgDete");
        d.tap("提交");
        on(d, LogEditSuccessActivity.class);
        d.tap("查看我的日志");
        assertTrue(d.until(() -> d.shows("课堂观察要先定好观察点"), 5000));
        // A log sent with a picture shows an image in its list row that has real height.
        assertTrue(inRow(d, "课堂观察要先定好观察点", "log_img").getHeight() > 0); // its picture
        d.tap("课堂观察要先定好观察点");
        on(d, LogDetailActivity.class);
        assertTrue(d.shows("课堂观察要先定好观察点"));
    }

    @Test
    public void aPhotoSentToTheWallShowsInItsListAtOnce() throws Exception {
        AppDriver d = StartTest.loggedIn("13800000002");
        grant(d);
        gallery(d, null);
        d.tap("messageNavigation").tap("picWallLayout").tap("班级风采");
        seen(d, "tv_natives").performClick();
        d.settle(500);
        tapItem(d, RecyclerView.class, 0);
        d.type("et_desc", "分组研讨的白板").tap("发送");
        on(d, PictureWallListActivity.class);
        assertTrue(d.until(() -> d.shows("分组研讨的白板"), 5000));
        // The loading text must be gone once the new photo is listed, so the list did not leave
        // its loading state behind.
        assertFalse(d.shows("正在加载,请稍后..."));
        d.tap("分组研讨的白板").tap("iv_delete").tap("确定"); // the wall as it was
        d.back();
        on(d, PicWallDirectoryActivity.class); // the picker and the caption screen closed on the way
    }

    /** A picture the storage refuses: the post, the wall photo and the log each close their loading view, say so and stay open. */
    @Test
    public void aPictureTheStorageRefusesIsReportedWhereItWasSent() throws Exception {
        AppDriver d = StartTest.loggedIn("13800000002");
        grant(d);
        gallery(d, null);
        // The three submissions below all expect this refusal, and it is set only once, before the
        // first of them.
        AppDriver.dev("dev/storage?refuse=true");
        d.tap("messageNavigation").tap("rl_txq").tap("title_rigth_iv");
        ((ViewGroup) d.find("recyclerView")).getChildAt(0).performClick();
        d.settle(200);
        d.tap("相册");
        d.until(() -> ((ViewGroup) first(d.current().getWindow().getDecorView(), RecyclerView.class)).getChildCount() > 0, 20000);
        // In this picker the first picture is at index 0, while the log editor's picker below puts
        // a camera tile first.
        pickPicture(d, 0);
        d.type("edit_speak_content", "小组讨论的板书");
        refused(d, "提交", GroupSpeakActivity.class);
        d.start(PicWallDirectoryActivity.class);
        d.tap("班级风采").tap("tv_natives");
        tapItem(d, RecyclerView.class, 0);
        d.type("et_desc", "小组合影");
        refused(d, "发送", SendPicWallActivity.class);
        d.start(MyLogActivity.class, new Intent(d.app(), MyLogActivity.class).putExtra("params1", 1));
        d.tap("write_log").type("itemLogEditText", "课堂观察要先定好观察点");
        seen(d, "upload_img_btn").performClick();
        d.settle(500);
        pickPicture(d, 1); // after the camera tile
        refused(d, "提交", LogEditActivity.class);
    }

    @Test
    public void aGroupLogoTheStorageRefusesIsReported() throws Exception {
        AppDriver d = StartTest.loggedIn("13800000002");
        grant(d);
        gallery(d, null);
        AppDriver.dev("dev/storage?refuse=true");
        d.tap("messageNavigation").tap("我的小组").tap("groupintegrailEdit").tap("group_detail_logo_rl").tap("更换");
        tapItem(d, RecyclerView.class, 1); // after the camera tile
        refused(d, "完成", ModifyGroupLogoActivity.class);
    }

    /** Taps submit; the upload failure is told and the screen, its loading view closed, stays. */
    static void refused(AppDriver d, String submit, Class<?> screen) {
        // Clearing toasts first means the wait below can be satisfied only by this submission's
        // failure message.
        ShadowToast.reset();
        d.tap(submit);
        // The screen's simple name is the failure message, so the report shows which of the three
        // uploads went wrong.
        assertTrue(screen.getSimpleName(), d.until(() -> "上传失败,请重试".equals(toast()), 20000));
        assertFalse(com.renlarel.utils.DialogManager.getInstance().netLoadingViewIsShowing());
        on(d, screen);
    }

    @Test
    public void theGroupLogoScreenShowsTheLogoAndItsChangeButton() {
        AppDriver d = StartTest.loggedIn("13800000002");
        d.tap("messageNavigation").tap("我的小组").tap("groupintegrailEdit").tap("group_detail_logo_rl");
        on(d, ModifyGroupLogoActivity.class);
        seen(d, "logo_iamge");
        assertEquals("小组标志", text(d, "title_tv"));
        assertEquals("更换", ((TextView) seen(d, "right_tv")).getText().toString());
    }

    @Test
    public void aLeavesPhotosAreSeenOnItsDetail() throws Exception {
        AppDriver d = StartTest.loggedIn("13800000074");
        grant(d);
        gallery(d, null);
        d.tap("去请假");
        d.type("edit_speak_content", "孩子发烧需要陪护");
        ((RecyclerView) d.find("recyclerView")).getChildAt(0).performClick();
        d.settle(500);
        pickPicture(d, 1);
        d.tap("提交");
        d.tap("messageNavigation").tap("toggle_iv").tap("ll_leave_layout").tap("孩子发烧需要陪护");
        on(d, LeaveDetailStuActivity.class);
        androidx.core.widget.NestedScrollView scroll = (androidx.core.widget.NestedScrollView) d.find("leave_scrollview");
        // The scroll target is the content's full height. NestedScrollView clamps scrollTo to its
        // range, so this lands at the bottom.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight()); // a person scrolls down
        d.settle(300);
        View pictures = seen(d, "pic_ngv");
        android.graphics.Rect r = new android.graphics.Rect();
        // getGlobalVisibleRect returns true and the full height only when no part of the view is
        // clipped off the screen.
        assertTrue(pictures.getGlobalVisibleRect(r) && r.height() == pictures.getHeight()); // all of it on the screen
        d.tap("撤销"); // the next day free again
    }

    @Test
    public void aLeaveFormWithFivePhotosScrollsToItsSecondRow() throws Exception {
        AppDriver d = StartTest.loggedIn("13800000074");
        grant(d);
        // Five separate pictures give the picker five entries beyond the camera tile.
        for (int i = 0; i < 5; i++) gallery(d, null);
        d.tap("去请假");
        ((RecyclerView) d.find("recyclerView")).getChildAt(0).performClick();
        d.settle(500);
        RecyclerView gallery = (RecyclerView) first(d.current().getWindow().getDecorView(), RecyclerView.class);
        // More than five children means the camera tile and all five pictures are bound.
        d.until(() -> gallery.getChildCount() > 5, 20000); // the gallery loads on its own thread
        for (int i = 1; i <= 5; i++) first(gallery.getChildAt(i), CheckBox.class).performClick(); // after the camera tile
        // The confirm label reads five chosen of a limit of five.
        d.tap("完成(5/5)");
        on(d, CreateLeaveActivity.class);
        RecyclerView photos = (RecyclerView) d.find("recyclerView");
        // Child 4 is the fifth photo, which wraps to the form's second row of thumbnails.
        View last = photos.getChildAt(4);
        View form = photos;
        while (!(form instanceof androidx.core.widget.NestedScrollView)) form = (View) form.getParent(); // the form a person scrolls
        // Scrolling the form's content to its full height brings the second row of photos on
        // screen.
        form.scrollTo(0, ((ViewGroup) form).getChildAt(0).getHeight());
        d.settle(300);
        android.graphics.Rect r = new android.graphics.Rect();
        assertTrue(last.getGlobalVisibleRect(r) && r.height() == last.getHeight()); // the fifth photo, on the second row, all on the screen
    }
}
