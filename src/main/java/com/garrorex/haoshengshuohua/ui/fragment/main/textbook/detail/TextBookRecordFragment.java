/*
 * Shows a textbook passage, plays optional male and female model readings, records the user's own
 * reading, and uploads it. initData fetches the passage by id, lays out its text, takes the time
 * limit from the bean's max, creates per-user folders and puts the screen in its idle state.
 * Pressing start stops all playback, checks microphone permission and starts VoiceFunction
 * recording to a pcm and an mp3 path. The recorder then calls back through
 * VoiceRecorderOperateInterface to move the screen between idle, recording and finished. Finished
 * takes are saved to a local table, and upload either opens the background-music screen or posts
 * the mp3 to one of two endpoints chosen by a sticky UploadEvent.
 */
package com.garrorex.haoshengshuohua.ui.fragment.main.textbook.detail;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseSupportFragment;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.database.TextBookVoiceDao;
import com.garrorex.haoshengshuohua.database.dbbean.TextBookVoice;
import com.garrorex.haoshengshuohua.event.TextBookEvent;
import com.garrorex.haoshengshuohua.event.UploadEvent;
import com.garrorex.haoshengshuohua.javaBean.TextBookBean;
import com.garrorex.haoshengshuohua.player.Player;
import com.garrorex.haoshengshuohua.player.PlayerUtil;
import com.garrorex.haoshengshuohua.recorder.Function.FileFunction;
import com.garrorex.haoshengshuohua.recorder.Function.PermissionFunction;
import com.garrorex.haoshengshuohua.recorder.Function.VoiceFunction;
import com.garrorex.haoshengshuohua.recorder.Global.Variable;
import com.garrorex.haoshengshuohua.recorder.Interface.VoiceRecorderOperateInterface;
import com.garrorex.haoshengshuohua.ui.activity.bgmusic.BgMusicCategoryActivity;
import com.garrorex.haoshengshuohua.ui.activity.webcommon.LdzxWebShareActivity;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state lives in fields shared by the click handler, the network callbacks, the recorder
 * callbacks and the lifecycle methods, so a field changed in one path is read in the others.
 */
public class TextBookRecordFragment extends BaseSupportFragment implements VoiceRecorderOperateInterface {

    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.tv_recordTime)
    TextView tv_recordTime;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_tips_bottom)
    TextView mTvTipsBottom;
    @BindView(R.id.layout_tips)
    RelativeLayout layout_tips;
    @BindView(R.id.seekbar_record)
    SeekBar seekbar_record;
    @BindView(R.id.tv_startTime_record)
    TextView tv_startTime_record;
    @BindView(R.id.tv_endTime_record)
    TextView tv_endTime_record;
    @BindView(R.id.layout_seekbar)
    RelativeLayout layout_seekbar;
    @BindView(R.id.layout_play)
    LinearLayout layout_play;
    @BindView(R.id.playRecord)
    ImageButton playRecord;
    @BindView(R.id.pauseRecord)
    ImageButton pauseRecord;
    @BindView(R.id.stopRecord)
    ImageButton stopRecord;
    @BindView(R.id.startRecord)
    ImageButton startRecord;
    @BindView(R.id.reRecord)
    ImageButton reRecord;
    @BindView(R.id.endRecord)
    ImageButton endRecord;
    @BindView(R.id.upload)
    ImageButton upload;
    @BindView(R.id.layout_boy)
    LinearLayout mLayoutBoy;
    @BindView(R.id.boy_play)
    ImageButton mBoyPlay;
    @BindView(R.id.boy_pause)
    ImageButton mBoyPause;
    @BindView(R.id.layout_girl)
    LinearLayout mLayoutGirl;
    @BindView(R.id.girl_pause)
    ImageButton mGirlPause;
    @BindView(R.id.girl_play)
    ImageButton mGirlPlay;
    Unbinder unbinder;


    /**
     * Model-reading players are created lazily on play and set back to null on every stop, so each
     * play builds a fresh player; starting one model stops the other.
     */
    public PlayerUtil boyPlayer;
    public PlayerUtil girlPlayer;

    /**
     * Plays back the user's recorded mp3; it is rebuilt when null or when its inner mediaPlayer is
     * null.
     */
    private Player recordPlayer;
    private boolean isPauseLocal = false;  //本地播放是否处于暂停状态
    /**
     * True from recordVoiceBegin until recordVoiceFinish or recordVoiceFail; onPause and
     * setUserVisibleHint only stop the recorder while it is set.
     */
    private boolean recordStart = false;

    /**
     * Set only when the detail response has a non-empty dataInfo; the model play handlers return
     * early while it is null.
     */
    private TextBookBean mBookBean;
    /**
     * Recording limit in seconds, from the bean's max. recordVoiceStateChanged has a parameter
     * with the same name, which is why it reads this field as
     * TextBookRecordFragment.this.duration.
     */
    private int duration;
    /**
     * Whole seconds of the current take, truncated from the recorder's milliseconds: 5999 ms gives
     * 5.
     */
    private int recordTime;
    private int actualRecordTime;

    private Context mContext;
    /**
     * Root folder for this user, category and title; the pcm, mp3 and background-music folders sit
     * under it.
     */
    private String voicePath;

    public String pcmPath;//录音pcm保存路径
    public String mp3Path;//录音MP3保存路径
    public String musicPath;//背景音乐保存路径

    private String tempVoicePcmUrl;//当前录音Pcm路径
    private String tempVoiceMp3Url;//当前录音Mp3路径

    private int uploadType = 0;//0 课件作品上传 1 比赛作品上传

    /**
     * Courseware id from the arguments, used to build the detail request.
     */
    private String id;
    private String categoryName;//记录录制语音种类 如课文朗读

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Packs id and categoryName into the arguments bundle; onCreate reads them back, so they
     * survive the fragment being recreated.
     */
    public static TextBookRecordFragment newInstance(String id, String categoryName) {
        TextBookRecordFragment fragment = new TextBookRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("categoryName", categoryName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while the passage is read and recorded; the flag is set on the host
        // activity's window.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        id = getArguments().getString("id");
        categoryName = getArguments().getString("categoryName");
        // Appending "" lets a null category log as "null" instead of failing.
        Log.i("categoryName", categoryName + "");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_text_book_record, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // Registers for EventBus before loading, so the sticky UploadEvent reaches onUploadEvent;
        // onDestroyView unregisters it.
        super.onLazyInitView(savedInstanceState);
        EventBus.getDefault().register(this);
        initData();
    }


    /**
     * 初始化数据
     */
    protected void initData() {
        // GET with the courseware id and current user id; StringDialogCallback shows a loading
        // dialog with this text while the request runs.
        HttpUtils.okGet(AppUrl.getTextBookDetailUrl(id, PreferenceManager.getInstance().getUserId()), new StringDialogCallback(getActivity(), "加载数据中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    // The isNull check turns a JSON null into "" rather than the text "null"; an
                    // empty dataInfo leaves the screen untouched.
                    String dataInfo = object.isNull("dataInfo") ? "" : object.optString("dataInfo");
                    if (!TextUtils.isEmpty(dataInfo)) {
                        Gson gson = new Gson();
                        mBookBean = gson.fromJson(dataInfo, TextBookBean.class);
                        mTvTitle.setText(mBookBean.getTitle());
                        int stand = mBookBean.getStand();
                        // stand 1, 2 and 3 map to left, centred and right; any other value keeps
                        // the layout's gravity.
                        switch (stand) {
                            case 1:
                                mTvContent.setGravity(Gravity.LEFT);
                                break;
                            case 2:
                                mTvContent.setGravity(Gravity.CENTER_HORIZONTAL);
                                break;
                            case 3:
                                mTvContent.setGravity(Gravity.RIGHT);
                                break;
                        }
                        int font_size = mBookBean.getFont_size();
                        // font_size 1 to 4 map to 16, 18, 19 and 20 sp, since setTextSize(float)
                        // takes sp; other values keep the layout's size.
                        switch (font_size) {
                            case 1:
                                mTvContent.setTextSize(16);
                                break;
                            case 2:
                                mTvContent.setTextSize(18);
                                break;
                            case 3:
                                mTvContent.setTextSize(19);
                                break;
                            case 4:
                                mTvContent.setTextSize(20);
                                break;

                        }
                        // The author is shown on its own line after the passage.
                        mTvContent.setText(mBookBean.getContent() + "\n" + mBookBean.getAuthor());
                        duration = mBookBean.getMax();

                        // Order matters: initRecordFile needs the bean's title for its folders,
                        // and initRecordState reads the bean's model URLs.
                        initRecordFile();
                        initRecordState();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 创建文件夹
     */
    private void initRecordFile() {
        // Builds TextBookPath + userId/categoryName/title and its pcm, mp3 and 背景音 subfolders.
        // With title "Spring" the mp3 folder is .../Spring/mp3/.
        recordTime = 0;
        voicePath = Variable.TextBookPath + PreferenceManager.getInstance().getUserId() + "/" + categoryName + "/" + mBookBean.getTitle();
        FileFunction.CreateDirectory(voicePath);
        pcmPath = voicePath + "/pcm/";
        mp3Path = voicePath + "/mp3/";
        FileFunction.CreateDirectory(pcmPath);
        FileFunction.CreateDirectory(mp3Path);

        musicPath = voicePath + "/背景音/";
        FileFunction.CreateDirectory(musicPath);

    }

    /**
     * 初始化录音状态
     */
    private void initRecordState() {
        // Only delegates to updateData, which builds the idle screen.
        updateData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Idle state: used after loading, on re-record, after a take that is too short or fails, and
     * after an upload or hand-off to background music. It resets the buttons and labels but does
     * not touch the recorder or the saved files.
     */
    private void updateData() {
        recordStart = false;
        tv_state.setText("点击开始按钮录制课文");
        tv_recordTime.setText("00:00");
        layout_play.setVisibility(View.GONE);
        layout_seekbar.setVisibility(View.GONE);
        tv_recordTime.setVisibility(View.GONE);
        tv_state.setTextColor(getResources().getColor(R.color.colorBaseBlue));
        layout_tips.setBackgroundResource(R.mipmap.tape_bg_red);

        startRecord.setVisibility(View.VISIBLE);
        endRecord.setVisibility(View.GONE);
        upload.setVisibility(View.GONE);
        reRecord.setVisibility(View.GONE);

        if (TextUtils.isEmpty(mBookBean.getWoman_model_url()) && TextUtils.isEmpty(mBookBean.getMan_model_url())) {
            mLayoutGirl.setVisibility(View.GONE);
            mLayoutBoy.setVisibility(View.GONE);
        }
        // Each model row is VISIBLE when its URL is non-empty and INVISIBLE otherwise, so the row
        // keeps its space in the layout.
        if (TextUtils.isEmpty(mBookBean.getMan_model_url())) {
            mLayoutBoy.setVisibility(View.INVISIBLE);
        } else {
            mLayoutBoy.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(mBookBean.getWoman_model_url())) {
            mLayoutGirl.setVisibility(View.INVISIBLE);
        } else {
            mLayoutGirl.setVisibility(View.VISIBLE);
        }
    }


    @OnClick({R.id.boy_pause, R.id.boy_play, R.id.girl_pause, R.id.girl_play,
            R.id.playRecord, R.id.pauseRecord, R.id.stopRecord,
            R.id.startRecord, R.id.reRecord, R.id.endRecord, R.id.upload})
    public void onViewClicked(View view) {
        // One handler for every button; the recording, playback and model-player fields it changes
        // are the same ones the recorder and lifecycle callbacks use.
        switch (view.getId()) {
            case R.id.playRecord:
                // Rebuilt when never created or when its media player has been released, for
                // example after a stop.
                if (recordPlayer == null || recordPlayer.mediaPlayer == null) {
                    recordPlayer = new Player(seekbar_record, playRecord, pauseRecord, tv_startTime_record);
                }
                // Taps while already playing are ignored.
                if (!recordPlayer.isPlaying()) {
                    // isPauseLocal picks between resuming a paused take and starting the take from
                    // the beginning.
                    if (isPauseLocal) {
                        recordPlayer.play(); //本地暂停播放转播放
                    } else {
                        // The player is copied into a final local for the anonymous thread, and
                        // playUrl runs on that new thread, not the UI thread.
                        final Player player = recordPlayer;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                player.playUrl(tempVoiceMp3Url);//从头播放录音
                            }
                        }).start();
                    }
                }
                break;
            case R.id.pauseRecord:
                if (recordPlayer != null) {
                    recordPlayer.pause();
                    // Marks the next play tap as a resume rather than a restart.
                    isPauseLocal = true;
                }
                break;

            case R.id.stopRecord:
                if (recordPlayer != null) {
                    recordPlayer.stop();
                    // After a stop the next play tap starts from the beginning.
                    isPauseLocal = false;
                }

                break;
            case R.id.startRecord:
                // Starting goes through the permission check, which also stops and releases every
                // player before recording.
                checkAudioPermission();
                break;
            case R.id.endRecord:
                // StopRecordVoice runs after a 500 ms delay, so recording goes on for that half
                // second after the tap.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        VoiceFunction.StopRecordVoice();
                    }

                }, 500);
                break;
            case R.id.reRecord:
                // Re-record only resets the screen; the next start writes to the same title-named
                // files again.
                updateData();
                break;
            case R.id.boy_play:
                // Returns when the passage has not loaded, as there is no model URL to play.
                if (mBookBean == null) {
                    return;
                }
                // The female player is stopped and discarded first, so only one model reading
                // plays at a time.
                if (girlPlayer != null) {
                    girlPlayer.stop();
                    girlPlayer = null;
                }
                if (TextUtils.isEmpty(mBookBean.getMan_model_url())) {
                    ToastUtils.showShort(mContext, "文件不存在");
                } else {
                    // The icons are swapped before playback starts; PlayerUtil is given both
                    // buttons.
                    mBoyPlay.setVisibility(View.GONE);
                    mBoyPause.setVisibility(View.VISIBLE);
                    if (boyPlayer == null) {
                        boyPlayer = new PlayerUtil(mBoyPlay, mBoyPause);
                    }
                    final PlayerUtil player = boyPlayer;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            player.playUrl(mBookBean.getMan_model_url());
                        }
                    }).start();
                }
                break;
            case R.id.boy_pause:
                // Pause stops and discards the player, so the next play tap starts the model
                // reading from the beginning.
                mBoyPlay.setVisibility(View.VISIBLE);
                mBoyPause.setVisibility(View.GONE);
                if (boyPlayer != null) {
                    boyPlayer.stop();
                    boyPlayer = null;
                }
                break;
            case R.id.girl_play:
                if (mBookBean == null) {
                    return;
                }
                // The male player is stopped first, mirroring boy_play.
                if (boyPlayer != null) {
                    boyPlayer.stop();
                    boyPlayer = null;
                }
                if (TextUtils.isEmpty(mBookBean.getWoman_model_url())) {
                    ToastUtils.showShort(mContext, "文件不存在");
                } else {
                    mGirlPlay.setVisibility(View.GONE);
                    mGirlPause.setVisibility(View.VISIBLE);
                    if (girlPlayer == null) {
                        girlPlayer = new PlayerUtil(mGirlPlay, mGirlPause);
                    }
                    final PlayerUtil player = girlPlayer;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            player.playUrl(mBookBean.getWoman_model_url());
                        }
                    }).start();
                }
                break;
            case R.id.girl_pause:
                mGirlPlay.setVisibility(View.VISIBLE);
                mGirlPause.setVisibility(View.GONE);
                if (girlPlayer != null) {
                    girlPlayer.stop();
                    girlPlayer = null;
                }
                break;
            case R.id.upload:
                // Three choices: add background music, upload straight away, or cancel, which only
                // closes the dialog.
                new AlertDialog.Builder(mContext, AlertDialog.THEME_TRADITIONAL)
                        .setTitle("提示")
                        .setMessage("是否添加背景音乐")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {


                                // Type 1 and the courseware id go to the background-music screen
                                // with the mp3, pcm and music folder paths; the screen is reset to
                                // idle as soon as that screen opens.
                                Intent intent = new Intent(mContext, BgMusicCategoryActivity.class);
                                intent.putExtra("type", 1);
                                intent.putExtra("uploadId", mBookBean.getId());
                                intent.putExtra("path", tempVoiceMp3Url);
                                intent.putExtra("musicPath", musicPath);
                                intent.putExtra("pcmTempPath", tempVoicePcmUrl);
                                startActivity(intent);
                                updateData();
                            }
                        })
                        .setNeutralButton("否，直接上传", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The mp3 is uploaded as recorded, without background music.
                                uploadVoice();
                                dialog.dismiss();

                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the views; unregistering pairs with the register in onLazyInitView.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Sticky, so the last UploadEvent posted is delivered at registration even if it was posted
     * before this fragment existed. Per uploadType, 0 is courseware and 1 is competition.
     */
    @Subscribe(sticky = true)
    public void onUploadEvent(UploadEvent event) {
        LogUtil.i("event", event.type + "");
        uploadType = event.type;
    }

    /**
     * Posts the current mp3 as a file with user id, courseware id and a duration from
     * DateUtil.getSecondtime. Status 1 marks the local row uploaded, then either notifies the
     * textbook list and resets, or opens the returned goUrl and closes the activity.
     */
    private void uploadVoice() {
        String url = "http://app.example/appShuohua/kaiyan_courseware.php?action=uploading_works";
        // Any uploadType other than 0 or 1 keeps the courseware endpoint set just above.
        if (uploadType == 0) {
            url = "http://app.example/appShuohua/kaiyan_courseware.php?action=uploading_works";
        } else if (uploadType == 1) {
            url = "http://app.example/appShuohua/kaiyan_competition.php?action=uploading_comp_works";
        }

        HttpParams httpParams = new HttpParams();
        httpParams.put("user_id", PreferenceManager.getInstance().getUserId());
        httpParams.put("courseware_id", mBookBean.getId());
        httpParams.put("sound_duration", DateUtil.getSecondtime(tempVoiceMp3Url));
        httpParams.put("sound_url", new File(tempVoiceMp3Url));

        HttpUtils.okPost(url, httpParams, new StringDialogCallback(getActivity(), "声音上传中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    if (status == 1) {

                        ToastUtils.showShort(mContext, "上传成功！");
                        // Saves the same take again with the uploaded flag set to true;
                        // goRecordSuccessState saved it with false.
                        saveDataBase(true);

                        if (uploadType == 0) {
                            // TextBookEvent(1) tells subscribers that a courseware upload
                            // finished.
                            EventBus.getDefault().post(new TextBookEvent(1));
                            updateData();
                        } else if (uploadType == 1) {
                            LdzxWebShareActivity.gotoWebActivity(mContext, jsonObject.optString("goUrl"));
                            // In the competition flow the page shown from goUrl takes over and the
                            // host activity closes.
                            _mActivity.finish();
                        }
                    } else {
                        // Any status other than 1, or an unparsable body, shows the failure toast
                        // and leaves the screen as it is.
                        ToastUtils.showShort(mContext, "上传失败！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showShort(mContext, "上传失败！");
                }
            }
        });

    }


    /**
     * 权限检测
     */
    private void checkAudioPermission() {
        // Every player is stopped and released before a new take, so no playback runs while the
        // microphone records.
        if (recordPlayer != null) {
            recordPlayer.stop();
            isPauseLocal = false;
            recordPlayer = null;
        }

        if (boyPlayer != null) {
            boyPlayer.stop();
            boyPlayer = null;
        }
        if (girlPlayer != null) {
            girlPlayer.stop();
            girlPlayer = null;
        }

        // When permission is already granted, recording starts at once; otherwise AndPermission
        // asks with request code 0 and mListener receives the result.
        if (!PermissionFunction.checkRecordPermission()) {
            AndPermission.with(this)
                    .requestCode(0)
                    .permission(Manifest.permission.RECORD_AUDIO)
                    .callback(mListener)
                    .send();
        } else {
            startRecord();
        }
    }

    private void startRecord() {

        // Both file names come from the title, so each new take overwrites the previous take's
        // files for this passage.
        tempVoicePcmUrl = pcmPath + mBookBean.getTitle() + ".pcm";
        tempVoiceMp3Url = mp3Path + mBookBean.getTitle() + ".mp3";
        // Both counters are zeroed, so recordVoiceFail cannot take an earlier take's length for
        // this one.
        recordTime = 0;
        actualRecordTime = 0;

        // The mp3 file and its parent folder are created before recording; the pcm path is passed
        // only as a string.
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
        VoiceFunction.StartRecordVoice(tempVoicePcmUrl, file, this);

    }

    /**
     * Only request code 0, the one used in checkAudioPermission, is handled; a denial shows the
     * recording-permission notice.
     */
    private PermissionListener mListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            if (requestCode == 0) {
                startRecord();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 0) {
                PermissionFunction.ShowCheckPermissionNotice("录音");
            }
        }
    };


    @Override
    public void recordVoiceBegin() {
        // The recorder has started, so the screen switches to recording and the stop guards in
        // onPause and setUserVisibleHint become active.
        recordStart = true;
        goRecordBeginState();
    }

    @Override
    public void recordNoPermission() {
    }

    @Override
    public void recordVoiceStateChanged(int volume, long duration) {
        if (duration > 0) {
            recordTime = (int) (duration / 1000);
            tv_recordTime.setText(DateUtil.getMyTime(duration));
            LogUtil.i("总时间", "duration:" + TextBookRecordFragment.this.duration);
            LogUtil.i("录制得时间", "duration:" + recordTime);
            if (recordTime >= TextBookRecordFragment.this.duration) {
                VoiceFunction.StopRecordVoice();
            }
        }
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

    @Override
    public void recordVoiceFail() {
        recordStart = false;
        // actualRecordTime is set in recordVoiceFinish and cleared by startRecord. A failure after
        // this take finished therefore still shows the success state for it.
        if (actualRecordTime != 0) {
            goRecordSuccessState();
        } else {
            goRecordFailState();
        }
    }

    @Override
    public void recordVoiceFinish() {
        recordStart = false;
        // Keeps the length of this take for the success screen and the end-time label. recordTime
        // itself is reset in initRecordFile and startRecord.
        actualRecordTime = recordTime;
        // Needs more than 5 whole seconds: 5999 ms truncates to 5 and is rejected, 6000 ms gives 6
        // and is accepted.
        if (actualRecordTime > 5) {
            goRecordSuccessState();
        } else {
            ToastUtils.showShort(mContext, "录制课文不能低于5s，请重新录制");
            updateData();
        }

    }

    /**
     * 开始录音
     */
    private void goRecordBeginState() {
        // Recording state: only the end button and the timer are shown, and both model rows are
        // hidden entirely.
        layout_play.setVisibility(View.GONE);
        layout_seekbar.setVisibility(View.GONE);
        tv_recordTime.setVisibility(View.VISIBLE);
        layout_tips.setBackgroundResource(R.mipmap.tape_bg_red);
        tv_state.setTextColor(getResources().getColor(R.color.colorBaseBlue));

        startRecord.setVisibility(View.GONE);
        endRecord.setVisibility(View.VISIBLE);
        upload.setVisibility(View.GONE);
        reRecord.setVisibility(View.GONE);


        tv_state.setText("正在录制中...");
        mLayoutBoy.setVisibility(View.GONE);
        mLayoutGirl.setVisibility(View.GONE);

    }

    /**
     * 失败
     */
    private void goRecordFailState() {
        // A failure without a finished take shows the same screen as idle.
        updateData();
    }

    /**
     * 录制完成 进入编辑模式
     */
    private void goRecordSuccessState() {
        // Finished state: play controls, re-record and upload are shown, and the end-time label
        // converts seconds back to ms, so 42 s is passed as 42000.
        endRecord.setVisibility(View.GONE);
        startRecord.setVisibility(View.GONE);
        reRecord.setVisibility(View.VISIBLE);
        layout_seekbar.setVisibility(View.VISIBLE);
        tv_endTime_record.setText(DateUtil.getMyTime(actualRecordTime * 1000));

        layout_play.setVisibility(View.VISIBLE);
        tv_state.setText("课文已录制完成");
        upload.setVisibility(View.VISIBLE);

        // Stores the take locally as not yet uploaded.
        saveDataBase(false);
    }


    /**
     * Fills a row from the current user, bean and take; recordTime equals actualRecordTime at this
     * point because both are set from it when the take finishes.
     */
    private void saveDataBase(boolean upload) {
        TextBookVoice textBookVoice = new TextBookVoice();
        textBookVoice.setUser_id(PreferenceManager.getInstance().getUserId());
        textBookVoice.setCourseware_id(mBookBean.getId());
        textBookVoice.setTitle(mBookBean.getTitle());
        textBookVoice.setSound_duration(recordTime);
        textBookVoice.setSound_url(tempVoiceMp3Url);
        textBookVoice.setUpload(upload);
        TextBookVoiceDao.createOrUpdate(textBookVoice);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (recordPlayer != null) {
                if (recordPlayer.isPlaying()) {
                    recordPlayer.pause();
                    isPauseLocal = true;
                }
            }
            if (recordStart)  {
                VoiceFunction.StopRecordVoice();
            }
            if (boyPlayer != null) {
                boyPlayer.stop();
                boyPlayer = null;
            }
            if (girlPlayer != null) {
                girlPlayer.stop();
                girlPlayer = null;
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (recordPlayer != null) {
            if (recordPlayer.isPlaying()) {
                recordPlayer.pause();
                isPauseLocal = true;
            }
        }
        if (boyPlayer != null) {
            boyPlayer.stop();
            boyPlayer = null;
        }
        if (girlPlayer != null) {
            girlPlayer.stop();
            girlPlayer = null;
        }
        if (recordStart)  {
            VoiceFunction.StopRecordVoice();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recordPlayer != null) {
            recordPlayer.stop();
            isPauseLocal = false;
            recordPlayer = null;
        }
        if (boyPlayer != null) {
            boyPlayer.stop();
            boyPlayer = null;
        }

        if (girlPlayer != null) {
            girlPlayer.stop();
            girlPlayer = null;
        }

        // The paths are null when the passage never loaded or no take was started, so each delete
        // is guarded.
        if(!TextUtils.isEmpty(tempVoicePcmUrl)){
            FileFunction.DeleteFile(tempVoicePcmUrl);
        }
        if(!TextUtils.isEmpty(pcmPath)){
            FileFunction.DeleteDirectory(pcmPath);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the result to the base class; AndPermission's own request calls mListener.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
