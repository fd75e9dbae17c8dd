/*
 * A single Robolectric test runs the talent-pool application as user 10002 against a stub backend.
 * The main screen comes from mainScreen, the VIP flag is then set, and tapHomePopup returns the
 * Intent that the home popup started. The web screen's JavaScript bridge is called directly to
 * reach the application form. The form is filled in without a voice recording, and submitting it
 * must show a toast and send no apply_join request.
 */
package com.garrorex.haoshengshuohua.ui.activity.talents;

import static com.garrorex.haoshengshuohua.testing.Ui.mainScreen;
import static com.garrorex.haoshengshuohua.testing.Ui.tapHomePopup;
import static com.garrorex.haoshengshuohua.testing.Ui.sent;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.constant.WebUrls;
import com.garrorex.haoshengshuohua.ui.activity.main.MainActivity;
import com.garrorex.haoshengshuohua.ui.activity.web.X5WebViewActivity;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import org.robolectric.shadows.ShadowToast;


/** A VIP user's home tab pops up the talent pool, whose page opens the application; it refuses to go out without a recorded voice introduction. */
@RunWith(RobolectricTestRunner.class)
public class ApplyToTalentPoolTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        // This class uses user 10002, unlike the other test classes.
        PreferenceManager.getInstance().setUserId("10002");
    }

    @Test
    public void applicationNeedsVoice() throws Exception {
        MainActivity main = mainScreen();
        // The VIP flag is set after the main screen exists and before the popup is tapped.
        PreferenceManager.getInstance().setIsVip(1);
        Intent pool = tapHomePopup(main);
        // The popup's Intent carries the talent-pool URL from WebUrls.
        assertEquals(WebUrls.getTalentPool(), pool.getStringExtra("url"));
        // The bridge is taken from the WebView's shadow under the name APPJS, and
        // goApplicationTalent is called on it as the page's script would call it.
        X5WebViewActivity web = Robolectric.buildActivity(X5WebViewActivity.class, pool).setup().get();
        ((X5WebViewActivity.JSInterface) shadowOf((WebView) web.findViewById(R.id.webView))
                .getJavascriptInterface("APPJS")).goApplicationTalent();
        Intent apply = shadowOf(web).getNextStartedActivity();
        assertEquals(TalentsApplyForActivity.class.getName(), apply.getComponent().getClassName());
        TalentsApplyForActivity page = Robolectric.buildActivity(TalentsApplyForActivity.class, apply).setup().get();
        // the form sends is_dub=1 until the box is unticked, so the box starts ticked
        assertTrue(((CheckBox) page.findViewById(R.id.cb_dub)).isChecked());
        ((EditText) page.findViewById(R.id.et_intro)).setText("播音主持十年");
        ((EditText) page.findViewById(R.id.et_phone)).setText("13800138000");
        ((EditText) page.findViewById(R.id.et_wechat)).setText("wx01");
        // Every text field is filled in, so only the missing voice recording can block the
        // submission.
        page.findViewById(R.id.tv_apply).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请录制语音介绍", ShadowToast.getTextOfLatestToast());
        // No apply_join request may reach the stub after the refusal.
        assertFalse(BackendServer.requests().stream().anyMatch(r -> "apply_join".equals(r.action)));
    }
}
