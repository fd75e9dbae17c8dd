/*
 * Runs a two-mode screen for listening to and trimming one mixed recording, a raw 16-bit mono PCM
 * file under the external-storage base folder. Listen mode plays the whole file and shows a volume
 * graph, while cut mode lets the user pick a span with a seek bar and scroll view, preview only
 * that span, and delete it from the file. Both modes share one loudness list built by
 * calculateVolume, one PCMPlayer, and a background play thread that is driven by the volatile
 * isPlaying flag and reports progress through runOnUiThread. Setting isCut and calling setUI
 * switches modes, and stop must run before any file change or screen exit so the play thread
 * quits.
 */
package com.garrorex.haoshengshuohua.superRecorder.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.superRecorder.config.Config;
import com.garrorex.haoshengshuohua.superRecorder.record.ConvertUtil;
import com.garrorex.haoshengshuohua.superRecorder.record.PCMPlayer;
import com.garrorex.haoshengshuohua.superRecorder.ui.base.BaseRecorderActivity;
import com.garrorex.haoshengshuohua.superRecorder.view.CustomTextView;
import com.garrorex.haoshengshuohua.superRecorder.view.CutContainer;
import com.garrorex.haoshengshuohua.superRecorder.view.CutView;
import com.garrorex.haoshengshuohua.superRecorder.view.MyHorizontalScrollView;
import com.garrorex.haoshengshuohua.superRecorder.view.MySeekBar;
import com.garrorex.haoshengshuohua.superRecorder.view.PlayView;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.SoundPlayUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 试听与裁剪界面
 * 调用流程：onCreate()->initView()->setUI()->initCut()/initListen()；点击播放时开线程播放混合文件，离开时调用stop()
 */
public class SuperCutActivity extends BaseRecorderActivity {
    /**
     * Views bound by ButterKnife in onCreate; they are null until bind runs, so every method below
     * assumes bind has already happened.
     */
    @BindView(com.garrorex.haoshengshuohua.R.id.ll_cut)
    CutContainer cutContainer;
    @BindView(com.garrorex.haoshengshuohua.R.id.ctv_cut)
    CustomTextView ctvCut;
    @BindView(com.garrorex.haoshengshuohua.R.id.ctv_next)
    CustomTextView ctvFirst;
    @BindView(com.garrorex.haoshengshuohua.R.id.ctv_play)
    CustomTextView ctvPlay;
    @BindView(com.garrorex.haoshengshuohua.R.id.tv_cut_duration)
    TextView tv_cut_duration;
    @BindView(com.garrorex.haoshengshuohua.R.id.tv_goon)
    TextView tv_goon;
    @BindView(com.garrorex.haoshengshuohua.R.id.tv_end)
    TextView tvEnd;
    @BindView(com.garrorex.haoshengshuohua.R.id.tv_tip)
    TextView tvTip;
    @BindView(com.garrorex.haoshengshuohua.R.id.tv_start)
    TextView tvStart;
    @BindView(com.garrorex.haoshengshuohua.R.id.tv_top_title)
    TextView tvTopTitle;
    /**
     * Title and content of the piece, read from the launching intent; showPop and the upload step
     * also use it.
     */
    private ExtraParameter extraParameter;
    private CutView cutView;
    @BindView(com.garrorex.haoshengshuohua.R.id.hsv)
    MyHorizontalScrollView hsv;
    /**
     * Picks the mode in setUI: false shows listen mode first, and the cut button there sets it to
     * true.
     */
    private boolean isCut = false;
    @BindView(com.garrorex.haoshengshuohua.R.id.seekbar1)
    MySeekBar mySeekBar;
    @BindView(com.garrorex.haoshengshuohua.R.id.iv_cut)
    ImageView mIvCut;
    @BindView(com.garrorex.haoshengshuohua.R.id.ll_operation)
    LinearLayout mLlOperation;
    @BindView(com.garrorex.haoshengshuohua.R.id.tv_title)
    TextView mTvTitle;
    /**
     * Cut-mode play position as a byte index into the file, always twice a sample index; zero
     * tells the play handler to restart at the selection's start.
     */
    private int mPlayOffset;
    /**
     * Selection as from/to fractions of the whole file, refreshed from cutView on scroll and on
     * every play click.
     */
    private float[] floatsForPlayPercent;
    private float playPercent;

    String base = Environment.getExternalStorageDirectory().getPath() + "/声音教练";
    /**
     * One loudness value per quarter-second chunk, refilled by calculateVolume and handed to
     * CutView and PlayView by reference.
     */
    List<Double> list = new ArrayList<>();
    PCMPlayer pcmPlayer;
    /**
     * Bytes sent to the player per write, set in initView to twice the player's buffer size.
     */
    int mPrimePlaySize;
    /**
     * Shared by the UI thread and the play thread: clearing it makes the play loop exit after its
     * current write.
     */
    volatile boolean isPlaying = false;
    /**
     * Whole file as loaded by the play thread; UI progress runnables divide by its length.
     */
    byte[] data = null;

    int fileLength;
    @BindView(com.garrorex.haoshengshuohua.R.id.rl_duration)
    RelativeLayout mRlDuration;
    @BindView(com.garrorex.haoshengshuohua.R.id.tv_duration)
    TextView mTvDuration;
    Thread threadPlay;
    PlayView playView;

    /**
     * Listen-mode progress fraction and byte position; the position persists across pauses, so the
     * next play resumes where it stopped.
     */
    float mListenPlayPercent;
    int mListenPlayOffset;
    @BindView(com.garrorex.haoshengshuohua.R.id.iv_show_text)
    ImageView mIvShowText;

    /**
     * Starts the screen with the parameter serialized under the key "extra" and request code 2, so
     * the caller's onActivityResult sees the forwarded result codes 3 or 4.
     */
    public static void gotoCut(Activity activity, ExtraParameter extraParameter) {
        Intent intent = new Intent(activity, SuperCutActivity.class);
        intent.putExtra("extra", extraParameter);
        activity.startActivityForResult(intent, 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView, which uses the title right away.
        extraParameter = (ExtraParameter) getIntent().getSerializableExtra("extra");
        // The layout must be set before ButterKnife.bind, or the bound fields stay null.
        setContentView(com.garrorex.haoshengshuohua.R.layout.activity_super_cut_new);
        SoundPlayUtils.init(this); //初始化加载声音
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTvTitle.setText("《" + extraParameter.getTitle() + "》");
        cutView = new CutView(this, ConvertUtils.dp2px(120), list);
        setUI();
        // Created after setUI because playback only starts on a click; its buffer size sets the
        // write chunk, for example a 4000-byte buffer gives 8000 bytes per write.
        pcmPlayer = new PCMPlayer(0, 0, 0);
        //一次读取的缓存数
        mPrimePlaySize = pcmPlayer.getBufferSize() * 2;
    }

    private void setUI() {
        // Listen mode is the default; the cut entry calls this again after setting isCut.
        if (isCut) {
            initCut();
        } else {
            initListen();
        }
    }

    /**
     * {@link CutView}
     * {@link MyHorizontalScrollView}
     */
    private void initCut() {
        // Snapshot of the file as bytes and as samples, taken once and captured by every listener
        // below, so all byte and time math here refers to the file as it was on entry.
        byte[] bytes = readSDFile(base + Config.mixPCM);
        short[] shorts = ConvertUtil.getInstance().toShortArray(bytes);
        tvTopTitle.setText("裁剪");
        mIvCut.setVisibility(View.VISIBLE);
        ctvFirst.setDrawableTop(com.garrorex.haoshengshuohua.R.drawable.selector_rec_again);
        ctvFirst.setText("取消");
        // In cut mode the first button cancels: stop playback first, then close without writing
        // anything.
        ctvFirst.setOnClickListener(view -> {
            SoundPlayUtils.play(1);
            stop();
            finish();
        });
        ctvCut.setDrawableTop(com.garrorex.haoshengshuohua.R.drawable.selector_rec_cut);
        ctvCut.setText("裁剪");
        ctvCut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayUtils.play(1);
                // Playback must stop before the file is deleted and rewritten below.
                stop();
                showDialog("裁剪中……");
                Observable.just(true)
                        .map(new Func1<Boolean, Boolean>() {
                            @Override
                            public Boolean call(Boolean aBoolean) {

                                // The selected span is removed and the parts before and after it
                                // are kept.
                                float[] fromAndToPercent = cutView.getFromAndToPercent();

                                // Fails when the end fraction is above 1, meaning the handle lies
                                // past the end of the audio.
                                if (bytes.length * fromAndToPercent[1] > bytes.length) {
                                    ToastUtils.showShort("长度超出，请调整裁剪滑块的位置。");
                                    return false;
                                }

                                // Example with 1000 samples and fractions 0.2 to 0.5: the head
                                // keeps samples 0 to 199, and the tail keeps 500 samples copied
                                // from index 500, so 300 samples are dropped.
                                int headLength = (int) (shorts.length * fromAndToPercent[0]);
                                short[] headShorts = new short[headLength];
                                int endLength = (int) (shorts.length - shorts.length * fromAndToPercent[1]);
                                short[] endShorts = new short[endLength];
                                System.arraycopy(shorts, 0, headShorts, 0, headShorts.length);
                                System.arraycopy(shorts, (int) (shorts.length * fromAndToPercent[1]), endShorts, 0, endShorts.length);
                                // The file is deleted, then rebuilt by appending the head and then
                                // the tail; the order matters because both calls append.
                                FileUtils.deleteFile(new File(base + Config.mixPCM));

                                writeAudioDataToFile(base + Config.mixPCM, ConvertUtil.getInstance().toByteArray(headShorts), true);
                                writeAudioDataToFile(base + Config.mixPCM, ConvertUtil.getInstance().toByteArray(endShorts), true);
                                return true;
                            }
                        })
                        .doOnNext(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                // Recomputes the loudness list from the new file while still on
                                // the io thread.
                                calculateVolume();
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                // Runs on the main thread: close the progress dialog, then leave
                                // on success so the caller sees the shorter file.
                                dismissProgressDialog();
                                if (aBoolean) {
                                    ToastUtils.showShort("裁剪成功！");
                                    finish();
                                } else {
                                    ToastUtils.showShort("裁剪失败！");
                                }
                            }
                        });
            }
        });

        tvTip.setVisibility(View.VISIBLE);

        // Builds the loudness list on an io thread, then sets up the cut views on the main thread
        // in onCompleted; the dialog shows on subscribe and is dismissed after setup.
        Observable.just(true).map(new Func1<Boolean, Boolean>() {
            @Override
            public Boolean call(Boolean aBoolean) {
                calculateVolume();
                return null;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                showDialog("请稍等...");
            }
        }).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
                //传入振幅集合
                cutView.setListVolume(list);
                // The list was filled off the main thread, so the view is told to redraw with it.
                cutView.postInvalidate();
                cutView.setScrollX(0);
                //布局测量
                hsv.measure(0, 0);
                // Measured width is only final after layout, so this listener waits for the next
                // layout pass and removes itself so it runs only once.
                hsv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        hsv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        //给CutView一个总长度
                        cutView.setHsvWidth(hsv.getMeasuredWidth());
                        //设置SeekBar初始范围
                        float percent = cutView.getMaxLength() / (float) hsv.getMeasuredWidth() * 100f;
                        // Caps the seek bar's end at the waveform's share of the visible width: a
                        // 600px waveform in a 1000px view gives 60, and a 1500px one gives 150,
                        // capped to 100.
                        mySeekBar.setValue(0, percent > 100 ? 100 : percent);
                        //Cutview获取当前百分比
                        float[] range = mySeekBar.getCurrentRange();
                        cutView.setRange(range);

                        // Duration in whole seconds, taking 88200 bytes as one second (44100
                        // two-byte samples, the rate and width named in calculateVolume); for
                        // example, 441000 bytes gives 5 seconds.
                        int seconds = (int) (getFileLength(base + Config.mixPCM) / 88200.0F);
                        mTvDuration.setText(getFormatedLength(seconds));

                        float[] floatsForInit = cutView.getFromAndToPercent();
                        // End label for the first selection, for example an end fraction of 0.5 on
                        // 441000 bytes gives 220500 / 88200, which is 2 seconds, shown as 00:02.
                        String endText = getFormatedLength((int) (bytes.length * floatsForInit[1] / 88200));
                        tvEnd.setText(endText);

                        mySeekBar.setOnRangeChangedListener(new MySeekBar.OnRangeChangedListener() {
                            @Override
                            public void onRangeChanged(MySeekBar view, float min, float max, boolean isFromUser) {
                                float[] range = mySeekBar.getCurrentRange();
                                // Skips updates until the waveform and the scroll view have real
                                // sizes, which avoids dividing by zero and working with empty
                                // ranges.
                                if (cutView.getMaxLength() == 0 || range[1] == 0 || hsv.getMeasuredWidth() == 0) {
                                    return;
                                }
                                // A handle dragged past the waveform's end is pulled back to the
                                // largest allowed percent, which fires this listener again.
                                if ((range[1] / 100f) * hsv.getMeasuredWidth() > cutView.getMaxLength()) {
                                    //超出范围时长度取最大的
                                    mySeekBar.setValue(range[0], (cutView.getMaxLength() / (float) hsv.getMeasuredWidth()) * 100);
                                } else {
                                    //Cutview获取当前百分比
                                    range = mySeekBar.getCurrentRange();
                                    cutView.setRange(range);
                                    float[] fromAndToPercent = cutView.getFromAndToPercent();
                                    //不能为0
                                    if (fromAndToPercent[1] == 0) return;
                                    String startText = getFormatedLength((int) (bytes.length * fromAndToPercent[0] / 88200));
                                    String endText = getFormatedLength((int) (bytes.length * fromAndToPercent[1] / 88200));
                                    tvStart.setText(startText);
                                    tvEnd.setText(endText);

                                    tv_cut_duration.setText(startText + "/" + endText);

                                    // Moving a handle stops any preview and zeroes the position,
                                    // so the next play starts at the new selection's head.
                                    if (threadPlay != null) {
                                        isPlaying = false;
                                        threadPlay.interrupt();
                                        ctvPlay.setDrawableTop(com.garrorex.haoshengshuohua.R.drawable.selector_rec_audition);
                                        ctvPlay.setText("播放");
                                        mPlayOffset = 0;
                                        LogUtil.i("mPlayOffset", "seek" + mPlayOffset);
                                    }
                                }
                            }
                        });
                    }
                });
                //设置HSV滑动监听
                hsv.setScrollViewListener(new MyHorizontalScrollView.ScrollViewListener() {
                    @Override
                    public void onScrollChanged(MyHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
                        // Scrolling changes which part of the waveform the handles cover, so the
                        // range and scroll offset are pushed to cutView and the play fractions are
                        // refreshed.
                        float[] range = mySeekBar.getCurrentRange();
                        cutView.setRange(range);
                        cutView.setScrollX(x);
                        floatsForPlayPercent = cutView.getFromAndToPercent();
                    }
                });
                // The scroll view holds only the cut waveform.
                hsv.removeAllViews();
                hsv.addView(cutView);

                //给容器设置宽度
                cutContainer.setCutViewLength(cutView.getMaxLength());

                // Hides the listen-mode PlayView that may have been added earlier and shows the
                // cut-mode children.
                for (int i = 0; i < cutContainer.getChildCount(); i++) {
                    if (cutContainer.getChildAt(i) instanceof PlayView) {
                        cutContainer.getChildAt(i).setVisibility(View.GONE);
                    } else {
                        cutContainer.getChildAt(i).setVisibility(View.VISIBLE);
                    }
                }

                dismissProgressDialog();

                // Clicks are throttled to one per 300 ms so a double tap does not start two play
                // threads.
                RxView.clicks(ctvPlay)
                        .map(a -> ctvPlay)
                        .throttleFirst(300, TimeUnit.MILLISECONDS)
                        .subscribe(new Consumer<CustomTextView>() {
                            @Override
                            public void accept(CustomTextView customTextView) throws Exception {
                                SoundPlayUtils.play(1);
                                floatsForPlayPercent = cutView.getFromAndToPercent();

                                // Same bound check as the cut button: the end fraction must not
                                // pass 1.
                                if (bytes.length * floatsForPlayPercent[1] > bytes.length) {
                                    ToastUtils.showShort("长度超出，请调整裁剪滑块的位置。");
                                    return;
                                }

                                tv_cut_duration.setVisibility(View.VISIBLE);
                                tv_goon.setVisibility(View.VISIBLE);

                                final int seconds = (int) (getFileLength(base + Config.mixPCM) / 88200.0F);
                                // Restart from the selection's head when nothing has played yet or
                                // the last run reached the end; otherwise resume at mPlayOffset.
                                // Example with 441000 samples and fractions 0.1 to 0.4: the start
                                // is byte 88200 and the end is byte 352800.
                                if (mPlayOffset == (int) (shorts.length * floatsForPlayPercent[1]) * 2 || mPlayOffset == 0) {
                                    mPlayOffset = (int) (shorts.length * floatsForPlayPercent[0]) * 2;
                                    tv_cut_duration.setText(tvStart.getText().toString() + "/" + tvEnd.getText().toString());
                                }
                                if (!isPlaying) {
                                    isPlaying = true;
                                    customTextView.setDrawableTop(com.garrorex.haoshengshuohua.R.drawable.selector_rec_pause);
                                    customTextView.setText("暂停");

                                    threadPlay = new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The whole file is loaded on the play thread, away
                                            // from the main thread.
                                            data = readSDFile(base + Config.mixPCM);
                                            while (isPlaying) {
                                                pcmPlayer.write(data, mPlayOffset, mPrimePlaySize);
                                                mPlayOffset = mPlayOffset + mPrimePlaySize;
                                                // The end is recomputed on each pass from the
                                                // current fractions, and the position is clamped to
                                                // it so a resume or restart check sees the exact end
                                                // value.
                                                int playEnd = (int) (shorts.length * floatsForPlayPercent[1]) * 2;
                                                if (mPlayOffset >= playEnd) {
                                                    mPlayOffset = playEnd;
                                                    isPlaying = false;
                                                }
                                                LogUtil.i("mPlayOffset", "play" + mPlayOffset);
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Progress is a fraction of the whole file, so the
                                                        // label shows the absolute time: byte 88200 of
                                                        // 882000 in a 10-second file reads 00:01.
                                                        playPercent = mPlayOffset / (float) data.length;
                                                        tv_cut_duration.setText(getFormatedLength((int) (seconds * playPercent)) + "/" + tvEnd.getText().toString());
                                                        // Once the end is reached, the UI resets the button
                                                        // and shows the selection's start/end, leaving
                                                        // mPlayOffset at the end so the next click restarts
                                                        // from the head.
                                                        if (mPlayOffset >= (int) (shorts.length * floatsForPlayPercent[1]) * 2) {
                                                            isPlaying = false;
                                                            customTextView.setDrawableTop(com.garrorex.haoshengshuohua.R.drawable.selector_rec_audition);
                                                            customTextView.setText("播放");
                                                            mPlayOffset = (int) (shorts.length * floatsForPlayPercent[1]) * 2;
                                                            tv_cut_duration.setText(tvStart.getText().toString() + "/" + tvEnd.getText().toString());
                                                        }

                                                    }
                                                });
                                            }
                                        }
                                    });
                                    threadPlay.start();
                                } else {
                                    // Pausing clears the flag and keeps mPlayOffset, so the next
                                    // click resumes from there.
                                    isPlaying = false;
                                    customTextView.setDrawableTop(com.garrorex.haoshengshuohua.R.drawable.selector_rec_audition);
                                    customTextView.setText("播放");
                                    LogUtil.i("mPlayOffset", "pause" + mPlayOffset);
                                    if (threadPlay != null) {
                                        if (threadPlay.isAlive()) {
                                            threadPlay.interrupt();
                                        }
                                    }
                                }
                            }
                        });
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
            }

            @Override
            public void onNext(Boolean aBoolean) {

            }
        });
    }

    /**
     * Listen mode: build the UI on the main thread, compute loudness on an io thread, then return
     * to the main thread to wire the play button. The scheduler order matters because the first
     * map touches views.
     */
    private void initListen() {
        int seconds = (int) (getFileLength(base + Config.mixPCM) / 88200.0F);
        tvEnd.setText(getFormatedLength(seconds));

        Observable.just(true).map(new Func1<Boolean, Boolean>() {
            @Override
            public Boolean call(Boolean aBoolean) {
                // Runs on the main thread because subscribeOn selects the main thread for the
                // source and this first map.
                tvTopTitle.setText("试听");
                mIvCut.setVisibility(View.INVISIBLE);
                ctvFirst.setDrawableTop(com.garrorex.haoshengshuohua.R.drawable.selector_rec_cut);
                ctvFirst.setText("裁剪");
                // The first button switches to cut mode: stop playback, set the flag, and rebuild
                // the screen through setUI.
                ctvFirst.setOnClickListener(view -> {
                    mIvShowText.setVisibility(View.GONE);
                    SoundPlayUtils.play(1);
                    stop();
                    isCut = true;
                    setUI();
                });

                ctvCut.setDrawableTop(com.garrorex.haoshengshuohua.R.drawable.selector_rec_save);
                ctvCut.setText("完成");
                ctvCut.setOnClickListener(view -> {
                    SoundPlayUtils.play(1);
                    stop();
                    ctvPlay.setDrawableTop(com.garrorex.haoshengshuohua.R.drawable.selector_rec_audition);
                    ctvPlay.setText("播放");
                    // The finish button goes to the upload screen with the same parameters; its
                    // result comes back through onActivityResult.
                    SettingAudioActivity.gotoUpload(SuperCutActivity.this, extraParameter);
                });
                tvTip.setVisibility(View.INVISIBLE);
                findViewById(R.id.seekbar1).setVisibility(View.GONE);
                playView = new PlayView(SuperCutActivity.this);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                playView.setLayoutParams(layoutParams);
                // Hides the cut-mode children and adds a new full-size PlayView to the same
                // container.
                for (int i = 0; i < cutContainer.getChildCount(); i++) {
                    cutContainer.getChildAt(i).setVisibility(View.GONE);
                }
                playView.setVisibility(View.VISIBLE);
                cutContainer.addView(playView);
                return aBoolean;
            }
        }).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                showDialog("请稍等");
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io()).map(new Func1<Boolean, Boolean>() {
            @Override
            public Boolean call(Boolean aBoolean) {
                calculateVolume();
                return aBoolean;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                //传入振幅集合
                playView.setListVolume(list);
                // Whole seconds of the file, using the same 88200 bytes per second.
                fileLength = getLength(base + Config.mixPCM);

                tvStart.setText(getFormatedLength(0));
                tvEnd.setText(getFormatedLength((int) (getFileLength(base + Config.mixPCM) / 88200.0F)));

                final int seconds = (int) (getFileLength(base + Config.mixPCM) / 88200.0F);
                // Each entry into listen mode starts playback at the beginning.
                mListenPlayPercent = 0;
                mListenPlayOffset = 0;
                mTvDuration.setText(getFormatedLength((int) (seconds * mListenPlayPercent)));

                RxView.clicks(ctvPlay)
                        .map(o -> ctvPlay)
                        .throttleFirst(300, TimeUnit.MILLISECONDS)
                        .subscribe(new Consumer<CustomTextView>() {
                            @Override
                            public void accept(CustomTextView view) throws Exception {
                                SoundPlayUtils.play(1);
                                if (!isPlaying) {
                                    isPlaying = true;
                                    mIvShowText.setVisibility(View.VISIBLE);
                                    view.setDrawableTop(R.drawable.selector_rec_pause);
                                    view.setText("暂停");
                                    // Plays from mListenPlayOffset to the end of the file in
                                    // mPrimePlaySize steps and posts each new fraction to the
                                    // PlayView and the time label.
                                    threadPlay = new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            data = readSDFile(base + Config.mixPCM);
                                            while (isPlaying) {
                                                pcmPlayer.write(data, mListenPlayOffset, mPrimePlaySize);
                                                mListenPlayOffset = mListenPlayOffset + mPrimePlaySize;
                                                // The loop ends once the position reaches or passes
                                                // the file length.
                                                if (mListenPlayOffset >= data.length) {
                                                    isPlaying = false;
                                                }
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mListenPlayPercent = mListenPlayOffset / (float) data.length;
                                                        playView.setPlayPercent(mListenPlayPercent);

                                                        mTvDuration.setText(getFormatedLength((int) (seconds * playView.getPlayPercent())));
                                                        // At the end, the UI rewinds both the fraction and
                                                        // the position to zero so the next click plays from
                                                        // the start.
                                                        if (mListenPlayOffset >= data.length) {
                                                            mListenPlayPercent = 0;
                                                            playView.setPlayPercent(mListenPlayPercent);
                                                            isPlaying = false;
                                                            view.setDrawableTop(R.drawable.selector_rec_audition);
                                                            view.setText("播放");
                                                            mListenPlayOffset = 0;
                                                        }

                                                    }
                                                });
                                            }
                                        }
                                    });
                                    threadPlay.start();
                                } else {
                                    // Pausing keeps mListenPlayOffset, so playback resumes there.
                                    isPlaying = false;
                                    view.setDrawableTop(R.drawable.selector_rec_audition);
                                    view.setText("播放");
                                }
                            }
                        });

            }
        });


    }


    /**
     * Formats seconds as zero-padded minutes and seconds: 75 gives "01:15" and 5 gives "00:05";
     * minutes are not wrapped into hours, so 3600 gives "60:00".
     */
    final String getFormatedLength(int seconds) {
        long minute = (seconds / 60);
        int second = (seconds % 60);
        String min = minute < 10 ? "0" + minute : minute + "";
        String sec = second < 10 ? "0" + second : second + "";
        return min + ":" + sec;
    }

    /**
     * Refills the shared list with one loudness value for each 22050-byte chunk of the file, which
     * is a quarter second by the 88200-bytes-per-second rate.
     */
    private void calculateVolume() {
        list.clear();
        int frequence = 44100; //采样频率
        int channelConfiguration = AudioFormat.CHANNEL_IN_MONO; //单声道
        int audioEncoding = AudioFormat.ENCODING_PCM_16BIT; //量化精度
        byte[] bytes = readSDFile(base + Config.mixPCM);
        int minBufferSize = AudioRecord.getMinBufferSize(frequence, channelConfiguration, audioEncoding); //计算最小缓冲区
        int offset = 0, size = 22050;
        byte[] chunk = new byte[size];
        // Only whole chunks that end strictly before the file's end are measured: a 50000-byte
        // file yields two values, and its last 5900 bytes are skipped.
        while (offset + size < bytes.length) {
            System.arraycopy(bytes, offset, chunk, 0, size);
            double v = calculateVolume(chunk);
            list.add(v);
            offset += size;
        }
    }

    /**
     * Reads the buffer as little-endian 16-bit samples and folds values of 32768 or more to 65535
     * minus the value, giving a magnitude. It averages the magnitudes and returns ten times the
     * base-10 log of that average plus one. Example: 22050 bytes of samples all equal to 1000 sum
     * to 11025000; divided by 22050 and then by 2 that gives 250, and the result is 10·log10(251),
     * about 24.
     */
    public static double calculateVolume(byte[] buffer) {
        double v2 = 0;
        for (int i = 0; i < buffer.length; i += 2) {
            int v = buffer[i] & 0xFF | (buffer[i + 1] & 0xFF) << 8;
            if (v >= 32768) {
                v = 65535 - v;
            }
            v2 = v2 + Math.abs(v);
        }
        // Dividing by the byte count and then by 2 gives a quarter of the mean sample magnitude,
        // since there are half as many samples as bytes.
        v2 = v2 / (buffer.length);
        v2 = v2 / 2;
        // Adding 1 keeps a silent chunk at 0 instead of the log of zero.
        v2 = Math.log10(v2 + 1) * 10;
        return v2;
    }

    /**
     * 读取SD卡中文件
     *
     * @param fileName 文件路径
     */
    public byte[] readSDFile(String fileName) {
        // A length of -1 or 0 closes the screen, shows a toast and returns an empty array, so
        // callers get zero bytes instead of an exception.
        int length = (int) getFileLength(fileName);
        if (length == -1 || length == 0) {
            finish();
            ToastUtils.showShort("暂无录音文件！");
            return new byte[0];
        }
        byte[] bytes = new byte[]{};
        // An open failure is printed and the empty array is returned.
        try {
            bytes = com.garrorex.haoshengshuohua.utils.FileUtils.inputStream2Bytes(new FileInputStream(fileName), length);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * FileUtil 扩展方法
     */
    public long getFileLength(String PathName) {
        // Delegates to the utility library's file-length call on a path string.
        return FileUtils.getFileLength(PathName);
    }

    //文件写入
    public void writeAudioDataToFile(String fName, byte[] data, boolean append) {
        // Writes the whole array in one call, appending or overwriting as the flag says; null
        // data, an open failure or a write failure leaves the method silently after printing the
        // error.
        if (data == null) {
            return;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(fName, append);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (null == fos) {
            return;
        }
        try {
            fos.write(data, 0, data.length);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Length in whole seconds at 88200 bytes per second, so 441000 bytes gives 5.
     */
    final int getLength(String fName) {

        long fileLength = FileUtils.getFileLength(fName);

        return (int) (fileLength / 88200);
    }

    /**
     * Stops only a live, not yet interrupted play thread: clearing the flag ends its loop after
     * the current write, and the play button is reset.
     */
    private void stop() {
        if (threadPlay != null) {
            if (threadPlay.isAlive()) {
                if (!threadPlay.isInterrupted()) {
                    isPlaying = false;
                    threadPlay.interrupt();
                    ctvPlay.setDrawableTop(com.garrorex.haoshengshuohua.R.drawable.selector_rec_audition);
                    ctvPlay.setText("播放");
                }
            }
        }
    }

    /**
     * stop runs after the superclass handler, which starts finishing the activity; it still clears
     * the flag so the play thread ends.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        stop();
    }

    /**
     * Only request code 3 is handled: result codes 3 and 4 are passed on to this screen's caller,
     * and then the screen closes whatever the result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("code", "requestCode" + requestCode);
        LogUtil.e("code", "resultCode" + resultCode);
        if (requestCode == 3) {
            if (resultCode == 3) {
                setResult(3);
            } else if (resultCode == 4) {
                setResult(4);
            }
            finish();
        }
    }

    @OnClick(R.id.iv_show_text)
    public void onViewClicked() {
        showPop();
    }

    /**
     * Shows the piece's text in a full-screen popup: it dims the window to 0.1 right away, shows
     * the popup 500 ms later, and restores the window to 0.9 when it is dismissed.
     */
    private void showPop() {
        View popupView = getLayoutInflater().inflate(R.layout.popwindow_listen_text, null);
        ImageView iv_exit = (ImageView) popupView.findViewById(R.id.iv_exit);
        TextView tv_content = (TextView) popupView.findViewById(R.id.tv_content);

        final PopupWindow mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable is set along with outside-touchable and focusable, so taps outside
        // or the back key can close the popup.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_ad_style);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(0.9f);
            }
        });
        backgroundAlpha(0.1f);
        int time = 500;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mPopupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
            }
        }, time);
        tv_content.setText(extraParameter.getContent());
        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

    }

    /**
     * Changes the whole window's alpha through its layout attributes.
     */
    public void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    /**
     * Releases the click sounds, ends the play loop by flag and interrupt, then releases the
     * player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SoundPlayUtils.release();
        isPlaying = false;
        if (threadPlay != null) {
            threadPlay.interrupt();
        }
        pcmPlayer.release();
    }
}
