/*
 * Robolectric tests that drive the student app's main screen through AppDriver. Each test logs in
 * by SMS through StartTest, then waits in reach until the expected activity is in front. It then
 * taps views by text or id and checks the shown texts, toasts, started services and local
 * DBManager state. Some tests change server state through AppDriver.dev calls (a kick, a published
 * version), and the version is put back in a finally block. All tests share one JVM's TApplication
 * and one server, so any state a test changes can reach the tests after it.
 */
package com.open.face2facestudent;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonParser;
import com.open.face2facecommon.DownloadApkService;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.main.MainActivity;
import com.open.face2facestudent.business.user.MobileLoginActivity;
import com.open.face2facestudent.business.user.SettingActivity;
import com.open.face2facestudent.business.user.SwitchClassActivity;
import com.renlarel.factory.cache.DBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen, its side menu, settings, class switch, forced logout and forced password reset. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MainScreenTest {

    /** Logs in (AppDriver binds FileDownloader's services as Android would). */
    static AppDriver main(String phone) {
        // Logs in on a fresh driver and returns only once MainActivity is in front with its first
        // data loaded.
        return reach(StartTest.smsLogin(new AppDriver(), phone), MainActivity.class);
    }

    /** Waits (a cold JVM is slow) for the screen, then for its first data. */
    static AppDriver reach(AppDriver d, Class<?> screen) {
        // Polls at most 50 times at 100ms each, which is about five seconds of settled time, and
        // stops as soon as the front activity is an instance of screen.
        for (int n = 0; n < 50 && !screen.isInstance(d.current()); n++) d.settle(100);
        // This compares exact classes, so a subclass that passed the isInstance check above would
        // still fail here.
        assertEquals(screen, d.current().getClass());
        // One more second lets the screen's first requests finish before callers read its texts.
        d.settle(1000);
        return d;
    }

    @Test
    public void tabsSwitchAndEachLoadsItsData() {
        AppDriver d = main(StartTest.ONE_CLASS);
        assertTrue(d.texts().containsAll(List.of("2026年骨干教师研修班", "92.0", "全部课程(2)", "08:30-09:00(进行中)")));
        // The expected badge count is read from the dev server's notice endpoint with the app's
        // own token and class 101, so the test follows whatever the server holds.
        int unread = JsonParser.parseString(AppDriver.dev("notice/hasNewNotice.json?clazzId=101&token=" + TApplication.getInstance().getToken()))
                .getAsJsonObject().getAsJsonObject("data").get("count").getAsInt();
        TextView badge = d.current().findViewById(R.id.home_head_notice_iv);
        // With no unread notices both sides are null, so the badge must be hidden; a count of 3
        // expects a visible badge reading "3".
        assertEquals(unread > 0 ? "" + unread : null, badge.isShown() ? badge.getText().toString() : null);
        d.tap("发现");
        // Each tab is checked by one text of its own and the absence of another tab's text, which
        // proves the tab was switched rather than stacked.
        assertTrue(d.shows("第一小组") && !d.shows("我的学分"));
        d.tap("讨论");
        assertTrue(d.shows("通讯录") && !d.shows("积分排名"));
        d.tap("资源");
        assertTrue(d.shows("课件资源") && d.shows("网络课程"));
        d.tap("首页").tap("toggle_iv");
        assertTrue(d.texts().containsAll(List.of("李华", "切换班级", "我的证书", "设置")));
    }

    @Test
    public void aStudentLoggedInElsewhereReturnsToLogin() {
        AppDriver d = main(StartTest.ONE_CLASS);
        // Invalidates uid 1002's session on the server, so the app's next request (from the menu
        // tap) sends it back to login.
        AppDriver.dev("dev/kick?uid=1002");
        reach(d.tap("toggle_iv"), MobileLoginActivity.class);
        assertEquals("您的账号在别处登录!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsChecksTheVersionAndLogsOut() throws Exception {
        AppDriver d = main(StartTest.ONE_CLASS);
        d.tap("toggle_iv").tap("设置");
        assertEquals(SettingActivity.class, d.current().getClass());
        d.tap("ll_update");
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        // Publishes a newer version so the update check offers a dialog; URL-encoding keeps the
        // Chinese description intact in the query.
        AppDriver.dev("dev/version?version=5.3.0&downloadUrl=files/f2f-5.3.0.apk&description=" + URLEncoder.encode("修复已知问题", "UTF-8"));
        try {
            d.tap("ll_update");
        } finally {
            AppDriver.dev("dev/version?version=5.2.9&downloadUrl=files/face2face-5.2.9.apk");
        }
        assertTrue(d.texts().containsAll(List.of("V5.3.0", "修复已知问题")));
        d.tap("立即更新");
        // Robolectric records each service the app starts; the next one must be the APK download
        // service.
        Intent download = shadowOf(d.app()).getNextStartedService();
        assertEquals(DownloadApkService.class.getName(), download.getComponent().getClassName());
        // The filePath extra is the server base joined with the relative downloadUrl published
        // above.
        assertEquals(AppDriver.server() + "files/f2f-5.3.0.apk", download.getStringExtra("filePath"));
        // A precondition for the last check: login stored a nonzero member version for class 101.
        assertTrue(DBManager.getMemberVersion(101) > 0);
        reach(d.tap("btn_exit").tap("退出"), MobileLoginActivity.class);
        assertEquals(0, DBManager.getMemberVersion(101)); // the class left loads its members afresh at the next login
    }

    @Test
    public void quickTapsOnTheSettingsTitleAfterASlowOneRevealTheLiveLogSwitch() {
        AppDriver d = main(StartTest.ONE_CLASS);
        d.tap("toggle_iv").tap("设置");
        // This first tap happens before the long pause, so it cannot count toward the quick run
        // that follows.
        d.tap("title_title_tv");
        d.settle(1100); // more than a second passes: the next tap starts a new run
        View title = d.find("title_title_tv");
        // Clicks are performed directly, without settling in between, so all ten fall within one
        // run.
        for (int i = 0; i < 10; i++) title.performClick();
        d.settle(100);
        assertTrue(d.current().findViewById(R.id.ll_save_living_log).isShown());
    }

    @Test
    public void switchingClassReloadsTheMainScreen() {
        // A two-class account lands on the class switcher before any main screen.
        AppDriver d = reach(StartTest.smsLogin(new AppDriver(), StartTest.TWO_CLASSES), SwitchClassActivity.class);
        reach(d.tap("信息技术应用能力提升班"), MainActivity.class);
        assertTrue(d.texts().containsAll(List.of("信息技术应用能力提升班", "40.0", "全部课程(1)")));
        d.tap("toggle_iv").tap("切换班级");
        assertEquals(SwitchClassActivity.class, d.current().getClass());
        reach(d.tap("2026年骨干教师研修班"), MainActivity.class);
        assertTrue(d.texts().containsAll(List.of("2026年骨干教师研修班", "86.5", "全部课程(2)")));
        // No text of the earlier class may survive the reload.
        assertFalse(d.shows("信息技术应用能力提升班"));
    }

    @Test
    public void aRecreatedMainScreenShowsOnlyTheHomeTab() {
        AppDriver d = main(StartTest.ONE_CLASS);
        d.current().recreate(); // as the system does, e.g. on a turn of the device
        reach(d, MainActivity.class);
        int shown = 0;
        // Only fragments hosted in fr_container are counted, so after recreation exactly one
        // restored tab may be visible.
        for (androidx.fragment.app.Fragment f : ((MainActivity) d.current()).getSupportFragmentManager().getFragments())
            if (f.getId() == R.id.fr_container && f.isVisible()) shown++;
        assertEquals(1, shown);
    }

    /** The home list's title bar of the screen now at the front. */
    static View homeTitleBar(AppDriver d) {
        // Climbs from the list until its parent holds rl_headtop, which requires the list to sit
        // inside a view that also contains the bar.
        View list = d.find("home_recyclerview");
        while (((View) list.getParent()).findViewById(R.id.rl_headtop) == null) list = (View) list.getParent();
        return ((View) list.getParent()).findViewById(R.id.rl_headtop);
    }

    @Test
    public void eachHomeListFadesItsTitleBarInFromItsOwnScroll() {
        AppDriver d = main(StartTest.ONE_CLASS);
        d.start(MainActivity.class); // a second main screen over the first, as a chat opens one
        for (int i = 0; i < 4; i++) d.find("home_recyclerview").scrollBy(0, 100); // past 300px: its bar is opaque
        assertEquals(Color.WHITE, ((ColorDrawable) homeTitleBar(d).getBackground()).getColor());
        d.current().finish();
        d.settle(300);
        d.find("home_recyclerview").scrollBy(0, 30); // the first screen's list, still at its top
        // The expected alpha of 25 is far from the opaque white the other list reached, so a bar
        // that followed the finished screen's scroll would fail here.
        assertEquals(Color.argb(25, 255, 255, 255), ((ColorDrawable) homeTitleBar(d).getBackground()).getColor());
    }

    @Test
    public void aStudentWithAnInitialPasswordSetsANewOne() {
        // This account still has its initial password, so the main screen opens a dialog tagged
        // "resetPassword".
        AppDriver d = main("13800000004");
        DialogFragment dialog = (DialogFragment) ((MainActivity) d.current()).getSupportFragmentManager().findFragmentByTag("resetPassword");
        assertTrue(d.shows("为了您的账号安全，请修改初始密码"));
        List<EditText> fields = new ArrayList<>();
        // Fields are gathered in layout order, so index 0 is the first password box and index 1
        // the second.
        collect(dialog.getDialog().getWindow().getDecorView(), fields);
        fields.get(0).setText("abc12345");
        fields.get(1).setText("abc12346");
        d.tap("确定");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        fields.get(1).setText("abc12345");
        d.tap("确定");
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertFalse(d.shows("为了您的账号安全，请修改初始密码"));
        // A fresh login proves the server kept the new password state, since the prompt stays
        // gone.
        d = main("13800000004");
        assertFalse(d.shows("为了您的账号安全，请修改初始密码"));
    }

    /**
     * Depth-first, parent before children, so the EditTexts come out in their on-screen layout
     * order.
     */
    private static void collect(View v, List<EditText> out) {
        if (v instanceof EditText) out.add((EditText) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
