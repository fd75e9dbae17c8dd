/*
 * Robolectric tests of a course album and a course's detail screen for user 10001 with VIP off,
 * against a stub backend. The first test opens the album with id 21 and clicks the first course,
 * counting past any header rows. On the detail screen, after the course answer, the apply button
 * shows, the enter button is hidden, and the member and comment lists are laid out; apply then
 * starts the VIP offer. The second test renames the album answer's title list and checks that the
 * courses and the header text still load.
 */
package com.garrorex.haoshengshuohua.ui.activity.videoCourse;

import static com.garrorex.haoshengshuohua.testing.Ui.await;
import static com.garrorex.haoshengshuohua.testing.Ui.clickItem;
import static com.garrorex.haoshengshuohua.testing.Ui.shownRows;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.ui.activity.videoCourse.mingrenshouke.kecheng.KeChengDetailActivity;
import com.garrorex.haoshengshuohua.ui.activity.vip.VipIntroduceNewActivity;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Open a course album, open a course; without VIP or permission it can only be applied for (VIP offer). */
@RunWith(RobolectricTestRunner.class)
public class JoinTrainingCampsTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        PreferenceManager.getInstance().setUserId("10001");
        // VIP is off, so the course detail offers only applying.
        PreferenceManager.getInstance().setIsVip(0);
    }

    @Test
    public void courseStaysBehindVip() throws Exception {
        // The id 21 given here must reach the stub as category_id in the training_voice_list
        // request.
        Intent intent = new Intent().putExtra("id", "21").putExtra("type", 1).putExtra("pay_tag", 1);
        CourseSpecialActivity album = Robolectric.buildActivity(CourseSpecialActivity.class, intent).setup().get();
        final RecyclerView list = album.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter() != null && ((BaseQuickAdapter) list.getAdapter()).getData().size() >= 2);
        assertTrue(BackendServer.requests().stream().anyMatch(r -> "training_voice_list".equals(r.action)
                && "21".equals(r.field("category_id")) && "10001".equals(r.field("user_id"))));

        // Adapter positions count the header rows first, so the first course sits at the header
        // count; with one header it is position 1.
        int first = ((BaseQuickAdapter) list.getAdapter()).getHeaderLayoutCount();
        clickItem(list, first);
        Intent next = shadowOf(album).getNextStartedActivity();
        assertEquals(KeChengDetailActivity.class.getName(), next.getComponent().getClassName());

        KeChengDetailActivity detail = Robolectric.buildActivity(KeChengDetailActivity.class, next).setup().get();
        final View apply = detail.findViewById(R.id.btn_apply);
        // the layout shows both buttons until the course's answer is handled; the member list comes with that answer
        final RecyclerView members = detail.findViewById(R.id.recyclerView);
        // Waits for the course_detail_copy request for course 301, a set member adapter and a
        // shown apply button, all three together.
        await(() -> BackendServer.requests().stream().anyMatch(r -> "course_detail_copy".equals(r.action) && "301".equals(r.field("id")))
                && members.getAdapter() != null && apply.isShown());
        // Once the answer is handled, the enter button is hidden for this user.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_into).getVisibility());
        assertEquals("立即报名", ((TextView) ((ViewGroup) apply.getParent()).getChildAt(1)).getText().toString()); // the word over its picture
        // members and comments scroll with the page and show on a 480x800 screen
        final RecyclerView comments = detail.findViewById(R.id.recyclerView_lmsg);
        // Waits for at least two comments to be loaded.
        await(() -> comments.getAdapter() != null && ((BaseQuickAdapter) comments.getAdapter()).getData().size() >= 2);
        // At least two member rows and one comment row must be laid out on screen.
        assertTrue(shownRows(detail.findViewById(R.id.recyclerView)) >= 2);
        assertTrue(shownRows(comments) >= 1);
        apply.performClick();
        ShadowLooper.idleMainLooper();
        // Applying without VIP starts the VIP offer.
        assertEquals(VipIntroduceNewActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void albumWithoutTitleListStillShowsItsCourses() throws Exception {
        // The escaped bracket matches a literal "[", and only the first "title" array key is
        // renamed, so the album answer has no title list.
        BackendServer.change("appShuohua/kaiyan_training/training_voice_list", body -> body.replaceFirst("\"title\": \\[", "\"no_title\": ["));
        Intent intent = new Intent().putExtra("id", "21").putExtra("type", 1).putExtra("pay_tag", 1);
        CourseSpecialActivity album = Robolectric.buildActivity(CourseSpecialActivity.class, intent).setup().get();
        final RecyclerView list = album.findViewById(R.id.recyclerView);
        // Courses still load without the title list.
        await(() -> list.getAdapter() != null && ((BaseQuickAdapter) list.getAdapter()).getData().size() >= 2);
        // The header still shows the album's name.
        assertEquals("朗诵技巧专题", ((TextView) album.findViewById(R.id.tv_head)).getText().toString());
    }
}
