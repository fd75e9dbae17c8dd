/*
 * Binds audio work entries to list rows that show a title, a duration, a month-day date, a
 * selection mark and a play/stop control. All rows share one PlayerUtil in mPlayer and the playing
 * row's position in thisPosition, and convert reads both to choose between the play button and the
 * playing animation. Tapping a row's play button stops any player started from another row and
 * plays that item's sound_url on a new thread. Tapping the playing row's animation stops the
 * player and drops it. changeState records the selected row and redraws every row.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.ZLWorkBean;
import com.garrorex.haoshengshuohua.player.PlayerUtil;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.StringUtils;

import java.util.List;

/**
 * 作品列表---采用BaseQuickAdapter
 */
public class ZyzlWorkAdapter extends BaseQuickAdapter<ZLWorkBean, BaseViewHolder> {

    /**
     * Position of the selected row, or -1 for none; convert compares each row's layout position
     * with it to pick the chosen or unchosen image.
     */
    private int mSelectedItem = -1;
    /**
     * Position of the row whose audio was last started; -1 until something plays.
     */
    public int thisPosition = -1;
    /**
     * Last tapped position, written by both click listeners from the view's tag before it is
     * compared with thisPosition.
     */
    private int currentPos;
    /**
     * Shared by every row and set to null after either listener stops it, so null means nothing is
     * currently held.
     */
    public PlayerUtil mPlayer;

    public ZyzlWorkAdapter(List<ZLWorkBean> data) {
        super(R.layout.item_garden_zyzl, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZLWorkBean item) {
        // The position is stored as a tag on both controls on every bind, so a recycled row's
        // listeners always read the position it was last bound to.
        int pos = helper.getLayoutPosition();
        ImageView iv_choice = helper.getView(R.id.iv_choice);
        LinearLayout ra_readinfo_playinganim = helper.getView(R.id.ra_readinfo_playinganim);
        LinearLayout ra_readinfo_playingbtn = helper.getView(R.id.ra_readinfo_playingbtn);

        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_total_time = helper.getView(R.id.tv_total_time);
        TextView tv_data = helper.getView(R.id.tv_data);

        tv_title.setText(item.getTitle());
        // sound_duration is in seconds and is turned into milliseconds, e.g. "90" becomes 90000. A
        // null or non-numeric value shows 00:00.
        tv_total_time.setText(DateUtil.getMyTime(StringUtils.stringToInt(item.getSound_duration()) * 1000));
        // Only month and day are shown; the year is dropped.
        tv_data.setText(DateUtil.getStrTime("MM-dd", item.getIn_time()));
        if (pos == mSelectedItem) {
            iv_choice.setImageResource(R.mipmap.garden_zl_choice);
        } else {
            iv_choice.setImageResource(R.mipmap.garden_zl_unchoice);
        }

        // A row shows as playing only if all three hold; for example, once a stop sets mPlayer to
        // null, every row shows the play button on its next bind.
        boolean playing = pos == thisPosition && mPlayer != null && mPlayer.isPlaying();
        ra_readinfo_playingbtn.setVisibility(playing ? View.GONE : View.VISIBLE);
        ra_readinfo_playinganim.setVisibility(playing ? View.VISIBLE : View.GONE);
        ra_readinfo_playinganim.setTag(pos);
        //点击播放动画时停止播放
        ra_readinfo_playinganim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //得到当前点击的位置
                currentPos = (int) view.getTag();

                LogUtil.i("当前位置", "----->" + currentPos);
                LogUtil.i("当前播放的位置", "----->" + thisPosition);
                // Taps on the animation of any row other than thisPosition do nothing.
                if (currentPos == thisPosition) {
                    ra_readinfo_playingbtn.setVisibility(View.VISIBLE);
                    ra_readinfo_playinganim.setVisibility(View.GONE);
                    if (mPlayer != null) {
                        mPlayer.stop();
                        // thisPosition is left unchanged, so the next tap on this row's button
                        // takes the else branch and builds a new PlayerUtil there.
                        mPlayer = null;
                    }
                }
            }
        });


        ra_readinfo_playingbtn.setTag(pos);

        //点击播放按钮开始播放
        ra_readinfo_playingbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //得到当前点击的位置
                currentPos = (int) v.getTag();

                LogUtil.i("当前位置", "----->" + currentPos);
                LogUtil.i("当前播放的位置", "----->" + thisPosition);
                if (thisPosition != currentPos) {
                    if (mPlayer != null) {
                        mPlayer.stop();
                        mPlayer = null;
                    }
                    // The new player receives this row's button and animation views.
                    mPlayer = new PlayerUtil(ra_readinfo_playingbtn, ra_readinfo_playinganim);
                    // playUrl runs off the main thread, and thisPosition is updated here at once.
                    final PlayerUtil player = mPlayer;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            player.playUrl(item.getSound_url());
                        }
                    }).start();
                    thisPosition = currentPos;
                    ra_readinfo_playingbtn.setVisibility(View.GONE);
                    ra_readinfo_playinganim.setVisibility(View.VISIBLE);

                } else {
                    // Same row tapped again: the existing player is reused if it is still held,
                    // otherwise a new one is built, and the URL is played again.
                    ra_readinfo_playingbtn.setVisibility(View.GONE);
                    ra_readinfo_playinganim.setVisibility(View.VISIBLE);
                    if (mPlayer == null) {
                        mPlayer = new PlayerUtil(ra_readinfo_playingbtn, ra_readinfo_playinganim);
                    }
                    final PlayerUtil player = mPlayer;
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
    }


    /**
     * Passing -1 clears the selection; the full redraw also refreshes every row's play state.
     */
    public void changeState(int position) {
        mSelectedItem = position;
        notifyDataSetChanged();
    }

}
