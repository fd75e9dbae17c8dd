package com.garrorex.haoshengshuohua.ui.activity.myCenter;

import static com.garrorex.haoshengshuohua.testing.Ui.await;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J44: a user who is no VIP gets the promotion QR code; regenerating asks the server for new codes. */
@RunWith(RobolectricTestRunner.class)
public class ShareAppAndQrCodesTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        PreferenceManager.getInstance().setUserId("10001");
    }

    @Test
    public void promotionCodeShownAndRegenerated() throws Exception {
        final QRCode2Activity qr = Robolectric.buildActivity(QRCode2Activity.class).setup().get();
        await(() -> "声音教练推广二维码".equals(qr.mTvTitle.getText().toString()));
        assertEquals("声音教练推广二维码", qr.mTvTitle.getText().toString());
        assertEquals("推广二维码", qr.mRbMarktin.getText().toString());
        assertEquals(View.GONE, qr.mRbPay.getVisibility());
        assertEquals(0, PreferenceManager.getInstance().getIsVip());

        BackendServer.clearRequests();
        qr.mBtnRefresh.performClick();
        ShadowLooper.idleMainLooper();
        await(() -> "二维码已重新生成".equals(ShadowToast.getTextOfLatestToast()));
        BackendServer.Request create = null;
        for (BackendServer.Request r : BackendServer.requests()) {
            if ("createQRcode".equals(r.action)) create = r;
        }
        assertNotNull(create);
        assertEquals("10001", create.field("user_id"));
    }
}
