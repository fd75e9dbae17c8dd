/*
 * Drives the bind-then-merge flow under Robolectric against BackendServer. BindTelActivity sends
 * the binding request and, since the phone already has an account, starts MergeActivity with the
 * phone in the "mobile" extra. The first test chains the two screens by feeding the captured
 * Intent into MergeActivity. The second starts MergeActivity from a hand-built Intent with a
 * changed server answer. Both read back the fields the server recorded through request and check
 * where the app goes next.
 */
package com.garrorex.haoshengshuohua.ui.activity.login;

import static com.garrorex.haoshengshuohua.testing.Ui.await;
import static com.garrorex.haoshengshuohua.testing.Ui.bounds;
import static com.garrorex.haoshengshuohua.testing.Ui.row;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.ui.activity.main.MainActivity;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Bind a phone number; the phone already has an account, so the two accounts are merged. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneAndMergeTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        // Starts the server only if needed and empties its request log, so request sees only this
        // test's calls; user 10001 is the member id the requests must carry.
        BackendServer.ensureStarted();
        BackendServer.clearRequests();
        PreferenceManager.getInstance().setUserId("10001");
    }

    /**
     * Returns the first recorded request whose action equals the given name, or null if no such
     * call was recorded.
     */
    private static BackendServer.Request request(String action) {
        for (BackendServer.Request r : BackendServer.requests()) {
            if (action.equals(r.action)) return r;
        }
        return null;
    }

    @Test
    public void bindTakenPhoneThenMerge() throws Exception {
        final BindTelActivity bind = Robolectric.buildActivity(BindTelActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.et_phone)).setText("13800000002");
        ((EditText) bind.findViewById(R.id.et_code)).setText("5678");
        bind.findViewById(R.id.btn_commit).performClick();
        // Runs the main-thread work posted by the click before polling; await then waits for the
        // network answer to finish the screen.
        ShadowLooper.idleMainLooper();
        await(() -> bind.isFinishing());

        BackendServer.Request sent = request("go_binding_mobile");
        assertEquals("10001", sent.field("member_id"));
        assertEquals("13800000002", sent.field("mobile"));
        assertEquals("5678", sent.field("code"));
        // The captured Intent builds MergeActivity below, so the mobile extra reaches it exactly
        // as the bind screen set it.
        Intent next = shadowOf(bind).getNextStartedActivity();
        assertEquals(MergeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000002", next.getStringExtra("mobile"));

        final MergeActivity merge = Robolectric.buildActivity(MergeActivity.class, next).setup().get();
        final RecyclerView accounts = merge.findViewById(R.id.rlv_accountArr);
        // The account list gets its adapter only when the merge info arrives, so a null adapter
        // means the answer is still pending.
        await(() -> accounts.getAdapter() != null);
        assertEquals(2, accounts.getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) merge.findViewById(R.id.rlv_refererArr)).getAdapter().getItemCount());
        View account = row(accounts, 0); // select mark, login picture and code in one line
        // The user code's top lies above the photo's bottom, so the two overlap vertically and
        // share a row instead of stacking.
        assertTrue(bounds(account.findViewById(R.id.tv_user_code)).top < bounds(account.findViewById(R.id.iv_photo)).bottom);

        merge.findViewById(R.id.btn_commit).performClick();
        ShadowLooper.idleMainLooper();
        // Commit only opens a confirmation dialog; the merge request goes out after its positive
        // button.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(confirm);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        await(() -> merge.isFinishing());

        BackendServer.Request merged = request("merge_account_by_mobile");
        assertEquals("13800000002", merged.field("mobile"));
        assertEquals("10001", merged.field("member_id"));
        // mid is the chosen account's member id and rid 20001 comes from the referer list; after
        // merging, the stored user id must be empty and the main screen opens.
        assertEquals("10001", merged.field("mid"));
        assertEquals("20001", merged.field("rid"));
        assertEquals("", PreferenceManager.getInstance().getUserId());
        assertEquals(MainActivity.class.getName(), shadowOf(merge).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mergeKeepsTheOnlyAccountShown() throws Exception {
        // only the second account is paid for, so it is the only one offered
        BackendServer.change("binding/get_mobile_merge_info",
                body -> body.replaceFirst("(?<=\"mid\": \"10002\",\\s{1,20}\"is_cost\": )0", "1"));
        // Carries only the mobile extra, so the bind screen is skipped.
        Intent start = new Intent().putExtra("mobile", "13800000002");
        final MergeActivity merge = Robolectric.buildActivity(MergeActivity.class, start).setup().get();
        final RecyclerView accounts = merge.findViewById(R.id.rlv_accountArr);
        await(() -> accounts.getAdapter() != null);
        assertEquals(1, accounts.getAdapter().getItemCount());

        merge.findViewById(R.id.btn_commit).performClick();
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        await(() -> merge.isFinishing());
        // With one account shown, the merge sends that account's mid, 10002.
        assertEquals("10002", request("merge_account_by_mobile").field("mid"));
    }
}
