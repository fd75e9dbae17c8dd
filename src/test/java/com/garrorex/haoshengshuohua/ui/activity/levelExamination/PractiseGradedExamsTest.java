/*
 * Covers the grading exam screens with the user set as not VIP. The first test goes from the
 * category list to category 71's item list, then on to RepeatAfterCategoryDetailActivity with type
 * 0, where the join-VIP bar must be visible. The second test serves ten items per answer and makes
 * the second answer an HTML error. It then checks that tapping the footer asks for page 2 again
 * and fills the list.
 */
package com.garrorex.haoshengshuohua.ui.activity.levelExamination;

import static com.garrorex.haoshengshuohua.testing.Ui.await;
import static com.garrorex.haoshengshuohua.testing.Ui.bounds;
import static com.garrorex.haoshengshuohua.testing.Ui.row;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

/** Grading categories, a category's items, and an item's list that stays behind the VIP bar for a non-VIP. */
@RunWith(RobolectricTestRunner.class)
public class PractiseGradedExamsTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        PreferenceManager.getInstance().setUserId("10001");
        // The user is set as not VIP before any activity is built.
        PreferenceManager.getInstance().setIsVip(0);
    }

    @Test
    public void categoriesItemsAndVipBar() throws Exception {
        LevelExamMainActivity main = Robolectric.buildActivity(LevelExamMainActivity.class).setup().get();
        final RecyclerView categories = main.findViewById(R.id.recyclerView);
        await(() -> categories.getAdapter() != null && ((BaseQuickAdapter) categories.getAdapter()).getData().size() == 2);
        row(categories, 0).performClick();
        ShadowLooper.idleMainLooper();
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(LevelExamListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("71", list.getStringExtra("id"));

        LevelExamListActivity items = Robolectric.buildActivity(LevelExamListActivity.class, list).setup().get();
        final RecyclerView rv = items.findViewById(R.id.recyclerView);
        await(() -> rv.getAdapter() != null && ((BaseQuickAdapter) rv.getAdapter()).getData().size() == 2);
        assertTrue(bounds(row(rv, 0).findViewById(R.id.item_repeat_after_title)).left >= bounds(row(rv, 0).findViewById(R.id.item_repeat_after_image)).right); // one line
        row(rv, 0).performClick();
        ShadowLooper.idleMainLooper();
        Intent detail = shadowOf(items).getNextStartedActivity();
        assertEquals(RepeatAfterCategoryDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The default of -1 makes a missing type fail rather than read as 0.
        assertEquals(0, detail.getIntExtra("type", -1));

        RepeatAfterCategoryDetailActivity category = Robolectric.buildActivity(RepeatAfterCategoryDetailActivity.class, detail).setup().get();
        final RecyclerView works = category.findViewById(R.id.recyclerView);
        await(() -> works.getAdapter() != null && ((BaseQuickAdapter) works.getAdapter()).getData().size() == 2);
        // is_vip 0 from the server: the join-VIP bar shows
        assertEquals(View.VISIBLE, category.findViewById(R.id.bottom_layout).getVisibility());
    }

    @Test
    public void failedPageIsAskedForAgain() throws Exception {
        // full pages of ten items; the first answer for the second page comes garbled
        AtomicInteger answers = new AtomicInteger();
        // getAndIncrement returns the count before adding one. So answer 0, page 1, is ten items,
        // answer 1 is the error page, and every later answer is ten items again.
        BackendServer.change("newShuohua/sound_works/grading_list_category",
                body -> answers.getAndIncrement() == 1 ? "<html>502 Bad Gateway</html>" : tenItems(body));
        Intent start = new Intent().putExtra("name", "普通话").putExtra("id", "71");
        LevelExamListActivity items = Robolectric.buildActivity(LevelExamListActivity.class, start).setup().get();
        final RecyclerView rv = items.findViewById(R.id.recyclerView);
        final BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        // Page 1 must be fully in before the log is cleared, so the page_num check below sees only
        // requests made after it.
        await(() -> adapter.getData().size() == 10);
        BackendServer.clearRequests();

        // the list's end asks for the next page; it fails, and the user taps the footer to retry
        await(() -> "加载失败，请点我重试".contentEquals(((TextView) row(rv, 10)).getText()));
        // Position 10 comes right after the ten items, which is the footer row whose text showed
        // the failure.
        row(rv, 10).performClick();
        // At least 20 allows for pages that load after the retried page 2.
        await(() -> adapter.getData().size() >= 20);
        // The first two grading_list_category requests after clearing must both be for page 2: the
        // one that failed and the retry.
        assertEquals("[2, 2]", BackendServer.requests().stream().filter(r -> "grading_list_category".equals(r.action))
                .map(r -> r.field("page_num")).limit(2).collect(Collectors.toList()).toString());
    }

    /** The served list's items repeated to a full page of ten. */
    private static String tenItems(String body) {
        // from is just after the first [ and to is at the last ], so the substring is the array's
        // contents. Five comma-joined copies give ten items when the served list holds two.
        int from = body.indexOf('[') + 1, to = body.lastIndexOf(']');
        return body.substring(0, from) + String.join(",", Collections.nCopies(5, body.substring(from, to))) + body.substring(to);
    }
}
