/*
 * Binds each ChildMusic recording to a row that shows a two-digit index, the duration and
 * play/pause buttons, and plays one row at a time. All rows share one Player and thisPosition,
 * which holds the layout position of the row last started. Each play or pause click reads its
 * row's position from the button tag and compares it with thisPosition. Starting a different row
 * stops and drops the old Player, then builds a new one bound to the clicked row's seek bar,
 * buttons and time label, so only that row's widgets follow playback.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.database.dbbean.ChildMusic;
import com.garrorex.haoshengshuohua.player.Player;
import com.garrorex.haoshengshuohua.utils.LogUtil;

import java.util.List;

public class LocalListAdapter extends BaseQuickAdapter<ChildMusic, BaseViewHolder> {
    /**
     * Shared by every row. It is null until the first play click and is replaced each time a
     * different row starts.
     */
    Player mPlayer;
    /**
     * Layout position of the row whose Player is current. Since -1 matches no row, the first play
     * click always builds a Player.
     */
    private int thisPosition = -1;
    /**
     * Position read from the tag of the last clicked button. Both listeners write it before
     * comparing it with thisPosition.
     */
    private int currentPos = 0;

    public LocalListAdapter(List<ChildMusic> data) {
        super(R.layout.item_record_player, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final ChildMusic localPlayer) {
        // Position at bind time. It is stored in the button tags below so each listener knows
        // which row it belongs to.
        final int position = baseViewHolder.getLayoutPosition();
        TextView mListenMy = baseViewHolder.getView(R.id.listen_my);
        TextView mTvStartTimeMy = baseViewHolder.getView(R.id.tv_startTime_my);
        final SeekBar mSeekbarMy = baseViewHolder.getView(R.id.seekbar_my);
        TextView mTvEndTimeMy = baseViewHolder.getView(R.id.tv_endTime_my);
        final ImageButton mPlayMy = baseViewHolder.getView(R.id.play_my);
        final ImageButton mPauseMy = baseViewHolder.getView(R.id.pause_my);

        // A single-digit value gets a leading zero: pos 7 shows "07" and pos 12 shows "12". A
        // value such as -1 already has length 2 and is shown as is.
        String some = String.valueOf(localPlayer.getPos());
        if (some.length() >= 2) {
            mListenMy.setText(some);
        } else {
            mListenMy.setText("0" + some);
        }
        mTvEndTimeMy.setText(localPlayer.getDuration());
        // The seek bar only displays progress, so the user cannot drag it.
        mSeekbarMy.setEnabled(false);

        mPlayMy.setTag(position);
        mPlayMy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                currentPos = (int) view.getTag();

                LogUtil.i("当前位置", "----->" + currentPos);
                LogUtil.i("当前播放的位置", "----->" + thisPosition);
                // A click on any row other than thisPosition starts a new Player. A click on the
                // current row only resumes the existing one.
                if (thisPosition != currentPos) {
                    if (mPlayer != null) {
                        mPlayer.stop();
                        mPlayer = null;
                    }
                    mPlayer = new Player(mSeekbarMy, mPlayMy, mPauseMy, mTvStartTimeMy);
                    // A fresh player has no source loaded, so this row must load its URL again.
                    localPlayer.setPause(false);
                    if (!mPlayer.isPlaying()) {
                        if (!localPlayer.isPause()) {
                            // playUrl runs on a new thread. thisPosition is updated here at once.
                            final Player player = mPlayer;
                            // The thread uses the captured local, so a later click that replaces
                            // mPlayer cannot send this URL to another row's player.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    player.playUrl(localPlayer.getUrl());
                                }
                            }).start();
                            thisPosition = currentPos;
                        } else {
                            mPlayer.play();
                            thisPosition = currentPos;
                        }
                    }
                } else {
                    // Same row as the current player: resume it rather than loading the URL again.
                    if (mPlayer != null) {
                        mPlayer.play();
                        thisPosition = currentPos;
                    }
                }
            }
        });

        mPauseMy.setTag(position);
        mPauseMy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                currentPos = (int) view.getTag();

                LogUtil.i("当前位置", "----->" + currentPos);
                LogUtil.i("当前播放的位置", "----->" + thisPosition);
                // Pause only acts on the row recorded as playing. The next play on that row
                // resumes this player; after another row played, the row loads its URL again.
                if (currentPos == thisPosition) {
                    if (mPlayer != null) {
                        mPlayer.pause();
                        localPlayer.setPause(true);
                    }
                }
            }
        });
    }
}
