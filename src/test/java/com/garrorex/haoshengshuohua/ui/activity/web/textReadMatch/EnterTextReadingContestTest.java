/*
 * Exercises the text-reading contest screens under Robolectric against the stub backend, as user
 * 10001. The first test opens the ranking at position 0 and checks the works-list request and the
 * layout of the rows. It opens the top work, likes it through the pop-up prompt and checks where
 * the praise request went and what it carried. It then opens the contest text list, checks its
 * first page and layout, and clicks the second text, which must start the recorder from whatever
 * activity is on top. The second test starts playback in the ranking header and checks that a
 * pause and resume put the header back to its idle play state.
 */
package com.garrorex.haoshengshuohua.ui.activity.web.textReadMatch;

import static com.garrorex.haoshengshuohua.testing.Ui.await;
import static com.garrorex.haoshengshuohua.testing.Ui.bounds;
import static com.garrorex.haoshengshuohua.testing.Ui.shownRows;
import static com.garrorex.haoshengshuohua.testing.Ui.clickItem;
import static com.garrorex.haoshengshuohua.testing.Ui.row;
import static com.garrorex.haoshengshuohua.testing.Ui.sent;
import static com.garrorex.haoshengshuohua.testing.Ui.last;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.blankj.utilcode.util.ActivityUtils;
import com.garrorex.haoshengshuohua.ui.activity.publicBenefitText.PublicBenefitRecordActivity;


/** The contest ranking lists works; joining lists the contest texts and opens the recorder for one. */
@RunWith(RobolectricTestRunner.class)
public class EnterTextReadingContestTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        PreferenceManager.getInstance().setUserId("10001");
    }

    @Test
    public void rankingThenJoin() throws Exception {
        TextReadMatchRankActivity rank = Robolectric.buildActivity(TextReadMatchRankActivity.class, new Intent().putExtra("position", 0)).setup().get();
        // findViewById may give null until the list has been attached, so its presence is checked
        // before the cast and the item count.
        await(() -> rank.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) rank.findViewById(R.id.recyclerView)).getAdapter().getItemCount() >= 2);
        assertTrue(sent("get_works_list", "member_id", "10001"));
        assertTrue(shownRows(rank.findViewById(R.id.recyclerView)) >= 1);
        View fourth = row(rank.findViewById(R.id.recyclerView), 1); // rank, picture, names, praise and 播放 in one line
        // The play control's top must lie above the avatar's bottom, which puts them on one line.
        // A wrapped row would place the play control wholly below the avatar and fail this check.
        assertTrue(bounds(fourth.findViewById(R.id.ll_play)).top < bounds(fourth.findViewById(R.id.civ_head)).bottom);
        // the first of the ranking: open the work and like it
        row(rank.findViewById(R.id.recyclerView), 0).findViewById(R.id.ll_item1).performClick();
        final CoursewareDetailActivity work = Robolectric.buildActivity(CoursewareDetailActivity.class, shadowOf(rank).getNextStartedActivity()).setup().get();
        // The tap is repeated on every poll until a pop-up exists, so a tap made before the work
        // screen is ready does not fail the test.
        await(() -> {
            work.findViewById(R.id.iv_zan).performClick();
            return shadowOf(work.getApplication()).getLatestPopupWindow() != null;
        });
        // The like button's parent holds the label as its second child.
        assertEquals("点赞", ((TextView) ((ViewGroup) work.findViewById(R.id.iv_zan).getParent()).getChildAt(1)).getText().toString());
        PopupWindow prompt = shadowOf(work.getApplication()).getLatestPopupWindow();
        // Confirming in the prompt is what sends the like request.
        prompt.getContentView().findViewById(R.id.tv_zan).performClick();
        await(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // The prompt must have closed once the like succeeded.
        assertFalse(prompt.isShowing());
        // last gives the latest recorded request with this action. The like must go to the
        // courseware endpoint for work 501, the first of the ranking, with the member id set in
        // setUp.
        BackendServer.Request like = last("give_praise");
        assertTrue(like.path.endsWith("/match_courseware.php"));
        assertEquals("501", like.field("id"));
        assertEquals("10001", like.field("member_id"));

        // Built with no extras; the list of texts does not depend on the ranking screen.
        CoursewareListsActivity join = Robolectric.buildActivity(CoursewareListsActivity.class).setup().get();
        final RecyclerView texts = join.findViewById(R.id.recyclerView);
        // The test waits for three texts so the layout and click checks below have rows to use.
        await(() -> texts.getAdapter().getItemCount() >= 3);
        assertTrue(sent("courseware_list", "page_num", "1"));
        assertTrue(shownRows(texts) >= 3);
        // The title's top lies above the image's bottom, so the title sits beside the image and
        // not under it.
        assertTrue(bounds(row(texts, 0).findViewById(R.id.tv_title)).top < bounds(row(texts, 0).findViewById(R.id.iv_image)).bottom);
        clickItem(texts, 1);
        // the recorder is started from the top activity (PublicBenefitRecordActivity.newInstance)
        Intent next = shadowOf(ActivityUtils.getTopActivity()).getNextStartedActivity();
        assertEquals(PublicBenefitRecordActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void leavingTheRankingResetsThePlayingTopWork() throws Exception {
        // The controller is kept so that the lifecycle can be driven after setup.
        ActivityController<TextReadMatchRankActivity> controller = Robolectric.buildActivity(TextReadMatchRankActivity.class, new Intent().putExtra("position", 0)).setup();
        TextReadMatchRankActivity rank = controller.get();
        await(() -> rank.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) rank.findViewById(R.id.recyclerView)).getAdapter().getItemCount() >= 2);
        View header = row(rank.findViewById(R.id.recyclerView), 0);
        // Row 0 is the header holding the top works, and tapping its play control shows the
        // playing animation.
        header.findViewById(R.id.ll_play1).performClick();
        assertEquals(View.VISIBLE, header.findViewById(R.id.ll_playing_anim1).getVisibility());
        // the user leaves the ranking (playback stops) and comes back
        controller.pause().resume();
        assertEquals(View.GONE, header.findViewById(R.id.ll_playing_anim1).getVisibility());
        assertEquals(View.VISIBLE, header.findViewById(R.id.ll_play1).getVisibility());
    }
}
