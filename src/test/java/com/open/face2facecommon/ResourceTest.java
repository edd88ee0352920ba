package com.open.face2facecommon;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.widget.CheckBox;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.StudyStatisticsBean;
import com.open.face2facecommon.player.PlayActivity;
import com.open.face2facecommon.resource.WebViewActivity;
import com.open.face2facestudent.AppDriver;
import com.open.face2facestudent.business.notice.NoticeActivity;
import com.open.face2facestudent.business.notice.NoticeDetailActivity;
import com.open.face2facestudent.business.resource.ResourceDetailActivity;
import com.open.face2facestudent.business.resource.ResourceFolderActivity;
import com.open.face2facestudent.business.user.AccountLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Class resources, the PDF reader, the player, web resources, online courses and notices (issue 5). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "h1280dp")
public class ResourceTest {

    /** 李华 (class 101) logs in through the account login screen; the host (a device with storage) binds FileDownloader's declared service. */
    static AppDriver loggedIn() {
        return login(new AppDriver());
    }

    static AppDriver login(AppDriver d) {
        d.start(AccountLoginActivity.class);
        d.type("username", "lihua").type("password", "123456");
        ((CheckBox) d.find("protocolCheckBox")).setChecked(true);
        d.tap("loginBtn");
        // A request still running from an earlier test's session can be answered 700 after this login and send the app back to login once.
        if (d.current() instanceof AccountLoginActivity) d.tap("loginBtn");
        assertEquals("com.open.face2facestudent.business.main.MainActivity", d.current().getClass().getName());
        Application app = d.app();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        ComponentName c = new ComponentName(app, FileDownloadService.SeparateProcessService.class);
        Intent i = new Intent().setComponent(c);
        IBinder b = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, i).create().get().onBind(i);
        shadowOf(app).setComponentNameAndServiceForBindService(c, b);
        return d;
    }

    static AppDriver resources() {
        AppDriver d = loggedIn();
        d.tap("moreNavigation");
        d.settle(1000);
        return d;
    }

    @Test
    public void classResourcesListAndFolder() {
        AppDriver d = resources();
        for (String n : new String[]{"讲座讲义.pdf", "开班讲座录像", "研修网站", "学习指南", "拓展阅读"}) assertTrue(n, d.shows(n));
        d.tap("拓展阅读");
        assertEquals(ResourceFolderActivity.class, d.current().getClass());
        assertTrue(d.shows("课堂观察量表.pdf"));
    }

    @Test
    public void anItemOpensByItsType() {
        AppDriver d = resources();
        String[][] cases = {{"研修网站", WebViewActivity.class.getName()}, {"学习指南", WebViewActivity.class.getName()},
                {"讲座讲义.pdf", ResourceDetailActivity.class.getName()}, {"开班讲座录像", PlayActivity.class.getName()}};
        for (String[] c : cases) {
            d.tap(c[0]);
            assertEquals(c[0], c[1], d.current().getClass().getName());
            if (d.current() instanceof PlayActivity) break; // (back from the player asks the list to refresh; see the report on AppDriver)
            d.back();
        }
    }

    @Test
    public void aPdfIsDownloadedAndShownPageByPage() {
        AppDriver d = resources();
        d.tap("讲座讲义.pdf");
        d.settle(1500);
        assertTrue(d.shows("1 / 3"));
        d.tap("pdfView");
        assertTrue(d.shows("2 / 3"));
    }

    static StudyStatisticsBean resourceStatistics() {
        Map<String, String> m = new HashMap<>();
        m.put("itemType", "RESOURCE_VIEW");
        return HttpMethods.getInstance().getCommonServerAPI().getStudyStatistics(HttpMethods.getInstance().signForm(m)).toBlocking().first().getData();
    }

    /** The time between showing and leaving a web resource, in whole seconds (the app counts by the wall clock), is reported and counted. */
    @Test
    public void readingAWebResourceCountsItsTime() {
        AppDriver d = resources();
        long before = resourceStatistics().getTotalResourceLeanTime();
        d.tap("研修网站");
        assertEquals(WebViewActivity.class, d.current().getClass());
        d.settle(3000);
        d.back();
        d.settle(1000);
        long spent = resourceStatistics().getTotalResourceLeanTime() - before;
        assertTrue("counted " + spent, spent >= 2 && spent <= 8);
    }

    /** The position when the player is left is reported, and the next opening starts there. */
    @Test
    public void aVideoResumesAtItsBreakPoint() {
        AppDriver d = resources();
        d.tap("开班讲座录像");
        d.settle(1000);
        d.advance(4000);
        long left = ((PlayActivity) d.current()).getPlaySeekOnStart();
        assertTrue(left >= 4000);
        // Next time, as after a restart of the app (the player's in-process memory cleared): the list from the server holds the break point.
        d.back();
        d.settle(1500);
        com.open.face2facecommon.player.PlayPresenter.resourceId = null;
        login(d).tap("moreNavigation");
        d.settle(1000);
        d.tap("开班讲座录像");
        d.settle(1000);
        long start = ((PlayActivity) d.current()).getPlaySeekOnStart();
        assertTrue(start >= left / 1000 * 1000);
    }

    @Test
    public void onlineCoursesListTheClassTargetsAndCourses() {
        AppDriver d = resources();
        d.tap("网络课程");
        d.advance(1000);
        assertTrue(d.shows("目标 必修1门2学时 选修1学时"));
        assertTrue(d.shows("信息化教学设计"));
        assertTrue(d.shows("还没有选修课"));
    }

    @Test
    public void noticesFromTheHomeAreMarkedReadOnceOpened() {
        AppDriver d = loggedIn();
        d.tap("通知");
        assertEquals(NoticeActivity.class, d.current().getClass());
        assertTrue(d.shows("开班通知"));
        assertTrue(d.shows("未读"));
        d.tap("开班通知");
        assertEquals(NoticeDetailActivity.class, d.current().getClass());
        assertTrue(d.shows("请各位学员于12月17日8:30前到报告厅报到。"));
        d.back();
        d.back();
        d.tap("通知");
        assertTrue(d.shows("已读"));
    }
}
