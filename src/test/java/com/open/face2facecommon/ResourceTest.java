package com.open.face2facecommon;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;

import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.downloadmanager.DownloadManagerActivity;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Class resources, the PDF reader, the player, web resources, online courses and notices. */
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
        // FileDownloader keeps its service connection in static fields, which outlive the test that bound it (and its files):
        // the connection is dropped, so that the app binds this test's service.
        // Its mark that the files are in the present naming is also read once: the device has it.
        try {
            com.liulishuo.filedownloader.util.FileDownloadUtils.markConverted(app);
            java.lang.reflect.Field m = com.liulishuo.filedownloader.util.FileDownloadUtils.class.getDeclaredField("filenameConverted");
            m.setAccessible(true);
            m.set(null, null);
            java.lang.reflect.Field f = com.liulishuo.filedownloader.FileDownloadServiceProxy.class.getDeclaredField("handler");
            f.setAccessible(true);
            if (com.liulishuo.filedownloader.FileDownloader.getImpl().isServiceConnected())
                ((android.content.ServiceConnection) f.get(com.liulishuo.filedownloader.FileDownloadServiceProxy.getImpl())).onServiceDisconnected(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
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
        assertTrue(d.until(() -> ((PlayActivity) d.current()).getPlaySeekOnStart() > 0, 20000)); // playing: the player reads the length on its own thread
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
        assertTrue(d.until(() -> ((PlayActivity) d.current()).getPlaySeekOnStart() > 0, 20000));
        long start = ((PlayActivity) d.current()).getPlaySeekOnStart();
        assertTrue(start >= left / 1000 * 1000);
    }

    /** 倍速 offers the speeds and the chosen one moves the video that much faster; the server's check interval brings 观看验证 up, and again that long after 确认我在. */
    @Test
    public void thePlayerPlaysAtTheChosenSpeedAndAsksIfOneIsWatching() {
        AppDriver.dev("dev/cat?minutes=1");
        try {
            AppDriver d = resources();
            d.tap("开班讲座录像");
            assertTrue(d.until(() -> ((PlayActivity) d.current()).getPlaySeekOnStart() > 0, 20000)); // playing
            PlayActivity p = (PlayActivity) d.current();
            d.tap("倍速");
            android.view.ViewGroup pop = (android.view.ViewGroup) shadowOf(d.app()).getLatestPopupWindow().getContentView();
            assertEquals(6, pop.getChildCount());
            pop.getChildAt(0).findViewById(R.id.itemName).performClick(); // 2.0X
            long a = p.getPlaySeekOnStart(), t = android.os.SystemClock.uptimeMillis();
            d.advance(2000); // at least: settling moves the clock on with the real time it takes
            long b = p.getPlaySeekOnStart(), played = android.os.SystemClock.uptimeMillis() - t;
            assertTrue(a + " " + b + " in " + played, played >= 2000 && Math.abs(b - a - 2 * played) <= 100);
            d.advance(60000);
            assertTrue(d.shows("我出现的时候你在看我吗？"));
            d.tap("确认我在");
            assertTrue(!d.shows("我出现的时候你在看我吗？"));
            d.advance(60000);
            assertTrue(d.shows("我出现的时候你在看我吗？"));
            d.tap("确认我在").back(); // (the check's state outlives the screen)
        } finally {
            AppDriver.dev("dev/cat?minutes=0");
        }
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

    /** On a phone's screen the 资源 tab's pages take its room down to its bottom (its failure view, hidden, takes none). */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void theResourceTabsPagesTakeItsRoom() {
        AppDriver d = resources();
        android.graphics.Rect page = new android.graphics.Rect(), tab = new android.graphics.Rect();
        d.find("vp").getGlobalVisibleRect(page);
        ((android.view.View) d.find("top_layout").getParent()).getGlobalVisibleRect(tab);
        assertEquals(tab.bottom, page.bottom);
        assertTrue(page.height() > tab.height() * 3 / 4);
    }

    /** A required online course lists its chapters under 课程资源, and a chapter opens in the player. */
    @Test
    public void aRequiredCoursesChaptersOpen() {
        AppDriver d = resources();
        d.tap("网络课程");
        assertTrue(d.until(() -> d.shows("信息化教学设计"), 5000));
        d.tap("信息化教学设计");
        assertEquals(com.open.face2facecommon.course.NetCourseDetailActivity.class, d.current().getClass());
        assertTrue(d.until(() -> d.shows("第二讲 案例阅读"), 5000));
        d.tap("第一讲 设计概述");
        assertEquals(PlayActivity.class, d.current().getClass());
    }

    /** Clicks the row of a showing popup (PopupWindow) that shows text. */
    static void tapInPopup(AppDriver d, String text) {
        java.util.ArrayDeque<android.view.View> q = new java.util.ArrayDeque<>();
        q.add(shadowOf(d.app()).getLatestPopupWindow().getContentView());
        while (!q.isEmpty()) {
            android.view.View v = q.poll();
            if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
                while (!v.isClickable()) v = (android.view.View) v.getParent();
                v.performClick();
                d.settle(500);
                return;
            }
            if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) q.add(((android.view.ViewGroup) v).getChildAt(i));
        }
        throw new AssertionError("no " + text + " in the popup");
    }

    /** 张小明 adds an optional course picked by stage and subject; its detail lists the chapters, which open in the player or, for a Flash page, the not-supported screen. */
    @Test
    public void anOptionalCourseIsAddedBySubjectAndItsChaptersOpen() {
        AppDriver d = LearningTest.loggedIn("13800000001");
        d.tap("moreNavigation");
        d.settle(1000);
        d.tap("网络课程");
        d.advance(1000);
        d.tap("add_tv");
        assertEquals(com.open.face2facecommon.resource.NetSelectCourseListActivity.class, d.current().getClass());
        assertTrue(d.shows("微课制作入门"));
        assertTrue(d.shows("还需选择：1门"));
        d.tap("全部");
        tapInPopup(d, "小学-数学");
        d.settle(500);
        assertTrue(!d.shows("微课制作入门"));
        d.tap("加入选择");
        d.tap("确认");
        d.settle(500);
        assertTrue(d.shows("已选择"));
        assertTrue(d.shows("还需选择：0门"));
        d.tap("课堂提问的艺术");
        assertEquals(com.open.face2facecommon.course.NetCourseDetailActivity.class, d.current().getClass());
        assertTrue(d.shows("讲师：李老师"));
        d.tap("第一讲 提问的层次");
        assertEquals(PlayActivity.class, d.current().getClass());
        d.back();
        d.tap("第二讲 课堂实录");
        assertEquals(com.open.face2facecommon.course.NetCourseNoSupportActivity.class, d.current().getClass());
        d.back();
        d.back();
        // the other subject's course, added from its detail
        d.tap("小学-数学");
        tapInPopup(d, "全部");
        d.tap("微课制作入门");
        d.tap("netCourseAdd");
        assertEquals("加入选修成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(!d.find("讲师：王老师").getRootView().findViewById(R.id.netCourseAdd).isShown());
        d.back();
        d.back();
        assertTrue(d.shows("课堂提问的艺术"));
        assertTrue(d.shows("微课制作入门"));
    }

    /** The course message board (a course's LEAVEMESSAGE row, found from the course calendar's search) takes a message and reloads with it; an empty one is refused. */
    @Test
    public void aCourseMessageIsPostedAndListed() {
        AppDriver d = loggedIn();
        d.tap("home_head_allcourse_layout").tap("title_rigth_iv").type("searchEditText", "课堂").tap("课堂观察与评价");
        assertEquals(com.open.face2facecommon.course.CourseDetailActivity.class, d.current().getClass());
        d.tap("去留言");
        assertEquals(com.open.face2facestudent.business.coursemessage.CoursesMessageActivity.class, d.current().getClass());
        d.settle(500);
        assertTrue(d.shows("针对\"课堂观察与评价\"有什么想问的想说的,来留个言吧!"));
        assertTrue(d.shows("还没有留言哦！"));
        d.tap("发送");
        assertEquals("请输入留言内容", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        d.type("et_input", "第三讲能否提供课件？").tap("发送");
        d.settle(1000);
        assertTrue(d.shows("第三讲能否提供课件？"));
        assertTrue(d.shows("李华"));
    }

    /** On a device with QQ, a resource's dialog shares the desktop site's link to QQ; 复制链接 copies the prompt. */
    @Test
    public void aResourceIsSharedToQQOrItsLinkCopied() {
        AppDriver d = resources();
        android.content.pm.PackageInfo qq = new android.content.pm.PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(d.app().getPackageManager()).installPackage(qq);
        tapInRow(d, "讲座讲义.pdf", "btn_download");
        assertTrue(d.shows("请登录学员-电脑端"));
        d.find("分享到QQ").performClick();
        Intent sent = shadowOf(d.app()).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", sent.getPackage());
        assertEquals("点击登录电脑端，下载资源 http://" + d.app().getString(R.string.stu_domain_name), sent.getStringExtra(Intent.EXTRA_TEXT));
        d.settle(300);
        tapInRow(d, "讲座讲义.pdf", "btn_download");
        d.tap("复制链接");
        android.content.ClipboardManager cm = (android.content.ClipboardManager) d.app().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertTrue(cm.getText().toString().startsWith("请登录学员-电脑端"));
    }

    @Test
    public void noticesFromTheHomeAreMarkedReadOnceOpened() {
        AppDriver d = LearningTest.loggedIn("13800000071"); // ChatTest reads this notice as lihua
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

    /** The list row that shows text. */
    static android.view.View row(AppDriver d, String text) {
        android.view.View v = d.find(text);
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (android.view.View) v.getParent();
        return v;
    }

    /** Taps the view named id in the list row that shows text. */
    static void tapInRow(AppDriver d, String text, String id) {
        row(d, text).findViewById(d.app().getResources().getIdentifier(id, "id", d.app().getPackageName())).performClick();
        d.settle(500);
    }

    /** A resource downloaded from its dialog shows its progress in the list and is listed in 我的下载 from the side menu: progress, pause, go on, delete. */
    @Test
    public void aResourceIsDownloadedAndManagedFromTheSideMenu() {
        AppDriver d = resources();
        AppDriver.dev("dev/rate?kbps=25"); // 1.2 MB takes 48 s, room for the steps below on a loaded machine
        try {
            tapInRow(d, "开班讲座录像", "btn_download");
            assertTrue(d.shows("确认下载 1.19MB"));
            d.tap("确认下载 1.19MB");
            d.until(() -> ((android.widget.TextView) row(d, "开班讲座录像").findViewById(R.id.task_progress_text)).getText().toString().matches("\\d+%"), 60000); // the transfer's first report: a loaded machine is slow to start it
            android.widget.TextView pct = (android.widget.TextView) row(d, "开班讲座录像").findViewById(R.id.task_progress_text);
            assertTrue(pct.getText().toString(), pct.isShown() && pct.getText().toString().matches("\\d+%"));
            d.tap("toggle_iv").tap("ll_download");
            assertEquals(DownloadManagerActivity.class, d.current().getClass());
            assertTrue(d.shows("开班讲座录像"));
            assertTrue(d.until(() -> d.shows("/S"), 60000));
            d.tap("task_pb");
            assertTrue(d.until(() -> d.shows("已暂停"), 60000));
            AppDriver.dev("dev/rate?kbps=0");
            d.tap("task_pause");
            d.until(() -> d.shows("已占用1.19MB"), 60000);
            assertTrue(d.texts().toString(), d.shows("已占用1.19MB"));
        } finally {
            AppDriver.dev("dev/rate?kbps=0");
        }
        d.tap("删除");
        d.tap("删除");
        assertTrue(d.shows("暂无下载任务哦"));
        assertTrue(d.shows("已占用0KB"));
    }

    @Test
    public void aTextResourceOpensItsPageOnTheServer() throws Exception {
        AppDriver d = resources();
        d.tap("学习指南");
        assertEquals(WebViewActivity.class, d.current().getClass());
        android.webkit.WebView web = (android.webkit.WebView) d.find("web_view");
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(AppDriver.server()));
        try (java.util.Scanner page = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
            assertTrue(page.next().contains("认真听讲，按时完成作业。"));
        }
    }

    /** 孙丽 picks an optional course and watches its first chapter a while; opened again later, the chapter goes on from there. */
    @Test
    public void anOnlineCourseChapterResumesWhereItWasLeft() {
        AppDriver d = LearningTest.loggedIn("13800000073");
        d.tap("moreNavigation");
        d.settle(1000);
        d.tap("网络课程");
        d.advance(1000);
        d.tap("add_tv").tap("全部");
        tapInPopup(d, "小学-数学");
        d.tap("加入选择").tap("确认");
        d.settle(500);
        d.tap("课堂提问的艺术").tap("第一讲 提问的层次");
        assertEquals(PlayActivity.class, d.current().getClass());
        d.settle(1000);
        d.advance(4000);
        d.back();
        d.settle(1500);
        d.tap("第一讲 提问的层次"); // tapped again at once, it goes on from there too
        assertTrue(d.current().getIntent().getIntExtra("netCourseSeek", 0) >= 4);
        d.back();
        d.settle(1500);
        d.back(); // the course's detail closes; opened again it reads the chapters from the server
        d.tap("课堂提问的艺术").tap("第一讲 提问的层次");
        assertEquals(PlayActivity.class, d.current().getClass());
        assertTrue(d.current().getIntent().getIntExtra("netCourseSeek", 0) >= 4);
    }
}
