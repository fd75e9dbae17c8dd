/*
 * Plays a user's recorded sound while it waits for a teacher's comment, with a header image, a
 * two-page tab view and play, pause and share buttons. onCreate takes a Comment from the intent,
 * derives the sound id from it, sizes the header, starts the detail request and creates the
 * Player. When the request succeeds, the parsed UserSoundInfo fills in the title, image, duration
 * and tabs. Play and share do nothing until that info has loaded. The isPause flag, shared by the
 * click handler and the lifecycle callbacks, decides whether a play tap resumes the Player or
 * loads the URL on a background thread.
 */
package com.garrorex.haoshengshuohua.ui.activity.mysounds;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.Comment;
import com.garrorex.haoshengshuohua.javaBean.UserSoundInfo;
import com.garrorex.haoshengshuohua.player.Player;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.garrorex.haoshengshuohua.utils.StringUtils;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WaitTeacherCommentActivity extends BaseActivity {

    @BindView(R.id.image_head)
    ImageView mImageHead;
    @BindView(R.id.view_alpha)
    View mViewAlpha;
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tv_startTime)
    TextView mTvStartTime;
    @BindView(R.id.seekbar)
    SeekBar mSeekbar;
    @BindView(R.id.tv_endTime)
    TextView mTvEndTime;
    @BindView(R.id.layout_seekbar)
    RelativeLayout mLayoutSeekbar;
    @BindView(R.id.play)
    ImageButton mPlay;
    @BindView(R.id.pause)
    ImageButton mPause;
    @BindView(R.id.share)
    ImageButton mShare;
    @BindView(R.id.layout_other)
    LinearLayout mLayoutOther;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.activity_player)
    RelativeLayout mActivityPlayer;

    private String member_sound_id;
    private UserSoundInfo mUserSoundInfo;
    /**
     * Taken from the launching intent; it supplies the sound id and the reviewer's photo, nickname
     * and price for the first tab.
     */
    private Comment mComment;
    /**
     * Replaced on a play tap when it or its mediaPlayer is null, and set to null in onDestroy.
     */
    private Player player;
    /**
     * Set to true by any pause, from the button or from onPause, so the next play tap calls play()
     * instead of reloading the URL. Only onDestroy sets it back to false.
     */
    private boolean isPause = false;
    private String comment_user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display from timing out while this window is showing, so it does not go dark
        // during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_wait_teacher_comment);
        ButterKnife.bind(this);
        // The intent must carry a Comment under the key "Comment", because the detail request
        // takes its sound id from it.
        mComment = (Comment) getIntent().getSerializableExtra("Comment");
        member_sound_id = mComment.getMember_sound_id();
        initImageSize();
        initData();
        // Created after initData has started the request, and handed the seek bar, the play and
        // pause buttons and the start-time label.
        player = new Player(mSeekbar, mPlay, mPause, mTvStartTime);
    }

    // Header image spans the screen width with a 9:5 aspect ratio
    private void initImageSize() {
        ViewGroup.LayoutParams layoutParams = mImageHead.getLayoutParams();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // On a 1080-pixel-wide display, height is 1080 * 5 / 9 = 600; integer division drops any
        // remainder.
        int height = width * 5 / 9;
        layoutParams.width = width;
        layoutParams.height = height;
        mImageHead.setLayoutParams(layoutParams);
        // The overlay gets the same size as the image. Its alpha of 112 out of 255 gives a black
        // tint of about 44 percent.
        mViewAlpha.setLayoutParams(layoutParams);
        mViewAlpha.setBackgroundColor(Color.argb(112, 0, 0, 0));
    }

    @Override
    protected void setStatusBar() {
        // Replaces the base status bar setup: the toolbar is made fully transparent, and
        // StatusBarUtil lets the header image sit behind the status bar.
        View toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.argb(0, 0, 0, 0));
        StatusBarUtil.setTransparentForImageView(this, toolbar);
    }

    private void initData() {
        String url = AppUrl.getMySoundDetaillUrl(member_sound_id, user_id);
        HttpUtils.okGet(url, new StringDialogCallback(this, "数据加载中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String dataInfo = jsonObject.getString("dataInfo");
                    mUserSoundInfo = new Gson().fromJson(dataInfo, UserSoundInfo.class);
                    // Called only after mUserSoundInfo is set, because the second tab reads the
                    // article from it.
                    initTabAndViewPager();
                    mTvTitle.setText(mUserSoundInfo.getSound_title());
                    ImageLoadUtil.getInstance().displayDetailImage(mUserSoundInfo.getImg_url(), mImageHead);
                    // The duration string is converted to an int of seconds and multiplied by
                    // 1000, so "95" becomes 95000 milliseconds for DateUtil.
                    mTvEndTime.setText(DateUtil.getMyTime(StringUtils.stringToInt(mUserSoundInfo.getSound_duration()) * 1000));
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Only a JSONException reaches this toast. On that path the tabs, title and
                    // image stay empty and mUserSoundInfo keeps its earlier value, which is null
                    // on a first load.
                    Toast.makeText(WaitTeacherCommentActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                }
            }


        });

    }

    private void initTabAndViewPager() {
        // Final so the anonymous adapter can read it. Its order fixes page 0 as the reviewer page
        // and page 1 as the article page.
        final List<View> viewList = new ArrayList<>();

        View view1 = getLayoutInflater().inflate(R.layout.layout_waiting, null);
        CircleImageView circleImageView = (CircleImageView) view1.findViewById(R.id.iv_head);
        TextView tv_nick = (TextView) view1.findViewById(R.id.tv_nick);
        TextView tv_price = (TextView) view1.findViewById(R.id.tv_price);
        ImageLoadUtil.getInstance().displayHeadImage(mComment.getComment_user_photo_url(), circleImageView);
        tv_nick.setText(mComment.getNickname());
        tv_price.setText(mComment.getPrice() + "元");

        View view2 = getLayoutInflater().inflate(R.layout.layout_article, null);
        TextView tv_artile = (TextView) view2.findViewById(R.id.tv_artile);
        tv_artile.setText(mUserSoundInfo.getArticle());


        viewList.add(view1);
        viewList.add(view2);

        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Fixed at 2 to match the two views added to viewList.
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so an identity check is enough to
                // match a page to its key.
                return view == object;
            }


            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(viewList.get(position));
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Position 0 gets the teacher-comment label and any other position gets the
                // article label; the tab layout shows these as the tab text.
                return position == 0 ? "名师点评" : "文章内容";
            }


            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(viewList.get(position));
                return viewList.get(position);
            }
        });
        // Must come after setAdapter so the tab layout can read the page count and titles from the
        // adapter.
        mTabLayout.setViewPager(mViewPager);

    }


    @OnClick({R.id.play, R.id.pause, R.id.share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pause:
                if (player != null) {
                    player.pause();
                    isPause = true;
                }
                break;
            case R.id.play:
                // Ignored until the detail request has filled mUserSoundInfo, since playback needs
                // its sound URL.
                if (mUserSoundInfo == null) {
                    break;
                }
                mPlay.setVisibility(View.GONE);
                mPause.setVisibility(View.VISIBLE);
                // Rebuilds the player if onDestroy cleared it or if its mediaPlayer is gone.
                if (player == null || player.mediaPlayer == null) {
                    player = new Player(mSeekbar, mPlay, mPause, mTvStartTime);
                }
                LogUtil.i("播放状态", "-->" + player.isPlaying());
                LogUtil.i("是否暂停", "-->" + isPause);
                // A tap while the sound is already playing only swaps the buttons. Otherwise a
                // paused player resumes and an unpaused one loads the URL.
                if (!player.isPlaying()) {
                    if (isPause) {
                        player.play();

                    } else {
                        // First playback loads the URL off the UI thread
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The field is read once into a local, so the null check and
                                // playUrl use the same object even if onDestroy clears the field
                                // in the meantime.
                                Player current = player;
                                if (current != null) {
                                    current.playUrl(mUserSoundInfo.getSound_url());
                                }
                            }
                        }).start();
                    }
                }
                break;
            case R.id.share:
                // Sharing runs only when the loaded info has a non-empty share value. The sound
                // title, share title, share image and that value are passed to ShareUtils, which
                // reports the outcome through the three toasting callbacks.
                if(mUserSoundInfo != null && !TextUtils.isEmpty(mUserSoundInfo.getShare())){
                    ShareUtils.getInstance().share(this, mUserSoundInfo.getSound_title(), mUserSoundInfo.getShare_title(), mUserSoundInfo.getShare_img(), mUserSoundInfo.getShare(), new ShareUtils.ShareResult() {
                        @Override
                        public void success(SHARE_MEDIA platform) {
                            Toast.makeText(mContext, " 分享成功", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void fail(SHARE_MEDIA platform) {
                            Toast.makeText(mContext, " 分享失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void cancel(SHARE_MEDIA platform) {
                            Toast.makeText(mContext, " 分享取消", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                break;
            default:
                break;

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only while playing, so a player that never started leaves isPause false and a
        // later tap still loads the URL.
        if (player != null && player.isPlaying()) {
            player.pause();
            isPause = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // Stops playback and drops the player so nothing keeps playing after the screen is
            // gone.
            player.stop();
            isPause = false;
            player = null;
        }
    }

}
