/*
 * Checks that MainActivity's home tab fills its lists from BackendServer's home_page answer and
 * that its entries start the right screens. The first test reaches HomeFragment through
 * MainFragment's child fragments and waits for three adapters to fill. It then compares their
 * counts, banner dots and captions with the served data and clicks two entries. The second removes
 * pop_section from the answer and clicks the shareholder button, showing the data after that
 * section still takes effect.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import static com.garrorex.haoshengshuohua.testing.Ui.await;
import static com.garrorex.haoshengshuohua.testing.Ui.clickItem;
import static com.garrorex.haoshengshuohua.testing.Ui.homeTab;
import static com.garrorex.haoshengshuohua.testing.Ui.mainScreen;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.music.MusicListenEveryday;
import com.garrorex.haoshengshuohua.ui.activity.videoCourse.VideoCourseMainActivity;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The home tab shows what the stand-in serves, and its entries open their screens. */
@RunWith(RobolectricTestRunner.class)
public class BrowseHomeTabTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        PreferenceManager.getInstance().setUserId("10001");
    }

    @Test
    public void homeTabShowsServedContentAndOpensEntries() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = main.findFragment(MainFragment.class).findChildFragment(HomeFragment.class);
        View view = home.getView();
        final RecyclerView teachers = view.findViewById(R.id.teacher_recyclerView);
        final RecyclerView entries = view.findViewById(R.id.recyclierview_shouye);
        final RecyclerView companies = view.findViewById(R.id.recyclerView);
        // All three lists fill from the answer, so the wait covers each of them; asserting sooner
        // could see an empty adapter.
        await(() -> teachers.getAdapter().getItemCount() > 0 && entries.getAdapter().getItemCount() > 0
                && companies.getAdapter().getItemCount() > 0);

        assertEquals(3, teachers.getAdapter().getItemCount());
        assertEquals(6, entries.getAdapter().getItemCount());
        assertEquals(3, companies.getAdapter().getItemCount());
        // The nav grid is not part of the wait; its 8 items are expected once the served lists are
        // filled.
        assertEquals(8, ((RecyclerView) view.findViewById(R.id.recyclerViewNav)).getAdapter().getItemCount());
        // one indicator dot per served banner
        ViewGroup banner = view.findViewById(R.id.banner_normal);
        // Child 1 of the banner view is read as the indicator container, so 4 children mean 4
        // served banners.
        assertEquals(4, ((ViewGroup) banner.getChildAt(1)).getChildCount());
        // the guide and video pictures carry their words
        assertEquals("新手指引", ((TextView) ((ViewGroup) view.findViewById(R.id.iv_step).getParent()).getChildAt(1)).getText().toString());
        assertEquals("播放视频", ((TextView) ((ViewGroup) view.findViewById(R.id.masonry).getParent()).getChildAt(1)).getText().toString());
        // Confirms home_page was requested with member 10001 from setUp.
        assertTrue(BackendServer.requests().stream().anyMatch(r -> "home_page".equals(r.action)
                && "10001".equals(r.field("member_id"))));

        // served entry of type 48 opens the video classroom; grid entry 0 opens the listening library
        clickItem(entries, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoCourseMainActivity.class.getName(), next.getComponent().getClassName());
        // getNextStartedActivity consumes each started Intent, so this call sees only the grid
        // click's start.
        clickItem((RecyclerView) view.findViewById(R.id.recyclerViewNav), 0);
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(MusicListenEveryday.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void homePageWithoutPopupIsReadToTheEnd() throws Exception {
        // this home page brings no pop-up
        BackendServer.change("appShuohua/kaiyan_guide/home_page", body -> body.replaceFirst("\"pop_section\": \\{[^}]*\\},", ""));
        MainActivity main = mainScreen();
        // the shareholder data that follows is read: its entry opens the shareholder centre
        homeTab(main).getView().findViewById(R.id.main_btn_gudong).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(GuDongMainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
