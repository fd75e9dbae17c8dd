/*
 * Shows the detail page for one audio item. It fetches the item's JSON by type and id, then fills
 * the header, the publish date, the duration and a three-tab pager, and plays the audio through a
 * PlayerNoSeek. onCreate reads the launch extras, sizes the header and starts the request, and
 * onResume sends the request again. The play and pause buttons swap visibility to mirror playback,
 * and the isPause flag, shared by the click handler, playFile and onPause, decides whether the
 * next play resumes the existing player or loads the URL afresh. A pause while the app stays in
 * the foreground only pauses playback, while going to the background or destroying the page stops
 * the player and drops it.
 */
package com.garrorex.haoshengshuohua.ui.activity.ear;

import android.content.Context;
import android.content.Intent;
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

import com.blankj.utilcode.util.AppUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.ShareBean;
import com.garrorex.haoshengshuohua.player.PlayerNoSeek;
import com.garrorex.haoshengshuohua.ui.activity.ear.bean.AntenatalBean;
import com.garrorex.haoshengshuohua.ui.activity.ear.bean.VipInfoBean;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AntenatalDetailActivity extends BaseActivity {

    @BindView(R.id.image_head)
    ImageView mImageHead;
    @BindView(R.id.view_alpha)
    View mViewAlpha;
    @BindView(R.id.play)
    ImageButton mPlay;
    @BindView(R.id.pause)
    ImageButton mPause;
    @BindView(R.id.layout_image)
    RelativeLayout mLayoutImage;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.seekbar)
    ProgressBar mSeekbar;
    @BindView(R.id.tv_startTime)
    TextView mTvStartTime;
    @BindView(R.id.tv_endTime)
    TextView mTvEndTime;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.share)
    ImageButton mShare;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Parsed dataInfo payload. It stays null until the first request succeeds, so playFile does
     * nothing before then.
     */
    private AntenatalBean bean;
    /**
     * A value of 2 selects the first detail URL and the 语言胎教 tab set, and any other value selects
     * the children URL and the 童音读诗 tabs.
     */
    private int type;
    private String id;
    private VipInfoBean mVipInfoBean;
    private PlayerNoSeek player;
    /**
     * Set true only when a live player is paused, and reset to false whenever the player is
     * stopped and dropped. When true, playFile calls play() instead of loading the URL again.
     */
    private boolean isPause = false;
    private String seriesTitle;//系列title

    private int order_type = 1;
    /**
     * Share metadata from the last response. A share click is ignored while this is null.
     */
    private ShareBean mShareBean;
    private int mIs_buy;
    private View toolbar;
    private int mPosition;

    /**
     * Makes the status bar transparent and marks the toolbar as the title bar, so the header image
     * can extend up beneath the status bar.
     */
    @Override
    public void setImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.titleBar(R.id.toolbar, false);
        mImmersionBar.transparentStatusBar();
        mImmersionBar.init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen awake while this page is showing, including during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_antenatal_detail);
        ButterKnife.bind(this);
        // Falls back to 2 when the caller passed no type.
        type = getIntent().getIntExtra("type", 2);
        id = getIntent().getStringExtra("id");
        mPosition = getIntent().getIntExtra("position", 0);
        // Must run after bind, because it resizes mImageHead and mViewAlpha.
        initImageSize();
        initData();
    }

    /**
     * 获取当前详情的url
     */
    private String getUrl(int type, String id) {
        String url;
        // Both endpoints take the stored user id, and only type 2 picks the first one.
        if (type == 2) {
            url = AppUrl.getKaiYanDetailUrl(id, PreferenceManager.getInstance().getUserId());
        } else {
            url = AppUrl.getKaiYanChildrenDetailUrl(id, PreferenceManager.getInstance().getUserId());
        }
        return url;
    }

    /**
     * 启动当前页面
     */
    public static void gotoKYDetailActivity(Context context, int type, String id, int position) {
        Intent intent = new Intent(context, AntenatalDetailActivity.class);
        // These extra keys must match the ones onCreate reads.
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * Sizes the header to the full screen width with a 9:5 ratio. For example, a 1080 px wide
     * screen gives 1080 * 5 / 9 = 600 px of height, and 1000 px truncates to 555.
     */
    private void initImageSize() {
        ViewGroup.LayoutParams layoutParams = mImageHead.getLayoutParams();
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int radioHeight = (screenWidth * 5) / 9;
        layoutParams.width = screenWidth;
        layoutParams.height = radioHeight;
        mImageHead.setLayoutParams(layoutParams);
        // The overlay gets the same LayoutParams object, so it covers the image exactly.
        mViewAlpha.setLayoutParams(layoutParams);
    }

    /**
     * Requests the detail with a loading dialog. On success it overwrites every response-backed
     * field and rebuilds the views, and since it runs on create and on each resume, each pass
     * replaces the previous data.
     */
    private void initData() {
        String url = getUrl(type, id);
        HttpUtils.okGet(url, new StringDialogCallback(this, "数据加载中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    // optInt gives 0 when the key is absent.
                    mIs_buy = object.optInt("is_buy");
                    order_type = object.optInt("order_type");
                    seriesTitle = object.optString("title");
                    Gson gson = new Gson();
                    String dataInfoJson = object.optString("dataInfo");
                    bean = gson.fromJson(dataInfoJson, AntenatalBean.class);
                    String vipInfoBean = object.optString("vipInfo");
                    mVipInfoBean = gson.fromJson(vipInfoBean, VipInfoBean.class);
                    String shareInfo = object.optString("shareInfo");
                    mShareBean = gson.fromJson(shareInfo, ShareBean.class);

                    mTvTitle.setText(bean.getTitle());
                    ImageLoadUtil.getInstance().displayDetailImage(bean.getImg_url(), mImageHead);
                    // in_time is formatted as a yyyy-MM-dd date, and 发布 is appended after it.
                    mTvTime.setText(DateUtil.getStrTime("yyyy-MM-dd", bean.getIn_time()) + "发布");
                    // The duration string is scaled by 1000 before DateUtil.getMyTime formats it;
                    // for example, "90" becomes 90000.
                    mTvEndTime.setText(DateUtil.getMyTime(Integer.valueOf(bean.getSound_duration()) * 1000));

                    // The pager is built from the bean parsed just above, so it reflects the
                    // latest response.
                    initTabAndViewPager();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置tablayout的内容
     */
    private void initTabAndViewPager() {
        // Builds three pages from the same article layout, filled in tab order with text1, content
        // and text2.
        final List<View> viewList = new ArrayList<>();
        View layout1 = getLayoutInflater().inflate(R.layout.layout_article, null);
        TextView tv1 = layout1.findViewById(R.id.tv_artile);
        View layout2 = getLayoutInflater().inflate(R.layout.layout_article, null);
        TextView tv2 = layout2.findViewById(R.id.tv_artile);
        View layout3 = getLayoutInflater().inflate(R.layout.layout_article, null);
        TextView tv3 = layout3.findViewById(R.id.tv_artile);

        tv1.setText(bean.getText1());
        tv2.setText(bean.getContent());
        tv3.setText(bean.getText2());

        viewList.add(layout1);
        viewList.add(layout2);
        viewList.add(layout3);

        final String[] tabs;
        // Only the alignment of the middle page depends on type: top-left for type 2, and centered
        // horizontally otherwise.
        if (type == 2) {
            //语言胎教
            tabs = new String[]{"语言胎教", "文章内容", "你将获得"};
            tv2.setGravity(Gravity.LEFT | Gravity.TOP);
        } else {
            //童音读诗
            tabs = new String[]{"童音读诗", "文章内容", "你将获得"};
            tv2.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        // The pages are kept in viewList, so instantiateItem re-adds the stored view and
        // destroyItem removes it. isViewFromObject can compare with == because instantiateItem
        // returns the view itself.
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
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

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });

        // The tab titles come from getPageTitle, so the order of tabs must match the order of
        // viewList.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * One handler serves all three bound buttons and dispatches on the view id.
     */
    @OnClick({R.id.play, R.id.pause, R.id.share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.play:
                //播放
                playFile();
                break;
            case R.id.pause:
                //暂停
                mPlay.setVisibility(View.VISIBLE);
                mPause.setVisibility(View.GONE);
                // isPause is set only when a player exists, so the next play resumes that player
                // rather than reloading.
                if (player != null) {
                    player.pause();
                    isPause = true;
                }
                break;
            case R.id.share:
                //分享
                if (mShareBean != null) {
                    // Shares the item's mp3 URL together with the title, text, image and link from
                    // the share metadata, and reports the outcome with a toast.
                    ShareUtils.getInstance().shareMusic(this, bean.getMp3_url(), mShareBean.getShare_title(), mShareBean.getShare_cons(), mShareBean.getShare_img(), mShareBean.getShare_url(), new ShareUtils.ShareResult() {
                        @Override
                        public void success(SHARE_MEDIA share_media) {
                            Toast.makeText(mContext, " 分享成功", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void fail(SHARE_MEDIA share_media) {
                            Toast.makeText(mContext, " 分享失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void cancel(SHARE_MEDIA share_media) {
                            Toast.makeText(mContext, " 分享取消", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                break;
        }
    }

    /**
     * 播放文件
     */
    private void playFile() {
        // The buttons switch to the playing state once the network and data checks below pass.
        if (isNetConnected()) {
            if (bean != null) {
                mPlay.setVisibility(View.GONE);
                mPause.setVisibility(View.VISIBLE);
                // A new player is created when there is none or its media player has been cleared.
                // It is handed the progress bar, both buttons and the start-time label so it can
                // update them.
                if (player == null || player.mediaPlayer == null) {
                    player = new PlayerNoSeek(mSeekbar, mPlay, mPause, mTvStartTime);
                }
                // If audio is already playing, nothing changes beyond the button swap above.
                if (!player.isPlaying()) {
                    // After playback reaches the end, rePlay restarts the loaded audio instead of
                    // fetching the URL again.
                    if (player.isPlayComplete()) {
                        player.rePlay();
                    } else {
                        // Applies to a new player, or to one left over after a stop: the URL is
                        // loaded from the start.
                        if (!isPause) { //播放url
                            final PlayerNoSeek currentPlayer = player;
                            final String mp3Url = bean.getMp3_url();
                            // playUrl runs on its own thread. The player and URL are copied into
                            // finals first, so the thread does not read fields that onPause or
                            // onDestroy may set to null.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    currentPlayer.playUrl(mp3Url);
                                }
                            }).start();
                        } else {
                            player.play();
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the alpha of the whole window, from 0.0f (transparent) to 1.0f (opaque).
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the detail again whenever the page resumes, refreshing the text, image and
        // pager.
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Tells leaving the app apart from another screen of the same app covering this page.
        boolean isAppForeground = AppUtils.isAppForeground();
        LogUtil.i("onPause()", "player是否处于前台" + isAppForeground);

        if (player != null) {
            // In the background the player is stopped and dropped, and isPause is cleared, so the
            // next play builds a new player and reloads the URL.
            if (!isAppForeground) {
                player.stop();
                isPause = false;
                player = null;
            } else {
                // Still in the foreground, playback is paused only if it is running, and isPause
                // lets the next play resume from the same point.
                if (player.isPlaying()) {
                    mPlay.setVisibility(View.VISIBLE);
                    mPause.setVisibility(View.GONE);
                    player.pause();
                    isPause = true;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases the player so the audio does not outlive the page.
        if (player != null) {
            player.stop();
            isPause = false;
            player = null;
        }
    }
}
