/*
 * Shows a paged list of background music for the list id passed in the "id" extra, lets the user
 * preview tracks, and downloads the selected one. onRefresh loads page 1 and replaces the rows,
 * and onLoadMoreRequested appends later pages of ten; every response stops any preview through
 * resetData. Tapping an item stores it in bean and, when its is_vip value or the user's VIP flag
 * allows, toggles playback through player(). The choose button runs the storage-permission step
 * and then gotoPay(), which downloads bean's track into the user's music folder and records it in
 * BgmBaseDao. The file is then either returned to the caller or handed to SuperRecordActivity when
 * a ReadInfoBean was passed in.
 */
package com.garrorex.haoshengshuohua.superRecorder.ui.music;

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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.database.BgmBaseDao;
import com.garrorex.haoshengshuohua.database.dbbean.Bgmusic;
import com.garrorex.haoshengshuohua.javaBean.BgmListBean;
import com.garrorex.haoshengshuohua.javaBean.ReadInfoBean;
import com.garrorex.haoshengshuohua.player.AudioPlayer;
import com.garrorex.haoshengshuohua.recorder.Function.FileFunction;
import com.garrorex.haoshengshuohua.recorder.Global.Variable;
import com.garrorex.haoshengshuohua.superRecorder.ui.ExtraParameter;
import com.garrorex.haoshengshuohua.superRecorder.ui.SuperRecordActivity;
import com.garrorex.haoshengshuohua.ui.activity.vip.VipIntroduceNewActivity;
import com.garrorex.haoshengshuohua.ui.adapter.BgmListAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.garrorex.haoshengshuohua.widget.view.ThreeBallRotationProgressBar;
import com.luck.picture.lib.permissions.RxPermissions;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the adapter's load-more listener and the swipe-refresh listener; initData wires up
 * both.
 */
public class MusicListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Views inside the download dialog. initDialog assigns them, so they stay null until a
     * download is confirmed, and the callbacks in downLoadMusic rely on that order.
     */
    private TextView tv_state1, tv_state2;
    private ImageView iv_dialog;
    private Button btn_upload;
    private ThreeBallRotationProgressBar loading;
    /**
     * Set once the first cached list response has been shown. It is never reset, so cached
     * responses from later refreshes are skipped.
     */
    private boolean isInitCache;
    @BindView(R.id.choose)
    ImageButton mChoose;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    private RxPermissions rxPermissions;
    /**
     * Last page requested. It is 1 after each refresh, raised before a load-more request and
     * lowered again when that request fails.
     */
    private int page_num = 1;
    /**
     * Counts list reloads so that a load-more response from before the latest reload is ignored.
     */
    private int refreshGeneration = 0;
    private BgmListAdapter mAdapter;
    private String id;
    /**
     * Item last tapped in the list, which gotoPay downloads. It stays set after a refresh even
     * though mCurrent is cleared.
     */
    private BgmListBean bean;
    private View notDataView, errorView;
    /**
     * Per-user folder for downloaded mp3 files, built from the library path plus the stored user
     * id.
     */
    private String musicPath;
    private AlertDialog composeDialog;
    /**
     * Passed in as the "obj" extra. When it is null, the finished download is returned to the
     * caller instead of opening the recorder.
     */
    private ReadInfoBean readInfo;

    @Override
    public void setImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.titleBar(R.id.toolbar, false);
        mImmersionBar.transparentStatusBar();
        mImmersionBar.init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕处于唤醒状态
        setContentView(R.layout.activity_music_list);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        mTvTitle.setText(intent.getStringExtra("title"));
        readInfo = intent.getParcelableExtra("obj");
        rxPermissions = new RxPermissions(this);
        initData();
    }

    private void initData() {
        musicPath = Variable.MusicLibraryPath + PreferenceManager.getInstance().getUserId();
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view_bgm, (ViewGroup) mRecyclerView.getParent(), false);
        // Tapping the empty or error placeholder reloads page 1.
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
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        mAdapter = new BgmListAdapter(null);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN); //打开加载动画
        mAdapter.isFirstOnly(false);//是否只在第一次加载时显示动画
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));//设置刷新颜色
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The spinner is turned on before the first request so it is visible while page 1 loads.
        setRefreshing(true);
        onRefresh();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items whose is_vip is 2 play for anyone. Any other value needs the stored VIP
                // flag to be 1; otherwise a dialog offers the VIP page and nothing plays.
                bean = (BgmListBean) adapter.getData().get(position);
                if (bean.getIs_vip() == 2) {
                    player(position, adapter);
                } else {
                    if (PreferenceManager.getInstance().getIsVip() == 1) {
                        player(position, adapter);
                    } else {
                        //非vip
                        new AlertDialog.Builder(MusicListActivity.this).setTitle("温馨提示").
                                setMessage("此音乐仅对VIP开放").setNegativeButton("取消", new DialogInterface.OnClickListener() {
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
                                }).show();
                    }

                }
            }
        });

    }

    private AudioPlayer audioPlayer;
    /**
     * mIsPlay and mSelectedItem together decide whether a tap stops or starts playback; -1 means
     * no item.
     */
    boolean mIsPlay = false;
    private int mSelectedItem = -1;

    private void player(int position, BaseQuickAdapter adapter) {
        // changeState receives the new position and the previous mCurrent before mCurrent is
        // overwritten, so the adapter can refresh both rows.
        mAdapter.changeState(position, mCurrent);//刷新中间按钮
        mCurrent = position;//记录当前点击的位置
        // Tapping the item that is playing stops it. For example, tapping item 3 plays it and sets
        // mSelectedItem to 3; a second tap on 3 stops it and resets to -1. A tap on item 5 instead
        // stops the old player and starts 5.
        if (mSelectedItem == position && mIsPlay) {
            audioPlayer.stop();
            mSelectedItem = -1;
            mIsPlay = false;
        } else {
            ImageView iv_anim = (ImageView) adapter.getViewByPosition(position, R.id.iv_anim);
            iv_anim.setImageResource(R.drawable.animation1);
            AnimationDrawable animationDrawable = (AnimationDrawable) iv_anim.getDrawable();

            //如果原来正在播放为非此按钮，则关掉上次播放
            if (audioPlayer != null)
                audioPlayer.stop();

            //根据播放器的状态消息启动或停止动画
            audioPlayer = new AudioPlayer(this, new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case 2:
                            animationDrawable.start();
                            break;
                        case 3:
                            animationDrawable.stop();
                            break;
                        case 0:
                            mIsPlay = false;
                            animationDrawable.stop();
                            break;
                        case 4:
                            animationDrawable.stop();
                            break;
                        case -28:
                            animationDrawable.stop();
                            break;
                    }
                    return false;
                }
            }));
            mIsPlay = true;//设为播放状态
            audioPlayer.playUrl(bean.getMusic_url());
            //----->播放地址
            LogUtil.i("播放地址", "mmb" + bean.getMusic_url());
            //----->点击的当前位置
            LogUtil.i("点击的当前位置", "mmb" + position);
            mSelectedItem = position;

        }
    }

    /**
     * Stops any preview and clears both selections after the list data changes, because stored
     * positions may no longer point at the same items. Setting mCurrent to -1 makes gotoPay ask
     * for a selection again.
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

    /**
     * Queued with post() on the layout, so it can be called the same way from onCreate and from
     * the network callbacks.
     */
    public void setRefreshing(final boolean refreshing) {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting the page and bumping the generation makes any pending load-more response drop
        // itself.
        page_num = 1;
        refreshGeneration++;
        HttpUtils.okGet(AppUrl.getBgMusicListUrl(id, 1), new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    // The total count is shown even when dataList is null.
                    mTvNum.setText("音乐列表（" + object.optInt("total_num") + "首）");
                    if (!object.isNull("dataList")) {
                        String dataList = object.optString("dataList");
                        Gson gson = new Gson();
                        List<BgmListBean> list = gson.fromJson(dataList, new TypeToken<List<BgmListBean>>() {
                        }.getType());
                        mAdapter.setNewData(list);
                        // Load-more is switched on only when a full page of ten came back; with
                        // fewer rows there is nothing more to request.
                        if (list.size() >= 10) {
                            mAdapter.setEnableLoadMore(true);
                        }
                    } else {
                        // A null dataList clears the rows and shows the empty placeholder. A body
                        // that is not valid JSON shows the error placeholder instead.
                        mAdapter.setNewData(null);
                        setRefreshing(false);
                        mAdapter.setEmptyView(notDataView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(errorView);
                }
                // Runs after both the data branch and the failure branch, stopping playback
                // because the rows were replaced.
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
                super.onError(response);
                setRefreshing(false);
                mAdapter.setEmptyView(errorView);
            }

            @Override
            public void onFinish() {
                // Runs after success or error, so the spinner stops in every case.
                super.onFinish();
                mAdapter.removeAllFooterView();
                setRefreshing(false);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer than ten rows means page 1 was already short, so no further page is requested.
        if (mAdapter.getData().size() < 10) {
            mAdapter.loadMoreEnd();
        } else {
            // For example, with page 1 loaded, page_num becomes 2. If that call fails it drops
            // back to 1, so the retry asks for page 2 again.
            page_num++;
            // Captured so that a response arriving after a pull-to-refresh, which bumps
            // refreshGeneration, leaves the new list and page_num alone.
            final int generation = refreshGeneration;
            HttpUtils.okGet(AppUrl.getBgMusicListUrl(id, page_num), new StringCallback() {

                @Override
                public void onSuccess(Response<String> response) {
                    if (generation != refreshGeneration) {
                        return;
                    }
                    try {
                        JSONObject object = new JSONObject(response.body());
                        if (!object.isNull("dataList")) {
                            String dataList = object.optString("dataList");
                            Gson gson = new Gson();
                            List<BgmListBean> list = gson.fromJson(dataList, new TypeToken<List<BgmListBean>>() {
                            }.getType());
                            mAdapter.addData(list);
                            // A page shorter than ten ends paging; a full page lets the adapter
                            // request the next one.
                            if (list.size() < 10) {
                                mAdapter.loadMoreEnd();
                            } else
                                mAdapter.loadMoreComplete();
                        } else
                            mAdapter.loadMoreEnd();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        page_num--;
                        mAdapter.loadMoreFail();
                    }
                    // Appending rows also stops playback and clears the selections.
                    resetData();
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    if (generation != refreshGeneration) {
                        return;
                    }
                    page_num--;
                    mAdapter.loadMoreFail();
                }
            });
        }

    }

    private int mCurrent = -1;

    @OnClick({R.id.choose})
    public void onViewClicked() {
        if (!isLoggedInDialog()) return;
        checkAndRequestPermission();
    }

    /**
     * Once the user confirms, this opens the progress dialog and downloads into musicPath as title
     * + id + ".mp3", so downloading the same track again produces the same file name.
     */
    private void downLoadMusic(String music_url) {
        new AlertDialog.Builder(this).setMessage("是否下载该背景音乐？").setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                composeDialog = initDialog();
                HttpUtils.okGet(music_url, new FileCallback(musicPath, bean.getTitle() + bean.getId() + ".mp3") {
                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                        tv_state1.setText("音乐下载中...");
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        tv_state1.setText("下载完成");
                        loading.setVisibility(View.GONE);
                        iv_dialog.setVisibility(View.VISIBLE);
                        tv_state2.setText("收录在我的音乐库中");
                        btn_upload.setVisibility(View.VISIBLE);

                        // On success the file is recorded in the local music table for the current
                        // user, and the dialog's button appears.
                        Bgmusic bgm = new Bgmusic();
                        bgm.setFileName(bean.getTitle());
                        bgm.setFileUrl(response.body().getAbsolutePath());
                        bgm.setUser_id(PreferenceManager.getInstance().getUserId());
                        BgmBaseDao.createOrUpdate(bgm);

                        btn_upload.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // With no readInfo, the result intent carries the file path and
                                // name as "musicPath" and "musicName", and this screen finishes.
                                // Otherwise the user's ZiLu and mp3 folders are created, and the
                                // recorder opens with a target path ending in "/mp3/0.mp3" and
                                // this track as its background.
                                if (readInfo == null) {
                                    Intent intent = new Intent(MusicListActivity.this, MusicSortActivity.class);
                                    intent.putExtra("musicPath", bgm.getFileUrl());
                                    intent.putExtra("musicName", bgm.getFileName());
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else {
                                    String ZiLuPath = Variable.ZiLuPath + PreferenceManager.getInstance().getUserId();
                                    FileFunction.CreateDirectory(ZiLuPath);
                                    String ZiLuMp3Path = ZiLuPath + "/mp3/";
                                    FileFunction.CreateDirectory(ZiLuMp3Path);
                                    String targetPath = ZiLuMp3Path + "0" + ".mp3";
                                    SuperRecordActivity.goToRecord(mContext, new ExtraParameter(5, 3, readInfo.getSound_title(), readInfo.getArticle(), readInfo.getId(), targetPath, bgm.getFileUrl(), bgm.getFileName()));
                                }
                                // The dialog is dismissed in both branches.
                                composeDialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        // A download error closes the dialog and shows a toast; nothing is stored.
                        composeDialog.dismiss();
                        ToastUtils.showShort(mContext, "下载出错");
                    }
                });
            }
        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    /**
     * Builds and shows the non-cancelable progress dialog and assigns the view fields the download
     * callbacks write to, so it must run before the request starts. The window is sized to 70% of
     * the display width and 40% of its height; a 1080x1920 display gives 756x768.
     */
    private AlertDialog initDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_music, null);
        loading = (ThreeBallRotationProgressBar) view.findViewById(R.id.loading);
        iv_dialog = (ImageView) view.findViewById(R.id.iv_dialog);
        tv_state1 = (TextView) view.findViewById(R.id.tv_state1);
        tv_state2 = (TextView) view.findViewById(R.id.tv_state2);
        btn_upload = (Button) view.findViewById(R.id.btn_upload);

        builder.setView(view);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();

        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.height = (int) (d.getHeight() * 0.4);
        lp.width = (int) (d.getWidth() * 0.7);
        dialog.getWindow().setAttributes(lp);

        return dialog;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (audioPlayer != null) {
            audioPlayer.stop();
            mSelectedItem = -1;
            mIsPlay = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the player is stopped here, since the activity is ending and its state no longer
        // matters.
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }


    @BindView(R.id.ll_pro_item)
    RelativeLayout ll_pro_item;
    @BindView(R.id.tv_pro_title)
    TextView tv_pro_title;
    @BindView(R.id.tv_pro_content)
    TextView tv_pro_content;

    /**
     * Used only to delay showing the permission explanation banner.
     */
    private final Handler permissionHandler = new Handler();

    /**
     * Applies visibility at once after removing any pending delayed change, so a result arriving
     * within 300 ms is not overwritten by the delayed show.
     */
    private void setPermissionid(boolean isShow) {
        permissionHandler.removeCallbacksAndMessages(null);
        ll_pro_item.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills the banner text for the given type and applies visibility after 300 ms. Type 4
     * (storage) is the one used here; an unlisted type keeps the previous text.
     */
    private void setPermissionid(boolean isShow, int type) {
        switch (type) {
            case 1:
                tv_pro_title.setText("相机/摄像头权限说明");
                tv_pro_content.setText("用于拍照,录制视频等场景。");
                break;
            case 2:
                tv_pro_title.setText("麦克风/录音权限说明");
                tv_pro_content.setText("用于手机音频录制等场景。");
                break;
            case 3:
                tv_pro_title.setText("位置权限说明");
                tv_pro_content.setText("用于发布作品的位置信息。");
                break;
            case 4:
                tv_pro_title.setText("存储权限说明");
                tv_pro_content.setText("用于音频内容上传和下载等场景");
                break;
            case 5:
                tv_pro_title.setText("电话权限说明");
                tv_pro_content.setText("为了避免打断用户的录音进程、便于检测来电状态，以及来电时是否需要暂停播放。");
                break;

        }
        permissionHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ll_pro_item.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        }, 300);
    }

    /**
     * A storage entry is added only when getIsReadPro() is false. An empty list goes straight to
     * gotoPay; otherwise afterHasPermission asks first. The list contents themselves are not
     * passed on.
     */
    private void checkAndRequestPermission() {
        List<String> list = new ArrayList<>();
        if (!getIsReadPro()) list.add("android.permission.MANAGE_EXTERNAL_STORAGE");
        if (list.size() == 0) {
            gotoPay();
        } else {
            afterHasPermission();
        }
    }

    /**
     * Requires bean to be set by a tap, and mCurrent must not be -1 (any reload clears it);
     * otherwise a toast asks for a selection. Items with is_vip 2, or any item when the VIP flag
     * is 1, stop the preview and download. All other items get the VIP dialog.
     */
    private void gotoPay() {
        if (bean == null) {
            ToastUtils.showShort(mContext, "请选择您要下载的背景音乐");
            return;
        }
        if (bean.getIs_vip() == 2) {
            if (mCurrent == -1) {
                ToastUtils.showShort(mContext, "请选择您要下载的背景音乐");
                return;
            }
            if (audioPlayer != null) {
                audioPlayer.stop();
                mSelectedItem = -1;
                mIsPlay = false;
            }
            downLoadMusic(bean.getMusic_url());
        } else {
            if (PreferenceManager.getInstance().getIsVip() == 1) {
                if (mCurrent == -1) {
                    ToastUtils.showShort(mContext, "请选择您要下载的背景音乐");
                    return;
                }
                if (audioPlayer != null) {
                    audioPlayer.stop();
                    mSelectedItem = -1;
                    mIsPlay = false;
                }
                downLoadMusic(bean.getMusic_url());
            } else {
                //非vip
                new AlertDialog.Builder(MusicListActivity.this).setTitle("温馨提示").
                        setMessage("此音乐仅对VIP开放").setNegativeButton("取消", new DialogInterface.OnClickListener() {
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
                        }).show();
            }
        }
    }

    private void afterHasPermission() {
        // The banner explains storage use while the request is pending. Both outcomes hide it, and
        // only success continues to gotoPay.
        if (!getIsReadPro()) setPermissionid(true, 4);
        requestAllFilesAccess(new XXPermissionsListener() {
            @Override
            public void success() {
                LogUtil.e("----->", "权限权限成功");
                setPermissionid(false);
                gotoPay();
            }

            @Override
            public void onFail() {
                LogUtil.e("----->", "onError");
                setPermissionid(false);
            }
        });
    }
}
