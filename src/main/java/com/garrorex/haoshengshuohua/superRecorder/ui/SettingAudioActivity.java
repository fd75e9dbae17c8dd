/*
 * Plays back a mixed PCM recording and uploads it after converting it to MP3. The whole PCM file
 * is first read into memory from the app's external storage folder. A background thread writes
 * that buffer to a PCMPlayer in chunks while the UI thread updates a seek bar, a time label and
 * two spinning disk images. mPlayOffset and isPlaying are shared by the play thread, the UI thread
 * and the seek listener. On upload, FFmpeg first writes the MP3 to filePath, unless isExist is
 * set. The type from the launch extras then picks the upload route: object storage followed by a
 * server request, or one direct multipart post.
 */
package com.garrorex.haoshengshuohua.superRecorder.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSeekBar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.ZiLuRefreshEvent;
import com.garrorex.haoshengshuohua.oss.OssUploadCallback;
import com.garrorex.haoshengshuohua.oss.service.OssServiceManager;
import com.garrorex.haoshengshuohua.superRecorder.config.Config;
import com.garrorex.haoshengshuohua.superRecorder.record.PCMPlayer;
import com.garrorex.haoshengshuohua.superRecorder.ui.base.BaseRecorderActivity;
import com.garrorex.haoshengshuohua.tianShengWang.bean.TswFile;
import com.garrorex.haoshengshuohua.tianShengWang.bean.TswOrderEvent;
import com.garrorex.haoshengshuohua.tianShengWang.http.DialogCallback;
import com.garrorex.haoshengshuohua.tianShengWang.http.LzyResponse;
import com.garrorex.haoshengshuohua.tianShengWang.web.TswWebViewActivity;
import com.garrorex.haoshengshuohua.ui.activity.main.SpringFestivalActivitiy;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.read.JieDanReadInfoActivity;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.read.RAReadEvent;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.SoundPlayUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lornevio.ffmpeglib.CommandUtils;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry is through gotoUpload, which supplies the ExtraParameter that onCreate requires. It
 * finishes with result code 3 from the back control, result code 4 after some successful uploads,
 * or no explicit result when the back-press dialog exits.
 */
public class SettingAudioActivity extends BaseRecorderActivity {
    @BindView(R.id.ctv_back)
    TextView mCtvBack;
    @BindView(R.id.tv_top_title)
    TextView mTvTopTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.iv_wheel1)
    ImageView ivDisk1;
    @BindView(R.id.iv_wheel2)
    ImageView ivDisk2;
    @BindView(R.id.play)
    ImageView ivPlay;
    @BindView(R.id.upload)
    TextView mUpload;
    private String title;
    private String content;
    private String uploadId;
    /**
     * Number of bytes handed to the player in each write of the play loop, set once in initView.
     */
    private int mPrimePlaySize;
    private PCMPlayer pcmPlayer;
    /**
     * Byte position in data of the next chunk to play. The play thread advances it, the UI thread
     * resets it at the end, and the seek listener overwrites it, so it is volatile.
     */
    private volatile int mPlayOffset;
    /**
     * Clearing this flag is how playback is stopped: the play thread checks it before every chunk
     * and leaves the loop once it is false.
     */
    private volatile boolean isPlaying = false;
    /**
     * The play thread compares itself against this field each pass, so an older thread that has
     * been replaced by a newer one exits instead of writing alongside it.
     */
    private volatile Thread threadPlay;
    /**
     * The entire mixed PCM file held in memory. It is empty when readSDFile found no file.
     */
    private byte[] data = null;
    /**
     * Folder that holds the mixed PCM and the temporary PCM files that deleteTempFiles removes.
     */
    String base = Environment.getExternalStorageDirectory().getPath() + "/声音教练";
    @BindView(R.id.tv_curr)
    TextView tvCurr;
    @BindView(R.id.tv_length)
    TextView tvLength;
    @BindView(R.id.pb_duration)
    AppCompatSeekBar pbDuration;
    /**
     * Size of the mixed PCM in bytes. It stays 0 if reading the size throws, which makes getLength
     * return 0.
     */
    private int fileLength;
    /**
     * Chooses the upload route in uploadFile. Values 2, 3, 4 and 5 each have a branch, and any
     * other value uploads nothing.
     */
    private int type;
    /**
     * Target of the PCM-to-MP3 conversion and source file for every upload route.
     */
    private String filePath;
    /**
     * Spinner shown while the file goes to object storage. It is dismissed on failure and by the
     * later success handlers.
     */
    public ProgressDialog dialog;
    /**
     * When true, upload skips transcoding and sends whatever is already at filePath.
     */
    private boolean isExist = false;
    /**
     * Forwarded unchanged as the zl_type parameter of uploadFreeRecord.
     */
    private int zl_type;
    private ExtraParameter extraParameter;

    /**
     * Uses request code 3, so the caller's onActivityResult receives the 3 or 4 result codes this
     * activity sets.
     */
    public static void gotoUpload(Activity activity, ExtraParameter extraParameter) {
        Intent intent = new Intent(activity, SettingAudioActivity.class);
        intent.putExtra("extra", extraParameter);
        activity.startActivityForResult(intent, 3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present: if getSerializableExtra returns null, the getType call on the
        // next line throws a NullPointerException.
        extraParameter = (ExtraParameter) getIntent().getSerializableExtra("extra");
        type = extraParameter.getType();
        zl_type = extraParameter.getZl_type();
        title = extraParameter.getTitle();
        content = extraParameter.getContent();
        uploadId = extraParameter.getId();
        filePath = extraParameter.getFilePath();
        setContentView(R.layout.activity_setting_audio_new);
        // Initialised here because the back and upload buttons play sound 1 through it.
        SoundPlayUtils.init(this);
        // Views must be bound before initView, which writes to every one of them.
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        mTvTopTitle.setText("《" + title + "》");
        mTvContent.setText(content);
        // If the file is missing or empty, readSDFile finishes the activity and returns an empty
        // array, but the setup below still runs.
        data = readSDFile(base + Config.mixPCM);
        try {
            fileLength = (int) getFileLength(base + Config.mixPCM);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 播放器中的pcm缓冲大小
        pcmPlayer = new PCMPlayer(0, 0, 0);
        // Each write is twice the player's buffer size. For example, a buffer of 4096 bytes gives
        // writes of 8192 bytes.
        mPrimePlaySize = pcmPlayer.getBufferSize() * 2;

        // Label and seek bar maximum use the same unit as getLength. For example, fileLength
        // 882000 gives 10, shown as "00:10".
        tvLength.setText(getFormatedLength(getLength()));
        pbDuration.setMax(getLength());
        LogUtil.i("----> getLength()=" + getLength());
        pbDuration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Fires for user drags and also for the play loop's setProgress calls, so the
                // label follows either source.
                tvCurr.setText(getFormatedLength(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // Moves the shared play offset to progress * 88200 bytes, e.g. progress 10 gives
                // 882000. The play loop reads mPlayOffset on its next pass, so the seek takes
                // effect during playback without restarting the thread.
                mPlayOffset = progress * 88200;
            }
        });
    }

    @OnClick({R.id.ctv_back, R.id.play, R.id.upload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ctv_back:
                // Click sound 1 is played on back and on upload, but not on play or pause.
                SoundPlayUtils.play(1);
                stopAnim();
                stop();
                // Result code 3 marks leaving through the back control. It is distinct from the 4
                // that successful uploads set.
                setResult(3);
                finish();
                break;
            case R.id.play:
                // The same button toggles. Starting creates a fresh thread from the current
                // mPlayOffset; pausing only clears the flag.
                if (!isPlaying) {
                    isPlaying = true;
                    ivPlay.setImageResource(R.mipmap.music_pause);
                    threadPlay = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            while (true) {
                                // The stop check and the write happen together in one block, so a
                                // thread that sees isPlaying cleared or finds itself replaced
                                // never writes another chunk.
                                synchronized (pcmPlayer) {
                                    if (!isPlaying || threadPlay != Thread.currentThread()) {
                                        break;
                                    }
                                    // Reads the offset once so a seek arriving between the bounds
                                    // check and the write cannot make them disagree.
                                    int offset = mPlayOffset;
                                    if (offset < data.length) {
                                        // Clamps the last chunk. For example, with 10000 bytes of
                                        // data, an offset of 8192 and a chunk of 8192, only 1808
                                        // bytes are written.
                                        pcmPlayer.write(data, offset, Math.min(mPrimePlaySize, data.length - offset));
                                    }
                                    // Advances even past the end, so the checks below see
                                    // mPlayOffset >= data.length and stop.
                                    mPlayOffset += mPrimePlaySize;
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Converts the byte position into seconds by proportion.
                                        // For example, offset 441000 of 882000 bytes with a length
                                        // of 10 gives 5, shown as "00:05".
                                        tvCurr.setText(getFormatedLength((int) (((float) mPlayOffset / (float) data.length) * (float) getLength())));
                                        pbDuration.setProgress((int) (((float) mPlayOffset / (float) data.length) * (float) getLength()));
                                        // End of data is handled here on the UI thread; the loop
                                        // only stops writing. Clearing isPlaying stops the writer, and
                                        // resetting the offset to 0 makes the next play start from
                                        // the beginning.
                                        if (mPlayOffset >= data.length) {
                                            isPlaying = false;
                                            ivPlay.setImageResource(R.mipmap.music_play);
                                            mPlayOffset = 0;
                                            stopAnim();
                                        }
                                    }
                                });
                                // The thread leaves after the final chunk. The UI runnable posted
                                // above resets the flag, icon, offset and animation.
                                if (mPlayOffset >= data.length) {
                                    break;
                                }
                            }
                        }
                    });
                    threadPlay.start();
                    startAnim();
                } else {
                    // Pausing keeps mPlayOffset, so the next press resumes from the same place.
                    // The running thread exits at its next check.
                    isPlaying = false;
                    ivPlay.setImageResource(R.mipmap.music_play);
                    stopAnim();
                }
                break;
            case R.id.upload:
                SoundPlayUtils.play(1);
                // Playback and animation are stopped before transcoding so the PCM is no longer
                // being played during conversion.
                stop();
                stopAnim();
                // Without an existing MP3, conversion runs first and its onFinish starts the
                // upload.
                if (isExist) {
                    uploadFile();
                } else {
                    transformCode();
                }
                break;
        }
    }

    /**
     * Converts the mixed PCM into the MP3 at filePath through FFmpeg, with the progress dialog
     * from the inherited mProgressDialog and showDialog. Only onFinish goes on to upload.
     * Cancellation and errors show a message and stop there.
     */
    private void transformCode() {
        showDialog("转码中，请耐心等待……");
        String[] pcm2Mp3Cmd = CommandUtils.getPcm2Mp3Cmd(base + Config.mixPCM, filePath);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(pcm2Mp3Cmd)
                .subscribe(new RxFFmpegSubscriber() {
            @Override
            public void onFinish() {

                // The progress dialog is cancelled, a completion dialog is shown and then
                // dismissed, and the upload starts straight away.
                if (mProgressDialog != null) {
                    mProgressDialog.cancel();
                }
                showDialog("处理成功");
                dismissProgressDialog();
                uploadFile();
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                // The dialog may already be gone, so progress updates are ignored when it is null.
                if (mProgressDialog != null) {
                    mProgressDialog.setProgress(progress);
                    mProgressDialog.setMessage("转码完成时间:" + CommandUtils.convertUsToTime(progressTime, false));
                }
            }

            @Override
            public void onCancel() {

                if (mProgressDialog != null) {
                    mProgressDialog.cancel();
                }
                // A cancelled conversion uploads nothing, and the user has to press upload again.
                showDialog("已取消");
                dismissProgressDialog();
            }

            @Override
            public void onError(String message) {
                if (mProgressDialog != null) {
                    mProgressDialog.cancel();
                }
                showDialog("出错了 onError：" + message);
                dismissProgressDialog();
            }
        });
    }

    /**
     * The type decides the route. Types 2, 3 and 5 put the MP3 into object storage under a name
     * built from the current time, then pass the returned URL to a server request. Type 4 posts
     * the file itself in one multipart request.
     */
    private void uploadFile() {
        if (type == 2) {
            dialog = new ProgressDialog(SettingAudioActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setMessage("上传中。。。");
            dialog.show();
            // Success and failure arrive as callbacks. This branch continues to uploadFreeRecord,
            // which closes the spinner only when the server reports status 1.
            OssServiceManager.getInstance(this).asyncPutFile(OssServiceManager.getCurrentTimeMillis() + ".mp3", filePath, new OssUploadCallback() {
                @Override
                public void onSuccess(final String url) {
                    LogUtil.e("----->", url);
                    // The URL is handed to the UI thread before the next request starts, the same
                    // way onUploadFailure moves its dialog and toast work there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            uploadFreeRecord(url);
                        }
                    });
                }

                @Override
                public void onFailure(String objectKey) {
                    onUploadFailure();
                }
            });
        } else if (type == 3) {
            dialog = new ProgressDialog(SettingAudioActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setMessage("上传中。。。");
            dialog.show();
            OssServiceManager.getInstance(this).asyncPutFile(OssServiceManager.getCurrentTimeMillis() + ".mp3", filePath, new OssUploadCallback() {
                @Override
                public void onSuccess(final String url) {
                    LogUtil.e("----->", url);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // uploadSelfCreation dismisses the storage spinner itself before
                            // posting.
                            uploadSelfCreation(url);
                        }
                    });

                }

                @Override
                public void onFailure(String objectKey) {
                    onUploadFailure();
                }
            });
        } else if (type == 4) {
            // No spinner is created here because the direct post uses its own DialogCallback.
            uploadTswDemo();
        } else if (type == 5) {
            dialog = new ProgressDialog(SettingAudioActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setMessage("上传中。。。");
            dialog.show();
            // Same storage upload as the other branches, but on success the URL goes to
            // uploadjiedanFreeRecord.
            OssServiceManager.getInstance(this).asyncPutFile(OssServiceManager.getCurrentTimeMillis() + ".mp3", filePath, new OssUploadCallback() {
                @Override
                public void onSuccess(final String uploadurl) {
                    LogUtil.e("----->", uploadurl);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            uploadjiedanFreeRecord(uploadurl);
                        }
                    });
                }

                @Override
                public void onFailure(String objectKey) {
                    onUploadFailure();
                }
            });
        }
    }

    /**
     * Called from a storage callback, so it switches to the UI thread before closing the spinner
     * and showing the failure toast.
     */
    private void onUploadFailure() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                com.blankj.utilcode.util.ToastUtils.showShort("上传失败！");
            }
        });
    }

    /**
     * Posts the storage URL with the sound id, the length from getLength, and fixed music_type 2
     * and is_music 1. On status 1 it notifies listeners with RAReadEvent(1), deletes the PCM files
     * and the MP3, closes the spinner and opens the detail screen for uploadId, while this
     * activity stays open.
     */
    private void uploadjiedanFreeRecord(String uploadurl) {
        HttpParams params = new HttpParams();
        params.put("user_id", PreferenceManager.getInstance().getUserId());
        params.put("sound_id", uploadId);
        params.put("sound_duration", getLength());
        params.put("music_type", 2);
        params.put("sound_url", uploadurl);
        params.put("is_music", 1);
        HttpUtils.okPost("http://app.example/appShuohua/kaiyan_member_sound.php?action=add_sound_copy", params, new StringDialogCallback(this, "声音上传中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // optInt yields 0 when status is absent or not a number, so only a numeric
                    // status of 1 counts as success.
                    String status = jsonObject.optInt("status") + "";
                    if (status.equals("1")) {
                        ToastUtils.showShort(SettingAudioActivity.this, "上传成功！");
                        EventBus.getDefault().post(new RAReadEvent(1));

                        deleteTempFiles();
                        if (FileUtils.isFileExists(filePath)) {
                            FileUtils.deleteFile(filePath);
                        }
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        JieDanReadInfoActivity.gotoGenDuDetailActivity(SettingAudioActivity.this,uploadId);
                    } else {
                        ToastUtils.showShort(SettingAudioActivity.this, "上传失败！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the MP3 file directly with type 3. When the response code is "00", it posts the order
     * id and the returned file path in a TswOrderEvent, then opens TswWebViewActivity. This
     * activity stays open and no local files are deleted.
     */
    private void uploadTswDemo() {

        HttpParams params = new HttpParams();
        params.put("file", new File(filePath));
        params.put("type", 3);
        HttpUtils.okPost("http://api.example/api/v1/common/upload", params, new DialogCallback<LzyResponse<TswFile>>(this, "音频文件上传中...") {
            @Override
            public void onSuccess(Response<LzyResponse<TswFile>> response) {
                if (TextUtils.equals(response.body().code, "00")) {
                    TswFile file = response.body().data;
                    // 发送订单id和文件地址
                    EventBus.getDefault().post(new TswOrderEvent(uploadId, file.getPath()));
                    // 跳转
                    Intent intent = new Intent(SettingAudioActivity.this, TswWebViewActivity.class);
                    startActivity(intent);

                }
            }

            @Override
            public void onError(Response<LzyResponse<TswFile>> response) {
                // Error handling is left entirely to DialogCallback.
                super.onError(response);
            }
        });
    }

    /**
     * Posts the stored token, the given status, the path and the order id, then shows the server's
     * msg text as a toast whatever the outcome.
     */
    private void uploadTswPath(String path, int status) {
        HttpParams params = new HttpParams();
        params.put("token", PreferenceManager.getInstance().getTsdyToken());
        params.put("teacher_status", status);
        params.put("url", path);
        params.put("order_id", uploadId);
        HttpUtils.okPost("http://api.example/api/v1/mobile/orderEdit", params, new DialogCallback<LzyResponse<Void>>(this, "订单状态修改中...") {
            @Override
            public void onSuccess(Response<LzyResponse<Void>> response) {
                com.blankj.utilcode.util.ToastUtils.showShort(response.body().msg);
            }
        });
    }

    /**
     * Sends title, article text and the MP3's length from DateUtil.getSecondtime, with music_type
     * 1. On status 1, the flag check picks the next step. When PreferenceManager.NEW_YEAR is "1",
     * it opens SpringFestivalActivitiy and removes only the PCM files, keeping the MP3 and this
     * screen. Otherwise it posts ZiLuRefreshEvent, deletes everything, sets result 4 and finishes.
     */
    private void uploadSelfCreation(String url) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        HttpParams params = new HttpParams();
        params.put("member_id", PreferenceManager.getInstance().getUserId());
        params.put("category_id", uploadId);
        params.put("sound_title", title);
        params.put("article", content);
        params.put("music_type", 1);
        params.put("sound_duration", DateUtil.getSecondtime(filePath));
        params.put("sound_url", url);
        HttpUtils.okPost(AppUrl.member_upload_wish_works, params, new StringDialogCallback(this, "声音上传中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String status = jsonObject.optInt("status") + "";
                    if (status.equals("1")) {
                        com.blankj.utilcode.util.ToastUtils.showShort("上传成功！");
                        if (TextUtils.equals(PreferenceManager.NEW_YEAR, "1")) {
                            startActivity(new Intent(SettingAudioActivity.this, SpringFestivalActivitiy.class));
                            deleteTempFiles();
                        } else {
                            EventBus.getDefault().post(new ZiLuRefreshEvent(1));
                            deleteTempFiles();
                            if (FileUtils.isFileExists(filePath)) {
                                FileUtils.deleteFile(filePath);
                            }
                            setResult(4);
                            finish();
                        }
                    } else {
                        com.blankj.utilcode.util.ToastUtils.showShort("上传失败！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends article id, zl_type and the MP3's length. On status 1, it posts ZiLuRefreshEvent(1),
     * deletes the PCM files and the MP3, sets result 4, closes the storage spinner and finishes.
     * On any other status it only shows a toast.
     */
    private void uploadFreeRecord(String url) {


        HttpParams params = new HttpParams();
        params.put("member_id", PreferenceManager.getInstance().getUserId());
        params.put("article_id", uploadId);
        params.put("sound_duration", DateUtil.getSecondtime(filePath));
        params.put("sound_url", url);
        params.put("zl_type", zl_type);
        HttpUtils.okPost("https://app.example/appShuohua/kaiyan_interRead.php?action=upload_interRead_copy", params, new StringDialogCallback(this, "声音上传中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String status = jsonObject.optInt("status") + "";
                    if (status.equals("1")) {
                        com.blankj.utilcode.util.ToastUtils.showShort("上传成功！");
                        EventBus.getDefault().post(new ZiLuRefreshEvent(1));

                        deleteTempFiles();
                        if (FileUtils.isFileExists(filePath)) {
                            FileUtils.deleteFile(filePath);
                        }
                        setResult(4);
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        finish();
                    } else {
                        com.blankj.utilcode.util.ToastUtils.showShort("上传失败！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Integer division drops any remainder. For example, 1000000 bytes gives 11 (11 × 88200 =
     * 970200), and a file under 88200 bytes gives 0.
     */
    private int getLength() {
        return fileLength / 88200;
    }

    /**
     * Zero-pads both parts to two digits. For example, 125 gives "02:05" and 5 gives "00:05".
     * Minutes above 99 print in full, so 6000 gives "100:00".
     */
    private String getFormatedLength(int lengthInSec) {
        int min = lengthInSec / 60;
        int sec = lengthInSec % 60;
        String minStr;
        if (min < 10) {
            minStr = "0" + min;
        } else {
            minStr = String.valueOf(min);
        }
        String secStr;
        if (sec < 10) {
            secStr = "0" + sec;
        } else {
            secStr = String.valueOf(sec);
        }

        return minStr + ":" + secStr;
    }

    //读取指定文件大小的方法
    public byte[] readSDFile(String fileName) {
        // Sizes the buffer to the whole file and fills it with a single read. If getting the size
        // throws, the buffer stays empty; if opening or reading throws, the trace is printed and
        // the buffer is returned as it is.
        int fileSize = 0;
        byte[] buffer = new byte[0];
        try {
            fileSize = (int) getFileLength(fileName);
            // An empty file and the -1 size are treated alike: the activity is finished, a toast
            // is shown and an empty array comes back.
            if (fileSize == -1 || fileSize == 0) {
                finish();
                com.blankj.utilcode.util.ToastUtils.showShort("暂无录音文件！");
                return new byte[0];
            }
            // 定义要读取的byte字节的大小
            buffer = new byte[fileSize];
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            FileInputStream fileInputStream = new FileInputStream(fileName);
            try {
                fileInputStream.read(buffer);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return buffer;
    }

    //获取指定文件的大小的方法
    public long getFileLength(String fileName) throws IOException {
        return FileUtils.getFileLength(fileName);
    }

    /**
     * Only acts on a live thread. It clears isPlaying so the loop breaks at its next check and
     * leaves mPlayOffset unchanged.
     */
    private void stop() {
        if (threadPlay != null && threadPlay.isAlive() && !threadPlay.isInterrupted()) {
            isPlaying = false;
            threadPlay.interrupt();
        }
    }

    @Override
    public void onBackPressed() {
        stopAnim();
        stop();
        new AlertDialog.Builder(SettingAudioActivity.this)
                .setTitle("温馨提示")
                .setMessage("录音未上传，确定退出吗？")
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("退出",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the play thread before the player is released, so the loop is not left writing to
        // a released player.
        stop();
        stopAnim();
        SoundPlayUtils.release();
        pcmPlayer.release();
    }

    /**
     * Removes the temporary mic PCM, the temporary background PCM and the mixed PCM. Callers
     * delete the MP3 at filePath separately.
     */
    private void deleteTempFiles() {
        File tempFile = new File(base + "/temp_mic.pcm");
        if (tempFile.exists()) {
            tempFile.delete();
        }

        // 把该删的全删掉
        deleteTempBgFile();

        File mixFile = new File(base + Config.mixPCM);
        if (mixFile.exists()) {
            mixFile.delete();
        }

    }

    private void deleteTempBgFile() {
        File tempBgFile = new File(base + "/temp_bg_music.pcm");
        if (tempBgFile.exists()) {
            tempBgFile.delete();
        }
    }

    //开始转动动画
    private void startAnim() {
        // One animation instance drives both disk images, so they rotate in step with a constant
        // speed.
        Animation diskAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        diskAnim.setInterpolator(new LinearInterpolator());//匀速转动
        ivDisk1.setAnimation(diskAnim);
        ivDisk1.startAnimation(diskAnim);
        ivDisk2.setAnimation(diskAnim);
        ivDisk2.startAnimation(diskAnim);
    }

    //停止转动动画
    private void stopAnim() {
        // Clearing the animation stops the rotation. startAnim loads a fresh animation on each
        // call, so playback can restart it.
        ivDisk1.clearAnimation();
        ivDisk2.clearAnimation();
    }
}
