/*
 * Drives the order page under Robolectric against the BackendServer. It waits for the chosen-works
 * list to fill and checks each tile's caption. It then follows two paths out of the page: the
 * male-voice tile leads through the category detail screen to a read screen, and the release
 * button leads to the order list. Each step waits for the screen before it to load before
 * clicking.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import static com.garrorex.haoshengshuohua.testing.Ui.await;
import static com.garrorex.haoshengshuohua.testing.Ui.clickItem;
import static com.garrorex.haoshengshuohua.testing.Ui.row;
import static com.garrorex.haoshengshuohua.testing.Ui.shownRows;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.categoryDetail.RepeatAfterCategoryDetailActivity;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.jiedanRelease.JieDanReleaseActivity;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.read.JieDanReadInfoActivity;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The order page lists the chosen (中单) works, its tiles open the orders of a voice type, and it opens the open orders. */
@RunWith(RobolectricTestRunner.class)
public class TakeVoiceWorkOrdersTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        // Runs before any activity is built, because the lists and texts awaited below are filled
        // from its answers.
        BackendServer.ensureStarted();
        PreferenceManager.getInstance().setUserId("10001");
    }

    @Test
    public void chosenWorksAndOpenOrders() throws Exception {
        JiedanActivity jiedan = Robolectric.buildActivity(JiedanActivity.class).setup().get();
        final RecyclerView chosen = jiedan.findViewById(R.id.recyclerView_zhongdian);
        // The list fills after setup() returns, so the adapter can still be null or empty here.
        // The wait ends only when it holds exactly two items.
        await(() -> chosen.getAdapter() != null && ((BaseQuickAdapter) chosen.getAdapter()).getData().size() == 2);

        final View maleVoice = jiedan.findViewById(R.id.iv_jiedan_nan);
        // The tile's listener is attached after setup returns, so the click below must wait for
        // it.
        await(maleVoice::hasOnClickListeners);
        // The tile ids and the words are parallel arrays of seven entries: index i pairs a tile
        // with the caption expected over it.
        int[] tiles = {R.id.iv_jiedan_zhumian, R.id.iv_jiedan_nan, R.id.iv_jiedan_nv, R.id.iv_jiedan_banner, R.id.iv_jiedan_ziyou, R.id.iv_jiedan_scan, R.id.repeat_btn_share};
        String[] words = {"助眠", "男声", "女声", "接单须知", "中单作品", "名师指导", "查看我的作品"};
        for (int i = 0; i < tiles.length; i++) {
            // Each id names a tile's picture. Its parent holds the picture as child 0 and the
            // caption as child 1.
            ViewGroup tile = (ViewGroup) jiedan.findViewById(tiles[i]).getParent();
            assertEquals(2, shownRows(tile)); // the picture with its word over it
            assertEquals(words[i], ((TextView) tile.getChildAt(1)).getText().toString());
        }
        maleVoice.performClick();
        // getNextStartedActivity removes the recorded intent, so the later call on the same page
        // sees only the release screen's start.
        Intent voice = shadowOf(jiedan).getNextStartedActivity();
        assertEquals("177", voice.getStringExtra("id"));
        // The captured intent is handed to the new activity so that it reads the same id extra.
        RepeatAfterCategoryDetailActivity male = Robolectric.buildActivity(RepeatAfterCategoryDetailActivity.class, voice).setup().get();
        final RecyclerView scripts = male.findViewById(R.id.recyclerView);
        await(() -> ((BaseQuickAdapter) scripts.getAdapter()).getData().size() == 2);
        clickItem(scripts, 1); // position 0 is the category header
        Intent read = shadowOf(male).getNextStartedActivity();
        assertEquals(JieDanReadInfoActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("5101", read.getStringExtra("idString"));

        jiedan.findViewById(R.id.iv_jiedan_release).performClick();
        // Runs the work posted by the click, so the start is recorded before it is read.
        ShadowLooper.idleMainLooper();
        Intent orders = shadowOf(jiedan).getNextStartedActivity();
        assertEquals(JieDanReleaseActivity.class.getName(), orders.getComponent().getClassName());
        JieDanReleaseActivity release = Robolectric.buildActivity(JieDanReleaseActivity.class, orders).setup().get();
        final RecyclerView list = release.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter() != null && ((BaseQuickAdapter) list.getAdapter()).getData().size() == 2);
        // The first order row's title comes from the order list answer.
        assertEquals("1.品牌广告配音", ((TextView) row(list, 0).findViewById(R.id.adapter_ta_title)).getText().toString());
    }
}
