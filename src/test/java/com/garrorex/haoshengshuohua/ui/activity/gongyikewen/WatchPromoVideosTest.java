/*
 * Checks the promo video page. Once built, it must send share_zzx with member 10001. Its share
 * button must then open a dialog of share targets whose first item is WEIXIN, and choosing that
 * item must end in a share failure toast while the page stays open.
 */
package com.garrorex.haoshengshuohua.ui.activity.gongyikewen;

import static com.garrorex.haoshengshuohua.testing.Ui.await;
import static com.garrorex.haoshengshuohua.testing.Ui.sent;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


/** The promo video page loads its share info for the user. */
@RunWith(RobolectricTestRunner.class)
public class WatchPromoVideosTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        PreferenceManager.getInstance().setUserId("10001");
    }

    @Test
    public void promoLoadsShareInfo() throws Exception {
        ZZXActivity page = Robolectric.buildActivity(ZZXActivity.class).setup().get();
        await(() -> sent("share_zzx", "member_id", "10001"));
        // the share button opens the platform panel once the served share info is in
        await(() -> {
            page.findViewById(R.id.btn_share).performClick();
            AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
            return shown != null && !(shown instanceof ProgressDialog);
        });
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("WEIXIN", shadowOf(panel).getItems()[0].toString());
        shadowOf(panel).clickOnItem(0);
        ShadowLooper.idleMainLooper();
        // The expected text starts with a space, and assertEquals needs that exact text.
        assertEquals(" 分享失败", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }
}
