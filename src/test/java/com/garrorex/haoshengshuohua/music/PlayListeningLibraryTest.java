/*
 * Drives the listening library in Robolectric against BackendServer. The first test walks the
 * category list to a track list: a VIP row opens a dialog and queues nothing, and a free row
 * queues one track in the process-wide MusicAudioPlayer and opens MusicPlayingActivity. The second
 * test checks that a banner link opens the web screen only on a tap. The third counts play reports
 * across a pause, a reopened player and a skip. Answers arrive off the main thread, so each step
 * polls with await. Each screen is built by the test from the intent the previous screen started.
 */
package com.garrorex.haoshengshuohua.music;

import static com.garrorex.haoshengshuohua.testing.Ui.clickItem;
import static com.garrorex.haoshengshuohua.testing.Ui.row;
import static com.garrorex.haoshengshuohua.testing.Ui.shownRows;

import static com.garrorex.haoshengshuohua.testing.Ui.await;
import static com.garrorex.haoshengshuohua.testing.Ui.bounds;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.music.service.MusicAudioPlayer;
import com.garrorex.haoshengshuohua.music.service.PlayService;
import com.garrorex.haoshengshuohua.ui.activity.web.X5WebViewActivity;
import com.garrorex.stubserver.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The listening library lists the served categories and tracks and plays a free one; a VIP track is refused. */
@RunWith(RobolectricTestRunner.class)
public class PlayListeningLibraryTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        PreferenceManager.getInstance().setUserId("10001");
        ShadowEnvironment.addExternalDir("sdcard");
    }

    /** The player is one per process: the next test starts with an empty queue. */
    @After
    public void emptyQueue() {
        while (!MusicAudioPlayer.get().getMusicList().isEmpty()) {
            MusicAudioPlayer.get().delete(0);
        }
    }

    /**
     * BaseQuickAdapter puts its header rows ahead of the data rows, so a data index is shifted by
     * the header count; with the one banner header, data row 1 is adapter position 2.
     */
    private static void tapRow(RecyclerView list, int index) {
        clickItem(list, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount() + index);
    }

    /**
     * Counts data items only, leaving out headers, and answers 0 until the screen sets an adapter,
     * so await can poll before the list is wired.
     */
    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    @Test
    public void listsCategoriesAndPlaysAFreeTrack() throws Exception {
        // Creates PlayService in this test's application before any screen is built.
        Robolectric.setupService(PlayService.class);
        MusicListenEveryday home = Robolectric.buildActivity(MusicListenEveryday.class).setup().get();
        // Runs the main-thread work that the activity's setup posted.
        ShadowLooper.idleMainLooper();
        final RecyclerView categories = home.findViewById(R.id.recyclerView);
        await(() -> rows(categories) >= 2);
        // rows only counts adapter data; shownRows checks that the rows are also laid out on a
        // 480x800 screen.
        assertTrue(shownRows(categories) >= 2);
        tapRow(categories, 0);
        // Robolectric records the started intent without launching it, so the next screen is built
        // from this intent and keeps its extras.
        Intent toList = shadowOf(home).getNextStartedActivity();
        assertEquals(MusicSortListActivity.class.getName(), toList.getComponent().getClassName());

        MusicSortListActivity sort = Robolectric.buildActivity(MusicSortListActivity.class, toList).setup().get();
        ShadowLooper.idleMainLooper();
        final RecyclerView tracks = sort.findViewById(R.id.recyclerView);
        await(() -> rows(tracks) >= 2);
        assertTrue(shownRows(tracks) >= 2);
        // Uses the layout shownRows just made: the download icon's left edge lies right of the
        // name's.
        assertTrue(bounds(tracks.getChildAt(0).findViewById(R.id.iv_download)).left > bounds(tracks.getChildAt(0).findViewById(R.id.tv_name)).left); // one line
        // The tapped first category made the track list ask BackendServer for the works of
        // category "51".
        assertTrue(BackendServer.requests().stream().anyMatch(r -> "get_list_works_copy".equals(r.action) && "51".equals(r.field("category_id"))));

        // Data row 1 is a VIP track: the tap shows a dialog instead of queueing the track, so the
        // queue is still empty after the dismiss.
        tapRow(tracks, 1);
        Dialog vip = ShadowDialog.getLatestDialog();
        assertTrue("a VIP track asks to open VIP", vip != null && vip.isShowing());
        vip.dismiss();
        assertTrue(MusicAudioPlayer.get().getMusicList().isEmpty());

        // The free track starts the player screen and becomes the queue's only entry. Playback
        // begins asynchronously, so isPlaying is awaited rather than asserted at once.
        tapRow(tracks, 0);
        Intent toPlayer = shadowOf(sort).getNextStartedActivity();
        assertEquals(MusicPlayingActivity.class.getName(), toPlayer.getComponent().getClassName());
        assertNotNull(MusicAudioPlayer.get().getPlayMusic());
        assertEquals("摇篮曲", MusicAudioPlayer.get().getPlayMusic().getTitle());
        assertEquals(1, MusicAudioPlayer.get().getMusicList().size());
        await(() -> MusicAudioPlayer.get().isPlaying());
        assertTrue("the chosen track plays", MusicAudioPlayer.get().isPlaying());
    }

    @Test
    public void bannerLinkOpensOnlyOnTap() throws Exception {
        // Rewrites the served get_yeyao answer so that its empty url becomes a link, giving the
        // banner a target for this test only; FreshAppState clears such changes before the next
        // test.
        BackendServer.change("appShuohua/group/get_yeyao", body -> body.replace("\"url\":\"\"", "\"url\":\"http://app.example/listen.html\""));
        Robolectric.setupService(PlayService.class);
        MusicListenEveryday home = Robolectric.buildActivity(MusicListenEveryday.class).setup().get();
        RecyclerView categories = home.findViewById(R.id.recyclerView);
        // Adapter position 0 is the list's header, where the banner sits.
        final View banner = row(categories, 0).findViewById(R.id.iv_banner); // in the list's header
        // Ends the wait once the banner is bound, or earlier if a screen has already started, so
        // an unprompted open fails the next assert instead of timing out.
        await(() -> banner.hasOnClickListeners() || shadowOf(home).peekNextStartedActivity() != null);
        assertNull("no page opens before a tap", shadowOf(home).getNextStartedActivity());

        banner.performClick();
        Intent toWeb = shadowOf(home).getNextStartedActivity();
        assertEquals(X5WebViewActivity.class.getName(), toWeb.getComponent().getClassName());
    }

    @Test
    public void playerCountsEachPlayOnce() throws Exception {
        Robolectric.setupService(PlayService.class);
        MusicListenEveryday home = Robolectric.buildActivity(MusicListenEveryday.class).setup().get();
        final RecyclerView categories = home.findViewById(R.id.recyclerView);
        await(() -> rows(categories) >= 2);
        tapRow(categories, 0);
        MusicSortListActivity sort = Robolectric.buildActivity(MusicSortListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        final RecyclerView tracks = sort.findViewById(R.id.recyclerView);
        await(() -> rows(tracks) >= 2);
        // BackendServer keeps every request, so the test compares counts against this baseline
        // rather than against zero.
        final long before = playCounts();
        tapRow(tracks, 0);
        Intent toPlayer = shadowOf(sort).getNextStartedActivity();

        ActivityController<MusicPlayingActivity> first = Robolectric.buildActivity(MusicPlayingActivity.class, toPlayer).setup();
        first.get().findViewById(R.id.playing_play).performClick(); // pause: the short track stops repeating
        // At least one report must arrive, then settle lets any late reports land before the count
        // is fixed.
        await(() -> playCounts() > before);
        settle();
        final long counted = playCounts();
        // Takes the first player through its whole lifecycle, then builds a second one from the
        // same intent; the count must not change.
        first.pause().stop().destroy();
        MusicPlayingActivity again = Robolectric.buildActivity(MusicPlayingActivity.class, toPlayer).setup().get();
        settle();
        assertEquals("reopening the player is no new play", counted, playCounts());

        again.findViewById(R.id.playing_next).performClick(); // the queue's one track plays again
        await(() -> playCounts() > counted);
        assertTrue(playCounts() > counted);
    }

    /**
     * Gives about 500 ms (25 rounds of 20 ms) for background answers to post and run. It is used
     * where nothing more should happen, so there is no condition to await.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /**
     * Counts every increase_play_number request BackendServer has recorded so far.
     */
    private static long playCounts() {
        return BackendServer.requests().stream().filter(r -> "increase_play_number".equals(r.action)).count();
    }
}
