/*
 * Plays a fixed video at a 4:3 ratio and lets the user share a link whose content is fetched from
 * the server for the current user. onCreate starts playback immediately and requests the share
 * data, and a successful request fills mShareApp; until then the share button does nothing. The
 * player is released in onPause and gets the first chance to handle Back. Its stored playback
 * position for this video is cleared in onDestroy.
 */
package com.garrorex.haoshengshuohua.ui.activity.gongyikewen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.ShareBean;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.bean.SHARE_MEDIA;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import org.json.JSONException;
import org.json.JSONObject;

public class ZZXActivity extends BaseActivity {

    @BindView(R.id.videoplayer)
    JCVideoPlayerStandard jcVideoPlayerStandard;
    @BindView(R.id.layout_video)
    FrameLayout mLayoutVideo;
    @BindView(R.id.tv_join)
    TextView mTvJoin;
    @BindView(R.id.btn_share)
    Button mBtnShare;

    private String videoUrl = "http://media.example/upload/app/video.mp4";
    /**
     * Null until initShareData parses a response, and it stays null if parsing throws;
     * onViewClicked checks it before sharing.
     */
    ShareBean mShareApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zzxctivity);
        ButterKnife.bind(this);
        initVideo();
        initShareData();

    }

    @Override
    protected void setStatusBar() {
        setImmersionBar();
    }

    public static void gotoZZXActivity(Context context) {
        Intent intent = new Intent(context, ZZXActivity.class);
        context.startActivity(intent);
    }

    private void initShareData() {
        // The request URL carries the user id stored in PreferenceManager.
        HttpUtils.okGet(AppUrl.getShareZZXUrl(PreferenceManager.getInstance().getUserId()), new StringDialogCallback(this, "获取数据中...") {

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // optString returns share_info as text whether it is a nested object or a
                    // string, and Gson then parses that text into ShareBean.
                    String share_info = jsonObject.optString("share_info");
                    mShareApp = new Gson().fromJson(share_info, ShareBean.class);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initVideo() {
        // The ratio fields and the height set below both express 4:3; for a width of 800 px the
        // height becomes 800 * 3 / 4 = 600 px.
        jcVideoPlayerStandard.widthRatio = 4;
        jcVideoPlayerStandard.heightRatio = 3;
        ViewGroup.LayoutParams layoutParams = jcVideoPlayerStandard.getLayoutParams();
        layoutParams.height = jcVideoPlayerStandard.getWidth() * 3 / 4;
        jcVideoPlayerStandard.setLayoutParams(layoutParams);
        jcVideoPlayerStandard.setUp(videoUrl,
                JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
        // Simulates a tap on the start button, so playback begins without user input.
        jcVideoPlayerStandard.startButton.performClick();
    }

    @OnClick({R.id.tv_join, R.id.btn_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_share:
                // A tap before the share request has succeeded is ignored without any message.
                if (mShareApp != null) {
                    ShareUtils.getInstance().share(this,
                            mShareApp.getShare_title(),
                            mShareApp.getShare_cons(),
                            mShareApp.getShare_img(),
                            mShareApp.getShare_url(), new ShareUtils.ShareResult() {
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

    @Override
    public void onPause() {
        super.onPause();
        // Stops whatever the player library is playing, so audio does not continue after the
        // activity leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressedSupport() {
        // backPress returns true when the player handled Back itself, for example by leaving full
        // screen; only when it returns false does the activity handle Back.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressedSupport();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes the saved resume position for videoUrl, so the next visit starts the video from
        // the beginning.
        JCVideoPlayer.clearSavedProgress(this, videoUrl);
    }
}
