/*
 * Opens the sound-test order screen for teacher 501 and order 9001 as member 10001 and waits for
 * the teacher's nick to load. It then selects Alipay and pays. It checks that the cancel toast
 * 支付取消 shows, that the stub server got a signature request with that order, that member and
 * payAction testing_pay, and that no further screen was started.
 */
package com.garrorex.haoshengshuohua.ui.activity.ZhuanYeZiXun.soundDetection;

import static com.garrorex.haoshengshuohua.testing.Ui.await;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Order a teacher-scored sound test and pay by Alipay: the order is signed, the payment stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class OrderPaidSoundTestTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        PreferenceManager.getInstance().setUserId("10001");
    }

    @Test
    public void alipayOrderStaysUnpaid() throws Exception {
        // Order 9001 must come back as order_id in the signature request checked below.
        Intent intent = new Intent().putExtra("teacher_id", "501").putExtra("order_id", "9001");
        SoundTestOrderActivity order = Robolectric.buildActivity(SoundTestOrderActivity.class, intent).setup().get();
        final TextView nick = order.findViewById(R.id.tv_nick);
        // The test waits for a nonempty nick so that payment starts only after the teacher's
        // details have arrived.
        await(() -> nick.getText().length() > 0);

        order.findViewById(R.id.switchView_alipay).performClick();
        order.findViewById(R.id.btn_pay).performClick();
        // Runs the work the click posted before polling for the toast.
        ShadowLooper.idleMainLooper();
        await(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertTrue(BackendServer.requests().stream().anyMatch(r -> r.path.endsWith("alipay/signatures_url.php")
                && "9001".equals(r.field("order_id")) && "testing_pay".equals(r.field("payAction"))
                && "10001".equals(r.field("member_id"))));
        // A null intent means the unpaid order led nowhere and the order screen stays.
        assertNull(shadowOf(order).getNextStartedActivity());
    }
}
