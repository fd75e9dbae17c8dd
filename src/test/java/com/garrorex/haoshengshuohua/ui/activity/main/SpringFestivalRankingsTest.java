/*
 * Follows the spring-festival feature from the home banner. The festival page lists texts, and
 * opening the first one starts the reading screen and sets NEW_YEAR. The rank button opens the
 * ranking list, and the top work's detail sends a like. A second test stretches the ranking answer
 * to 23 works, plays the fourth, then scrolls far down and checks that the recycled row no longer
 * shows the playing state.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import static com.garrorex.haoshengshuohua.testing.Ui.await;
import static com.garrorex.haoshengshuohua.testing.Ui.shownRows;
import static com.garrorex.haoshengshuohua.testing.Ui.clickItem;
import static com.garrorex.haoshengshuohua.testing.Ui.mainScreen;
import static com.garrorex.haoshengshuohua.testing.Ui.tapHomeBanner;
import static com.garrorex.haoshengshuohua.testing.Ui.row;
import static com.garrorex.haoshengshuohua.testing.Ui.last;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.ui.adapter.SpringFestivalRankAdapter;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.MsfbActivity;


/** The home tab's festival banner opens the spring-festival page; it lists festival texts (reading one enters the contest) and opens the rankings. */
@RunWith(RobolectricTestRunner.class)
public class SpringFestivalRankingsTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        PreferenceManager.getInstance().setUserId("10001");
    }

    @Test
    public void festivalTextsAndRankings() throws Exception {
        // mainScreen and tapHomeBanner return the intent that the banner starts.
        Intent open = tapHomeBanner(mainScreen());
        assertEquals(SpringFestivalActivitiy.class.getName(), open.getComponent().getClassName());
        SpringFestivalActivitiy page = Robolectric.buildActivity(SpringFestivalActivitiy.class, open).setup().get();
        final RecyclerView texts = page.findViewById(R.id.recyclerView);
        await(() -> texts.getAdapter().getItemCount() >= 2);
        assertTrue(shownRows(texts) >= 2);
        clickItem(texts, 0);
        Intent read = shadowOf(page).getNextStartedActivity();
        assertEquals(MsfbActivity.class.getName(), read.getComponent().getClassName());
        // Opening a festival text is expected to leave the static NEW_YEAR at "1".
        assertEquals("1", PreferenceManager.NEW_YEAR);

        page.findViewById(R.id.tv_rank).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(SpringFestivalListActivity.class.getName(), next.getComponent().getClassName());
        SpringFestivalListActivity list = Robolectric.buildActivity(SpringFestivalListActivity.class, next).setup().get();
        // The recycler is checked for null before its adapter is read.
        await(() -> list.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount() >= 2);
        assertTrue(BackendServer.requests().stream().anyMatch(r -> "winning_list".equals(r.action)));
        assertTrue(shownRows(list.findViewById(R.id.recyclerView)) >= 1);
        assertEquals("返回", ((TextView) ((ViewGroup) list.findViewById(R.id.iv_back).getParent()).getChildAt(1)).getText().toString());

        // the first of the ranking: open the work and like it
        row(list.findViewById(R.id.recyclerView), 0).findViewById(R.id.ll_item1).performClick();
        final SpringFestivalDetailActivity work = Robolectric.buildActivity(SpringFestivalDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // Each poll clicks the like button again; the loop ends once the newest popup holds
        // tv_zan.
        await(() -> {
            work.findViewById(R.id.iv_zan).performClick();
            // the home tab's own pop-up came first: wait for the like prompt
            return shadowOf(work.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_zan) != null;
        });
        PopupWindow prompt = shadowOf(work.getApplication()).getLatestPopupWindow();
        prompt.getContentView().findViewById(R.id.tv_zan).performClick();
        await(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // The prompt must close once the like succeeds.
        assertFalse(prompt.isShowing());
        BackendServer.Request like = last("give_praise");
        // The like goes to new_year.php with work id 501 and member_id 10001.
        assertTrue(like.path.endsWith("/new_year.php"));
        assertEquals("501", like.field("id"));
        assertEquals("10001", like.field("member_id"));
    }

    @Test
    public void aRankingRowThatScrollsAwayFromThePlayingWorkShowsPlay() throws Exception {
        // the ranking lists twenty works below the podium
        BackendServer.change("appShuohua/new_year/winning_list", body -> {
            // Copies of info[3] are appended until info holds 23 works. If the served list holds
            // 4, i runs from 4 to 22, giving ids 604 to 622 and rankings 5 to 23.
            JSONObject answer = JSON.parseObject(body);
            JSONArray works = answer.getJSONArray("info");
            for (int i = works.size(); i < 23; i++) {
                // Serializing and parsing again gives an independent copy, so setting id and
                // ranking_top leaves entry 3 unchanged.
                JSONObject work = JSON.parseObject(works.getJSONObject(3).toJSONString());
                work.put("id", String.valueOf(600 + i));
                work.put("ranking_top", i + 1);
                works.add(work);
            }
            return answer.toJSONString();
        });
        SpringFestivalListActivity rankings = Robolectric.buildActivity(SpringFestivalListActivity.class).setup().get();
        final RecyclerView list = rankings.findViewById(R.id.recyclerView);
        // At least 21 adapter items must load before the list is laid out.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 21);
        final SpringFestivalRankAdapter adapter = (SpringFestivalRankAdapter) list.getAdapter();
        // The manual 480x600 layout gives the recycler a height, so only some rows are attached
        // and scrolling reuses their views.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 600);
        // Adapter position 1 holds the fourth work.
        View fourth = list.findViewHolderForAdapterPosition(1).itemView; // the fourth work, under the podium
        fourth.findViewById(R.id.ll_play).performClick();
        // mPlayer is read straight from the adapter; wait until it is playing.
        await(() -> adapter.mPlayer != null && adapter.mPlayer.isPlaying());
        final View stop = fourth.findViewById(R.id.ll_playing_anim);
        assertEquals(View.VISIBLE, stop.getVisibility());
        // the user scrolls on while it plays: the fourth work's row view now shows a work further down
        list.scrollBy(0, 2000);
        // The same stop view now belongs to a holder for a later position, which shows the row
        // view was reused.
        assertTrue(list.findContainingViewHolder(stop).getAdapterPosition() > 1);
        // The reused row must hide the playing animation and show play, because it now shows a
        // work that is not playing.
        assertEquals(View.GONE, stop.getVisibility());
        assertEquals(View.VISIBLE, fourth.findViewById(R.id.ll_play).getVisibility());
    }
}
