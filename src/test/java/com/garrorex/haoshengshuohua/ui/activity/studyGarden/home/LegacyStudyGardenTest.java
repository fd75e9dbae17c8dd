/*
 * Tests the older garden hub and a garden detail screen against the local BackendServer, with user
 * id 10001. The hub test reads the RecyclerView in the first fragment, checks the two served
 * gardens and the row layout, and looks for the group_list request that carries member_id. The
 * detail test rewrites the home_index answer so its course list is empty, then checks that the
 * course list shows its empty view with an add-course button.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.home;

import static com.garrorex.haoshengshuohua.testing.Ui.await;
import static com.garrorex.haoshengshuohua.testing.Ui.bounds;
import static com.garrorex.haoshengshuohua.testing.Ui.row;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The old garden hub lists the recommended gardens from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LegacyStudyGardenTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        PreferenceManager.getInstance().setUserId("10001");
    }

    @Test
    public void hubListsRecommendedGardens() throws Exception {
        StudyGardenMainActivity hub = Robolectric.buildActivity(StudyGardenMainActivity.class).setup().get();
        // The hub's first attached fragment holds the recommended list, and after setup() its view
        // exists.
        Fragment first = hub.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = first.getView().findViewById(R.id.recyclerView);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        assertEquals(2, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        View garden = row(list, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount());
        // The name's left edge lies at or right of the avatar's right edge, so the two sit side by
        // side on one row.
        assertTrue(bounds(garden.findViewById(R.id.tv_garden_name)).left >= bounds(garden.findViewById(R.id.civ_head_photo)).right); // one line
        assertTrue(BackendServer.requests().stream().anyMatch(r -> "group_list".equals(r.action)
                && "10001".equals(r.field("member_id"))));
    }

    @Test
    public void teacherOfAGardenWithoutCoursesIsOfferedToAddOne() throws Exception {
        // The non-greedy .*? stops at the first "],\"exercises_list\"", so
        // "lecture_list":[{…}],"exercises_list" becomes "lecture_list":[],"exercises_list" and the
        // other lists stay as served.
        BackendServer.change("appShuohua/learning_center/home_index",
                body -> body.replaceFirst("\"lecture_list\":\\[.*?\\],\"exercises_list\"", "\"lecture_list\":[],\"exercises_list\""));
        StudyGardenDetailActivity detail = Robolectric.buildActivity(StudyGardenDetailActivity.class,
                new Intent().putExtra("t_id", "g1")).setup().get();
        RecyclerView courses = detail.findViewById(R.id.course_recyclerView);
        // The wait needs both the recorded home_index request and the empty view, since the empty
        // view alone could appear before the answer.
        await(() -> BackendServer.requests().stream().anyMatch(r -> "home_index".equals(r.action))
                && ((BaseQuickAdapter<?, ?>) courses.getAdapter()).getEmptyViewCount() == 1);
        assertEquals(0, ((BaseQuickAdapter<?, ?>) courses.getAdapter()).getData().size());
        // With no data and no header, position 0 is the empty view, and it holds the add button.
        TextView add = row(courses, 0).findViewById(R.id.tv_add);
        assertEquals("添加课程", add.getText().toString());
        assertEquals(View.VISIBLE, add.getVisibility());
    }
}
