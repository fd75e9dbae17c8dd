/*
 * Walks the withdrawal flow from the earnings screen to the success screen under Robolectric,
 * against a local backend, with the user id set to 10001. openWithdrawals is shared setup: it
 * waits for the balance, taps withdraw and builds the withdrawals activity from the started
 * intent, then returns once the payout account has loaded. lastPost filters the recorded requests
 * so that assertions see only the POSTs of one action. One test submits 200 and checks the posted
 * fields and the success screen's single details fetch; the other submits nothing and checks that
 * no request goes out.
 */
package com.garrorex.haoshengshuohua.ui.activity.promotionEarnings;

import static com.garrorex.haoshengshuohua.testing.Ui.await;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.ui.activity.TuiGuangEarnings.WithDrawalsSucessActivity;
import com.garrorex.haoshengshuohua.ui.activity.TuiGuangEarnings.WithdrawalsActivity;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The balance shows, withdrawal opens once a phone is bound, and the request carries the code's fields. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawEarningsTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        PreferenceManager.getInstance().setUserId("10001");
    }

    /**
     * Scans every recorded request and overwrites found on each match, so the last matching POST
     * wins; GETs with the same action are ignored, and null means none was recorded.
     */
    private static BackendServer.Request lastPost(String action) {
        BackendServer.Request found = null;
        for (BackendServer.Request r : BackendServer.requests()) {
            if (action.equals(r.action) && "POST".equals(r.method)) found = r;
        }
        return found;
    }

    private WithdrawalsActivity openWithdrawals() throws Exception {
        final IncomeActivity income = Robolectric.buildActivity(IncomeActivity.class).setup().get();
        // mTvBalance is read directly from the activity, so the test relies on that field staying
        // accessible.
        final TextView balance = income.mTvBalance;
        await(() -> "2580".equals(balance.getText().toString()));
        assertEquals("2580", balance.getText().toString());
        // The click may start the next activity through posted work, so the looper is idled and
        // the test waits with peek, which leaves the intent queued for getNextStartedActivity to
        // take.
        income.findViewById(R.id.btn_tx).performClick();
        ShadowLooper.idleMainLooper();
        await(() -> shadowOf(income).peekNextStartedActivity() != null);
        Intent next = shadowOf(income).getNextStartedActivity();
        assertEquals(WithdrawalsActivity.class.getName(), next.getComponent().getClassName());
        final WithdrawalsActivity w = Robolectric.buildActivity(WithdrawalsActivity.class, next).setup().get();
        final TextView account = w.findViewById(R.id.tv_account);
        // Returning only once the account text has loaded lets callers submit without racing that
        // request.
        await(() -> account.getText().toString().contains("pay@example.com"));
        return w;
    }

    @Test
    public void withdrawalRequestCarriesTheFields() throws Exception {
        WithdrawalsActivity w = openWithdrawals();
        ((EditText) w.findViewById(R.id.et_gold_bum)).setText("200");
        // Clearing after openWithdrawals drops its requests, so lastPost finds only what the
        // submit sent.
        BackendServer.clearRequests();
        w.findViewById(R.id.tv_submit).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> lastPost("withdraw_deposit") != null);
        BackendServer.Request post = lastPost("withdraw_deposit");
        assertNotNull(post);
        assertEquals("10001", post.field("member_id"));
        // jindou carries the typed amount as the string that was entered.
        assertEquals("200", post.field("jindou"));
        assertEquals("1", post.field("referer_app"));
        assertEquals("1", post.field("version"));

        // the success screen shows the order just made, fetched once
        await(() -> shadowOf(w).peekNextStartedActivity() != null);
        WithDrawalsSucessActivity done = Robolectric.buildActivity(WithDrawalsSucessActivity.class, shadowOf(w).getNextStartedActivity()).setup().get();
        TextView order = done.findViewById(R.id.tv_order_num);
        await(() -> "W20231115001".equals(order.getText().toString()));
        assertEquals("W20231115001", order.getText().toString());
        // Counts the requests whose action ends in succeed_details; String.valueOf turns a null
        // action into "null" instead of throwing, and exactly one match means the details were not
        // fetched twice.
        assertEquals(1, BackendServer.requests().stream().filter(r -> String.valueOf(r.action).endsWith("succeed_details")).count());
    }

    @Test
    public void emptyAmountIsRefused() throws Exception {
        WithdrawalsActivity w = openWithdrawals();
        BackendServer.clearRequests();
        w.findViewById(R.id.tv_submit).performClick();
        ShadowLooper.idleMainLooper();
        // An empty amount is refused with a toast, the screen stays open and no withdrawal POST is
        // recorded.
        assertEquals("请输入您需要提现的金豆数量", ShadowToast.getTextOfLatestToast());
        assertFalse(w.isFinishing());
        assertEquals(null, lastPost("withdraw_deposit"));
    }
}
