/*
 * Tests the two login screens against BackendServer. LoginNewActivity takes a phone and SMS code,
 * or an account and password after tv_state switches the form. The older LoginActivity has its
 * password page inside a ViewPager fragment. Each test fills the fields, ticks the checkbox,
 * clicks login and waits for the activity to finish. It then checks the recorded request fields,
 * the user saved in PreferenceManager and the next started activity. setUp clears stored user info
 * and the request log before creating the activity, so every test starts logged out with nothing
 * recorded.
 */
package com.garrorex.haoshengshuohua.ui.activity.login;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static com.garrorex.haoshengshuohua.testing.Ui.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.ui.activity.main.MainActivity;
import com.garrorex.haoshengshuohua.ui.activity.MainNewActivity;
import com.garrorex.haoshengshuohua.ui.fragment.login.LoginCommonFragment;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Log in with phone + SMS code or account + password; the answered user is saved and the main screen opens. */
@RunWith(RobolectricTestRunner.class)
public class LogInTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    /**
     * Rebuilt in setUp for each test; click and type act on it.
     */
    private LoginNewActivity activity;

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        BackendServer.clearRequests();
        PreferenceManager.getInstance().clearUserInfo();
        activity = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
    }

    /**
     * Drains the main looper after the click, so toasts and posted work are visible to the next
     * assertion.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Sets text only; nothing is sent until the login click, so no looper run is needed.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Polls up to 250 times with 20 ms sleeps, about 5 seconds, idling the looper each round so
     * the network callback can run, and stops early once the activity finishes. It then returns
     * the first recorded request with the given action, or null. Timing out throws nothing here;
     * assertLoggedIn catches a login that never completed.
     */
    private BackendServer.Request awaitLogin(String action) throws InterruptedException {
        for (int i = 0; i < 250 && !activity.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        for (BackendServer.Request r : BackendServer.requests()) {
            if (action.equals(r.action)) return r;
        }
        return null;
    }

    /**
     * User 10001 and the nickname come from the server's answer, so matching them shows the answer
     * was saved; the next activity must be MainActivity and the login screen must close.
     */
    private void assertLoggedIn() {
        assertEquals("10001", PreferenceManager.getInstance().getUserId());
        assertEquals("小声", PreferenceManager.getInstance().getNickName());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void phoneAndCodeLogIn() throws Exception {
        type(R.id.et_phone, "13800000001");
        type(R.id.et_code, "1234");
        // Every test on the new screen ticks this checkbox before clicking login.
        activity.checkBox.setChecked(true);
        click(R.id.iv_login);

        BackendServer.Request request = awaitLogin("login_mobCode");
        assertEquals("13800000001", request.field("mobile"));
        assertEquals("1234", request.field("code"));
        assertLoggedIn();
    }

    @Test
    public void accountAndPasswordLogIn() throws Exception {
        // Switches the form to account and password, so et_account and et_password are the fields
        // read.
        click(R.id.tv_state);
        type(R.id.et_account, "13800000001");
        type(R.id.et_password, "secret88");
        activity.checkBox.setChecked(true);
        click(R.id.iv_login);

        BackendServer.Request request = awaitLogin("login");
        assertEquals("13800000001", request.field("mobile"));
        assertEquals("secret88", request.field("password"));
        assertLoggedIn();
    }

    @Test
    public void thePasswordInTheAnswerIsNotKeptOnTheDevice() throws Exception {
        // Puts a non-empty user_pw into the login answer; the check at the end requires the stored
        // password to stay empty anyway.
        BackendServer.change("appShuohua/kaiyan_member/login", body -> body.replace("\"user_pw\": \"\"", "\"user_pw\": \"secret88\""));
        click(R.id.tv_state);
        type(R.id.et_account, "13800000001");
        type(R.id.et_password, "secret88");
        activity.checkBox.setChecked(true);
        click(R.id.iv_login);

        awaitLogin("login");
        assertLoggedIn();
        assertEquals("", PreferenceManager.getInstance().getUserPwd());
    }

    @Test
    public void legacyPasswordLogInOfAUserWithoutChatAccountOpensTheMainScreen() throws Exception {
        // Deletes the neteaseIm object with its leading comma; [^}]* stops at the first closing
        // brace, so the match holds only while that object contains no nested object.
        BackendServer.change("appShuohua/kaiyan_member/login", body -> body.replaceFirst(",\\s*\"neteaseIm\": \\{[^}]*\\}", ""));
        LoginActivity legacy = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((ViewPager) legacy.findViewById(R.id.viewPager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        View page = null;
        for (Fragment f : legacy.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginCommonFragment) page = f.getView();
        }
        ((EditText) page.findViewById(R.id.et_account)).setText("13800000001");
        ((EditText) page.findViewById(R.id.et_pass)).setText("secret88");
        page.findViewById(R.id.btn_login).performClick();

        await(() -> legacy.isFinishing());
        assertEquals("10001", PreferenceManager.getInstance().getUserId());
        // The legacy screen opens MainNewActivity, not MainActivity.
        assertEquals(MainNewActivity.class.getName(), shadowOf(legacy).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyPhoneOrCodeIsRefused() throws Exception {
        activity.checkBox.setChecked(true);
        click(R.id.iv_login);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());

        type(R.id.et_phone, "13800000001");
        click(R.id.iv_login);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        // Waits briefly and drains the looper so that any request a refused click had sent would
        // show up before the log is checked for emptiness.
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertTrue(BackendServer.requests().isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", PreferenceManager.getInstance().getUserId());
    }
}
