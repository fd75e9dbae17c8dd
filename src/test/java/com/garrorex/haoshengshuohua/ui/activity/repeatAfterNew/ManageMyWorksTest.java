/*
 * Covers two works screens. The first test opens FollowReadsActivity from the main screen's share
 * button. It reads the published tab's private mAdapter by reflection, since the shown list wraps
 * it, checks the end-of-list footer and a row's layout, then deletes the first work through its
 * menu and confirm dialog. The second test stores two local takes through MusicDao, switches to
 * the local tab and checks play after pause by reading the adapter's private mPlayer. Either
 * reflection lookup throws NoSuchFieldException if its field is renamed.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew;

import static com.garrorex.haoshengshuohua.testing.Ui.await;
import static com.garrorex.haoshengshuohua.testing.Ui.bounds;
import static com.garrorex.haoshengshuohua.testing.Ui.row;
import static com.garrorex.haoshengshuohua.testing.Ui.shownRows;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.database.MusicDao;
import com.garrorex.haoshengshuohua.database.dbbean.ChildMusic;
import com.garrorex.haoshengshuohua.javaBean.OnlinesSoundDataBean;
import com.garrorex.haoshengshuohua.player.PlayerUtil;
import com.garrorex.haoshengshuohua.ui.fragment.user.myvoice.FollowReadingsLocalFragment;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** My follow-read works list from the server, next to the local recordings tab; one is deleted by its menu. */
@RunWith(RobolectricTestRunner.class)
public class ManageMyWorksTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        BackendServer.clearRequests();
        PreferenceManager.getInstance().setUserId("10001");
    }

    @Test
    public void followReadWorksAndLocalTab() throws Exception {
        // the follow-read page's "my works" button
        RepeatAfterMainActivity main = Robolectric.buildActivity(RepeatAfterMainActivity.class,
                new Intent().putExtra("id", "158")).setup().get();
        final ViewPager tabs = main.findViewById(R.id.viewPager);
        await(() -> tabs.getAdapter() != null);
        RepeatAfterMainFragment first = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RepeatAfterMainFragment && first == null) first = (RepeatAfterMainFragment) f;
        }
        // getParent() returns a ViewParent, so it is cast to ViewGroup to count the shown
        // children.
        assertEquals(2, shownRows((ViewGroup) first.getView().findViewById(R.id.repeat_btn_share).getParent())); // 分享作品 over its picture
        first.getView().findViewById(R.id.repeat_btn_share).performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FollowReadsActivity.class.getName(), intent.getComponent().getClassName());
        FollowReadsActivity works = Robolectric.buildActivity(FollowReadsActivity.class, intent).setup().get();
        ViewPager pager = works.findViewById(R.id.viewPager);
        // Two pages: published works and local recordings.
        assertEquals(2, pager.getAdapter().getCount());
        SoundWorksFragment published = null;
        for (Fragment f : works.getSupportFragmentManager().getFragments()) {
            // No first-match guard here: the last SoundWorksFragment found is kept, and with none,
            // published stays null.
            if (f instanceof SoundWorksFragment) published = (SoundWorksFragment) f;
        }
        // the list is a SwipeMenuRecyclerView, which wraps the fragment's adapter: read the fragment's own
        final Field rows = SoundWorksFragment.class.getDeclaredField("mAdapter");
        // setAccessible lets get() read the field even when it is private.
        rows.setAccessible(true);
        // published is reassigned in the loop, so it is not effectively final; the lambdas below
        // need this final copy.
        final SoundWorksFragment shown = published;
        await(() -> rows.get(shown) != null && ((BaseQuickAdapter) rows.get(shown)).getData().size() == 2);
        assertEquals(2, ((BaseQuickAdapter) rows.get(shown)).getData().size());
        // show_type 1 and user 10001 are the fields the published list's request must carry.
        assertTrue(BackendServer.requests().stream().anyMatch(r -> "get_member_sound_works_copy".equals(r.action)
                && "1".equals(r.fields.get("show_type")) && "10001".equals(r.fields.get("user_id"))));

        // the end of the list: its load-more row says there is no more; then delete the first work by its menu
        RecyclerView list = published.getView().findViewById(R.id.recyclerView);
        row(list, 2);
        ShadowLooper.idleMainLooper();
        // Rows 0 and 1 are the two works, so row 2 is the load-more footer.
        assertEquals("没有更多数据", ((TextView) row(list, 2)).getText().toString());
        // The menu icon's left edge must lie past the name's right edge.
        assertTrue(bounds(row(list, 0).findViewById(R.id.iv_more)).left > bounds(row(list, 0).findViewById(R.id.tv_name)).right); // one line
        row(list, 0).findViewById(R.id.iv_more).performClick();
        ShadowLooper.idleMainLooper();
        ArrayList<View> delete = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the word, ignoring case; the
        // click then goes to the matched view's parent.
        row(list, 0).findViewsWithText(delete, "删除", View.FIND_VIEWS_WITH_TEXT);
        ((View) delete.get(0).getParent()).performClick();
        // Runs the menu click; then the positive button of the latest dialog confirms the delete.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The data goes from 2 items to 1 once the delete has been applied.
        await(() -> ((BaseQuickAdapter) rows.get(shown)).getData().size() == 1);
        // The delete request must name work 9101 and user 10001.
        assertTrue(BackendServer.requests().stream().anyMatch(r -> "member_sound_del".equals(r.action)
                && "9101".equals(r.field("id")) && "10001".equals(r.field("user_id"))));
        assertEquals("春晓 跟读", ((OnlinesSoundDataBean) ((BaseQuickAdapter) rows.get(shown)).getData().get(0)).getSound_title());
        // The works counter follows the list: 2 minus the deleted one gives 1.
        assertEquals("1", ((TextView) published.getView().findViewById(R.id.tv_work_num)).getText().toString());
    }

    @Test
    public void pausedLocalRecordingPlaysAgainAfterAnother() throws Exception {
        // two local takes of one subject: rows 1 and 2 under its header
        String[] urls = {"http://media.example/s411.mp3", "http://media.example/s411_1.mp3"};
        // Same user and subject with different urls, so both takes fall under one subject header.
        for (String url : urls) {
            ChildMusic take = new ChildMusic();
            take.setUser_id("10001");
            take.setSubject_title("咏鹅");
            take.setSound_title("咏鹅 跟读");
            take.setUrl(url);
            MusicDao.createOrUpdate(take);
        }
        FollowReadsActivity works = Robolectric.buildActivity(FollowReadsActivity.class,
                new Intent().putExtra("show_type", 1)).setup().get();
        ((ViewPager) works.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Runs the page switch so the local fragment's view exists before it is searched.
        ShadowLooper.idleMainLooper();
        RecyclerView list = null;
        for (Fragment f : works.getSupportFragmentManager().getFragments()) {
            // With no FollowReadingsLocalFragment, list stays null and the next line throws.
            if (f instanceof FollowReadingsLocalFragment) list = f.getView().findViewById(R.id.recyclerView);
        }
        final Object rows = list.getAdapter();
        // getDeclaredField searches only the adapter's own runtime class, not its superclasses, so
        // mPlayer must be declared there.
        final Field player = rows.getClass().getDeclaredField("mPlayer");
        player.setAccessible(true);

        // play the first, pause it, play the second, then the first again: it plays
        row(list, 1).findViewById(R.id.play).performClick();
        // The field is read afresh in each check, so the player object the adapter holds at that
        // moment is the one tested.
        await(() -> ((PlayerUtil) player.get(rows)).isPlaying());
        // No wait after the pause: the second row's play follows at once.
        row(list, 1).findViewById(R.id.pause).performClick();
        row(list, 2).findViewById(R.id.play).performClick();
        await(() -> ((PlayerUtil) player.get(rows)).isPlaying());
        // Back to the paused first row, the case under test: it must play again.
        row(list, 1).findViewById(R.id.play).performClick();
        await(() -> ((PlayerUtil) player.get(rows)).isPlaying());
        assertTrue(((PlayerUtil) player.get(rows)).isPlaying());
    }
}
