/*
 * Walks the art-exam course flow under Robolectric against the stub backend, as user 10001 with
 * the VIP flag at 0. The first test opens the list for category 11 and clicks the first data row
 * after any header. It builds the lesson screen from the intent that click started and waits for
 * the detail request for lesson 301 and for the buy row to show. It checks the lesson and comment
 * lists, then sends the buy-only button to the VIP offer and the list screen's own buy row to the
 * material-pack purchase with order type 3. The second test rewrites two stub replies so the first
 * lesson is an audio lesson with an empty duration, and checks that its screen still fills in.
 */
package com.garrorex.haoshengshuohua.ui.activity.videoCourse.mingrenshouke.kecheng;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.ui.activity.videoCourse.mingrenshouke.PurchaseAntenatalDatalActivity;
import com.garrorex.haoshengshuohua.ui.activity.vip.VipIntroduceNewActivity;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Browse the art-exam course list, open a lesson (unbought: buy row shown), go to the material pack purchase. */
@RunWith(RobolectricTestRunner.class)
public class StudyArtExamCoursesTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        PreferenceManager.getInstance().setUserId("10001");
        // Non-VIP, so the lesson stays unbought: its buy row shows and the buy-only button leads
        // to the VIP offer rather than the lesson.
        PreferenceManager.getInstance().setIsVip(0);
    }

    @Test
    public void unboughtLessonOffersPurchase() throws Exception {
        Intent intent = new Intent().putExtra("id", "11").putExtra("type", 1).putExtra("pay_tag", 1).putExtra("festival", 1);
        ArtExamListActivity courses = Robolectric.buildActivity(ArtExamListActivity.class, intent).setup().get();
        final RecyclerView list = courses.findViewById(R.id.recyclerView);
        await(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() >= 2);
        // The id extra reaches the list request as its category_id field.
        assertTrue(BackendServer.requests().stream().anyMatch(r -> "art_exam_list".equals(r.action) && "11".equals(r.field("category_id"))));

        // Adapter positions count header views first, so the first data row sits at
        // getHeaderLayoutCount(): with one header it is position 1, and with none it is 0.
        clickItem(list, ((BaseQuickAdapter) list.getAdapter()).getHeaderLayoutCount());
        Intent next = shadowOf(courses).getNextStartedActivity();
        assertEquals(ArtExamActivity.class.getName(), next.getComponent().getClassName());

        ArtExamActivity lesson = Robolectric.buildActivity(ArtExamActivity.class, next).setup().get();
        final View buy = lesson.findViewById(R.id.layout_buy);
        // Both parts are polled together. The detail request must name lesson 301, the first
        // lesson in the stub list, and the buy row must have turned visible.
        await(() -> BackendServer.requests().stream().anyMatch(r -> "art_exam_detail".equals(r.action) && "301".equals(r.field("id")))
                && buy.getVisibility() == View.VISIBLE);
        final RecyclerView comments = lesson.findViewById(R.id.recyclerView_lmsg);
        // The comment list's adapter can still be null right after setup, so it is checked before
        // the cast.
        await(() -> comments.getAdapter() != null && ((BaseQuickAdapter) comments.getAdapter()).getData().size() >= 2);
        assertTrue(shownRows(lesson.findViewById(R.id.recyclerView)) >= 2);
        assertTrue(shownRows(comments) >= 1);
        ViewGroup invite = (ViewGroup) lesson.findViewById(R.id.invite).getParent();
        assertEquals(2, shownRows(invite)); // 邀请 over its picture
        lesson.findViewById(R.id.btn_buy_only).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(VipIntroduceNewActivity.class.getName(), shadowOf(lesson).getNextStartedActivity().getComponent().getClassName());

        // The list activity is still alive after the lesson was built from its intent, so its own
        // buy row can be clicked afterwards. getIntExtra falls back to 0 when the extra is
        // missing, so reading 3 proves that order_type was set.
        courses.findViewById(R.id.layout_buy).performClick();
        ShadowLooper.idleMainLooper();
        Intent pack = shadowOf(courses).getNextStartedActivity();
        assertEquals(PurchaseAntenatalDatalActivity.class.getName(), pack.getComponent().getClassName());
        assertEquals(3, pack.getIntExtra("order_type", 0));
    }

    @Test
    public void audioLessonWithoutDurationStillOpens() throws Exception {
        // change rewrites the stub's reply for that path before it is served. replaceFirst touches
        // only the first match, and the optional space means both "file_type": 2 and "file_type":2
        // become "file_type": 1, which turns the first lesson into an audio lesson.
        BackendServer.change("appShuohua/kaiyan_training/art_exam_list", body -> body.replaceFirst("\"file_type\": ?2", "\"file_type\": 1"));
        // The first "sound_duration": "120" becomes an empty string, the missing duration named in
        // the test.
        BackendServer.change("appShuohua/kaiyan_training/art_exam_detail", body -> body.replaceFirst("\"sound_duration\": ?\"120\"", "\"sound_duration\": \"\""));
        // Same list as the first test but without the festival extra.
        Intent intent = new Intent().putExtra("id", "11").putExtra("type", 1).putExtra("pay_tag", 1);
        ArtExamListActivity courses = Robolectric.buildActivity(ArtExamListActivity.class, intent).setup().get();
        final RecyclerView list = courses.findViewById(R.id.recyclerView);
        await(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() >= 2);
        clickItem(list, ((BaseQuickAdapter) list.getAdapter()).getHeaderLayoutCount());

        ArtExamActivity lesson = Robolectric.buildActivity(ArtExamActivity.class, shadowOf(courses).getNextStartedActivity()).setup().get();
        final View buy = lesson.findViewById(R.id.layout_buy);
        // Only the buy row is polled. By the time it shows, the audio row must already be visible,
        // so an empty duration must not stop the screen from filling in.
        await(() -> buy.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, lesson.findViewById(R.id.layout_audio).getVisibility());
    }
}
