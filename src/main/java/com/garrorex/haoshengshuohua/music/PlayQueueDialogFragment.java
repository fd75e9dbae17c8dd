/*
 * Bottom dialog that lists the player's current queue, highlights the song now playing, and lets
 * the user switch songs and cycle the play mode. When the view is created it reads the stored mode
 * from PreferencesUtil and the queue from MusicAudioPlayer; show() reloads the queue if the view
 * already exists. The mode button cycles loop, shuffle, single and back to loop, saves the result,
 * redraws the label and posts a PlayModeEvent for other listeners. Row taps go straight to the
 * shared player, and the adapter compares each row against the player's current song on every
 * bind.
 */
package com.garrorex.haoshengshuohua.music;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.music.enums.PlayModeEnum;
import com.garrorex.haoshengshuohua.music.event.PlayModeEvent;
import com.garrorex.haoshengshuohua.music.model.Music;
import com.garrorex.haoshengshuohua.music.service.MusicAudioPlayer;
import com.garrorex.haoshengshuohua.music.util.PreferencesUtil;
import com.garrorex.haoshengshuohua.music.widget.AttachDialogFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlayQueueDialogFragment extends AttachDialogFragment {
    @BindView(R.id.tv_play_num)
    TextView mTvPlayNum;
    @BindView(R.id.iv_play_mode)
    ImageView mIvPlayMode;
    @BindView(R.id.tv_play_mode)
    TextView mTvPlayMode;
    @BindView(R.id.ll_mode)
    LinearLayout mLlMode;
    @BindView(R.id.play_list)
    RecyclerView mRecyclerView;
    Unbinder unbinder;

    MusicPlayAdapter musicPlayAdapter;
    /**
     * Holds the list that was read from the player, which is replaced on each later show().
     */
    List<Music> musicList;

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int height = (int) (dm.heightPixels * 0.6);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The frameless style and the custom theme are set before the dialog is created, which is
        // the point where they take effect.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CustomDatePickerDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Title removal and bottom-centre gravity have to be set on the dialog window before the
        // content view is inflated into it.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setAttributes(params);
        View view = inflater.inflate(R.layout.fragment_queue, container);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPlayMode();
        musicList = MusicAudioPlayer.get().getMusicList();
        // The count shows the queue size in parentheses, e.g. 5 songs gives "(5)".
        mTvPlayNum.setText("(" + String.valueOf(musicList.size()) + ")");
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        musicPlayAdapter = new MusicPlayAdapter(musicList);
        mRecyclerView.setAdapter(musicPlayAdapter);
        musicPlayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Music music = (Music) adapter.getData().get(position);
                final Music playMusic = MusicAudioPlayer.get().getPlayMusic();
                // Tapping the song that is already playing does nothing; any other row is played
                // and all rows are redrawn so the highlight moves.
                if (playMusic != null && playMusic.getSongId() == music.getSongId()) {
                    return;
                }
                MusicAudioPlayer.get().addAndPlay(music);
                musicPlayAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        if (musicPlayAdapter != null) {
            musicList = MusicAudioPlayer.get().getMusicList();
            musicPlayAdapter.setNewData(musicList);
        }
    }

    @OnClick(R.id.ll_mode)
    public void onViewClicked() {
        switchPlayMode();
    }

    /**
     * The image level is set to the raw mode, and a value outside 0 to 2 leaves the label
     * unchanged.
     */
    private void initPlayMode() {
        int mode = PreferencesUtil.getPlayMode();
        mIvPlayMode.setImageLevel(mode);
        // 0 = loop, 1 = shuffle, 2 = single
        switch (mode) {
            case 0:
                mTvPlayMode.setText(R.string.loop_play);
                break;
            case 1:
                mTvPlayMode.setText(R.string.random_play);
                break;
            case 2:
                mTvPlayMode.setText(R.string.play_one);
                break;
            default:
                break;
        }
    }

    private void switchPlayMode() {
        // For example a stored 1 (shuffle) becomes the SINGLE value; a mode that falls to the
        // default branch is saved unchanged.
        int mode = PreferencesUtil.getPlayMode();
        switch (PlayModeEnum.valueOf(mode)) {
            case LOOP:
                mode = PlayModeEnum.SHUFFLE.value();
                break;
            case SHUFFLE:
                mode = PlayModeEnum.SINGLE.value();
                break;
            case SINGLE:
                mode = PlayModeEnum.LOOP.value();
                break;
            default:
                break;
        }
        PreferencesUtil.savePlayMode(mode);
        initPlayMode();
        EventBus.getDefault().post(new PlayModeEvent());
    }

    /**
     * Each bind compares the row's songId with the player's current song, showing the play icon
     * and selecting the title for that row only; notifyDataSetChanged is therefore enough to move
     * the highlight.
     */
    public class MusicPlayAdapter extends BaseQuickAdapter<Music, BaseViewHolder> {

        public MusicPlayAdapter(@Nullable List<Music> data) {
            super(R.layout.item_playqueue_dialog, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Music item) {
            ImageView ivPlay = helper.getView(R.id.iv_play);
            TextView tvTitle = helper.getView(R.id.tv_title);
            tvTitle.setText(item.getTitle());
            Music playMusic = MusicAudioPlayer.get().getPlayMusic();
            if (playMusic != null && playMusic.getSongId() == item.getSongId()) {
                ivPlay.setVisibility(View.VISIBLE);
                tvTitle.setSelected(true);
            } else {
                ivPlay.setVisibility(View.GONE);
                tvTitle.setSelected(false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
