/*
 * Binds a sectioned list of online sound clips: header rows get a topic label, and item rows show
 * the title, counts, upload time and a play/pause toggle. One PlayerUtil plays at most one row at
 * a time. thisPosition records the row last started and mPlayer holds the live player; on rebind,
 * a row shows its pause icon only when both match. Tapping play on another row stops the old
 * player before starting a new one, and tapping pause on that row stops it and clears mPlayer.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.OnlinesSection;
import com.garrorex.haoshengshuohua.javaBean.OnlinesSoundDataBean;
import com.garrorex.haoshengshuohua.player.PlayerUtil;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;

import java.util.List;

public class OnlinesSoundAdapter extends BaseSectionQuickAdapter<OnlinesSection, BaseViewHolder> {

    public OnlinesSoundAdapter(int layoutResId, int sectionHeadResId, List<OnlinesSection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, final OnlinesSection item) {
        helper.setText(R.id.tv_special, "专题: " + item.header);
    }

    /**
     * Row index read from the tapped icon's tag; both click listeners share it, and it only has
     * meaning inside them.
     */
    private int currentPos;

    /**
     * Index of the row most recently started, or -1 before the first play tap. Pause leaves it
     * unchanged, so a null mPlayer is what marks playback as stopped.
     */
    public int thisPosition = -1;

    /**
     * The single active player, built with one row's play and pause views; null when nothing is
     * playing.
     */
    public PlayerUtil mPlayer;

    @Override
    protected void convert(BaseViewHolder helper, final OnlinesSection item) {

        // Section header rows count as items in this position, so it uses the same indexing as the
        // tags and thisPosition.
        final int position = helper.getPosition();

        final OnlinesSoundDataBean onlinesSoundDataBean = item.t;

        LogUtil.e("----> onlinesSoundDataBean" + onlinesSoundDataBean.toString());

        ImageView play = (ImageView) helper.getView(R.id.iv_playing);
        final ImageView pause = (ImageView) helper.getView(R.id.iv_stop);
        TextView title = (TextView) helper.getView(R.id.tv_title);
        TextView huozan = (TextView) helper.getView(R.id.tv_huozan);
        TextView liulan = (TextView) helper.getView(R.id.tv_liulan);
        TextView time = (TextView) helper.getView(R.id.tv_time);

        // Clicks on the go icon go to the adapter's item child click listener and are not handled
        // here.
        helper.addOnClickListener(R.id.iv_go);

        title.setText(onlinesSoundDataBean.getSound_title());
        liulan.setText(onlinesSoundDataBean.getBrowse_volume());
        huozan.setText(onlinesSoundDataBean.getPraise_num());
        String timeText = DateUtil.getStrTime("yyyy-MM-dd HH:mm", onlinesSoundDataBean.getIn_time());
        time.setText("上传时间: " + timeText);

        play.setTag(position);
        // Both icons are set on every bind because views are recycled; otherwise a reused view
        // could keep another row's pause icon.
        boolean playing = position == thisPosition && mPlayer != null;
        play.setVisibility(playing ? View.GONE : View.VISIBLE);
        pause.setVisibility(playing ? View.VISIBLE : View.GONE);

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                currentPos = (int) v.getTag();
                LogUtil.i("当前位置", "----->" + currentPos);
                LogUtil.i("当前播放的位置", "----->" + thisPosition);


                // A different row was tapped: the old player is stopped and dropped first so two
                // clips never overlap, then a new player is tied to this row's icons.
                if (thisPosition != currentPos) {

                    if (mPlayer != null) {
                        mPlayer.stop();
                        mPlayer = null;
                    }

                    mPlayer = new PlayerUtil(play, pause);

                    // playUrl runs off the main thread. thisPosition is set here at once.
                    final PlayerUtil player = mPlayer;
                    // The thread captures the player made just now, so a later pause that nulls or
                    // replaces mPlayer does not change which player loads this URL.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String url = onlinesSoundDataBean.getSound_url();
                            player.playUrl(url);
                        }
                    }).start();
                    // Set on the main thread right after the thread starts, not when audio begins,
                    // so the row switches to its pause icon at once.
                    thisPosition = currentPos;

                    play.setVisibility(View.GONE);
                    pause.setVisibility(View.VISIBLE);


                } else {

                    // The playing row was tapped again, as after a pause: a surviving player is
                    // reused, otherwise a new one is made, and the same URL starts again.
                    play.setVisibility(View.GONE);
                    pause.setVisibility(View.VISIBLE);

                    if (mPlayer == null) {
                        mPlayer = new PlayerUtil(play, pause);
                    }

                    final PlayerUtil player = mPlayer;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            player.playUrl(onlinesSoundDataBean.getSound_url());
                        }
                    }).start();

                    thisPosition = currentPos;
                }

            }
        });

        pause.setTag(position);

        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPos = (int) v.getTag();
                LogUtil.i("当前位置", "----->" + currentPos);
                LogUtil.i("当前播放的位置", "----->" + thisPosition);

                // Pause acts only on the row recorded as playing; taps on any other row's pause
                // icon change nothing.
                if (currentPos == thisPosition) {

                    play.setVisibility(View.VISIBLE);
                    pause.setVisibility(View.GONE);
                    if (mPlayer != null) {
                        mPlayer.stop();
                        mPlayer = null;
                    }
                }
            }
        });
    }


}
