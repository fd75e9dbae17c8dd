/*
 * Walks from the user's crowdfunding list through a crowd's web page to its order screen and a
 * balance payment. The first CrowdFragment in the list activity must show two served rows, and row
 * 0's look button opens crowd 501. Its JS interface is called directly to start
 * CrowdOrderActivity. There the remain layout must show with a 50元 price. The balance switch is
 * toggled and pay clicked, and the test checks that the balance_pay_crowd request carries member
 * 10001 and crowd 501 and that no further activity starts.
 */
package com.garrorex.haoshengshuohua.ui.activity.crowd;

import static com.garrorex.haoshengshuohua.testing.Ui.await;
import static com.garrorex.haoshengshuohua.testing.Ui.bounds;
import static com.garrorex.haoshengshuohua.testing.Ui.row;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.ui.fragment.user.mycrowd.CrowdFragment;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** My crowdfunding list opens a crowd, its order, and a balance payment that the server does not accept stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class CrowdfundingOrdersTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        PreferenceManager.getInstance().setUserId("10001");
    }

    @Test
    public void crowdOrderReachesPayAndStaysUnpaid() throws Exception {
        MyCrowdListActivity mine = Robolectric.buildActivity(MyCrowdListActivity.class).setup().get();
        CrowdFragment ongoing = null;
        for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
            // The ongoing == null check keeps the first CrowdFragment found, so later ones in the
            // manager's list do not replace it.
            if (f instanceof CrowdFragment && ongoing == null) ongoing = (CrowdFragment) f;
        }
        assertNotNull(ongoing);
        final RecyclerView rv = ongoing.getView().findViewById(R.id.recyclerView);
        // getData counts only the data items. The getItemCount check after it confirms that no
        // header, footer or load-more row is added to the two.
        await(() -> rv.getAdapter() != null && ((BaseQuickAdapter) rv.getAdapter()).getData().size() == 2);
        assertEquals(2, rv.getAdapter().getItemCount());
        // the look button sits beside the crowd's lines, not under them
        assertTrue(bounds(row(rv, 0).findViewById(R.id.btn_look)).top < bounds(row(rv, 0).findViewById(R.id.tv_endTime)).bottom);
        row(rv, 0).findViewById(R.id.btn_look).performClick();
        Intent page = shadowOf(mine).getNextStartedActivity();
        assertEquals(CrowdWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("501", page.getStringExtra("id"));

        CrowdWebViewActivity web = Robolectric.buildActivity(CrowdWebViewActivity.class, page).setup().get();
        // Calling goCrowdPay on a new inner JSInterface does directly what the page's script would
        // call, without running any JavaScript in the WebView.
        web.new JSInterface().goCrowdPay();
        Intent orderIntent = shadowOf(web).getNextStartedActivity();
        assertEquals(CrowdOrderActivity.class.getName(), orderIntent.getComponent().getClassName());

        final CrowdOrderActivity order = Robolectric.buildActivity(CrowdOrderActivity.class, orderIntent).setup().get();
        // The remain layout and the price change after setup returns, so visibility is awaited
        // before the price is read.
        await(() -> order.mLayoutRemain.getVisibility() == View.VISIBLE);
        assertEquals("50元", order.mTvPrice.getText().toString());
        order.mSwitchViewRemain.performClick();
        // Requests are cleared after the switch and before pay, so post() can only find a
        // balance_pay_crowd request sent by this pay click.
        BackendServer.clearRequests();
        order.mBtnPay.performClick();
        ShadowLooper.idleMainLooper();
        await(() -> post() != null);
        BackendServer.Request post = post();
        assertEquals("10001", post.field("member_id"));
        assertEquals("501", post.field("crowd_id"));
        // The 200 ms sleep and the idle let the payment answer be handled. An empty
        // started-activity queue afterwards shows that the order screen did not move on.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(order).getNextStartedActivity());
    }

    /**
     * Returns the first recorded balance_pay_crowd request, or null while there is none. The await
     * above polls this until it is non-null.
     */
    private static BackendServer.Request post() {
        for (BackendServer.Request r : BackendServer.requests()) {
            if ("balance_pay_crowd".equals(r.action)) return r;
        }
        return null;
    }
}
