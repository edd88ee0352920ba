/*
 * Robolectric tests that drive the app with the taps and typing a user would make. They cover the
 * consent dialog of a cold start and its countdown to the login screen, checks on the SMS code
 * login, login by SMS or by account into the main screen, the class picker, and the maintenance
 * page. smsLogin does the steps of a login without asserting where it lands, and loggedIn adds
 * that assertion. Each test builds its own AppDriver. The maintenance test changes a server-side
 * switch through AppDriver.dev and turns it back off in a finally block.
 */
package com.open.face2facestudent;

import android.widget.CheckBox;

import com.open.face2facestudent.business.baseandcommon.MaintenanceActivity;
import com.open.face2facestudent.business.main.MainActivity;
import com.open.face2facestudent.business.main.SplashActivity;
import com.open.face2facestudent.business.user.AccountLoginActivity;
import com.open.face2facestudent.business.user.MobileLoginActivity;
import com.open.face2facestudent.business.user.SwitchClassActivity;
import com.renlarel.utils.PrivacyActivityDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start, the logins and the main screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartTest {
    /**
     * This number logs straight into MainActivity, as smsLoginOpensTheMainScreen asserts through
     * loggedIn.
     */
    static final String ONE_CLASS = "13800000002";
    /**
     * This number is first sent to SwitchClassActivity to pick a class, as
     * aStudentInTwoClassesPicksOneFirst asserts.
     */
    static final String TWO_CLASSES = "13800000001";

    /** Logs in by SMS code from the login screen, as a person would. */
    static AppDriver smsLogin(AppDriver d, String phone) {
        d.start(MobileLoginActivity.class);
        d.type("et_userphone", phone).tap("tv_getcode");
        // The code comes from the dev endpoint for this phone, so it can only be fetched after
        // tv_getcode has asked for one on the line above.
        d.type("password", AppDriver.dev("dev/sms?phone=" + phone));
        ((CheckBox) d.find("protocolCheckBox")).setChecked(true);
        // Nothing is asserted here, so callers can check where the login landed; the two-class
        // test relies on this to reach the picker.
        return d.tap("loginBtn");
    }

    /**
     * Fails at once unless the login ends on MainActivity, so it only fits numbers that skip the
     * class picker, such as ONE_CLASS.
     */
    static AppDriver loggedIn(String phone) {
        AppDriver d = smsLogin(new AppDriver(), phone);
        assertEquals(MainActivity.class, d.current().getClass());
        return d;
    }

    @Test
    public void coldStartAsksConsentThenCountsDownToLogin() {
        AppDriver d = new AppDriver();
        d.start(SplashActivity.class);
        // On a cold start the consent dialog is in front of the splash, so the countdown only
        // starts after it is answered.
        assertEquals(PrivacyActivityDialog.class, d.current().getClass());
        d.tap("btn_dialog_submit");
        assertEquals(SplashActivity.class, d.current().getClass());
        // Advancing 4500 ms of the clock carries the splash through its countdown to
        // MobileLoginActivity.
        d.advance(4500);
        assertEquals(MobileLoginActivity.class, d.current().getClass());
    }

    @Test
    public void consentOnARecreatedDialogStillCountsDown() {
        AppDriver d = new AppDriver();
        d.start(SplashActivity.class);
        d.current().recreate(); // as the system does, e.g. on a turn of the device
        // Gives the recreated dialog time to come back before its button is tapped.
        d.settle(300);
        d.tap("btn_dialog_submit");
        d.advance(4500);
        assertEquals(MobileLoginActivity.class, d.current().getClass());
    }

    @Test
    public void decliningConsentClosesTheApp() {
        AppDriver d = new AppDriver();
        d.start(SplashActivity.class);
        d.tap("btn_dialog_no");
        // Declining leaves no activity at all.
        assertEquals(null, d.current());
    }

    @Test
    public void smsLoginChecksTheNumberAndTheCode() {
        AppDriver d = new AppDriver();
        d.start(MobileLoginActivity.class);
        // An empty number and the five-digit "12345" each give their own toast, and neither
        // reaches a code request.
        d.type("et_userphone", "").tap("tv_getcode");
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
        d.type("et_userphone", "12345").tap("tv_getcode");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        d.type("et_userphone", ONE_CLASS).tap("tv_getcode");
        // "000000" is not the code the server issued, so the login stays on this screen and shows
        // the error toast.
        d.type("password", "000000");
        ((CheckBox) d.find("protocolCheckBox")).setChecked(true);
        d.tap("loginBtn");
        assertEquals(MobileLoginActivity.class, d.current().getClass());
        assertEquals("验证码错误或已失效", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void smsLoginOpensTheMainScreen() {
        loggedIn(ONE_CLASS);
    }

    @Test
    public void aStudentInTwoClassesPicksOneFirst() {
        AppDriver d = smsLogin(new AppDriver(), TWO_CLASSES);
        assertEquals(SwitchClassActivity.class, d.current().getClass());
        // The class is picked by the text of its row.
        d.tap("信息技术应用能力提升班");
        assertEquals(MainActivity.class, d.current().getClass());
    }

    @Test
    public void accountLoginOpensTheMainScreen() {
        AppDriver d = new AppDriver();
        d.start(AccountLoginActivity.class);
        d.type("username", "lihua").type("password", "123456");
        ((CheckBox) d.find("protocolCheckBox")).setChecked(true);
        d.tap("loginBtn");
        assertEquals(MainActivity.class, d.current().getClass());
    }

    @Test
    public void maintenanceShowsItsPageAndRetryReturns() {
        AppDriver d = loggedIn(ONE_CLASS);
        // The switch is flipped after login, and the recreate below makes the screen reload and
        // find it; the finally block turns it off even when an assertion fails.
        AppDriver.dev("dev/maintenance?on=true");
        try {
            d.current().recreate();
            d.settle(1000);
            assertEquals(MaintenanceActivity.class, d.current().getClass());
        } finally {
            AppDriver.dev("dev/maintenance?on=false");
        }
        // With the switch off again, the refresh must leave the maintenance page; only its absence
        // is asserted, not which screen follows.
        d.tap("layout_refresh");
        assertTrue(d.current().getClass() != MaintenanceActivity.class);
    }
}
