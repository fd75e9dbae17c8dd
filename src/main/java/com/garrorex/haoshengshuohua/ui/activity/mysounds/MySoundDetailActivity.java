/*
 * Shows one of the user's sounds: a header image sized to the screen, a play/pause bar driven by
 * Player, a two-page pager with teacher comments and article text, and a share button. onCreate
 * binds the views and sends a detail request. The request's success callback fills mUserSoundInfo
 * and mIs_wish before it builds the pager; onCreate then creates the Player. Play and pause clicks
 * drive that Player, and isPause decides between resuming and starting from the sound URL on a
 * worker thread. onPause pauses playback and onDestroy stops and drops the player; both back
 * actions open MainNewActivity.
 */
package com.garrorex.haoshengshuohua.ui.activity.mysounds;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaeger.library.StatusBarUtil;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.CommentRecharge;
import com.garrorex.haoshengshuohua.javaBean.UserSoundInfo;
import com.garrorex.haoshengshuohua.player.Player;
import com.garrorex.haoshengshuohua.ui.activity.MainNewActivity;
import com.garrorex.haoshengshuohua.ui.adapter.CommentRechargeAdapter;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.garrorex.haoshengshuohua.utils.SharedPreferencesUtils;
import com.garrorex.haoshengshuohua.utils.StringUtils;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MySoundDetailActivity extends BaseActivity {


    @BindView(R.id.image_head)
    ImageView mImageHead;
    @BindView(R.id.view_alpha)
    View mViewAlpha;
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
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
    @BindView(R.id.tv_startTime)
    TextView mTvStartTime;

    @BindView(R.id.seekbar)
    SeekBar mSeekbar;
    @BindView(R.id.tv_endTime)
    TextView mTvEndTime;
    @BindView(R.id.layout_seekbar)
    RelativeLayout mLayoutSeekbar;


    /**
     * Sound id from the launching intent's "id" extra; it goes into the detail request URL and is
     * forwarded to InviteCommentActivity.
     */
    private String id;

    /**
     * Null until the detail request succeeds; the play and share handlers check it, so a tap
     * before loading does nothing.
     */
    private UserSoundInfo mUserSoundInfo;

    /**
     * True after a pause from the button or from onPause, so the next play resumes the loaded
     * track instead of loading the URL again; only onDestroy sets it back to false.
     */
    private boolean isPause = false;
    /**
     * The is_wish value from the detail response; it is set before initTabAndViewPager runs, and
     * that method reads it.
     */
    private int mIs_wish;
    private Player player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //常亮界面
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_my_sound_detail);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        //设置头图大小
        initImageSize();
        // The data arrives through the callback in initData, and the player below is built on the
        // same bound views; the play handler checks mUserSoundInfo, so a tap before the data is
        // set does nothing.
        initData();


        // Player is given the seek bar, both buttons and the elapsed-time label; onClick builds a
        // new one on the same views if this one or its media player is gone.
        player = new Player(mSeekbar, mPlay, mPause, mTvStartTime);

    }

    /**
     * Gives the header image the full screen width and a 9:5 aspect. For example, a 1080 px wide
     * screen gives 5*1080/9 = 600 px; multiplying before dividing leaves the integer truncation to
     * the last step.
     */
    private void initImageSize() {
        ViewGroup.LayoutParams layoutParams = mImageHead.getLayoutParams();
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int height = 5 * screenWidth / 9;
        layoutParams.width = screenWidth;
        layoutParams.height = height;
        mImageHead.setLayoutParams(layoutParams);
        // The overlay gets the same params object, so it covers exactly the image, and black at
        // alpha 112 of 255 dims the image.
        mViewAlpha.setLayoutParams(layoutParams);
        mViewAlpha.setBackgroundColor(Color.argb(112, 0, 0, 0));
    }

    @Override
    protected void setStatusBar() {
        View toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.argb(0, 0, 0, 0));
        StatusBarUtil.setTransparentForImageView(this, toolbar);
    }

    private void initData() {
        HttpUtils.okGet(AppUrl.getMySoundDetaillUrl(id, user_id), new StringDialogCallback(this,
                "数据加载中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // optInt gives 0 when is_wish is missing, but getString on dataInfo throws;
                    // that exception is caught below, and the title, image and times are then left
                    // unfilled.
                    mIs_wish = jsonObject.optInt("is_wish");
                    String dataInfo = jsonObject.getString("dataInfo");
                    Gson gson1 = new Gson();
                    mUserSoundInfo = gson1.fromJson(dataInfo, UserSoundInfo.class);
                    // isNull is true when commentRecharge is absent or JSON null, and that selects
                    // the single placeholder comment page; otherwise the array is parsed into a
                    // list for the scrolling comment page.
                    if (jsonObject.isNull("commentRecharge")) {
                        initTabAndViewPager(false, null);
                    } else {
                        String commentRecharge = jsonObject.getString("commentRecharge");
                        Gson gson2 = new Gson();
                        List<CommentRecharge> refreshDatas = gson2.fromJson(commentRecharge, new TypeToken<List
                                <CommentRecharge>>() {
                        }.getType());
                        initTabAndViewPager(true, refreshDatas);
                    }

                    mTvTitle.setText(mUserSoundInfo.getSound_title());
                    ImageLoadUtil.getInstance();
                    ImageLoadUtil.displayHeadImage(mUserSoundInfo.getImg_url(), mImageHead);
                    // sound_duration is a string of seconds; multiplying by 1000 gives
                    // milliseconds for DateUtil, so "90" becomes 90000.
                    mTvEndTime.setText(DateUtil.getMyTime(StringUtils.stringToInt(mUserSoundInfo.getSound_duration()) * 1000));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds exactly two pages: index 0 is the comment view chosen by isShow, index 1 is the
     * article text. It reads mUserSoundInfo and mIs_wish, so it must run after the response has
     * set both.
     */
    private void initTabAndViewPager(boolean isShow, List<CommentRecharge> list) {
        final List<View> viewList = new ArrayList<>();
        View view = null;
        if (!isShow) {
            view = getLayoutInflater().inflate(R.layout.layout_comment, null);
        } else {
            view = getLayoutInflater().inflate(R.layout.layout_comment_list, null);
            RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            // Recharge comments scroll sideways in a single row.
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(layoutManager);
            CommentRechargeAdapter mAdapter = new CommentRechargeAdapter(list);
            mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            mAdapter.isFirstOnly(false);
            mRecyclerView.setAdapter(mAdapter);
        }

        // These ids are looked up in whichever layout was inflated, so layout_comment and
        // layout_comment_list both need invite and make_video.
        ImageView invite = (ImageView) view.findViewById(R.id.invite);
        ImageView make_video = (ImageView) view.findViewById(R.id.make_video);
        //判断是否显示 【求点评】图标
        if (mIs_wish == 1) {
            make_video.setVisibility(View.GONE);
        } else {
            make_video.setVisibility(View.GONE);
        }

        invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, InviteCommentActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });


        View view2 = getLayoutInflater().inflate(R.layout.layout_article, null);
        TextView tv_artile = (TextView) view2.findViewById(R.id.tv_artile);
        tv_artile.setText(mUserSoundInfo.getArticle());
        viewList.add(view);
        viewList.add(view2);
        // The adapter hands out the prebuilt views directly: instantiateItem adds the view and
        // returns it, which is why isViewFromObject compares by identity. getCount has to stay in
        // step with the two entries in viewList.
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view when its page is destroyed keeps it from having two parents
                // when the pager creates that page again.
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
        // The tabs take their titles from getPageTitle, so the pager must have its adapter before
        // this call.
        mTabLayout.setViewPager(mViewPager);

        // The guide appears only with the placeholder comment page and only while the
        // "showGuideView2" preference, read with true passed as its default, is still true;
        // dismissing the guide writes false.
        boolean isShowGuide = (boolean) SharedPreferencesUtils.get(mContext, "showGuideView2", true);
        if (isShowGuide && !isShow) {
            //显示引导图
            showGuideView();
        }
    }

    /**
     * The binding class also wires these buttons through debounced listeners; one method handles
     * all three by view id.
     */
    @OnClick({R.id.play, R.id.pause, R.id.share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.play:
                // The existing Player is reused only when both it and its media player exist;
                // otherwise a new one is built on the same views.
                if (player != null && player.mediaPlayer != null) {
                } else {
                    player = new Player(mSeekbar, mPlay, mPause, mTvStartTime);
                }
                LogUtil.i("播放状态", "-->" + player.isPlaying());
                LogUtil.i("是否暂停", "-->" + isPause);
                // A click while playing is ignored. After a pause, play resumes; if there was no
                // pause, it starts from the sound URL, but only once the detail data has loaded.
                if (!player.isPlaying()) {
                    if (isPause) {
                        player.play();
                    } else if (mUserSoundInfo != null) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The field is read once into a local, so a player nulled by
                                // onDestroy between the check and the call is not dereferenced.
                                Player current = player;
                                if (current != null) {
                                    current.playUrl(mUserSoundInfo.getSound_url());
                                }
                            }
                        }).start();
                    }
                }
                break;
            case R.id.pause:
                if (player != null) {
                    player.pause();
                    // Marks the pause so the next play resumes instead of reloading the URL.
                    isPause = true;
                }
                break;
            case R.id.share:
                goShare();
                break;
        }
    }

    private void goShare() {
        // Sharing needs loaded data and a non-empty share link; otherwise the tap does nothing.
        if (mUserSoundInfo != null && !TextUtils.isEmpty(mUserSoundInfo.getShare())) {
            //分享“声音”
            ShareUtils.getInstance().share(this, mUserSoundInfo.getSound_title(), mUserSoundInfo.getShare_title(),
                    mUserSoundInfo.getShare_img(), mUserSoundInfo.getShare(), new ShareUtils.ShareResult() {
                        @Override
                        public void success(SHARE_MEDIA platform) {
                            // Each share result, whether success, failure or cancel, shows its own
                            // short toast.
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
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a track that is actually playing is paused and marked, so pressing play after
        // returning resumes it.
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
                isPause = true;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // Stopping and nulling the player makes the worker thread's null check skip playback
            // once the screen is gone; isPause is reset with it.
            player.stop();
            isPause = false;
            player = null;
        }

    }


    /**
     * 添加引导图
     */
    public void showGuideView() {
        //获取 activity 的根视图
        View decorView = getWindow().getDecorView();
        // The guide goes into the parent of the layout root, found through the decor view; if that
        // parent is missing or is not a FrameLayout, no guide is shown.
        View viewById = decorView.findViewById(R.id.activity_my_sound_detail);
        if (viewById != null) {
            ViewParent parent = viewById.getParent();
            if (parent instanceof FrameLayout) {
                final FrameLayout frameParent = (FrameLayout) parent;
                final View view = LayoutInflater.from(mContext).inflate(R.layout.info_known2, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // A tap anywhere on the full-size overlay removes it and saves false, so it is not
                // shown on later visits.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        frameParent.removeView(view);
                        SharedPreferencesUtils.put(mContext, "showGuideView2", false);
                    }
                });
                frameParent.addView(view);
            }
        }
    }


    @Override
    public void back(View view) {
        // The toolbar back and the system back both open MainNewActivity through gotoActivity
        // instead of the default back handling.
        gotoActivity(MainNewActivity.class);
    }

    @Override
    public void onBackPressedSupport() {
        gotoActivity(MainNewActivity.class);
    }
}
