/*
 * Shows a paged list of background music for the category id passed in the intent. VIP users can
 * preview one track at a time and download the selected one into a per-user folder, which is then
 * recorded in the local database. onRefresh loads page 1 and replaces the list, and
 * onLoadMoreRequested appends later pages; a refresh counter lets load-more responses from an
 * outdated paging sequence be dropped. Item clicks share bean, mCurrent, mSelectedItem and mIsPlay
 * with the download button and resetData, so every new result stops playback and clears the
 * selection. A download goes through a confirmation dialog and then a progress dialog built by
 * initDialog, whose views the file callback updates.
 */
package com.garrorex.haoshengshuohua.ui.activity.bgmusic;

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
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.database.BgmBaseDao;
import com.garrorex.haoshengshuohua.database.dbbean.Bgmusic;
import com.garrorex.haoshengshuohua.javaBean.BgmListBean;
import com.garrorex.haoshengshuohua.player.AudioPlayer;
import com.garrorex.haoshengshuohua.recorder.Global.Variable;
import com.garrorex.haoshengshuohua.ui.activity.vip.VipIntroduceNewActivity;
import com.garrorex.haoshengshuohua.ui.adapter.BgmListAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.garrorex.haoshengshuohua.widget.view.ThreeBallRotationProgressBar;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own pull-to-refresh listener and load-more listener, so the swipe layout and the
 * adapter call straight back into onRefresh and onLoadMoreRequested.
 */
public class MusicLibraryListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.download)
    ImageButton mDownload;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    private BgmListAdapter mAdapter;
    private View notDataView;
    private View errorView;
    /**
     * 1-based page index sent to the list URL. It is reset to 1 by every refresh and incremented
     * before a load-more request. A failed load-more decrements it again, so the next attempt asks
     * for the same page.
     */
    private int page_num = 1;
    /**
     * Incremented by every refresh. A load-more request captures it and ignores its reply if the
     * value has changed, e.g. page 2 is requested at generation 3, the user pulls to refresh (4),
     * and the late page 2 reply is discarded instead of being appended to the new list.
     */
    private int refreshGeneration;
    /**
     * Makes onCacheSuccess apply a cached response to the list at most once for the life of the
     * activity.
     */
    private boolean isInitCache;
    /**
     * Item last tapped by a VIP user; both playback and download read the URL, title and id from
     * it.
     */
    private BgmListBean bean;
    private String id;
    private ImageView iv_dialog;
    private TextView tv_state1;
    private TextView tv_state2;
    private Button btn_upload;
    private AlertDialog composeDialog;
    private ThreeBallRotationProgressBar loading;
    /**
     * Per-user download folder, formed by appending the user id directly to the base library path.
     */
    private String musicPath;
    private AudioPlayer audioPlayer;
    /**
     * True from the moment a track is started until a stop path or player message 0 clears it.
     */
    boolean mIsPlay = false;
    /**
     * Position whose track was last started, -1 when none. A second tap on the same position while
     * mIsPlay is set stops playback instead of restarting it.
     */
    private int mSelectedItem = -1;
    /**
     * Passed with the new position to changeState so the adapter can move the highlight; -1 means
     * nothing is selected, which the download button checks.
     */
    private int mCurrent = -1;//当前选中position


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_music_library_list);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // The id selects which list the request URL asks for; the title only fills the header.
        id = intent.getStringExtra("id");
        mTvTitle.setText(intent.getStringExtra("title"));


        initData();
    }

    @Override
    protected void setStatusBar() {
        //沉浸式
        setImmersionBar();
    }

    private void initData() {

        musicPath = Variable.MusicLibraryPath + PreferenceManager.getInstance().getUserId();

        // The empty and error views are inflated against the RecyclerView's parent without being
        // attached, so the adapter can show them in place of rows. Tapping either view reruns
        // onRefresh.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view_bgm, (ViewGroup) (mRecyclerView.getParent()), false);

        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view_bgm, (ViewGroup) (mRecyclerView.getParent()), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        //适配
        mAdapter = new BgmListAdapter(null);
        //设置动画显示类型
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // With false, the alpha-in animation replays each time a row scrolls into view, not only
        // the first time.
        mAdapter.isFirstOnly(false);
        //加载更多
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Shows the spinner before the first request, because onRefresh itself only turns it off.
        setRefreshing(true);
        onRefresh();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isLoggedInDialog()) {
                    // Only an isVip value of exactly 1 may play; every other value gets a dialog
                    // offering the VIP page.
                    if (PreferenceManager.getInstance().getIsVip() != 1) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MusicLibraryListActivity.this)
                                .setTitle("温馨提示")
                                .setMessage("此音乐仅对VIP开放")
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setPositiveButton("去购买", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        gotoActivity(VipIntroduceNewActivity.class);
                                    }
                                });
                        builder.show();
                    } else {
                        // The selection is recorded before the play/stop decision, so the download
                        // button uses the tapped item even when the tap only stopped playback.
                        bean = (BgmListBean) adapter.getData().get(position);
                        mAdapter.changeState(position, mCurrent);
                        mCurrent = position;
                        if (mSelectedItem == position && mIsPlay) {
                            audioPlayer.stop();
                            mSelectedItem = -1;
                            mIsPlay = false;
                        } else {
                            // The tapped row's iv_anim image is swapped for the animation
                            // drawable, which the player handler below starts and stops.
                            final ImageView iv_anim = (ImageView) adapter.getViewByPosition(position, R.id.iv_anim);
                            iv_anim.setImageResource(R.drawable.animation1);
                            final AnimationDrawable animationDrawable = (AnimationDrawable) iv_anim.getDrawable();
                            // Any previous player is stopped and replaced, so only one track plays
                            // at a time.
                            if (audioPlayer != null) {
                                audioPlayer.stop();
                            }
                            audioPlayer = new AudioPlayer(MusicLibraryListActivity.this, new Handler(new Handler.Callback() {
                                @Override
                                public boolean handleMessage(Message msg) {
                                    // Message 2 starts the row animation. Messages -28, 3 and 4
                                    // stop it, and message 0 also clears mIsPlay. Returning false
                                    // leaves each message unconsumed.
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
                                    return false;
                                }
                            }));

                            // Set before playUrl, so a message 0 delivered by the player can still
                            // clear it afterwards.
                            mIsPlay = true;
                            audioPlayer.playUrl(bean.getMusic_url());
                            LogUtil.i("播放地址", "dev" + bean.getMusic_url());
                            LogUtil.i("点击的当前位置", "dev" + position);
                            mSelectedItem = position;
                        }

                    }
                }
            }
        });
    }

    /**
     * Stops playback and clears both selection indices, then asks the adapter to reset its row
     * states. It runs after every list response, because rows are replaced or appended and the old
     * positions no longer match.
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
        // Posted to the layout's message queue instead of being applied directly, so it runs on
        // the UI thread after work already queued there.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    @Override
    public void onRefresh() {
        page_num = 1;
        // Bumping the counter invalidates any load-more still in flight for the previous list.
        refreshGeneration++;
        HttpUtils.okGet(AppUrl.getBgMusicListUrl(id, page_num), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // The header count comes from total_num, which becomes 0 when the field is
                    // absent.
                    mTvNum.setText("音乐列表（" + jsonObject.optInt("total_num") + "首）");
                    if (!jsonObject.isNull("dataList")) {
                        String data = jsonObject.getString("dataList");
                        List<BgmListBean> refreshDatas = new Gson().fromJson(data, new TypeToken<List<BgmListBean>>() {
                        }.getType());
                        mAdapter.setNewData(refreshDatas);
                        // Ten rows is treated as a full page. Load-more is switched on here only
                        // when the first page is full, e.g. 7 rows leaves it unchanged.
                        if (refreshDatas.size() >= 10) {
                            mAdapter.setEnableLoadMore(true);
                        }
                    }else {
                        // A null dataList clears the rows and shows the tappable empty view.
                        mAdapter.setNewData(null);
                        setRefreshing(false);
                        mAdapter.setEmptyView(notDataView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not valid JSON clears the rows and shows the error view.
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(errorView);
                }
                resetData();
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                // If a cached response is delivered, the first one is fed through onSuccess so the
                // list appears before the network reply; any later cached deliveries are ignored.
                if (!isInitCache) {
                    onSuccess(response);
                    isInitCache = true;
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                setRefreshing(false);
                mAdapter.setEmptyView(errorView);
            }

            @Override
            public void onFinish() {
                // Runs after success or error, removing any footer and stopping the spinner in
                // both cases.
                super.onFinish();
                mAdapter.removeAllFooterView();
                setRefreshing(false);
            }
        });
    }


    @Override
    public void onLoadMoreRequested() {
        // Fewer than 10 loaded rows means the first page was already short, so paging ends without
        // a request.
        if (mAdapter.getData().size() < 10) {
            mAdapter.loadMoreEnd(true);
        } else {
            page_num++;
            final int generation = refreshGeneration;
            HttpUtils.okGet(AppUrl.getBgMusicListUrl(id, page_num), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // Drops a reply that arrives after a newer refresh has replaced the list.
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
                            // A short page ends paging and a full page keeps it open, e.g. page 3
                            // returning 10 rows completes normally, while page 4 returning 4 rows
                            // ends it.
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
                        // Steps back to the page that failed, so a retry asks for it again.
                        page_num--;
                        mAdapter.loadMoreFail();
                    }
                    // Appended rows can rebind the visible ones, so playback and the highlight are
                    // cleared here as well.
                    resetData();
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // A stale failure must not roll back page_num, which the newer refresh already
                    // reset.
                    if (generation != refreshGeneration) {
                        return;
                    }
                    page_num--;
                    mAdapter.loadMoreFail();
                }
            });
        }
    }

    @OnClick(R.id.download)
    public void onViewClicked() {
        // A download needs a VIP flag of 1 and a tapped item (mCurrent not -1); otherwise a toast
        // or the VIP dialog is shown.
        if (isLoggedInDialog()) {
            if (PreferenceManager.getInstance().getIsVip() == 1) {
                if (mCurrent == -1) {
                    ToastUtils.showShort(mContext, "请选择您要下载的背景音乐");
                } else {
                    //下载
                    if (audioPlayer != null) {
                        audioPlayer.stop();
                        mSelectedItem = -1;
                        mIsPlay = false;
                    }
                    // Downloads the item stored in bean, which is the last row a VIP user tapped.
                    downLoadMusic(bean.getMusic_url());
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this)
                        .setTitle("温馨提示")
                        .setMessage("此音乐仅对VIP开放")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("去购买", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                gotoActivity(VipIntroduceNewActivity.class);
                            }
                        });
                builder.show();
            }
        }
    }

    private void downLoadMusic(final String music_url) {
        new AlertDialog.Builder(this)
                .setMessage("是否下载该背景音乐？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        composeDialog = initDialog();
                        // The file is written to musicPath under the name title + id + ".mp3";
                        // composeDialog is created first so the callbacks can update its views.
                        HttpUtils.okGet(music_url, new FileCallback(musicPath, bean.getTitle() + bean.getId() + ".mp3") {
                            @Override
                            public void onStart(Request<File, ? extends Request> request) {
                                super.onStart(request);
                                tv_state1.setText("音乐下载中...");
                            }

                            @Override
                            public void onSuccess(Response<File> response) {
                                // On success the spinner is replaced by the icon and the library
                                // button is shown. The saved file's title, absolute path and user
                                // id are then stored through createOrUpdate.
                                tv_state1.setText("下载完成");
                                loading.setVisibility(View.GONE);
                                iv_dialog.setVisibility(View.VISIBLE);
                                tv_state2.setText("收录在我的音乐库中");
                                btn_upload.setVisibility(View.VISIBLE);
                                Bgmusic bgm = new Bgmusic();
                                bgm.setFileName(bean.getTitle());
                                bgm.setFileUrl(response.body().getAbsolutePath());
                                bgm.setUser_id(PreferenceManager.getInstance().getUserId());
                                BgmBaseDao.createOrUpdate(bgm);
                            }

                            @Override
                            public void onError(Response<File> response) {
                                super.onError(response);
                                // On failure the non-cancelable progress dialog is dismissed,
                                // since it has no cancel path of its own.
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
     * Builds the download progress dialog and keeps its views in fields, so the FileCallback in
     * downLoadMusic can change their text and visibility. The dialog cannot be dismissed by back
     * or outside taps. It is shown before its window is sized, then set to 70% of the display
     * width and 40% of its height, e.g. 1080×1920 gives 756×768.
     */
    private AlertDialog initDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_music_library, null);
        loading = view.findViewById(R.id.loading);
        iv_dialog = view.findViewById(R.id.iv_dialog);
        tv_state1 = view.findViewById(R.id.tv_state1);
        tv_state2 = view.findViewById(R.id.tv_state2);
        btn_upload = view.findViewById(R.id.btn_upload);
        // The button opens the user's music library with argument 0 and closes this dialog.
        btn_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转我的音乐库
                MyMusicLibraryActivity.gotoMusicLibActivity(MusicLibraryListActivity.this, 0);
                composeDialog.dismiss();
            }
        });
        builder.setView(view);
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        WindowManager manager = getWindowManager();
        Display d = manager.getDefaultDisplay();
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = (int) (d.getHeight() * 0.4);
        params.width = (int) (d.getWidth() * 0.7);
        alertDialog.getWindow().setAttributes(params);

        return alertDialog;
    }

    @Override
    public void onPause() {
        // Stops preview playback when the screen leaves the foreground and resets the flags, so a
        // later tap starts fresh.
        super.onPause();
        if (audioPlayer != null) {
            audioPlayer.stop();
            mSelectedItem = -1;
            mIsPlay = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the player when the activity is destroyed; the flags are left as they are because
        // the activity is going away.
        super.onDestroy();
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }
}
