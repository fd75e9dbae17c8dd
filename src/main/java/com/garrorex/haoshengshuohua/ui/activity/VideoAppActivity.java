/*
 * Plays one of two portrait videos at full width, chosen by the type extra that gotoVideo passes.
 * Type 1 shows a join button that opens a web page for the current user. Type 2 shows a back
 * button that closes the screen. Each type uses its own background. Playback starts as soon as the
 * screen is created and stops on pause. The saved progress for the video's URL is cleared on
 * destroy.
 */
package com.garrorex.haoshengshuohua.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.ui.activity.webcommon.IntroduceWebActivity;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VideoAppActivity extends BaseActivity {

    @BindView(R.id.videoplayer)
    JCVideoPlayerStandard jcVideoPlayerStandard;
    @BindView(R.id.layout_video)
    FrameLayout mLayoutVideo;
    @BindView(R.id.btn_join)
    ImageButton mBtnJoin;
    @BindView(R.id.btn_back)
    ImageButton mBtnBack;
    @BindView(R.id.layout_bg)
    LinearLayout mLayoutBg;

    private String url1 = "http://app.example/upload_new/app/appfivestar.mp4";
    private String url2 = "http://app.example/upload_new/app/star.mp4";
    /**
     * Set in onCreate from the type; onDestroy uses it to clear saved progress for the same video.
     */
    private String videoUrl = "";
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_app);
        ButterKnife.bind(this);

        // A missing extra defaults to 1. Any type other than 1 or 2 leaves videoUrl unchanged and
        // the buttons and background as the layout defines them.
        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            videoUrl = url1;
            mBtnJoin.setVisibility(View.VISIBLE);
            mBtnBack.setVisibility(View.GONE);
            mLayoutBg.setBackgroundResource(R.mipmap.video_app_bg);
        } else if (type == 2) {
            videoUrl = url2;
            mBtnJoin.setVisibility(View.GONE);
            mBtnBack.setVisibility(View.VISIBLE);
            mLayoutBg.setBackgroundResource(R.mipmap.video_app_bg2);
        }

        initVideo(videoUrl);
    }

    public static void gotoVideo(Context context, int type) {
        Intent intent = new Intent(context, VideoAppActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void setStatusBar() {
        setImmersionBar();
    }

    private void initVideo(String url) {
        // Tells the player the video is 9:16 portrait and sizes the view to match. The height is
        // width * 16 / 9, multiplied first to keep integer precision, so a width of 900 gives
        // 1600.
        jcVideoPlayerStandard.widthRatio = 9;
        jcVideoPlayerStandard.heightRatio = 16;
        ViewGroup.LayoutParams layoutParams = jcVideoPlayerStandard.getLayoutParams();
        layoutParams.height = jcVideoPlayerStandard.getWidth() * 16 / 9;
        jcVideoPlayerStandard.setLayoutParams(layoutParams);

        jcVideoPlayerStandard.setUp(url
                , JCVideoPlayerStandard.SCREEN_LAYOUT_NORMAL, "");
        // Simulating a tap on the start button begins playback without user input.
        jcVideoPlayerStandard.startButton.performClick();
    }


    @OnClick({R.id.btn_join, R.id.btn_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_join:
                //立即加入
                IntroduceWebActivity.gotoWebActivity(mContext,
                        "http://app.example/appShuohua/activity.php?action=star_info&type=test&user_id="
                        + PreferenceManager.getInstance().getUserId(), "");
                break;
            case R.id.btn_back:
                //返回
                finish();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops and frees the player when the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressedSupport() {
        // backPress returns true when the player handled the press itself, such as leaving full
        // screen. Only otherwise does the activity go back.
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressedSupport();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JCVideoPlayer.clearSavedProgress(this, videoUrl);
    }
}
