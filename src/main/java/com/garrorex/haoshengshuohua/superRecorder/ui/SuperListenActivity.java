/*
 * Plays back a mixed PCM recording that it loads fully into memory, shows the elapsed and total
 * time on a seek bar, and leads on to the cut or upload screens. initView reads the file and its
 * length, creates a PCMPlayer, and installs a seek listener that moves a shared byte offset. A tap
 * on play starts a worker thread that writes the bytes chunk by chunk from that offset and posts
 * progress back to the UI thread. The play flag, the offset and the current-worker reference are
 * shared between the UI thread and the worker, and changes to the offset are made under the
 * activity's lock.
 */
package com.garrorex.haoshengshuohua.superRecorder.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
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
import com.blankj.utilcode.util.ToastUtils;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.superRecorder.config.Config;
import com.garrorex.haoshengshuohua.superRecorder.record.PCMPlayer;
import com.garrorex.haoshengshuohua.superRecorder.ui.base.BaseRecorderActivity;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.SoundPlayUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class SuperListenActivity extends BaseRecorderActivity {

    @BindView(R.id.tv_curr)
    TextView tvCurr;
    @BindView(R.id.pb_duration)
    AppCompatSeekBar pbDuration;
    @BindView(R.id.tv_length)
    TextView tvLength;
    @BindView(R.id.iv_wheel1)
    ImageView ivDisk1;
    @BindView(R.id.iv_wheel2)
    ImageView ivDisk2;
    @BindView(R.id.play)
    ImageView ivPlay;
    @BindView(R.id.tv_title)
    TextView mTvTopTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;

    /**
     * The worker reads this on every loop pass; it is cleared by a pause tap, by stop, and by the
     * worker itself at the end of the data.
     */
    private volatile boolean isPlaying = false;
    /**
     * Byte position in data of the next chunk to play; both the seek listener and the worker write
     * it, each under the activity's lock.
     */
    private volatile int mPlayOffset;
    /**
     * Size of each chunk written, twice the player's buffer size.
     */
    private int mPrimePlaySize;
    private PCMPlayer pcmPlayer;
    private ExtraParameter extraParameter;
    private byte[] data = null;
    /**
     * The worker currently allowed to play. A worker whose reference has been replaced leaves its
     * loop, so only the newest one keeps writing.
     */
    private volatile Thread threadPlay;
    /**
     * Byte size of the recording, used only to derive whole seconds; it stays 0 if its lookup
     * throws.
     */
    private int fileLength;
    String base = Environment.getExternalStorageDirectory().getPath() + "/声音教练";


    /**
     * Passes the parameters under the key "extra", which onCreate reads back, and starts the
     * screen with request code 2.
     */
    public static void gotoListen(Activity activity, ExtraParameter extraParameter) {
        Intent intent = new Intent(activity, SuperListenActivity.class);
        intent.putExtra("extra", extraParameter);
        activity.startActivityForResult(intent,2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView dereferences this, so the starting intent must carry it.
        extraParameter = (ExtraParameter) getIntent().getSerializableExtra("extra");
        setContentView(R.layout.activity_super_listen);

        // Prepares the sounds played on the cut and save taps; they are released in onDestroy.
        SoundPlayUtils.init(this);

        // Binding has to come before initView, which writes to the bound views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTvTopTitle.setText("《" + extraParameter.getTitle() + "》");
        mTvContent.setText(extraParameter.getContent());

        // A missing or empty file finishes the screen and leaves data empty, but initView still
        // runs to the end.
        data = readSDFile(base + Config.mixPCM);
        try {
            fileLength = (int) getFileLength(base + Config.mixPCM);
        } catch (IOException e) {
            e.printStackTrace();
        }
        pcmPlayer = new PCMPlayer(0, 0, 0);
        mPrimePlaySize = pcmPlayer.getBufferSize() * 2;
        // The text and the seek bar both count whole seconds, so seek progress is a number of
        // seconds; for example, a file of 441000 bytes gives 5, shown as 00:05.
        tvLength.setText(getFormatedLength(getLength()));
        pbDuration.setMax(getLength());

        LogUtil.i("----> getLength()=" + getLength());

        pbDuration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for user drags and for the worker's setProgress calls alike, so the elapsed
                // text follows both.
                tvCurr.setText(getFormatedLength(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // Seconds become a byte offset at 88200 bytes per second, e.g. progress 3 gives
                // 264600. The offset is only applied when the touch is released.
                synchronized (SuperListenActivity.this) {
                    mPlayOffset = (progress * 88200);
                }
            }
        });
    }

    @OnClick({R.id.play, R.id.ctv_cut, R.id.ctv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Play is a toggle. A first tap starts a new worker; a second tap only clears the
            // flag, and the worker stops at its next check without resetting the offset, so the
            // next play resumes from there.
            case R.id.play:
                if (!isPlaying) {
                    isPlaying = true;
                    ivPlay.setImageResource(R.mipmap.music_pause);
                    // The new worker waits for the previous one to end before writing, so two
                    // workers never feed the player at once; if it is interrupted while waiting,
                    // it exits without playing.
                    final Thread previous = threadPlay;
                    threadPlay = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (previous != null) {
                                try {
                                    previous.join();
                                } catch (InterruptedException e) {
                                    return;
                                }
                            }
                            while (isPlaying && threadPlay == Thread.currentThread()) {
                                // The offset is read once per pass, and the chunk is clamped to
                                // what is left. For example, 1000 bytes left with a 4096-byte
                                // chunk writes 1000, and an offset past the end writes nothing.
                                final int offset = mPlayOffset;
                                final int size = Math.max(0, Math.min(mPrimePlaySize, data.length - offset));
                                if (size > 0) {
                                    pcmPlayer.write(data, offset, size);
                                }
                                final boolean ended;
                                synchronized (SuperListenActivity.this) {
                                    // The offset moves on only if no seek changed it during the
                                    // write, so a seek made meanwhile is kept rather than
                                    // overwritten.
                                    if (mPlayOffset == offset) {
                                        mPlayOffset = offset + size;
                                    }
                                    // Reaching the end resets the offset to 0 so the next play
                                    // starts from the beginning; only the current worker does
                                    // this, so a replaced worker cannot stop its successor.
                                    ended = mPlayOffset >= data.length && threadPlay == Thread.currentThread();
                                    if (ended) {
                                        isPlaying = false;
                                        mPlayOffset = 0;
                                    }
                                }
                                // Progress is the played fraction scaled to whole seconds: with
                                // 441000 bytes, 5 seconds and 176400 bytes shown, 0.4 × 5 gives 2.
                                final int shown = ended ? data.length : offset + size;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvCurr.setText(getFormatedLength((int) ((shown) / (float) data.length * getLength())));
                                        pbDuration.setProgress((int) ((shown) / (float) data.length * getLength()));
                                        // The icon and animation are reset only if playback is
                                        // still off when this runs, because a tap may already have
                                        // started it again.
                                        if (ended && !isPlaying) {
                                            ivPlay.setImageResource(R.mipmap.music_play);
                                            stopAnim();
                                        }
                                    }
                                });
                            }
                        }
                    });
                    threadPlay.start();
                    startAnim();
                } else {
                    isPlaying = false;
                    ivPlay.setImageResource(R.mipmap.music_play);
                    stopAnim();
                }
                break;
            // Opening the cut screen also closes this one.
            case R.id.ctv_cut:
                SoundPlayUtils.play(1);
                SuperCutActivity.gotoCut(this, extraParameter);
                finish();
                break;
            case R.id.ctv_save:
                SoundPlayUtils.play(1);
                // This screen stays open while the upload screen is shown.
                SettingAudioActivity.gotoUpload(this, extraParameter);
                break;
        }
    }

    /*获取音频录音时间*/
    private int getLength() {
        // Integer division drops any partial second: 200000 bytes gives 2.
        return fileLength / 88200;
    }

    /*将时间转换为分秒格式*/
    private String getFormatedLength(int second) {
        // Minutes and seconds are zero-padded to two digits, so 125 gives 02:05; minutes above 99
        // simply print wider.
        int min = second / 60;
        int sec = second % 60;
        return (min < 10 ? ("0" + min) : String.valueOf(min)) + ":" + (sec < 10 ? ("0" + sec) : sec);
    }

    /**
     * 读取SD卡中的文件
     */
    public byte[] readSDFile(String filePath) {
        byte[] buffer = new byte[]{};
        try {
            int size = (int) getFileLength(filePath);
            // A size of -1 or 0 counts as no recording: the screen is finished, a toast is shown,
            // and an empty array is returned without opening the file.
            if (size == -1 || size == 0) {
                finish();
                ToastUtils.showShort("暂无录音文件！");
                return new byte[]{};
            } else {
                buffer = new byte[size];
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the size lookup threw, buffer is still empty, so nothing is read into it and an empty
        // array is returned.
        try {
            FileInputStream fis = new FileInputStream(filePath);
            try {
                fis.read(buffer);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return buffer;
    }

    /**
     * 获取SD卡中文件的大小
     */
    public long getFileLength(String filePath) throws IOException {
        return FileUtils.getFileLength(filePath);
    }

    private void stop() {
        // Acts only on a live worker that is not already interrupted. Clearing the flag ends its
        // loop, and the interrupt also ends any wait it has on an earlier worker.
        if (threadPlay != null && threadPlay.isAlive() && !threadPlay.isInterrupted()) {
            isPlaying = false;
            threadPlay.interrupt();
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the screen first; playback and the animation are stopped afterwards.
        super.onBackPressed();
        stopAnim();
        stop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback does not go on after the screen is left; the offset is kept, so a later play
        // resumes from it.
        stopAnim();
        stop();
    }

    private void startAnim(){
        // Both wheels share one animation instance, so they turn in step, and the linear
        // interpolator keeps the turning speed even.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        animation.setInterpolator(linearInterpolator);
        ivDisk1.setAnimation(animation);
        ivDisk1.startAnimation(animation);
        ivDisk2.setAnimation(animation);
        ivDisk2.startAnimation(animation);
    }

    private void stopAnim(){
        ivDisk1.clearAnimation();
        ivDisk2.clearAnimation();
    }

    /**
     * 处理下一页面返回的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("code","requestCode"+requestCode);
        LogUtil.e("code","resultCode"+resultCode);
        // Only request code 3 is handled: its result code is passed on to whatever opened this
        // screen before the screen closes.
        if (requestCode == 3){
            //将返回码传递给上一页面
            setResult(resultCode);
            //关闭当前页面
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SoundPlayUtils.release();
        // Frees what onCreate and initView set up: the tap sounds and the PCM player.
        pcmPlayer.release();
    }
}
