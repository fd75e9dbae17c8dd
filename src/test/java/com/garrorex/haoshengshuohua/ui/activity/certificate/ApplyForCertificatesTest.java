/*
 * Drives the certificate flow under Robolectric against BackendServer, with user 10001 set before
 * each test. The certificate page must load a web URL that carries the regis_info action and that
 * user id. The pay page for order 77 must then show the served price, send its detail and pay
 * requests, and remain open.
 */
package com.garrorex.haoshengshuohua.ui.activity.certificate;

import static com.garrorex.haoshengshuohua.testing.Ui.await;
import static com.garrorex.haoshengshuohua.testing.Ui.sent;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import android.webkit.WebView;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.ui.activity.web.ApplyForCertificateActivity;


/** The certificate page opens its H5 info; paying the certificate order by Alipay stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class ApplyForCertificatesTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        PreferenceManager.getInstance().setUserId("10001");
    }

    @Test
    public void certificateOrderStaysUnpaid() throws Exception {
        CertificateActivity page = Robolectric.buildActivity(CertificateActivity.class).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.contains("action=regis_info") && url.contains("user_id=10001"));

        Intent intent = new Intent().putExtra("oid", "77");
        ApplyForCertificateActivity pay = Robolectric.buildActivity(ApplyForCertificateActivity.class, intent).setup().get();
        final TextView money = pay.findViewById(R.id.tv_money_num);
        // The price text changes after setup returns, so the test waits for it before checking the
        // buy_detection_details request.
        await(() -> "39.9元".contentEquals(money.getText()));
        assertTrue(sent("buy_detection_details", "oid", "77"));
        // The payment row is clicked and the looper idled, so the chosen method is applied before
        // tv_pay is clicked.
        pay.findViewById(R.id.ll_ali_pay).performClick();
        ShadowLooper.idleMainLooper();
        pay.findViewById(R.id.tv_pay).performClick();
        await(() -> sent(null, "payAction", "detection_pay"));
        // Twenty rounds of idling with 20 ms sleeps, about 400 ms, give any answer to the pay
        // request time to reach the activity. isFinishing still being false afterwards is what the
        // test asserts.
        for (int i = 0; i < 20; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(20); }
        assertFalse(pay.isFinishing());
    }
}
