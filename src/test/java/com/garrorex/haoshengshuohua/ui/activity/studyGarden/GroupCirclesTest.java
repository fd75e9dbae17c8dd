/*
 * Runs the study-garden circle, comment and dynamics screens under Robolectric against the local
 * BackendServer, with user id 10001 stored before each test. Each test builds an activity from
 * intent extras and waits until its RecyclerView adapter holds the server's items. It then taps
 * views and checks both the rows on screen and the requests the server recorded, through sent and
 * last. The circle test follows HomeworkCircleActivity's sign-in and knowledge buttons through to
 * a started DynamicListActivity. The praise tests rebind rows with notifyDataSetChanged to show
 * that praise state is kept in the row data, not only in the views.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden;

import static com.garrorex.haoshengshuohua.testing.Ui.await;
import static com.garrorex.haoshengshuohua.testing.Ui.clickItem;
import static com.garrorex.haoshengshuohua.testing.Ui.last;
import static com.garrorex.haoshengshuohua.testing.Ui.row;
import static com.garrorex.haoshengshuohua.testing.Ui.shownRows;
import static com.garrorex.haoshengshuohua.testing.Ui.sent;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The group circle lists its dynamics from the stand-in; a member's sign-in reaches it; knowledge opens the dynamics list. */
@RunWith(RobolectricTestRunner.class)
public class GroupCirclesTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        // The server must be running before any activity is built, because setup() already makes
        // the screen's first request.
        BackendServer.ensureStarted();
        PreferenceManager.getInstance().setUserId("10001");
    }

    @Test
    public void circleListsDynamicsAndMemberSignsIn() throws Exception {
        Intent intent = new Intent().putExtra("groupId", "g1");
        HomeworkCircleActivity circle = Robolectric.buildActivity(HomeworkCircleActivity.class, intent).setup().get();
        RecyclerView list = circle.findViewById(R.id.recyclerView);
        // The adapter can still be null while the first answer is pending, so the wait checks for
        // null before it counts items.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        // getData() counts only the data items, while getItemCount() above can also include header
        // rows.
        assertEquals(2, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        assertTrue(shownRows(list) >= 1);
        // Positions in the RecyclerView include the headers, so offsetting by
        // getHeaderLayoutCount() gives the first data row.
        View first = row(list, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount());
        // Equal top edges mean the avatar and the play button are laid out on the same line.
        assertEquals(first.findViewById(R.id.civ_head_photo).getTop(), first.findViewById(R.id.iv_play).getTop()); // picture and player in one line
        assertTrue(sent("homework_circle", "tid", "g1"));

        circle.findViewById(R.id.tv_sign).performClick();
        // Runs the work the click posted to the main looper, so the sign-in request is issued
        // before the wait starts.
        ShadowLooper.idleMainLooper();
        await(() -> sent("sign_in", "member_id", "10001"));
        assertTrue(sent("sign_in", "tid", "g1"));

        circle.findViewById(R.id.tv_knowledge).performClick();
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity hands back each started intent once, in start order; the loop
        // drops earlier starts until it reaches DynamicListActivity.
        Intent next = shadowOf(circle).getNextStartedActivity();
        while (next != null && !DynamicListActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(circle).getNextStartedActivity();
        }
        // The knowledge button opens the dynamics list with type "0", and the dynamics tests below
        // use that same extra.
        assertEquals("0", next.getStringExtra("type"));
    }

    @Test
    public void aCommentAfterAReplyIsNoLongerAReply() throws Exception {
        Intent intent = new Intent().putExtra("id", "h1");
        CommentNewsInfoActivity info = Robolectric.buildActivity(CommentNewsInfoActivity.class, intent).setup().get();
        RecyclerView comments = info.findViewById(R.id.recyclerView);
        await(() -> comments.getAdapter().getItemCount() >= 2);
        // Tapping comment row 0 makes that comment the reply target for the next send.
        clickItem(comments, 0);
        EditText text = info.findViewById(R.id.et_comment);
        text.setText("同意");
        info.findViewById(R.id.tv_enter).performClick();
        // The wait also requires the box to be cleared, so the second send cannot start before the
        // first send has completed.
        await(() -> sent("get_homework_comment", "content", "同意") && text.getText().length() == 0);
        // "2" is the at_id of the tapped comment as the server serves it, so the first send goes
        // out as a reply.
        assertEquals("2", last("get_homework_comment").field("at_id"));

        text.setText("读得很有感情");
        info.findViewById(R.id.tv_enter).performClick();
        await(() -> sent("get_homework_comment", "content", "读得很有感情"));
        // An empty at_id shows that the reply target was reset after one send, with no new tap in
        // between.
        assertEquals("", last("get_homework_comment").field("at_id"));
    }

    @Test
    public void praisedDynamicStaysPraisedWhenTheRowIsBoundAgain() throws Exception {
        Intent intent = new Intent().putExtra("tid", "g1").putExtra("type", "0");
        DynamicListActivity page = Robolectric.buildActivity(DynamicListActivity.class, intent).setup().get();
        final RecyclerView list = page.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() >= 2);
        // first is the position of the first data row, right after any headers.
        final int first = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount();
        row(list, first).findViewById(R.id.tv_thumb).performClick();
        // The label changes to the praised form with count 2 once the praise request has been
        // answered.
        await(() -> "已赞 2".contentEquals(((TextView) row(list, first).findViewById(R.id.tv_thumb)).getText()));
        assertTrue(sent("get_dynamic_praise", "id", "d1"));
        // the row is bound again, as after scrolling it off the screen and back
        list.getAdapter().notifyDataSetChanged();
        // row() looks the view up again after the rebind, so the label can only survive if the
        // bind reads the praise from the item data.
        assertEquals("已赞 2", ((TextView) row(list, first).findViewById(R.id.tv_thumb)).getText().toString());
    }

    @Test
    public void praisedCommentOnADynamicStaysPraisedWhenTheRowIsBoundAgain() throws Exception {
        Intent intent = new Intent().putExtra("tid", "g1").putExtra("type", "0");
        DynamicListActivity page = Robolectric.buildActivity(DynamicListActivity.class, intent).setup().get();
        final RecyclerView dynamics = page.findViewById(R.id.recyclerView);
        await(() -> dynamics.getAdapter() != null && ((BaseQuickAdapter<?, ?>) dynamics.getAdapter()).getData().size() >= 2);
        clickItem(dynamics, ((BaseQuickAdapter<?, ?>) dynamics.getAdapter()).getHeaderLayoutCount());
        DynamicInfoActivity info = Robolectric.buildActivity(DynamicInfoActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        final RecyclerView comments = info.findViewById(R.id.recyclerView);
        // The detail screen serves exactly two comments for this dynamic.
        await(() -> ((BaseQuickAdapter<?, ?>) comments.getAdapter()).getData().size() == 2);
        row(comments, 0).findViewById(R.id.ll_praise).performClick();
        await(() -> "2".contentEquals(((TextView) row(comments, 0).findViewById(R.id.tv_praise_num)).getText()));
        // The praise request names the comment by its id, c1, not by its position in the list.
        assertTrue(sent("give_dcomments_praise", "id", "c1"));
        // the row is bound again, as after scrolling it off the screen and back
        comments.getAdapter().notifyDataSetChanged();
        View comment = row(comments, 0);
        // getCreatedFromResId shows that the rebound row takes its icon from paint_works_comment1,
        // the praised image.
        assertEquals(R.mipmap.paint_works_comment1, shadowOf(((ImageView) comment.findViewById(R.id.iv_praise)).getDrawable()).getCreatedFromResId());
        // performClick returns false only when no OnClickListener is set, so the rebound praised
        // row has no tap handler at all.
        assertFalse(comment.findViewById(R.id.ll_praise).performClick()); // a tap praises it no second time
    }
}
