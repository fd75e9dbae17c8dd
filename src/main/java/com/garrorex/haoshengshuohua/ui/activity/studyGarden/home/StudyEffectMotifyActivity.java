/*
 * Edits the study-effect entry for the item given by the "tid" extra: free text, one voice
 * recording and a grid of picture and video tiles. On creation it loads the stored text, audio,
 * video and pictures from the server and turns each into a tile bean in mEffectPicLists (type 1
 * video, 2 picture, 3 add tile; is_online 1 for server items, 2 for local ones). Server tiles and
 * audio are deleted by POST requests, while local tiles are removed in memory. VoiceFunction
 * callbacks move the recorder through idle, recording and finished UI states, and a MediaPlayer,
 * Timer and Handler drive the try-play seek bar. Saving returns the text, the new MP3 path and the
 * local picture and video paths, then finishes.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.home;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.GroupInfoBean;
import com.garrorex.haoshengshuohua.javaBean.HomecourseAudioBean;
import com.garrorex.haoshengshuohua.javaBean.HomecoursePicBean;
import com.garrorex.haoshengshuohua.javaBean.HomecourseVideoBean;
import com.garrorex.haoshengshuohua.javaBean.PicturePreviewBean;
import com.garrorex.haoshengshuohua.javaBean.StudyEffectPicBean;
import com.garrorex.haoshengshuohua.player.AudioPlayer;
import com.garrorex.haoshengshuohua.recorder.Function.FileFunction;
import com.garrorex.haoshengshuohua.recorder.Function.PermissionFunction;
import com.garrorex.haoshengshuohua.recorder.Interface.VoiceRecorderOperateInterface;
import com.garrorex.haoshengshuohua.recorder.Mp3.VoiceFunction;
import com.garrorex.haoshengshuohua.ui.activity.main.PicturePreviewActivity;
import com.garrorex.haoshengshuohua.ui.adapter.StudyEffectPicMotifyAdapter;
import com.garrorex.haoshengshuohua.utils.BitmapUtils;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.FileUtils;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.PathUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.utils.UriUtils;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.permission.AndPermission;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the recorder callback target and the MediaPlayer prepared/completion listener
 * for the try-play player, so those events arrive as methods of this class.
 */
public class StudyEffectMotifyActivity extends BaseToolBarActivity implements VoiceRecorderOperateInterface, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    /**
     * Request code for the system video-capture intent, handled in the RECORD_CODE branch of
     * onActivityResult.
     */
    private static final int RECORD_CODE = 121;
    /**
     * Request code for the video content picker, handled in the STUDY_EFFECT_VIDEO_CODE branch of
     * onActivityResult.
     */
    private static final int STUDY_EFFECT_VIDEO_CODE = 120;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_edit_num)
    TextView mTvEditNum;
    @BindView(R.id.iv_laba)
    ImageView mIvLaba;
    @BindView(R.id.tv_time_audio)
    TextView mTvTimeAudio;
    @BindView(R.id.ll_audio1)
    LinearLayout mLlAudio;
    @BindView(R.id.tv_record_start)
    TextView mTvRecordStart;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.ll_record_stop)
    LinearLayout mLlRecordStop;
    @BindView(R.id.tv_startTime)
    TextView mTvStartTime;
    @BindView(R.id.seekBar)
    AppCompatSeekBar mSeekBar;
    @BindView(R.id.tv_endTime)
    TextView mTvEndTime;
    @BindView(R.id.ll_seekBar)
    LinearLayout mLlSeekBar;
    @BindView(R.id.tv_record_restart)
    TextView mTvRecordRestart;
    @BindView(R.id.tv_try_play)
    TextView mTvTryPlay;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.ll_play_control)
    LinearLayout mLlPlayControl;
    @BindView(R.id.recycler_pic)
    RecyclerView mRecyclerView;
    /**
     * True while the try-play MediaPlayer is playing. onPrepared sets it, and onCompletion or
     * releaseMediaPlayer clears it. The try-play button uses it to choose between initAudio and
     * stopAudio.
     */
    private boolean isPlay = false;
    private TextView tv_title;
    /**
     * Path of the latest MP3 recording, null until startRecord runs or after a re-record. Saving
     * returns it as "audio_url".
     */
    private String tempVoiceMp3Url;
    /**
     * Intermediate PCM file for the current recording, deleted once the recording finishes or is
     * redone.
     */
    private String tempVoicePcmUrl;
    /**
     * Recorded length in whole seconds, e.g. 12500 ms reported by the recorder gives 12.
     * recordVoiceFail uses it to choose the finished or idle UI.
     */
    private int recordTime;
    private MediaPlayer mediaPlayer;
    /**
     * Ticks MyTimerTask once a second while try-play runs. A cancelled Timer cannot be scheduled
     * again, so cancelTimer nulls it and initAudio builds a new one.
     */
    private Timer mTimer = new Timer();
    private MyTimerTask timerTask;
    /**
     * Item id from the "tid" intent extra, sent with the load request and with every delete
     * request.
     */
    private String mTid;
    private GroupInfoBean groupInfoBean;
    /**
     * Recording already stored on the server, or null when there is none. ll_audio plays its URL
     * and iv_delete deletes it by its id.
     */
    private HomecourseAudioBean audioBean;
    /**
     * The one list handed to the adapter by onrRefesh. The video tile, if any, sits at index 0,
     * pictures follow, and the add tile (type 3) is last.
     */
    private List<StudyEffectPicBean> mEffectPicLists = new ArrayList<>();
    private StudyEffectPicMotifyAdapter mAdapter;
    private PopupWindow mPopupWindow;
    /**
     * Either 0 or 1. The popup's two video options refuse when it is 1, which keeps the grid to
     * one video.
     */
    private int mVideoNum = 0;
    /**
     * Remaining picture slots, passed to the album picker as maxSelectNum. It drops by one for
     * each loaded or locally added picture or video and rises by one when a tile is removed.
     */
    private int totleNum = 6;
    /**
     * Result code passed to setResult on save, so the caller must match 122 rather than RESULT_OK.
     */
    private int EFFECT_CODE = 122;
    /**
     * Speaker animation set as the background of mIvLaba. It runs while the server recording
     * plays.
     */
    private AnimationDrawable mAnmiLaba;
    /**
     * Receives message 102 from the duration thread in initData and shows the server audio length
     * in seconds followed by a mark. This moves the view update onto the main thread.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 102) {
                mTvTimeAudio.setText(msg.obj.toString() + "’");
            }
        }
    };
    /**
     * True when a server video occupies tile 0. Local videos do not set it, which is why the
     * preview code also checks the type of tile 0.
     */
    private boolean hasVideo = false;
    /**
     * Player for the server recording. It is created on the first tap of ll_audio and reused to
     * resume after a pause.
     */
    private AudioPlayer player;
    /**
     * Play/pause toggle state for the server recording, cleared when the AudioPlayer reports the
     * end of playback (message 0).
     */
    private boolean isPlaying = false;
    /**
     * Receives the once-a-second empty messages from MyTimerTask and updates the seek bar and
     * elapsed time on the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mediaPlayer == null) {
                return;
            }
            int position = mediaPlayer.getCurrentPosition();
            int duration = mediaPlayer.getDuration();
            if (duration > 0) {
                // 计算进度（获取进度条最大刻度*当前音乐播放位置 / 当前音乐时长）
                mTvTryPlay.setText("停止");
                // Scales the position to the bar's range, e.g. max 100, position 30000 ms and
                // duration 120000 ms give 100*30000/120000 = 25.
                long pos = mSeekBar.getMax() * position / duration;
                mSeekBar.setProgress((int) pos);
                mTvStartTime.setText(DateUtil.getMyTime(position));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//应用运行时，保持屏幕高亮，不锁屏
        hideSoftKeyboard();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_effect);
        mTid = getIntent().getStringExtra("tid");
        mAnmiLaba = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_laba);
        // Binding must happen before the init calls below, which all use the bound views.
        ButterKnife.bind(this);
        // Sets up the adapter first, because onrRefesh, reached from the server response in
        // initData, calls mAdapter.setNewData.
        initPicVid();
        initData();
        initText();
        // Puts the recorder controls in the idle state: start button visible, stop, seek bar and
        // play controls hidden.
        initUIState();
    }

    /**
     * Loads the stored entry with a GET for the current user and mTid. optString gives an empty
     * string for a missing key, which Gson parses to null, so each null check below covers a
     * missing section.
     */
    private void initData() {
        mIvLaba.setBackground(mAnmiLaba);
        String url = AppUrl.getGardenIntroUrl(PreferenceManager.getInstance().getUserId(), mTid);
        HttpUtils.okGet(url, new StringDialogCallback(this, getString(R.string.loading_string)) {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    Gson gson = new Gson();
                    String groupInfo = jsonObject.optString("groupInfo");
                    groupInfoBean = gson.fromJson(groupInfo, GroupInfoBean.class);
                    if (groupInfoBean != null) {
                        mEtContent.setText(groupInfoBean.getStudy_effect());
                    }

                    String audioInfo = jsonObject.optString("audioInfo");
                    audioBean = gson.fromJson(audioInfo, HomecourseAudioBean.class);
                    if (audioBean != null) {
                        mLlAudio.setVisibility(View.VISIBLE);
                        mTvRecordStart.setVisibility(View.GONE);
                        // The duration is computed off the main thread and sent back through
                        // handler1 as message 102, because views may only be changed on the main
                        // thread.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                String urlAudio = audioBean.getAudio_url();
                                String secondtime = String.valueOf(DateUtil.getSecondtime(urlAudio));
                                Message message = new Message();
                                message.obj = secondtime;
                                message.what = 102;
                                handler1.sendMessage(message);
                            }
                        }.start();

                    } else {
                        mLlAudio.setVisibility(View.GONE);
                        mTvRecordStart.setVisibility(View.VISIBLE);
                    }

                    String picList = jsonObject.optString("pic_list");
                    List<HomecoursePicBean> list = gson.fromJson(picList, new TypeToken<List<HomecoursePicBean>>() {
                    }.getType());

                    String videoInfo = jsonObject.optString("videoInfo");
                    HomecourseVideoBean videoBean = gson.fromJson(videoInfo, HomecourseVideoBean.class);

                    // A stored video becomes tile 0 and takes one slot. Setting mVideoNum makes
                    // the popup refuse a second video.
                    if (videoBean != null) {
                        hasVideo = true;
                        mVideoNum = 1;
                        totleNum--;
                        StudyEffectPicBean studyEffectPicBear = new StudyEffectPicBean();
                        studyEffectPicBear.setVideoUrl(videoBean.getVideo_url());
                        studyEffectPicBear.setType(1);
                        studyEffectPicBear.setIs_online(1);
                        studyEffectPicBear.setId(videoBean.getId());
                        mEffectPicLists.add(0, studyEffectPicBear);
                    } else {
                        hasVideo = false;
                    }

                    // Each stored picture is appended after the video and takes one slot. For
                    // example, one video and three pictures leave totleNum at 6-1-3 = 2 and four
                    // tiles before the add tile.
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            StudyEffectPicBean studyEffectPicBear = new StudyEffectPicBean();
                            studyEffectPicBear.setPicUrl(list.get(i).getPic_url());
                            studyEffectPicBear.setType(2);
                            studyEffectPicBear.setIs_online(1);
                            studyEffectPicBear.setId(list.get(i).getId());
                            mEffectPicLists.add(studyEffectPicBear);
                            totleNum--;
                        }
                    }
                    // Runs even when nothing was stored, so an empty entry still gets its add
                    // tile.
                    onrRefesh();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initText() {
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Also fires for the setText in initData, so the counter matches the loaded text,
                // e.g. "45/2000".
                mTvEditNum.setText(editable.length() + "/2000");
            }
        });
    }

    /**
     * Three-column grid. The adapter starts with no data and receives mEffectPicLists through
     * onrRefesh.
     */
    private void initPicVid() {
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        mAdapter = new StudyEffectPicMotifyAdapter(null);
        mAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                StudyEffectPicBean bean = (StudyEffectPicBean) adapter.getData().get(i);
                // The add tile exists only when onrRefesh found fewer than six entries, so the
                // list holds at most six and this size check holds whenever the add tile is
                // tapped.
                if (mEffectPicLists.size() < 7 && bean.getType() == 3) {
                    initPicPop();
                } else if (bean.getType() == 2) {
                    Intent intent = new Intent(mContext, PicturePreviewActivity.class);
                    Bundle bundle = new Bundle();
                    List<PicturePreviewBean> list = new ArrayList<>();
                    if (hasVideo) {
                        for (int j = 1; j < mEffectPicLists.size(); j++) {
                            if (mEffectPicLists.get(j).getType() != 2) continue;
                            PicturePreviewBean previewBean = new PicturePreviewBean();
                            previewBean.setPic_url(mEffectPicLists.get(j).getPicUrl());
                            list.add(previewBean);
                        }
                        bundle.putInt("position", i - 1);
                    } else {
                        for (int j = 0; j < mEffectPicLists.size(); j++) {
                            if (mEffectPicLists.get(j).getType() != 2) continue;
                            PicturePreviewBean previewBean = new PicturePreviewBean();
                            previewBean.setPic_url(mEffectPicLists.get(j).getPicUrl());
                            list.add(previewBean);
                        }
                        // A local video also sits at index 0 but leaves hasVideo false, so the
                        // type of tile 0 decides the shift here.
                        bundle.putInt("position", mEffectPicLists.get(0).getType() == 1 ? i - 1 : i);
                    }
                    bundle.putSerializable("data", (Serializable) list);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                } else {
                    // The remaining case is a video tile (type 1). It plays full screen from its
                    // URL or local path.
                    JCVideoPlayerSimple.startFullscreen(mContext, JCVideoPlayerSimple.class, bean.getVideoUrl(), "");
                }

            }
        });

        // Handles the tile's delete icon. A server tile (is_online 1) is removed only after
        // delePicVid's request succeeds, while a local tile is removed now and frees one slot.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                StudyEffectPicBean bean = (StudyEffectPicBean) adapter.getData().get(i);
                LogUtil.i("---->  " + mEffectPicLists.size());
                if (bean.getIs_online() == 1) {
                    delePicVid(bean.getId(), i);
                } else {
                    totleNum++;
                    mEffectPicLists.remove(i);
                    onrRefesh();
                }

                // Clearing the video flags lets the popup offer recording or picking a video
                // again. For local videos this runs as soon as the delete is tapped; for server
                // videos it runs in delePicVid once the server confirms the delete.
                if (bean.getType() == 1 && bean.getIs_online() != 1) {
                    mVideoNum = 0;
                    hasVideo = false;
                }
            }
        });


    }

    /**
     * POSTs the item id and mTid. The server's info text is shown whatever the status. On status 1
     * it removes the tile at the position captured when the icon was tapped, frees a slot and
     * clears the video flags if that tile was the video.
     */
    private void delePicVid(String mid, final int position) {
        String url = "http://api.example/appShuohua/learning_classroom.php?action=del_study_effect_file";
        HttpParams params = new HttpParams();
        params.put("id", mid);
        params.put("tid", mTid);
        HttpUtils.okPost(url, params, new StringDialogCallback(StudyEffectMotifyActivity.this, "删除中...") {
            @Override
            public void onSuccess(Response<String> response) {
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response.body());
                int status = jsonObject.getIntValue("status");
                String info = jsonObject.getString("info");
                ToastUtils.showShort(mContext, info);
                if (status == 1) {
                    totleNum++;
                    if (mEffectPicLists.remove(position).getType() == 1) {
                        mVideoNum = 0;
                        hasVideo = false;
                    }
                    onrRefesh();
                }
            }
        });
    }

    /**
     * 刷新列表
     */

    private void onrRefesh() {
        // Each call strips before it appends, so at most one add tile exists and removing while
        // moving forward misses nothing.
        for (int i = 0; i < mEffectPicLists.size(); i++) {
            if (mEffectPicLists.get(i).getType() == 3) {
                mEffectPicLists.remove(i);
            }
        }
        if (mEffectPicLists.size() < 6) {
            StudyEffectPicBean studyEffectPicBean = new StudyEffectPicBean();
            studyEffectPicBean.setAddPic(R.mipmap.bg_add_picvid);
            studyEffectPicBean.setType(3);
            studyEffectPicBean.setIs_online(2);
            mEffectPicLists.add(mEffectPicLists.size(), studyEffectPicBean);
        }
        mAdapter.setNewData(mEffectPicLists);
    }


    /**
     * @description 打开相册popWindow的弹出框
     */

    private void initPicPop() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_garden_effect, null);

        TextView tv_video = (TextView) contentView.findViewById(R.id.tv_video);
        TextView tv_takePhoto = (TextView) contentView.findViewById(R.id.tv_take_photo);
        TextView tv_album = (TextView) contentView.findViewById(R.id.tv_album);
        TextView tv_videoLibrary = (TextView) contentView.findViewById(R.id.tv_video_library);
        TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);

        mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置触摸外面时消失
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //设置背景颜色变亮
                backgroundAlpha(1f);
            }
        });
        //设置背景颜色变暗
        backgroundAlpha(0.4f);
        mPopupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        tv_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refuses while a video tile exists, keeping to the single video that the toast
                // mentions.
                if (mVideoNum == 0) {
                    recordVideo();
                    mPopupWindow.dismiss();
                } else {
                    ToastUtils.showShort(mContext, "只能上传一个视频!");
                }
            }
        });

        tv_takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera shots reuse CHOOSE_REQUEST, so they are added through the same branch as
                // album picks.
                PictureSelector.create(StudyEffectMotifyActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                mPopupWindow.dismiss();
            }
        });

        tv_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePic();
                mPopupWindow.dismiss();
            }
        });

        tv_videoLibrary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoNum == 0) {
                    chooseVideo();
                    mPopupWindow.dismiss();
                } else {
                    ToastUtils.showShort(mContext, "只能上传一个视频!");
                }

            }
        });
    }

    /**
     * Starts the system video recorder. Its result arrives in the RECORD_CODE branch.
     */
    private void recordVideo() {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
        startActivityForResult(intent, RECORD_CODE);
    }


    /**
     * maxSelectNum is the number of free slots, e.g. one video and two pictures leave totleNum 3,
     * so at most three more pictures can be picked.
     */
    private void choosePic() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(totleNum)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .compress(false)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                .isGif(false)// 是否显示gif图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);

    }

    /**
     * Opens any content provider offering video. Its result arrives in the STUDY_EFFECT_VIDEO_CODE
     * branch.
     */
    private void chooseVideo() {
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, STUDY_EFFECT_VIDEO_CODE);
    }

    /**
     * Cancelled or empty results are ignored. Each branch adds local tiles (is_online 2) and ends
     * with onrRefesh, so the add tile stays last.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null || resultCode != RESULT_OK) {
            return;
        }
        List<LocalMedia> images = null;
        File compressImage = null;
        StudyEffectPicBean studyEffectPicBear = null;
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST: // 图片选择结果回调
                images = PictureSelector.obtainMultipleResult(data);
                // Each picked or shot picture is appended and takes one slot.
                for (int i = 0; i < images.size(); i++) {
                    String path = images.get(i).getPath();
                    studyEffectPicBear = new StudyEffectPicBean();
                    studyEffectPicBear.setPicUrl(path);
                    studyEffectPicBear.setType(2);
                    studyEffectPicBear.setIs_online(2);
                    mEffectPicLists.add(studyEffectPicBear);
                    totleNum--;
                }
                onrRefesh();
                break;

            // Resolves the captured video's Uri to a file path, checks its size and saves a
            // compressed thumbnail file on the bean for the tile.
            case RECORD_CODE://录制结果回调
                Uri uri1 = data.getData();
                LogUtil.i("uri", "" + uri1);
                String path1 = UriUtils.getPath(mContext, uri1);
                LogUtil.i("path", "" + path1);

                double fileSize1 = FileUtils.formatFileSize((new File(path1)).length());
                // For non-negative doubles the long bit patterns sort like the values, so this
                // tests fileSize > 50 against the 50M limit in the message. A rejected video adds
                // no tile and leaves the counters unchanged.
                if (Double.doubleToLongBits(fileSize1) > Double.doubleToLongBits(50)) {
                    com.blankj.utilcode.util.ToastUtils.showShort("添加的视频过大，请上传50M以内视频文件");
                    return;
                }
                Bitmap videoThumbnail1 = ThumbnailUtils.createVideoThumbnail(path1, MediaStore.Images.Thumbnails.MINI_KIND);
                File imgpic = BitmapUtils.compressImage(videoThumbnail1);
                studyEffectPicBear = new StudyEffectPicBean();
                studyEffectPicBear.setVideoUrl(path1);
                studyEffectPicBear.setImgpic(imgpic);
                studyEffectPicBear.setType(1);
                studyEffectPicBear.setIs_online(2);
                // Inserted at index 0 so the video stays first, as the preview position logic
                // expects. mVideoNum then blocks a second video.
                mEffectPicLists.add(0, studyEffectPicBear);
                mVideoNum = 1;
                totleNum--;
                onrRefesh();

                break;

            case STUDY_EFFECT_VIDEO_CODE:// 视频文件结果回调
                Uri uri = data.getData();
                LogUtil.i("uri1", "" + uri);
                String path = UriUtils.getPath(mContext, uri);
                LogUtil.i("path", "" + path);

                // Same size check as the capture branch. The thumbnail here comes from
                // BitmapUtils.getBitmapForVideo instead of ThumbnailUtils.
                double fileSize = FileUtils.formatFileSize((new File(path)).length());
                if (Double.doubleToLongBits(fileSize) > Double.doubleToLongBits(50)) {
                    ToastUtils.showShort(mContext, "添加的视频过大，请上传50M以内视频文件");
                    return;
                }
                Bitmap bitmapVideo = BitmapUtils.getBitmapForVideo(path);

                compressImage = BitmapUtils.compressImage(bitmapVideo);
                studyEffectPicBear = new StudyEffectPicBean();
                studyEffectPicBear.setVideoUrl(path);
                studyEffectPicBear.setImgpic(compressImage);
                studyEffectPicBear.setType(1);
                studyEffectPicBear.setIs_online(2);
                mEffectPicLists.add(0, studyEffectPicBear);
                mVideoNum = 1;
                totleNum--;
                onrRefesh();
                break;
        }

    }

    /**
     * @description 屏幕背景变亮 from 0-1.0
     */

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
        tv_title.setText("学习效果");
    }


    /**
     * One handler for all bound clicks, covering audio playback, the recorder controls, audio
     * delete and save.
     */
    @OnClick({R.id.ll_audio, R.id.tv_record_start, R.id.ll_record_stop, R.id.tv_record_restart, R.id.iv_delete, R.id.tv_try_play, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_audio://播放音频

                // Toggles the server recording. The AudioPlayer is built on the first tap and only
                // resumed with play() afterwards. Its handler stops the animation and clears
                // isPlaying when playback ends.
                if (!isPlaying) {
                    if (player == null) {
                        player = new AudioPlayer(mContext, new Handler(new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message msg) {
                                // 0：播放结束，1：开始播放
                                switch (msg.what) {
                                    case 0:
                                        mAnmiLaba.stop();
                                        isPlaying = false;
                                        break;
                                    case 1:
                                        mAnmiLaba.start();
                                        break;
                                    default:
                                        break;
                                }
                                return false;
                            }
                        }));
                        player.playUrl(audioBean.getAudio_url());
                        mAnmiLaba.start();
                    } else {
                        player.play();
                    }
                    isPlaying = true;

                } else {
                    player.pause();
                    mAnmiLaba.stop();
                    isPlaying = false;
                }

                break;

            case R.id.tv_record_start:// 开始录制音频
                checkAudioPermission();
                break;

            // Only asks the recorder to stop. The finished UI appears when recordVoiceFinish is
            // called back.
            case R.id.ll_record_stop:// 停止录音
                VoiceFunction.StopRecordVoice();
                break;

            // Resets to idle and deletes the PCM, then deletes the MP3 and nulls its path, so a
            // later save sends no audio_url.
            case R.id.tv_record_restart:// 重新录音
                reRecord();
                if (!TextUtils.isEmpty(tempVoiceMp3Url)) {
                    FileFunction.DeleteFile(tempVoiceMp3Url);
                    tempVoiceMp3Url = null;
                }
                break;

            // deleAudio acts only on the server recording and does nothing when audioBean is null.
            case R.id.iv_delete://删除录音
                deleAudio();
                break;

            case R.id.tv_try_play:// 试听录音
                if (!isPlay) {
                    initAudio();
                } else {
                    stopAudio();
                }
                break;
            case R.id.tv_save://保存
                // recordStart is true from recordVoiceBegin until finish or fail, so save waits
                // for the recorder to stop.
                if (recordStart) {
                    ToastUtils.showShort(mContext, "请先结束录音!");
                    return;
                }
                String contentStr = mEtContent.getText().toString().trim();
                ArrayList<String> picLists = new ArrayList<>();
                Intent intent = new Intent();
                intent.putExtra("study_effect",contentStr);
                intent.putExtra("audio_url", tempVoiceMp3Url);
                // Only local tiles (is_online 2) are returned, as one "video_url" and the
                // "pic_url" list; server tiles are left out.
                for (int i = 0; i < mEffectPicLists.size(); i++) {
                    if (mEffectPicLists.get(i).getType() == 1 && mEffectPicLists.get(i).getIs_online() == 2) {
                        intent.putExtra("video_url", mEffectPicLists.get(i).getVideoUrl());
                    } else if (mEffectPicLists.get(i).getType() == 2 && mEffectPicLists.get(i).getIs_online() == 2) {
                        picLists.add(mEffectPicLists.get(i).getPicUrl());
                    }
                }
                intent.putStringArrayListExtra("pic_url",picLists);
                setResult(EFFECT_CODE,intent);
                finish();
                break;
        }
    }

    /**
     * POSTs the recording's id and mTid. On status 1 the playback row is hidden and the record
     * button shown, so a new recording can be made.
     */
    private void deleAudio() {
        if (audioBean != null) {
            String url = "http://api.example/appShuohua/learning_classroom.php?action=del_study_effect_file";
            HttpParams params = new HttpParams();
            params.put("id", audioBean.getId());
            params.put("tid", mTid);
            HttpUtils.okPost(url, params, new StringDialogCallback(StudyEffectMotifyActivity.this, "删除中...") {
                @Override
                public void onSuccess(Response<String> response) {
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response.body());
                    int status = jsonObject.getIntValue("status");
                    String info = jsonObject.getString("info");
                    ToastUtils.showShort(mContext, info);
                    if (status == 1) {
                        mLlAudio.setVisibility(View.GONE);
                        mTvRecordStart.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * The first call creates the MediaPlayer, seek-bar listener and timer task, and schedules the
     * task every second. Later calls reuse them. Each call resets the player to tempVoiceMp3Url
     * and prepares it synchronously, and onPrepared then starts playback.
     */
    private void initAudio() {
        if (mediaPlayer == null) {
            // 创建音频播放器，一个app创建一次就是了
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnCompletionListener(this);
                mSeekBar.setOnSeekBarChangeListener(new SeekBarChangeEvent());
                timerTask = new MyTimerTask();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 定时器取消后不能再用，需重新创建
            if (mTimer == null) {
                mTimer = new Timer();
            }
            //每隔1000毫秒执行一次
            mTimer.schedule(timerTask, 0, 1000);
        }

        // 将音频路径 设置到播放器中
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(tempVoiceMp3Url);
            mediaPlayer.prepare();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = new MediaPlayer();
            }
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 音频初始化完成（准备好了
     */
    @Override
    public void onPrepared(MediaPlayer mp) {

        mp.start();
        isPlay = true;

    }

    /**
     * 音频播放完毕
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.seekTo(0);
        mSeekBar.setProgress(0);
        mTvStartTime.setText("00:00");
        mTvTryPlay.setText("试听");
        isPlay = false;

    }

    /**
     * Resets the try-play UI and releases the player. onPause calls it too.
     */
    private void stopAudio() {
        mTvTryPlay.setText("试听");
        mSeekBar.setProgress(0);
        mTvStartTime.setText("00:00");
        releaseMediaPlayer();
    }

    /**
     * 停止并释放播放器
     */
    private void releaseMediaPlayer() {
        if (null != mediaPlayer && mediaPlayer.isPlaying()) {//正在播放音频
            // 停止播放音频
            cancelTimer();
            mediaPlayer.stop();
            // 释放播放器资源
            mediaPlayer.release();
            mediaPlayer = null;
            isPlay = false;
        }
    }

    /**
     * @description 取消进度定时器
     */

    private void cancelTimer() {
        if (null != mTimer) {//定时器不空
            //取消当前任务
            mTimer.cancel();
            //释放内存
            mTimer = null;
        }

        if (null != timerTask) {//任务不空
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Maps bar progress to milliseconds: progress 50 with max 100 and duration 8000 gives 4000 ms.
     * Dragging only updates the time label, and the seek happens when the touch ends.
     */
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        int currentPos;

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // 根据拖动的进度改变音乐播放进度
            if (mediaPlayer == null) return;
            currentPos = progress * mediaPlayer.getDuration() / seekBar.getMax();
            mTvStartTime.setText(DateUtil.getMyTime(currentPos));
        }

        public void onStartTrackingTouch(SeekBar arg0) {
        }

        public void onStopTrackingTouch(SeekBar arg0) {
            if (mediaPlayer == null) return;
            mediaPlayer.seekTo(currentPos);
        }
    }

    /**
     * 进度条处理
     */
    public class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            if (mediaPlayer == null)
                return;
            try {
                if (mediaPlayer.isPlaying()) {
                    handler.sendEmptyMessage(0);
                }
            } catch (IllegalStateException e) {
            }


        }
    }

    /**
     * Without permission it sends a request for the three permissions and returns. Recording
     * starts only on a later tap once checkRecordPermission passes.
     */
    private void checkAudioPermission() {
        if (!PermissionFunction.checkRecordPermission()) {
            AndPermission
                    .with(this)
                    .requestCode(0)
                    .permission(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .send();
            return;
        }
        startRecord();
    }

    /*-------------------------------------------------录制音频-------------------------------------------------------*/

    private boolean recordStart = false;

    /**
     * Creates fresh random PCM and MP3 paths, makes the parent directory and an empty MP3 file,
     * resets recordTime, and starts the recorder with this activity receiving its callbacks.
     */
    private void startRecord() {
        tempVoicePcmUrl = PathUtil.getPath("") + PathUtil.getRandomFileName() + ".pcm";
        tempVoiceMp3Url = PathUtil.getPath("") + PathUtil.getRandomFileName() + ".mp3";
        File destDir = new File(tempVoiceMp3Url);
        if (!destDir.getParentFile().exists()) {
            destDir.getParentFile().mkdirs();
        }
        if (!destDir.exists()) {
            try {
                destDir.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        recordTime = 0;
        VoiceFunction.StartRecordVoice(tempVoicePcmUrl, destDir, this);
    }

    @Override
    public void prepareGiveUpRecordVoice() {

    }

    @Override
    public void giveUpRecordVoice() {

    }

    /**
     * Marks recording as active, which blocks save and makes onPause stop the recorder, and
     * switches to the recording UI.
     */
    @Override
    public void recordVoiceBegin() {
        recordStart = true;
        startUIState();
    }

    @Override
    public void recordVoiceStateChanged(int vol, long time) {
        // time is in milliseconds. Non-positive values are skipped, so the label and recordTime
        // keep their last values.
        if (time > 0) {
            recordTime = (int) (time / 1000);
            mTvTime.setText(DateUtil.getMyTime(time));
        }
    }

    @Override
    public void recoverRecordVoice() {

    }

    /**
     * With at least one second recorded, it shows the finished state so the recording can still be
     * played back. Otherwise it returns to idle.
     */
    @Override
    public void recordVoiceFail() {
        recordStart = false;
        if (recordTime > 0) {
            finishUIState();
        } else {
            initUIState();
        }
    }

    @Override
    public void recordVoiceFinish() {
        recordStart = false;
        finishUIState();
    }

    @Override
    public void recordNoPermission() {

    }

    //初始化UI状态
    private void initUIState() {
        mTvRecordStart.setVisibility(View.VISIBLE);
        mLlRecordStop.setVisibility(View.GONE);
        mLlSeekBar.setVisibility(View.GONE);
        mLlPlayControl.setVisibility(View.GONE);
        mTvTryPlay.setText("试听");

    }

    //记录中的UI状态
    private void startUIState() {
        mLlRecordStop.setVisibility(View.VISIBLE);
        mTvRecordStart.setVisibility(View.GONE);
        mLlSeekBar.setVisibility(View.GONE);
        mLlPlayControl.setVisibility(View.GONE);
    }

    //记录完成后的UI状态
    private void finishUIState() {
        mLlRecordStop.setVisibility(View.GONE);
        mTvRecordStart.setVisibility(View.GONE);
        mLlSeekBar.setVisibility(View.VISIBLE);
        mLlPlayControl.setVisibility(View.VISIBLE);
        mTvEndTime.setText(DateUtil.getMyTime(recordTime * 1000));
        deletePcm();
    }

    private void deletePcm() {
        if (!TextUtils.isEmpty(tempVoicePcmUrl)) {
            FileFunction.DeleteFile(tempVoicePcmUrl);
        }
    }

    /**
     * Deletes only the PCM file. The re-record click deletes the MP3 separately.
     */
    private void deleteAll() {
        if (!TextUtils.isEmpty(tempVoicePcmUrl)) {
            FileFunction.DeleteFile(tempVoicePcmUrl);
        }
    }

    //重录
    private void reRecord() {
        deleteAll();
        initUIState();
    }


    /*-------------------------------------------------录制音频-------------------------------------------------------*/

    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
        if (recordStart) {
            VoiceFunction.StopRecordVoice();
        }
        stopAudio();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JCVideoPlayer.releaseAllVideos();
        releaseMediaPlayer();
        cancelTimer();
        // releaseMediaPlayer acts only while audio is playing, so this releases a paused or
        // finished player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        reRecord();
        if (player != null) {
            player.stop();
            isPlaying = false;
            player = null;
        }
    }


    @Override
    public void onBackPressedSupport() {
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressedSupport();

        if (player != null) {
            player.stop();
            isPlaying = false;
            player = null;
        }
    }

}
