/*
 * Robolectric tests run the study-garden lesson screens against a stub backend and check both the
 * UI and the requests the stub recorded. Each screen is built by the test from the Intent that the
 * previous screen only recorded through its shadow. The first test goes from the garden list to
 * the lesson info and its homework form, then from adding a lesson to previewing and publishing
 * it. The second test rewrites the stub's comment answer by page number, so paging and the teacher
 * mark become visible. The helpers return null until their list is ready, so callers re-query them
 * inside await.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson;

import static com.garrorex.haoshengshuohua.testing.Ui.await;
import static com.garrorex.haoshengshuohua.testing.Ui.clickItem;
import static com.garrorex.haoshengshuohua.testing.Ui.last;
import static com.garrorex.haoshengshuohua.testing.Ui.row;
import static com.garrorex.haoshengshuohua.testing.Ui.shownRows;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.javaBean.HomeworkMemberBean;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.StudyGardenActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.homework.HomeworkWriteNewActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson.info.fragment.StudyGardenLessonZYDPBugFragment;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson.info2.GradenAddLessonNewActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson.info2.GradenCommentActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson.info2.GradenLessonInfoNewActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson.info2.GradenPreviewLessonActivity;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A garden's lesson tab lists its lessons and opens one with its review list; a lesson without a title is refused, one with it is published. */
@RunWith(RobolectricTestRunner.class)
public class PublishGardenLessonsAndDoLessonHomeworkTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        // Runs before every test, so the stub is up before any activity sends its setup requests.
        BackendServer.ensureStarted();
        // Set before any activity is built, because the screens start loading in setup().
        PreferenceManager.getInstance().setUserId("10001");
    }

    /**
     * Walks the activity's fragments to the lesson tab, then that tab's child fragments, and
     * returns the list of the first list page whose view exists.
     */
    private static RecyclerView lessonList(StudyGardenActivity garden) {
        for (Fragment f : garden.getSupportFragmentManager().getFragments()) {
            if (f instanceof GardenLessonFragment) {
                for (Fragment page : f.getChildFragmentManager().getFragments()) {
                    // A child fragment can be attached before its view is created; without the
                    // null check, findViewById would throw.
                    if (page instanceof GardenLessonListFragment && page.getView() != null) {
                        return page.getView().findViewById(R.id.recyclerView);
                    }
                }
            }
        }
        // Null means the tab or its page has no view yet, which is why callers call this again on
        // every await poll instead of keeping the result.
        return null;
    }

    /** The list of the lesson's first review tab, once it holds rows. */
    private static RecyclerView reviewList(GradenLessonInfoNewActivity lesson) {
        for (Fragment f : lesson.getSupportFragmentManager().getFragments()) {
            if (f instanceof StudyGardenLessonZYDPBugFragment && f.getView() != null) {
                RecyclerView rv = f.getView().findViewById(R.id.fragment_repeat_after_main_recyclerView);
                // An empty adapter also yields null, so await(reviewList != null) waits for loaded
                // rows and not only for the view; the cast assumes the list uses a
                // BaseQuickAdapter.
                return ((BaseQuickAdapter) rv.getAdapter()).getData().isEmpty() ? null : rv;
            }
        }
        return null;
    }

    @Test
    public void lessonsListAndAnUntitledLessonIsRefused() throws Exception {
        // The tid 20002 given here is the value the v_list_lecture request must carry below.
        StudyGardenActivity garden = Robolectric.buildActivity(StudyGardenActivity.class,
                new Intent().putExtra("tid", "20002")).setup().get();
        // Each poll re-fetches the list, since it may not exist yet on earlier polls.
        await(() -> lessonList(garden) != null && ((BaseQuickAdapter) lessonList(garden).getAdapter()).getData().size() > 0);
        // The stub serves two lessons; the data count and the laid-out row count must both be 2,
        // so each lesson also gets a visible row.
        assertEquals(2, ((BaseQuickAdapter) lessonList(garden).getAdapter()).getData().size());
        assertEquals(2, shownRows(lessonList(garden)));
        // The share button's parent holds the picture at child 0 and the label at child 1.
        ViewGroup share = (ViewGroup) garden.findViewById(R.id.iv_more).getParent();
        assertEquals(2, shownRows(share)); // the picture with its word over it
        assertEquals("分享", ((TextView) share.getChildAt(1)).getText().toString());
        assertTrue(BackendServer.requests().stream().anyMatch(r -> "v_list_lecture".equals(r.action)
                && "20002".equals(r.field("tid")) && "1".equals(r.field("type"))));

        // Robolectric only records the started Intent, so the test builds the lesson screen from
        // it itself.
        clickItem(lessonList(garden), 0);
        Intent open = shadowOf(garden).getNextStartedActivity();
        assertEquals(GradenLessonInfoNewActivity.class.getName(), open.getComponent().getClassName());
        GradenLessonInfoNewActivity lesson = Robolectric.buildActivity(GradenLessonInfoNewActivity.class, open).setup().get();
        // reviewList returns null while its adapter is empty, so this waits for review data.
        await(() -> reviewList(lesson) != null);
        // The first row's nickname text must equal the first bean's nickname, which shows that row
        // 0 is bound from data item 0.
        HomeworkMemberBean first = (HomeworkMemberBean) ((BaseQuickAdapter) reviewList(lesson).getAdapter()).getData().get(0);
        assertEquals(first.getNickname(), ((TextView) row(reviewList(lesson), 0).findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("分享", ((TextView) ((ViewGroup) lesson.findViewById(R.id.title_right_btn)).getChildAt(1)).getText().toString());
        // a student reaches the homework form from the lesson's write button
        assertTrue(lesson.findViewById(R.id.lesson_btn_xzy).getHeight() > 0);
        lesson.findViewById(R.id.lesson_btn_xzy).performClick();
        // Runs the work that the click posted to the main looper before the started activity is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals(HomeworkWriteNewActivity.class.getName(), shadowOf(lesson).getNextStartedActivity().getComponent().getClassName());

        // The id 20002 must come back as the tid of the add_lecture_copy request checked at the
        // end.
        Intent addIntent = new Intent().putExtra("id", "20002").putExtra("isFirst", false);
        GradenAddLessonNewActivity add = Robolectric.buildActivity(GradenAddLessonNewActivity.class, addIntent).setup().get();
        // Row 0 of the picture grid is the add tile.
        assertEquals("添加", ((TextView) row(add.findViewById(R.id.recycler_pic), 0).findViewById(R.id.tv_add)).getText().toString()); // the add tile says so
        ((EditText) add.findViewById(R.id.ed_jiyu)).setText("每天练十分钟");
        ((EditText) add.findViewById(R.id.ed_content)).setText("慢慢吸气");
        // The theme field is still empty, so the action must show the toast and start nothing.
        add.findViewById(R.id.add_lesson_new_action).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入本课主题文字描述", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(add).getNextStartedActivity());

        ((EditText) add.findViewById(R.id.ed_zhuti)).setText("第三课 停连");
        // The same button is pressed again once the theme is filled in; now the preview screen
        // must start.
        add.findViewById(R.id.add_lesson_new_action).performClick();
        ShadowLooper.idleMainLooper();
        Intent preview = shadowOf(add).getNextStartedActivity();
        assertEquals(GradenPreviewLessonActivity.class.getName(), preview.getComponent().getClassName());

        // The preview is built from the add screen's Intent, so the three typed fields reach the
        // publish request only through it.
        GradenPreviewLessonActivity publish = Robolectric.buildActivity(GradenPreviewLessonActivity.class, preview).setup().get();
        publish.findViewById(R.id.preview_action).performClick();
        // Publishing ends with the preview finishing itself, so the request check waits for that.
        await(publish::isFinishing);
        assertTrue(BackendServer.requests().stream().anyMatch(r -> "add_lecture_copy".equals(r.action)
                && "20002".equals(r.field("tid")) && "第三课 停连".equals(r.field("title"))
                && "每天练十分钟".equals(r.field("teacher_wishes")) && "慢慢吸气".equals(r.field("ext_content"))));
    }

    /**
     * Page 1 holds ten comments and page 2 holds two, so the list must show 12 rows, and only row
     * 10 carries the teacher mark.
     */
    @Test
    public void aTeachersCommentOnTheSecondPageShowsItsTeacherMark() throws Exception {
        // page 1: ten pupils' comments; page 2: the served two, the first of them by the teacher
        BackendServer.change("appShuohua/learning_classroom/more_lecture_comments", body -> {
            // The stub hands the served JSON body to this function, and whatever string it returns
            // is sent instead.
            JSONObject answer = JSON.parseObject(body);
            JSONArray comments = answer.getJSONArray("comments_list");
            // Chooses the page from the page_num of the latest recorded more_lecture_comments
            // request.
            if ("1".equals(last("more_lecture_comments").field("page_num"))) {
                JSONArray page = new JSONArray();
                for (int i = 0; i < 10; i++) {
                    // Each copy is re-parsed from text, so it is its own object; putting the same
                    // object in ten times would leave all ten with id 110.
                    JSONObject comment = JSON.parseObject(comments.getJSONObject(0).toJSONString());
                    // Ids run from 101 to 110.
                    comment.put("id", String.valueOf(101 + i));
                    page.add(comment);
                }
                answer.put("comments_list", page);
            } else {
                // Page 2 keeps the served two comments and marks the first of them as a teacher's.
                comments.getJSONObject(0).put("is_teacher", 1);
            }
            return answer.toJSONString();
        });
        GradenCommentActivity comments = Robolectric.buildActivity(GradenCommentActivity.class,
                new Intent().putExtra("id", "801")).setup().get();
        final RecyclerView list = comments.findViewById(R.id.recyclerView);
        // Waits for the full first page of ten.
        await(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 10);
        row(list, 9); // the list's end comes into view and asks for the next page
        // 10 from page 1 plus 2 from page 2 makes 12.
        await(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 12);
        // Row 9 is the last pupil copy from page 1, so its teacher mark is hidden.
        assertEquals(View.GONE, row(list, 9).findViewById(R.id.pinglun_jiangshi).getVisibility());
        // Row 10 is page 2's first comment, which has is_teacher 1, so its teacher mark shows.
        assertEquals(View.VISIBLE, row(list, 10).findViewById(R.id.pinglun_jiangshi).getVisibility());
    }
}
