/*
 * Robolectric tests of a lesson's homework review screens against a stub backend, with user 10001
 * stored before any screen is built. The first test walks from the works list to a homework
 * detail, then from the list's pay icon to the comment service and to payment by Alipay. It
 * expects a cancel toast, the signing request sent, and the payment screen still open. The other
 * two tests rewrite stub answers: one adds two voice comments to a homework, the other pads my
 * works into a full first page so that a second page is fetched. worksList and shownWorks find the
 * list in whichever fragment holds it and give null or 0 until then.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson.info2;

import static com.garrorex.haoshengshuohua.testing.Ui.await;
import static com.garrorex.haoshengshuohua.testing.Ui.bounds;
import static com.garrorex.haoshengshuohua.testing.Ui.clickItem;
import static com.garrorex.haoshengshuohua.testing.Ui.last;
import static com.garrorex.haoshengshuohua.testing.Ui.row;
import static com.garrorex.haoshengshuohua.testing.Ui.shownRows;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.StudyGardenCommentServiceActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.homework.HomeworkDetialNewActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.pay.StudyGardenCommentPayActivity;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A lesson's homework review list shows and opens a homework; buying the garden's comment service by Alipay stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class GetHomeworkReviewedTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        // Called before every test, so the stub answers the requests the screens send in setup().
        BackendServer.ensureStarted();
        PreferenceManager.getInstance().setUserId("10001");
    }

    /**
     * Returns the first fragment list that has that id and an adapter, or null while none does.
     */
    private static RecyclerView worksList(GradenWorkCommentListActivity list) {
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null) {
                RecyclerView rv = f.getView().findViewById(R.id.fragment_repeat_after_main_recyclerView);
                // The list view can exist before its adapter is set; such a list is skipped so
                // that callers keep waiting.
                if (rv != null && rv.getAdapter() != null) return rv;
            }
        }
        return null;
    }

    /**
     * Counts adapter data, not laid-out rows, and reports 0 while no list is found.
     */
    private static int shownWorks(GradenWorkCommentListActivity list) {
        RecyclerView rv = worksList(list);
        return rv == null ? 0 : ((BaseQuickAdapter) rv.getAdapter()).getData().size();
    }

    @Test
    public void reviewListShowsAndCommentServiceStaysUnpaid() throws Exception {
        // The tid 20002 given here must reappear in the Alipay signing request.
        Intent intent = new Intent().putExtra("id", "801").putExtra("tid", "20002").putExtra("is_teacher", 0);
        GradenWorkCommentListActivity list = Robolectric.buildActivity(GradenWorkCommentListActivity.class, intent).setup().get();
        final View pay = list.findViewById(R.id.img_pay);
        // Waits until both the pay icon is shown and works are loaded.
        await(() -> pay.getVisibility() == View.VISIBLE && shownWorks(list) > 0);
        assertEquals(2, shownWorks(list));
        View first = row(worksList(list), 0);
        // If the nickname's left edge is at or past the avatar's right edge, the two sit side by
        // side rather than stacked.
        assertTrue(bounds(first.findViewById(R.id.tv_nickname)).left >= bounds(first.findViewById(R.id.civ_head)).right); // one line
        assertEquals(View.VISIBLE, pay.getVisibility());

        clickItem(worksList(list), 0);
        Intent work = shadowOf(list).getNextStartedActivity();
        assertEquals(HomeworkDetialNewActivity.class.getName(), work.getComponent().getClassName());
        HomeworkDetialNewActivity detail = Robolectric.buildActivity(HomeworkDetialNewActivity.class, work).setup().get();
        final TextView title = detail.findViewById(R.id.tv_title);
        // The title is set from the loaded homework, so this waits for that answer.
        await(() -> "小明的作业".equals(title.getText().toString()));
        assertEquals("小明的作业", title.getText().toString());
        // the homework page (requirement, text, pictures, comments) scrolls inside its scroller
        assertTrue(shownRows((ViewGroup) ((ViewGroup) detail.findViewById(R.id.nestedScrollView)).getChildAt(0)) > 3);
        ViewGroup replyWay = (ViewGroup) detail.findViewById(R.id.iv_qh).getParent();
        assertEquals(2, shownRows(replyWay)); // 切换 over the reply-way picture

        // The pay icon on the works list leads to the comment service screen.
        pay.performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(StudyGardenCommentServiceActivity.class.getName(), next.getComponent().getClassName());
        StudyGardenCommentServiceActivity service = Robolectric.buildActivity(StudyGardenCommentServiceActivity.class, next).setup().get();
        final TextView buy = service.findViewById(R.id.btn_action);
        // The button label is filled in after loading, so this waits for its prefix before
        // checking the exact price.
        await(() -> buy.getText().toString().startsWith("我要购买"));
        assertEquals("我要购买(30元)", buy.getText().toString());

        service.findViewById(R.id.btn_action).performClick();
        ShadowLooper.idleMainLooper();
        Intent order = shadowOf(service).getNextStartedActivity();
        assertEquals(StudyGardenCommentPayActivity.class.getName(), order.getComponent().getClassName());
        StudyGardenCommentPayActivity payment = Robolectric.buildActivity(StudyGardenCommentPayActivity.class, order).setup().get();
        payment.findViewById(R.id.ll_ali_pay).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(payment.findViewById(R.id.iv_ali_choice).isShown()); // the chosen way is ticked in its row
        // Paying with the Alipay row chosen.
        payment.findViewById(R.id.tv_pay).performClick();
        ShadowLooper.idleMainLooper();
        // The payment ends in the cancel toast, yet the signing request with payAction and tid
        // must still have been sent.
        await(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertTrue(BackendServer.requests().stream().anyMatch(r -> r.path.endsWith("alipay/signatures_url.php")
                && "classroom_comment_pay".equals(r.field("payAction")) && "20002".equals(r.field("tid"))));
        // A cancelled payment leaves the payment screen open.
        assertFalse(payment.isFinishing());
    }

    @Test
    public void aSecondVoiceCommentPlaysWhileTheFirstIsPlaying() throws Exception {
        // Each replaceFirst fills the first still-empty audio_url, so the first two empty URLs get
        // different files; replace changes every object ending in type 1 to type 2.
        BackendServer.change("appShuohua/learning_classroom/task_details_copy", json -> json
                .replaceFirst("\"audio_url\":\"\"", "\"audio_url\":\"http://media.example/r61.mp3\"")
                .replaceFirst("\"audio_url\":\"\"", "\"audio_url\":\"http://media.example/r62.mp3\"")
                .replace("\"type\":1}", "\"type\":2}"));
        Intent work = new Intent().putExtra("homework_id", "801");
        HomeworkDetialNewActivity detail = Robolectric.buildActivity(HomeworkDetialNewActivity.class, work).setup().get();
        final RecyclerView comments = detail.findViewById(R.id.recyclerView_comment);
        // Waits until both rewritten comments are loaded.
        await(() -> ((BaseQuickAdapter<?, ?>) comments.getAdapter()).getData().size() == 2);
        row(comments, 0).findViewById(R.id.ll_item1).performClick();
        row(comments, 1).findViewById(R.id.ll_item1).performClick();
        // After the second comment is tapped, its speaker animation runs.
        assertTrue(((AnimationDrawable) row(comments, 1).findViewById(R.id.iv_laba1).getBackground()).isRunning());
        // The first comment's animation has stopped, so only one voice comment plays at a time.
        assertFalse(((AnimationDrawable) row(comments, 0).findViewById(R.id.iv_laba1).getBackground()).isRunning());
    }

    @Test
    public void myWorksGoOnToTheirSecondPage() throws Exception {
        // my works come under dataInfo alone: page 1 is a full page of 10, page 2 the two served works
        BackendServer.change("appShuohua/learning_classroom/my_task", body -> {
            // Removing dataList leaves dataInfo as the only source of works.
            JSONObject answer = JSON.parseObject(body);
            answer.remove("dataList");
            // Page 1 is padded to ten; any later page is sent with the two served works.
            if ("1".equals(last("my_task").field("page_num"))) {
                JSONArray works = answer.getJSONArray("dataInfo");
                JSONArray page = new JSONArray();
                for (int i = 0; i < 10; i++) {
                    // i % 2 alternates the first two served works, so the stub must serve at least
                    // two; each copy is re-parsed so that its id change stays its own.
                    JSONObject work = JSON.parseObject(works.getJSONObject(i % 2).toJSONString());
                    // Ids run from 1001 to 1010.
                    work.put("id", String.valueOf(1001 + i));
                    page.add(work);
                }
                answer.put("dataInfo", page);
            }
            return answer.toJSONString();
        });
        Intent intent = new Intent().putExtra("id", "801").putExtra("tid", "20002").putExtra("is_teacher", 0);
        GradenWorkCommentListActivity list = Robolectric.buildActivity(GradenWorkCommentListActivity.class, intent).setup().get();
        // Waits for the full first page of ten.
        await(() -> shownWorks(list) == 10);
        row(worksList(list), 9); // the list's end comes into view and asks for the next page
        // 10 plus the 2 from page 2 makes 12.
        await(() -> shownWorks(list) == 12);
        // The second load asked for page 2, not for page 1 again.
        assertEquals("2", last("my_task").field("page_num"));
    }
}
