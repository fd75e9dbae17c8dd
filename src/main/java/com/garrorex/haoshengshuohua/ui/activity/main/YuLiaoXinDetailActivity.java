/*
 * Loads one item's details, selected by the "x_id" intent extra, and lists its audio entries for
 * playback. It also lets the user record an MP3, preview it, delete it, or upload it to OSS and
 * then register the uploaded file with the server. The order is onCreate, then initView, which
 * builds the dialog, the empty and error views and the adapter, then initData, which fetches the
 * item and fills the list. Recording starts from the record button through the permission check
 * and startRecord; the VoiceFunction callbacks then flip recordStart and swap the record panel for
 * the player panel. Two players are kept: player previews the user's own recording and audioPlayer
 * plays list entries, whose end is signalled through handler.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.YuLiaoXinDetailBean;
import com.garrorex.haoshengshuohua.oss.OssUploadCallback;
import com.garrorex.haoshengshuohua.oss.service.OssServiceManager;
import com.garrorex.haoshengshuohua.player.AudioPlayer;
import com.garrorex.haoshengshuohua.player.Player;
import com.garrorex.haoshengshuohua.recorder.Function.FileFunction;
import com.garrorex.haoshengshuohua.recorder.Function.PermissionFunction;
import com.garrorex.haoshengshuohua.recorder.Interface.VoiceRecorderOperateInterface;
import com.garrorex.haoshengshuohua.recorder.Mp3.VoiceFunction;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.read.RAReadEvent;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.PathUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.permission.AndPermission;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class YuLiaoXinDetailActivity extends BaseActivity implements VoiceRecorderOperateInterface {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_record)
    LinearLayout mLlRecord;
    @BindView(R.id.iv_record)
    ImageView mIvRecord;
    @BindView(R.id.tv_record_state)
    TextView mTvRecordState;
    @BindView(R.id.seekBar)
    SeekBar mSeekBar;
    @BindView(R.id.tv_current_time)
    TextView mTvCurrentTime;
    @BindView(R.id.tv_duration_time)
    TextView mTvDurationTime;
    @BindView(R.id.ll_player)
    LinearLayout mLlPlayer;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.iv_pause)
    ImageView mIvPause;
    @BindView(R.id.toolbar)
    FrameLayout  toolbar;
    @BindView(R.id.ll_delete)
    LinearLayout ll_delete;
    /**
     * Inflated once in initView; the adapter shows notDataView after a parsed response and
     * errorView after a network or JSON failure, and tapping either reruns initData.
     */
    private View notDataView, errorView;
    /**
     * Length in seconds of the last finished recording, sent as a_time on upload; startRecord
     * zeroes it and only recordVoiceFinish sets it.
     */
    private int actualRecordTime;
    private File file;
    /**
     * MP3 path of the current recording, or null once it has been deleted or uploaded; the play,
     * delete and upload actions all act on it.
     */
    private String path;
    private Player player;
    public ProgressDialog dialog;
    private String x_id;
    /**
     * True from recordVoiceBegin until recordVoiceFinish or recordVoiceFail, so the record button
     * toggles between starting and stopping.
     */
    boolean recordStart = false;
    /**
     * Tells the play button whether to resume the paused preview or start it again from path.
     */
    private boolean isPause = false;
    /**
     * Plays list entries; it is recreated on each list play tap with handler, so a message with
     * what 0 resets every row's playing flag.
     */
    private AudioPlayer audioPlayer;
    private MyAdapter myAdapter;
    private AnimationDrawable animRecord;
    /**
     * Elapsed recording seconds from the latest state callback, copied into actualRecordTime when
     * recording finishes.
     */
    private int recordTime;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            int tag = msg.what;
            if (tag == 0) {
                stopPlaying();
            }
        }
    };

    @Override
    public void setImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        //状态栏字体是否是黑色
        mImmersionBar.statusBarDarkFont(true, 0.2f);
        mImmersionBar.navigationBarWithKitkatEnable(false).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on so it does not sleep during long recordings or playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_yu_liao_xin_detail);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        // Each call rereads x_id from the intent, so retries from the empty or error view request
        // the same item.
        x_id = getIntent().getStringExtra("x_id");
        HttpUtils.okGet(AppUrl.getxinlingInfo(PreferenceManager.getInstance().getUserId(), x_id), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // The empty view is set before parsing, so it shows when "info" is missing or
                    // empty and the list keeps no rows.
                    myAdapter.setEmptyView(notDataView);
                    if (!jsonObject.isNull("info") && !TextUtils.isEmpty(jsonObject.optString("info"))) {
                        String data = jsonObject.optString("info");
                        // Gson maps the "info" JSON text onto the bean; its title fills the header
                        // and its audio list replaces the adapter data.
                        YuLiaoXinDetailBean data1 = new Gson().fromJson(data, YuLiaoXinDetailBean.class);
                        tv_title.setText(data1.getTitle());
                        myAdapter.setNewData(data1.getAudio_list());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON swaps to the error view, whose tap handler retries the
                    // request.
                    myAdapter.setEmptyView(errorView);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                myAdapter.setEmptyView(errorView);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void initView() {
        iv_back.setOnClickListener(v -> finish());
        dialog = new ProgressDialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("加载中。。。");
        // Inflated against the RecyclerView's parent without attaching, so the empty-view layout
        // gets that parent's layout params.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               initData();
            }
        });
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        //创建默认的线性LayoutManager
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        // Created with null data, so the list is empty until initData's response calls setNewData.
        myAdapter = new MyAdapter(null);
        myAdapter.isFirstOnly(false);
        recyclerView.setAdapter(myAdapter);
    }

    @OnClick({R.id.iv_pause, R.id.iv_play, R.id.tv_upload, R.id.ll_record, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_pause:
                // Pause only acts on a preview that is playing, and isPause marks it for resuming
                // rather than restarting.
                if (player != null && player.isPlaying()) {
                    player.pause();
                    isPause = true;
                }
                break;
            case R.id.iv_play:
                // Play ignores a preview that is already playing; otherwise it resumes after a
                // pause, or plays path from the start.
                if (player != null && !player.isPlaying()) {
                    if (isPause) {
                        player.play();
                    } else {
                        player.playUrl(path);
                    }
                }
                break;
            case R.id.ll_record:
                //点击录音
                if (!recordStart) {
                    checkRecordPermission();
                } else {
                    //停止录音
                    VoiceFunction.StopRecordVoice();
                }
                break;
            case R.id.tv_upload:
                //上传音频
                uploadAudio();
                break;
            case R.id.tv_delete:
                // A playing preview is stopped before the confirmation dialog, so cancelling
                // leaves it stopped.
                if (player != null && player.isPlaying()) {
                    player.stop();
                    isPause = false;
                }
                new AlertDialog.Builder(this)
                        .setTitle("温馨提示").setMessage("确定删除当前录音吗？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On confirm the MP3 is deleted, path is cleared and isPause reset, so the
                        // next play cannot resume a deleted file; the record panel then returns.
                        FileFunction.DeleteFile(path);
                        path = null;
                        isPause = false;
                        initRecordState();
                    }
                }).show();
                break;
            default:
                break;
        }
    }

    private void uploadAudio() {
        // The progress dialog shows before the path check, and only the upload result callbacks
        // dismiss it.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        if (path != null) {
            OssServiceManager
                    .getInstance(YuLiaoXinDetailActivity.this)
                    .asyncPutFile(OssServiceManager.getCurrentTimeMillis() + ".mp3", path, new OssUploadCallback() {
                        @Override
                        public void onSuccess(String url) {
                            LogUtil.e("----->", url);
                            YuLiaoXinDetailActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    addAudio(url);
                                }
                            });
                        }

                        @Override
                        public void onFailure(String msg) {
                            YuLiaoXinDetailActivity.this.runOnUiThread(() -> {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                ToastUtils.showShort(mContext, "上传失败！");
                            });
                        }
                    });
        }
    }

    private void addAudio(String audio_path) {
        // The upload dialog is dismissed here because StringDialogCallback shows its own
        // "数据提交中..." progress for the POST.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The request carries the user id, item id, uploaded OSS URL and the length in seconds
        // from actualRecordTime.
        HttpParams httpParams = new HttpParams();
        httpParams.put("user_id", PreferenceManager.getInstance().getUserId());
        httpParams.put("x_id", x_id);
        httpParams.put("audio_path", audio_path);
        httpParams.put("a_time", actualRecordTime);
        HttpUtils.okPost("http://api.example/appShuohua/xinling.php?action=add_audio", httpParams, new StringDialogCallback(YuLiaoXinDetailActivity.this, "数据提交中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Only status 1 clears the local recording and reloads the list, so on failure
                    // the recording stays to be retried; the server's "info" text is shown as a
                    // toast either way.
                    if (jsonObject.optInt("status") == 1) {
                        if (player != null && player.isPlaying()) {
                            player.stop();
                            isPause = false;
                        }
                        FileFunction.DeleteFile(path);
                        path = null;
                        isPause = false;
                        initRecordState();
                        initData();
                    }
                    ToastUtils.showShort(mContext, jsonObject.optString("info"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void checkRecordPermission() {
        // Without record permission this only sends the request for microphone and storage access
        // and does not start recording, so the user must tap again once it is granted.
        if (!PermissionFunction.checkRecordPermission()) {
            AndPermission.with(this)
                    .requestCode(0)
                    .permission(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .send();
        } else {
            startRecord();
        }
    }

    private void startRecord() {
        // A fresh MP3 path replaces any earlier one; the encoder is given a separate PCM path and
        // writes its MP3 output to file.
        path = PathUtil.generateRandomMp3Path();
        actualRecordTime = 0;
        String pcmPath = PathUtil.generateRandomPcmPath();
        file = new File(path);
        VoiceFunction.StartRecordVoice(pcmPath, file, this);
    }

    @Override
    public void prepareGiveUpRecordVoice() {

    }

    @Override
    public void giveUpRecordVoice() {

    }

    @Override
    public void recoverRecordVoice() {

    }

    @Override
    public void recordVoiceBegin() {
        recordStart = true;
        notifyRecordAnim(true);
    }

    @Override
    public void recordVoiceStateChanged(int time, long show_time) {
        // show_time is in milliseconds; 125400 gives recordTime 125 and a label formatted from
        // 125400. At 600000 ms recordTime reaches 600, so recording stops itself after ten
        // minutes.
        if (show_time > 0) {
            recordTime = (int) (show_time / 1000);
            mTvRecordState.setVisibility(View.VISIBLE);
            mTvRecordState.setText(DateUtil.getMyTime(show_time));
            if (recordTime >= 600) {
                VoiceFunction.StopRecordVoice();
            }
        }
    }

    @Override
    public void recordNoPermission() {

    }

    @Override
    public void recordVoiceFail() {
        //录音失败
        recordStart = false;
        //录音时间等于0的时候初始化
        if (actualRecordTime != 0) {
            recordSuccessState();
        } else {
            initRecordState();
        }
    }

    @Override
    public void recordVoiceFinish() {
        recordStart = false;
        // The last seconds value from recordVoiceStateChanged becomes the clip length; 125 shows
        // as the duration of 125000 ms.
        actualRecordTime = recordTime;
        recordSuccessState();
    }

    /**
     * Restores the idle layout: record button shown, player and delete hidden, and elapsed-time
     * text hidden.
     */
    private void initRecordState() {
        mLlRecord.setVisibility(View.VISIBLE);
        mLlPlayer.setVisibility(View.GONE);
        ll_delete.setVisibility(View.GONE);
        mTvRecordState.setVisibility(View.GONE);
    }

    private void recordSuccessState() {
        notifyRecordAnim(false);
        mLlRecord.setVisibility(View.GONE);
        mLlPlayer.setVisibility(View.VISIBLE);
        ll_delete.setVisibility(View.VISIBLE);
        mTvDurationTime.setText(DateUtil.getMyTime(actualRecordTime * 1000));
        // The preview player is built once and reused, with the play and pause buttons' parent
        // views and the seek bar and time label handed to it.
        if (player == null) {
            player = new Player(mSeekBar, (View) mIvPlay.getParent(), (View) mIvPause.getParent(), mTvCurrentTime);
        }
    }

    private void notifyRecordAnim(boolean isRecord) {
        if (isRecord) {
            if (animRecord != null && !animRecord.isRunning()) {
                //开启录音动画
                animRecord.start();
            }
        } else {
            if (animRecord != null && animRecord.isRunning()) {
                //关闭录音动画
                animRecord.stop();
                // Rewinds the animation to its first frame so the idle icon does not freeze
                // mid-frame.
                animRecord.selectDrawable(0);
            }
        }
    }


    private void startPlaying(String audioPath) {
        // Both an empty path and the literal text "null" count as missing; such an entry resets
        // every row and shows an error toast instead of playing.
        if (!TextUtils.isEmpty(audioPath) && !"null".equals(audioPath)) {
            audioPlayer.playUrl(audioPath);
        } else {
            stopPlaying();
            ToastUtils.showLong(YuLiaoXinDetailActivity.this, "播放出错，请重试！");
        }
    }

    /**
     * Stops the list player and clears every row's playing flag, then redraws the whole list so
     * only play buttons show.
     */
    private void stopPlaying() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        for (int i = 0; i < myAdapter.getData().size(); i++) {
            myAdapter.getData().get(i).setPlaying(false);
        }
        myAdapter.notifyDataSetChanged();
    }

    private class MyAdapter extends BaseQuickAdapter<YuLiaoXinDetailBean.AudioListDTO, BaseViewHolder> {

        public MyAdapter(@Nullable List<YuLiaoXinDetailBean.AudioListDTO> data) {
            super(R.layout.adapter_yuliaoxin_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, YuLiaoXinDetailBean.AudioListDTO item) {
            // The position is captured at bind time and used by the click listeners below, which
            // index getData() with it.
            int layoutPosition = helper.getLayoutPosition();
            CircleImageView image = helper.getView(R.id.adapter_ra_ri_ow_image);//头像
            TextView time = helper.getView(R.id.adapter_ra_ri_ow_time);//录音时长
            TextView updataTime = helper.getView(R.id.adapter_ra_ri_ow_updatatime);//更新时间
            LinearLayout btn_playing = helper.getView(R.id.adapter_ra_ri_ow_btn_playing);//正在播放
            LinearLayout btn_player = helper.getView(R.id.adapter_ra_ri_ow_btn_player);//播放
            // 录音时间
            if (!TextUtils.isEmpty(item.getA_time())) {
                // a_time holds seconds as text, so "42" is shown as 42000 ms; an empty value
                // leaves the label as the layout or a recycled row left it.
                time.setText(DateUtil.getMyTime(Integer.parseInt(item.getA_time()) * 1000));
            }
            updataTime.setText(DateUtil.getAlongTime(item.getIn_time()));
            if (item.isPlaying()) {
                // 显示正在播放
                btn_player.setVisibility(View.GONE);
                btn_playing.setVisibility(View.VISIBLE);
            } else {
                // 播放音频
                btn_player.setVisibility(View.VISIBLE);
                btn_playing.setVisibility(View.GONE);
            }
            //播放音频
            btn_player.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Everything is stopped first so only one row plays, then a new AudioPlayer
                    // tied to handler is made, the row is flagged and played, and only that row is
                    // redrawn.
                    stopPlaying();          // 音频播放前，停止所有音频播放
                    audioPlayer = new AudioPlayer(mContext, handler);
                    EventBus.getDefault().post(new RAReadEvent(235808));
                    EventBus.getDefault().post(new RAReadEvent(235809));
                    EventBus.getDefault().post(new RAReadEvent(335809));
                    getData().get(layoutPosition).setPlaying(true);
                    startPlaying(getData().get(layoutPosition).getAudio_path());
                    notifyItemChanged(layoutPosition);
                }
            });
            // Tapping the playing indicator stops all list playback rather than only this row.
            btn_playing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopPlaying();
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventListener(RAReadEvent event) {//主线程
        switch (event.getTag()) {
            // Only this tag reacts; it stops list playback so audio started elsewhere and this
            // list do not overlap.
            case 335808:
                stopPlaying();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // An unfinished recording is stopped on destroy so the recorder does not keep writing
        // after the screen is gone.
        if (recordStart) {
            VoiceFunction.StopRecordVoice();
        }
        if (player != null) {
            player.stop();
        }
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }
}
