/*
 * Walks from the heart-talk topic list into one topic's detail. The list loads two topics, and the
 * first row's record button starts the detail with that topic's x_id. The detail then loads its
 * replies and requests get_info for the same id. Each step builds the next activity from the
 * intent the previous one started.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The heart-talk topics come from the stand-in; a topic opens with its voice replies. */
@RunWith(RobolectricTestRunner.class)
public class HeartToHeartChatTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        // BackendServer must be up before any activity below loads its topics.
        BackendServer.ensureStarted();
        // User 10001 is set before any activity reads it.
        PreferenceManager.getInstance().setUserId("10001");
    }

    @Test
    public void topicsListAndTopicOpensWithReplies() throws Exception {
        YuLiaoXinActivity topics = Robolectric.buildActivity(YuLiaoXinActivity.class).setup().get();
        final RecyclerView list = topics.findViewById(R.id.recyclerView);
        // The topic list fills asynchronously; exactly two topics are expected.
        await(() -> list.getAdapter().getItemCount() == 2);
        // picture with its play icon, title and stars, then 录音: one line
        View topic = row(list, 0);
        // bounds compares screen positions: the record button's top lies above the picture's
        // bottom, so both sit on the same line.
        assertTrue(((ImageView) topic.findViewById(R.id.iv_paly)).getDrawable() != null
                && bounds(topic.findViewById(R.id.tv_record)).top < bounds(topic.findViewById(R.id.iv_img)).bottom);
        row(list, 0).findViewById(R.id.tv_record).performClick();
        Intent next = shadowOf(topics).getNextStartedActivity();
        assertEquals(YuLiaoXinDetailActivity.class.getName(), next.getComponent().getClassName());
        // x_id 31 is the first topic's id, and the detail's get_info request must carry it.
        assertEquals("31", next.getStringExtra("x_id"));

        YuLiaoXinDetailActivity detail = Robolectric.buildActivity(YuLiaoXinDetailActivity.class, next).setup().get();
        final RecyclerView replies = detail.findViewById(R.id.recyclerView);
        // At least two replies must load before the detail is checked.
        await(() -> replies.getAdapter().getItemCount() >= 2);
        assertEquals("返回", ((TextView) ((ViewGroup) detail.findViewById(R.id.iv_back).getParent()).getChildAt(1)).getText().toString());
        assertTrue(BackendServer.requests().stream().anyMatch(r -> "get_info".equals(r.action) && "31".equals(r.field("x_id"))));
    }
}
