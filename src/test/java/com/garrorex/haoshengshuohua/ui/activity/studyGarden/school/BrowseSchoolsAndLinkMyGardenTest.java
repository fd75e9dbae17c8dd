/*
 * Tests the school page, StudyGardenSchoolInfoActivity, opened with school id 501. Its ViewPager
 * holds the tabs; the circles tab is found as a StudyGardenSchoolInfoFragment3, whose two lists
 * show the school's circles and the user's gardens. Applying from a garden row must send
 * group_apply_join with the school, garden and member ids. Two more tests rewrite or delay server
 * answers and check that the page stays open, once without banners and once when the teachers tab
 * is left before its answer arrives.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.school;

import static com.garrorex.haoshengshuohua.testing.Ui.await;
import static com.garrorex.haoshengshuohua.testing.Ui.bounds;
import static com.garrorex.haoshengshuohua.testing.Ui.row;
import static com.garrorex.haoshengshuohua.testing.Ui.shownRows;
import static com.garrorex.haoshengshuohua.testing.Ui.row;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.school.fragments.StudyGardenSchoolInfoFragment3;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A school page shows its circles and my gardens; applying sends my garden to the school. */
@RunWith(RobolectricTestRunner.class)
public class BrowseSchoolsAndLinkMyGardenTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        PreferenceManager.getInstance().setUserId("10001");
    }

    /**
     * Returns the circles fragment's view, or null until the pager has created that fragment.
     */
    private static View circles(StudyGardenSchoolInfoActivity school) {
        for (Fragment f : school.getSupportFragmentManager().getFragments()) {
            if (f instanceof StudyGardenSchoolInfoFragment3) return f.getView();
        }
        return null;
    }

    private static int size(View page, int id) {
        RecyclerView rv = page.findViewById(id);
        // Gives 0 while there is no adapter, so the wait at 480 can poll before the list is set
        // up.
        return rv.getAdapter() == null ? 0 : ((BaseQuickAdapter) rv.getAdapter()).getData().size();
    }

    @Test
    public void schoolCirclesShowAndMyGardenApplies() throws Exception {
        StudyGardenSchoolInfoActivity school = Robolectric.buildActivity(StudyGardenSchoolInfoActivity.class,
                new Intent().putExtra("id", "501")).setup().get();
        final ViewPager pager = school.findViewById(R.id.viewPager);
        await(() -> pager.getAdapter() != null);
        // Jumps to page 2 without smooth scrolling; the wait below relies on that page being the
        // circles fragment.
        pager.setCurrentItem(2, false);
        await(() -> circles(school) != null && size(circles(school), R.id.recyclerView_my) > 0);
        View page = circles(school);
        assertEquals(2, size(page, R.id.recyclerView));
        assertEquals(2, size(page, R.id.recyclerView_my));
        assertTrue(shownRows(page.findViewById(R.id.recyclerView)) >= 1);
        // "20人在学习" is built from the first circle's member count as served.
        assertEquals("20人在学习", ((TextView) row(page.findViewById(R.id.recyclerView), 0).findViewById(R.id.school_circle_num)).getText().toString());
        View klass = row(page.findViewById(R.id.recyclerView), 0);
        // A join button whose left edge lies at or right of the image's right edge sits beside it
        // on the same row.
        assertTrue(bounds(klass.findViewById(R.id.school_circle_join)).left >= bounds(klass.findViewById(R.id.school_circle_image)).right); // one line

        RecyclerView mine = page.findViewById(R.id.recyclerView_my);
        final TextView apply = row(mine, 0).findViewById(R.id.school_circle_my_add);
        assertEquals("提交", apply.getText().toString());
        apply.performClick();
        await(() -> BackendServer.requests().stream().anyMatch(r -> "group_apply_join".equals(r.action)));
        // 501 comes from the intent extra, and 40001 is the id of the user's first garden as
        // served.
        assertTrue(BackendServer.requests().stream().anyMatch(r -> "group_apply_join".equals(r.action)
                && "501".equals(r.field("school_id")) && "40001".equals(r.field("tid")) && "10001".equals(r.field("member_id"))));
    }

    @Test
    public void aSchoolWithoutBannersStaysOpenWithItsTabs() throws Exception {
        // The pattern [^\]]* stops at the first "]", so ,"bannerList":[{…}] is removed whole only
        // when the banner items hold no nested array.
        BackendServer.change("appShuohua/learning_center/school_details", body -> body.replaceAll(",\"bannerList\":\\[[^\\]]*\\]", ""));
        StudyGardenSchoolInfoActivity school = Robolectric.buildActivity(StudyGardenSchoolInfoActivity.class,
                new Intent().putExtra("id", "501")).setup().get();
        final ViewPager pager = school.findViewById(R.id.viewPager);
        await(() -> pager.getAdapter() != null);
        // With nothing visible to wait for, ten rounds of idling plus a 20 ms sleep let the answer
        // arrive and its callbacks run.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertFalse(school.isFinishing());
        // All four tabs are still built even though the answer had no banners.
        assertEquals(4, pager.getAdapter().getCount());
    }

    @Test
    public void leavingTheTeachersTabBeforeItsAnswerDoesNotCrash() throws Exception {
        // Holds back the teachers answer for 1500 ms, and restores the interrupt flag if the sleep
        // is interrupted.
        BackendServer.change("appShuohua/learning_center/school_teacher", body -> {
            try {
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return body;
        });
        StudyGardenSchoolInfoActivity school = Robolectric.buildActivity(StudyGardenSchoolInfoActivity.class,
                new Intent().putExtra("id", "501")).setup().get();
        final ViewPager pager = school.findViewById(R.id.viewPager);
        await(() -> pager.getAdapter() != null);
        pager.setCurrentItem(1, false);
        // Waits only until the request has gone out, so the tab is left while the answer is still
        // delayed.
        await(() -> BackendServer.requests().stream().anyMatch(r -> "school_teacher".equals(r.action)));
        pager.setCurrentItem(3, false);
        ShadowLooper.idleMainLooper();
        // 2000 ms is longer than the 1500 ms delay, so the late answer arrives after tab 3 is
        // shown, and the loop below then runs its callbacks.
        Thread.sleep(2000);
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertFalse(school.isFinishing());
        // The pager is still on tab 3, so the late answer neither closed the page nor moved the
        // pager.
        assertEquals(3, pager.getCurrentItem());
    }
}
