/*
 * Detail screen for one sound, whose id comes from the "id" intent extra. It loads the sound,
 * shows its title, header image and formatted duration, and shows its article as HTML in a WebView
 * when html5_article is non-empty, otherwise as plain text. The play, pause and share buttons act
 * on that loaded Sound and do nothing until it arrives. Playback goes through Player, with isPause
 * deciding whether play resumes or starts the URL on a new thread. onPause pauses playback and
 * onDestroy stops and releases the player.
 */
package com.garrorex.haoshengshuohua.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.Sound;
import com.garrorex.haoshengshuohua.player.Player;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.garrorex.haoshengshuohua.utils.StringUtils;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作品详情
 */
public class MyWorkDetailActivity extends BaseActivity {
    @BindView(R.id.image_head)
    ImageView mImageHead;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.seekbar)
    SeekBar mSeekbar;
    @BindView(R.id.tv_startTime)
    TextView mTvStartTime;
    @BindView(R.id.tv_endTime)
    TextView mTvEndTime;
    @BindView(R.id.play)
    ImageButton mPlay;
    @BindView(R.id.pause)
    ImageButton mPause;
    @BindView(R.id.share)
    ImageButton mShare;
    @BindView(R.id.layout_seekbar)
    RelativeLayout mLayoutSeekbar;
    @BindView(R.id.view_alpha)
    View mViewAlpha;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.webView)
    WebView webView;
    /**
     * Sound id from the launching intent, used in the detail request.
     */
    String id;

    /**
     * Recreated on play if it or its mediaPlayer is null, and set to null in onDestroy.
     */
    private Player player = null;
    /**
     * True after a pause, so the next play resumes with play() instead of loading the URL again.
     */
    private boolean isPause = false;
    /**
     * Null until the detail request succeeds; play and share check it first.
     */
    private Sound sound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 应用运行时，保持屏幕高亮，不锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_my_work_detail);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        initImageSize();
        initData();
        // Created after the request is started. The request is asynchronous, so sound is still
        // null at this point.
        player = new Player(mSeekbar, mPlay, mPause, mTvStartTime);
    }

    private void initData() {
        HttpUtils.okGet(AppUrl.getSoundDetailUrl(id, user_id),
                new StringDialogCallback(this, "数据加载中。。。") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String dataInfo = jsonObject.getString("dataInfo");
                            Gson gson = new Gson();
                            sound = gson.fromJson(dataInfo, Sound.class);
                            mTvTitle.setText(sound.getSound_title());
                            // The HTML article takes priority, with JavaScript enabled and a null
                            // base URL; otherwise the plain article text is shown.
                            if (!TextUtils.isEmpty(sound.getHtml5_article())) {
                                webView.setVisibility(View.VISIBLE);
                                mTvContent.setVisibility(View.GONE);
                                webView.getSettings().setJavaScriptEnabled(true);
                                webView.loadDataWithBaseURL(null, sound.getHtml5_article(), "text/html", "utf-8", null);
                            }else {
                                webView.setVisibility(View.GONE);
                                mTvContent.setVisibility(View.VISIBLE);
                                mTvContent.setText(sound.getArticle());
                            }

                            // The duration string is multiplied by 1000 before formatting, so "90"
                            // is passed as 90000.
                            mTvEndTime.setText(DateUtil.getMyTime(StringUtils.stringToInt(sound.getSound_duration()) * 1000));
                            ImageLoadUtil.getInstance().displayHeadImage(sound.getImg_url(), mImageHead);


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(mContext, "数据加载失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 初始化顶部背景图的高 属性
     */
    private void initImageSize() {
        ViewGroup.LayoutParams layoutParams = mImageHead.getLayoutParams();
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        int width = windowManager.getDefaultDisplay().getWidth();
        // Header height is 5/9 of the screen width; for example, a width of 1080 gives a height of
        // 600.
        int height = (width * 5) / 9;
        layoutParams.width = width;
        layoutParams.height = height;

        mImageHead.setLayoutParams(layoutParams);
        // The overlay gets the same size so it exactly covers the image, with a black tint at
        // alpha 112 of 255.
        mViewAlpha.setLayoutParams(layoutParams);
        mViewAlpha.setBackgroundColor(Color.argb(112, 0, 0, 0));
    }

    @Override
    protected void setStatusBar() {
        View toolbar = findViewById(R.id.toolbar);
        // The toolbar is made fully transparent so the header image shows beneath the status bar.
        toolbar.setBackgroundColor(Color.argb(0, 0, 0, 0));
        StatusBarUtil.setTransparentForImageView(this, toolbar);
    }

    @OnClick({R.id.play, R.id.pause, R.id.share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.play:
                if (sound == null) {
                    return;
                }
                // The buttons are swapped before playback starts, even when the player is already
                // playing.
                mPlay.setVisibility(View.GONE);
                mPause.setVisibility(View.VISIBLE);
               if (player == null || player.mediaPlayer == null) {
                   player = new Player(mSeekbar, mPlay, mPause, mTvStartTime);
               }
                LogUtil.i("播放状态",  "-->" + player.isPlaying());
                LogUtil.i("是否暂停",  "-->" + isPause);

                // Nothing more happens if already playing. If not paused, the URL is loaded on a
                // background thread; if paused, playback resumes.
                if (!player.isPlaying()) {
                    if (!isPause) {
                        // Captured so the thread uses the player that existed at click time even
                        // if onDestroy later sets the field to null.
                        final Player threadPlayer = player;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                threadPlayer.playUrl(sound.getSound_url());
                            }
                        }).start();
                    } else {
                        player.play();
                        return;
                    }
                }
                break;
            case R.id.pause:
                if (player != null) {
                    // Setting isPause makes the next play resume rather than reload the URL.
                    player.pause();
                    isPause = true;
                }
                break;
            case R.id.share:
                // Sharing requires login; isLoginedToast returning false ends the click.
                if (!isLoginedToast()) {
                    return;
                }
                if (sound != null) {
                    ShareUtils.getInstance().share(this, sound.getShare_new_title(), sound.getShare_new_cons(), sound.getShare_img(),
                            sound.getShare(), new ShareUtils.ShareResult() {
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
        // Pauses only while playing and marks the pause, so returning and pressing play resumes
        // from the same point.
        if (player != null && player.isPlaying()) {
            player.pause();
            isPause = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // Stops playback and resets isPause; the field is nulled after, so a later play would
            // create a new player.
            player.stop();
            isPause = false;
        }
        player = null;
    }
}
