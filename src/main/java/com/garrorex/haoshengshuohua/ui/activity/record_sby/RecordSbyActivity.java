/*
 * Runs the dubbing-record screen: it fetches a list of scripts, shows them as selectable tags with
 * their text and an optional demo video, and records the user's voice to a PCM file plus an MP3
 * file. Recording goes through a permission check, then VoiceFunction, which reports back through
 * the VoiceRecorderOperateInterface callbacks that switch the layout between idle, recording and
 * finished states. After recording, the user can listen, re-record, or post with a title. Posting
 * either uploads the MP3 directly or first downloads the script's background music, decodes it and
 * mixes it with the voice before uploading. A successful upload deletes the PCM temp file,
 * broadcasts a refresh event and closes the screen.
 */
package com.garrorex.haoshengshuohua.ui.activity.record_sby;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.SbyRefreshEvent;
import com.garrorex.haoshengshuohua.javaBean.FilmSbyBean;
import com.garrorex.haoshengshuohua.player.PlayerNoProgressUtil;
import com.garrorex.haoshengshuohua.player.PlayerUtil;
import com.garrorex.haoshengshuohua.recorder.Function.AudioFunction;
import com.garrorex.haoshengshuohua.recorder.Function.FileFunction;
import com.garrorex.haoshengshuohua.recorder.Function.PermissionFunction;
import com.garrorex.haoshengshuohua.recorder.Function.VoiceFunction;
import com.garrorex.haoshengshuohua.recorder.Interface.ComposeAudioInterface;
import com.garrorex.haoshengshuohua.recorder.Interface.DecodeOperateInterface;
import com.garrorex.haoshengshuohua.recorder.Interface.VoiceRecorderOperateInterface;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.view.ThreeBallRotationProgressBar;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @explain 配音圈录制页面
 */
public class RecordSbyActivity extends BaseToolBarActivity implements VoiceRecorderOperateInterface {

    @BindView(R.id.flowlayout)
    TagFlowLayout mFlowlayout;

    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.record)
    ImageButton mRecord;
    @BindView(R.id.stop)
    ImageButton mStop;
    @BindView(R.id.iv_stop)
    ImageView mIvStop;
    @BindView(R.id.ll_playing)
    LinearLayout mLlPlaying;
    @BindView(R.id.ll_stop)
    LinearLayout mLlStop;
    @BindView(R.id.listen)
    TextView mListen;
    @BindView(R.id.listen_pause)
    TextView mListenPause;
    @BindView(R.id.re_record)
    TextView mReRecord;
    @BindView(R.id.post)
    ImageButton mPost;
    @BindView(R.id.tv_listen_time)
    TextView mTvListenTime;
    @BindView(R.id.tv_all_time)
    TextView mTvAllTime;
    @BindView(R.id.layout_try)
    LinearLayout mLayoutTry;
    @BindView(R.id.tv_words)
    TextView mTvWords;
    @BindView(R.id.et_title)
    EditText mEtTitle;
    @BindView(R.id.videoplayer)
    JCVideoPlayerStandard jcVideoPlayerStandard;
    @BindView(R.id.btn_cancel)
    ImageButton mBtnCancel;
    @BindView(R.id.fl_bottom)
    FrameLayout mFlBottom;
    /**
     * Cleared to 0 by startRecord and copied from recordTime in recordVoiceFinish.
     */
    private int actualRecordTime = 0;//已录音时长等
    /**
     * Holds whole seconds, truncated from the millisecond value that recordVoiceStateChanged
     * receives; it is reported to the server as sound_duration.
     */
    private int recordTime;//录音总时长
    private PlayerNoProgressUtil mPlayerNoProgressUtil;//试听配音,没有进度条的播放工具类
    private PlayerUtil playerUtil;//收听已经发表的配音
    /**
     * True between recordVoiceBegin and the finish or fail callback; onPause uses it to stop a
     * recording that is still running.
     */
    private boolean recordStart;//录音是否开始


    private List<FilmSbyBean> mList;//数据源
    /**
     * Starts as the first fetched item and then follows tag clicks; it supplies the demo video
     * URL, the background music URL and the saved-progress key.
     */
    private FilmSbyBean mFilmSbyBean;//当前选中的数据源
    /**
     * Created by downLoadMusic and dismissed on any download, decode or compose failure, or once
     * an upload returns.
     */
    private AlertDialog composeDialog;//合成状态的Dialog

    /**
     * These are fixed names under path, so each new recording overwrites the previous one.
     */
    private String tempVoicePcmUrl;//录制的音频的pcm路径,用于制作完成后删除临时音频文件
    private String tempVoiceMp3Url;//录制的音频的mp3路径,用于试听,上传

    private String path;//文件路径
    private String mBgpath;//背景音路径


    /**
     * True while no finished recording is pending; the stop button sets it false, and a tag click
     * then asks whether to re-record.
     */
    private boolean isclick = true;


    //对话框中的其他控件
    private Button btn_upload;
    /**
     * These views live inside the compose dialog and are assigned only by initDialog, so the
     * download and compose callbacks that update them rely on initDialog having run first.
     */
    private ImageView iv_dialog;
    private ThreeBallRotationProgressBar loading;
    private TextView tv_state1, tv_state2;


    /**
     * PermissionListener 这是AndPermission返回结果的监听,因为Activity对用户授权与否的结果是暂时不能预测的,可能在几毫秒、
     * 几秒，也可能是几分钟。只要用户一点选择结果，就会重新回到你的Activity或者Fragment中
     */
    private PermissionListener mListener = new PermissionListener() {

        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {

            // Request code 0 is the one checkAudioPermission sends, so only that request starts
            // recording or shows the denial notice.
            if (requestCode == 0) {

                startRecord();//开始配音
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the screen awake so it does not lock during a recording or playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_record_sby);
        ButterKnife.bind(this);

        // The directories must be set before startRecord and downLoadMusic build file paths from
        // them.
        initFilePath();//初始化录音文件路径
        initWord();//初始化文字
        initVideo();

    }

    private void initWord() {

        // Expects a JSON object whose "dataList" member is a JSON string that Gson turns into
        // FilmSbyBean items; then it selects the first tag and shows its text. Only JSONException
        // is caught.
        HttpUtils.okGet(AppUrl.getSbyUrl(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String dataList = jsonObject.getString("dataList");
                    Gson gson = new Gson();
                    mList = gson.fromJson(dataList, new TypeToken<List<FilmSbyBean>>() {
                    }.getType());

                    MyTagAdapter mAdapter = new MyTagAdapter(mList);
                    mFlowlayout.setAdapter(mAdapter);
                    mAdapter.setSelectedList(0);
                    mFilmSbyBean = mList.get(0);
                    mTvWords.setText(mList.get(0).getText());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        mFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                // Any demo video is closed first, and saved progress is cleared under the URL of
                // the item selected before this click.
                mBtnCancel.setVisibility(View.GONE);
                jcVideoPlayerStandard.setVisibility(View.GONE);
                mTvWords.setVisibility(View.VISIBLE);
                JCVideoPlayer.clearSavedProgress(mContext, mFilmSbyBean.getVideo_show());
                JCVideoPlayer.releaseAllVideos();

                if (isclick) {
                    mFilmSbyBean = mList.get(position);
                    mTvWords.setText(mList.get(position).getText());
                } else {

                    // With a pending recording, the selection and text still switch at once; the
                    // dialog only decides whether to reset to the idle state. Choosing "否" keeps
                    // the existing recording while the new script is shown.
                    mFilmSbyBean = mList.get(position);
                    mTvWords.setText(mList.get(position).getText());


                    new AlertDialog.Builder(mContext, AlertDialog.THEME_TRADITIONAL)
                            .setTitle("提示")
                            .setMessage("是否重录?")
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    isclick = true;
                                    initState();
                                }
                            })
                            .setNegativeButton("否", null)
                            .show();

                }

                return true;
            }
        });

    }

    private void initVideo() {

        // Sets a 16:9 ratio on the player and sizes the height from the current width, for example
        // 1080 × 9 / 16 = 607 pixels.
        jcVideoPlayerStandard.widthRatio = 16;
        jcVideoPlayerStandard.heightRatio = 9;
        ViewGroup.LayoutParams layoutParams = jcVideoPlayerStandard.getLayoutParams();
        layoutParams.height = jcVideoPlayerStandard.getWidth() * 9 / 16;
        jcVideoPlayerStandard.setLayoutParams(layoutParams);

    }


    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {

        super.onCreateCustomToolBar(toolbar);

        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);

        TextView tv_title = (TextView) toolbar.findViewById(R.id.tv_title);

        tv_title.setText("录制");
    }


    /**
     * Returns the screen to the idle, pre-recording layout: the record button and timer show, the
     * result controls are hidden, any trial playback stops, and the play and stop areas become
     * clickable again after record disabled them.
     */
    private void initState() {

        mLlPlaying.setClickable(true);
        mLlStop.setClickable(true);

        if (mPlayerNoProgressUtil != null) {
            mPlayerNoProgressUtil.stop();
        }
        mLlPlaying.setVisibility(View.VISIBLE);

        mTvTime.setTextColor(getResources().getColor(R.color.gray));
        mTvTime.setText("00:00");

        mRecord.setVisibility(View.VISIBLE);
        mEtTitle.setVisibility(View.GONE);
        mEtTitle.setText("");
        mStop.setVisibility(View.GONE);
        mPost.setVisibility(View.GONE);
        mReRecord.setVisibility(View.GONE);
        mListen.setVisibility(View.GONE);
        mListenPause.setVisibility(View.GONE);

        mTvTime.setVisibility(View.VISIBLE);
        mLayoutTry.setVisibility(View.GONE);
        jcVideoPlayerStandard.setVisibility(View.GONE);
        mBtnCancel.setVisibility(View.GONE);
    }


    private void initFilePath() {

        // Recordings go to a folder on external storage, and background music goes to a subfolder
        // of it; only the recording folder is created here.
        path = Environment.getExternalStorageDirectory().getPath() + "/声音教练/音频/";  //录音文件保存路径
        mBgpath = Environment.getExternalStorageDirectory().getPath() + "/声音教练/音频/背景音/";  //背景音文件保存路径
        FileFunction.CreateDirectory(path);
    }


    @OnClick({R.id.btn_cancel, R.id.listen, R.id.listen_pause, R.id.ll_playing, R.id.ll_stop, R.id.re_record, R.id.post, R.id.record, R.id.stop})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.listen:

                // The trial playback layout swaps the running timer for a played/total time pair
                // before playback starts.
                initTryListen();//开始试听时,布局的变化

                mListenPause.setVisibility(View.VISIBLE);
                mListen.setVisibility(View.GONE);

                if (mPlayerNoProgressUtil == null) {
                    mPlayerNoProgressUtil = new PlayerNoProgressUtil(mListen, mListenPause, mTvListenTime);
                }
                // The player is held in a final local so the background thread can use it, and
                // playUrl runs off the UI thread.
                final PlayerNoProgressUtil player = mPlayerNoProgressUtil;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        player.playUrl(tempVoiceMp3Url);
                    }
                }).start();
                break;
            case R.id.listen_pause:
                mListenPause.setVisibility(View.GONE);
                mListen.setVisibility(View.VISIBLE);
                if (mPlayerNoProgressUtil != null) {
                    mPlayerNoProgressUtil.stop();
                }
                break;
            case R.id.ll_playing:

                if (mFilmSbyBean == null) {
                    break;
                }

                // Loads the selected script's demo video and starts it by simulating a press of
                // the player's start button; the script text is hidden but keeps its space
                // (INVISIBLE).
                jcVideoPlayerStandard.setUp(mFilmSbyBean.getVideo_show(), JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
                jcVideoPlayerStandard.startButton.performClick();

                jcVideoPlayerStandard.setVisibility(View.VISIBLE);
                mTvWords.setVisibility(View.INVISIBLE);
                mBtnCancel.setVisibility(View.VISIBLE);


                break;
            case R.id.ll_stop:
                mLlStop.setVisibility(View.GONE);
                mLlPlaying.setVisibility(View.VISIBLE);
                playerUtil.stop();
                break;
            case R.id.re_record:
                isclick = true;
                initState();
                break;

            case R.id.post:
                // An empty title stops posting here with a toast, and no dialog opens.
                if (TextUtils.isEmpty(mEtTitle.getText().toString())) {
                    ToastUtils.showShort(mContext,"作品名称不能为空");
                    return;
                } else {
                    compositData();//合成数据
                }

                break;
            case R.id.record:

                // Before recording, any demo video is closed and released, and the timer turns
                // orange. The play and stop areas are made unclickable until initState re-enables
                // them.
                mBtnCancel.setVisibility(View.GONE);
                mTvWords.setVisibility(View.VISIBLE);
                jcVideoPlayerStandard.setVisibility(View.GONE);
                JCVideoPlayer.releaseAllVideos();


                mTvTime.setTextColor(getResources().getColor(R.color.orange));//设置颜色为橘色
                mLlPlaying.setClickable(false);
                mLlStop.setClickable(false);
                if (playerUtil != null) {
                    playerUtil.stop();
                }

                // Recording actually starts only inside startRecord, reached either at once or
                // from the permission callback.
                checkAudioPermission();//开始录音


                break;
            case R.id.stop:
                // Marks a recording as pending before stopping; the finish or fail callback then
                // chooses the layout.
                isclick = false;
                VoiceFunction.StopRecordVoice();
                break;
            case R.id.btn_cancel:

                mBtnCancel.setVisibility(View.GONE);
                jcVideoPlayerStandard.setVisibility(View.GONE);
                mTvWords.setVisibility(View.VISIBLE);
                JCVideoPlayer.clearSavedProgress(mContext, mFilmSbyBean.getVideo_show());
                JCVideoPlayer.releaseAllVideos();
                break;
        }
    }

    /**
     * Offers three choices: mix the original background music first, upload the raw MP3 as it is,
     * or cancel without action.
     */
    private void compositData() {

        new AlertDialog.Builder(mContext, AlertDialog.THEME_TRADITIONAL)
                .setTitle("提示")
                .setMessage("是否添加原声背景音乐")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        downLoadMusic();

                    }
                })
                .setNeutralButton("否，直接上传", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        uploadData();//直接上传音频数据
                        dialog.dismiss();

                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void downLoadMusic() {

        // The dialog must exist before the request starts because onStart writes into its status
        // text view.
        composeDialog = initDialog();//显示合成状态对话框

        // Saves the script's background music as a fixed file in the background-music folder,
        // overwriting any earlier download.
        HttpUtils.okGet(mFilmSbyBean.getBkmusic_url(), new FileCallback(mBgpath, "bgMusio.mp3")  /*设置下载的文件名称*/ {

            @Override
            public void onStart(Request<File, ? extends Request> request) {
                super.onStart(request);
                tv_state1.setText("音乐下载中...");
            }

            @Override
            public void onSuccess(Response<File> response) {

                tv_state1.setText("下载完成");

                LogUtil.i("背景音路径", response.body().getAbsolutePath());

                String decodeFilePath = mBgpath + "decode.pcm";
                FileFunction.CreateNewFile(decodeFilePath);

                // The decode range runs from 0 to four seconds past the recording's length; for
                // example, a value of 30 from DateUtil.getSecondtime decodes seconds 0 to 34.
                int recordSecond = DateUtil.getSecondtime(tempVoiceMp3Url);

                int endSecond = recordSecond + 4;

                AudioFunction.DecodeMusicFile(response.body().getAbsolutePath(), decodeFilePath, 0, endSecond,

                        new DecodeOperateInterface() {
                            @Override
                            public void updateDecodeProgress(int decodeProgress) {

                                tv_state1.setText("解码中...");
                            }

                            @Override
                            public void decodeSuccess() {

                                tv_state1.setText("拼命合成中...");

                                // Mixes the voice PCM with the decoded music PCM, with
                                // tempVoiceMp3Url passed as the third path; the numeric arguments
                                // are passed through unchanged. On success, the upload button
                                // takes over, and uploadData sends whatever file that MP3 path
                                // then holds.
                                AudioFunction.BeginComposeAudio(tempVoicePcmUrl, decodeFilePath, tempVoiceMp3Url, true,

                                        1.4f, 0.6f, -176400, new ComposeAudioInterface() {
                                            @Override
                                            public void updateComposeProgress(int composeProgress) {

                                            }

                                            @Override
                                            public void composeSuccess() {

                                                // Only the downloaded MP3 is deleted here; the
                                                // decoded PCM stays in the background-music folder.
                                                FileFunction.DeleteFile(response.body().getAbsolutePath());

                                                loading.setVisibility(View.GONE);
                                                iv_dialog.setVisibility(View.VISIBLE);
                                                tv_state1.setText("合成成功");
                                                tv_state2.setText("现在上传你的作品");
                                                btn_upload.setVisibility(View.VISIBLE);


                                            }

                                            @Override
                                            public void composeFail() {

                                                composeDialog.dismiss();
                                                ToastUtils.showShort(mContext,"合成失败");
                                            }
                                        });
                            }

                            @Override
                            public void decodeFail() {

                                composeDialog.dismiss();
                                ToastUtils.showShort(mContext,"解码背景音失败");
                            }
                        });
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                composeDialog.dismiss();
                ToastUtils.showShort(mContext,"下载出错");
            }
        });
    }


    private AlertDialog initDialog() {

        // Builds the compose dialog and stores its child views in fields for the download
        // callbacks to update. Its upload button calls uploadData, and the dialog cannot be
        // cancelled by back or outside taps.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_bgm, null);

        loading = (ThreeBallRotationProgressBar) view.findViewById(R.id.loading);
        iv_dialog = (ImageView) view.findViewById(R.id.iv_dialog);
        tv_state1 = (TextView) view.findViewById(R.id.tv_state1);
        tv_state2 = (TextView) view.findViewById(R.id.tv_state2);
        btn_upload = (Button) view.findViewById(R.id.btn_upload);

        btn_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                uploadData();//上传音频数据

            }
        });


        builder.setView(view);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();

        // The window attributes are changed after show(). The size is 40% of screen height and 70%
        // of width; on a 1920 × 1080 screen that is 768 × 756 pixels.
        dialog.show();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.height = (int) (d.getHeight() * 0.4); // 高度设置为屏幕的0.4
        p.width = (int) (d.getWidth() * 0.7); // 宽度设置为屏幕的0.7
        dialog.getWindow().setAttributes(p); // 设置生效

        return dialog;
    }


    private void initTryListen() {
        mLayoutTry.setVisibility(View.VISIBLE);
        mTvTime.setVisibility(View.GONE);

        // recordTime is in seconds, and the formatter takes milliseconds, so 12 seconds becomes
        // 12000.
        mTvAllTime.setText(DateUtil.getMyTime(recordTime * 1000L));
        mTvListenTime.setText("00:00");

    }

    private void uploadData() {

        // Sends the user id, the typed title, the MP3 file at tempVoiceMp3Url and the duration in
        // whole seconds as one multipart post.
        HttpParams httpParams = new HttpParams();

        httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
        httpParams.put("title", mEtTitle.getText().toString());
        httpParams.put("sound_url", new File(tempVoiceMp3Url));
        httpParams.put("sound_duration", recordTime);

        HttpUtils.okPost("http://api.example/appShuohua/kaiyan_subjecet.php?action=add_subject_sound", httpParams, new StringDialogCallback(this, "正在上传，请耐心等待。。。") {
            @Override
            public void onSuccess(Response<String> response) {

                // The compose dialog is closed whether the server accepts or rejects the upload,
                // since the direct-upload path never opened one.
                if (composeDialog != null && composeDialog.isShowing()) {
                    composeDialog.dismiss();
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    final String info = jsonObject.optString("info");

                    // Only status 1 deletes the PCM temp file, notifies listeners and closes the
                    // screen. The server's info text is shown as a toast for any status.
                    if (status == 1) {//发布成功

                        //删除pcm的临时文件
                        if (!TextUtils.isEmpty(tempVoicePcmUrl)) {
                            FileFunction.DeleteFile(tempVoicePcmUrl);
                        }


                        //通知刷新,并关闭当前页面
                        EventBus.getDefault().post(new SbyRefreshEvent(0));

                        finish();

                    }
                    ToastUtils.showShort(mContext,info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (composeDialog != null && composeDialog.isShowing()) {
                    composeDialog.dismiss();
                }
            }
        });

    }

    private void checkAudioPermission() {

        // Uses request code 0 so the answer reaches mListener's matching branch.
        if (!PermissionFunction.checkRecordPermission()) {

            AndPermission.with(this)
                    .requestCode(0)
                    .permission("android.permission.RECORD_AUDIO")
                    .callback(mListener)
                    .send();//请求权限,检查录音权限
        } else {

            startRecord();
        }
    }

    private void startRecord() {

        // Resets both timers so recordVoiceFail and the upload cannot pick up values from an
        // earlier take.
        tempVoiceMp3Url = path.concat("0.mp3");
        tempVoicePcmUrl = path.concat("0.pcm");
        recordTime = 0;
        actualRecordTime = 0;

        File voiceFile = new File(tempVoiceMp3Url);

        // The parent directory and an empty MP3 file are created before the File is handed to the
        // recorder.
        if (voiceFile.getParentFile().exists() == false) {
            voiceFile.getParentFile().mkdirs();
        }

        if (voiceFile.exists() == false) {
            try {
                voiceFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        //开始录音
        VoiceFunction.StartRecordVoice(tempVoicePcmUrl, voiceFile, this);
    }


    /**
     * Request permissions result, call it in onRequestPermissionsResult().
     *
     * @param requestCode  requestCode.
     * @param permissions  permissions.
     * @param grantResults results.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void goRecordBeginState() {

        mRecord.setVisibility(View.GONE);
        mStop.setVisibility(View.VISIBLE);
    }


    @Override
    public void recordVoiceBegin() {

        // Only when the recorder reports it has begun does the record button change to stop.
        recordStart = true;
        goRecordBeginState();        //录音开始状态
    }

    @Override
    public void recordNoPermission() {

    }

    @Override
    public void recordVoiceStateChanged(int volume, long recordTime) {
        if (recordTime > 0) {

            // The recorder reports milliseconds; for example, 12500 is stored as 12 seconds and
            // shown through DateUtil.getMyTime(12500). Values of 0 or less leave the timer
            // unchanged.
            this.recordTime = (int) (recordTime / 1000);
            mTvTime.setText(DateUtil.getMyTime(recordTime));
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

        // A failure after an earlier finished take keeps the result layout for that take; with no
        // take, the screen resets to idle.
        recordStart = false;

        if (actualRecordTime != 0) {//录音时长不等于零,就是有录音数据
            goRecordSuccessState();
        } else {
            goRecordFailState();
        }
    }


    @Override
    public void recordVoiceFinish() {
        recordStart = false;
        // actualRecordTime is set here and cleared by startRecord. recordVoiceFail treats a
        // nonzero value as having audio to keep.
        actualRecordTime = recordTime;
        goRecordSuccessState();
    }


    /**
     * Shows the post-recording controls: title field, post, re-record and listen. The play and
     * stop areas that belong to pre-recording are hidden.
     */
    private void goRecordSuccessState() {

        mTvTime.setTextColor(getResources().getColor(R.color.gray));

        mLlPlaying.setVisibility(View.GONE);
        mLlStop.setVisibility(View.GONE);
        mEtTitle.setVisibility(View.VISIBLE);
        mStop.setVisibility(View.GONE);

        mPost.setVisibility(View.VISIBLE);
        mReRecord.setVisibility(View.VISIBLE);
        mListen.setVisibility(View.VISIBLE);
    }

    private void goRecordFailState() {
        initState();
    }


    /**
     * Inflates one item_film TextView per script and labels it with the script's name.
     */
    public class MyTagAdapter extends TagAdapter<FilmSbyBean> {

        public MyTagAdapter(List datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, FilmSbyBean filmBean) {
            TextView tv_film = (TextView) getLayoutInflater().inflate(R.layout.item_film, parent, false);
            tv_film.setText(filmBean.getName());
            return tv_film;
        }
    }


    @Override
    protected void onPause() {
        // Leaving the screen stops trial playback, any recording still in progress, the player for
        // published audio and all demo videos.
        super.onPause();
        if (mPlayerNoProgressUtil != null) {
            mPlayerNoProgressUtil.stop();
        }
        if (recordStart) {
            VoiceFunction.StopRecordVoice();
        }

        if (playerUtil != null) {
            playerUtil.stop();
            playerUtil.mediaPlayer = null;
        }
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressedSupport() {
        // The activity handles back only when JCVideoPlayer.backPress() reports that it did not
        // consume the press.
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressedSupport();
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        if (mPlayerNoProgressUtil != null) {
            mPlayerNoProgressUtil.stop();
            mPlayerNoProgressUtil = null;
        }

        if (playerUtil != null) {
            playerUtil.stop();
            playerUtil.mediaPlayer = null;
        }

        // Only the PCM temp file is deleted on destroy; the MP3 stays on disk.
        if (!TextUtils.isEmpty(tempVoicePcmUrl)) {
            FileFunction.DeleteFile(tempVoicePcmUrl);
        }

        if (mFilmSbyBean != null) {
            JCVideoPlayer.clearSavedProgress(this, mFilmSbyBean.getVideo_show());
        }

    }
}
