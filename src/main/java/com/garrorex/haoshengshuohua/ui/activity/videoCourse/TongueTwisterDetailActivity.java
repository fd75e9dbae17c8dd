/*
 * Shows one tongue-twister item, whose id comes from the "id" extra, and plays its audio. initData
 * fetches the detail JSON. It fills the title, header image, publish date and duration, then
 * builds a two-page tab view from the parsed bean. The same response supplies the VIP and share
 * info that the play and share buttons depend on. Playback goes through a PlayerNoSeek, which is
 * shared with onPause and onDestroy together with the isPause flag. That flag decides whether the
 * next play tap resumes the track or loads the URL again.
 */
package com.garrorex.haoshengshuohua.ui.activity.videoCourse;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.AntenatalBean;
import com.garrorex.haoshengshuohua.javaBean.ShareBean;
import com.garrorex.haoshengshuohua.javaBean.VipInfoBean;
import com.garrorex.haoshengshuohua.player.PlayerNoSeek;
import com.garrorex.haoshengshuohua.ui.activity.vip.VipIntroduceNewActivity;
import com.garrorex.haoshengshuohua.utils.AppUtils;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.garrorex.haoshengshuohua.utils.StringUtils;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绕口令详情
 */
public class TongueTwisterDetailActivity extends BaseActivity {
    @BindView(R.id.image_head)
    ImageView mImageHead;
    @BindView(R.id.layout_image)
    RelativeLayout mLayoutImage;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.play)
    ImageButton mPlay;
    @BindView(R.id.share)
    ImageButton mShare;
    @BindView(R.id.pause)
    ImageButton mPause;
    @BindView(R.id.seekbar)
    ProgressBar mSeekbar;
    @BindView(R.id.tv_startTime)
    TextView mTvStartTime;
    @BindView(R.id.tv_endTime)
    TextView mTvEndTime;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.view_alpha)
    View mViewAlpha;
    /**
     * Stays null until the first response arrives, and the play button does nothing while it is
     * null.
     */
    private VipInfoBean mVipInfoBean;
    /**
     * Parsed from "dataInfo"; initTabAndViewPager and playFile both read it.
     */
    private AntenatalBean bean;
    private String mId;
    private View toolbar;
    private PlayerNoSeek player;
    /**
     * True after a pause, which tells playFile to resume with play() instead of loading the URL
     * again.
     */
    private boolean isPause = false;
    /**
     * Stays null until loaded, and share taps are ignored until then.
     */
    private ShareBean mShareBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while audio may be playing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_tongue_twister_detail);
        ButterKnife.bind(this);
        // Must be read before initData, because the request URL is built from it.
        mId = getIntent().getStringExtra("id");
        initImageSize();
        initData();
    }

    /**
     * Callers pass only the item id, which onCreate reads back from the "id" extra.
     */
    public static void gotoTongueTwisterDetailActivity(Context context, String id) {
        Intent intent = new Intent(context, TongueTwisterDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    private void initImageSize() {
        ViewGroup.LayoutParams layoutParams = mImageHead.getLayoutParams();
        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        // Height is 5/9 of the screen width, so a 1080-pixel-wide screen gives a 600-pixel header.
        // The same params go to the alpha overlay so it matches the image exactly.
        int height = screenWidth * 5 / 9;
        layoutParams.width = screenWidth;
        layoutParams.height = height;
        mImageHead.setLayoutParams(layoutParams);
        mViewAlpha.setLayoutParams(layoutParams);
    }
    @Override
    protected void setStatusBar() {
        toolbar = findViewById(R.id.toolbar);
        // A fully transparent toolbar, so the status bar and toolbar sit over the header image.
        toolbar.setBackgroundColor(Color.argb(0, 0, 0, 0));
        StatusBarUtil.setTransparentForImageView(this, toolbar);
    }

    private void initData() {
        // Sends both the item id and the current user id. onResume also calls this, so on first
        // display the request is sent from both onCreate and onResume.
        HttpUtils.okGet(AppUrl.getTongueTwisterDetailUrl(mId, PreferenceManager.getInstance().getUserId()), new StringDialogCallback(this, "数据加载中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response.body());
                    Gson gson = new Gson();

                    // optString yields an empty string for a missing key. A missing vipInfo or
                    // shareInfo then leaves that field null, and the click handler checks for
                    // null.
                    String dataInfo = jsonObject.optString("dataInfo");
                    bean = gson.fromJson(dataInfo,AntenatalBean.class);

                    String vipInfo = jsonObject.optString("vipInfo");
                    mVipInfoBean = gson.fromJson(vipInfo, VipInfoBean.class);

                    String shareInfo = jsonObject.optString("shareInfo");
                    mShareBean = gson.fromJson(shareInfo, ShareBean.class);

                    mTvTitle.setText(bean.getTitle());

                    ImageLoadUtil.getInstance();
                    ImageLoadUtil.displayDetailImage(bean.getImg_url(), mImageHead);

                    // in_time is formatted as yyyy-MM-dd, and the suffix marks it as the publish
                    // date.
                    mTvTime.setText(DateUtil.getStrTime("yyyy-MM-dd", bean.getIn_time()) + "发布");
                    // sound_duration is in seconds and is scaled to milliseconds, so "90" becomes
                    // 90000 before formatting.
                    mTvEndTime.setText(DateUtil.getMyTime(StringUtils.stringToInt(bean.getSound_duration()) * 1000));

                    // The pages are rebuilt on every load because their text comes from the
                    // freshly parsed bean.
                    initTabAndViewPager();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void initTabAndViewPager() {
        final List<View> viewList = new ArrayList<>();
        // Both pages inflate the same article layout, and only their text differs.
        View view1 = getLayoutInflater().inflate(R.layout.layout_article, null);
        TextView tv_artile1 = (TextView) view1.findViewById(R.id.tv_artile);
        View view2 = getLayoutInflater().inflate(R.layout.layout_article, null);
        TextView tv_artile2 = (TextView) view2.findViewById(R.id.tv_artile);

        tv_artile1.setText(bean.getText1());
        tv_artile2.setText(bean.getContent());

        // The content page is added first so position 0 matches the first tab title. The text1
        // page sits under the second title.
        viewList.add(view2);
        viewList.add(view1);

        final String[] tabs = new String[]{"文章内容", "练习方法"};
        // Only the content page is aligned to the top-left.
        tv_artile2.setGravity(Gravity.TOP | Gravity.LEFT);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page view itself serves as the key object, so an identity check is enough.
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the stored view lets instantiateItem add the same instance again later.
                container.removeView(viewList.get(position));
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(viewList.get(position));
                return viewList.get(position);
            }
        });
        // Tab labels come from getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);
    }


    @OnClick({R.id.pause, R.id.play, R.id.share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pause:
                // The buttons are swapped even when no player exists yet.
                mPlay.setVisibility(View.VISIBLE);
                mPause.setVisibility(View.GONE);
                if (player != null) {
                    player.pause();
                    isPause = true;
                }
                break;
            case R.id.play:
                if (mVipInfoBean == null) {
                    return;
                }
                // Play is allowed when either is_permission or is_vip2 equals 1. Otherwise the VIP
                // introduction screen opens.
                if (mVipInfoBean.getIs_permission() == 1 || mVipInfoBean.getIs_vip2() == 1) {
                    playFile();
                } else {
                    gotoActivity(VipIntroduceNewActivity.class);
                }
                break;
            case R.id.share:
                if (mShareBean!=null) {
                    // Shares the server-supplied title, text, image and URL, and shows a toast for
                    // success, failure or cancel.
                    ShareUtils.getInstance().share(TongueTwisterDetailActivity.this, mShareBean.getShare_title(), mShareBean.getShare_cons(), mShareBean.getShare_img(), mShareBean.getShare_url(), new ShareUtils.ShareResult() {
                        @Override
                        public void success(SHARE_MEDIA p) {
                            Toast.makeText(mContext, " 分享成功", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void fail(SHARE_MEDIA p) {
                            Toast.makeText(mContext, " 分享失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void cancel(SHARE_MEDIA p) {
                            Toast.makeText(mContext, " 分享取消", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                break;
        }
    }

    private void playFile() {
        // The buttons are swapped before the network and bean checks, so they change even when
        // nothing below runs.
        mPlay.setVisibility(View.GONE);
        mPause.setVisibility(View.VISIBLE);
        if (isNetConnected() && bean != null) {
            // A new player is made when none exists or its mediaPlayer field is null, for example
            // after onPause discarded it.
            if (player == null || player.mediaPlayer == null) {
                player = new PlayerNoSeek(mSeekbar, mPlay, mPause, mTvStartTime);
            }
            // If already playing, nothing happens. After completion, rePlay restarts the track. If
            // paused, play resumes it. Otherwise playUrl loads the MP3 fresh.
            if (!player.isPlaying()) {
                if (!player.isPlayComplete()) {
                    if (!isPause) {
                        // The thread gets its own reference, so clearing the player field later
                        // does not change which player it uses.
                        final PlayerNoSeek threadPlayer = player;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                threadPlayer.playUrl(bean.getMp3_url());
                            }
                        }).start();
                    } else {
                        player.play();
                    }
                } else {
                    player.rePlay();
                }
            }
        }

    }

    public void backgroundAlpha(float bgAlpha){
        // Sets the alpha of the whole window, where 1 is opaque and 0 is invisible.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen fetches the data again, including VIP status, for example
        // after coming back from the VIP screen.
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The foreground check decides between releasing the player and only pausing it.
        boolean isForegound = AppUtils.isForeground(this);
        LogUtil.i("onPause()", "player是否处于前台"+isForegound);
        if (player != null) {
            if (!isForegound) {
                //退到后台时清除player
                player.stop();
                isPause = false;
                player = null;
            } else if (player.isPlaying()) {
                mPlay.setVisibility(View.VISIBLE);
                mPause.setVisibility(View.GONE);
                player.pause();
                isPause = true;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player when the screen goes away.
        if (player != null) {
            player.stop();
            isPause = false;
            player = null;
        }
    }
}
