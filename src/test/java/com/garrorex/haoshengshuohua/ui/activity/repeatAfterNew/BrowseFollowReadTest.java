/*
 * Walks the follow-read browsing path under Robolectric. The main screen is built for id 158, its
 * pager and first list fragment are read, and a material row is clicked. The intent that click
 * recorded then builds the category detail screen. Each step reads state left by the step before
 * it, so the order cannot change, and setUp empties the request log so the action check sees only
 * this test's calls.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew;

import static com.garrorex.haoshengshuohua.testing.Ui.await;
import static com.garrorex.haoshengshuohua.testing.Ui.shownRows;
import static com.garrorex.haoshengshuohua.testing.Ui.row;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.categoryDetail.RepeatAfterCategoryDetailActivity;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The follow-read tabs come from the server, a category's materials list, and a material opens its category. */
@RunWith(RobolectricTestRunner.class)
public class BrowseFollowReadTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own
     * FreshAppState rule.
     */
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        BackendServer.clearRequests();
        // Set through PreferenceManager's singleton before any screen is built, so it is in place
        // when the screens start.
        PreferenceManager.getInstance().setUserId("10001");
    }

    @Test
    public void categoriesMaterialsAndCategoryDetail() throws Exception {
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // its views exist when get() returns.
        RepeatAfterMainActivity main = Robolectric.buildActivity(RepeatAfterMainActivity.class,
                new Intent().putExtra("id", "158")).setup().get();
        final ViewPager pager = main.findViewById(R.id.viewPager);
        // getAdapter() is null until an adapter is set, so the count below is read only after this
        // wait.
        await(() -> pager.getAdapter() != null);
        // three served categories and the children's tab the screen adds
        assertEquals(4, pager.getAdapter().getCount());
        RepeatAfterMainFragment first = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The first == null check keeps the earliest match in the manager's list rather than
            // the last; with no match, first stays null and the next line throws.
            if (f instanceof RepeatAfterMainFragment && first == null) first = (RepeatAfterMainFragment) f;
        }
        final RecyclerView list = first.getView().findViewById(R.id.fragment_repeat_after_main_recyclerView);
        // The && short-circuits, so getData() is never called on a null adapter.
        await(() -> list.getAdapter() != null && ((BaseQuickAdapter) list.getAdapter()).getData().size() == 2);
        assertTrue(BackendServer.requests().stream().anyMatch(r -> "list_sound_category".equals(r.action)));
        // One banner header plus the two data rows gives 3.
        assertTrue(shownRows(list) >= 3);

        row(list, 1).performClick(); // position 0 is the banner header
        // Runs the tasks the click posted, so the start request is recorded before it is read.
        ShadowLooper.idleMainLooper();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(RepeatAfterCategoryDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("301", detail.getStringExtra("id"));

        // Built from the recorded intent, so the detail screen gets exactly the extras the click
        // sent, id 301 included.
        RepeatAfterCategoryDetailActivity category = Robolectric.buildActivity(RepeatAfterCategoryDetailActivity.class, detail).setup().get();
        final RecyclerView materials = category.findViewById(R.id.recyclerView);
        await(() -> materials.getAdapter() != null && ((BaseQuickAdapter) materials.getAdapter()).getData().size() == 2);
        assertTrue(shownRows(materials) >= 2);
        // the served user is not a VIP: the join-VIP bar shows
        assertEquals(View.VISIBLE, category.findViewById(R.id.bottom_layout).getVisibility());
    }
}
