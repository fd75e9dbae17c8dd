/*
 * Opens the painting work screen with the id 51 and sort 2 extras and checks it against the
 * BackendServer's answers. The first test waits for the vote button and checks the other-works
 * list and its scrolling, then votes. It uses the comment popup, read from the private msgWindow
 * field, to check that an empty comment is refused and a filled one is sent with the work id. The
 * second test praises the first comment, rebinds the list, and checks that the row stays praised
 * and that a second tap does nothing.
 */
package com.garrorex.haoshengshuohua.ui.activity.paintHuman;

import static com.garrorex.haoshengshuohua.testing.Ui.await;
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
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** A painting work shows the served work, its strip and comments; a vote and a comment reach the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PaintWorksSharingTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        PreferenceManager.getInstance().setUserId("10001");
    }

    @Test
    public void workShowsAndVoteAndCommentAreSent() throws Exception {
        // The extras are ints. The works_list request carries the id as the string 51.
        Intent intent = new Intent().putExtra("id", 51).putExtra("sort", 2);
        PaintWorksActivity works = Robolectric.buildActivity(PaintWorksActivity.class, intent).setup().get();
        final TextView vote = works.findViewById(R.id.tv_vote);
        // The vote label appears only once the work has loaded.
        await(() -> "投他一票".contentEquals(vote.getText()));
        assertTrue(sent("works_list", "id", "51"));
        assertEquals(2, ((RecyclerView) works.findViewById(R.id.worksRecyclerView)).getAdapter().getItemCount());
        // the page scrolls: the other works show once scrolled to
        RecyclerView others = works.findViewById(R.id.worksRecyclerView);
        // The count from this first call is not checked; only the count after scrolling is.
        shownRows(others);
        // With immediate set to true, the parents scroll the whole list into view at once rather
        // than animating.
        others.requestRectangleOnScreen(new Rect(0, 0, others.getWidth(), others.getHeight()), true);
        assertTrue(shownRows(others) >= 1);

        vote.performClick();
        ShadowLooper.idleMainLooper();
        // The label changes only after the praise answer, so the wait comes before the request
        // check.
        await(() -> "已投票".contentEquals(vote.getText()));
        assertTrue(sent("works_praise", "member_id", "10001"));

        works.findViewById(R.id.iv_report_comment).performClick();
        ShadowLooper.idleMainLooper();
        // The popup is reachable only through the field. setAccessible lets the test read it
        // regardless of its access.
        Field f = PaintWorksActivity.class.getDeclaredField("msgWindow");
        f.setAccessible(true);
        PopupWindow window = (PopupWindow) f.get(works);
        window.getContentView().findViewById(R.id.btn_send).performClick();
        assertEquals("您还没有填写评论!", ShadowToast.getTextOfLatestToast());
        // The empty comment is refused before any add_works_comment request to a kaiyan_drawing
        // path is made.
        assertFalse(BackendServer.requests().stream().anyMatch(r -> "add_works_comment".equals(r.action) && r.path.contains("kaiyan_drawing")));
        ((EditText) window.getContentView().findViewById(R.id.et_comment)).setText("画得真美");
        window.getContentView().findViewById(R.id.btn_send).performClick();
        // The filled comment is sent with its text and, as checked next, with work id 51.
        await(() -> sent("add_works_comment", "content", "画得真美"));
        assertTrue(sent("add_works_comment", "id", "51"));
    }

    @Test
    public void praisedCommentOnAPaintingStaysPraisedWhenTheRowIsBoundAgain() throws Exception {
        Intent intent = new Intent().putExtra("id", 51).putExtra("sort", 2);
        PaintWorksActivity works = Robolectric.buildActivity(PaintWorksActivity.class, intent).setup().get();
        final RecyclerView comments = works.findViewById(R.id.commentRecyclerView);
        // Waits until both comments from the answer are in the adapter.
        await(() -> comments.getAdapter() != null && ((BaseQuickAdapter<?, ?>) comments.getAdapter()).getData().size() == 2);
        row(comments, 0).findViewById(R.id.ll_praise).performClick();
        // The count is read again from a freshly fetched row, because the praise rebinds the row.
        await(() -> "2".contentEquals(((TextView) row(comments, 0).findViewById(R.id.tv_praise_num)).getText()));
        // The praise request names the comment's id, 71.
        assertTrue(sent("get_comments_praise", "id", "71"));
        // the row is bound again, as after scrolling it off the screen and back
        comments.getAdapter().notifyDataSetChanged();
        View comment = row(comments, 0);
        // A rebound row must still show the praised icon, paint_works_comment1, so the praise
        // state is held with the row data.
        assertEquals(R.mipmap.paint_works_comment1, shadowOf(((ImageView) comment.findViewById(R.id.iv_praise)).getDrawable()).getCreatedFromResId());
        // performClick returns false only when no click listener runs, so a praised row carries no
        // listener.
        assertFalse(comment.findViewById(R.id.ll_praise).performClick()); // a tap praises it no second time
    }
}
