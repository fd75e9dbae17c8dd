/*
 * Lists songs stored locally and plays them through the shared MusicAudioPlayer, with an edit mode
 * for selecting and deleting them. Views are bound in onCreate, but the adapter, the empty view
 * and the player listener are only created in initData once onServiceBound fires. musicList, the
 * adapter's data, each entry's selected flag, selectedCount and isSelectAll are shared state that
 * selectAll, the item click handler, upDataEditMode and delete keep in step. As an
 * OnPlayerEventListener it redraws the rows when the track changes and starts or stops the playing
 * indicator.
 */
package com.garrorex.haoshengshuohua.music;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.music.adapter.MusicLocalAdapter;
import com.garrorex.haoshengshuohua.music.db.MusicLocalDao;
import com.garrorex.haoshengshuohua.music.model.Music;
import com.garrorex.haoshengshuohua.music.model.MusicLocal;
import com.garrorex.haoshengshuohua.music.service.MusicAudioPlayer;
import com.garrorex.haoshengshuohua.music.service.OnPlayerEventListener;
import com.garrorex.haoshengshuohua.music.widget.SLoadingIndicatorView;
import com.garrorex.haoshengshuohua.utils.ToastUtils;

import java.util.List;

public class MusicLocalListActivity extends BaseActivity implements OnPlayerEventListener{

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.voicePlayingView)
    SLoadingIndicatorView mVoicePlayingView;
    @BindView(R.id.tv_choose_all)
    TextView mTvChooseAll;
    @BindView(R.id.tv_play_all)
    TextView mTvPlayAll;
    @BindView(R.id.tv_manage)
    TextView mTvManage;
    @BindView(R.id.tv_ok)
    TextView mTvOk;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.ll_delete)
    LinearLayout mLlDelete;

    private MusicLocalAdapter musicLocalAdapter;
    private View notDataView;
    private List<MusicLocal> musicList;
    /**
     * True only while every entry is selected, and decides whether the next selectAll() call
     * selects all entries or clears them.
     */
    private boolean isSelectAll = false;
    /**
     * Mirrors the current mode: true in MODE_EDIT, where tapping an item toggles its selection
     * instead of playing it.
     */
    private boolean editorStatus = false;
    /**
     * selectedCount counts the entries currently selected. delete() and the choose-all logic rely on it
     * matching the selected flags.
     */
    private int selectedCount = 0;
    /**
     * Mode values passed to upDataEditMode and then on to the adapter's setEditMode.
     */
    private static final int MODE_CHECK = 0;
    private static final int MODE_EDIT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_local_list);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.voicePlayingView, R.id.tv_choose_all, R.id.tv_play_all, R.id.tv_manage, R.id.tv_ok, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.voicePlayingView:
                // Opens the player screen only if the player's queue holds at least one song.
                if (MusicAudioPlayer.get().getMusicList().size() > 0) {
                    MusicPlayingActivity.gotoPlayActivity(mContext);
                }
                break;
            case R.id.tv_choose_all:
                selectAll();
                break;
            case R.id.tv_play_all:
                if (musicLocalAdapter != null && musicList != null && !musicList.isEmpty()) {
                    // Plays the first row. If that song id is already playing, the queue is left
                    // alone and only the player screen opens, so playback does not restart.
                    MusicLocal musicLocal = musicLocalAdapter.getData().get(0);
                    Music playMusic = MusicAudioPlayer.get().getPlayMusic();
                    if (playMusic == null || playMusic.getSongId() != musicLocal.getSongId()) {
                        // Loads the whole local list into the player before playing, so the queue
                        // matches the rows shown here.
                        MusicAudioPlayer.get().setMusicLocalList(musicList);
                        MusicAudioPlayer.get().addAndPlay(musicLocal);
                        musicLocalAdapter.notifyDataSetChanged();
                    }
                    MusicPlayingActivity.gotoPlayActivity(mContext);
                }
                break;
            case R.id.tv_manage:
                upDataEditMode(MODE_EDIT);
                break;
            case R.id.tv_ok:
                upDataEditMode(MODE_CHECK);
                break;
            case R.id.tv_delete:
                delete();
                break;
        }
    }

    /**
     * 删除被选择的数据
     */
    private void delete() {
        // selectedCount of 0 means no entry is selected.
        if (selectedCount == 0) {
            ToastUtils.showShort(mContext, "请选择要删除的文件");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.tips);
        builder.setMessage("确定删除已下载文件吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Walks the rows from the end so that removing index i does not shift the indexes
                // still to be visited. For example, with 3 rows where rows 0 and 2 are selected,
                // it removes row 2 and then row 0.
                List<Music> musicList = MusicAudioPlayer.get().getMusicList();
                int size = musicLocalAdapter.getData().size();
                for (int i = size - 1; i >= 0; i--) {
                    MusicLocal musicLocal = musicLocalAdapter.getData().get(i);
                    if (musicLocal.isSelected()) {
                        // The player's queue entry at the same index is removed only when its song
                        // id and type both match this row. The bounds and null checks leave a
                        // shorter or different queue untouched.
                        if (i < musicList.size() && musicList.get(i) != null &&
                                musicLocal.getSongId() == musicList.get(i).getSongId() &&
                                musicLocal.getType() == musicList.get(i).getType()) {
                            MusicAudioPlayer.get().delete(i);
                        }
                        musicLocalAdapter.remove(i);
                        // The entry is removed from the adapter, this activity's list and the
                        // local store. MusicLocalListActivity.this is needed because the local
                        // musicList hides the field.
                        MusicLocalListActivity.this.musicList.remove(musicLocal);
                        MusicLocalDao.delete(musicLocal);
                        selectedCount--;
                    }
                }
                // Set to zero after the loop, whatever the decrements inside it left.
                selectedCount = 0;
                musicLocalAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", null);
        final Dialog dialog = builder.create();
        // Touches outside the dialog do not close it. Either button dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 切换编辑状态
     *
     * @param editMode 状态
     */
    private void upDataEditMode(int editMode) {
        // Edit mode hides the manage and play-all buttons and shows choose-all, OK and the delete
        // bar. The other mode reverses this.
        if (editMode == MODE_EDIT) {
            mTvManage.setVisibility(View.GONE);
            mTvPlayAll.setVisibility(View.GONE);
            mTvChooseAll.setVisibility(View.VISIBLE);
            mTvOk.setVisibility(View.VISIBLE);
            mLlDelete.setVisibility(View.VISIBLE);
            editorStatus = true;
        } else {
            mTvManage.setVisibility(View.VISIBLE);
            mTvPlayAll.setVisibility(View.VISIBLE);
            mTvChooseAll.setVisibility(View.GONE);
            mTvOk.setVisibility(View.GONE);
            mLlDelete.setVisibility(View.GONE);
            // Leaving edit mode clears the selections only when the choose-all button is in its
            // selected state. Otherwise, entries picked one by one keep their flags and
            // selectedCount keeps its value.
            if (mTvChooseAll.isSelected()) {
                mTvChooseAll.setSelected(false);
                isSelectAll = false;
                mTvChooseAll.setText("全选");
                for (MusicLocal musicLocal : musicList) {
                    musicLocal.setSelected(false);
                }
                selectedCount = 0;
            }
            editorStatus = false;
        }
        musicLocalAdapter.setEditMode(editMode);
    }


    /**
     * 全选和取消全选
     */
    private void selectAll() {
        // With no data, only the button's label and selected state flip. isSelectAll and selectedCount
        // stay unchanged.
        if (musicLocalAdapter == null || musicList == null || musicList.isEmpty()) {
            if (mTvChooseAll.isSelected()) {
                mTvChooseAll.setSelected(false);
                mTvChooseAll.setText("全选");
            } else {
                mTvChooseAll.setSelected(true);
                mTvChooseAll.setText("取消全选");
            }
            return;
        }
        if (!isSelectAll) {
            for (MusicLocal musicLocal : musicList) {
                musicLocal.setSelected(true);
            }
            // All entries are selected, so the count equals the list size; for example, 5 entries
            // gives selectedCount 5.
            selectedCount = musicList.size();
            isSelectAll = true;
            mTvChooseAll.setText("取消全选");
            mTvChooseAll.setSelected(true);
        } else {
            for (MusicLocal musicLocal : musicList) {
                musicLocal.setSelected(false);
            }
            selectedCount = 0;
            isSelectAll = false;
            mTvChooseAll.setText("全选");
            mTvChooseAll.setSelected(false);
        }
        // A single full refresh redraws the selection state of every row.
        musicLocalAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onServiceBound() {
        // Data and listeners are set up only once the base class reports the service bound, not in
        // onCreate.
        initData();
    }

    private void initData() {
        MusicAudioPlayer.get().addOnPlayEventListener(this);
        // The empty view is inflated against the RecyclerView's parent to get layout params but is
        // not attached (false). Tapping it reloads the list from the database.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with no data, and the onRefresh call at the end of initData fills it.
        musicLocalAdapter = new MusicLocalAdapter(null);
        mRecyclerView.setAdapter(musicLocalAdapter);
        musicLocalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MusicLocal musicLocal = (MusicLocal) adapter.getData().get(position);
                // Outside edit mode a tap plays the entry. In edit mode it toggles the selection
                // and keeps selectedCount in step.
                if (!editorStatus) {
                    Music playMusic = MusicAudioPlayer.get().getPlayMusic();
                    if (playMusic == null || playMusic.getSongId() != musicLocal.getSongId()) {
                        MusicAudioPlayer.get().setMusicLocalList(musicList);
                        MusicAudioPlayer.get().addAndPlay(musicLocal);
                        musicLocalAdapter.notifyDataSetChanged();
                    }
                    MusicPlayingActivity.gotoPlayActivity(mContext);
                } else {
                    if (!musicLocal.isSelected()) {
                        selectedCount++;
                        musicLocal.setSelected(true);
                        // When this tap selects the last unselected row, the choose-all button
                        // switches to its cancel state. For example, with 4 rows and 3 selected,
                        // the fourth tap makes selectedCount 4 and isSelectAll true.
                        if (selectedCount == adapter.getData().size()) {
                            isSelectAll = true;
                            mTvChooseAll.setText("取消全选");
                            mTvChooseAll.setSelected(true);
                        }
                    } else {
                        // After any deselection not every row is selected, so the button goes back
                        // to its select-all state.
                        musicLocal.setSelected(false);
                        selectedCount--;
                        isSelectAll = false;
                        mTvChooseAll.setText("全选");
                        mTvChooseAll.setSelected(false);
                    }
                    musicLocalAdapter.notifyDataSetChanged();
                }
            }
        });

        onRefresh();
    }

    private void onRefresh() {
        // Replaces musicList with a fresh query. A null or empty result clears the adapter and
        // shows the empty view.
        musicList = MusicLocalDao.queryLocalData();
        if (musicList == null || musicList.size() <= 0) {
            musicLocalAdapter.setNewData(null);
            musicLocalAdapter.setEmptyView(notDataView);
        } else {
            musicLocalAdapter.setNewData(musicList);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the shared player before teardown so its callbacks stop reaching this
        // activity.
        MusicAudioPlayer.get().removeOnPlayEventListener(this);
        super.onDestroy();
        // The null check covers an indicator reference that is already cleared. stop() is called
        // on the indicator before the reference is dropped.
        if (mVoicePlayingView != null) {
            mVoicePlayingView.stop();
            mVoicePlayingView = null;
        }
    }

    @Override
    public void onChange(Music music) {
        // Ignores changes that arrive before initData has created the adapter, and changes that
        // carry no song.
        if (musicLocalAdapter == null || music == null) return;
        musicLocalAdapter.notifyDataSetChanged();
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
    public void onPublish(int progress, long time) {
        // Progress means playback is running, so the indicator is started here if it is not
        // running already. This also covers progress that arrives without a prior onPlayerStart.
        if (!mVoicePlayingView.isPlaying()) {
            mVoicePlayingView.start();
        }
    }

    /**
     * Buffering progress is not shown on this screen.
     */
    @Override
    public void onBufferingUpdate(int percent) {
    }
}
