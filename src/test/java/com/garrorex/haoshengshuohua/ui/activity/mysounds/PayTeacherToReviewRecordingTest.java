/*
 * Opens the review order screen with the extras a lesson screen passes and waits for the teacher's
 * name to load. It checks the price and the comment_pay request sent for it. It then selects
 * Alipay and pays: the payment ends in a cancel toast, and no other activity is started.
 */
package com.garrorex.haoshengshuohua.ui.activity.mysounds;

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

/** Order a teacher's review (as a lesson screen opens it): the teacher's price shows; Alipay stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayTeacherToReviewRecordingTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        PreferenceManager.getInstance().setUserId("10001");
    }

    @Test
    public void reviewOrderShowsPriceAndAlipayStaysUnpaid() throws Exception {
        // The card flag is off, member_sound_id is 0 and the teacher id is 501. The last two come
        // back in the pay request checked below.
        Intent intent = new Intent().putExtra("isCard", false).putExtra("member_sound_id", "0")
                .putExtra("comment_user_id", "501");
        CommentOrderActivity order = Robolectric.buildActivity(CommentOrderActivity.class, intent).setup().get();
        final TextView nick = order.findViewById(R.id.tv_nick);
        // The name is empty until the comment_pay answer arrives.
        await(() -> nick.getText().length() > 0);
        assertEquals("王老师", nick.getText().toString());
        assertEquals("300个金豆", ((TextView) order.findViewById(R.id.tv_price)).getText().toString());
        assertTrue(BackendServer.requests().stream().anyMatch(r -> "comment_pay".equals(r.action)
                && "501".equals(r.field("comment_user_id")) && "10001".equals(r.field("user_id"))));

        // Alipay is selected before paying, so the order goes to alipay/signatures_url.php with
        // payAction comment_pay.
        order.findViewById(R.id.switchView_alipay).performClick();
        order.findViewById(R.id.btn_pay).performClick();
        // Runs the work posted by the pay click, so the request and the toast can follow.
        ShadowLooper.idleMainLooper();
        await(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertTrue(BackendServer.requests().stream().anyMatch(r -> r.path.endsWith("alipay/signatures_url.php")
                && "comment_pay".equals(r.field("payAction")) && "501".equals(r.field("comment_user_id"))
                && "0".equals(r.field("member_sound_id"))));
        // The cancel keeps the user on the order screen: nothing was started.
        assertNull(shadowOf(order).getNextStartedActivity());
    }
}
