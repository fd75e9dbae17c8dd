/*
 * Shows a just-finished follow-along recording, lets the user play or pause it, and uploads it in
 * two stages. The file first goes to object storage through OssServiceManager. Its success
 * callback moves to the UI thread and posts the returned URL and the recording's metadata to the
 * server, and the JSON reply picks the next screen. player and isPause are shared by the click
 * handlers and the lifecycle methods, dialog spans both upload stages, and mPosition comes from a
 * sticky EventBus event, so registration in onCreate must happen before any upload. Leaving
 * without uploading goes through a confirmation dialog that deletes the temporary PCM files.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.reading;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.event.BlessVideoEvent;
import com.garrorex.haoshengshuohua.javaBean.ReadInfoBean;
import com.garrorex.haoshengshuohua.javaBean.SoundInfo;
import com.garrorex.haoshengshuohua.oss.OssUploadCallback;
import com.garrorex.haoshengshuohua.oss.service.OssServiceManager;
import com.garrorex.haoshengshuohua.player.Player;
import com.garrorex.haoshengshuohua.superRecorder.config.Config;
import com.garrorex.haoshengshuohua.ui.activity.bless.BlessProductActivity;
import com.garrorex.haoshengshuohua.ui.activity.main.SpringFestivalActivitiy;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.read.RAReadEvent;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.read.RAWorkInfoActivity;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expects the intent extras "composeFilePath" and "obj" (a ReadInfoBean). ButterKnife fills the
 * view fields after setContentView.
 */
public class RAReadingSuccessActivity extends BaseToolBarActivity {

    @BindView(R.id.ra_readinfo_contenttitle)
    TextView tvTitle;
    @BindView(R.id.ra_readinfo_nickname)
    TextView tvNickName;
    @BindView(R.id.ra_readinfo_time)
    SeekBar sbTime;
    @BindView(R.id.ra_readinfo_startTime)
    TextView tvStartTime;
    @BindView(R.id.ra_readinfo_endtime)
    TextView tvEndTime;
    @BindView(R.id.ra_readinfo_photo)
    CircleImageView iv_photo;
    @BindView(R.id.ra_readinfo_playinganim)
    LinearLayout playerAnimView;
    @BindView(R.id.ra_readinfo_playingbtn)
    LinearLayout btn_player;

    /**
     * Path of the composed audio. It is played, measured for the duration labels and parameters,
     * and used as the upload source.
     */
    private String composeFilePath = "";
    private ReadInfoBean readInfo = null;
    private Player player;
    /**
     * True after a pause, so the next play tap resumes with play() instead of loading the file
     * again.
     */
    private boolean isPause = false;
    //上传异步接口返回的id
    private String uploadId = "";
    /**
     * Created anew on each upload tap and dismissed by whichever branch ends the upload.
     */
    public ProgressDialog dialog;
    /**
     * Set only when the server reports status 1. The JSONException handler reads it to decide
     * whether to show the failure toast.
     */
    private boolean isUploaded = false;
    /**
     * Stays 0 unless a sticky BlessVideoEvent delivers another value. 1 sends a successful upload
     * to BlessProductActivity.
     */
    private int mPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the screen on while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ra_read_success);
        ButterKnife.bind(this);
        // With EventBus sticky semantics, registering here hands the latest BlessVideoEvent to
        // onBlessVideoEvent at once, even if it was posted before this activity existed.
        EventBus.getDefault().register(this);

        Bundle bundle = getIntent().getExtras();
        composeFilePath = bundle.getString("composeFilePath");
        // Both extras must be present, because readInfo is dereferenced on the next line.
        readInfo = bundle.getParcelable("obj");

        tvTitle.setText(readInfo.getSound_title());
        tvNickName.setText(PreferenceManager.getInstance().getNickName());
        String photo = PreferenceManager.getInstance().getPhoptoUrl();
        if (!TextUtils.isEmpty(photo)) {
            // Absolute URLs are used as they are. Any other value is treated as a server-relative
            // path and prefixed with a fixed host.
            if (photo.startsWith("http") || photo.startsWith("https")) {
                ImageLoadUtil.getInstance().displayHeadImage(photo, iv_photo);
            } else {
                ImageLoadUtil.getInstance().displayHeadImage("http://app.example" + photo, iv_photo);
            }
        }
        // Shows the recording's total length before playback starts.
        tvEndTime.setText(DateUtil.getVoicetime(composeFilePath));
    }

    @OnClick(R.id.ra_readinfo_playingbtn)
    public void playeringOnClick() {
        // Builds a Player when none exists or its mediaPlayer has been released. The Player is
        // handed the seek bar, both button views and the start-time label so it can update them
        // itself.
        if (player == null || player.mediaPlayer == null) {
            player = new Player(sbTime, btn_player, playerAnimView, tvStartTime);
        }

        // Swaps the play button for the animated view, and a tap on that view pauses.
        btn_player.setVisibility(View.GONE);
        playerAnimView.setVisibility(View.VISIBLE);
        // A tap during playback does nothing more, so playback is not restarted.
        if (player.isPlaying()) {
            return;
        }
        if (!isPause) {
            // The current instance is captured in a local copy, so the background thread keeps its
            // own reference even if onDestroy clears the field.
            final Player threadPlayer = player;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The first play loads and starts the file on a separate thread instead of the
                    // UI thread.
                    threadPlayer.playLocalUrl(composeFilePath);
                }
            }).start();

        } else {
            player.play();
        }
    }

    @OnClick(R.id.ra_readinfo_playinganim)
    public void stopPlayingOnClick() {
        if (player != null) {
            // Sets isPause so the next play tap resumes from the same position.
            player.pause();
            isPause = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only when audio is actually playing. isPause stays true, so returning and tapping
        // play resumes the recording.
        if (player != null && player.isPlaying()) {
            player.pause();
            isPause = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // Stopping and dropping the player here means a later play tap would build a fresh
            // one.
            player.stop();
            isPause = false;
            player = null;
        }
        // Clears every sticky event on the default bus, not only BlessVideoEvent. The unregister
        // balances the register in onCreate.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.tv_title);
        tvTitle.setText("完成跟读");
    }

    /**
     * Both the toolbar back button and the system back action go to showTipDialog instead of
     * closing the screen.
     */
    @Override
    public void back(View view) {
        onBackPressedSupport();
    }

    @Override
    public void onBackPressedSupport() {
        showTipDialog();
    }

    /**
     * The positive button only dismisses, which keeps the user here to upload. The negative button
     * deletes the temporary files and finishes the activity.
     */
    void showTipDialog() {
        new android.support.v7.app.AlertDialog.Builder(mContext).setMessage("作品未上传，返回后需重新录制，是否继续上传？").setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                deleteTempFiles();
                finish();
            }
        }).show();
    }

    private void saveAndMain() {
    }

    @OnClick(R.id.activity_rad_success_upload)
    public void uploadOnClick(View v) {
        // Returns without uploading when isLoginedToast reports false.
        if (!isLoginedToast()) {
            return;
        }

        // Taps outside cannot close this spinner. It is dismissed on the server success paths
        // below and when the upload fails.
        dialog = new ProgressDialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("上传中。。。");
        dialog.show();

        // The object name is the current time in milliseconds plus ".mp3". Both callbacks switch
        // to the UI thread before touching the dialog or starting the server request.
        OssServiceManager.getInstance(RAReadingSuccessActivity.this).asyncPutFile(OssServiceManager.getCurrentTimeMillis() + ".mp3", composeFilePath, new OssUploadCallback() {

            @Override
            public void onSuccess(String url) {
                LogUtil.e("----->", url);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Second stage: registers the uploaded URL with the server.
                        uploadFreeRecord(url);
                    }
                });
            }

            @Override
            public void onFailure(String errorMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ToastUtils.showShort(mContext, "上传失败！");
                    }
                });
            }
        });
    }

    /**
     * Sends the storage URL plus user_id (inherited), the ReadInfoBean id and the file's duration
     * in seconds as form fields. music_type and is_music are fixed values.
     */
    private void uploadFreeRecord(String path) {
        HttpParams params = new HttpParams();
        params.put("user_id", user_id, new boolean[0]);
        params.put("sound_id", readInfo.getId(), new boolean[0]);
        params.put("sound_duration", DateUtil.getSecondtime(composeFilePath), new boolean[0]);
        params.put("music_type", 2, new boolean[0]);
        params.put("sound_url", path, new boolean[0]);
        params.put("is_music", 0, new boolean[0]);
        // new_year is sent only while the static PreferenceManager.NEW_YEAR equals "1". The same
        // test chooses the success branch below.
        if (TextUtils.equals(PreferenceManager.NEW_YEAR, "1")) {
            params.put("new_year", PreferenceManager.NEW_YEAR, new boolean[0]);
        }

        // StringDialogCallback shows its own progress message during this request, while the
        // ProgressDialog from uploadOnClick stays open until a branch below dismisses it.
        HttpUtils.okPost("http://app.example/appShuohua/kaiyan_member_sound.php?action=add_sound_copy", params, new StringDialogCallback(this, "声音上传中。。。") {

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Any other status, including a missing one that optInt reads as 0, takes the
                    // failure branch.
                    if (jsonObject.optInt("status") == 1) {
                        isUploaded = true;
                        ToastUtils.showShort(mContext, "上传成功！");
                        if (TextUtils.equals(PreferenceManager.NEW_YEAR, "1")) {
                            // In new-year mode the app opens SpringFestivalActivitiy and deletes
                            // the temp files, then returns early without finishing this activity.
                            gotoActivity(SpringFestivalActivitiy.class);
                            deleteTempFiles();
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            return;
                        }
                        // mPosition 1 comes from the sticky BlessVideoEvent. That branch only
                        // opens BlessProductActivity and closes the dialog: temp files stay and this
                        // activity is not finished.
                        if (mPosition == 1) {
                            gotoActivity(BlessProductActivity.class);
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        } else {
                            String soundInfo = jsonObject.getString("soundInfo");
                            // The soundInfo object is parsed with Gson only for its id, which
                            // opens RAWorkInfoActivity. RAReadEvent(1) is posted for other
                            // subscribers before this screen finishes.
                            SoundInfo sound = new Gson().fromJson(soundInfo, SoundInfo.class);
                            uploadId = sound.getId();
                            saveAndMain();
                            EventBus.getDefault().post(new RAReadEvent(1));
                            RAWorkInfoActivity.newInstance(uploadId, "0");
                            deleteTempFiles();
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            finish();
                        }
                    } else {
                        isUploaded = false;
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ToastUtils.showShort(mContext, "上传失败！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (!isUploaded) {
                        ToastUtils.showShort(mContext, "上传失败！");
                    }
                }
            }
        });
    }

    /**
     * Deletes the recorder's PCM working files in the app folder on external storage. A file that
     * does not exist is skipped. The mix file's name comes from Config.mixPCM, joined with no
     * separator added here.
     */
    private void deleteTempFiles() {
        File tempFile = new File(Environment.getExternalStorageDirectory().getPath() + "/声音教练/temp_mic.pcm");
        if (tempFile.exists()) {
            tempFile.delete();
        }
        deleteTempBgFile();
        File tempFile1 = new File(Environment.getExternalStorageDirectory().getPath() + "/声音教练" + Config.mixPCM);
        if (tempFile1.exists()) {
            tempFile1.delete();
        }
    }

    private void deleteTempBgFile() {
        File file1 = new File(Environment.getExternalStorageDirectory().getPath() + "/声音教练/temp_bg_music.pcm");
        if (file1.exists()) {
            file1.delete();
        }
    }

    /**
     * Runs on the main thread. Because it is sticky, it also receives an event posted before
     * registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onBlessVideoEvent(BlessVideoEvent event) {
        mPosition = event.position;
    }
}
