/*
 * Binds course audio items to rows with play and pause icons, a seek bar and start and end time
 * text, so that one row plays at a time. The adapter keeps a single Player in mPlayer and the
 * playing row in thisPosition. A play tap on another row stops and replaces the player, and a
 * pause tap on the playing row stops it and sets it to null. Each bind works out the icon state
 * from those two fields.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.HomecourseAudioBean;
import com.garrorex.haoshengshuohua.player.Player;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;

import java.util.List;

public class HomeCourseAudioAdapter extends BaseQuickAdapter<HomecourseAudioBean, BaseViewHolder> {

    public Player mPlayer;
    /**
     * Starts at -1; set to the tapped row on play and left unchanged on pause.
     */
    public int thisPosition = -1; //当前播放的位置
    /**
     * Index of the last tapped button, shared by all rows.
     */
    private int currentPos;

    public HomeCourseAudioAdapter(@Nullable List<HomecourseAudioBean> data) {
        super(R.layout.item_homecourse_audio, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomecourseAudioBean item) {
        final int position = helper.getLayoutPosition();
        final ImageView iv_play_audio = helper.getView(R.id.iv_play_audio);
        final ImageView iv_pause_audio = helper.getView(R.id.iv_pause_audio);
        final AppCompatSeekBar seekBar = helper.getView(R.id.seekBar);
        final TextView tv_startTime = helper.getView(R.id.tv_startTime);
        TextView tv_endTime = helper.getView(R.id.tv_endTime);
        // The end time is computed from the audio url by DateUtil.getVoicetime on every bind.
        tv_endTime.setText(DateUtil.getVoicetime(item.getAudio_url()));
        // Pause shows only for the recorded row while the player reports playing; recycled rows
        // reset to play.
        boolean playing = position == thisPosition && mPlayer != null && mPlayer.isPlaying();
        iv_play_audio.setVisibility(playing ? View.GONE : View.VISIBLE);
        iv_pause_audio.setVisibility(playing ? View.VISIBLE : View.GONE);
        iv_play_audio.setTag(position);
        iv_play_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentPos = (int) view.getTag();
                LogUtil.i("当前位置", "----->" + currentPos);
                LogUtil.i("当前播放的位置", "----->" + thisPosition);
                // New row: stop the old player, build one tied to this row's seek bar, icons and
                // time text, and play the url on a worker thread; e.g. row 0 playing, tap row 3,
                // and thisPosition becomes 3.
                if (thisPosition != currentPos) {
                    if (mPlayer != null) {
                        mPlayer.stop();
                        mPlayer = null;
                    }
                    mPlayer = new Player(seekBar, iv_play_audio, iv_pause_audio, tv_startTime);
                    final Player player = mPlayer;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            player.playUrl(item.getAudio_url());
                        }
                    }).start();
                    thisPosition = currentPos;
                    iv_play_audio.setVisibility(View.GONE);
                    iv_pause_audio.setVisibility(View.VISIBLE);
                } else {
                    iv_play_audio.setVisibility(View.GONE);
                    iv_pause_audio.setVisibility(View.VISIBLE);
                    if (mPlayer == null)
                        mPlayer = new Player(seekBar, iv_play_audio, iv_pause_audio, tv_startTime);
                    final Player player = mPlayer;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            player.playUrl(item.getAudio_url());
                        }
                    }).start();
                    thisPosition = currentPos;
                }
            }
        });
        iv_pause_audio.setTag(position);
        iv_pause_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentPos = (int) view.getTag();
                LogUtil.i("当前位置", "----->" + currentPos);
                LogUtil.i("当前播放的位置", "----->" + thisPosition);
                // Ignored unless the tapped row is the recorded one; the player is then stopped
                // and nulled, and thisPosition keeps its value.
                if (currentPos == thisPosition) {
                    iv_play_audio.setVisibility(View.VISIBLE);
                    iv_pause_audio.setVisibility(View.GONE);
                    if (mPlayer != null) {
                        mPlayer.stop();
                        mPlayer = null;
                    }
                }
            }
        });
    }
}
