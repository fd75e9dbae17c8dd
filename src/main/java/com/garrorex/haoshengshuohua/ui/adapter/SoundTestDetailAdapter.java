/*
 * Binds numbered listening-test rows and plays a row's sound through one Player shared by the
 * whole adapter. Each row has a title, play and stop buttons, a seek bar, and elapsed and total
 * time. mPlayer holds that player, and thisPosition holds the layout position of the row it was
 * last started for, with -1 before any play tap. A play tap on another row stops and drops the old
 * player, builds a new one on the tapped row's views and starts playUrl on a new thread, while a
 * stop tap acts only on the row matching thisPosition. On each bind, the stop button shows only
 * for that row while its player reports playing.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.SoundTestDetailBean;
import com.garrorex.haoshengshuohua.player.Player;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.StringUtils;

import java.util.List;

public class SoundTestDetailAdapter extends BaseQuickAdapter<SoundTestDetailBean, BaseViewHolder> {
    /**
     * Set to null after a stop, so every use here checks for null first.
     */
    public Player mPlayer;
    /**
     * Stop taps leave this value unchanged, so a later play tap on the same row takes the same-row
     * branch.
     */
    public int thisPosition = -1;
    private int currentPos;


    public SoundTestDetailAdapter(List<SoundTestDetailBean> data) {
        super(R.layout.item_complete_test, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SoundTestDetailBean item) {
        // Stored as the tag of both buttons, so the click handlers compare positions from the
        // latest bind rather than items.
        final int layoutPosition = helper.getLayoutPosition();
        TextView tvNum = helper.getView(R.id.tv_num);
        final TextView tvTitle = helper.getView(R.id.tv_title);
        final ImageView play = helper.getView(R.id.play);
        final ImageView stop = helper.getView(R.id.stop);

        final SeekBar seekbar_record = helper.getView(R.id.seekbar_record);
        final TextView tv_startTime = helper.getView(R.id.tv_startTime);
        TextView tvTotalTime = helper.getView(R.id.tv_totalTime);
        tvNum.setText("测试题"+item.getNumlist());
        tvTitle.setText(item.getTitle());
        // The duration string is parsed and scaled by 1000 before formatting, so "75" becomes
        // 75000. A null or non-numeric string shows 00:00.
        tvTotalTime.setText("/" + DateUtil.getMyTime(StringUtils.stringToInt(item.getSound_duration()) * 1000));

        // Example: with thisPosition 2, row 2 rebinds with stop shown while the player plays; once
        // isPlaying turns false, the next rebind shows play again.
        boolean playing = layoutPosition == thisPosition && mPlayer != null && mPlayer.isPlaying();
        play.setVisibility(playing ? View.GONE : View.VISIBLE);
        stop.setVisibility(playing ? View.VISIBLE : View.GONE);
        play.setTag(layoutPosition);
        // 播放
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPos = (int) v.getTag();
                LogUtil.i("当前位置", "----->" + currentPos);
                LogUtil.i("当前播放的位置", "----->" + thisPosition);
                // Row changed: the old player is stopped before the new one takes over, since each
                // Player is tied to one row's seek bar, buttons and time text.
                if(thisPosition != currentPos){  // 播放位置改变
                    if(mPlayer!=null){
                         mPlayer.stop();
                         mPlayer =null;
                    }

                    mPlayer = new Player(seekbar_record, play, stop, tv_startTime);
                    // thisPosition is set here at once, so a stop tap on this row works while
                    // the URL loads.
                    final Player player = mPlayer;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            player.playUrl(item.getSound_url());
                        }
                    }).start();
                    thisPosition = currentPos;
                    play.setVisibility(View.GONE);
                    stop.setVisibility(View.VISIBLE);
                }else{
                    play.setVisibility(View.GONE);
                    stop.setVisibility(View.VISIBLE);
                    // mPlayer is null here after a stop on this row, so a new Player is built on
                    // the row's views; otherwise the existing one gets playUrl again.
                    if(mPlayer == null){
                        mPlayer = new Player(seekbar_record, play, stop, tv_startTime);
                    }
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
        stop.setTag(layoutPosition);
        // 停止播放
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPos = (int) v.getTag();
                LogUtil.i("当前位置", "----->" + currentPos);
                LogUtil.i("当前播放的位置", "----->" + thisPosition);
                // Taps on a row that is not the current one are ignored.
                if(currentPos == thisPosition){
                    play.setVisibility(View.VISIBLE);
                    stop.setVisibility(View.GONE);
                    if(mPlayer != null){
                        mPlayer.stop();
                        mPlayer = null;

                    }
                }
            }
        });
    }
}
