/*
 * Shows a server-paged list of background tracks, lets the user preview one by tapping it, then
 * downloads the chosen track, decodes it to PCM, mixes it with the user's recording and offers to
 * upload the result. onCreate reads the recording paths and target ids from the intent, and
 * initData builds the list and loads the first page through onRefresh. Taps set bean and mCurrent
 * and drive a fresh AudioPlayer. The compose button runs the chain downLoadMusic → initDialog →
 * decode → compose, and the dialog's upload button leads to uploadVoice. page_num and
 * refreshGeneration keep refresh and load-more from clashing, while uploadType arrives from a
 * sticky UploadEvent.
 */
package com.garrorex.haoshengshuohua.ui.activity.bgmusic;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.constant.WebUrls;
import com.garrorex.haoshengshuohua.database.TextBookVoiceDao;
import com.garrorex.haoshengshuohua.database.dbbean.TextBookVoice;
import com.garrorex.haoshengshuohua.event.TextBookEvent;
import com.garrorex.haoshengshuohua.event.UploadEvent;
import com.garrorex.haoshengshuohua.event.ZiLuRefreshEvent;
import com.garrorex.haoshengshuohua.javaBean.BgmListBean;
import com.garrorex.haoshengshuohua.player.AudioPlayer;
import com.garrorex.haoshengshuohua.recorder.Function.AudioFunction;
import com.garrorex.haoshengshuohua.recorder.Function.FileFunction;
import com.garrorex.haoshengshuohua.recorder.Interface.ComposeAudioInterface;
import com.garrorex.haoshengshuohua.recorder.Interface.DecodeOperateInterface;
import com.garrorex.haoshengshuohua.ui.activity.record_gaobai.WebGb2Activity;
import com.garrorex.haoshengshuohua.ui.activity.webcommon.LdzxWebShareActivity;
import com.garrorex.haoshengshuohua.ui.adapter.BgmListAdapter;
import com.garrorex.haoshengshuohua.utils.AppManager;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.garrorex.haoshengshuohua.widget.view.ThreeBallRotationProgressBar;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 背景音乐的页面，选择不同背景音乐，去合成音
 */

public class BgMusicListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener
        , SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.compose)
    ImageButton mCompose;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_num)
    TextView mTvNum;

    private BgmListAdapter mAdapter;
    private View notDataView;
    private View errorView;
    /**
     * 1-based index of the last requested page. onRefresh resets it to 1, load-more raises it
     * before each request and lowers it again on failure, so a retry asks for the same page.
     */
    private int page_num = 1;
    /**
     * Raised on every refresh. A load-more request captures it and drops its response if a refresh
     * ran meanwhile. For example, a page 3 request sent at generation 2 is discarded once a
     * refresh moves the value to 3.
     */
    private int refreshGeneration;
    /**
     * True from the moment playUrl is called until the player reports message 0 or playback is
     * stopped here. Together with mSelectedItem it decides whether a tap stops or starts playback.
     */
    boolean mIsPlay = false;
    private String id;
    private String composeFilePath;//录音的路径
    private String musicPath;//背景音下载路径
    private String pcmTempPath;//audioTrack文件的临时路径
    /**
     * List position whose track is currently previewing, or -1 when none is.
     */
    private int mSelectedItem = -1;
    /**
     * Makes sure a cached list response is rendered at most once per activity instance.
     */
    private boolean isInitCache;//是否已经缓存成功
    private AudioPlayer audioPlayer;
    private AlertDialog composeDialog;//点击合成之后出来的合成对话框
    /**
     * Chooses the upload branch in uploadVoice and defaults to 1. Values other than 1, 2 or 3
     * upload nothing.
     */
    private int type;
    private String uploadId;
    private ThreeBallRotationProgressBar loading;
    private ImageView iv_dialog;
    private TextView tv_state1;
    private TextView tv_state2;
    private Button btn_upload;
    /**
     * Item from the last tap; its music_url is what gets downloaded when composing.
     */
    private BgmListBean bean;
    /**
     * Position of the chosen track for composing, or -1 when nothing is chosen. The compose button
     * refuses to act while it is -1, and resetData sets it back to -1.
     */
    private int mCurrent = -1;
    /**
     * Set from a sticky UploadEvent. For type 1, the value 1 selects the competition upload
     * endpoint and goUrl navigation; any other value uses the default endpoint.
     */
    private int uploadType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this window is visible, which covers both preview playback and
        // the download, decode and compose steps.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_bg_music_list);
        ButterKnife.bind(this);
        // Registering delivers any sticky UploadEvent right away, so uploadType is set before the
        // user can upload. onDestroy must unregister to match.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        mTvTitle.setText(intent.getStringExtra("title"));
        type = getIntent().getIntExtra("type", 1);
        uploadId = getIntent().getStringExtra("uploadId");
        // composeFilePath is read for the recording's length, passed as the last path to the
        // compose call and uploaded afterwards.
        composeFilePath = getIntent().getStringExtra("path");
        // musicPath is the download directory for music.mp3. decode.pcm is built by plain string
        // concatenation onto it, so it needs a trailing separator.
        musicPath = getIntent().getStringExtra("musicPath");
        pcmTempPath = getIntent().getStringExtra("pcmTempPath");
        initData();

    }

    @Override
    protected void setStatusBar() {
        setImmersionBar();
    }


    protected void initData() {
        // Both placeholder views are inflated against the list's parent without being attached.
        // The adapter shows them as empty views, and tapping either one retries through onRefresh.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view_bgm, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view_bgm, (ViewGroup) mRecyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        //初始化
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        // The adapter starts with no data; onRefresh fills it and onLoadMoreRequested appends to
        // it.
        mAdapter = new BgmListAdapter(null);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.isFirstOnly(false);
        // Binds load-more to the RecyclerView, so the adapter calls onLoadMoreRequested when the
        // bottom is reached and load-more is enabled.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setColorSchemeColors((getResources().getColor(R.color.colorBaseBlue)));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Shows the spinner and then requests page 1 straight away.
        setRefreshing(true);
        onRefresh();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @SuppressLint("HandlerLeak")
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Kept in a field because onViewClicked downloads this item's music_url later.
                bean = (BgmListBean) adapter.getData().get(position);
                // Called before mCurrent is updated, so the adapter receives both the new position
                // and the previously chosen one.
                mAdapter.changeState(position, mCurrent);
                mCurrent = position;
                // A second tap on the item that is still playing stops it. Any other tap, or a tap
                // on the same item after it finished (message 0 cleared mIsPlay), starts playback.
                if (mSelectedItem == position && mIsPlay) {
                    audioPlayer.stop();
                    mSelectedItem = -1;
                    mIsPlay = false;
                } else {
                    // Looks up the tapped row's animation view and swaps in the animation drawable
                    // that the player messages control.
                    ImageView iv_anim = (ImageView) adapter.getViewByPosition(position, R.id.iv_anim);
                    iv_anim.setImageResource(R.drawable.animation1);
                    final AnimationDrawable animationDrawable = (AnimationDrawable) iv_anim.getDrawable();
                    // Stops the previous player before a new one is made, so only one preview
                    // sounds at a time.
                    if (audioPlayer != null) {
                        audioPlayer.stop();
                    }
                    // Each tap gets its own player whose Handler is tied to this row's animation.
                    // Message 2 starts the animation, message 0 also clears mIsPlay, and -28, 3
                    // and 4 stop the animation.
                    audioPlayer = new AudioPlayer(BgMusicListActivity.this, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            switch (msg.what) {
                                case 0: // 播放结束
                                    mIsPlay = false;
                                    animationDrawable.stop();
                                    break;
                                case -28:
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
                            }
                        }
                    });
                    // Set before playUrl, so the stop-on-second-tap check above works as soon as
                    // the call returns.
                    mIsPlay = true;
                    audioPlayer.playUrl(bean.getMusic_url());
                    LogUtil.i("播放地址", "mmb" + bean.getMusic_url());
                    LogUtil.i("点击的当前位置", "mmb" + position);
                    mSelectedItem = position;
                }
            }
        });
    }

    /**
     * Runs after each list response. Positions may now point at different tracks, so it stops the
     * preview and clears both the playing and the chosen positions. Compose then needs a fresh
     * tap.
     */
    private void resetData() {
        if (audioPlayer != null) {
            audioPlayer.stop();
            mSelectedItem = -1;
            mIsPlay = false;
        }
        if (mAdapter != null) {
            mCurrent = -1;
            mAdapter.refreshState();
        }
    }


    public void setRefreshing(final boolean refreshing) {
        // Posted to the layout's message queue, so the change runs on the UI thread after pending
        // work such as the initial layout.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }


    @Override
    public void onRefresh() {
        // Starting again from page 1 and raising the generation makes any in-flight load-more
        // response stale.
        page_num = 1;
        refreshGeneration++;
        HttpUtils.okGet(AppUrl.getBgMusicListUrl(id, page_num), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // optInt yields 0 when total_num is missing, so the header then reads zero
                    // tracks.
                    mTvNum.setText("合成列表（" + jsonObject.optInt("total_num") + "首）");
                    // A missing or null dataList clears the list and shows the empty view instead.
                    if (!jsonObject.isNull("dataList")) {
                        String data = jsonObject.getString("dataList");
                        List<BgmListBean> refreshDatas = new Gson().fromJson(data, new TypeToken<List<BgmListBean>>() {
                        }.getType());
                        mAdapter.setNewData(refreshDatas);
                        // Load-more is turned on only when the first page holds at least 10 items;
                        // a shorter page means there is nothing further to fetch.
                        if (refreshDatas.size() >= 10)
                            mAdapter.setEnableLoadMore(true);
                    } else {
                        mAdapter.setNewData(null);
                        setRefreshing(false);
                        mAdapter.setEmptyView(notDataView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON clears the list and shows the error view, which retries on
                    // tap.
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(errorView);
                }
                resetData();
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                if (!isInitCache) {
                    onSuccess(response);
                    isInitCache = true;
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Leaves the current data in place and sets the error view, which the adapter
                // shows when the list is empty.
                super.onError(response);
                setRefreshing(false);
                mAdapter.setEmptyView(errorView);
            }

            @Override
            public void onFinish() {
                // Runs after success or error alike, so the spinner always stops.
                super.onFinish();
                mAdapter.removeAllFooterView();
                setRefreshing(false);
            }
        });

    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer than 10 loaded items means the first page was already short, so load-more ends
        // without a request.
        if (mAdapter.getData().size() < 10) {
            mAdapter.loadMoreEnd(true);
        } else {
            page_num++;
            // Captured so both callbacks can detect a refresh that started after this request was
            // sent.
            final int generation = refreshGeneration;
            HttpUtils.okGet(AppUrl.getBgMusicListUrl(id, page_num), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    if (generation != refreshGeneration) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (!jsonObject.isNull("dataList")) {
                            String data = jsonObject.getString("dataList");
                            List<BgmListBean> moreDatas = new Gson().fromJson(data, new TypeToken<List<BgmListBean>>() {
                            }.getType());
                            mAdapter.addData(moreDatas);
                            // A page shorter than 10 ends loading. A full page keeps it open, so
                            // when the total is an exact multiple of 10 one extra request returns
                            // no dataList and ends it through the branch below.
                            if (moreDatas.size() < 10) {
                                mAdapter.loadMoreEnd(true);
                            } else {
                                mAdapter.loadMoreComplete();

                            }
                        } else {
                            mAdapter.loadMoreEnd(true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Undoes the page increment, so the retry that loadMoreFail offers asks
                        // for the same page. For example, a failed page 2 leaves page_num at 1,
                        // and the next request again raises it to 2.
                        page_num--;
                        mAdapter.loadMoreFail();
                    }
                    // Appending also clears the preview and the chosen track through resetData.
                    resetData();
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    if (generation != refreshGeneration) {
                        return;
                    }
                    // Same rollback as the JSON failure case.
                    page_num--;
                    mAdapter.loadMoreFail();
                }
            });
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        // Only the preview is stopped; mCurrent and bean survive, so the chosen track can still be
        // composed after returning.
        if (audioPlayer != null) {
            audioPlayer.stop();
            mSelectedItem = -1;
            mIsPlay = false;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Dismisses the compose dialog so it is not left attached to a destroyed activity, and
        // stops any preview.
        if( composeDialog != null && composeDialog.isShowing()){
            composeDialog.dismiss();
            composeDialog = null;
        }
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    @OnClick(R.id.compose)
    public void onViewClicked() {
        // mCurrent, not mSelectedItem, marks the choice, so a track stays chosen after its preview
        // finishes or is stopped.
        if (mCurrent == -1) {
            ToastUtils.showShort(mContext, "请选择您要合成的背景音乐");
        } else {
            // Silences the preview before the download and compose start.
            if (audioPlayer != null) {
                audioPlayer.stop();
                mSelectedItem = -1;
                mIsPlay = false;
            }
            downLoadMusic(bean.getMusic_url());
        }

    }


    //加载合成中对话框
    private AlertDialog initDialog() {
        // Builds and shows the progress dialog. Its widgets are stored in fields because the
        // download, decode and compose callbacks update them.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_bgm, null);
        loading = view.findViewById(R.id.loading);
        iv_dialog = view.findViewById(R.id.iv_dialog);
        tv_state1 = view.findViewById(R.id.tv_state1);
        tv_state2 = view.findViewById(R.id.tv_state2);
        btn_upload = view.findViewById(R.id.btn_upload);
        // The upload button is made visible only in composeSuccess. Answering yes uploads.
        // Answering no dismisses the dialog, closes BgMusicCategoryActivity through AppManager and
        // finishes this activity.
        btn_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(mContext).setMessage("是否上传？").
                        setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                uploadVoice();
                            }
                        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (composeDialog != null) {
                            composeDialog.dismiss();
                        }
                        AppManager.getAppManager().finishActivity(BgMusicCategoryActivity.class);
                        finish();
                    }
                }).show();
            }
        });
        builder.setView(view);
        // Back cannot dismiss the dialog. It closes only on a failure, on the no answer, or in
        // onDestroy.
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        //获取屏幕管理器
        WindowManager manager = getWindowManager();
        //获取屏幕宽高
        Display d = manager.getDefaultDisplay();
        //获取对话框当前的参值
        Window window = alertDialog.getWindow();
        // The attributes are changed after show so the new size takes effect. For example, a
        // 1080×1920 display gives a 756-wide, 768-high dialog.
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = (int) (d.getHeight() * 0.4);
        params.width = (int) (d.getWidth() * 0.7);
        alertDialog.getWindow().setAttributes(params);
        return alertDialog;
    }

    //下载背景音乐,并且调用解码和合成的接口
    private void downLoadMusic(final String downloadUrl) {
        // Asks for confirmation first. Yes opens the progress dialog and saves the file as
        // music.mp3 in musicPath; no does nothing.
        new AlertDialog.Builder(this).setMessage("是否下载该背景音乐？").setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                composeDialog = initDialog();
                //下载背景音乐
                HttpUtils.okGet(downloadUrl, new FileCallback(musicPath, "music.mp3") {
                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                        tv_state1.setText("音乐下载中...");
                    }

                    @Override
                    public void onSuccess(final Response<File> response) {
                        tv_state1.setText("下载完成");
                        LogUtil.i("背景音路径", response.body().getAbsolutePath());
                        // Decoded PCM for the music goes next to the download; the file is created
                        // empty before decoding.
                        final String decodeFilePath = musicPath + "decode.pcm";
                        FileFunction.CreateNewFile(decodeFilePath);
                        // The decode range runs from 0 to the recording length plus 4. For a
                        // recording that DateUtil.getSecondtime reports as 30, endSecond is 34.
                        int recordSecond = DateUtil.getSecondtime(composeFilePath);
                        int endSecond = recordSecond + 4;
                        AudioFunction.DecodeMusicFile(response.body().getAbsolutePath(), decodeFilePath, 0, endSecond, new DecodeOperateInterface() {
                            @Override
                            public void updateDecodeProgress(int decodeProgress) {
                                tv_state1.setText("解码中...");
                            }

                            @Override
                            public void decodeSuccess() {//解码成功之后，再进行合成
                                tv_state1.setText("拼命合成中...");
                                ComposeAudioInterface composeCallback = new ComposeAudioInterface() {
                                    @Override
                                    public void updateComposeProgress(int composeProgress) {
                                        //用来写滑动进度的
                                    }

                                    @Override
                                    public void composeSuccess() {
                                        // The downloaded mp3 is no longer needed once the mix is
                                        // written, so it is deleted. The dialog then switches from
                                        // the spinner to the done state and reveals the upload
                                        // button.
                                        FileFunction.DeleteFile(response.body().getAbsolutePath());
                                        loading.setVisibility(View.GONE);
                                        iv_dialog.setVisibility(View.VISIBLE);
                                        tv_state1.setText("合成成功");
                                        tv_state2.setText("现在上传你的作品");
                                        btn_upload.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void composeFail() {
                                        // Each failure in the chain (download, decode or compose)
                                        // dismisses the dialog and shows a toast. The chosen track
                                        // stays selected, so the user can try again.
                                        composeDialog.dismiss();
                                        ToastUtils.showShort(mContext, "合成失败");
                                    }
                                };
                                // Mixes the recording's PCM at pcmTempPath with the decoded music,
                                // using the fixed numeric arguments shown. composeFilePath is the
                                // file uploaded afterwards.
                                AudioFunction.BeginComposeAudio(pcmTempPath, decodeFilePath, composeFilePath, true, 1.4f, 0.6f,
                                        -176400, composeCallback);
                            }

                            @Override
                            public void decodeFail() {
                                composeDialog.dismiss();
                                ToastUtils.showShort(mContext, "解码背景音失败");
                            }
                        });
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        composeDialog.dismiss();
                        ToastUtils.showShort(mContext, "下载出错");
                    }
                });
            }
        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        }).show();
    }


    /**
     * Because the subscription is sticky, an UploadEvent posted before this activity registered is
     * still delivered at registration, and the most recent type wins.
     */
    @Subscribe(sticky = true)
    public void onUploadEvent(UploadEvent event) {
        LogUtil.i("event", event.type + "");
        uploadType = event.type;
    }

    /**
     * Each branch posts the user id, the intent's uploadId under a branch-specific key, the
     * recording length and the composed file, with a progress dialog shown while it runs.
     */
    private void uploadVoice() {
        if (type == 1) {
            // This default stays in place for any uploadType other than 1.
            String url = "http://app.voice-service.example/appShuohua/kaiyan_courseware.php?action=uploading_works";
            if (uploadType == 0) {
                url = "http://app.voice-service.example/appShuohua/kaiyan_courseware.php?action=uploading_works";
            } else if (uploadType == 1) {//点读参加活动的
                url = "http://app.voice-service.example/appShuohua/kaiyan_competition.php?action=uploading_comp_works";
            }
            HttpParams httpParams = new HttpParams();
            httpParams.put("user_id", PreferenceManager.getInstance().getUserId());
            httpParams.put("courseware_id", uploadId);
            httpParams.put("sound_duration", DateUtil.getSecondtime(composeFilePath));
            httpParams.put("sound_url", new File(composeFilePath));
            HttpUtils.okPost(url, httpParams, new StringDialogCallback(this, "声音上传中。。。") {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        int status = jsonObject.optInt("status");
                        // Only status 1 counts as success. A missing status reads as 0, shows the
                        // failure toast and keeps this activity open.
                        if (status == 1) {
                            ToastUtils.showShort(mContext, "上传成功！");
                            // Marks the local voice record as uploaded before navigating away.
                            saveDataBase(true);
                            if (uploadType == 1) {//点读跳转到web页
                                LdzxWebShareActivity.gotoWebActivity(mContext, jsonObject.optString("goUrl"));
                            } else {
                                // When no web page follows, posting TextBookEvent lets subscribers
                                // refresh their lists.
                                EventBus.getDefault().post(new TextBookEvent(1));
                            }
                            finish();
                        } else {
                            ToastUtils.showShort(mContext, "上传失败！");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }
            });
        } else if (type == 2) {
            HttpParams httpParams = new HttpParams();
            httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
            httpParams.put("article_id", uploadId);
            httpParams.put("sound_duration", DateUtil.getSecondtime(composeFilePath));
            httpParams.put("sound_url", new File(composeFilePath));
            HttpUtils.okPost("https://app.voice-service.example/appShuohua/kaiyan_interRead.php?action=upload_interRead", httpParams, new StringDialogCallback(this, "声音上传中。。。") {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        int status = jsonObject.optInt("status");
                        if (status == 1) {
                            ToastUtils.showShort(mContext, "上传成功！");
                            // The type 2 branch notifies two kinds of subscribers before
                            // finishing.
                            EventBus.getDefault().post(new ZiLuRefreshEvent(1));
                            EventBus.getDefault().post(new TextBookEvent(1));
                            finish();

                        } else {
                            ToastUtils.showShort(mContext, "上传失败！");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }
            });
        } else if (type == 3) {
            HttpParams httpParams = new HttpParams();
            httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
            httpParams.put("id", uploadId);
            httpParams.put("sound_duration", DateUtil.getSecondtime(composeFilePath));
            httpParams.put("sound_url", new File(composeFilePath));
            HttpUtils.okPost("http://app.voice-service.example/appShuohua/kaiyan_events_reading.php?action=upload_reading_sound", httpParams, new StringDialogCallback(this, "声音上传中。。。") {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        int status = jsonObject.optInt("status");
                        if (status == 1) {
                            ToastUtils.showShort(mContext, "上传成功！");
                            // On success the type 3 branch opens the reading list page and leaves
                            // this activity open.
                            WebGb2Activity.gotoWebActivity(mContext, WebUrls.getReadWriteListWeb(PreferenceManager.getInstance().getUserId()));
                        } else {
                            ToastUtils.showShort(mContext, "上传失败！");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }


    }

    /**
     * 是否上传过
     *
     * @param isUpload true 已上传 false 未上传
     */
    private void saveDataBase(boolean isUpload) {
        // Finds the stored voice record by the composed file's path, sets its upload flag and
        // writes it back through createOrUpdate.
        TextBookVoice textBookVoice = TextBookVoiceDao.getMusicByUrl(composeFilePath);
        textBookVoice.setUpload(isUpload);
        TextBookVoiceDao.createOrUpdate(textBookVoice);
    }
}
