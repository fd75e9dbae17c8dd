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

/** J15: grading categories, a category's items, and an item's list that stays behind the VIP bar for a non-VIP. */
@RunWith(RobolectricTestRunner.class)
public class PractiseGradedExamsTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        PreferenceManager.getInstance().setUserId("10001");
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
        assertEquals(0, detail.getIntExtra("type", -1));

        RepeatAfterCategoryDetailActivity category = Robolectric.buildActivity(RepeatAfterCategoryDetailActivity.class, detail).setup().get();
        final RecyclerView works = category.findViewById(R.id.recyclerView);
        await(() -> works.getAdapter() != null && ((BaseQuickAdapter) works.getAdapter()).getData().size() == 2);
        // is_vip 0 from the server: the join-VIP bar shows
        assertEquals(View.VISIBLE, category.findViewById(R.id.bottom_layout).getVisibility());
    }
}
