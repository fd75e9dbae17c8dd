/*
 * Tests the recording comparison screen. The first test fills both slots through
 * ContrastFollowReadChooseActivity, passing each chooser's result intent back through
 * receiveResult. It checks a refused pick and then the submitted pair. The other tests open past
 * comparison 61 and use BackendServer.change to rewrite the get_comparison_details answer. These
 * cover a missing second recording, a zero or absent score, and a failed second page of ratings
 * that must be asked for again.
 */
package com.garrorex.haoshengshuohua.ui.activity.improvement;

import static com.garrorex.haoshengshuohua.testing.Ui.await;
import static com.garrorex.haoshengshuohua.testing.Ui.bounds;
import static com.garrorex.haoshengshuohua.testing.Ui.last;
import static com.garrorex.haoshengshuohua.testing.Ui.shownRows;
import static com.garrorex.haoshengshuohua.testing.Ui.row;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.javaBean.OnlinesSoundDataBean;
import com.garrorex.stubserver.BackendServer;
import com.lzy.okgo.OkGo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Pick two of my works at least ten days apart and submit the pair; a past comparison shows its recordings, score and teachers' ratings. */
@RunWith(RobolectricTestRunner.class)
public class CompareRecordingsTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        // Clearing the request log here means the request checks in each test start from an empty
        // log.
        BackendServer.clearRequests();
        PreferenceManager.getInstance().setUserId("10001");
    }

    /** Opens the chooser the slot started, ticks row {@code position} and returns the chooser. */
    private static Activity choose(Intent chooserIntent, int position) throws Exception {
        Activity chooser = Robolectric.buildActivity(ContrastFollowReadChooseActivity.class, chooserIntent).setup().get();
        final RecyclerView rv = chooser.findViewById(R.id.recyclerView);
        // The chooser's two served works must be present before row position is touched. The
        // bounds check asserts that the play button starts at or right of the select mark's right
        // edge.
        await(() -> rv.getAdapter() != null && ((BaseQuickAdapter) rv.getAdapter()).getData().size() == 2);
        assertTrue(shownRows(rv) >= 2);
        assertTrue(bounds(row(rv, position).findViewById(R.id.iv_play)).left >= bounds(row(rv, position).findViewById(R.id.iv_select)).right); // one line
        row(rv, position).findViewById(R.id.iv_select).performClick();
        // Idling lets the tick be handled before the caller reads a toast or presses sure.
        ShadowLooper.idleMainLooper();
        return chooser;
    }

    @Test
    public void twoWorksTenDaysApartAreSubmitted() throws Exception {
        ContrastCheckActivity contrast = Robolectric.buildActivity(ContrastCheckActivity.class).setup().get();
        contrast.findViewById(R.id.tv_add1).performClick();
        ShadowLooper.idleMainLooper();
        Intent pick1 = shadowOf(contrast).getNextStartedActivity();
        Activity chooser1 = choose(pick1, 0);
        chooser1.findViewById(R.id.tv_sure).performClick();
        ShadowLooper.idleMainLooper();
        // The picked work comes back as the parcelable under data, and 9101 is the id of row 0.
        OnlinesSoundDataBean first = shadowOf(chooser1).getResultIntent().getParcelableExtra("data");
        assertEquals("9101", first.getId());
        // receiveResult hands the chooser's result to the comparison page as the answer to pick1,
        // the intent that page started.
        shadowOf(contrast).receiveResult(pick1, Activity.RESULT_OK, shadowOf(chooser1).getResultIntent());

        contrast.findViewById(R.id.tv_add2).performClick();
        ShadowLooper.idleMainLooper();
        Intent pick2 = shadowOf(contrast).getNextStartedActivity();
        // the same work is less than ten days from the one already picked: refused
        choose(pick2, 0);
        assertEquals("请选择相差10天的两个作品！", ShadowToast.getTextOfLatestToast());
        // Row 1 (id 9102 per the submit check) is picked in a newly built chooser and accepted.
        Activity chooser2 = choose(pick2, 1);
        chooser2.findViewById(R.id.tv_sure).performClick();
        ShadowLooper.idleMainLooper();
        shadowOf(contrast).receiveResult(pick2, Activity.RESULT_OK, shadowOf(chooser2).getResultIntent());

        contrast.findViewById(R.id.v_submit).performClick();
        // Waiting on the action alone first means the field check below runs once, after the
        // request exists.
        await(() -> BackendServer.requests().stream().anyMatch(r -> "submit_sound_comparison".equals(r.action)));
        assertTrue(BackendServer.requests().stream().anyMatch(r -> "submit_sound_comparison".equals(r.action)
                && "9101".equals(r.fields.get("id_1")) && "9102".equals(r.fields.get("id_2"))
                && "10001".equals(r.fields.get("member_id"))));
    }

    /**
     * Path of the details answer that the later tests rewrite. BackendServer.change takes this
     * path with a function that maps the served body to the body sent back.
     */
    private static final String DETAILS = "newshuohua/sound_comparison/get_comparison_details";

    /** Opens the past comparison 61, as its row in the list of past comparisons does. */
    private static ContrastCheckActivity openComparison() {
        // The first test builds the page with no extras; here id 61 is passed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContrastCheckActivity.class).putExtra("id", "61");
        return Robolectric.buildActivity(ContrastCheckActivity.class, intent).setup().get();
    }

    @Test
    public void comparisonWithOneRecordingShowsIt() throws Exception {
        // the answer holds the first recording only
        BackendServer.change(DETAILS, body -> body.replaceFirst(",\\{\"id\":\"9102\"[^}]*\\}", ""));
        // The regex removes a comma and the first object that starts with id 9102, up to that
        // object's first closing brace. This removal only holds if that object holds no nested
        // object.
        ContrastCheckActivity check = openComparison();
        final TextView score = check.findViewById(R.id.tv_star_score);
        // The score text is the score with one decimal plus 分, here 3.5. It is awaited because it
        // changes after setup.
        await(() -> "3.5分".equals(score.getText().toString()));
        assertEquals("静夜思 跟读", ((TextView) check.findViewById(R.id.tv_name1)).getText().toString());
    }

    @Test
    public void comparisonWithNoScoreShowsNoStars() throws Exception {
        // In each pass, "star_nums":3.5 with its comma is replaced by 0 or deleted. Both forms
        // must show 0.0分 and five unfilled stars.
        for (final String star : new String[]{"\"star_nums\":0,", ""}) { // a score of 0, then none at all
            // The lambda captures star from this pass, and each pass opens a new page, so every
            // request gets that pass's body.
            BackendServer.change(DETAILS, body -> body.replace("\"star_nums\":3.5,", star));
            ContrastCheckActivity check = openComparison();
            final TextView score = check.findViewById(R.id.tv_star_score);
            await(() -> "0.0分".equals(score.getText().toString()));
            RecyclerView stars = check.findViewById(R.id.rv_ratingBar);
            // Five zeros mean five stars with none filled.
            assertEquals(Arrays.asList(0, 0, 0, 0, 0), ((BaseQuickAdapter) stars.getAdapter()).getData());
        }
    }

    @Test
    public void moreRatingsAfterAFailedPageAskForThatPageAgain() throws Exception {
        // page 1 holds five ratings; the first answer for page 2 is no JSON, the next its two ratings
        final String rating = "{\"in_time\":\"1765400000\",\"star_num1\":\"5\",\"uname\":\"张老师\"},";
        // A one-element array lets the lambda count the answers that are not page 1, since locals
        // captured by a lambda must be effectively final.
        final int[] page2Answers = {0};
        BackendServer.change(DETAILS, body -> {
            // page_num of the latest recorded details request tells page 1 apart from the later
            // pages.
            if ("1".equals(last("get_comparison_details").field("page_num"))) {
                // Three copies of rating go ahead of the served ratings, so page 1 holds five, as
                // awaited below, and a later page holds two, which brings the total to 7.
                return body.replace("\"star_list\":[", "\"star_list\":[" + rating + rating + rating);
            }
            // Only the first answer for a later page is the HTML error. Every answer after it
            // passes the body unchanged.
            return page2Answers[0]++ == 0 ? "<html>502 Bad Gateway</html>" : body;
        });
        ContrastCheckActivity check = openComparison();
        final RecyclerView ratings = check.findViewById(R.id.recyclerView);
        await(() -> ratings.getAdapter() != null && ((BaseQuickAdapter) ratings.getAdapter()).getData().size() == 5);
        check.findViewById(R.id.tv_more).performClick();
        ShadowLooper.idleMainLooper();
        // Waiting until the error was served and OkGo has no running call means the failed request
        // is fully handled before the second tap.
        await(() -> page2Answers[0] == 1 && OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();
        check.findViewById(R.id.tv_more).performClick();
        await(() -> ((BaseQuickAdapter) ratings.getAdapter()).getData().size() == 7);
        // page_num 2 on the latest request shows that the retry asked for the same page instead of
        // moving on to 3.
        assertEquals("2", last("get_comparison_details").field("page_num"));
    }
}
