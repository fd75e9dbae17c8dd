/*
 * Drives the older one-screen home against the stub backend as member 10001. It builds
 * MainNewActivity, waits for the served lists and a voiceMirror request, then checks each list's
 * item count and that the home_page request carried the member id. Last it taps the second reading
 * and checks that the reading's info screen is started with that reading's id.
 */
package com.garrorex.haoshengshuohua.ui.activity;

import static com.garrorex.haoshengshuohua.testing.Ui.await;
import static com.garrorex.haoshengshuohua.testing.Ui.clickItem;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.read.RepeatAfterReadInfoActivity;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older one-screen home shows the served teachers, readings, friends' works and units, and checks for an update. */
@RunWith(RobolectricTestRunner.class)
public class LegacyHomeScreenTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        // The home_page request must carry this id in member_id, as the assertion below checks.
        PreferenceManager.getInstance().setUserId("10001");
    }

    @Test
    public void legacyHomeShowsServedListsAndOpensAReading() throws Exception {
        // setup() takes the activity through create, start and resume, so its requests to the stub
        // server are already under way when the views are looked up.
        MainNewActivity home = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        final RecyclerView teachers = home.findViewById(R.id.teacher_recyclerView);
        final RecyclerView reads = home.findViewById(R.id.read_recyclerView);
        final RecyclerView friends = home.findViewById(R.id.friend_recyclerView);
        final RecyclerView units = home.findViewById(R.id.unit_recyclerView);
        // Only the unit list and the voiceMirror request are awaited, so the counts below are
        // checked once those have arrived.
        await(() -> units.getAdapter().getItemCount() > 0
                && BackendServer.requests().stream().anyMatch(r -> "voiceMirror".equals(r.action)));

        assertEquals(8, ((RecyclerView) home.findViewById(R.id.modular_recyclerView)).getAdapter().getItemCount());
        assertEquals(3, teachers.getAdapter().getItemCount());
        assertEquals(2, reads.getAdapter().getItemCount());
        assertEquals(2, friends.getAdapter().getItemCount());
        assertEquals(2, units.getAdapter().getItemCount());
        assertTrue(BackendServer.requests().stream().anyMatch(r -> "home_page".equals(r.action)
                && "10001".equals(r.field("member_id"))));

        // Position 1 is the second reading, so the started intent must carry that reading's id,
        // 302, as idString.
        clickItem(reads, 1);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(RepeatAfterReadInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("302", next.getStringExtra("idString"));
    }
}
