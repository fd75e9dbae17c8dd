/*
 * Robolectric tests of the video-course flow for user 10001, with VIP off unless a test turns it
 * on. openFirstTeachersCourses is the shared path: from the main screen to the first teacher to
 * that teacher's course list, checking the video_class request and the teacher id 21 on the way.
 * Without VIP, tapping a lesson must start the VIP offer. With VIP, it opens the lesson detail,
 * where a comment is written in a dialog and the add_comment request is checked field by field.
 */
package com.garrorex.haoshengshuohua.ui.activity.videoCourse;

import static com.garrorex.haoshengshuohua.testing.Ui.await;
import static com.garrorex.haoshengshuohua.testing.Ui.bounds;
import static com.garrorex.haoshengshuohua.testing.Ui.clickItem;
import static com.garrorex.haoshengshuohua.testing.Ui.row;
import static com.garrorex.haoshengshuohua.testing.Ui.shownRows;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.javaBean.Train;
import com.garrorex.haoshengshuohua.ui.activity.vip.VipIntroduceNewActivity;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Browse the video-course teachers, open a course; an unbought lesson leads to the VIP offer, not the player; a VIP opens the lesson and comments on it. */
@RunWith(RobolectricTestRunner.class)
public class BuyAndWatchVideoCoursesTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        PreferenceManager.getInstance().setUserId("10001");
        // VIP is off by default; vipCommentsOnALesson turns it on before any screen is built.
        PreferenceManager.getInstance().setIsVip(0);
    }

    @Test
    public void unboughtLessonOpensVipOffer() throws Exception {
        VideoCourseNewActivity course = openFirstTeachersCourses();
        // The VIP bar is shown to a non-VIP user.
        assertEquals(View.VISIBLE, course.findViewById(R.id.ll_vip).getVisibility());
        View first = row((RecyclerView) course.findViewById(R.id.recyclerView), 0);
        // If the title's left edge is at or past the photo's right edge, the two sit side by side.
        assertTrue(bounds(first.findViewById(R.id.tv_title)).left >= bounds(first.findViewById(R.id.iv_photo)).right); // one line
        clickItem((RecyclerView) course.findViewById(R.id.recyclerView), 0);
        Intent lesson = shadowOf(course).getNextStartedActivity();
        // For a non-VIP user, the first lesson starts the VIP offer instead of the player.
        assertEquals(VipIntroduceNewActivity.class.getName(), lesson.getComponent().getClassName());
    }

    @Test
    public void vipCommentsOnALesson() throws Exception {
        // Set before the screens are built, so the lesson click goes to the detail screen.
        PreferenceManager.getInstance().setIsVip(1);
        VideoCourseNewActivity course = openFirstTeachersCourses();
        clickItem((RecyclerView) course.findViewById(R.id.recyclerView), 0);
        Intent lesson = shadowOf(course).getNextStartedActivity();
        assertEquals(VideoCourseDetailActivity.class.getName(), lesson.getComponent().getClassName());
        VideoCourseDetailActivity detail = Robolectric.buildActivity(VideoCourseDetailActivity.class, lesson).setup().get();
        ViewGroup entry = detail.findViewById(R.id.ll_huifu);
        assertEquals(1, shownRows(entry)); // its word lies on the screen
        // The entry's only child is the text label.
        assertEquals("写下你的学习感言", ((TextView) entry.getChildAt(0)).getText().toString());
        entry.performClick();
        ShadowLooper.idleMainLooper();
        // Tapping the entry opens a dialog, which is read back as the latest one shown.
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.et_comment)).setText("讲得清楚");
        box.findViewById(R.id.btn_send).performClick();
        // The request is sent asynchronously, so this waits for it before checking its fields.
        await(() -> BackendServer.requests().stream().anyMatch(r -> "add_comment".equals(r.action)));
        // The lesson id is compared with the Train object the course screen put into its Intent,
        // and member_id with the user set in setUp.
        assertTrue(BackendServer.requests().stream().anyMatch(r -> "add_comment".equals(r.action)
                && "讲得清楚".equals(r.field("content")) && "10001".equals(r.field("member_id"))
                && ((Train) lesson.getSerializableExtra("train")).getId().equals(r.field("id"))));
    }

    /**
     * Needs the stub to serve at least two teachers and two courses, and returns the course screen
     * only after at least two lessons are loaded.
     */
    private VideoCourseNewActivity openFirstTeachersCourses() throws Exception {
        VideoCourseMainActivity main = Robolectric.buildActivity(VideoCourseMainActivity.class).setup().get();
        final RecyclerView teachers = main.findViewById(R.id.teacher_recyclerView);
        final RecyclerView courses = main.findViewById(R.id.course_recyclerView);
        // Waits until both lists on the main screen have at least two items.
        await(() -> teachers.getAdapter().getItemCount() >= 2 && courses.getAdapter().getItemCount() >= 2);
        assertTrue(BackendServer.requests().stream().anyMatch(r -> "video_class".equals(r.action) && "10001".equals(r.field("member_id"))));

        clickItem(teachers, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoCourseNewActivity.class.getName(), next.getComponent().getClassName());
        // The first teacher's id, 21, is passed on to the course screen.
        assertEquals("21", next.getStringExtra("id"));

        VideoCourseNewActivity course = Robolectric.buildActivity(VideoCourseNewActivity.class, next).setup().get();
        // The list's existence is checked before its item count is read.
        await(() -> course.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) course.findViewById(R.id.recyclerView)).getAdapter().getItemCount() >= 2);
        assertEquals(2, shownRows((ViewGroup) course.findViewById(R.id.share).getParent())); // 分享 over its picture
        return course;
    }
}
