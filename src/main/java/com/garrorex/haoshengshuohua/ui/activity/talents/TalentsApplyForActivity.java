/*
 * Runs the "apply to join" screen. The user writes an intro, records a voice clip of up to three
 * minutes, ticks at least one of two interest boxes, enters a phone number and a wechat ID, then
 * uploads it all in one form post. Tapping record checks permissions and calls startRecord, which
 * hands a new mp3 file and this activity to VoiceFunction. VoiceFunction then reports back through
 * the recordVoice* callbacks, which set recordStart, recordTime and actualRecordTime and swap the
 * record button for the player. The Player is built on the first finished take and reused, and
 * isPause decides whether play restarts the clip or resumes it.
 */
package com.garrorex.haoshengshuohua.ui.activity.talents;

import android.Manifest;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.constant.WebUrls;
import com.garrorex.haoshengshuohua.player.Player;
import com.garrorex.haoshengshuohua.recorder.Function.FileFunction;
import com.garrorex.haoshengshuohua.recorder.Function.PermissionFunction;
import com.garrorex.haoshengshuohua.recorder.Interface.VoiceRecorderOperateInterface;
import com.garrorex.haoshengshuohua.recorder.Mp3.VoiceFunction;
import com.garrorex.haoshengshuohua.ui.activity.web.X5WebViewActivity;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.PathUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请入驻
 */
public class TalentsApplyForActivity extends BaseToolBarActivity implements VoiceRecorderOperateInterface {
    /**
     * Filled in by ButterKnife.bind in onCreate, so every bound view is null before that call and
     * again after the binding is cleared.
     */
    @BindView(R.id.et_intro)
    EditText mEtIntro;
    @BindView(R.id.iv_record)
    ImageView mIvRecord;
    @BindView(R.id.tv_record_state)
    TextView mTvRecordState;
    @BindView(R.id.ll_record)
    LinearLayout mLlRecord;
    @BindView(R.id.tv_text)
    TextView mTvText;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.iv_pause)
    ImageView mIvPause;
    @BindView(R.id.tv_current_time)
    TextView mTvCurrentTime;
    @BindView(R.id.seekBar)
    SeekBar mSeekBar;
    @BindView(R.id.tv_duration_time)
    TextView mTvDurationTime;
    @BindView(R.id.ll_player)
    LinearLayout mLlPlayer;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.cb_dub)
    CheckBox mCbDub;
    @BindView(R.id.cb_assistant)
    CheckBox mCbAssistant;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_wechat)
    EditText mEtWechat;
    @BindView(R.id.tv_apply)
    TextView mTvApply;
    /**
     * Frame animation shown behind the microphone icon; notifyRecordAnim starts and stops it as
     * recording begins and ends.
     */
    private AnimationDrawable animRecord;
    /**
     * Whole seconds elapsed in the take being recorded, rewritten on every progress callback.
     */
    private int recordTime;
    private int actualRecordTime;
    /**
     * Built lazily in recordSuccessState and kept across later takes, so it is null until the
     * first take finishes; every click branch checks for null first.
     */
    private Player player;
    /**
     * Always set together with path in startRecord, so a non-empty path implies file is non-null.
     */
    private File file;
    /**
     * Mp3 path of the current take; it is set to null on delete, which makes applyFor reject the
     * form until a new take exists.
     */
    private String path;
    private int is_dub = 1;//有声书配音 1：有配音 0：未选配音
    private int if_teaching = 0;//主持教学 1：有意愿 0：未选意愿

    /**
     * Adds the back-button toolbar layout into the toolbar and sets its title.
     */
    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.tv_title);
        tvTitle.setText("申请入驻");

    }

    @Override
    public void setImmersionBar() {
        //状态栏字体设置为深色
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.fitsSystemWindows(true);
        mImmersionBar.statusBarColor(R.color.white);     //改变状态栏的颜色
        mImmersionBar.statusBarDarkFont(true, 0.2f);     //修改状态栏字体的颜色

        mImmersionBar.keyboardEnable(true).init();  //解决软键盘与底部输入框冲突问题
    }

    /**
     * ButterKnife.bind must run before mIvRecord is used. The two listeners mirror the checkboxes
     * into is_dub and if_teaching, and applyFor reads those ints rather than the boxes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talents_apply_for);
        ButterKnife.bind(this);
        // The cast requires anim_huatong to be an animation-list drawable. It is set as the
        // background so the frames play behind the icon.
        animRecord = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_huatong);
        mIvRecord.setBackground(animRecord);
        mCbDub.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    is_dub = 1;//有意愿
                } else {
                    is_dub = 0;//暂无意愿
                }
            }
        });
        mCbAssistant.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if_teaching = 1;//有意愿
                } else {
                    if_teaching = 0;//暂无意愿
                }
            }
        });
    }

    /**
     * A single handler for all five clickable views, chosen by view id.
     */
    @OnClick({R.id.ll_record, R.id.iv_play, R.id.iv_pause, R.id.tv_delete, R.id.tv_apply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_record:
                //开启或者关闭录音
                if (!recordStart) {
                    //开始录音之前，先检查录音权限，包括内存卡读取和录音权限
                    checkRecordPermission();
                } else {
                    // recordStart is not cleared here; that happens in the recordVoiceFinish or
                    // recordVoiceFail callback.
                    VoiceFunction.StopRecordVoice();
                }
                break;
            case R.id.iv_play:
                //播放录音
                if (player != null && !player.isPlaying()) {
                    // isPause false means start from the beginning by loading path. True means
                    // resume where pause left off, for example pause then play calls
                    // player.play().
                    if (!isPause) {
                        player.playUrl(path);
                    } else {
                        player.play();
                    }
                }
                break;
            case R.id.iv_pause:
                //暂停播放录音
                if (player != null && player.isPlaying()) {
                    player.pause();
                    isPause = true;
                }
                break;
            case R.id.tv_delete:
                //删除录音
                if (player != null && player.isPlaying()) {
                    player.stop();
                    isPause = false;
                }
                new AlertDialog.Builder(this)
                        .setTitle("温馨提示")
                        .setMessage("确定删除当前录音吗？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Removes the mp3, clears path so applyFor demands a new take, and
                                // shows the record button again. The Player object is kept for the
                                // next take.
                                FileFunction.DeleteFile(path);
                                path = null;
                                isPause = false;
                                //初始化录音状态
                                initRecordState();
                            }
                        }).show();
                break;
            case R.id.tv_apply:
                //申请入驻
                applyFor();
                break;
        }
    }

    /**
     * 检查录音权限
     */
    private void checkRecordPermission() {
        // Once permission is granted, recording starts at once. Otherwise only the three
        // permissions are requested with request code 0, and startRecord is not called on this
        // path.
        if (PermissionFunction.checkRecordPermission()) {
            startRecord();
        } else {
            AndPermission.with(this)
                    .requestCode(0)
                    .permission(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .send();
        }
    }

    /**
     * 开始录音
     */
    private void startRecord() {
        // Each take gets fresh random mp3 and pcm paths. Both counters are zeroed so
        // recordVoiceFail can tell a take that never finished (actualRecordTime == 0).
        path = PathUtil.generateRandomMp3Path();
        String pcmPath = PathUtil.generateRandomPcmPath();
        recordTime = 0;
        actualRecordTime = 0;
        file = new File(path);
        // Passing this as the callback routes recorder progress, finish and failure into the
        // recordVoice* methods below.
        VoiceFunction.StartRecordVoice(pcmPath, file, this);
    }

    /**
     * 申请加入人才库
     */
    private void applyFor() {
        // Checks run in order (intro, recording, tags, phone, wechat), and the first one that
        // fails shows its toast and returns, so only one message shows at a time.
        if (TextUtils.isEmpty(mEtIntro.getText().toString().trim())) {
            ToastUtils.showShort(this, "请填写个人信息");
            return;
        }
        // The isEmpty test short-circuits when path is null, so file.exists() runs only once a
        // take has set both fields.
        if (TextUtils.isEmpty(path) || !file.exists()) {
            ToastUtils.showShort(this, "请录制语音介绍");
            return;
        }
        // Both zero means neither checkbox is ticked.
        if (is_dub == 0 && if_teaching == 0) {
            ToastUtils.showShort(this, "请至少选择一个标签");
            return;
        }
        if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
            ToastUtils.showShort(this, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(mEtWechat.getText().toString().trim())) {
            ToastUtils.showShort(this, "请输入微信号");
            return;
        }
        // The checks above trim the text, but the intro, tel and wechat values are sent as typed.
        // The recording goes as a File value under sound_url, which OkGo sends as a file part.
        HttpParams params = new HttpParams();
        params.put("user_id", PreferenceManager.getInstance().getUserId());
        params.put("intro", mEtIntro.getText().toString());
        params.put("sound_url", new File(path));
        // Whole seconds of the finished take; 0 while a new take is in progress.
        params.put("sound_duration", actualRecordTime);
        params.put("is_dub", is_dub);
        params.put("if_teaching", if_teaching);
        params.put("tel", mEtPhone.getText().toString());
        params.put("wechat", mEtWechat.getText().toString());
        HttpUtils.okPost(AppUrl.apply_join_talents, params, new StringDialogCallback(this, "提交信息中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // The info message is toasted whatever the status. Only status 1 opens the
                    // talent-pool page and closes this screen, and optInt gives 0 when status is
                    // absent. A body that is not JSON is only printed, with no toast.
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    ToastUtils.showShort(TalentsApplyForActivity.this.mContext, jsonObject.optString("info"));
                    if (status == 1) {
                        X5WebViewActivity.gotoWebActivity(TalentsApplyForActivity.this.mContext, WebUrls.getTalentPool());

                        TalentsApplyForActivity.this.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 录音动画提示
     */
    private void notifyRecordAnim(boolean isShow) {
        // Starting is skipped if the animation is already running. Stopping also jumps back to
        // frame 0 so the icon rests on its first image.
        if (isShow) {
            if (animRecord != null && !animRecord.isRunning()) {
                animRecord.start();
            }
        } else {
            if (animRecord != null && animRecord.isRunning()) {
                animRecord.stop();
                animRecord.selectDrawable(0);
            }
        }
    }


    /************************************
     * 录音相关
     *********************************************************************************/
    //当前是否正在录音标记
    boolean recordStart = false;

    @Override
    public void recordVoiceBegin() {
        recordStart = true;
        notifyRecordAnim(true);
    }

    @Override
    public void recordVoiceStateChanged(int voiceValue, long time) {
        // time is in milliseconds, and 0 or less is ignored. Seconds are truncated, so 179999 ms
        // gives 179 and recording continues, while 180000 ms gives 180 and triggers the stop.
        if (time > 0) {
            recordTime = (int) (time / 1000);
            String recordTimeString = DateUtil.getMyTime(time);
            //set view
            mTvRecordState.setText(recordTimeString);
            //录音达到3分钟时自动停止
            if (recordTime >= 60 * 3) {
                VoiceFunction.StopRecordVoice();
            }
        }
    }

    @Override
    public void recordNoPermission() {

    }

    @Override
    public void recordVoiceFail() {
        recordStart = false;
        // A failed take keeps the player only if it had finished, otherwise it goes back to the
        // empty record state.
        if (actualRecordTime != 0) {
            // Reached when a take that had already finished fails again, so the previous clip's
            // player stays visible.
            recordSuccessState();
        } else {
            notifyRecordAnim(false);
            initRecordState();
        }
    }

    @Override
    public void recordVoiceFinish() {
        recordStart = false;
        // Copied here and cleared by startRecord for each new take.
        actualRecordTime = recordTime;
        recordSuccessState();
    }

    @Override
    public void prepareGiveUpRecordVoice() {

    }

    @Override
    public void recoverRecordVoice() {

    }

    @Override
    public void giveUpRecordVoice() {

    }

    /**
     * Returns to the empty state: record button and hint shown, player and delete hidden, and the
     * label reset from elapsed time back to "录制". The player itself is untouched.
     */
    private void initRecordState() {
        mLlRecord.setVisibility(View.VISIBLE);
        mTvText.setVisibility(View.VISIBLE);
        mLlPlayer.setVisibility(View.GONE);
        mTvDelete.setVisibility(View.GONE);
        mTvRecordState.setText("录制");
    }

    /**
     * Switches to playback. Stored seconds are turned into milliseconds for the label, for example
     * 95 s becomes 95000 ms.
     */
    private void recordSuccessState() {
        notifyRecordAnim(false);
        mLlRecord.setVisibility(View.GONE);
        mTvText.setVisibility(View.GONE);
        mLlPlayer.setVisibility(View.VISIBLE);
        mTvDelete.setVisibility(View.VISIBLE);
        mTvDurationTime.setText(DateUtil.getMyTime(actualRecordTime * 1000));
        // The player is made once and wired to the parents of the play and pause icons, the seek
        // bar and the time label; later takes reuse it.
        if (player == null) {
            player = new Player(mSeekBar, (View) mIvPlay.getParent(), (View) mIvPause.getParent(), mTvCurrentTime);
        }
    }

    @Override
    protected void onPause() {
        // Marking isPause means returning to the screen and tapping play resumes the clip. A take
        // still recording is stopped so it does not run in the background, and its result arrives
        // through the callbacks.
        super.onPause();
        if (player != null && player.isPlaying()) {
            player.pause();
            isPause = true;
        }
        // 离开界面时若仍在录音，则停止录音
        if (recordStart) {
            VoiceFunction.StopRecordVoice();
        }
    }

    /**
     * True only while a clip is paused mid-play; stop, delete and onDestroy clear it.
     */
    private boolean isPause = false;

    @Override
    protected void onDestroy() {
        // Stops and drops the player, then hides the keyboard through the base class helper.
        super.onDestroy();
        if (player != null) {
            player.stop();
            player = null;
            isPause = false;
        }
        hideSoftKeyboard();
    }


}
