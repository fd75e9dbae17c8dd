/*
 * Runs one page of a 21-page voice test: it loads the page's reading text and sample audio,
 * records the user reading it for up to sixty seconds, and samples the loudness once a second.
 * When the page ends, the samples are averaged into a decibel score, shown in a result popup and
 * saved to the local database. From the result popup the user opens the next page as a new
 * activity, passing the order id from the server response, or on the last page averages every
 * saved score and posts it for grading. Recorder, countdown, volume list and player are shared by
 * the click handlers, the popups and the timer callbacks.
 */
package com.garrorex.haoshengshuohua.ui.activity.ZhuanYeZiXun.soundDetection;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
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

    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tv_big_num)
    TextView mTvBigNum;
    @BindView(R.id.tv_big_title)
    TextView mTvBigTitle;
    @BindView(R.id.rl_bg)
    RelativeLayout mRlBg;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_listen_play)
    TextView mIvListenPlay;
    @BindView(R.id.iv_listen_stop)
    TextView mIvListenStop;
    @BindView(R.id.rl_main_bg)
    RelativeLayout mRlMainBg;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.play)
    TextView mPlay;
    @BindView(R.id.stop)
    TextView mStop;
    @BindView(R.id.keep_on)
    TextView mKeepOn;
    @BindView(R.id.iv_next)
    TextView mIvNext;
    @BindView(R.id.iv_prompt)
    ImageView mIvPrompt;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    private PopupWindow mPopupWindow;
    /**
     * Directory for the raw recording, voicePath plus "/pcm/". It is deleted once a page is saved.
     */
    public String pcmPath;
    /**
     * Directory for the encoded recordings, voicePath plus "/mp3/". The path of each page's file
     * is kept in tempVoiceMp3Url so the result popup can play it back.
     */
    public String mp3Path;
    private String tempVoiceMp3Url;
    /**
     * Seconds recorded so far on this page, computed by MyTimer.onTick and saved as the sound
     * duration.
     */
    private int recordTime;
    private String voicePath;
    private String tempVoicePcmUrl;
    private MRecorder mRecorder;
    /**
     * Milliseconds left in the countdown. It starts at 60000 and MyTimer.onTick rewrites it on
     * each tick, so a timer rebuilt after a pause starts from the remaining time rather than from
     * a full minute.
     */
    private long TIME = 60 * 1000;
    private final long INTERVAL = 1000;
    private MyTimer mMyTimer;
    /**
     * 1-based page number from the intent. Every lookup into mData uses index mPageNum - 1, and 21
     * is treated as the last page.
     */
    private int mPageNum;
    private List<SoundTestContentBean> mData;
    private String mTeacher_id;
    private String mOrder_id;
    /**
     * Order id read from orderInfo.id in the content response. It is passed as order_id to the
     * next page and stored on each saved record.
     */
    private String mNewsOrderid;
    private PlayerUtil mPlayer;
    /**
     * True from a successful recorder start until the page is stopped or exited. It gates the
     * volume sampling loop and the move to the next page.
     */
    private boolean recordStart = false;
    /**
     * One decibel sample per second of this page, capped at 100. getVolumeDb averages them.
     */
    private List<Integer> mVolumeList = new ArrayList<>();
    /**
     * Average of mVolumeList, set by getVolumeDb and used both as the displayed score and as the
     * saved volume_db.
     */
    private int mVolumeDb;


    /**
     * Receives each decibel reading as the message's what value and appends it to mVolumeList,
     * clamping values above 100 to 100. The same handler also carries the once-a-second sampling
     * runnable.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            int dbs = msg.what;
            if (dbs > 100) {
                dbs = 100;
            }
            mVolumeList.add(dbs);
        }
    };

    /**
     * Re-enters getVolume. getVolume posts this runnable back onto mHandler after each reading,
     * which forms a loop with a one-second period.
     */
    private Runnable mGetVolumeTimer = new Runnable() {
        public void run() {
            getVolume();
        }
    };
    /**
     * Preference flag, true by default. It is set to false when the user moves to a later page and
     * back to true on exit or after successful grading. When it is false, the prompt overlay is
     * hidden.
     */
    private boolean isFirstPage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on during the up-to-sixty-second recording, so the display does not
        // turn off while the user reads.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_sound_test_one);
        ButterKnife.bind(this);
         isFirstPage = (boolean) SharedPreferencesUtils.get(mContext, "isFirstPage", true);
        if (!isFirstPage){
            mIvPrompt.setVisibility(View.INVISIBLE);
        }
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The extras use the keys written by gotoSoundTestRecordActivity. initData runs an
        // asynchronous request, so mData stays null until the response arrives.
        mPageNum = bundle.getInt("pageNum");
        mTeacher_id = bundle.getString("teacher_id");
        mOrder_id = bundle.getString("order_id");
        initData();
        initialization();
        initRecordFile();
    }

    /**
     * Requests the test content only when both teacher and order ids are non-empty, and fills the
     * page from entry mPageNum - 1 of questionList. big_num values 1 to 5 each select a part
     * label, a colour and two backgrounds. Any other value leaves the layout defaults in place.
     */
    private void initData() {
        // Page 21 is the last page, so its next button gets the end-of-test label.
        if (mPageNum == 21) {
            mIvNext.setText("结束测试");
        }
        if (!TextUtils.isEmpty(mTeacher_id) && !TextUtils.isEmpty(mOrder_id)) {

            HttpUtils.okGet(AppUrl.getSoundTestContentUrl(PreferenceManager.getInstance().getUserId(), mTeacher_id, mOrder_id), new StringDialogCallback(SoundTestRecordActivity.this, "初始化数据中...") {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (!jsonObject.isNull("questionList")) {
                            String questionList = jsonObject.optString("questionList");
                            // The list is parsed with Gson into SoundTestContentBean entries, one
                            // per page.
                            mData = new Gson().fromJson(questionList, new TypeToken<List<SoundTestContentBean>>() {
                            }.getType());
                            LogUtil.i("---->mPageNum   " + mPageNum);
                            String title = mData.get(mPageNum - 1).getTitle();
                            String content = mData.get(mPageNum - 1).getContent();
                            String big_title = mData.get(mPageNum - 1).getBig_title();
                            mTvTitle.setText(title);
                            mTvContent.setText(content);
                            mTvBigTitle.setText(big_title);
                            int big_num = mData.get(mPageNum - 1).getBig_num();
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
                            // The order id returned here replaces the incoming one for saving and
                            // for the next page.
                            JSONObject orderInfo = jsonObject.optJSONObject("orderInfo");
                            mNewsOrderid = orderInfo.optString("id");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * Starts a page of the test. The three values go into a bundle under the keys that onCreate
     * reads back.
     */
    public static void gotoSoundTestRecordActivity(Context context, int pageNum, String teacher_id, String order_id) {
        Intent intent = new Intent(context, SoundTestRecordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("pageNum", pageNum);
        bundle.putString("teacher_id", teacher_id);
        bundle.putString("order_id", order_id);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Builds the per-user, per-teacher storage layout Variable.SoundTestpath + userId + "/" +
     * teacher_id, with pcm/ and mp3/ beneath it, and resets the recorded seconds.
     */
    private void initRecordFile() {
        recordTime = 0;
        voicePath = (Variable.SoundTestpath + PreferenceManager.getInstance().getUserId() + "/" + mTeacher_id);
        FileFunction.CreateDirectory(voicePath);
        pcmPath = voicePath + "/pcm/";
        mp3Path = voicePath + "/mp3/";
        FileFunction.CreateDirectory(pcmPath);
        FileFunction.CreateDirectory(mp3Path);
    }


    /**
     * Reuses the running timer if there is one. Otherwise it builds a new one from the current
     * TIME. Because cancelTimer nulls mMyTimer on every pause, resuming with 42 seconds left
     * creates MyTimer(42000, 1000).
     */
    private void countDown() {
        if (mMyTimer == null) {
            mMyTimer = new MyTimer(TIME, INTERVAL);
        }
        mMyTimer.start();
    }

    /**
     * Restores the idle state: the clock shows 01:00 and only the start button is visible and
     * clickable.
     */
    private void initialization() {
        mTvTime.setText("01:00");
        mPlay.setVisibility(View.VISIBLE);
        mStop.setVisibility(View.GONE);
        mKeepOn.setVisibility(View.GONE);
        mPlay.setClickable(true);
    }


    @OnClick({R.id.iv_close, R.id.iv_prompt, R.id.play, R.id.stop, R.id.keep_on, R.id.iv_next, R.id.iv_listen_play, R.id.iv_listen_stop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                showPop();
                break;
            case R.id.iv_prompt:
                mIvPrompt.setVisibility(View.INVISIBLE);
                break;
            // Starting a recording hides the prompt, makes the sample play button unclickable and
            // stops any sample playback. The recording itself begins only once the audio
            // permission is granted.
            case R.id.play:
                mIvPrompt.setVisibility(View.INVISIBLE);
                checkAudioPermission();
                mIvListenPlay.setClickable(false);
                stopListen();
                break;
            case R.id.stop:
                // Pausing also cancels the timer, so TIME keeps the seconds that were left for the
                // next resume.
                mRecorder.setPause(true);
                cancelTimer();
                mKeepOn.setVisibility(View.VISIBLE);
                mStop.setVisibility(View.GONE);
                mIvListenPlay.setClickable(true);
                stopListen();
                break;
            case R.id.keep_on:
                // Resuming restarts the countdown from the remaining TIME through countDown.
                mRecorder.setPause(false);
                countDown();
                mKeepOn.setVisibility(View.GONE);
                mStop.setVisibility(View.VISIBLE);
                mIvListenPlay.setClickable(false);
                stopListen();
                break;
            case R.id.iv_next:
                stopListen();
                mIvListenPlay.setClickable(true);
                // Moving to the next page requires that recording has started on this page, or that
                // its countdown has run out (TIME 0).
                if (recordStart != true && TIME != 0) {
                    ToastUtils.showShort(mContext, "您还没有测试当前页,无法跳转下一页!");
                    return;
                }
                // The recording is paused rather than stopped here. It is stopped and saved only
                // when the user confirms with the next button in the result popup.
                mRecorder.setPause(true);
                cancelTimer();
                mKeepOn.setVisibility(View.VISIBLE);
                mStop.setVisibility(View.GONE);
                mIvListenPlay.setClickable(true);
                stopListen();
                nextPop();
                break;
            case R.id.iv_listen_play:
                mIvListenPlay.setVisibility(View.GONE);
                mIvListenStop.setVisibility(View.VISIBLE);
                // A new PlayerUtil is built after iv_listen_stop has released the previous one.
                // stopListen only stops the player and keeps it for reuse.
                if (mPlayer == null) {
                    mPlayer = new PlayerUtil(mIvListenPlay, mIvListenStop);
                }
                if (mData != null) {
                    // Playback runs on a background thread. The thread holds this local copy, so
                    // setting mPlayer to null later does not change the player it uses.
                    final PlayerUtil player = mPlayer;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            player.playUrl(mData.get(mPageNum - 1).getSound_url());
                        }
                    }).start();
                }
                break;
            case R.id.iv_listen_stop:
                mIvListenPlay.setVisibility(View.VISIBLE);
                mIvListenStop.setVisibility(View.GONE);
                if (mPlayer != null) {
                    mPlayer.stop();
                    mPlayer = null;
                }
                break;
        }
    }

    /**
     * Shows the page result: the part number and title from the current entry, and as the score
     * the average decibel value, for example samples 40, 50 and 61 give 151 / 3 = 50. The window
     * is dimmed to 0.3 and the popup appears after 500 ms. Its buttons play back this page's
     * recording, go on, or close the popup.
     */
    private void nextPop() {
        View popupView = getLayoutInflater().inflate(R.layout.popwindow_sound_text_score, null);
        ImageButton btnCancel = popupView.findViewById(R.id.btn_cancel);
        TextView tv_big_num = popupView.findViewById(R.id.tv_big_num);
        TextView tv_big_title = popupView.findViewById(R.id.tv_big_title);
        TextView tv_score = popupView.findViewById(R.id.tv_score);
        final TextView tv_play_sound = popupView.findViewById(R.id.tv_play_sound);
        final TextView tv_stop_sound = popupView.findViewById(R.id.tv_stop_sound);
        TextView tv_next = popupView.findViewById(R.id.tv_next);

        tv_big_num.setText("" + mData.get(mPageNum - 1).getBig_num());
        tv_big_title.setText(mData.get(mPageNum - 1).getBig_title());

        getVolumeDb();
        tv_score.setText("" + mVolumeDb);

        if (mPageNum < 21) {
            tv_next.setBackgroundResource(R.mipmap.sound_complete_next);
        } else {
            tv_next.setBackgroundResource(R.mipmap.sound_complete_finish);
        }

        // The popup fills the screen and is focusable with outside touches enabled. The dismiss
        // listener undoes the dimming.
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_ad_style);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        backgroundAlpha(0.3f);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                mPopupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
            }
        }, 500);

        tv_play_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_play_sound.setVisibility(View.GONE);
                tv_stop_sound.setVisibility(View.VISIBLE);
                if (mPlayer == null) {
                    mPlayer = new PlayerUtil(tv_play_sound, tv_stop_sound);
                }
                final PlayerUtil player = mPlayer;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Plays back the user's own recording for this page, the mp3 path set in
                        // recordText.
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

        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is released before the recording is stopped and saved.
                if (mPlayer != null) {
                    mPlayer.stop();
                    mPlayer = null;
                }
                resolveStopRecord();
                cancelTimer();
                // Before page 21, this opens the next page with the server order id, clears the
                // first-page flag so the next page hides the prompt, and finishes this page.
                if (mPageNum < 21) {
                    gotoSoundTestRecordActivity(mContext, mPageNum + 1, mTeacher_id, mNewsOrderid);
                    SharedPreferencesUtils.put(mContext,"isFirstPage", false);
                    finish();
                } else {
                    // On the last page, the score is the integer average of volume_db over every
                    // record stored under mOrder_id. For example, 21 pages totalling 1050 give 50.
                    List<SoundTestVoice> list = SoundTestVoiceDao.getMusicListByOrderId(mOrder_id);
                    int total = 0;
                    for (int i = 0; i < list.size(); i++) {
                        total += list.get(i).getVolume_db();
                    }
                    int auto_score = total / list.size();
                    HttpParams httpParams = new HttpParams();
                    httpParams.put("order_id", mOrder_id);
                    httpParams.put("auto_score", auto_score);
                    HttpUtils.okPost("http://api.example/appShuohua/kaiyan_voice_testing.php?action=auto_grade", httpParams, new StringDialogCallback(SoundTestRecordActivity.this, "自动打分中...") {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                int status = jsonObject.optInt("status");
                                String info = jsonObject.optString("info");
                                ToastUtils.showShort(mContext, info);
                                // Only status 1 resets the first-page flag and opens the
                                // completion screen. Any other status only shows the server's info
                                // message.
                                if (status == 1) {
                                    SharedPreferencesUtils.put(mContext,"isFirstPage", true);
                                    CompleteTestActivity.gotoCompleteTestActivity(mContext, mTeacher_id, mNewsOrderid, 1);
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                mPopupWindow.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer != null) {
                    mPlayer.stop();
                    mPlayer = null;
                }
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * Stops sample or result playback but keeps the player object, unlike the stop buttons, which
     * also release it.
     */
    private void stopListen() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
    }


    /**
     * Handles the result of the audio permission request. Request code 0 matches the code used in
     * checkAudioPermission: a grant starts recording and a denial shows the permission notice.
     */
    private PermissionListener mListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            if (requestCode == 0) {
                recordText();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 0) {
                PermissionFunction.ShowCheckPermissionNotice("录音");
            }
        }
    };

    /**
     * If the permission is already held, recording starts only after the content has loaded. While
     * mData is still null, the tap does nothing.
     */
    private void checkAudioPermission() {
        if (!PermissionFunction.checkRecordPermission()) {
            AndPermission.with(this)
                    .requestCode(0)
                    .permission(Manifest.permission.RECORD_AUDIO)
                    .callback(mListener)
                    .send();
        } else {
            if (mData != null) {
                recordText();
            }
        }
    }

    /**
     * Names the page's pcm and mp3 files after the entry title and creates the mp3 file and its
     * parent if needed. It then starts an MRecorder on that file. If start throws IOException, a
     * toast is shown and recordStart stays false, so no countdown or sampling begins.
     */
    private void recordText() {
        tempVoicePcmUrl = pcmPath + mData.get(mPageNum - 1).getTitle() + ".pcm";
        tempVoiceMp3Url = mp3Path + mData.get(mPageNum - 1).getTitle() + ".mp3";
        File file = new File(tempVoiceMp3Url);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        mRecorder = new MRecorder(file, pcmPath);
        try {
            mRecorder.start();
            countDown();
            goRecordBeginState();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "录音出现异常", Toast.LENGTH_SHORT).show();
            return;
        }
        // Setting the flag before the first getVolume call is required, because getVolume does
        // nothing while recordStart is false.
        recordStart = true;
        getVolume();
    }

    /**
     * Reads the recorder's level once and turns it into decibels as 15 × log10(ratio). For
     * example, a ratio of 1000 gives 15 × 3 = 45, and any ratio of 1 or less gives 0. It then
     * schedules the next reading in 1000 ms and sends the value to mHandler. The loop ends at the
     * first run after recordStart turns false.
     */
    private void getVolume() {
        if (recordStart == true) {
            int ratio = mRecorder.getRealVolume();
            int db = 0;
            if (ratio > 1) {
                db = (int) (15 * Math.log10(ratio));
            }
            mHandler.postDelayed(mGetVolumeTimer, 1000);
            Log.e("分贝值-----", "分贝值：ratio" + ratio);
            Log.e("分贝值-----", "分贝值：db" + db);
            mHandler.sendEmptyMessage(db);
        }
    }

    /**
     * Exit confirmation. It first pauses any recording and its timer and shows the resume button.
     * Continue resumes from the remaining TIME. Exit resets the first-page flag, stops playback
     * and the recorder, ends the sampling loop and finishes without saving the page.
     */
    private void showPop() {
        if (mRecorder != null) {
            mRecorder.setPause(true);
            cancelTimer();
            mKeepOn.setVisibility(View.VISIBLE);
            mStop.setVisibility(View.GONE);
        }
        View popupView = getLayoutInflater().inflate(R.layout.popwindow_sound_test, null);
        TextView tv_goon = popupView.findViewById(R.id.tv_goon);
        TextView tv_exit = popupView.findViewById(R.id.tv_exit);
        final PopupWindow mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_ad_style);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        // This popup dims the window more strongly (0.1) than the result popup (0.3).
        backgroundAlpha(0.1f);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                mPopupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
            }
        }, 500);

        tv_goon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                if (mRecorder != null) {
                    mRecorder.setPause(false);
                    countDown();
                    mKeepOn.setVisibility(View.GONE);
                    mStop.setVisibility(View.VISIBLE);
                }
            }
        });

        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferencesUtils.put(mContext,"isFirstPage", true);
                mPopupWindow.dismiss();
                stopListen();
                if (mRecorder != null && mRecorder.isRecording()) {
                    // The pause flag is cleared before stop, the same order resolveStopRecord
                    // uses.
                    mRecorder.setPause(false);
                    mRecorder.stop();
                }
                recordStart = false;
                finish();

            }
        });
    }

    /**
     * Sets the alpha of the whole activity window to dim it behind a popup. Callers pass 1f to
     * restore it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isClick = false;
        switch (keyCode) {
            // The back key opens the exit popup instead of being passed to super, and the method
            // returns false for it.
            case KeyEvent.KEYCODE_BACK:
                showPop();
                break;
            default:
                isClick = super.onKeyDown(keyCode, event);
                break;
        }
        return isClick;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Only playback is released when leaving the foreground. The recorder and the countdown are
     * left as they are.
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
        // Cancels the timer and removes every pending sampling runnable and decibel message, so
        // neither can run against a destroyed activity.
        super.onDestroy();
        cancelTimer();
        mVolumeList.clear();
        mHandler.removeCallbacksAndMessages(null);
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer = null;
        }
    }


    private void goRecordBeginState() {
        mPlay.setVisibility(View.GONE);
        mStop.setVisibility(View.VISIBLE);
    }

    /**
     * Ends the page's recording. It stops the recorder if it is still recording and sets
     * recordStart to false, which ends the volume loop. It then saves the result and makes the
     * start button unclickable, so the page cannot be recorded again.
     */
    private void resolveStopRecord() {
        if (mRecorder != null && mRecorder.isRecording()) {
            mRecorder.setPause(false);
            mRecorder.stop();
        }
        recordStart = false;
        goRecordSuccessState();
        initialization();
        mPlay.setClickable(false);
    }

    /**
     * Deletes the raw pcm data and its directory, computes the average decibel value and stores it
     * in the database as not yet uploaded.
     */
    private void goRecordSuccessState() {
        FileFunction.DeleteFile(tempVoicePcmUrl);
        FileFunction.DeleteDirectory(pcmPath);
        initialization();
        mPlay.setClickable(false);
        getVolumeDb();
        LogUtils.i("---->volumeDb   " + mVolumeDb);
        saveDataBase(false,mVolumeDb);
    }

    /**
     * Integer mean of all collected samples, written to mVolumeDb rather than returned.
     */
    private void getVolumeDb() {
        int total = 0;
        for (int i = 0; i < mVolumeList.size(); i++) {
            total += mVolumeList.get(i);
        }
        mVolumeDb = total / mVolumeList.size();
    }

    /**
     * Builds one record for this page from the current entry, the mp3 path, the elapsed seconds
     * and the given score. It hands the record to SoundTestVoiceDao.createOrUpdate.
     */
    private void saveDataBase(boolean isUpload,int volumeDb) {
        SoundTestVoice soundTestVoice = new SoundTestVoice();
        soundTestVoice.setUser_id(PreferenceManager.getInstance().getUserId());
        soundTestVoice.setOrder_id(mNewsOrderid);
        soundTestVoice.setTeacher_id(mTeacher_id);
        soundTestVoice.setTitle(mData.get(mPageNum -1 ).getTitle());
        soundTestVoice.setSound_duration(recordTime);
        soundTestVoice.setSound_url(tempVoiceMp3Url);
        soundTestVoice.setPage_num(mPageNum);
        soundTestVoice.setSample_url(mData.get(mPageNum -1 ).getSound_url());
        soundTestVoice.setVolume_db(volumeDb);
        soundTestVoice.setUpload(isUpload);
        SoundTestVoiceDao.createOrUpdate(soundTestVoice);
    }

    /**
     * Countdown that drives the on-screen clock and keeps TIME and recordTime current. Reaching
     * zero stops and saves the page.
     */
    public class MyTimer extends CountDownTimer {
        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         *                          <p>
         *                          例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick 方法
         *                          <p>
         *                          例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
         */
        public MyTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, rounded down. For example, 42350 ms gives 42 and TIME becomes
            // 42000.
            long time = millisUntilFinished / 1000;
            TIME = 1000 * time;
            // Values under a minute show as 00:ss, for example 7 becomes 00:07. A full 60 falls to
            // the other branch and shows 01:00.
            if (time <= 59) {
                mTvTime.setText(String.format("00:%02d", time));
            } else {
                mTvTime.setText(String.format("%02d:%02d", time / 60, time % 60));
            }
            // recordTime is 60 minus the remaining whole seconds, so 42 seconds left gives 18;
            // it is stored as the sound duration when the page is saved.
            recordTime = (int) ((60 - TIME / 1000));
            // Zero remaining seconds ends the page as if the user had stopped, and TIME 0 also
            // lets the next button pass its check.
            if (TIME == 0) {
                ToastUtils.showShort(mContext, "录制完成,请阅读下一篇课文进行录制!");
                resolveStopRecord();
            }
        }

        @Override
        public void onFinish() {
            // Shows zero and drops the timer reference, so a later countDown would create a new
            // timer from the current TIME.
            mTvTime.setText("00:00");
            cancelTimer();
        }
    }

    /**
     * Cancels and forgets the timer. countDown relies on the null reference to build a fresh one
     * with the remaining TIME.
     */
    private void cancelTimer() {
        if (mMyTimer != null) {
            mMyTimer.cancel();
            mMyTimer = null;
        }
    }

}
