/*
 * Covers following and unfollowing across a friend's works page, the followings list, the
 * recommend list and the circle list, all fed by BackendServer with user 10001. Several tests
 * reshape a served answer with BackendServer.change before the screen that asks for it is built.
 * The change callback takes the served JSON body and returns a new one. Two tests give the list a
 * fixed size and scroll it so a row view is recycled; they then check that a late answer, or a
 * work still playing, no longer changes that recycled view. Two others force a rebind with
 * notifyDataSetChanged, to check that like and follow state is kept in the row data and not only
 * on the view.
 */
package com.garrorex.haoshengshuohua.ui.activity.soundFriendCircle;

import static com.garrorex.haoshengshuohua.testing.Ui.await;
import static com.garrorex.haoshengshuohua.testing.Ui.bounds;
import static com.garrorex.haoshengshuohua.testing.Ui.shownRows;
import static com.garrorex.haoshengshuohua.testing.Ui.row;
import static com.garrorex.haoshengshuohua.testing.Ui.sent;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrorex.haoshengshuohua.javaBean.FriendCircleFollowBean;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.ui.activity.RecordSelf.friends.FriendCircleFollowActivity;
import com.garrorex.haoshengshuohua.ui.activity.RecordSelf.friends.RecommendFriendsActivity;
import com.garrorex.haoshengshuohua.ui.activity.RecordSelf.friends.SoundFriendsCircleActivity;
import com.garrorex.haoshengshuohua.ui.adapter.SoundFriendCircleAdapter;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Follow a sound friend from the works page, open my followings and unfollow one. */
@RunWith(RobolectricTestRunner.class)
public class FollowPeopleTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        PreferenceManager.getInstance().setUserId("10001");
    }

    @Test
    public void followThenUnfollowFromMyFollowings() throws Exception {
        Intent intent = new Intent().putExtra("ta_id", "10002");
        SoundFriendCircleWorkListActivity page = Robolectric.buildActivity(SoundFriendCircleWorkListActivity.class, intent).setup().get();
        final TextView fans = page.findViewById(R.id.tv_fans_num);
        // The fan count reads 5 from the served answer. After the follow tap it is expected to
        // read 6, so the page raises its shown count by one.
        await(() -> "粉丝 5".contentEquals(fans.getText()));
        page.findViewById(R.id.iv_attention).performClick();
        ShadowLooper.idleMainLooper();
        await(() -> "粉丝 6".contentEquals(fans.getText()));
        assertEquals("已关注", ((TextView) page.findViewById(R.id.tv_attention)).getText().toString());
        assertTrue(sent("attention_ta", "ta_id", "10002") && sent("attention_ta", "member_id", "10001"));
        assertTrue(shownRows(page.findViewById(R.id.recyclerView)) >= 1);

        Intent mine = new Intent().putExtra("ta_id", "10001");
        // Opening the page with ta_id equal to the user's own id gives the user's own page, whose
        // attention count opens the followings list.
        SoundFriendCircleWorkListActivity myPage = Robolectric.buildActivity(SoundFriendCircleWorkListActivity.class, mine).setup().get();
        final TextView attentions = myPage.findViewById(R.id.tv_attention_num);
        // Only the label's prefix is awaited, since the number after it comes from the served
        // data.
        await(() -> attentions.getText().toString().startsWith("关注 ")); // my own page's answer is in
        attentions.performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(myPage).getNextStartedActivity();
        assertEquals(FriendCircleFollowActivity.class.getName(), next.getComponent().getClassName());

        // The intent the page started is reused unchanged, so FriendCircleFollowActivity receives
        // exactly the extras the page gave it.
        FriendCircleFollowActivity follows = Robolectric.buildActivity(FriendCircleFollowActivity.class, next).setup().get();
        final RecyclerView list = follows.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() >= 2);
        assertTrue(shownRows(list) >= 2);
        // the title bar heads the screen, above the list
        TextView title = follows.findViewById(R.id.tv_title);
        assertTrue("我的关注".contentEquals(title.getText()) && title.isShown() && bounds(title).bottom <= bounds(list).top);
        // a row lies in one line, its follow button worded per state
        final TextView word = row(list, 0).findViewById(R.id.tv_attention);
        assertTrue(bounds(word).top < bounds(row(list, 0).findViewById(R.id.civ_head)).bottom && "已关注".contentEquals(word.getText()));
        row(list, 0).findViewById(R.id.iv_attention).performClick();
        // 10003 is the first followed friend served, so unfollowing from row 0 must name that id.
        await(() -> sent("cancel_attention", "ta_id", "10003"));
        assertTrue(sent("cancel_attention", "member_id", "10001"));
        await(() -> "关注".contentEquals(word.getText()));
        assertEquals("关注", word.getText().toString());
    }

    @Test
    public void aFriendsPageThatDidNotLoadIgnoresTapsOnItsCounts() throws Exception {
        // Every myWorks answer becomes an HTML error page, so the page never receives its data.
        BackendServer.change("appShuohua/kaiyan_friend/myWorks", body -> "<html>502 Bad Gateway</html>");
        Intent intent = new Intent().putExtra("ta_id", "10002");
        SoundFriendCircleWorkListActivity page = Robolectric.buildActivity(SoundFriendCircleWorkListActivity.class, intent).setup().get();
        final RecyclerView list = page.findViewById(R.id.recyclerView);
        // An item count of exactly 1 here means the adapter holds only its error view.
        await(() -> list.getAdapter().getItemCount() == 1); // the error view is up
        page.findViewById(R.id.tv_fans_num).performClick();
        page.findViewById(R.id.tv_attention_num).performClick();
        ShadowLooper.idleMainLooper();
        // No started activity and a page still open show that both count taps were ignored while
        // the data was missing.
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
    }

    @Test
    public void followedFriendStaysFollowedWhenTheRowIsBoundAgain() throws Exception {
        RecommendFriendsActivity page = Robolectric.buildActivity(RecommendFriendsActivity.class).setup().get();
        final RecyclerView list = page.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() >= 2);
        // On this list tv_cancle_follow is the follow button itself, and the first recommended
        // friend is 10006.
        row(list, 0).findViewById(R.id.tv_cancle_follow).performClick();
        await(() -> "已关注".contentEquals(((TextView) row(list, 0).findViewById(R.id.tv_cancle_follow)).getText()));
        assertTrue(sent("attention_ta", "ta_id", "10006"));
        // the row is bound again, as after scrolling it off the screen and back
        list.getAdapter().notifyDataSetChanged();
        // After the rebind, both the label and the count must still read as before. That means the
        // follow state has to live in the row's bean, because a rebind takes its text from the
        // bean.
        assertEquals("已关注", ((TextView) row(list, 0).findViewById(R.id.tv_cancle_follow)).getText().toString());
        assertEquals("5人关注TA", ((TextView) row(list, 0).findViewById(R.id.tv_follow_num)).getText().toString());
    }

    @Test
    public void unfollowingSomeoneLeavesTheRowThatNowShowsAnotherFollowedFriend() throws Exception {
        // my followings: twelve friends, the first of them 10003
        BackendServer.change("appShuohua/kaiyan_friend/myAttention", body -> {
            // Parses the served followings and appends ten copies of the second entry, with ids
            // 10010 to 10019. That makes 12 entries and leaves 10003 first.
            JSONObject answer = JSON.parseObject(body);
            JSONArray friends = answer.getJSONArray("data_list");
            for (int i = 0; i < 10; i++) {
                JSONObject friend = JSON.parseObject(friends.getJSONObject(1).toJSONString());
                friend.put("id", String.valueOf(10010 + i));
                friends.add(friend);
            }
            return answer.toJSONString();
        });
        // The list is opened directly with the extras it reads: the user's id, type 0 and an empty
        // nickname.
        Intent intent = new Intent().putExtra("id", "10001").putExtra("type", 0).putExtra("nickname", "");
        FriendCircleFollowActivity follows = Robolectric.buildActivity(FriendCircleFollowActivity.class, intent).setup().get();
        final RecyclerView list = follows.findViewById(R.id.recyclerView);
        final BaseQuickAdapter<FriendCircleFollowBean, ?> adapter = (BaseQuickAdapter<FriendCircleFollowBean, ?>) list.getAdapter();
        await(() -> adapter.getData().size() == 12);
        // At 480 by 300 only a few of the 12 rows are laid out, so a 600 px scroll moves row 0 off
        // screen and its view is reused for a later position.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 300);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        final TextView word = first.findViewById(R.id.tv_attention);
        // The unfollow request goes out first, and the scroll happens before its answer is
        // handled.
        first.findViewById(R.id.iv_attention).performClick();
        // the user scrolls on before the answer comes: the first row's view now shows a friend further down
        list.scrollBy(0, 600);
        // Proves the captured label now belongs to a later adapter position.
        assertTrue(list.findContainingViewHolder(word).getAdapterPosition() > 0);
        // The answer is observed through the data: the first bean's if_attention drops to 0.
        await(() -> adapter.getData().get(0).getIf_attention() == 0);
        assertTrue(sent("cancel_attention", "ta_id", "10003"));
        // The recycled view now shows another followed friend and must still read 已关注. The answer
        // changed row 0's bean, not whichever view held row 0 when the tap happened.
        assertEquals("已关注", word.getText().toString());
    }

    @Test
    public void theCircleListsItsWorksWhenTheAnswerHasNoMemberInfo() throws Exception {
        BackendServer.change("appShuohua/kaiyan_friend/friendsCircle", body -> {
            JSONObject answer = JSON.parseObject(body);
            // Only the memberInfo key is dropped from the answer. The test then requires just that
            // the three works still list and the screen does not finish.
            answer.remove("memberInfo");
            return answer.toJSONString();
        });
        SoundFriendsCircleActivity circle = Robolectric.buildActivity(SoundFriendsCircleActivity.class).setup().get();
        final RecyclerView list = circle.findViewById(R.id.recyclerView);
        // getData counts works only. getItemCount would also count header views.
        await(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 3);
        assertFalse(circle.isFinishing());
    }

    @Test
    public void aCircleRowThatScrollsAwayFromThePlayingWorkShowsPlay() throws Exception {
        // the circle lists twenty works
        BackendServer.change("appShuohua/kaiyan_friend/friendsCircle", body -> {
            JSONObject answer = JSON.parseObject(body);
            JSONArray works = answer.getJSONArray("data_list");
            // Seventeen copies of the first work, with ids 300 to 316, are appended to the served
            // works, which the test sets at twenty.
            for (int i = 0; i < 17; i++) {
                JSONObject work = JSON.parseObject(works.getJSONObject(0).toJSONString());
                work.put("id", String.valueOf(300 + i));
                works.add(work);
            }
            return answer.toJSONString();
        });
        SoundFriendsCircleActivity circle = Robolectric.buildActivity(SoundFriendsCircleActivity.class).setup().get();
        final RecyclerView list = circle.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 20);
        final SoundFriendCircleAdapter adapter = (SoundFriendCircleAdapter) list.getAdapter();
        // With a 600 px tall list holding 20 rows, a 2000 px scroll carries the first work well
        // off screen so its view gets reused.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 600);
        // The adapter has a header at position 0, so the first work sits at position 1.
        View first = list.findViewHolderForAdapterPosition(1).itemView; // the first work, under the header
        first.findViewById(R.id.iv_play).performClick();
        // The adapter's mPlayer field is read directly, to make sure playback has really started
        // before the scroll.
        await(() -> adapter.mPlayer != null && adapter.mPlayer.isPlaying());
        final View stop = first.findViewById(R.id.iv_stop);
        assertTrue(stop.getVisibility() == View.VISIBLE);
        // the user scrolls on while it plays: the first work's row view now shows a work further down
        list.scrollBy(0, 2000);
        assertTrue(list.findContainingViewHolder(stop).getAdapterPosition() > 1);
        // Once rebound to another work, the view must hide stop and show play, because the playing
        // work is no longer the one it shows.
        assertEquals(View.GONE, stop.getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_play).getVisibility());
    }

    @Test
    public void aPraisedCircleWorkStaysPraisedWhenTheRowIsBoundAgain() throws Exception {
        SoundFriendsCircleActivity circle = Robolectric.buildActivity(SoundFriendsCircleActivity.class).setup().get();
        final RecyclerView list = circle.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 3);
        // The header count equals the adapter position of the first work.
        final int first = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount();
        row(list, first).findViewById(R.id.ll_thumbs).performClick();
        // 205 is the count the test expects on work 201's row once the praise answer is in.
        await(() -> "205".contentEquals(((TextView) row(list, first).findViewById(R.id.tv_thumbs)).getText()));
        assertTrue(sent("get_works_praise", "id", "201"));
        // the row is bound again, as after scrolling it off the screen and back
        list.getAdapter().notifyDataSetChanged();
        View work = row(list, first);
        assertEquals("205", ((TextView) work.findViewById(R.id.tv_thumbs)).getText().toString());
        // The icon is checked through the resource id its drawable was created from; it must be
        // friend_circle_thumbs.
        assertEquals(R.mipmap.friend_circle_thumbs, shadowOf(((ImageView) work.findViewById(R.id.iv_thumbs)).getDrawable()).getCreatedFromResId());
        assertFalse(work.findViewById(R.id.ll_thumbs).isClickable()); // a tap praises it no second time
    }
}
