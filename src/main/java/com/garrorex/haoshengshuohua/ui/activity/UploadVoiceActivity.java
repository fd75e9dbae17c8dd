/*
 * Shows a composed voice recording for one Sound, plays it back locally, uploads it and stores a
 * local record before leaving for the main screen. onCreate reads sound, composeFilePath and
 * music_type from the intent extras, fills the header views and builds a Player over the seek bar,
 * play/pause buttons and start-time label. onClick dispatches the buttons: play, pause and stop
 * drive the Player together with the isPause flag, and upload posts the file. A successful upload
 * sets isUploaded, uploadId and shareUrl, then opens BlessProductActivity when a sticky
 * BlessVideoEvent has set mPosition to 1, and otherwise calls saveAndMain. saveAndMain writes a
 * ChildMusic record through MusicDao and opens MainNewActivity; the share button, the toolbar back
 * action and the system back action also reach it.
 */
package com.garrorex.haoshengshuohua.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.database.MusicDao;
import com.garrorex.haoshengshuohua.database.dbbean.ChildMusic;
import com.garrorex.haoshengshuohua.event.BlessVideoEvent;
import com.garrorex.haoshengshuohua.javaBean.Sound;
import com.garrorex.haoshengshuohua.javaBean.SoundInfo;
import com.garrorex.haoshengshuohua.player.Player;
import com.garrorex.haoshengshuohua.ui.activity.bless.BlessProductActivity;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传
 */

public class UploadVoiceActivity extends BaseActivity {
    @BindView(R.id.image_head)
    ImageView mImageHead;
    @BindView(R.id.share)
    ImageButton mShare;
    @BindView(R.id.view_alpha)
    View mViewAlpha;
    @BindView(R.id.play)
    ImageButton mPlay;
    @BindView(R.id.pause)
    ImageButton mPause;
    @BindView(R.id.stop)
    ImageButton mStop;
    @BindView(R.id.seekbar)
    SeekBar mSeekbar;
    @BindView(R.id.tv_startTime)
    TextView mTvStartTime;
    @BindView(R.id.tv_endTime)
    TextView mTvEndTime;
    @BindView(R.id.upload)
    ImageButton mUpload;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_title2)
    TextView mTvTitle2;

    private View toolbar;
    /**
     * Rebuilt on a play click whenever it or its mediaPlayer is null, and set to null in
     * onDestroy.
     */
    private Player player;
    /**
     * True after a pause, so the next play click resumes with player.play() instead of loading the
     * file again; stop and onDestroy reset it.
     */
    private boolean isPause = false;
    private Sound mSound;
    private String composeFilePath;
    private int height;
    private int music_type;  //默认为0
    /**
     * isUploaded and uploadId are saved by saveAndMain, so a record saved before any successful
     * upload carries false and an empty uploadId.
     */
    private boolean isUploaded = false;
    private String uploadId = "";
    private String shareUrl;
    /**
     * Set by a sticky BlessVideoEvent; the value 1 sends a successful upload to
     * BlessProductActivity instead of saveAndMain.
     */
    private int mPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here delivers a sticky BlessVideoEvent that was posted before this screen
        // opened, so mPosition is set before any upload can finish.
        EventBus.getDefault().register(this);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_debug);
        // Binding must follow setContentView so that every @BindView id exists in the inflated
        // layout.
        ButterKnife.bind(this);

        // The launching intent must carry extras with "sound" as a Sound and "composeFilePath"; a
        // missing "music_type" reads as 0 through getInt.
        mSound = (Sound) this.getIntent().getExtras().get("sound");
        composeFilePath = getIntent().getExtras().getString("composeFilePath");
        music_type = getIntent().getExtras().getInt("music_type");

        player = new Player(mSeekbar, mPlay, mPause, mTvStartTime);
        ImageLoadUtil.getInstance();
        ImageLoadUtil.displayDetailImage(mSound.getImg_url(), mImageHead);
        mTvTitle.setText(mSound.getSound_title());
        mTvTitle2.setText(mSound.getSound_title());
        // The end-time label and the duration label both show the same value, derived by DateUtil
        // from the composed file.
        mTvEndTime.setText(DateUtil.getVoicetime(composeFilePath));
        mTvTime.setText("时长：" + DateUtil.getVoicetime(composeFilePath));
        initImageSize();
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole window; 1.0 is fully opaque and lower values fade
        // everything this window draws.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);

    }

    //初始化图片大小
    private void initImageSize() {
        ViewGroup.LayoutParams layoutParams = mImageHead.getLayoutParams();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        int width = wm.getDefaultDisplay().getWidth();//得到屏幕的宽度
        // Keeps the header image at a 9:5 ratio; multiplying before dividing keeps precision, so a
        // width of 1001 gives 5005 / 9 = 556 instead of 111 * 5 = 555.
        height = width * 5 / 9;
        layoutParams.width = width;
        layoutParams.height = height;
        mImageHead.setLayoutParams(layoutParams);
        // The overlay gets the same LayoutParams instance as the image, so it covers exactly the
        // image area.
        mViewAlpha.setLayoutParams(layoutParams);
        // Alpha 112 out of 255 makes the overlay black at about 44% opacity, darkening the image
        // behind the text.
        mViewAlpha.setBackgroundColor((Color.argb(112, 0, 0, 0)));
    }

    //设置状态栏透明
    @Override
    protected void setStatusBar() {
        toolbar = findViewById(R.id.toolbar);
        // A fully transparent toolbar background lets the header image show under the toolbar and
        // the status bar.
        toolbar.setBackgroundColor(Color.argb(0, 0, 0, 0));
        StatusBarUtil.setTransparentForImageView(this, toolbar);
    }

    @OnClick({R.id.pause, R.id.play, R.id.stop, R.id.upload, R.id.share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share:
                saveAndMain();
                break;
            case R.id.upload:
                // The upload runs only when isLoginedToast() returns true; user_id is not declared
                // in this class.
                if (isLoginedToast()) {
                    HttpParams httpParams = new HttpParams();
                    httpParams.put("user_id", user_id);
                    httpParams.put("sound_id", mSound.getId());
                    // The server receives the duration from DateUtil.getSecondtime, while the
                    // labels show DateUtil.getVoicetime.
                    httpParams.put("sound_duration", DateUtil.getSecondtime(composeFilePath));
                    httpParams.put("music_type", music_type);
                    // Passing a File instead of a string makes OkGo send this parameter as a file
                    // part of a multipart request.
                    httpParams.put("sound_url", new File(composeFilePath));
                    HttpUtils.okPost("http://app.example/appShuohua/kaiyan_member_sound.php?action=add_sound", httpParams, new StringDialogCallback(this, "声音上传中。。。") {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                // optInt returns 0 when "status" is absent, so a reply without it
                                // is handled as a failure.
                                int status = jsonObject.optInt("status");
                                if (status == 1) {
                                    isUploaded = true;
                                    ToastUtils.showShort(mContext, "上传成功！");
                                    // getString throws if "soundInfo" is missing; by then
                                    // isUploaded is already true and the success toast has shown,
                                    // and the catch below skips navigation.
                                    String soundInfo = jsonObject.getString("soundInfo");
                                    SoundInfo mSoundInfo = new Gson().fromJson(soundInfo, SoundInfo.class);
                                    uploadId = mSoundInfo.getId();
                                    shareUrl = mSoundInfo.getShare();
                                    // On this branch, saveAndMain() is not called.
                                    if (mPosition == 1) {
                                        gotoActivity(BlessProductActivity.class);
                                    } else {
                                        saveAndMain();
                                    }
                                } else {
                                    // On failure the screen stays open, so the user can retry the
                                    // upload or leave through back or share.
                                    isUploaded = false;
                                    ToastUtils.showShort(mContext, "上传失败！");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                break;
            case R.id.play: {
                // A new Player is needed after onDestroy nulled the field or when its mediaPlayer
                // is gone.
                if (player == null || player.mediaPlayer == null) {
                    player = new Player(mSeekbar, mPlay, mPause, mTvStartTime);
                }


                LogUtil.i("播放状态", "-->" + player.isPlaying());
                LogUtil.i("是否暂停", "-->" + isPause);

                // A play click while audio is already playing does nothing.
                if (!player.isPlaying()) {
                    if (isPause) {
                        player.play();
                    } else {
                        // The anonymous Runnable needs a final reference, and copying the field
                        // keeps the thread on this Player even if the field is replaced; playUrl
                        // runs off the main thread.
                        final Player threadPlayer = player;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                threadPlayer.playUrl(composeFilePath);
                            }
                        }).start();

                    }
                }
            }
            break;
            case R.id.pause:
                if (player != null) {
                    // isPause is set even when nothing was playing, so the next play click calls
                    // player.play() rather than loading the file.
                    player.pause();
                    isPause = true;
                }
                break;
            case R.id.stop:
                if (player != null) {
                    player.stop();
                    isPause = false;
                }
                break;
        }
    }

    /**
     * Because the subscription is sticky, the most recent BlessVideoEvent is delivered on
     * registration as well as on later posts, always on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBlessVideoEvent(BlessVideoEvent event) {
        mPosition = event.position;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing only while playing keeps isPause false when the screen is left without having
        // started playback.
        if (player != null && player.isPlaying()) {
            player.pause();
            isPause = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeAllStickyEvents clears every sticky event on the default bus, not only
        // BlessVideoEvent.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        // Stopping and then dropping the Player means any later play click starts over with a
        // fresh Player and loads the file again.
        if (player != null) {
            player.stop();
            isPause = false;
            player = null;
        }
    }

    @Override
    public void back(View view) {
        // The base back handling runs first; saveAndMain then records the recording and opens
        // MainNewActivity.
        super.back(view);
        saveAndMain();
    }

    /**
     * 直接返回
     */
    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        saveAndMain();
    }

    /**
     * 上传完毕 返回首页
     */
    private void saveAndMain() {
        // The record is built from the current fields, so saving before a successful upload stores
        // isUploaded false and an empty uploadId; MusicDao.createOrUpdate writes it before
        // MainNewActivity opens.
        ChildMusic music = new ChildMusic();
        music.setSound_id(mSound.getId());
        music.setUploadId(uploadId);
        music.setDuration(DateUtil.getVoicetime(composeFilePath));
        music.setUrl(composeFilePath);
        music.setUpload(isUploaded);
        music.setMusic_type(music_type);
        music.setUser_id(PreferenceManager.getInstance().getUserId());
        music.setSubject_title(mSound.getSubject_title());
        music.setSound_title(mSound.getSound_title());
        MusicDao.createOrUpdate(music);
        gotoActivity(MainNewActivity.class);
    }


}
