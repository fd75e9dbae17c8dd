/*
 * Shows the current user's saved background-music tracks from the local database and lets the user
 * preview one at a time. Depending on the isCom extra, it then either deletes the selected track
 * or mixes it into a voice recording and uploads the result. Row highlight (mCurrent) and playback
 * (mSelectedItem, mIsPlay) are tracked separately, and every stop path resets the playback pair.
 * In mix mode the path is: compose button, confirmation, composeBgmDb (decode the track to PCM,
 * mix it with the recording into composeFilePath), the dialog's upload button, then uploadVoice.
 * uploadVoice picks its endpoint from the type extra and a sticky UploadEvent.
 */
package com.garrorex.haoshengshuohua.ui.activity.bgmusic;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.WebUrls;
import com.garrorex.haoshengshuohua.database.BgmBaseDao;
import com.garrorex.haoshengshuohua.database.TextBookVoiceDao;
import com.garrorex.haoshengshuohua.database.dbbean.Bgmusic;
import com.garrorex.haoshengshuohua.database.dbbean.TextBookVoice;
import com.garrorex.haoshengshuohua.event.TextBookEvent;
import com.garrorex.haoshengshuohua.event.UploadEvent;
import com.garrorex.haoshengshuohua.event.ZiLuRefreshEvent;
import com.garrorex.haoshengshuohua.player.AudioPlayer;
import com.garrorex.haoshengshuohua.recorder.Function.AudioFunction;
import com.garrorex.haoshengshuohua.recorder.Function.FileFunction;
import com.garrorex.haoshengshuohua.recorder.Global.Variable;
import com.garrorex.haoshengshuohua.recorder.Interface.ComposeAudioInterface;
import com.garrorex.haoshengshuohua.recorder.Interface.DecodeOperateInterface;
import com.garrorex.haoshengshuohua.ui.activity.record_gaobai.WebGb2Activity;
import com.garrorex.haoshengshuohua.ui.activity.webcommon.LdzxWebShareActivity;
import com.garrorex.haoshengshuohua.ui.adapter.BgmDbListAdapter;
import com.garrorex.haoshengshuohua.utils.AppManager;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.view.ThreeBallRotationProgressBar;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 背景音乐列表
 */

public class MyMusicLibraryActivity extends BaseActivity {
    /**
     * ButterKnife fills these views in onCreate at ButterKnife.bind, so none of them can be used
     * before that call.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.compose)
    ImageButton mCompose;
    @BindView(R.id.delete)
    ImageButton mDelete;
    @BindView(R.id.layout_compose)
    LinearLayout mLayoutCompose;
    @BindView(R.id.layout_delete)
    LinearLayout mLayoutDelete;
    /**
     * Any value other than 0 shows the compose layout, but the compose extras are read only when
     * the value is exactly 1.
     */
    private int isCom;//是否为合成页面0：不合成  1：合成
    //是否播放
    boolean mIsPlay = false;
    /**
     * Position of the row that is playing, or -1; the click handler compares it with the clicked
     * position to choose between stopping and playing.
     */
    private int mSelectedItem = -1;
    /**
     * Highlighted row, or -1 when none; compose and delete refuse to act while it is -1, and it is
     * passed to changeState as the previous row.
     */
    private int mCurrent = -1;
    private BgmDbListAdapter mAdapter;
    private AudioPlayer audioPlayer;
    private View notDataView;
    /**
     * Last clicked track; compose decodes its file and delete removes it.
     */
    private Bgmusic bean;
    //合成
    private int type;//当前页面类型，决定上传接口
    private String uploadId;//要上传作品的id
    private String composeFilePath;//要合成的音频地址（录音）
    private String pcmTempPath;//录音产生的pcm
    private String musicPath;//音乐存放的总路径
    /**
     * These dialog views are assigned in initDialog and updated later by the decode and compose
     * callbacks in composeBgmDb.
     */
    private ThreeBallRotationProgressBar loading;
    private TextView tv_state1;
    private TextView tv_state2;
    private Button btn_upload;
    private ImageView iv_dialog;
    private AlertDialog composeDialog;
    /**
     * Set by the sticky UploadEvent subscriber; it is read only by the type 1 branch of
     * uploadVoice.
     */
    private int uploadType = 0;//0:新课堂 1：学后

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_my_music_library);
        ButterKnife.bind(this);
        // Because onUploadEvent is sticky, the last posted UploadEvent is delivered during this
        // registration even if it was posted before this activity opened, so uploadType is set
        // from here on.
        EventBus.getDefault().register(this);
        isCom = getIntent().getIntExtra("isCom", 0);
        // Missing extras leave type at 1 and uploadId and both paths null.
        if (isCom == 1) {
            type = getIntent().getIntExtra("type", 1);
            uploadId = getIntent().getStringExtra("uploadId");
            composeFilePath = getIntent().getStringExtra("path");
            pcmTempPath = getIntent().getStringExtra("pcmTempPath");
        }
        if (isCom == 0) {//不合成页面
            mLayoutCompose.setVisibility(View.GONE);
            mLayoutDelete.setVisibility(View.VISIBLE);
        } else {
            mLayoutCompose.setVisibility(View.VISIBLE);
            mLayoutDelete.setVisibility(View.GONE);
        }
        initBgmData();
    }

    private void initBgmData() {
        // The parent is passed only for layout parameters and the view is not attached; onRefresh
        // installs it as the adapter's empty view, and tapping it queries the database again.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view_bgm, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts empty; the onRefresh call below fills it from the database.
        mAdapter = new BgmDbListAdapter(null);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        onRefresh();
        //item点击
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                bean = (Bgmusic) adapter.getData().get(position);
                // changeState receives the new and the previous highlighted row; mCurrent is
                // updated afterwards so the next click passes this row as the previous one.
                mAdapter.changeState(position, mCurrent);
                mCurrent = position;
                // Tapping the row that is playing stops it; any other tap starts playback.
                // Example: tap row 2 and it plays with mSelectedItem 2; tap row 2 again and it
                // stops, resetting to -1; tap row 3 while row 2 plays and the old player stops and
                // row 3 starts.
                if (mSelectedItem == position && mIsPlay) {
                    audioPlayer.stop();
                    mSelectedItem = -1;
                    mIsPlay = false;
                } else {
                    // The animation drawable is set again on each play, so it is always the
                    // drawable from this row's image view that the handler starts and stops.
                    final ImageView iv_anim = (ImageView) adapter.getViewByPosition(position, R.id.iv_anim);
                    iv_anim.setImageResource(R.drawable.animation1);
                    final AnimationDrawable animationDrawable = (AnimationDrawable) iv_anim.getDrawable();
                    // Stopping the previous player before creating a new one keeps at most one
                    // track playing.
                    if (audioPlayer != null) {
                        audioPlayer.stop();
                    }
                    // A new player and handler are made for every play, and the handler captures
                    // this row's animation. Status 0 is the only code that clears mIsPlay, so
                    // after a track ends a tap on the same row replays it instead of taking the
                    // stop branch. Status 2 starts the animation; the other handled codes only
                    // stop it.
                    audioPlayer = new AudioPlayer(MyMusicLibraryActivity.this, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            // 根据播放器状态控制播放动画
                            switch (msg.what) {
                                case -28:
                                    animationDrawable.stop();
                                    break;
                                case 0:
                                    mIsPlay = false;
                                    animationDrawable.stop();
                                    break;
                                case 2:
                                    animationDrawable.start();
                                    break;
                                case 3:
                                    animationDrawable.stop();
                                    break;
                                case 4:
                                    animationDrawable.stop();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    // mIsPlay is set before playUrl, so a status 0 posted by the player afterwards
                    // can still clear it.
                    mIsPlay = true;
                    audioPlayer.playUrl(bean.getFileUrl());
                    LogUtil.i("播放地址", "mmb" + bean.getFileUrl());
                    LogUtil.i("点击的当前位置", "mmb" + position);
                    mSelectedItem = position;
                }
            }
        });
    }

    public void onRefresh() {
        // Only tracks stored for the current user id are listed; a null result and an empty list
        // both lead to the empty state.
        List<Bgmusic> list = BgmBaseDao.queryAll(PreferenceManager.getInstance().getUserId());
        if (list != null && list.size() > 0) {
            mTvNum.setText("音乐列表（" + list.size() + "首）");
            mAdapter.setNewData(list);
        } else {
            mTvNum.setText("音乐列表（0首）");
            // Clearing the data first and then setting the empty view makes the adapter show the
            // empty view with a count of 0.
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(notDataView);
        }
    }

    /**
     * Called after a deletion: list positions may have shifted, so both the playback fields and
     * the highlight are cleared and the adapter redraws its row states.
     */
    private void resetData() {
        if (audioPlayer != null) {
            audioPlayer.stop();
            mSelectedItem = -1;
            mIsPlay = false;
        }
        //设置选中背景颜色
        if (mAdapter != null) {
            mCurrent = -1;
            mAdapter.refreshState();
        }

    }

    /**
     * @param context
     * @param isCom   是否合成
     */
    public static void gotoMusicLibActivity(Context context, int isCom) {
        // Only isCom is set here, so opening compose mode through this method leaves type at its
        // default of 1 and uploadId, path and pcmTempPath null.
        Intent intent = new Intent(context, MyMusicLibraryActivity.class);
        intent.putExtra("isCom", isCom);
        context.startActivity(intent);
    }

    @Override
    protected void setStatusBar() {
        setImmersionBar();
    }

    @OnClick({R.id.compose, R.id.delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //背景音乐合成
            case R.id.compose:
                // mCurrent is -1 until a row is tapped and again after resetData.
                if (mCurrent == -1) {
                    ToastUtils.showShort(mContext, "请选择您要合成的背景音乐");
                    return;
                }
                // The preview is stopped before the confirmation appears; the highlight stays, so
                // bean is still the track to mix.
                if (audioPlayer != null) {
                    audioPlayer.stop();
                    mSelectedItem = -1;
                    mIsPlay = false;
                }
                new AlertDialog.Builder(mContext)
                        .setTitle("提示")
                        .setMessage("是否合成该背景音乐？")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                composeBgmDb();
                            }
                        })
                        .setNegativeButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .show();
                break;
            //背景音乐删除
            case R.id.delete:
                // Same guard as compose: a row must have been tapped since the last reset.
                if (mCurrent == -1) {
                    ToastUtils.showShort(mContext, "请选择您要删除的背景音乐");
                    return;
                }
                if (audioPlayer != null) {
                    audioPlayer.stop();
                    mSelectedItem = -1;
                    mIsPlay = false;
                }
                new AlertDialog.Builder(mContext)
                        .setTitle("提示")
                        .setMessage("是否删除该背景音乐？")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The last clicked track is removed, the list is read again, and
                                // resetData drops the highlight, which may now point at a
                                // different track.
                                BgmBaseDao.delete(bean);
                                onRefresh();
                                resetData();
                            }
                        })
                        .setNegativeButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .show();
                break;
        }
    }

    /**
     * 合成对话框
     */
    private AlertDialog initDialog() {
        // Builds and shows the progress dialog for mixing and stores its views in fields so that
        // the asynchronous callbacks in composeBgmDb can change its text and visibility.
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

                // Choosing "是" uploads the result. Choosing "否" closes the progress dialog and
                // finishes both BgMusicCategoryActivity (through AppManager) and this activity,
                // keeping the mixed file without uploading it.
                new AlertDialog.Builder(mContext)
                        .setMessage("是否上传？")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                uploadVoice();

                            }
                        })
                        .setNegativeButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (composeDialog != null) {
                                    composeDialog.dismiss();
                                }
                                AppManager.getAppManager().finishActivity(BgMusicCategoryActivity.class);
                                finish();
                            }
                        })
                        .show();

            }
        });
        builder.setView(view);
        // With cancel disabled, Back does not close the dialog; it closes only through the upload
        // choices, the failure callbacks or onDestroy.
        builder.setCancelable(false);
        //使用对话框构造器
        final AlertDialog alertDialog = builder.create();
        // The size is applied after show. Example on a 1080 by 1920 screen: width 0.7 × 1080 = 756
        // and height 0.4 × 1920 = 768 pixels.
        alertDialog.show();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高

        android.view.WindowManager.LayoutParams p = alertDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.height = (int) (d.getHeight() * 0.4);   //高度设置为屏幕的0.4
        p.width = (int) (d.getWidth() * 0.7);    //宽度设置为屏幕的0.7
        alertDialog.getWindow().setAttributes(p);     //设置生效
        return alertDialog;
    }

    private void composeBgmDb() {
        // Must run before the decode starts, because the callbacks write to the dialog views that
        // initDialog assigns.
        composeDialog = initDialog();
        // The decode file name is appended directly after the user id with no separator, so user
        // 42 decodes into MusicLibraryPath + "42decode.pcm".
        musicPath = Variable.MusicLibraryPath + PreferenceManager.getInstance().getUserId();
        //解码文件的路径
        String decodeFilePath = musicPath + "decode.pcm";
        //创建解码文件
        FileFunction.CreateNewFile(decodeFilePath);
        // Example: a 30-second recording gives endSecond 34, so seconds 0 to 34 of the selected
        // track are decoded.
        int recordSecond = DateUtil.getSecondtime(composeFilePath);//录音的时长
        int endSecond = recordSecond + 4;//为了合成的音频不被截断,选取的解码音频比录制的音频长
        // Decodes the selected track from second 0 up to endSecond into the PCM file; success
        // starts the mix and failure closes the dialog.
        AudioFunction.DecodeMusicFile(bean.getFileUrl(), decodeFilePath, 0, endSecond, new DecodeOperateInterface() {
            @Override
            public void updateDecodeProgress(int decodeProgress) {
                tv_state1.setText("解码中...");
            }

            @Override
            public void decodeSuccess() {
                tv_state1.setText("拼命合成中...");
                // Mixes the recording's PCM (pcmTempPath) with the decoded music and writes the
                // result to composeFilePath, which uploadVoice then sends and uses for the
                // duration.
                AudioFunction.BeginComposeAudio(pcmTempPath, decodeFilePath, composeFilePath,
                        true, 1.4f, 0.6f, (-176400), new ComposeAudioInterface() {//这里0.6 是吧背景音乐的音量调到60%
                            @Override
                            public void updateComposeProgress(int composeProgress) {

                            }

                            @Override
                            public void composeSuccess() {
                                // On success the spinner is swapped for the icon and the upload
                                // button appears, which is the only way forward from the dialog.
                                loading.setVisibility(View.GONE);
                                iv_dialog.setVisibility(View.VISIBLE);
                                tv_state1.setText("合成成功");
                                tv_state2.setText("现在上传你的作品");
                                btn_upload.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void composeFail() {
                                // A failed mix closes the dialog and leaves the user on the list
                                // with the track still selected.
                                composeDialog.dismiss();
                                ToastUtils.showShort(mContext, "合成失败");
                            }
                        });
            }

            @Override
            public void decodeFail() {
                // A failed decode also closes the dialog, so the mix step never runs.
                composeDialog.dismiss();
                ToastUtils.showShort(mContext, "解码背景音失败");
            }
        });
    }

    /**
     * Sticky delivery means the most recent event is received on registration as well as for later
     * posts.
     */
    @Subscribe(sticky = true)
    public void onUploadEvent(UploadEvent event) {
        LogUtil.i("event", event.type + "");
        uploadType = event.type;
    }

    /**
     * 上传
     */
    private void uploadVoice() {
        // Any uploadType other than 1 uses the courseware endpoint, including the initial 0. The
        // form sends the user id, the target id, the mixed file's length in seconds and the file
        // itself.
        if (type == 1) {//上传作品
            String url = "http://app.example/appShuohua/kaiyan_courseware.php?action=uploading_works";
            if (uploadType == 0) {
                url = "http://app.example/appShuohua/kaiyan_courseware.php?action=uploading_works";
            } else if (uploadType == 1) {
                url = "http://app.example/appShuohua/kaiyan_competition.php?action=uploading_comp_works";
            }
            HttpParams httpParams = new HttpParams();
            httpParams.put("user_id", PreferenceManager.getInstance().getUserId());
            httpParams.put("courseware_id", uploadId);//新课堂ID
            httpParams.put("sound_duration", DateUtil.getSecondtime(composeFilePath));
            httpParams.put("sound_url", new File(composeFilePath));
            HttpUtils.okPost(url, httpParams, new StringDialogCallback(this, "声音上传中。。。") {
                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        int status = jsonObject.optInt("status");
                        if (status == 1) {
                            ToastUtils.showShort(mContext, "上传成功！");
                            // Only this branch marks the local recording record as uploaded.
                            saveDataBase(true);

                            // uploadType 1 opens the share page at the goUrl returned by the
                            // server; otherwise a TextBookEvent is posted. In both cases this
                            // activity finishes.
                            if (uploadType == 1) {//学后进入的上传
                                LdzxWebShareActivity.gotoWebActivity(mContext, jsonObject.optString("goUrl"));
                            } else {
                                EventBus.getDefault().post(new TextBookEvent(1));
                            }
                            finish();
                        } else {
                            // A non-1 status, or a missing one (optInt gives 0), counts as
                            // failure, and the dialog and activity stay open for another try.
                            ToastUtils.showShort(mContext, "上传失败！");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showShort(mContext, "上传失败！");
                    }
                }
            });
        } else if (type == 2) {//阅读荣誉榜上传
            // Same form as type 1 but with member_id and article_id keys; success posts two
            // refresh events and finishes.
            HttpParams httpParams = new HttpParams();
            httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
            httpParams.put("article_id", uploadId);//文章ID
            httpParams.put("sound_duration", DateUtil.getSecondtime(composeFilePath));
            httpParams.put("sound_url", new File(composeFilePath));
            HttpUtils.okPost("https://app.example/appShuohua/kaiyan_interRead.php?action=upload_interRead", httpParams, new StringDialogCallback(this, "声音上传中。。。") {
                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        int status = jsonObject.optInt("status");
                        if (status == 1) {
                            ToastUtils.showShort(mContext, "上传成功！");
                            EventBus.getDefault().post(new ZiLuRefreshEvent(1));
                            EventBus.getDefault().post(new TextBookEvent(1));
                            finish();
                        } else {
                            ToastUtils.showShort(mContext, "上传失败！");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showShort(mContext, "上传失败！");
                    }
                }
            });
        } else if (type == 3) {//阅读赛事上传
            // On success this branch opens the user's reading-list web page and has no finish
            // call, so this activity stays in the back stack.
            HttpParams httpParams = new HttpParams();
            httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
            httpParams.put("id", uploadId);
            httpParams.put("sound_duration", DateUtil.getSecondtime(composeFilePath));
            httpParams.put("sound_url", new File(composeFilePath));
            HttpUtils.okPost("http://app.example/appShuohua/kaiyan_events_reading.php?action=upload_reading_sound", httpParams, new StringDialogCallback(this, "声音上传中。。。") {
                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        int status = jsonObject.optInt("status");
                        if (status == 1) {
                            ToastUtils.showShort(mContext, "上传成功！");
                            WebGb2Activity.gotoWebActivity(mContext, WebUrls.getReadWriteListWeb(PreferenceManager.getInstance().getUserId()));
                        } else {
                            ToastUtils.showShort(mContext, "上传失败！");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showShort(mContext, "上传失败！");
                    }
                }
            });
        }
    }

    /**
     * 保存合成数据到数据库
     *
     * @param isUpload
     */
    private void saveDataBase(boolean isUpload) {
        //上传成功后，更新数据库
        TextBookVoice textBookVoice = TextBookVoiceDao.getMusicByUrl(composeFilePath);
        // getMusicByUrl finds the record by the mixed file's path; only the upload flag is changed
        // before the record is written back.
        textBookVoice.setUpload(isUpload);
        TextBookVoiceDao.createOrUpdate(textBookVoice);
    }

    /**
     * Playback stops when the screen is left, but mCurrent and bean are kept, so compose and
     * delete still target the same track on return.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (audioPlayer != null) {
            //页面暂停时结束播放
            audioPlayer.stop();
            mSelectedItem = -1;
            mIsPlay = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in onCreate; a dialog that is still showing
        // is dismissed so it does not outlive the activity's window.
        EventBus.getDefault().unregister(this);
        if (composeDialog != null) {
            if (composeDialog.isShowing()) {
                composeDialog.dismiss();
                composeDialog = null;
            }
        }
        // Stops any preview that onPause did not already stop.
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }
}
