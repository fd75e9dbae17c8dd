/*
 * Walks StudyGardenMainActivity from its garden lists to the pay screen and an Alipay attempt. The
 * test waits for the joined list's BaseQuickAdapter data and checks both lists' sizes, one row's
 * layout and the v_index request. It then clicks the second joined garden and confirms the dialog,
 * capturing the StudyGardenPayActivity Intent with tid and price. That Intent builds the pay
 * screen, where choosing Alipay and paying must reach the signature endpoint, show the cancel
 * toast and leave the screen open.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import static com.garrorex.haoshengshuohua.testing.Ui.await;
import static com.garrorex.haoshengshuohua.testing.Ui.bounds;
import static com.garrorex.haoshengshuohua.testing.Ui.row;
import static com.garrorex.haoshengshuohua.testing.Ui.shownRows;
import static com.garrorex.haoshengshuohua.testing.Ui.clickItem;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.StudyGardenMainActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.pay.StudyGardenPayActivity;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The garden tab lists my gardens; buying an expired paid garden by Alipay stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJoinAndPayForStudyGardensTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        PreferenceManager.getInstance().setUserId("10001");
    }

    @Test
    public void gardenTabListsGardensAndPaidJoinStaysUnpaid() throws Exception {
        StudyGardenMainActivity host = Robolectric.buildActivity(StudyGardenMainActivity.class).setup().get();
        final RecyclerView joined = host.findViewById(R.id.recyclerView);
        // The adapter can be set before data arrives, so the wait needs both a non-null adapter
        // and at least one item.
        await(() -> joined.getAdapter() != null && ((BaseQuickAdapter) joined.getAdapter()).getData().size() > 0);
        assertEquals(2, ((BaseQuickAdapter) joined.getAdapter()).getData().size());
        assertEquals(2, ((BaseQuickAdapter) ((RecyclerView) host.findViewById(R.id.my_recyclerView)).getAdapter()).getData().size());
        // Besides holding data, each list must show at least one row.
        assertTrue(shownRows(joined) >= 1 && shownRows(host.findViewById(R.id.my_recyclerView)) >= 1);
        View garden = row(joined, 0); // picture, names, then the date: one line
        // The date's top lies above the picture's bottom, so the date sits on the picture's line.
        assertTrue(bounds(garden.findViewById(R.id.tv_time)).top < bounds(garden.findViewById(R.id.iv_photo)).bottom);
        assertTrue(BackendServer.requests().stream().anyMatch(r -> "v_index".equals(r.action)
                && "10001".equals(r.field("member_id"))));

        // Item 1 is the paid garden; only the dialog's positive button leads to the pay screen.
        clickItem(joined, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent pay = shadowOf(host).getNextStartedActivity();
        assertEquals(StudyGardenPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("20002", pay.getStringExtra("tid"));
        assertEquals("99", pay.getStringExtra("price"));

        // Built from the captured Intent, so the pay screen receives tid 20002 and price 99.
        StudyGardenPayActivity order = Robolectric.buildActivity(StudyGardenPayActivity.class, pay).setup().get();
        order.findViewById(R.id.ll_ali_pay).performClick();
        ShadowLooper.idleMainLooper();
        // the tick shows in the chosen row, beside its word
        assertTrue(order.findViewById(R.id.iv_ali_choice).isShown() && !order.findViewById(R.id.iv_gold_choice).isShown()
                && ((View) order.findViewById(R.id.iv_ali_choice).getParent()).getId() == R.id.ll_ali_pay);
        order.findViewById(R.id.tv_pay).performClick();
        ShadowLooper.idleMainLooper();
        // The payment answer arrives asynchronously, so the toast is polled before it is asserted.
        await(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        // The signature call is matched by its path suffix, with payAction and tid from the order.
        assertTrue(BackendServer.requests().stream().anyMatch(r -> r.path.endsWith("alipay/signatures_url.php")
                && "classroom_pay".equals(r.field("payAction")) && "20002".equals(r.field("tid"))));
        // A payment that does not complete keeps the order screen open.
        assertFalse(order.isFinishing());
    }
}
