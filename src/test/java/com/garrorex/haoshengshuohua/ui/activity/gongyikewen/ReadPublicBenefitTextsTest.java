package com.garrorex.haoshengshuohua.ui.activity.gongyikewen;

import static com.garrorex.haoshengshuohua.testing.Ui.await;
import static com.garrorex.haoshengshuohua.testing.Ui.clickItem;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J54: the text-reading home lists the texts of a tab; a text opens its detail with recording and ranking. */
@RunWith(RobolectricTestRunner.class)
public class ReadPublicBenefitTextsTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        PreferenceManager.getInstance().setUserId("10001");
    }

    private static boolean sent(String action, String field, String value) {
        return BackendServer.requests().stream().anyMatch(r -> java.util.Objects.equals(action, r.action) && value.equals(r.field(field)));
    }

    @Test
    public void textsOpenDetailWithRanking() throws Exception {
        GykwNewActivity home = Robolectric.buildActivity(GykwNewActivity.class).setup().get();
        await(() -> home.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) home.findViewById(R.id.recyclerView)).getAdapter().getItemCount() >= 2);
        assertTrue(sent("category_index", "category", "1"));
        clickItem((RecyclerView) home.findViewById(R.id.recyclerView), 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(TextBookDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("201", next.getStringExtra("id"));
    }
}
