/*
 * Drives the student app's chat features end to end under Robolectric. Each test logs in through
 * StartTest.smsLogin with a fresh AppDriver and opens screens by tapping or by starting intents.
 * It injects incoming messages and sign-offs through V2TIMManager's server-side calls, and changes
 * server state through the dev endpoints. It then asserts on visible texts, views, toasts, the
 * clipboard and notifications. The static helpers are shared by the tests; row, shownRow and
 * options read the ListView named message_list, so a ChatActivity must be in front when they are
 * called.
 */
package com.open.face2facestudent;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.open.face2facestudent.business.main.MainActivity;
import com.open.face2facestudent.business.group.NotDisturbListActivity;
import com.open.face2facestudent.business.member.AddressBookActivity;
import com.open.face2facestudent.business.member.ChatGropuListActivity;
import com.open.face2facestudent.business.member.MemberManagementActivity;
import com.renlarel.utils.ImShareUtils;
import com.renlarel.factory.bean.ImShareGlobalEntity;
import com.open.face2facecommon.live.LivingRoomActivity;
import com.open.face2facestudent.business.user.MobileLoginActivity;
import com.open.face2facestudent.ease.ChatActivity;
import com.open.face2facecommon.im.CustomTypeHandler;
import com.open.face2facecommon.im.easechat.EaseAppCustomHandler;
import com.renlarel.base.im.IMMessage;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Chat: IM login, the conversation list, chatting, groups, contacts, notifications, mutes. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChatTest {
    /** 李华 (IM id "101.1002", class.user): class 101 (IM group group_101) and its group 第一小组 (group_8001). */
    static final String ME = StartTest.ONE_CLASS;

    /** Logs in as ME; the first login of a cold JVM may take longer than the tap's settle. */
    static AppDriver loggedIn() {
        // smsLogin can return before MainActivity is in front, so this settles up to 20 more
        // rounds of at least 250 ms each and stops as soon as MainActivity shows. The assert then
        // fails, naming the activity actually in front, if it never arrived.
        AppDriver d = StartTest.smsLogin(new AppDriver(), ME);
        for (int i = 0; i < 20 && !(d.current() instanceof MainActivity); i++) d.settle(250);
        assertEquals(MainActivity.class, d.current().getClass());
        return d;
    }

    static void receive(String from, String text, String groupID) {
        // Posts a text from the IM id from into groupID as the server would; the receiver argument
        // is null here, so this helper only ever reaches a group, never a one-to-one chat.
        V2TIMManager.serverSendMessage(from, V2TIMManager.getMessageManager().createTextMessage(text), null, groupID);
    }

    @Test
    public void theStudentIsInImUntilAnotherDeviceTakesOver() {
        AppDriver d = loggedIn();
        d.settle(300);
        assertEquals("101.1002", V2TIMManager.getInstance().getLoginUser());
        // The second argument picks the kind of sign-off: false leads to the other-device dialog
        // asserted here, true to the expired-login dialog in the next test.
        V2TIMManager.serverSignOff("101.1002", false);
        d.settle(500);
        assertTrue(d.texts().toString(), d.shows("账号在其他设备登录"));
        d.tap("确定");
        assertEquals(MobileLoginActivity.class, d.current().getClass());
        // Once the dialog is confirmed the app has logged out of IM, so no login user is left.
        assertNull(V2TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void anExpiredImSignatureReturnsToLogin() {
        AppDriver d = loggedIn();
        d.settle(300);
        V2TIMManager.serverSignOff("101.1002", true);
        d.settle(500);
        assertTrue(d.texts().toString(), d.shows("登录已过期，请重新登录"));
        d.tap("确定");
        assertEquals(MobileLoginActivity.class, d.current().getClass());
    }

    @Test
    public void aNewMessageMovesItsConversationUpAndRaisesTheBadge() {
        AppDriver d = loggedIn();
        d.tap("讨论");
        assertTrue(d.texts().toString(), d.shows("2026年骨干教师研修班"));
        assertTrue(d.shows("第一小组"));
        TextView badge = (TextView) d.current().findViewById(R.id.unread_open_number);
        // A hidden badge counts as zero unread, so the check below works from an empty start:
        // hidden means before is 0, and one new message must then show "1".
        int before = badge.isShown() ? Integer.parseInt(badge.getText().toString()) : 0;
        // A one-to-one message to ME, with groupID null, so the sender's conversation should rise
        // to the top of the list.
        V2TIMManager.serverSendMessage("101.1003", V2TIMManager.getMessageManager().createTextMessage("明天八点集合"), "101.1002", null);
        d.settle(300);
        RecyclerView list = (RecyclerView) d.find("list");
        // getChildAt(0) is the topmost visible row, so this proves the conversation moved to the
        // top.
        assertEquals("明天八点集合", ((TextView) list.getChildAt(0).findViewById(R.id.message)).getText().toString());
        assertEquals(String.valueOf(before + 1), badge.getText().toString());
    }

    @Test
    public void aSentTextStaysInTheGroupChat() {
        AppDriver d = loggedIn();
        Intent i = new Intent(d.app(), ChatActivity.class).putExtra("chatType", 2).putExtra("userId", "group_101");
        d.start(ChatActivity.class, i);
        d.type("et_sendmessage", "大家好").tap("btn_send");
        assertTrue(d.texts().toString(), d.shows("大家好"));
        d.back();
        // Reopening with the same intent after going back shows the text was stored in the
        // history, not only drawn in the closed screen.
        d.start(ChatActivity.class, i);
        assertTrue(d.shows("大家好"));
    }

    static AppDriver chat(AppDriver d, String groupID) {
        d.start(ChatActivity.class, new Intent(d.app(), ChatActivity.class).putExtra("chatType", 2).putExtra("userId", groupID));
        return d;
    }

    /** Scrolls the chat to the row whose text contains text and returns it, or null. */
    static View row(AppDriver d, String text) {
        ListView list = (ListView) d.find("message_list");
        // The loop walks adapter positions, not children, because the ListView only keeps views
        // for rows on screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // setSelection brings position i into view, and the settle lets the list lay out
            // before its children are read.
            list.setSelection(i);
            d.settle(20);
            // Children are indexed from the first visible position: position 14 with first visible
            // 10 is child 4. A null means the row is not laid out yet.
            View row = list.getChildAt(i - list.getFirstVisiblePosition());
            // The match is against texts(row), so any substring of any TextView in the row counts,
            // and the first matching row from the top wins.
            if (row != null && texts(row).contains(text)) return row;
        }
        return null;
    }

    /** The row of a RecyclerView that holds v. */
    static View listRow(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The row showing text whole in the chat as it is now (no scrolling), or null. */
    static View shownRow(AppDriver d, String text) {
        ListView list = (ListView) d.find("message_list");
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A row counts only if fully inside the list's bounds: top at or below 0 and bottom at
            // or above the list's height, so a row clipped at either edge is skipped.
            if (texts(row).contains(text) && row.getTop() >= 0 && row.getBottom() <= list.getHeight()) return row;
        }
        return null;
    }

    static String texts(View v) {
        // Each TextView's text is followed by '|', so "ab" then "c" give "ab|c|". Buttons and
        // EditTexts are TextViews and count as well; other non-group views add nothing.
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** Long-presses the row showing text and returns the option popup. */
    static View options(AppDriver d, String text) {
        // The long press goes to the row's tv_chatcontent view, so rows used with this helper must
        // have one.
        row(d, text).findViewById(R.id.tv_chatcontent).performLongClick();
        d.settle(200);
        // The options open in a PopupWindow, which AppDriver.root does not see, so the latest
        // popup's content view is returned for the test to search.
        return org.robolectric.Shadows.shadowOf(d.app()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void myMessageIsRevokedWithinTwoMinutesOnly() throws Exception {
        AppDriver d = chat(loggedIn(), "group_8001");
        d.type("et_sendmessage", "这条要撤回").tap("btn_send");
        // A message sent by ME itself through the server side, so it is one of the user's own
        // messages, as a revoke needs.
        V2TIMMessage old = V2TIMManager.getMessageManager().createTextMessage("三分钟前的话");
        V2TIMManager.serverSendMessage("101.1002", old, null, "group_8001");
        d.settle(200);
        java.lang.reflect.Field t = V2TIMMessage.class.getDeclaredField("timestamp");
        t.setAccessible(true);
        // The timestamp is in seconds, so this dates the message 180 s back, past the two-minute
        // window.
        t.setLong(old, System.currentTimeMillis() / 1000 - 180);
        // The chat is closed and reopened so its rows are built again after the timestamp change.
        d.back();
        chat(d, "group_8001");
        // The three-minute-old message offers no revoke option, while the fresh one below does.
        assertEquals(View.GONE, options(d, "三分钟前的话").findViewById(R.id.revokeLayout).getVisibility());
        View revoke = options(d, "这条要撤回").findViewById(R.id.revokeLayout);
        assertEquals(View.VISIBLE, revoke.getVisibility());
        revoke.performClick();
        d.settle(200);
        // Confirms the revoke dialog; afterwards the text row is gone and a notice row takes its
        // place.
        d.tap("确定");
        assertNull(row(d, "这条要撤回"));
        assertTrue(row(d, "撤回了一条消息") != null);
    }

    @Test
    public void aClassmatesMessageCanBeReported() {
        // Sent before login, so the message is already in the group's history when the chat opens.
        receive("101.1003", "加群领红包", "group_8001");
        AppDriver d = chat(loggedIn(), "group_8001");
        View report = options(d, "加群领红包").findViewById(R.id.reportLayout);
        assertEquals(View.VISIBLE, report.getVisibility());
        report.performClick();
        d.settle(200);
        // The report reason goes into the dialog's et_dialog_text, and btn_ok submits it; success
        // is read from the latest toast.
        d.type("et_dialog_text", "发广告").tap("btn_ok");
        d.settle(300);
        assertEquals("举报成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPictureFromTheGalleryIsSentAsAnImageRow() throws Exception {
        AppDriver d = chat(loggedIn(), "group_101");
        java.io.File png = new java.io.File(d.app().getCacheDir(), "board.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            // An 8×8 PNG in the cache dir is the picture handed back as the gallery's result.
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        d.tap("更多").tap("图片");
        org.robolectric.shadows.ShadowActivity a = org.robolectric.Shadows.shadowOf(d.current());
        // Tapping 图片 started an activity for result; the shadow answers that pending request with
        // RESULT_OK and the file uri, as a picker would.
        a.receiveResult(a.getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png)));
        d.settle(300);
        ListView list = (ListView) d.find("message_list");
        // The newest row is the last child, and it must hold an image view.
        assertTrue(list.getChildAt(list.getChildCount() - 1).findViewById(R.id.image) != null);
    }

    @Test
    public void aPhotoTakenWithTheCameraIsSentAsAnImageRow() throws Exception {
        AppDriver d = chat(loggedIn(), "group_101");
        d.tap("更多").tap("拍照");
        org.robolectric.shadows.ShadowActivity a = org.robolectric.Shadows.shadowOf(d.current());
        Intent camera = a.getNextStartedActivityForResult().intent;
        // The app hands the camera the uri to write into through EXTRA_OUTPUT.
        android.net.Uri out = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        assertEquals("content", out.getScheme()); // a file uri leaving the app throws on Android 7 and later
        try (java.io.OutputStream o = d.app().getContentResolver().openOutputStream(out)) { // the camera app writes the photo
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, o);
        }
        // The camera's result carries no data, so the app must read the photo from the uri it
        // passed.
        a.receiveResult(camera, android.app.Activity.RESULT_OK, null);
        d.settle(300);
        ListView list = (ListView) d.find("message_list");
        assertTrue(list.getChildAt(list.getChildCount() - 1).findViewById(R.id.image) != null);
    }

    @Test
    public void aMessageIsCopiedAndDeletedForGood() {
        receive("101.1003", "周五交作业", "group_8001");
        AppDriver d = chat(loggedIn(), "group_8001");
        options(d, "周五交作业").findViewById(R.id.copyLayout).performClick();
        android.content.ClipboardManager clip = (android.content.ClipboardManager) d.app().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the text in the clipboard's primary clip.
        assertEquals("周五交作业", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // The options are opened again by a second long press to reach delete.
        options(d, "周五交作业").findViewById(R.id.deleteLayout).performClick();
        d.settle(200);
        assertNull(row(d, "周五交作业"));
        d.back();
        // Reopening the chat shows the delete reached the stored history, not only the screen.
        chat(d, "group_8001");
        assertNull(row(d, "周五交作业"));
    }

    @Test
    public void aMuteNoticeLocksAndUnlocksTheGroupInput() {
        AppDriver d = loggedIn();
        // The dev endpoint mutes group_101 for 60 minutes; the chat opened afterwards must show
        // disabled input with the mute hint.
        AppDriver.dev("dev/ban?imId=group_101&clazzId=101&banned=1&minutes=60&userId=1003");
        d.settle(300);
        chat(d, "group_101");
        EditText input = (EditText) d.find("et_sendmessage");
        assertFalse(input.isEnabled());
        assertEquals("禁言中", input.getHint().toString());
        d.back();
        // banned=0 lifts the mute, and a freshly opened chat must have its input enabled again.
        AppDriver.dev("dev/ban?imId=group_101&clazzId=101&banned=0&minutes=0&userId=1003");
        d.settle(300);
        chat(d, "group_101");
        assertTrue(((EditText) d.find("et_sendmessage")).isEnabled());
    }

    @Test
    public void aSharedVoteArrivesInTheChosenGroup() {
        AppDriver d = loggedIn();
        Intent i = new Intent(d.app(), ChatGropuListActivity.class)
                .putExtra("shareBean", ImShareUtils.builderShareBean("ACTIVITY", "7001", "VOTE", "午餐吃什么", "1", "开班仪式", ""));
        d.start(ChatGropuListActivity.class, i);
        assertTrue(d.texts().toString(), d.shows("选择一个讨论组"));
        d.tap("第一小组").tap("btn_ok");
        assertEquals(ChatActivity.class, d.current().getClass());
        assertTrue(d.texts().toString(), d.shows("午餐吃什么"));
    }

    @Test
    public void theAddressBookListsTheClassMembers() {
        AppDriver d = loggedIn();
        d.tap("讨论").tap("通讯录");
        assertEquals(AddressBookActivity.class, d.current().getClass());
        assertTrue(d.texts().toString(), d.shows("王老师"));
        d.tap("张小明");
        // The personal page is compared by simple name because its class is not imported here.
        assertEquals("StudentPersonalPageActivity", d.current().getClass().getSimpleName());
        d.tap("发消息");
        assertEquals(ChatActivity.class, d.current().getClass());
        // A one-to-one reply from the contact must appear in the chat that is open.
        V2TIMManager.serverSendMessage("101.1001", V2TIMManager.getMessageManager().createTextMessage("收到，谢谢"), "101.1002", null);
        d.settle(300);
        assertTrue(d.texts().toString(), d.shows("收到，谢谢"));
    }

    @Test
    public void aConversationIsDeletedFromTheList() {
        // Sent before login, so the conversation already exists and is the newest when the list
        // first shows.
        V2TIMManager.serverSendMessage("101.1071", V2TIMManager.getMessageManager().createTextMessage("周末一起备课吗"), "101.1002", null);
        AppDriver d = loggedIn();
        d.tap("讨论");
        RecyclerView list = (RecyclerView) d.find("list");
        View row = list.getChildAt(0);
        assertTrue(texts(row), texts(row).contains("周末一起备课吗"));
        // The delete box sits inside the row and is clicked directly, without a swipe.
        row.findViewById(R.id.btn_delete).performClick();
        d.settle(300);
        assertEquals("已经删除此会话", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(d.shows("周末一起备课吗"));
    }

    @Test
    public void anEmojiFromThePanelIsSentAsItsNamedRow() {
        AppDriver d = chat(loggedIn(), "group_101");
        // rl_face opens the emoji panel; the emoji is tapped by its label, and the sent row must
        // show that label as text.
        d.tap("rl_face").tap("[示例3]");
        assertTrue(row(d, "[示例3]").findViewById(R.id.tv_chatcontent) != null);
    }

    /**
     * Writes size zero bytes under name in the cache dir; only the name and the length matter to
     * the tests.
     */
    static java.io.File file(AppDriver d, String name, int size) throws Exception {
        java.io.File f = new java.io.File(d.app().getCacheDir(), name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    @Test
    public void aFileIsSentAsAFileRowWithItsNameAndSize() throws Exception {
        AppDriver d = chat(loggedIn(), "group_8001");
        java.io.File f = file(d, "课表.pdf", 2048);
        d.tap("更多").tap("文件");
        org.robolectric.shadows.ShadowActivity a = org.robolectric.Shadows.shadowOf(d.current());
        a.receiveResult(a.getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(f)));
        d.settle(300);
        View row = row(d, "课表.pdf");
        // 2048 bytes show as "2.00KB", that is 2048 / 1024 with two decimals.
        assertEquals("2.00KB", ((TextView) row.findViewById(R.id.tv_file_size)).getText().toString());
    }

    @Test
    public void aClassmatesVideoShowsAsAVideoRowWithItsLength() throws Exception {
        AppDriver d = chat(loggedIn(), "group_8001");
        java.io.File mp4 = file(d, "公开课.mp4", 4096);
        // A 75 s video from the 4096-byte file, with a 10-byte snapshot file.
        V2TIMMessage v = V2TIMManager.getMessageManager().createVideoMessage(mp4.getPath(), "mp4", 75, file(d, "snap.jpg", 10).getPath());
        V2TIMManager.serverSendMessage("101.1003", v, null, "group_8001");
        d.settle(300);
        // The row is found by its length text: 75 s shown as minutes and seconds is "01:15"; 4096
        // bytes then read "4.00KB".
        View row = row(d, "01:15");
        assertEquals("4.00KB", ((TextView) row.findViewById(R.id.chatting_size_iv)).getText().toString());
    }

    @Test
    public void theGroupSettingsShowTheGroupAndItsMembers() {
        AppDriver d = chat(loggedIn(), "group_8001");
        // right_layout in the chat's title bar opens the group's settings, which list the members
        // and their count.
        d.tap("right_layout");
        assertEquals(MemberManagementActivity.class, d.current().getClass());
        assertTrue(d.texts().toString(), d.shows("2人"));
        assertTrue(d.shows("张小明"));
    }

    /** The app goes to the background (its activities stay alive) and the notifications so far. */
    static java.util.List<Notification> background(AppDriver d) {
        // The ActivityManager shadow now reports the app's process as IMPORTANCE_CACHED, which
        // code reading the running processes takes as background; the activities keep running.
        // Calling again only sets the same state and rereads the notifications.
        ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(d.app().getPackageName(), 1, new String[]{d.app().getPackageName()});
        p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        org.robolectric.Shadows.shadowOf((ActivityManager) d.app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(java.util.Collections.singletonList(p));
        return org.robolectric.Shadows.shadowOf((NotificationManager) d.app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    static Notification notified(AppDriver d, String text) {
        // Returns the first notification whose EXTRA_TEXT contains text, or null if there is none.
        for (Notification n : background(d)) if (n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains(text)) return n;
        return null;
    }

    @Test
    public void aMessageWhileAwayRaisesANotificationThatOpensTheChat() throws Exception {
        AppDriver d = loggedIn();
        background(d);
        receive("101.1003", "下课请到办公室", "group_101");
        d.settle(300);
        // Sending the PendingIntent acts as a tap on the notification; AppDriver picks up the
        // started activity on the next settle.
        notified(d, "下课请到办公室").contentIntent.send();
        d.settle(300);
        assertEquals(ChatActivity.class, d.current().getClass());
        assertTrue(d.texts().toString(), d.shows("下课请到办公室"));
    }

    @Test
    public void aNotificationOpensAChatOnlyForTheCurrentClass() {
        AppDriver d = loggedIn();
        background(d);
        // One direct message from a classmate, and one group message from the id 102.1004, which
        // belongs to another class.
        V2TIMManager.serverSendMessage("101.1073", V2TIMManager.getMessageManager().createTextMessage("借下笔记"), "101.1002", null);
        receive("102.1004", "二班同学来访", "group_101");
        d.settle(300);
        // getSavedIntent reads what the notification would open without firing it: the direct
        // message opens a ChatActivity with the sender as userId, and the other class's message
        // opens only MainActivity.
        Intent chat = org.robolectric.Shadows.shadowOf(notified(d, "借下笔记").contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("101.1073", chat.getStringExtra("userId"));
        Intent other = org.robolectric.Shadows.shadowOf(notified(d, "二班同学来访").contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), other.getComponent().getClassName());
    }

    @Test
    public void openingAChatClearsTheNotificationsOfEverySender() throws Exception {
        AppDriver d = loggedIn();
        background(d);
        V2TIMManager.serverSendMessage("101.1073", V2TIMManager.getMessageManager().createTextMessage("借下笔记"), "101.1002", null);
        receive("101.1003", "下课请到办公室", "group_101");
        d.settle(300);
        // One notification per sender: the direct message and the group message give exactly two.
        assertEquals(2, background(d).size());
        notified(d, "下课请到办公室").contentIntent.send();
        d.settle(300);
        assertEquals(ChatActivity.class, d.current().getClass());
        // Opening one chat from its notification must clear both notifications.
        assertTrue(background(d).isEmpty());
    }

    @Test
    public void aGroupSetNotToDisturbRaisesNoNotification() {
        AppDriver d = loggedIn();
        background(d);
        d.start(NotDisturbListActivity.class);
        // find returns the group's name text, so listRow climbs to its row to reach that row's
        // switch.
        View row = listRow(d.find("第一小组"));
        row.findViewById(R.id.chatgroup_switch).performClick();
        receive("101.1003", "免打扰时的消息", "group_8001");
        d.settle(300);
        assertNull(notified(d, "免打扰时的消息"));
        // The second click turns the setting off again.
        row.findViewById(R.id.chatgroup_switch).performClick();
    }

    @Test
    public void aCustomMessageIsParsedIntoItsRowType() {
        AppDriver d = loggedIn();
        // The ext field is itself a JSON string, escaped inside the outer JSON, holding
        // messageExtType 5.
        String json = "{\"bodies\":[{\"msg\":\"我的研修日志\"}],\"ext\":\"{\\\"messageExtType\\\":5}\"}";
        V2TIMMessage m = V2TIMManager.getMessageManager().createCustomMessage(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        V2TIMManager.serverSendMessage("101.1003", m, null, "group_8001");
        d.settle(200);
        IMMessage im = new IMMessage(m);
        assertEquals(5, (int) im.getIntAttribute(CustomTypeHandler.KEY_NEW_TYPE, 0));
        // IMMessage must read that 5 from the ext, and the custom handler must map it to the
        // received-log row type.
        assertEquals(CustomTypeHandler.EASE_TYPE_LOG_RECEIVED, new EaseAppCustomHandler(d.app()).getCustomType(im));
    }

    @Test
    public void aMessageOfAnotherClassIsNotShown() {
        AppDriver d = chat(loggedIn(), "group_8001");
        V2TIMMessage m = V2TIMManager.getMessageManager().createTextMessage("二班的消息");
        V2TIMCustomElem clazz = new V2TIMCustomElem();
        clazz.setData("{\"clazzId\":102}".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // A custom element holding clazzId 102 is appended to the text. ME is in class 101, so
        // this message must be hidden while the plain one sent next shows.
        m.getTextElem().appendElem(clazz);
        V2TIMManager.serverSendMessage("101.1003", m, null, "group_8001");
        receive("101.1003", "一班的消息", "group_8001");
        d.settle(300);
        assertTrue(d.shows("一班的消息"));
        assertFalse(d.shows("二班的消息"));
    }

    @Test
    public void olderHistoryLoadsWhenScrolledToTheTop() throws Exception {
        AppDriver d = loggedIn();
        // Twelve one-to-one messages; the chat's first page holds 10 of them.
        for (int i = 1; i <= 12; i++) V2TIMManager.serverSendMessage("101.1074", V2TIMManager.getMessageManager().createTextMessage("第" + i + "条"), "101.1002", null);
        d.settle(200);
        d.start(ChatActivity.class, new Intent(d.app(), ChatActivity.class).putExtra("chatType", 1).putExtra("userId", "101.1074"));
        ListView list = (ListView) d.find("message_list");
        assertEquals(10, list.getAdapter().getCount());
        list.setSelection(0);
        d.settle(100);
        // The list's scroll listener is private to AbsListView, so it is read by reflection and
        // told the scroll went idle with the first row selected, as when a swipe stops at the top.
        java.lang.reflect.Field scroll = AbsListView.class.getDeclaredField("mOnScrollListener");
        scroll.setAccessible(true);
        ((AbsListView.OnScrollListener) scroll.get(list)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        d.settle(200);
        // The load must add the 2 older messages: 10 + 2 = 12.
        assertEquals(12, list.getAdapter().getCount());
    }

    /** The view lies within the screen (the window's height), with a size. */
    static boolean onScreen(AppDriver d, View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The window y position plus the view's height must stay within the decor view's height; a
        // hidden or zero-height view fails.
        return v.isShown() && v.getHeight() > 0 && at[1] + v.getHeight() <= d.current().getWindow().getDecorView().getHeight();
    }

    /** Opens the chat of the conversation row named name and checks the screen: title, list, input and send, no loading row. */
    static void opensWithItsScreen(AppDriver d, String name) {
        d.tap(name);
        assertEquals(ChatActivity.class, d.current().getClass());
        // Waits up to 5 s for the title to become the row's name and the loading row to hide, and
        // prints the screen's texts if that never happens.
        assertTrue(d.texts().toString(), d.until(() -> ((TextView) d.current().findViewById(R.id.title)).getText().toString().equals(name)
                && !d.current().findViewById(R.id.loading_layout).isShown(), 5000));
        for (String id : new String[]{"message_list", "et_sendmessage", "btn_send", "left_layout"}) assertTrue(id, onScreen(d, d.find(id)));
        // A dialog over the chat makes root differ from the activity's decor view, and 知道了
        // dismisses it.
        if (d.root() != d.current().getWindow().getDecorView()) d.tap("知道了"); // the discussion's note on a first visit
        d.type("et_sendmessage", name + "，大家好").tap("发送");
        // shownRow does not scroll, so the sent text must already be fully visible at the bottom
        // of the list.
        assertTrue(shownRow(d, name + "，大家好") != null);
        d.tap("返回");
    }

    @Test
    public void theClassGroupAndASubgroupOpenFromTheConversationList() {
        AppDriver d = loggedIn();
        d.tap("讨论");
        opensWithItsScreen(d, "2026年骨干教师研修班");
        opensWithItsScreen(d, "第一小组");
        // After both round trips through 返回 the main screen is in front again.
        assertEquals(MainActivity.class, d.current().getClass());
    }

    @Test
    public void readingAChatLowersItsUnreadCountAndTheDiscussionTabsBadge() {
        AppDriver d = loggedIn();
        d.tap("讨论");
        V2TIMManager.serverSendMessage("101.1072", V2TIMManager.getMessageManager().createTextMessage("下午三点开会"), "101.1002", null);
        TextView badge = (TextView) d.current().findViewById(R.id.unread_open_number);
        assertTrue(d.texts().toString(), d.until(() -> d.shows("下午三点开会") && badge.isShown(), 5000));
        // The badge must sit in the discussion tab, whose view is groupNavigation.
        assertEquals(R.id.groupNavigation, ((View) badge.getParent()).getId());
        int before = Integer.parseInt(badge.getText().toString());
        assertEquals("1", ((TextView) listRow(d.find("吴雨")).findViewById(R.id.unread_msg_number)).getText().toString());
        d.tap("吴雨");
        assertTrue(d.shows("下午三点开会"));
        d.tap("返回");
        // A read conversation's count becomes INVISIBLE rather than GONE, and the tab badge drops
        // by one; a hidden badge counts as zero.
        assertEquals(View.INVISIBLE, listRow(d.find("吴雨")).findViewById(R.id.unread_msg_number).getVisibility());
        assertEquals(before - 1, badge.isShown() ? Integer.parseInt(badge.getText().toString()) : 0);
    }

    @Test
    public void aConversationRowKeepsItsDeleteBoxBehindItThroughLayouts() {
        AppDriver d = loggedIn();
        d.tap("讨论");
        View row = ((RecyclerView) d.find("list")).getChildAt(0), delete = row.findViewById(R.id.btn_delete);
        for (int i = 0; i < 3; i++) {
            row.requestLayout();
            d.settle(50);
            // The delete box must stay at the row's right edge through each relayout: a 1080-wide
            // row with a 200-wide box keeps the box's left edge at 880.
            assertEquals(row.getWidth() - delete.getWidth(), delete.getLeft());
        }
    }

    @Test
    public void aNoticeSharedIntoAGroupShowsAsItsCardInTheChat() {
        AppDriver d = loggedIn();
        // 通知 opens the notices; the notice is opened, and title_rigth_iv, the title bar icon,
        // starts sharing it.
        d.tap("通知").tap("开班通知").tap("title_rigth_iv");
        assertEquals(ChatGropuListActivity.class, d.current().getClass());
        assertTrue(d.texts().toString(), d.until(() -> d.shows("如何观察一节课"), 5000));
        // The group must be listed exactly once in the group picker.
        assertEquals(1, java.util.Collections.frequency(d.texts(), "第一小组"));
        d.tap("第一小组");
        assertTrue(d.texts().toString(), d.shows("[通知]开班通知"));
        d.tap("发送");
        assertEquals(ChatActivity.class, d.current().getClass());
        // The card row must come into full view within 5 s after sending.
        assertTrue(d.until(() -> shownRow(d, "开班通知") != null, 5000));
    }

    @Test
    public void theClassGroupsSettingsShowTheWholeClass() {
        AppDriver d = chat(loggedIn(), "group_101");
        assertTrue(d.until(() -> d.shows("2026年骨干教师研修班"), 5000));
        d.tap("设置");
        assertEquals(MemberManagementActivity.class, d.current().getClass());
        // The class group's settings count the whole class, 7 members, and show 永久开放.
        assertTrue(d.texts().toString(), d.until(() -> d.shows("7人"), 5000));
        assertTrue(d.shows("永久开放"));
    }

    /** A teacher's card of room3001's live class in the class group (sent the way the room's share sends it). */
    static AppDriver liveCard() {
        ImShareGlobalEntity live = ImShareUtils.builderShareBean("LIVE", "room3001", "LIVE", "主题:新时代教师专业发展-快来围观", "", "", "");
        // Type 8 marks the bean as a live card, and ChatActivity sends it into group_101 when it
        // opens with this bean.
        live.setMessageExtType(8);
        AppDriver d = loggedIn();
        d.start(ChatActivity.class, new Intent(d.app(), ChatActivity.class).putExtra("chatType", 2).putExtra("userId", "group_101").putExtra("shareBean", live));
        assertTrue(d.until(() -> row(d, "快来围观") != null, 5000));
        return d;
    }

    @Test
    public void aLiveCardInAChatTakesTheStudentIntoTheRoom() {
        AppDriver d = liveCard();
        // The dev endpoint marks room3001 as living; the finally block sets it back to WAITING
        // whether or not the asserts pass.
        AppDriver.dev("dev/live?roomCode=room3001&liveStatus=LIVING");
        try {
            row(d, "快来围观").findViewById(R.id.bubble).performClick();
            assertTrue(d.until(() -> d.current() instanceof LivingRoomActivity, 5000));
            // The room code reaches the live room activity in its params1 extra.
            assertEquals("room3001", d.current().getIntent().getStringExtra("params1"));
            // Finishing the live room and settling lets AppDriver drop it and bring the chat back
            // to the front.
            d.current().finish();
            d.settle(300);
        } finally {
            AppDriver.dev("dev/live?roomCode=room3001&liveStatus=WAITING");
        }
    }

    @Test
    public void aLiveCardOfAClassNotStartedSaysSo() {
        AppDriver d = liveCard();
        row(d, "快来围观").findViewById(R.id.bubble).performClick();
        // With the room not marked as living, tapping the card only shows the 直播未开始 toast, and the
        // chat stays in front.
        assertTrue(d.until(() -> "直播未开始".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(ChatActivity.class, d.current().getClass());
    }
}
