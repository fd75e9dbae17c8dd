/*
 * Shows the finished review of one recording: a header image sized to the screen, the title and
 * length, a two-page pager of chat history and article text, playback controls and sharing.
 * onCreate reads the Comment and role flag from the intent, sizes the header, starts the detail
 * request and creates the Player. Most content depends on mUserSoundInfo, which is set only when
 * the detail request succeeds; until then, play and share taps do nothing. Playback follows the
 * same isPause rules as the live review screen. A first play loads the URL on a worker thread and
 * later plays resume, while onPause pauses the player and onDestroy releases it.
 */
package com.garrorex.haoshengshuohua.ui.activity.comment;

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

import com.bumptech.glide.Glide;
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
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.garrorex.haoshengshuohua.utils.StringUtils;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EndCommentActivity extends BaseActivity {

    @BindView(R.id.image_head)
    ImageView mImageHead;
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
    @BindView(R.id.view_alpha)
    View mViewAlpha;
    @BindView(R.id.layout_other)
    LinearLayout mLayoutOther;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    private Comment mComment;
    /**
     * Detail of the recording from the server. It stays null if the request fails or the JSON
     * lacks dataInfo, and play and share do nothing while it is null.
     */
    private UserSoundInfo mUserSoundInfo;
    private Player player;
    /**
     * Set by a pause so the next play resumes; reset when onDestroy stops the player.
     */
    private boolean isPause = false;

    /**
     * Role flag from the intent, defaulting to 10; only initHXData reads it.
     */
    int type;
    /**
     * Recording id copied from the Comment, used as the key of the detail request.
     */
    private String member_sound_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_end_comment);
        ButterKnife.bind(this);
        mComment = (Comment) getIntent().getSerializableExtra("Comment");
        type = getIntent().getIntExtra("type",10);
        member_sound_id = mComment.getMember_sound_id();
        initImageSize();
        initData();
        player = new Player(mSeekbar, mPlay, mPause, mTvStartTime);
    }

    /**
     * 初始化图片大小
     */
    private void initImageSize() {

        // Height is width*5/9 with integer division: a 1080 px wide display gives 600 px, and 1000
        // px gives 555 px.
        ViewGroup.LayoutParams params   = mImageHead.getLayoutParams();
        WindowManager          wm       = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int                    width    = wm.getDefaultDisplay().getWidth();
        //图片宽高比  9：5
        int                    divideH  = width * 5 / 9;
        params.width = width;
        params.height = divideH;

        mImageHead.setLayoutParams(params);
        // The overlay gets the same LayoutParams object, so it matches the image size. It is
        // tinted black at alpha 112 of 255 to darken the image.
        mViewAlpha.setLayoutParams(params);
        mViewAlpha.setBackgroundColor(Color.argb(112,0,0,0));
    }

    @Override
    protected void setStatusBar() {
        // Makes the toolbar fully transparent and lets StatusBarUtil draw the status bar over the
        // header image instead of a solid bar.
        View toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.argb(0, 0, 0, 0));
        StatusBarUtil.setTransparentForImageView(this, toolbar);
    }

    private void initData() {
        HttpUtils.okGet(AppUrl.getMySoundDetaillUrl(member_sound_id, mComment.getUser_id()), new StringDialogCallback(this, "数据加载中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // getString throws when dataInfo is missing. The catch only logs, so the page
                    // stays empty and mUserSoundInfo stays null.
                    String dataInfo = jsonObject.getString("dataInfo");
                    Gson gson = new Gson();
                    // Tabs are built only after this assignment because the article page reads its
                    // text from mUserSoundInfo.
                    mUserSoundInfo = gson.fromJson(dataInfo, UserSoundInfo.class);
                    //给TabLayout和ViewPager 赋值
                    initTabAndViewPager();
                    //给已经点评的条目赋值
                    mTvTitle.setText(mUserSoundInfo.getSound_title());
                    Glide.with(EndCommentActivity.this.mContext).load(mUserSoundInfo.getImg_url()).into(mImageHead);
                    // Duration arrives in seconds as text; times 1000 gives the milliseconds
                    // DateUtil formats, e.g. "75" gives 75000.
                    mTvEndTime.setText(DateUtil.getMyTime(StringUtils.stringToInt(mUserSoundInfo.getSound_duration()) * 1000));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initTabAndViewPager() {
        // Pages are built once here. Their order in viewList must match getPageTitle, which labels
        // position 0 as the review and any other position as the article.
        final List<View> viewList = new ArrayList<>();

        //聊天记录
        View view = getLayoutInflater().inflate(R.layout.layout_chat_history, null);
        initHXData();

        //文章内容
        View artile_view = getLayoutInflater().inflate(R.layout.layout_article, null);
        TextView tv_artile = (TextView) artile_view.findViewById(R.id.tv_artile);
        tv_artile.setText(mUserSoundInfo.getArticle());
        viewList.add(view);
        viewList.add(artile_view);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the same prebuilt view it added; viewList keeps it, and it is re-added
                // if the page comes back.
                container.removeView(viewList.get(position));
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "名师点评" : "文章内容";
            }
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(viewList.get(position));
                return viewList.get(position);
            }
        });

        // The tab layout reads the adapter's titles, so it is attached only after setAdapter.
        mTabLayout.setViewPager(mViewPager);
    }

    private void initHXData() {
        if(type==1){

        } else {

        }
    }

    @OnClick({R.id.play, R.id.pause, R.id.share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.play:
                // Ignored until the detail request has supplied the sound URL.
                if (mUserSoundInfo == null) {
                    break;
                }
                mPlay.setVisibility(View.GONE);
                mPause.setVisibility(View.VISIBLE);
                // The Player is recreated when it is missing or its mediaPlayer is gone.
                if (player == null || player.mediaPlayer == null) {
                    player = new Player(mSeekbar, mPlay, mPause, mTvStartTime);
                }
                if (!player.isPlaying()) {
                    // A first play loads the URL off the UI thread; after a pause, play() resumes.
                    // p keeps the current Player for the thread even if onDestroy nulls the field.
                    if (!isPause) {
                        final Player p = player;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                p.playUrl(mUserSoundInfo.getSound_url());
                            }
                        }).start();
                    } else {
                        player.play();
                    }
                }
                break;
            case R.id.pause:
                if (player != null) {
                    player.pause();
                    isPause = true;
                }
                break;
            case R.id.share:
                // Sharing needs loaded detail with a non-empty share link; the callbacks only
                // toast the outcome for each platform.
                if (mUserSoundInfo != null && !TextUtils.isEmpty(mUserSoundInfo.getShare())) {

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
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Only active playback is paused and marked, so a later play tap resumes instead of
        // reloading.
        if (player != null && player.isPlaying()) {
            player.pause();
            isPause = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback and drops the player; with isPause reset, a new Player would load the URL
        // again.
        if (player != null) {
            player.stop();
            isPause = false;
            player = null;
        }
    }

}
