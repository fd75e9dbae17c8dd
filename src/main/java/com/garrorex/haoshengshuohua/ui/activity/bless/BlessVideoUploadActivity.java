/*
 * Previews a local video, then uploads it with a thumbnail and its length. The video path and
 * works id come from the intent. initData grabs a frame for the thumbnail, compresses it to a
 * file, reads the length in seconds with a short-lived MediaPlayer, and sets up the preview
 * player. Tapping upload posts all of these with the user id. On status 1 it opens
 * ChooseBackgroundActivity with the returned id and the works id, then closes. Saved playback
 * progress for this path is cleared on destroy.
 */
package com.garrorex.haoshengshuohua.ui.activity.bless;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.utils.BitmapUtils;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：留福上传视频
 */

public class BlessVideoUploadActivity extends BaseActivity {

    @BindView(R.id.videoplayer)
    JCVideoPlayerSimple mVideoplayer;
    @BindView(R.id.tv_upload)
    TextView mTvUpload;
    private String mVideoPath;
    private MediaPlayer mPlayer;
    private File mPhotofile;
    private int mSound_duration;
    private String mWorks_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the screen on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bless_play_videos);
        ButterKnife.bind(this);
        // getExtras returns null for an intent with no extras, so the caller must supply both
        // "videoPath" and "works_id".
        mVideoPath = getIntent().getExtras().getString("videoPath");
        mWorks_id = getIntent().getExtras().getString("works_id");
        initData();
    }

    @Override
    public void setImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.transparentBar();
        mImmersionBar.init();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The frame can be null. The thumbnail then stays blank, and mPhotofile stays null and is
        // sent as such.
        Bitmap bitmap = BitmapUtils.getBitmapForVideo(mVideoPath);
        mVideoplayer.thumbImageView.setImageBitmap(bitmap);
        if (bitmap != null) {
            mPhotofile = BitmapUtils.compressImage(bitmap);
        }
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(mVideoPath);
            mPlayer.prepare();
            // Milliseconds become whole seconds, truncated: 12,800 ms gives 12.
            mSound_duration = (int) (mPlayer.getDuration() / 1000d);
        } catch (IOException e) {
            // On failure the duration stays 0, and the upload still sends it.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This player is used only to read the duration; the preview plays through the video view.
        mPlayer.release();
        mVideoplayer.setUp(mVideoPath, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
        mVideoplayer.setIntoType(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressedSupport() {
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressedSupport();
        if (mPlayer != null) {
            mPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清除视频播放进度
        JCVideoPlayer.clearSavedProgress(this, mVideoPath);
        if (mPlayer != null) {
            mPlayer.release();
        }
    }

    @OnClick(R.id.tv_upload)
    public void onViewClicked(View view) {
        if (view.getId()==R.id.tv_upload){
            upLoadFile();
        }
    }

    /**
     * 上传视频
     */
    private void upLoadFile() {
        HttpParams httpParams = new HttpParams();
        // The empty boolean array passes no replace flag to the varargs overload.
        httpParams.put("member_id", PreferenceManager.getInstance().getUserId(), new boolean[0]);
        // Both files go up as multipart parts next to the plain fields.
        httpParams.put("photo_url", mPhotofile);
        httpParams.put("video_url", new File(mVideoPath));
        httpParams.put("video_duration", mSound_duration, new boolean[0]);
        HttpUtils.okPost("http://app.example/appShuohua/kaiyan_member_sound.php?action=uploading_member_video", httpParams, new StringDialogCallback(this,"上传中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("info");
                    ToastUtils.showShort(BlessVideoUploadActivity.this,info);
                    // The server's info text is shown either way, but only status 1 moves on with
                    // the returned id.
                    if (status ==1){
                        String id = jsonObject.optString("id");
                        ChooseBackgroundActivity.gotoChooseBackgroundActivity(mContext,id,mWorks_id);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not JSON is reported as a failed upload.
                    ToastUtils.showShort(BlessVideoUploadActivity.this, "上传失败");
                }
            }
        });
    }
}
