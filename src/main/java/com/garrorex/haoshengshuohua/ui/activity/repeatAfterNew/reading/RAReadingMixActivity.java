/*
 * Turns a recorded voice track and a background track into one mixed file. onCreate reads both
 * paths from the intent and creates the output folder and mix.mp3. initBgmDuration then uses
 * FFmpeg jobs to make the background track as long as the voice track, copies the result over
 * bgmPath, and sets up two players whose volumes follow two sliders. The mix button runs an FFmpeg
 * mix using those slider values and opens RAReadingSuccessActivity with the result. Every job goes
 * through runFFmpegRxJava, which shows a progress dialog and keeps the subscription so onDestroy
 * can dispose it.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.reading;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.javaBean.ReadInfoBean;
import com.garrorex.haoshengshuohua.player.PlayerNoFocus;
import com.garrorex.haoshengshuohua.recorder.Function.FileFunction;
import com.garrorex.haoshengshuohua.recorder.Global.Variable;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.StringUtils;
import com.lornevio.ffmpeglib.AudioFileUtils;
import com.lornevio.ffmpeglib.CommandUtils;
import com.lornevio.ffmpeglib.OnProgressListener;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.util.ArrayList;
import java.util.List;

public class RAReadingMixActivity extends BaseToolBarActivity {
    @BindView(R.id.btn_player)
    Button btnPlayer;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.seekBar_voice)
    SeekBar seekBarVoice;
    @BindView(R.id.seekBar_volume)
    SeekBar seekBarVolume;
    @BindView(R.id.btn_mix)
    Button btnMix;
    @BindView(R.id.btn_player1)
    Button btnPlayer1;
    /**
     * Both players share the same seek bar, play and pause buttons and time label, so the click
     * handlers always start, pause and stop them as a pair; only their volumes differ.
     */
    private PlayerNoFocus voicePlayer;
    private PlayerNoFocus bgmPlayer;
    /**
     * mp3Path is the voice recording. bgmPath is the background track, which initBgmDuration may
     * overwrite in place with a length-matched copy, so later playback and mixing read that copy.
     */
    String mp3Path;
    String bgmPath;
    ReadInfoBean readInfo;
    String mixPath;
    /**
     * These hold intermediate FFmpeg outputs and are read only inside the finish callback of the
     * job that wrote them.
     */
    String tempPath;
    String tempPath1;
    /**
     * Durations as returned by DateUtil.getSecondtime; comparing them decides whether the
     * background track is looped, cut or left alone.
     */
    int mp3Second;
    int musicSecond;

    private ProgressDialog mProgressDialog;
    /**
     * Each job subscription is kept here so onDestroy can dispose any that are still running.
     */
    private final List<RxFFmpegSubscriber> mSubscribers = new ArrayList<>();
    /**
     * startTime is set when a progress dialog opens and endTime when a cancel or error dialog is
     * shown; their difference is the elapsed time reported to the user.
     */
    private long startTime;
    private long endTime;
    private String voicePath;

    /**
     * The extra keys must match what onCreate reads: the voicePath argument travels as "mp3Path",
     * and obj must be a ReadInfoBean because onCreate calls its getters without a null check.
     */
    public static void gotoMix(Context context, String bgmPath, String voicePath, ReadInfoBean obj) {
        Intent intent = new Intent(context, RAReadingMixActivity.class);
        intent.putExtra("bgmPath", bgmPath);
        intent.putExtra("mp3Path", voicePath);
        intent.putExtra("obj", obj);
        context.startActivity(intent);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
        tv_title.setText("音频编辑");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rareading_mix);
        // Keeps the display on while this activity is in front, during FFmpeg jobs and playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ButterKnife.bind(this);
        Intent intent = getIntent();

        mp3Path = intent.getStringExtra("mp3Path");
        bgmPath = intent.getStringExtra("bgmPath");
        readInfo = intent.getParcelableExtra("obj");


        //保存文件夹及文件路径
        voicePath = Variable.StorageDirectoryPath + StringUtils.stringFilter(readInfo.getSound_title()) + readInfo.getId();
        // The folder must exist before mix.mp3 is created inside it, so these two calls must stay
        // in this order.
        FileFunction.CreateDirectory(voicePath);
        mixPath = voicePath + "/mix.mp3";
        FileFunction.CreateNewFile(mixPath);

        // Must run after ButterKnife.bind, because it reads the bound text view and seek bars.
        initBgmDuration();
    }

    /**
     * Shows the voice duration, then makes the background track match it. If the two durations are
     * equal, no FFmpeg job runs and bgmPath is used as it is. After that it creates the players
     * and connects each slider to its player's volume.
     */
    private void initBgmDuration() {
        tvDuration.setText(DateUtil.getVoicetime(mp3Path));
        musicSecond = DateUtil.getSecondtime(bgmPath);
        mp3Second = DateUtil.getSecondtime(mp3Path);
        if (mp3Second > musicSecond) {
            //背景音乐时长小于原音时长，需要拼接背景音乐
            int size = mp3Second / musicSecond + 1;
            List<String> list = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                list.add(bgmPath);
            }
            //拼接背景音乐
            tempPath = AudioFileUtils.createMP3FileInBox();
            String[] commandCus = CommandUtils.getConcatCmd(list.toArray(new String[list.size()]), tempPath);
            // The cut job is started only from the concat job's onFinish, because it reads
            // tempPath, which the concat job writes.
            runFFmpegRxJava(commandCus, "背景音乐", new OnProgressListener() {
                @Override
                public void onFinish() {
                    //背景音乐多的部分，需要裁剪，新文件路径（超长部分裁剪到临时文件即可）
                    tempPath1 = AudioFileUtils.createMP3FileInBox();
                    //裁剪tempPath到tempPath1
                    String[] commandCus1 = CommandUtils.getCutCmd(tempPath, tempPath1, 0, mp3Second);
                    runFFmpegRxJava(commandCus1, "背景音乐", new OnProgressListener() {
                        @Override
                        public void onFinish() {
                            //存储最后的背景音乐
                            FileFunction.CopyFile(tempPath1, bgmPath);
                        }
                    });

                }
            });
        } else if (mp3Second < musicSecond) {
            //背景音乐时长大于原音，直接裁剪获取前mp3Second的背景音乐即可
            tempPath = AudioFileUtils.createMP3FileInBox();
            String[] commandCus1 = CommandUtils.getCutCmd(bgmPath, tempPath, 0, mp3Second);
            runFFmpegRxJava(commandCus1, "背景音乐", new OnProgressListener() {
                @Override
                public void onFinish() {
                    //存储最后的背景音乐
                    FileFunction.CopyFile(tempPath, bgmPath);
                }
            });
        }

        // The players are created without waiting for any onFinish callback above, so bgmPath may
        // still be replaced after this point.
        voicePlayer = new PlayerNoFocus(seekBar, btnPlayer, btnPlayer1, tvStartTime);
        bgmPlayer = new PlayerNoFocus(seekBar, btnPlayer, btnPlayer1, tvStartTime);

        // Slider progress is divided by 100 to give a volume, e.g. progress 50 gives 0.5; the mix
        // command later receives the same values.
        voicePlayer.setVolume(seekBarVoice.getProgress() / 100f);
        bgmPlayer.setVolume(seekBarVolume.getProgress() / 100f);

        seekBarVoice.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                voicePlayer.setVolume(progress / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekBarVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                bgmPlayer.setVolume(progress / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Only the pause button sets this, and nothing in this class clears it. After the first pause,
     * every play press resumes both players instead of reloading the files.
     */
    boolean isPause = false;

    @OnClick({R.id.btn_mix, R.id.btn_player, R.id.btn_player1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_mix:
                // Playback is stopped before mixing starts. The mix uses the current slider
                // positions as the voice and background volumes.
                if (voicePlayer.isPlaying()) {
                    voicePlayer.stop();
                }
                if (bgmPlayer.isPlaying()) {
                    bgmPlayer.stop();
                }
                String[] commandCus2 = CommandUtils.getMixCmd(mp3Path, bgmPath, mixPath, seekBarVoice.getProgress() / 100f, seekBarVolume.getProgress() / 100f);
                runFFmpegRxJava(commandCus2, "音频混音", new OnProgressListener() {
                    @Override
                    public void onFinish() {
                        //跳转
                        Bundle extras = new Bundle();
                        extras.putParcelable("obj", readInfo);
                        extras.putString("composeFilePath", mixPath);
                        // Passes the ReadInfoBean and the mixed file path on under "obj" and
                        // "composeFilePath".
                        gotoActivity(RAReadingSuccessActivity.class, extras);
                    }
                });
                break;
            case R.id.btn_player:
                if (!isPause) {
                    // The first play loads both files from their paths and starts them together;
                    // on later presses the else branch resumes from the paused position.
                    voicePlayer.playLocalUrl(mp3Path);
                    bgmPlayer.playLocalUrl(bgmPath);

                } else {
                    voicePlayer.play();
                    bgmPlayer.play();
                }
                break;
            case R.id.btn_player1:
                // Each player is paused only if it is currently playing.
                if (voicePlayer.isPlaying()) {
                    voicePlayer.pause();
                }
                if (bgmPlayer.isPlaying()) {
                    bgmPlayer.pause();
                }
                isPause = true;
                break;
        }
    }

    /**
     * Opens a progress dialog labelled with msg, starts the command through RxFFmpegInvoke and
     * records the subscription. Only onFinish calls the listener, so a cancel or error ends a
     * chain of jobs with an elapsed-time dialog instead of starting the next step.
     */
    private void runFFmpegRxJava(String[] commandCus, final String msg, final OnProgressListener onProgressListener) {
        openProgressDialog(msg);
        mSubscribers.add(RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commandCus)
                .subscribeWith(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        if (mProgressDialog != null) {
                            mProgressDialog.cancel();
                        }
                        // The dialog is cancelled before the listener runs, so a chained job can
                        // open its own new dialog in mProgressDialog.
                        onProgressListener.onFinish();
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        if (mProgressDialog != null) {
                            mProgressDialog.setProgress(progress);
                            // progressTime is formatted by CommandUtils.convertUsToTime and shown
                            // after msg, next to the percentage.
                            mProgressDialog.setMessage(msg + "完成时间：" + CommandUtils.convertUsToTime(progressTime, false));
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (mProgressDialog != null) {
                            mProgressDialog.cancel();
                        }
                        showDialog("已取消");
                    }

                    @Override
                    public void onError(String message) {
                        if (mProgressDialog != null) {
                            mProgressDialog.cancel();
                        }
                        showDialog("出错了 onError：" + message);
                    }
                }));
    }

    public void openProgressDialog(String task) {
        startTime = System.nanoTime();
        // Records the start time and replaces mProgressDialog. Each job opens its own dialog, so a
        // job started from another job's onFinish gets a fresh one.
        mProgressDialog = CommandUtils.openProgressDialog(this, task + "处理中...");
    }

    private void showDialog(String msg) {
        endTime = System.nanoTime();
        // nanoTime values are divided by 1000 to give microseconds for convertUsToTime; for
        // example, 2,500,000,000 ns elapsed becomes 2,500,000 µs.
        long processTime = (endTime - startTime) / 1000L;
        CommandUtils.showDialog(this, msg, CommandUtils.convertUsToTime(processTime, false));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the subscriptions stops their callbacks, so no finish handler copies files or
        // opens another activity after this activity is destroyed.
        for (RxFFmpegSubscriber subscriber : mSubscribers) {
            subscriber.dispose();
        }
        mSubscribers.clear();
        // Both players are stopped if still playing, since their playback would otherwise go on
        // without the activity.
        if (voicePlayer.isPlaying()){
            voicePlayer.stop();
        }

        if (bgmPlayer.isPlaying()){
            bgmPlayer.stop();
        }
    }
}
