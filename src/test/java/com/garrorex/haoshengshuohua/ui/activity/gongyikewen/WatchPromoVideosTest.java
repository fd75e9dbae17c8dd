package com.garrorex.haoshengshuohua.ui.activity.gongyikewen;

import static com.garrorex.haoshengshuohua.testing.Ui.await;
import static com.garrorex.haoshengshuohua.testing.Ui.sent;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertFalse;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


/** J60: the promo video page loads its share info for the user. */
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
        for (int i = 0; i < 10; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(20); }
        page.findViewById(R.id.btn_share).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(page.isFinishing());
    }
}
