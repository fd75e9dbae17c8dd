/*
 * Plays one video, whose address is fixed in the class, at the top of the screen and lets the user
 * share it. onCreate sets up the player and starts it, then fetches share details for the
 * signed-in user. The join button shares only after that request has filled mShareApp, so taps
 * before then do nothing. Pausing releases all players, a back press goes first to the player, and
 * destroy clears the saved playback position for this video.
 */
package com.garrorex.haoshengshuohua.ui.activity.gongyikewen;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageButton;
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

public class GykwVideoActivity extends BaseActivity {

    @BindView(R.id.videoplayer)
    JCVideoPlayerStandard jcVideoPlayerStandard;
    /**
     * Source for the player, and also the key used to clear saved progress in onDestroy.
     */
    private String videoUrl = "http://media.example/upload/app/banner.mp4";
    @BindView(R.id.btn_join)
    ImageButton mBtnJoin;
    /**
     * Stays null until the share request succeeds and parses; onViewClicked checks it before
     * sharing.
     */
    ShareBean mShareApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gykw_video);
        ButterKnife.bind(this);
        initVideo();
        initShareData();
    }

    @Override
    protected void setStatusBar() {
        setImmersionBar();
    }

    private void initShareData() {
        HttpUtils.okGet(AppUrl.getShareGykwUrl(PreferenceManager.getInstance().getUserId()),
                new StringDialogCallback(this, "获取数据中...") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String share_info = jsonObject.optString("share_info");
                            mShareApp = new Gson().fromJson(share_info, ShareBean.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sets a 16:9 ratio on the player and a height of width times 9 / 16; a 1080-pixel-wide view
     * gets 607 after integer division. It then presses start so playback begins without a tap.
     */
    private void initVideo() {
        // 16:9 比例
        jcVideoPlayerStandard.widthRatio = 16;
        jcVideoPlayerStandard.heightRatio = 9;
        ViewGroup.LayoutParams layoutParams = jcVideoPlayerStandard.getLayoutParams();
        layoutParams.height = jcVideoPlayerStandard.getWidth() * 9 / 16;
        jcVideoPlayerStandard.setLayoutParams(layoutParams);
        jcVideoPlayerStandard.setUp(videoUrl, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
        jcVideoPlayerStandard.startButton.performClick();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases every player, not only this one, so nothing keeps playing after the screen is
        // left.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressedSupport() {
        // JCVideoPlayer.backPress()处理了返回值， 全屏
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressedSupport();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the stored position for this URL, so the video is not resumed from where it
        // stopped.
        JCVideoPlayer.clearSavedProgress(this, videoUrl);
    }

    @OnClick(R.id.btn_join)
    public void onViewClicked() {
        if (mShareApp != null) {
            ShareUtils.getInstance().share(this, mShareApp.getShare_title(), mShareApp.getShare_cons(), mShareApp
                    .getShare_img(), mShareApp.getShare_url(), new ShareUtils.ShareResult() {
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
    }
}
