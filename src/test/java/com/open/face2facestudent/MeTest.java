/*
 * Robolectric tests of the student's own pages, account, privacy and side-menu screens, driven
 * through AppDriver after StartTest logs in. The helpers menu, on, usable and worded check that
 * each screen opens and that its controls are visible, sized and labelled. pick ends an open image
 * picker by writing a PNG into the calling activity's cache and returning it as the picker's
 * result. onServer reads the server's view of the signed-in user over HTTP. Several tests change
 * server state for fixed phones (profile fields, bound phone, ID photo, storage refusal, account
 * deletion), and one test rebinds the original phone so later logins by that number still work.
 */
package com.open.face2facestudent;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.open.face2facecommon.factory.helper.HelperActivity;
import com.open.face2facecommon.privacy.LookMyInformationActivity;
import com.open.face2facecommon.privacy.OutputMyInformationActivity;
import com.open.face2facecommon.privacy.PermissionSettingActivity;
import com.open.face2facecommon.privacy.PrivacyActivity;
import com.open.face2facecommon.user.WXFeedBackActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.main.ClassIntroduceActivity;
import com.open.face2facestudent.business.main.ProjectIntroduceActivity;
import com.open.face2facestudent.business.message.MessageActivity;
import com.open.face2facestudent.business.schedule.ScheduleActivity;
import com.open.face2facestudent.business.user.AboutUsActivity;
import com.open.face2facestudent.business.user.AccountLoginActivity;
import com.open.face2facestudent.business.user.BindPhoneActivity;
import com.open.face2facestudent.business.user.ModifyPWDActivity;
import com.open.face2facestudent.business.user.ModifyUserInfoActivity;
import com.open.face2facestudent.business.user.MobileLoginActivity;
import com.open.face2facestudent.business.user.MyCertificateActivity;
import com.open.face2facestudent.business.user.MyPersonalPageActivity;
import com.open.face2facestudent.business.user.StudentPersonalActivity;
import com.open.face2facestudent.business.user.SettingActivity;
import com.open.face2facestudent.business.user.StudentPersonalPageActivity;
import com.open.face2facestudent.business.main.UploadPictureActivity;
import com.renlarel.common.view.imagepicker.bean.ImageItem;
import com.renlarel.base.BrowserActivity;
import com.renlarel.utils.DialogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The student's own pages, account and privacy, and the side menu's other screens. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MeTest {
    /**
     * Most tests sign in with this account, and several of them write to its profile, avatar and
     * ID photo.
     */
    static final String ME = "13800000071";

    /** Opens the side menu (if closed) and taps one of its entries. */
    static AppDriver menu(AppDriver d, String id) {
        // d.find throws AssertionError when the id is not on screen, which is read as the menu
        // being closed.
        try {
            d.find(id);
        } catch (AssertionError closed) {
            d.tap("toggle_iv");
        }
        // The entry is tapped whether or not the menu had to be opened first.
        return d.tap(id);
    }

    static void on(AppDriver d, Class<? extends Activity> screen) {
        assertEquals(screen, d.current().getClass());
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The control shows, has a size, and a word says what it does (its text, a text inside it, or its description). */
    static void usable(AppDriver d, String id) {
        View v = d.find(id);
        // A zero width or height means the view was never laid out, even if it is marked visible.
        assertTrue(id + " has no size", v.getWidth() > 0 && v.getHeight() > 0);
        assertTrue(id + " has no word", worded(v));
    }

    static boolean worded(View v) {
        // A view that is not shown counts as unlabelled, and its children are not searched.
        if (!v.isShown()) return false;
        // && binds tighter than ||, so this is true for a TextView with non-empty text or for any
        // view with a non-empty content description.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 || v.getContentDescription() != null && v.getContentDescription().length() > 0)
            return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (worded(((ViewGroup) v).getChildAt(i))) return true;
        return false;
    }

    static String hint(AppDriver d, String id) {
        // String.valueOf turns a missing hint into the text "null" rather than throwing.
        return String.valueOf(((EditText) d.find(id)).getHint());
    }

    @Test
    public void myProfileShowsMyPointsRankAndGroupAndItsRowsAreNamed() {
        AppDriver d = StartTest.loggedIn(StartTest.ONE_CLASS);
        menu(d, "rl_userbg");
        on(d, StudentPersonalActivity.class);
        // Passing the full text list as the message shows what was on screen when the check fails.
        assertTrue(d.texts().toString(), d.shows("积分:92") && d.shows("排名：1") && d.shows("第一小组")); // as the home and the ranking show
        for (String row : new String[]{"person_gender_layout", "person_unit_layout", "person_xueke_layout", "mobile_layout", "back_iv"}) usable(d, row);
    }

    @Test
    public void profileEditsOfUnitAndSubjectShowAfterReload() {
        AppDriver d = StartTest.loggedIn(ME);
        menu(d, "rl_userbg");
        on(d, StudentPersonalActivity.class);
        assertTrue(d.shows("第四中学"));
        d.tap("person_unit_layout");
        on(d, ModifyUserInfoActivity.class);
        // An empty value is rejected with a toast, and the edit screen stays open for the next
        // try.
        d.type("et_modfiy_info", "").tap("完成");
        assertEquals("请输入内容", toast());
        d.type("et_modfiy_info", "第九中学").tap("完成");
        // Tapping the subject row, typing and finishing returns to the profile, as the check below
        // confirms.
        d.tap("person_xueke_layout").type("et_modfiy_info", "数学").tap("完成");
        on(d, StudentPersonalActivity.class);
        // Going back and reopening makes the values come from a fresh load rather than from an
        // in-place update.
        d.back();
        menu(d, "rl_userbg");
        assertTrue(d.texts().toString(), d.shows("第九中学") && d.shows("数学"));
    }

    @Test
    public void avatarUploadsThroughStorage() throws Exception {
        AppDriver d = StartTest.loggedIn(ME);
        // Granting storage, media and camera permissions up front lets the picker open without a
        // system prompt.
        Shadows.shadowOf(d.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA);
        menu(d, "rl_userbg");
        Activity profile = d.current();
        d.tap("personal_iamge");
        pick(d, profile);
        // Waits up to 20 seconds for the upload's success toast.
        d.until(() -> toast() != null && toast().startsWith("上传头像成功"), 20000); // once the picture is uploaded
        assertTrue(toast(), toast().startsWith("上传头像成功"));
        // The server's copy of the user now points at an uploaded avatar file.
        assertTrue(myDataOnServer(), myDataOnServer().contains("/files/upload/USER_AVATAR"));
    }

    /** A picture the storage refuses: the ID photo screen and my page close their loading view and say so. */
    @Test
    public void aPictureTheStorageRefusesIsReported() throws Exception {
        AppDriver d = StartTest.loggedIn(ME);
        // From here on the server's storage refuses uploads.
        AppDriver.dev("dev/storage?refuse=true");
        menu(d, "picture_layout");
        Activity upload = d.current();
        Shadows.shadowOf(d.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA);
        d.tap("上传");
        pick(d, upload);
        assertTrue(toast(), d.until(() -> "上传失败,请重试".equals(toast()), 20000));
        assertFalse(DialogManager.getInstance().netLoadingViewIsShowing());
        ShadowToast.reset();
        // start returns the new activity, which pick needs in order to write its file into that
        // activity's cache.
        Activity page = d.start(MyPersonalPageActivity.class); // as a tap on my avatar in a group chat opens it
        d.tap("personal_iamge");
        pick(d, page);
        assertTrue(toast(), d.until(() -> "上传失败,请重试".equals(toast()), 20000));
        assertFalse(DialogManager.getInstance().netLoadingViewIsShowing());
    }

    /** An avatar the storage refuses: my profile and the points' avatar screen close their loading view and say so. */
    @Test
    public void anAvatarTheStorageRefusesIsReported() throws Exception {
        AppDriver d = StartTest.loggedIn("13800000002"); // the avatar task not yet done
        Shadows.shadowOf(d.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA);
        AppDriver.dev("dev/storage?refuse=true");
        menu(d, "rl_userbg");
        Activity profile = d.current();
        d.tap("personal_iamge");
        pick(d, profile);
        assertTrue(toast(), d.until(() -> "上传失败,请重试".equals(toast()), 20000));
        assertFalse(DialogManager.getInstance().netLoadingViewIsShowing());
        ShadowToast.reset();
        // Reaches the avatar setting screen from the points ranking's more menu.
        d.back().tap("messageNavigation").tap("积分排名").tap("icon_more").tap("去设置");
        Activity head = d.current();
        d.tap("picture_tv");
        pick(d, head);
        assertTrue(toast(), d.until(() -> "上传失败,请重试".equals(toast()), 20000));
        assertFalse(DialogManager.getInstance().netLoadingViewIsShowing());
    }

    @Test
    public void bindingAPhoneNeedsItsCode() {
        AppDriver d = StartTest.loggedIn("13800000073");
        menu(d, "rl_userbg");
        d.tap("mobile_layout");
        on(d, BindPhoneActivity.class);
        usable(d, "btn_getcode");
        // The password field is looked up from the root view and must be hidden, because binding
        // needs only a code.
        assertFalse(d.find("et_phone").getRootView().findViewById(R.id.et_password).isShown()); // no password here
        // A seven-digit number is rejected before any code is requested.
        d.type("et_phone", "1380000").tap("btn_getcode");
        assertEquals("请输入正确的手机号", toast());
        d.type("et_phone", "13900000073").tap("btn_getcode");
        d.type("et_code", "000000").tap("btn_login");
        assertEquals("验证码错误或已失效", toast());
        on(d, BindPhoneActivity.class);
        // The dev endpoint returns the code the server sent to that phone, and it is typed exactly
        // as returned.
        d.type("et_code", AppDriver.dev("dev/sms?phone=13900000073")).tap("btn_login");
        on(d, StudentPersonalActivity.class);
        d.back();
        menu(d, "rl_userbg");
        assertTrue(d.shows("13900000073"));
        d.tap("mobile_layout").type("et_phone", "13800000073").tap("btn_getcode"); // other test classes in this JVM log in by it
        // The second code completes binding the original number back.
        d.type("et_code", AppDriver.dev("dev/sms?phone=13800000073")).tap("btn_login");
    }

    @Test
    public void passwordChangeChecksItsFields() {
        // Logs in by account and password instead of SMS; the agreement checkbox is ticked
        // directly, without a tap.
        AppDriver d = new AppDriver();
        d.start(AccountLoginActivity.class);
        d.type("username", "qianfeng").type("password", "123456");
        ((CheckBox) d.find("protocolCheckBox")).setChecked(true);
        d.tap("loginBtn");
        menu(d, "ll_setting").tap("修改密码");
        on(d, ModifyPWDActivity.class);
        usable(d, "btn_complete");
        // A set of the three hints has size 3 only if no two fields share a hint.
        assertEquals(3, new java.util.HashSet<>(java.util.Arrays.asList(hint(d, "et_old_password"), hint(d, "et_new_password"), hint(d, "et_confirm_password"))).size());
        d.tap("btn_complete");
        assertEquals("请输入原密码", toast());
        // "abc123" has six characters, below the eight the length rule needs.
        d.type("et_old_password", "123456").type("et_new_password", "abc123").tap("btn_complete");
        assertEquals("密码应在8-18位", toast());
        d.type("et_new_password", "abcd12345").type("et_confirm_password", "abcd12346").tap("btn_complete");
        assertEquals("输入两次密码不一致", toast());
        // All three fields are equal, so the length and match rules pass and only the same-as-old
        // rule can fire.
        d.type("et_new_password", "123456789").type("et_confirm_password", "123456789").type("et_old_password", "123456789").tap("btn_complete");
        assertEquals("新密码与原密码一致", toast());
        // Fixing only the old password to the real one lets the change through, and the screen
        // closes back to settings.
        d.type("et_old_password", "123456").tap("btn_complete");
        on(d, SettingActivity.class);
    }

    @Test
    public void anotherStudentsPageOpensByRoute() {
        AppDriver d = StartTest.loggedIn(ME);
        Bundle b = new Bundle();
        // The route reads the other student's id from params1 and a flag from params2.
        b.putString("params1", "1002");
        b.putBoolean("params2", true);
        Router.build("studentpersonalpageactivity").with(b).go(d.current());
        d.settle(500);
        on(d, StudentPersonalPageActivity.class);
        assertTrue(d.texts().toString(), d.shows("李华") && d.shows("第二中学"));
        assertTrue(d.texts().toString(), d.shows("单位") && d.shows("班级")); // each value named
        usable(d, "btn_back");
    }

    @Test
    public void aClassmatesProfileOffersNoEditOfMine() {
        AppDriver d = StartTest.loggedIn(ME);
        Bundle b = new Bundle();
        b.putString("userId", "1002");
        // With the key userId this route opens the editable profile screen, but for another
        // student.
        Router.build("studentpersonalctivity").with(b).go(d.current());
        d.settle(500);
        on(d, StudentPersonalActivity.class);
        assertTrue(d.texts().toString(), d.shows("李华"));
        d.tap("person_xueke_layout");
        // Tapping the subject row stays on the same screen instead of opening the editor.
        on(d, StudentPersonalActivity.class); // the subject row edits only one's own profile
    }

    @Test
    public void certificatesListMine() {
        AppDriver d = StartTest.loggedIn(ME);
        menu(d, "ll_certificate");
        on(d, MyCertificateActivity.class);
        assertFalse(d.shows("班主任还没发放证书"));
        usable(d, "down_load_tv");
        // A nonzero height shows the certificate picture was given room in the layout.
        assertTrue(d.find("certificate_ngv").getHeight() > 0); // the picture has its room
    }

    /** The signed-in user's data as the server keeps it (user/userInfo.json with the app's uid and token). */
    static String myDataOnServer() throws Exception {
        return onServer("user/userInfo.json");
    }

    /** The server's answer to the signed-in user (the app's uid, token and class) at path. */
    static String onServer(String path) throws Exception {
        TApplication a = TApplication.getInstance();
        // The uid, token and class are taken from the running app, and the POST is sent with no
        // body.
        HttpURLConnection c = (HttpURLConnection) new URL(AppDriver.server() + path + "?uid=" + a.getUid() + "&token=" + a.getToken() + "&clazzId=" + a.getClassId()).openConnection();
        c.setRequestMethod("POST");
        try (InputStream in = c.getInputStream()) {
            // The whole body is read at once and decoded as UTF-8.
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** Ends the open image picker with one picked picture, as the picker does. */
    static void pick(AppDriver d, Activity caller) throws Exception {
        Activity picker = d.current();
        // nanoTime gives each call its own file name, so repeated picks in one test do not
        // overwrite each other.
        File f = new File(caller.getCacheDir(), "me-" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A blank 413×531 bitmap written as PNG; the quality value of 100 has no effect on
            // PNG.
            Bitmap.createBitmap(413, 531, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = f.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // Result code 1004 with the ImageItem list under extra_result_items is what the caller
        // reads back when the picker finishes.
        picker.setResult(1004, new Intent().putExtra("extra_result_items", items));
        picker.finish();
        // Leaves 1.5 seconds for the caller to receive the result and start its upload.
        d.settle(1500);
    }

    @Test
    public void idPhotoUploadsReplacesAndDeletes() throws Exception {
        AppDriver d = StartTest.loggedIn(ME);
        menu(d, "picture_layout");
        Activity upload = d.current();
        on(d, UploadPictureActivity.class);
        Shadows.shadowOf(d.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA);
        d.tap("上传");
        pick(d, upload);
        on(d, UploadPictureActivity.class);
        d.until(() -> "上传成功".equals(toast()), 20000); // once the picture is uploaded
        assertEquals("上传成功", toast());
        // A fresh login reloads the side menu, which should now report the photo as uploaded.
        d = StartTest.loggedIn(ME).tap("toggle_iv");
        assertTrue(d.shows("已上传"));
        menu(d, "picture_layout");
        upload = d.current();
        d.tap("更换");
        // The wait below needs a new toast, because the earlier success toast would otherwise
        // satisfy it at once.
        int toasts = ShadowToast.shownToastCount();
        pick(d, upload);
        d.until(() -> ShadowToast.shownToastCount() > toasts && "上传成功".equals(toast()), 20000);
        assertEquals("上传成功", toast());
        // Closing the photo asks for confirmation, and the delete takes effect only after it is
        // confirmed.
        d.tap("pictureColse").tap("删除");
        assertEquals("删除成功", toast());
        assertTrue(d.shows("上传"));
        d = StartTest.loggedIn(ME).tap("toggle_iv");
        assertTrue(d.shows("去上传"));
    }

    @Test
    public void privacyDeletesTheAccountOnlyAfterConfirming() {
        AppDriver d = StartTest.loggedIn("13800000072");
        menu(d, "ll_setting").tap("隐私");
        on(d, PrivacyActivity.class);
        for (String row : new String[]{"llPrivacy", "llLogOffAcc", "llPermission", "llRevokePolicy"}) usable(d, row);
        d.tap("llLogOffAcc");
        assertTrue(d.shows("是否确定注销"));
        d.tap("取消");
        // Cancelling dismisses the dialog and leaves the account and the screen as they were.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        on(d, PrivacyActivity.class);
        d.tap("llLogOffAcc").tap("确定");
        assertEquals("注销成功！", toast());
        on(d, MobileLoginActivity.class);
        // After deletion an SMS login with the same phone must leave the app on the login screen.
        StartTest.smsLogin(d, "13800000072");
        on(d, MobileLoginActivity.class);
    }

    @Test
    public void myInformationShowsAndExportsAndPermissionsShow() {
        AppDriver d = StartTest.loggedIn(ME);
        menu(d, "ll_setting").tap("个人信息查看与导出");
        on(d, LookMyInformationActivity.class);
        assertTrue(d.shows("周杰") && d.shows("zhoujie"));
        d.tap("导出我的信息");
        on(d, OutputMyInformationActivity.class);
        d.type("cet_output_myinformation", "zhoujie@").tap("tv_next");
        assertEquals("邮箱格式不正确", toast());
        // Lets more than two seconds pass before the next tap on tv_next.
        d.settle(2100);
        d.type("cet_output_myinformation", "zhoujie@example.com").tap("tv_next");
        assertTrue(d.shows("zhoujie@example.com") && d.shows("重新输入")); // the address to confirm, or to enter again
        d.settle(2100);
        d.tap("提交");
        assertTrue(d.texts().toString(), d.shows("已提交"));
        d.tap("我知道了").back().back();
        d.tap("隐私").tap("llPermission");
        on(d, PermissionSettingActivity.class);
        // Either state is accepted, since the result depends on which permissions are granted on
        // the device.
        assertTrue(d.shows("已开启") || d.shows("未开启"));
    }

    @Test
    public void aboutFeedbackAndTrialPagesOpen() {
        AppDriver d = StartTest.loggedIn(ME);
        menu(d, "ll_setting").tap("关于我们");
        on(d, AboutUsActivity.class);
        assertTrue(d.shows("v5.2.9"));
        d.back().back();
        menu(d, "helper_layout");
        on(d, HelperActivity.class);
        d.tap("微信客服");
        on(d, WXFeedBackActivity.class);
        assertTrue(d.texts().toString(), d.shows("用微信扫一扫")); // what to do with the code
        d.back().back();
        menu(d, "trial_layout");
        on(d, BrowserActivity.class);
        assertTrue(d.shows("申请试用"));
    }

    @Test
    public void scheduleAndIntroductionsOpen() {
        AppDriver d = StartTest.loggedIn(ME);
        menu(d, "ll_course_layout");
        on(d, ScheduleActivity.class);
        assertTrue(d.shows("开班仪式"));
        // 0xFFFFFFFF is fully opaque white.
        assertEquals(0xFFFFFFFF, ((TextView) d.find("tv_content")).getCurrentTextColor()); // white on the black preview
        usable(d, "toggle_iv");
        d.tap("toggle_iv");
        on(d, com.open.face2facestudent.business.main.MainActivity.class);
        menu(d, "ll_project");
        on(d, ProjectIntroduceActivity.class);
        assertTrue(d.texts().toString(), d.shows("2026年骨干教师研修班")); // the class line
        // Each of the four introduction buttons must be visible, laid out and labelled.
        for (String b : new String[]{"btn_project", "btn_organization", "btn_class", "btn_life"}) usable(d, b);
        d.tap("btn_class");
        on(d, ClassIntroduceActivity.class);
        assertTrue(d.texts().toString(), d.shows("2026年骨干教师研修班"));
        usable(d, "btn_back");
    }

    @Test
    public void messagesShowAnswersCommentsAndLikes() {
        AppDriver d = StartTest.loggedIn(ME);
        menu(d, "ll_message");
        on(d, MessageActivity.class);
        assertTrue(d.texts().toString(), d.shows("本周五之前。"));
        d.tap("评论");
        // Switching to the comments tab replaces the answers with the comment texts.
        assertTrue(d.shows("说得很好，受教了。"));
        d.tap("点赞");
        assertTrue(d.shows("李华 赞了你的话题"));
    }
}
