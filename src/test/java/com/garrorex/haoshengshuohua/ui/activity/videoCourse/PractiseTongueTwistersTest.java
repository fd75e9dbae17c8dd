/*
 * Drives the tongue-twister screens under Robolectric against the stub backend, as user 10001. The
 * list activity is built for category 3, and the test waits until its adapter holds at least two
 * items. It checks that the first-page list request was sent, then clicks the first row and builds
 * the detail activity from the intent the list started. The detail screen must show the title from
 * the details request for id 405. The test sets no VIP flag itself, and pressing play must start
 * the VIP introduction screen.
 */
package com.garrorex.haoshengshuohua.ui.activity.videoCourse;

import static com.garrorex.haoshengshuohua.testing.Ui.await;
import static com.garrorex.haoshengshuohua.testing.Ui.shownRows;
import static com.garrorex.haoshengshuohua.testing.Ui.clickItem;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.ui.activity.vip.VipIntroduceNewActivity;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Browse a tongue-twister set, open one; playing it without VIP leads to the VIP offer. */
@RunWith(RobolectricTestRunner.class)
public class PractiseTongueTwistersTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        // The backend has to be running before any activity is built, because the list request
        // checked below must already have been sent by the time the adapter has filled.
        BackendServer.ensureStarted();
        PreferenceManager.getInstance().setUserId("10001");
    }

    @Test
    public void vipTongueTwisterStaysLocked() throws Exception {
        Intent intent = new Intent().putExtra("category", "3").putExtra("name", "绕口令");
        TongueTwisterActivity twisters = Robolectric.buildActivity(TongueTwisterActivity.class, intent).setup().get();
        final RecyclerView list = twisters.findViewById(R.id.recyclerView);
        // Loading is asynchronous, so the test polls until the adapter's data holds at least two
        // items, and only then counts requests and shown rows.
        await(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() >= 2);
        // The list must ask for the category from the intent extra and start at page 1.
        assertTrue(BackendServer.requests().stream().anyMatch(r -> "tongue_twister".equals(r.action)
                && "3".equals(r.field("category")) && "1".equals(r.field("page_num"))));
        assertTrue(shownRows(list) >= 2);

        // Robolectric records started intents instead of launching them, so the detail intent is
        // read back from the list activity's shadow; id 405 is the first entry in the stub reply.
        clickItem(list, 0);
        Intent next = shadowOf(twisters).getNextStartedActivity();
        assertEquals(TongueTwisterDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("405", next.getStringExtra("id"));

        // The recorded intent is turned into the detail activity by hand, so that screen gets
        // exactly the extras the list put in.
        TongueTwisterDetailActivity detail = Robolectric.buildActivity(TongueTwisterDetailActivity.class, next).setup().get();
        final TextView title = detail.findViewById(R.id.tv_title);
        // The title fills in only after the details reply is handled, so it is polled rather than
        // read once.
        await(() -> "四是四".contentEquals(title.getText()));
        assertTrue(BackendServer.requests().stream().anyMatch(r -> "tongue_twister_details".equals(r.action) && "405".equals(r.field("id"))));
        ViewGroup player = (ViewGroup) detail.findViewById(R.id.play).getParent();
        assertEquals(2, shownRows(player)); // the play picture with 播放/暂停 over it
        detail.findViewById(R.id.play).performClick();
        // Runs whatever the click queued on the main looper before the started activity is read;
        // without this the next started activity could still be missing.
        ShadowLooper.idleMainLooper();
        assertEquals(VipIntroduceNewActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
