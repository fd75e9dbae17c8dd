/*
 * Shows the works of one category, fetched from the server, in a pull-to-refresh list, and starts
 * playback through the shared MusicAudioPlayer. Setup is deferred to onServiceBound: it reads the
 * CategoryModel extra, builds the list in initData, which triggers the first load, and registers
 * for player callbacks and EventBus events; onDestroy undoes both registrations. Tapping a row
 * checks the is_sound and is_vip flags, hands a queue to the player (only free items for non-VIP
 * users), then plays the item through PlayOnlineMusic and opens MusicPlayingActivity. Player
 * callbacks drive the playing indicator and redraw rows, and a DownloadEvent marks the matching
 * row as downloaded.
 */
package com.garrorex.haoshengshuohua.music;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.music.adapter.MusicModelAdapter;
import com.garrorex.haoshengshuohua.music.event.DownloadEvent;
import com.garrorex.haoshengshuohua.music.executor.PlayOnlineMusic;
import com.garrorex.haoshengshuohua.music.model.CategoryModel;
import com.garrorex.haoshengshuohua.music.model.Music;
import com.garrorex.haoshengshuohua.music.model.MusicModel;
import com.garrorex.haoshengshuohua.music.service.MusicAudioPlayer;
import com.garrorex.haoshengshuohua.music.service.OnPlayerEventListener;
import com.garrorex.haoshengshuohua.music.widget.SLoadingIndicatorView;
import com.garrorex.haoshengshuohua.ui.activity.vip.VipIntroduceNewActivity;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.luck.picture.lib.permissions.RxPermissions;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own pull-to-refresh listener and as a player event listener; the player
 * registration happens in onServiceBound, not in onCreate.
 */
public class MusicSortListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnPlayerEventListener {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.voicePlayingView)
    SLoadingIndicatorView mVoicePlayingView;
    @BindView(R.id.tv_play_all)
    TextView mTvPlayAll;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_num)
    TextView tvNum;

    /**
     * Stays null until initData runs from onServiceBound, which is why several handlers check it
     * for null before use.
     */
    MusicModelAdapter musicModelAdapter;
    private View notDataView;
    private View errorView;
    /**
     * Null when the launching intent carries no "categoryModel" extra; onRefresh then does nothing
     * and the list stays empty.
     */
    CategoryModel categoryModel;
    private RxPermissions rxPermissions;
    /**
     * Kept in a field so that onDestroy can dismiss the VIP prompt if it is still showing.
     */
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_sort_list);
        ButterKnife.bind(this);
        rxPermissions = new RxPermissions(this);
    }

    private void initData() {
        // Inflated against the recycler's parent but not attached to it (false), so the adapter
        // can show it later as its empty view; a tap on it retries the load.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);

        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(), false);

        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with no data; binding it to the recycler lets the adapter show empty
        // views and refresh single rows later.
        musicModelAdapter = new MusicModelAdapter(null, this);
        musicModelAdapter.bindToRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(musicModelAdapter);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        musicModelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MusicModel musicModel = (MusicModel) adapter.getData().get(position);
                // Read once at tap time and captured by the permission callback below, so the
                // comparison uses the song that was playing when the row was tapped.
                final Music playMusic = MusicAudioPlayer.get().getPlayMusic();
                // An is_sound value of 1 blocks the item for every user, VIP or not, before any
                // permission is requested.
                if (musicModel.getIs_sound() == 1) {
                    ToastUtils.showShort("此音频您不可以听，请联系教练管理员！");
                } else {
                    requestAllFilesAccess(new XXPermissionsListener() {
                        @Override
                        public void success() {
                            LogUtil.e("----->", "权限权限成功");
                            // The item is playable when it is free (is_vip 0) or the user is a
                            // VIP; otherwise the VIP prompt is shown.
                            if (musicModel.getIs_vip() == 0||PreferenceManager.getInstance().getIsVip() == 1)  {
                                // Ids are compared as strings because the player's songId is
                                // numeric while the model id is a string; tapping the song already
                                // loaded just reopens the player screen without restarting it.
                                if (playMusic != null && TextUtils.equals(String.valueOf(playMusic.getSongId()), musicModel.getId())) {
                                    MusicPlayingActivity.gotoPlayActivity(mContext);
                                } else {
                                    List<MusicModel> musicModelList = new ArrayList<>();
                                    // A non-VIP user gets a queue of free items only, e.g. rows
                                    // [free A, VIP B, free C] give [A, C]; a VIP user gets the
                                    // adapter's own list.
                                    if (PreferenceManager.getInstance().getIsVip() == 0) {
                                        for (int i = 0; i < musicModelAdapter.getData().size(); i++) {
                                            if (musicModelAdapter.getData().get(i).getIs_vip() == 0) {
                                                musicModelList.add(musicModelAdapter.getData().get(i));
                                            }
                                        }
                                    } else {
                                        musicModelList = musicModelAdapter.getData();
                                    }
                                    // The queue is handed to the player before play starts the
                                    // tapped item.
                                    MusicAudioPlayer.get().setMusicModelList(musicModelList, 1);
                                    play(musicModel);
                                }
                            } else {
                                showPromptDialog();
                            }
                        }

                        @Override
                        public void onFail() {
                            LogUtil.e("----->", "onError");
                        }
                    });

                }
            }
        });

        // Shows the spinner before the first load; setRefreshing posts the change, so it also
        // works before the layout has been measured.
        setRefreshing(true);
        onRefresh();
    }

    /**
     * Both buttons dismiss the dialog; the positive one opens the VIP introduction screen first.
     */
    private void showPromptDialog() {
        dialog = new AlertDialog.Builder(mContext).setTitle("提示")
                .setMessage("此音频仅VIP可听")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("去开通", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gotoActivity(VipIntroduceNewActivity.class);
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    /**
     * onPrepare shows a progress indicator; on success the resolved Music is added and played, all
     * rows are redrawn so the current-song marker moves, and the player screen opens; on failure
     * the progress is cancelled and a toast is shown.
     */
    private void play(MusicModel musicModel) {
        new PlayOnlineMusic(MusicSortListActivity.this, musicModel,1) {
            @Override
            public void onPrepare() {
                showProgress();
            }

            @Override
            public void onExecuteSuccess(Music music) {
                cancelProgress();
                MusicAudioPlayer.get().addAndPlay(music);
                musicModelAdapter.notifyDataSetChanged();
                MusicPlayingActivity.gotoPlayActivity(mContext);
            }

            @Override
            public void onExecuteFail(Exception e) {
                cancelProgress();
                ToastUtils.showShort(R.string.unable_to_play);
            }
        }.execute();
    }

    private void loadNetData() {
        // Requests the works of the current category for the stored user; callers must ensure
        // categoryModel is non-null, as onRefresh does.
        HttpUtils.okGet(AppUrl.getListWorksUrl(categoryModel.getId(), PreferenceManager.getInstance().getUserId()),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int totalNum = jsonObject.optInt("total_num");
                            // optInt yields 0 when total_num is absent, so the count then reads as
                            // zero.
                            tvNum.setText("（" + totalNum + "）");
                            // An absent or JSON-null dataList shows the empty view and clears the
                            // rows; otherwise Gson parses the array and replaces the adapter's
                            // data.
                            if (!jsonObject.isNull("dataList")) {
                                String dataList = jsonObject.optString("dataList");
                                List<MusicModel> musicModels = new Gson().fromJson(dataList, new TypeToken<List<MusicModel>>() {
                                }.getType());
                                musicModelAdapter.setNewData(musicModels);
                            } else {
                                musicModelAdapter.setEmptyView(notDataView);
                                musicModelAdapter.setNewData(null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        setRefreshing(false);
                        musicModelAdapter.setEmptyView(errorView);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        musicModelAdapter.removeAllFooterView();
                        setRefreshing(false);
                    }

                }
        );
    }

    /**
     * Posts the change to the layout's queue; the second null check matters because unbinding can
     * clear the field between the post and the run.
     */
    public void setRefreshing(final boolean refreshing) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(refreshing);
                    }
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        if (categoryModel != null) {
            loadNetData();
        }
    }

    /**
     * The indicator opens the player only when the queue has songs; "play all" builds the same
     * filtered queue as a row tap and starts from the first row.
     */
    @OnClick({R.id.voicePlayingView, R.id.tv_play_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.voicePlayingView:
                if (MusicAudioPlayer.get().getMusicList().size() > 0)
                    MusicPlayingActivity.gotoPlayActivity(mContext);
                break;
            case R.id.tv_play_all:
                if (musicModelAdapter != null && !musicModelAdapter.getData().isEmpty()) {
                    List<MusicModel> musicModels = musicModelAdapter.getData();
                    MusicModel musicModel = musicModels.get(0);
                    final Music playMusic = MusicAudioPlayer.get().getPlayMusic();
                    // If the first row is already the loaded song, the player screen opens instead
                    // of restarting it.
                    if (playMusic != null && TextUtils.equals(String.valueOf(playMusic.getSongId()), musicModel.getId())) {
                        MusicPlayingActivity.gotoPlayActivity(mContext);
                    } else {
                        List<MusicModel> musicModelList = new ArrayList<>();
                        if (PreferenceManager.getInstance().getIsVip() == 0) {
                            for (int i = 0; i < musicModelAdapter.getData().size(); i++) {
                                if (musicModelAdapter.getData().get(i).getIs_vip() == 0) {
                                    musicModelList.add(musicModelAdapter.getData().get(i));
                                }
                            }
                        } else {
                            musicModelList = musicModelAdapter.getData();
                        }
                        MusicAudioPlayer.get().setMusicModelList(musicModelList, 1);
                        play(musicModel);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onServiceBound() {
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            categoryModel = intent.getParcelableExtra("categoryModel");
            // With no category the title is set to an empty string.
            mTvTitle.setText(categoryModel != null ? categoryModel.getName() : "");
        }
        initData();
        MusicAudioPlayer.get().addOnPlayEventListener(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        MusicAudioPlayer.get().removeOnPlayEventListener(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (mVoicePlayingView != null) {
            mVoicePlayingView.stop();
            mVoicePlayingView = null;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Puts the category under the "categoryModel" key that onServiceBound reads back.
     */
    public static void gotoMusicSortList(Context context, CategoryModel categoryModel) {
        Intent intent = new Intent(context, MusicSortListActivity.class);
        intent.putExtra("categoryModel", categoryModel);
        context.startActivity(intent);
    }

    @Override
    public void onChange(Music music) {
        if (musicModelAdapter != null && music != null) {
            musicModelAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPlayerStart() {
        mVoicePlayingView.start();
    }


    @Override
    public void onPlayerPause() {
        mVoicePlayingView.stop();
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onPublish(int progress, long sumDuration) {
        if (!mVoicePlayingView.isPlaying()) {
            mVoicePlayingView.start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventListener(DownloadEvent downloadEvent) {
        if (musicModelAdapter != null) {
            long songId = downloadEvent.getSongId();
            int downloadPos = musicModelAdapter.getDownloadPos();
            MusicModel data = musicModelAdapter.getData().get(downloadPos);
            if (TextUtils.equals(String.valueOf(songId), data.getId())) {
                data.setDownload(true);
                musicModelAdapter.notifyItemChanged(musicModelAdapter.getDownloadPos(), 1);
            }
        }
    }
}
