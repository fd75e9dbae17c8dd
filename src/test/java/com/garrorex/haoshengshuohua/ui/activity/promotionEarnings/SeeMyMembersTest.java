/*
 * Drives the members screen under Robolectric against a local backend that each test ensures is
 * running and may rewrite per endpoint, with the user id set to 10001 before every test. The tests
 * read the fragment's private adapter and views through the reflection helpers at the bottom, wait
 * for asynchronous loads with await, and then check list contents, header texts, row layout and
 * the requests the backend recorded. One test follows search, VIP gifting and confirmation across
 * three activities, building each one from the intent the previous one started; the others cover a
 * missing referee, leaving early, and binding after the search box was edited.
 */
package com.garrorex.haoshengshuohua.ui.activity.promotionEarnings;

import static com.garrorex.haoshengshuohua.testing.Ui.await;
import static com.garrorex.haoshengshuohua.testing.Ui.bounds;
import static com.garrorex.haoshengshuohua.testing.Ui.row;
import static com.garrorex.haoshengshuohua.testing.Ui.shownRows;
import static com.garrorex.haoshengshuohua.testing.Ui.last;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.javaBean.MyMemberBean;
import com.garrorex.haoshengshuohua.ui.activity.vip.VipIntroduceOtherActivity;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

/** My friends list shows the invited members, their VIP state and my referee. */
@RunWith(RobolectricTestRunner.class)
public class SeeMyMembersTest {
    /**
     * JUnit applies this rule around each test, setUp included, so its effect is in place before
     * the backend and user id are set.
     */
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        // The member id set here is what later assertions expect in the member_id field of
        // recorded requests.
        PreferenceManager.getInstance().setUserId("10001");
    }

    @Test
    public void membersAndRefereeAreListed() throws Exception {
        // setup() runs the activity through create, start and resume, so the fragment is attached
        // and can be looked up at once.
        MyMembersActivity activity = Robolectric.buildActivity(MyMembersActivity.class).setup().get();
        final MyMembersFragment fragment = activity.findFragment(MyMembersFragment.class);
        // The list arrives asynchronously, so the test waits until the private adapter exists and
        // holds both members; reading it earlier could find it null or empty.
        await(() -> adapter(fragment) != null && adapter(fragment).getData().size() == 2);
        List<MyMemberBean> members = adapter(fragment).getData();
        assertEquals(2, members.size());
        assertEquals("小明", members.get(0).getNickname());
        assertEquals(1, members.get(1).getIs_vip());
        // Besides the adapter data, at least two rows must actually be shown in the RecyclerView.
        assertTrue(shownRows(fragment.getView().findViewById(R.id.recyclerView)) >= 2);
        View member = row(fragment.getView().findViewById(R.id.recyclerView), 1); // picture, names, then the remark button (a pencil)
        // The remark button must carry an image, and its top must sit above the avatar's bottom,
        // so it lines up beside the head picture instead of dropping below it.
        assertTrue(((ImageView) member.findViewById(R.id.iv_show_menu)).getDrawable() != null
                && bounds(member.findViewById(R.id.iv_show_menu)).top < bounds(member.findViewById(R.id.iv_head)).bottom);
        // The header texts are read from private fields, and the count in the friends header must
        // match the two members.
        assertEquals("我的好友（2人）", ((TextView) field(fragment, "tv_friends_num")).getText().toString());
        assertEquals("推荐老师", ((TextView) field(fragment, "mTvNickname")).getText().toString());

        // search a friend by code and send him one of my trial VIPs
        ((TextView) field(fragment, "mtvSearch")).performClick();
        // The search activity is built from the intent the members activity started, so it
        // receives whatever extras the app passes.
        final SearchUserCodeActivity search = Robolectric.buildActivity(SearchUserCodeActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        EditText code = search.findViewById(R.id.et_search);
        code.setText("VC10004");
        // The IME search action triggers the lookup without a button tap.
        code.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final TextView found = search.findViewById(R.id.tv_nickname);
        await(() -> "声友丙".equals(found.getText().toString()));
        // The recorded search request must carry the exact typed code.
        assertEquals("VC10004", last("search_by_user_codeV2").field("user_code"));
        search.findViewById(R.id.btn_sendVip).performClick();
        // Idling the main looper runs the work posted by the click, so the popup exists before its
        // VIP option is tapped.
        ShadowLooper.idleMainLooper();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lb_vip).performClick();
        final VipIntroduceOtherActivity gift = Robolectric.buildActivity(VipIntroduceOtherActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        final RecyclerView benefits = gift.findViewById(R.id.recyclerView);
        // The gift page's benefit list loads asynchronously, and exactly two items are expected.
        await(() -> benefits.getAdapter() != null && benefits.getAdapter().getItemCount() == 2);
        // In the first benefit row the title's top must lie above the photo's bottom, so the title
        // sits beside the photo, not under it.
        assertTrue(bounds(row(benefits, 0).findViewById(R.id.tv_title)).top < bounds(row(benefits, 0).findViewById(R.id.civ_photo)).bottom);
        gift.findViewById(R.id.btn_ok).performClick();
        // The confirm dialog only exists after the posted click work runs.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The success toast is the signal that the gift request finished.
        await(() -> "赠送成功".equals(ShadowToast.getTextOfLatestToast()));
        BackendServer.Request sent = last("give_free_vip");
        // The gift goes from the logged-in user 10001 to user 10004, the one whose code VC10004
        // was searched.
        assertEquals("10001", sent.field("member_id"));
        assertEquals("10004", sent.field("receiver_id"));
    }

    @Test
    public void membersAreListedForAUserWithoutReferee() throws Exception {
        // The regex replaces the first refereeInfo object with null while the member list stays
        // intact; it only matches while that object holds no nested braces, since the pattern
        // stops at the first closing brace.
        BackendServer.change("appShuohua/kaiyan_bill/myMember_earnings",
                body -> body.replaceFirst("\"refereeInfo\": \\{[^}]*\\}", "\"refereeInfo\": null"));
        MyMembersActivity activity = Robolectric.buildActivity(MyMembersActivity.class).setup().get();
        final MyMembersFragment fragment = activity.findFragment(MyMembersFragment.class);
        await(() -> adapter(fragment) != null && adapter(fragment).getData().size() == 2);
        assertEquals("我的好友（2人）", ((TextView) field(fragment, "tv_friends_num")).getText().toString());
        // With no referee the whole referee block is hidden, while the member count is still
        // shown.
        assertEquals(View.GONE, ((View) field(fragment, "mLayoutReferee")).getVisibility());
    }

    @Test
    public void leavingBeforeTheListArrivesDoesNotCrash() throws Exception {
        // The answer is held for half a second on the serving side, so the activity is destroyed
        // before the list arrives.
        BackendServer.change("appShuohua/kaiyan_bill/myMember_earnings", body -> {
            LockSupport.parkNanos(500_000_000L); // a slow answer: the user has left by then
            return body;
        });
        ActivityController<MyMembersActivity> screen = Robolectric.buildActivity(MyMembersActivity.class).setup();
        final MyMembersFragment fragment = screen.get().findFragment(MyMembersFragment.class);
        // Pause, stop and destroy all run before the response; the test passes only if the late
        // answer is handled without throwing.
        screen.pause().stop().destroy();
        // The adapter still fills after destroy, and the final idle runs any callbacks posted to
        // the main looper, so a crash there would surface in this test.
        await(() -> adapter(fragment).getData().size() == 2);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void bindingAfterEditingTheSearchBoxBindsTheFoundUser() throws Exception {
        // Clearing the recorded requests keeps a binding request from earlier work from satisfying
        // the wait below.
        BackendServer.clearRequests();
        // Built without an intent, as when the search screen is opened on its own.
        SearchUserCodeActivity search = Robolectric.buildActivity(SearchUserCodeActivity.class).setup().get();
        EditText code = search.findViewById(R.id.et_search);
        code.setText("VC10004");
        code.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final TextView found = search.findViewById(R.id.tv_nickname);
        await(() -> "声友丙".equals(found.getText().toString()));
        // The box now holds a different code, and binding must still use the code of the user who
        // was found, not the box text.
        code.setText("VC1000"); // edited, not searched again
        search.findViewById(R.id.btn_bind).performClick();
        ShadowLooper.idleMainLooper();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Binding is asynchronous, so the test waits for its request to be recorded.
        await(() -> last("binding_referrer") != null);
        assertEquals("VC10004", last("binding_referrer").field("referrer_code"));
        assertEquals("10001", last("binding_referrer").field("member_id"));
    }

    /**
     * getDeclaredField looks only at the object's exact class, not at its superclasses, so a field
     * moved to a parent class throws NoSuchFieldException here.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<MyMemberBean, ?> adapter(MyMembersFragment fragment) throws Exception {
        // The unchecked cast holds only as far as mAdapter's runtime type does; a different item
        // type would fail at the first element access, not here.
        return (BaseQuickAdapter<MyMemberBean, ?>) field(fragment, "mAdapter");
    }
}
