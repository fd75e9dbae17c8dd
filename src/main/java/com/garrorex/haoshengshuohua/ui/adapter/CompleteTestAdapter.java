/*
 * Binds sound-test rows showing the test number, title and total duration, with two play/stop
 * pairs. One plays the recording through a Player that also drives the row's seekbar and
 * elapsed-time text; the other plays the optional sample through a PlayerUtil. Each pair keeps one
 * shared player field, mPlayer or mPlayerUtil, but both pairs read and write the same thisPosition
 * and currentPos. Play starts the URL on a new thread and marks the row at once, and stop acts
 * only when its row equals thisPosition.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.database.dbbean.SoundTestVoice;
import com.garrorex.haoshengshuohua.player.Player;
import com.garrorex.haoshengshuohua.player.PlayerUtil;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;

import java.util.List;

public class CompleteTestAdapter extends BaseQuickAdapter<SoundTestVoice, BaseViewHolder> {


    /**
     * Row of the last play click on either pair, or -1 before any; the recording and sample
     * handlers both compare against it.
     */
    public int thisPosition = -1;
    /**
     * Set from the clicked view's tag at the start of every handler.
     */
    private int currentPos;
    /**
     * Plays the recording; null after a stop.
     */
    public Player mPlayer;
    /**
     * Plays the sample audio, separate from mPlayer.
     */
    public PlayerUtil mPlayerUtil;

    public CompleteTestAdapter(List<SoundTestVoice> data) {
        super(R.layout.item_complete_test, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SoundTestVoice item) {
        LogUtils.e("SoundTestVoice"+item.toString());
        int position = helper.getLayoutPosition();
        TextView tvNum = helper.getView(R.id.tv_num);
        TextView tvTitle = helper.getView(R.id.tv_title);
        final ImageView play = helper.getView(R.id.play);
        final ImageView stop = helper.getView(R.id.stop);
        final SeekBar seekbar = (SeekBar) helper.getView(R.id.seekbar_record);
        TextView tvStartTime = helper.getView(R.id.tv_startTime);
        TextView tvTotalTime = helper.getView(R.id.tv_totalTime);
        final TextView tvSamplePlay = helper.getView(R.id.tv_sample_play);
        final TextView tvSampleStop = helper.getView(R.id.tv_sample_stop);


        tvNum.setText("测试题" + item.getPage_num());
        tvTitle.setText(item.getTitle());
        // The duration is parsed as whole seconds and turned into milliseconds, for example "65"
        // gives 65000; a non-numeric or null value throws NumberFormatException during bind.
        tvTotalTime.setText("/" + DateUtil.getMyTime(Integer.valueOf(item.getSound_duration()) * 1000));

        // TextUtils.isEmpty treats null and an empty string alike, so rows without a sample URL
        // hide both sample controls; otherwise only the sample play control shows.
        if (TextUtils.isEmpty(item.getSample_url())) {
            tvSamplePlay.setVisibility(View.GONE);
            tvSampleStop.setVisibility(View.GONE);
        } else {
            tvSamplePlay.setVisibility(View.VISIBLE);
            tvSampleStop.setVisibility(View.GONE);
        }

        // Every bind resets to play shown and stop hidden, whether or not this row's audio is
        // running.
        play.setVisibility(View.VISIBLE);
        stop.setVisibility(View.GONE);
        play.setTag(position);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPos = (int) v.getTag();
                LogUtil.i("当前位置", "----->" + currentPos);
                LogUtil.i("当前播放的位置", "----->" + thisPosition);

                // Another row: the old recording player is stopped and dropped, and a new one is
                // bound to this row's seekbar, buttons and time text.
                if (thisPosition != currentPos) {
                    if (mPlayer != null) {
                        mPlayer.stop();
                        mPlayer = null;
                    }
                    mPlayer = new Player(seekbar, play, stop, tvStartTime);
                    final Player player = mPlayer;
                    // playUrl runs on a new thread, while thisPosition and the buttons change on
                    // the main thread at once, so a stop click works while the URL loads.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            player.playUrl(item.getSound_url());
                        }
                    }).start();
                    thisPosition = currentPos;

                    play.setVisibility(View.GONE);
                    stop.setVisibility(View.VISIBLE);

                } else {
                    // Clicking the same row recreates the Player so it is bound to this row's views.
                    if (mPlayer != null) mPlayer.stop();
                    mPlayer = new Player(seekbar, play, stop, tvStartTime);
                    play.setVisibility(View.GONE);
                    stop.setVisibility(View.VISIBLE);
                    final Player player = mPlayer;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            player.playUrl(item.getSound_url());
                        }
                    }).start();
                    thisPosition = currentPos;
                }
            }
        });

        stop.setTag(position);
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPos = (int) v.getTag();
                LogUtil.i("当前位置", "----->" + currentPos);
                LogUtil.i("当前播放的位置", "----->" + thisPosition);

                // The player is stopped and cleared, but thisPosition stays, so the next play on
                // this row takes the same-row branch.
                if (currentPos == thisPosition) {
                    play.setVisibility(View.VISIBLE);
                    stop.setVisibility(View.GONE);

                    if (mPlayer != null) {
                        mPlayer.stop();
                        mPlayer = null;
                    }
                }
            }
        });

        tvSamplePlay.setTag(position);
        tvSamplePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPos = (int) v.getTag();
                LogUtil.i("当前位置", "----->" + currentPos);
                LogUtil.i("当前播放的位置", "----->" + thisPosition);

                // Compares against the same thisPosition as the recording handler. For example,
                // after the recording starts on row 2, a sample click on row 2 takes the same-row
                // branch and replaces only mPlayerUtil, while a sample click on row 3 stops any
                // old sample player and creates a new one.
                if (thisPosition != currentPos) {
                    if (mPlayerUtil != null) {
                        mPlayerUtil.stop();
                        mPlayerUtil = null;
                    }
                    mPlayerUtil = new PlayerUtil(tvSamplePlay, tvSampleStop);
                    final PlayerUtil player = mPlayerUtil;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            player.playUrl(item.getSample_url());
                        }
                    }).start();
                    thisPosition = currentPos;

                    tvSamplePlay.setVisibility(View.GONE);
                    tvSampleStop.setVisibility(View.VISIBLE);

                } else {
                    // Same row: the sample player is stopped and recreated on this row's controls
                    // before replaying.
                    if (mPlayerUtil != null) mPlayerUtil.stop();
                    mPlayerUtil = new PlayerUtil(tvSamplePlay, tvSampleStop);
                    tvSamplePlay.setVisibility(View.GONE);
                    tvSampleStop.setVisibility(View.VISIBLE);
                    final PlayerUtil player = mPlayerUtil;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            player.playUrl(item.getSample_url());
                        }
                    }).start();
                    thisPosition = currentPos;
                }
            }
        });

        tvSampleStop.setTag(position);
        tvSampleStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPos = (int) v.getTag();
                LogUtil.i("当前位置", "----->" + currentPos);
                LogUtil.i("当前播放的位置", "----->" + thisPosition);

                // Stops only the sample player, and only when this row is the tracked one.
                if (currentPos == thisPosition) {
                    tvSamplePlay.setVisibility(View.VISIBLE);
                    tvSampleStop.setVisibility(View.GONE);

                    if (mPlayerUtil != null) {
                        mPlayerUtil.stop();
                        mPlayerUtil = null;
                    }
                }
            }
        });
    }
}
