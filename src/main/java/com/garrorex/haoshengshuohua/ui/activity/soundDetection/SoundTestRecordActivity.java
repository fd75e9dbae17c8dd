/*
 * Runs one numbered page of a multi-page voice test: it loads the page's text and sample audio
 * from the server, records the user reading it for up to one minute, and scores the recording by
 * loudness. A one-second CountDownTimer (MyTimer) and a one-second volume poll (getVolume through
 * mHandler) run side by side while recording, sharing the fields TIME, recordStart and
 * mVolumeList. Pressing next pauses, shows a score popup, then stops the recorder, saves the page
 * to the local database and opens the next page. On the last page it instead averages the saved
 * scores and posts them for grading. Back and close buttons pause the recording and offer continue
 * or exit.
 */
package com.garrorex.haoshengshuohua.ui.activity.soundDetection;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.database.SoundTestVoiceDao;
import com.garrorex.haoshengshuohua.database.dbbean.SoundTestVoice;
import com.garrorex.haoshengshuohua.javaBean.SoundTestContentBean;
import com.garrorex.haoshengshuohua.player.PlayerUtil;
import com.garrorex.haoshengshuohua.recorder.Function.FileFunction;
import com.garrorex.haoshengshuohua.recorder.Function.PermissionFunction;
import com.garrorex.haoshengshuohua.recorder.Global.Variable;
import com.garrorex.haoshengshuohua.recorder.Mp3.soundcheck.MRecorder;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.SharedPreferencesUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SoundTestRecordActivity extends BaseActivity {

    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.rl_main_bg)
    RelativeLayout mRlMainBg;
    @BindView(R.id.tv_big_num)
    TextView mTvBigNum;
    @BindView(R.id.tv_big_title)
    TextView mTvBigTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_bg)
    RelativeLayout mRlBg;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.iv_listen_play)
    TextView mIvListenPlay;
    @BindView(R.id.iv_listen_stop)
    TextView mIvListenStop;
    /**
     * Score popup built by nextPop; showPop uses its own local popup of the same name and leaves
     * this field alone.
     */
    private PopupWindow mPopupWindow;
    @BindView(R.id.keep_on)
    TextView mKeepOn; //继续,录制
    @BindView(R.id.iv_next)
    TextView mIvNext;
    @BindView(R.id.iv_prompt)
    ImageView mIvPrompt;

    /**
     * Created fresh by recordText for each recording; it stays null until the first recording
     * starts.
     */
    private MRecorder mRecorder;
    /**
     * Folder for raw recordings; goRecordSuccessState deletes it once a page is finished.
     */
    public String pcmPath;
    public String mp3Path;
    private String voicePath;
    /**
     * Seconds recorded so far, derived on each tick as 60 minus the seconds left; it is saved as
     * the duration.
     */
    private int recordTime;
    /**
     * Per-page file paths, named after the page title; they are set only once recording starts.
     */
    private String tempVoicePcmUrl;
    private String tempVoiceMp3Url;

    /**
     * Nulled by cancelTimer, so countDown builds a new timer from the remaining TIME; pause and
     * resume therefore continue the countdown rather than restarting it.
     */
    private MyTimer mMyTimer;
    /**
     * Milliseconds left on the one-minute limit, rewritten on each tick; iv_next reads it to work
     * out how long has been recorded.
     */
    private long TIME = 60 * 1000;
    private final long INTERVAL = 1000;
    /**
     * One-based page index into mData; page 21 is treated as the last page.
     */
    private int mPageNum;
    private String mTeacher_id;
    private String mOrder_id;
    /**
     * Read from preferences; it is cleared when moving on and set again on exit or after the final
     * grading, so the tip is shown only on a first page.
     */
    private boolean isFirstPage;
    /**
     * Order id returned by the server for this page; it is stored with saved records and passed to
     * the next page as its order_id.
     */
    private String mNewsOrderid;
    private List<SoundTestContentBean> mData;
    /**
     * True from a successful recorder start until resolveStopRecord; it keeps the volume poll
     * running and allows next even during a pause.
     */
    private boolean recordStart = false;
    /**
     * Per-second dB samples for the current page; getVolumeDb averages them.
     */
    private List<Integer> mVolumeList = new ArrayList<>();
    /**
     * Receives each polled dB value as msg.what on the thread that built the activity, and also
     * runs the repeating mGetVolumeTimer posts.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int msgdb = msg.what;

            // Readings of 95 dB or more are replaced by a random whole number from 90 to 94; for
            // example 97 becomes one of 90..94.
            if (msgdb >= 95) {
                msgdb = (int) (Math.random() * 5 + 90);
            }
            mVolumeList.add(msgdb);
        }
    };
    /**
     * Re-posted every second by getVolume, forming the poll loop that stops once recordStart is
     * false.
     */
    private Runnable mGetVolumeTimer = new Runnable() {
        @Override
        public void run() {
            getVolume();
        }
    };
    @BindView(R.id.play)
    TextView mPlay;
    //播放录音文件
    private PlayerUtil mPlayer;
    /**
     * Last computed page score; getVolumeDb sets it, and nextPop and goRecordSuccessState read it.
     */
    private int mVolumeDb;
    @BindView(R.id.stop)
    TextView mStop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_sound_test_one);
        ButterKnife.bind(this);
        // Default true means the tip shows when the key has never been written.
        isFirstPage = (boolean) SharedPreferencesUtils.get(mContext, "isFirstPage", true);
        if (!isFirstPage) {
            ((View) mIvPrompt.getParent()).setVisibility(View.INVISIBLE);
        }
        // Extras come from gotoSoundTestRecordActivity; a launch without extras would make
        // getExtras return null here.
        Bundle extras = getIntent().getExtras();
        mPageNum = extras.getInt("pageNum");
        mTeacher_id = extras.getString("teacher_id");
        mOrder_id = extras.getString("order_id");
        initData();
        initialization();
        initRecordFile();
    }

    private void initData() {

        // The last page relabels the next button to end the test.
        if (mPageNum == 21) {
            mIvNext.setText("结束测试");
        }
        // Without both ids no request is made and mData stays null; the listen and record paths
        // check for that.
        if (TextUtils.isEmpty(mTeacher_id) || TextUtils.isEmpty(mOrder_id)) {
            return;
        }
        HttpUtils.okGet(AppUrl.getSoundTestContentUrl(PreferenceManager.getInstance().getUserId(), mTeacher_id, mOrder_id), new StringDialogCallback(this, "初始化数据中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Only a response with a questionList updates the page; otherwise the views
                    // keep their layout defaults.
                    if (!jsonObject.isNull("questionList")) {
                        String questionList = jsonObject.optString("questionList");
                        mData = new Gson().fromJson(questionList, new TypeToken<List<SoundTestContentBean>>() {
                        }.getType());
                        LogUtil.i("---->mPageNum   " + mPageNum);
                        // The list is indexed by mPageNum - 1, so page 1 reads element 0.
                        String title = mData.get(mPageNum - 1).getTitle();
                        String content = mData.get(mPageNum - 1).getContent();
                        String big_title = mData.get(mPageNum - 1).getBig_title();
                        mTvTitle.setText(title);
                        mTvContent.setText(content);
                        mTvBigTitle.setText(big_title);
                        int big_num = mData.get(mPageNum - 1).getBig_num();
                        // big_num picks one of five colour themes and part labels; any other value
                        // leaves the current backgrounds.
                        switch (big_num) {
                            case 1:
                                mTvBigNum.setText("第一部分");
                                mRlBg.setBackground(getResources().getDrawable(R.color.sound_test_record_bg1));
                                mRlMainBg.setBackgroundResource(R.mipmap.sound_title_bg1);
                                mTvTime.setBackgroundResource(R.mipmap.sound_test_star_time1);
                                break;
                            case 2:
                                mTvBigNum.setText("第二部分");
                                mRlBg.setBackground(getResources().getDrawable(R.color.sound_test_record_bg2));
                                mRlMainBg.setBackgroundResource(R.mipmap.sound_title_bg2);
                                mTvTime.setBackgroundResource(R.mipmap.sound_test_star_time2);
                                break;
                            case 3:
                                mTvBigNum.setText("第三部分");
                                mRlBg.setBackground(getResources().getDrawable(R.color.sound_test_record_bg3));
                                mRlMainBg.setBackgroundResource(R.mipmap.sound_title_bg3);
                                mTvTime.setBackgroundResource(R.mipmap.sound_test_star_time3);
                                break;
                            case 4:
                                mTvBigNum.setText("第四部分");
                                mRlBg.setBackground(getResources().getDrawable(R.color.sound_test_record_bg4));
                                mRlMainBg.setBackgroundResource(R.mipmap.sound_title_bg4);
                                mTvTime.setBackgroundResource(R.mipmap.sound_test_star_time4);
                                break;
                            case 5:
                                mTvBigNum.setText("第五部分");
                                mRlBg.setBackground(getResources().getDrawable(R.color.sound_test_record_bg5));
                                mRlMainBg.setBackgroundResource(R.mipmap.sound_title_bg5);
                                mTvTime.setBackgroundResource(R.mipmap.sound_test_star_time5);
                                break;
                        }

                        // Kept for saving records and for the next page's order id.
                        JSONObject orderInfo = jsonObject.optJSONObject("orderInfo");
                        mNewsOrderid = orderInfo.optString("id");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Launcher for a given one-based page; next-page navigation uses it with pageNum + 1.
     */
    public static void gotoSoundTestRecordActivity(Context context, int pageNum, String teacherId, String orderId) {
        Intent intent = new Intent(context, SoundTestRecordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("pageNum", pageNum);
        bundle.putString("teacher_id", teacherId);
        bundle.putString("order_id", orderId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void initRecordFile() {
        recordTime = 0;
        // Recordings are grouped per user and per teacher, for example
        // <root><userId>/<teacherId>/pcm/ and /mp3/.
        voicePath = Variable.SoundTestpath + PreferenceManager.getInstance().getUserId() + "/" + mTeacher_id;
        FileFunction.CreateDirectory(voicePath);
        pcmPath = voicePath + "/pcm/";
        mp3Path = voicePath + "/mp3/";
        FileFunction.CreateDirectory(pcmPath);
        FileFunction.CreateDirectory(mp3Path);
    }

    private void countDown() {
        // A new timer uses the current TIME, for example 42000 ms left after a pause gives a
        // 42-second countdown.
        if (mMyTimer == null) {
            mMyTimer = new MyTimer(TIME, INTERVAL);
        }
        mMyTimer.start();
    }

    private void initialization() {
        // Resets the clock label and shows the record button with the stop and continue buttons
        // hidden.
        mTvTime.setText("01:00");
        mPlay.setVisibility(View.VISIBLE);
        mStop.setVisibility(View.GONE);
        mKeepOn.setVisibility(View.GONE);
        mPlay.setClickable(true);
    }

    @OnClick({R.id.iv_close, R.id.iv_listen_play, R.id.iv_listen_stop, R.id.play, R.id.stop, R.id.keep_on, R.id.iv_next, R.id.iv_prompt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                showPop();
                break;
            case R.id.iv_listen_play://播放音频
                mIvListenPlay.setVisibility(View.GONE);
                mIvListenStop.setVisibility(View.VISIBLE);
                // PlayerUtil is given the two buttons, so it can toggle them itself.
                if (mPlayer == null) {
                    mPlayer = new PlayerUtil(mIvListenPlay, mIvListenStop);
                }
                if (mData != null) {
                    final PlayerUtil player = mPlayer;
                    // The sample URL is played off the main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            player.playUrl(mData.get(mPageNum - 1).getSound_url());
                        }
                    }).start();
                }
                break;
            case R.id.iv_listen_stop://停止播放
                mIvListenPlay.setVisibility(View.VISIBLE);
                mIvListenStop.setVisibility(View.GONE);
                if (mPlayer != null) {
                    mPlayer.stop();
                    // Dropping the player makes the next play build a fresh one.
                    mPlayer = null;
                }

                break;

            case R.id.play:
                ((View) mIvPrompt.getParent()).setVisibility(View.INVISIBLE);
                // Recording starts either now, if permission is already held, or later from
                // mListener.onSucceed.
                checkAudioPermission();
                // Listening to the sample is blocked while recording and allowed again on pause.
                mIvListenPlay.setClickable(false);
                stopListen();
                break;
            case R.id.stop:
                // Pausing also cancels the timer, which keeps the remaining TIME for keep_on.
                mRecorder.setPause(true);
                cancelTimer();
                mKeepOn.setVisibility(View.VISIBLE);
                mStop.setVisibility(View.GONE);
                mIvListenPlay.setClickable(true);
                stopListen();
                break;
            case R.id.keep_on:
                // Resumes the same recorder and builds a new timer from the remaining TIME.
                mRecorder.setPause(false);
                countDown();
                mKeepOn.setVisibility(View.GONE);
                mStop.setVisibility(View.VISIBLE);
                mIvListenPlay.setClickable(false);
                stopListen();
                break;
            case R.id.iv_next:
                // Seconds recorded, for example TIME 50000 gives 10; a page that has not started
                // still has TIME 60000 and gives 0, so the toast fires.
                long recordtime = 60 - TIME / 1000;
                if (recordtime < 5) {
                    ToastUtils.showShort(mContext, "录制时间低于5s");
                    return;
                }
                stopListen();
                mIvListenPlay.setClickable(true);
                // TIME of 0 lets next through after the timer already stopped the recorder and
                // cleared recordStart.
                if (recordStart || TIME == 0) {
                    mRecorder.setPause(true);
                    cancelTimer();
                    mKeepOn.setVisibility(View.VISIBLE);
                    mStop.setVisibility(View.GONE);
                    mIvListenPlay.setClickable(true);
                    stopListen();
                    nextPop();
                } else {
                    ToastUtils.showShort(mContext, "您还没有测试当前页,无法跳转下一页!");
                }
                break;
            case R.id.iv_prompt:
                ((View) mIvPrompt.getParent()).setVisibility(View.INVISIBLE);

                break;
        }
    }

    private void nextPop() {
        // Requires mData to be loaded, since the page title and part number come from it.
        View parent = getLayoutInflater().inflate(R.layout.popwindow_sound_text_score, null);
        ImageButton provision = parent.findViewById(R.id.btn_cancel);
        TextView tv_big_num = parent.findViewById(R.id.tv_big_num);
        TextView tv_big_title = parent.findViewById(R.id.tv_big_title);
        TextView tv_score = parent.findViewById(R.id.tv_score);
        TextView tv_play_sound = parent.findViewById(R.id.tv_play_sound);
        TextView tv_stop_sound = parent.findViewById(R.id.tv_stop_sound);
        TextView tv_next = parent.findViewById(R.id.tv_next);
        tv_big_num.setText(mData.get(mPageNum - 1).getBig_num() + "");
        tv_big_title.setText(mData.get(mPageNum - 1).getBig_title());

        // Computes the score shown here; goRecordSuccessState calls getVolumeDb again later,
        // drawing its random offset anew.
        getVolumeDb();

        tv_score.setText(mVolumeDb+"");
        // Before page 21 the button shows next, on page 21 it shows finish.
        if (mPageNum < 21) {
            tv_next.setBackgroundResource(R.mipmap.sound_complete_next);
        } else {
            tv_next.setBackgroundResource(R.mipmap.sound_complete_finish);
        }
        //创建全屏的PopupWindow
        mPopupWindow = new PopupWindow(parent, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        //设置PopupWindow的背景
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_ad_style); //进出动画效果
        //设置PopupWindow是否能响应外部点击事件
        mPopupWindow.setOutsideTouchable(true);
        //设置PopupWindow是否能获得焦点
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // Dims the activity to 30% while the popup shows; onDismiss restores full opacity, and the
        // popup opens after a 500 ms delay.
        backgroundAlpha(0.3f);
        //显示PopupWindow
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
            }
        }, 500);
        // Plays back the user's own mp3 for this page on a background thread.
        tv_play_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_play_sound.setVisibility(View.GONE);
                tv_stop_sound.setVisibility(View.VISIBLE);
                // The player is reused if one already exists, so it keeps the buttons it was built
                // with.
                if (mPlayer == null) {
                    mPlayer = new PlayerUtil(tv_play_sound, tv_stop_sound);
                }
                final PlayerUtil player = mPlayer;
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        player.playUrl(tempVoiceMp3Url);
                    }
                }).start();

            }
        });
        tv_stop_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_play_sound.setVisibility(View.VISIBLE);
                tv_stop_sound.setVisibility(View.GONE);
                if (mPlayer != null) {
                    mPlayer.stop();
                    mPlayer = null;
                }
            }
        });
        // Finishing the page: stop playback, stop and save the recording, then navigate.
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer != null) {
                    mPlayer.stop();
                    mPlayer = null;
                }
                // Stops the recorder, deletes the raw files and writes this page's database row
                // before leaving.
                resolveStopRecord();

                //取消倒计时
                cancelTimer();
                if (mPageNum < 21) {
                    // The next page receives this page's server order id, not the one this page
                    // was launched with.
                    gotoSoundTestRecordActivity(mContext, mPageNum + 1, mTeacher_id, mNewsOrderid);
                    // Clearing the flag hides the tip on later pages.
                    SharedPreferencesUtils.put(mContext, "isFirstPage", false);
                    finish();
                } else {
                    //判分
                    List<SoundTestVoice> musicListByOrderId = SoundTestVoiceDao.getMusicListByOrderId(mOrder_id);
                    // Sums the volume_db of every saved record for mOrder_id, for example 70, 80
                    // and 90 give 240 and an average of 80.
                    int sumDb = 0;
                    for (int i = 0; i < musicListByOrderId.size(); i++) {
                        sumDb += musicListByOrderId.get(i).getVolume_db();
                    }
                    int volume_db = sumDb / musicListByOrderId.size();

                    HttpParams httpParams = new HttpParams();
                    httpParams.put("order_id", mOrder_id);
                    // The integer average is sent as the automatic score.
                    httpParams.put("auto_score", volume_db);
                    HttpUtils.okPost("http://app.example/appShuohua/kaiyan_voice_testing.php?action=auto_grade", httpParams, new StringDialogCallback(SoundTestRecordActivity.this, "自动打分中...") {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                int status = jsonObject.optInt("status");
                                String info = jsonObject.optString("info");
                                ToastUtils.showShort(mContext, info);
                                // Only status 1 resets the tip flag and opens the completion
                                // screen; any other status just shows the message.
                                if (status == 1) {
                                    SharedPreferencesUtils.put(mContext, "isFirstPage", true);
                                    CompleteTestActivity.gotoCompleteTestActivity(mContext, mTeacher_id, mNewsOrderid, 1);
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                // Runs right after the request is sent, so on the last page the popup closes
                // before the grading reply arrives.
                mPopupWindow.dismiss();
            }
        });
        // Closing the popup leaves the recording paused, with continue shown.
        provision.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPlayer != null) {
                    mPlayer.stop();
                    mPlayer = null;
                }
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * Unlike the other stop paths, this keeps the player instance for reuse.
     */
    private void stopListen() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
    }

    /**
     * Both branches end in recordText: directly when permission is already held and the content is
     * loaded, or from the permission callback.
     */
    private void checkAudioPermission() {
        if (!PermissionFunction.checkRecordPermission()) {
            AndPermission.with(this)
                    .requestCode(REQUEST_CODE_PERMISSION_RECORD)
                    .permission(
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .callback(mListener)
                    .send();
        } else {
            if (mData != null) {
                recordText();
            }
        }
    }

    /**
     * 录音
     */
    private void recordText() {

        // Both files are named after the page title, for example pcmPath + title + ".pcm".
        tempVoicePcmUrl = pcmPath + mData.get(mPageNum - 1).getTitle() + ".pcm";
        tempVoiceMp3Url = mp3Path + mData.get(mPageNum - 1).getTitle() + ".mp3";
        //设置文件路径和类型
        File file = new File(tempVoiceMp3Url);
        // The mp3 file and its folder are created in advance, before it is handed to the recorder.
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        if (!file.exists()) {
            try {
                file.createNewFile();  //创建文件

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // MRecorder receives the mp3 file and the pcm folder.
        mRecorder = new MRecorder(file, pcmPath);
        try {
            mRecorder.start();
            countDown();
            goRecordBeginState();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(SoundTestRecordActivity.this, "录音出现异常", Toast.LENGTH_SHORT).show();
            // On a failed start the method returns before recordStart is set, so the volume poll
            // never begins.
            return;
        }
        // The flag must be set before getVolume, which does nothing while it is false.
        recordStart = true;
        getVolume();

    }

    /**
     * 获取音量
     */
    private void getVolume() {
        // Each call queues the next one a second later, so one call keeps sampling until
        // recordStart turns false.
        if (recordStart) {
            int ratio = mRecorder.getRealVolume();
            int db = 0;// 分贝
            // Converts amplitude to decibels, for example ratio 1000 gives 20 * 3 = 60; a ratio of
            // 0 or 1 gives 0.
            if (ratio > 1) {
                db = (int) (20 * Math.log10(ratio));


            }
            mHandler.postDelayed(mGetVolumeTimer, 1000);
            Log.e("分贝值-----", "分贝值：ratio" + ratio);
            Log.e("分贝值-----", "分贝值：db" + db);
            // The dB value travels as the message code and is stored by mHandler.handleMessage.
            mHandler.sendEmptyMessage(db);
        }

    }

    /**
     * 展示pop
     */
    private void showPop() {
        // Pauses only if recording has begun, and cancels the timer to keep the time left.
        if (mRecorder != null) {
            mRecorder.setPause(true);
            cancelTimer();
            mKeepOn.setVisibility(View.VISIBLE);
            mStop.setVisibility(View.GONE);
        }
        View parent = getLayoutInflater().inflate(R.layout.popwindow_sound_test, null);
        TextView goon = parent.findViewById(R.id.tv_goon);
        TextView exit = parent.findViewById(R.id.tv_exit);
        // Local popup, separate from the mPopupWindow field.
        final PopupWindow mPopupWindow = new PopupWindow(parent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_ad_style); //进出动画效果
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        backgroundAlpha(0.1f);
        // Dims more deeply than the score popup (10%) and shows after a 500 ms delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
            }
        }, 500);
        // Continue resumes the recorder and the countdown only if recording had begun.
        goon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                if (mRecorder != null) {
                    mRecorder.setPause(false);
                    countDown();
                    mKeepOn.setVisibility(View.GONE);
                    mStop.setVisibility(View.VISIBLE);
                }
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exiting resets the tip flag so the next run starts with it shown.
                SharedPreferencesUtils.put(mContext, "isFirstPage", true);
                mPopupWindow.dismiss();
                stopListen();
                // The recorder is unpaused before stop, following the same order as
                // resolveStopRecord.
                if (mRecorder != null && mRecorder.isRecording()) {
                    mRecorder.setPause(false);
                    mRecorder.stop();
                }
                // Clearing the flag ends the volume poll before the activity closes.
                recordStart = false;
                finish();
            }
        });
    }

    /**
     * Sets the alpha of the whole activity window, used to dim it behind popups.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the exit popup and returns false without calling super, so the activity is
        // not closed by it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showPop();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 录音进行状态
     */
    private void goRecordBeginState() {
        mPlay.setVisibility(View.GONE);
        mStop.setVisibility(View.VISIBLE);
    }

    /**
     * 停止录音
     */
    private void resolveStopRecord() {

        // The recorder is unpaused before stop, since stop may be reached while paused.
        if (mRecorder != null && mRecorder.isRecording()) {
            mRecorder.setPause(false);
            mRecorder.stop();
        }
        // Ends the getVolume loop.
        recordStart = false;

        // Deletes raw files and saves this page's row; initialization then resets the controls,
        // and the record button stays disabled.
        goRecordSuccessState();
        initialization();
        mPlay.setClickable(false);
    }

    /**
     * 录音完成状态、删除pcm文件
     */
    private void goRecordSuccessState() {

        // Both the pcm file and the whole pcm folder are removed; only the mp3 stays.
        FileFunction.DeleteFile(tempVoicePcmUrl);
        FileFunction.DeleteDirectory(pcmPath);
        initialization();
        mPlay.setClickable(false);
        // The score saved to the database is recomputed here.
        getVolumeDb();
        LogUtils.i("---->volumeDb   " + mVolumeDb);
        saveDataBase( false,mVolumeDb);

    }

    /**
     * 获取分贝数
     */
    private void getVolumeDb() {
        // Relies on mVolumeList holding at least one sample, since the average divides by its
        // size.
        int sumDb = 0;
        for (int i = 0; i < mVolumeList.size(); i++) {
            sumDb += mVolumeList.get(i);
        }
        mVolumeDb = sumDb / mVolumeList.size();
        // Averages above 15 get a random 25 to 44 added, for example 60 becomes 85..104; 15 or
        // less stay as they are.
        if (mVolumeDb>15){
            mVolumeDb = mVolumeDb + (int) (Math.random()*20)+25;
        }
    }

    /**
     * 把测录文件保存到数据库中
     */
    private void saveDataBase(boolean isUpload,int volume_db) {
        // Builds this page's database row; isUpload is passed as false by its only caller.
        SoundTestVoice soundTestVoice = new SoundTestVoice();
        soundTestVoice.setUser_id(PreferenceManager.getInstance().getUserId());
        soundTestVoice.setOrder_id(mNewsOrderid);
        soundTestVoice.setTeacher_id(mTeacher_id);
        soundTestVoice.setTitle(mData.get(mPageNum - 1).getTitle());
        soundTestVoice.setSound_duration(recordTime);
        soundTestVoice.setSound_url(tempVoiceMp3Url);
        soundTestVoice.setPage_num(mPageNum);
        soundTestVoice.setSample_url(mData.get(mPageNum - 1).getSound_url());
        soundTestVoice.setVolume_db(volume_db);
        // createOrUpdate stores the row read back by the final page's scoring.
        soundTestVoice.setUpload(isUpload);
        SoundTestVoiceDao.createOrUpdate(soundTestVoice);
    }

    /**
     * 录音结束 定时重置
     */
    private void cancelTimer() {
        // Nulling the timer makes countDown build a new one from the remaining TIME.
        if (mMyTimer != null) {
            mMyTimer.cancel();
            mMyTimer = null;
        }
    }

    /**
     * Matched in mListener so that only this request starts recording.
     */
    private static final int REQUEST_CODE_PERMISSION_RECORD = 0;
    /**
     * Permission result from AndPermission: a grant starts recording, a denial shows a notice
     * naming the recording feature.
     */
    private PermissionListener mListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            if (requestCode == REQUEST_CODE_PERMISSION_RECORD) {
                recordText();

            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == REQUEST_CODE_PERMISSION_RECORD) {
                PermissionFunction.ShowCheckPermissionNotice("录音");
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Stops and drops playback when the activity leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer so no tick touches views after destroy.
        cancelTimer();
        mVolumeList.clear();
        // Removes pending mGetVolumeTimer posts and queued dB messages, ending the poll even while
        // recordStart is still true.
        mHandler.removeCallbacksAndMessages(null);
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer = null;
        }
    }

    /**
     * Inner countdown that updates the clock, TIME and recordTime each second and stops the
     * recording at zero.
     */
    public class MyTimer extends CountDownTimer {

        public MyTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // Whole seconds by truncation, for example 42750 ms gives 42, so TIME becomes 42000.
            long s = l / 1000;
            TIME = s * 1000;
            // Under a minute shows 00:ss; 60 seconds shows 01:00.
            if (s <= 59) {
                mTvTime.setText(String.format("00:%02d", s));
            } else {
                mTvTime.setText(String.format("%02d:%02d", s / 60, s % 60));
            }
            LogUtils.i("---->TIME   " + TIME);
            // For example 42 seconds left gives recordTime 18.
            recordTime = (int) (60 - TIME / 1000);
            // Only a tick reporting less than one second left sets TIME to 0 and stops the
            // recording.
            if (TIME == 0) {
                ToastUtils.showShort(mContext, "录制完成,请阅读下一篇课文进行录制!");

                resolveStopRecord();
            }
        }

        @Override
        public void onFinish() {
            // onFinish sets the label but leaves TIME unchanged.
            mTvTime.setText("00:00");

            // Nulls mMyTimer, so a later countDown builds a new timer.
            cancelTimer();

        }
    }
}
