/*
 * Binds a sectioned list of sound items: header rows get a topic label, and item rows get a title,
 * counts, an upload time, a play/stop toggle and a check mark. All rows share one PlayerUtil in
 * mPlayer, and thisPosition records which row started it. Play on another row stops and replaces
 * that player, while stop acts only on the tracked row. The check mark keeps a single selection
 * through notifySelecData, which flips the beans' selected flags and refreshes rows so convert
 * redraws the icon and go button.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.view.View;
import android.widget.Button;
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

public class BlessProductAdapter extends BaseSectionQuickAdapter<OnlinesSection, BaseViewHolder> {

    /**
     * Public and shared by every row; it is set to null after each stop.
     */
    public PlayerUtil mPlayer;
    private int currentPos;
    /**
     * Row whose play click last started the player, or -1 before any start; stop clicks leave it
     * unchanged.
     */
    public int thisPosition = -1;
    /**
     * mData index of the single selected row, or -1 until the first check click.
     */
    private int mSelectedPos = -1;

    public BlessProductAdapter(int layoutResId, int sectionHeadResId, List<OnlinesSection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, OnlinesSection item) {
        helper.setText(R.id.tv_special, "专题: " + item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OnlinesSection item) {

        // Stored as a tag on the play, stop and check views, because rows are recycled and each
        // click must read the row its view is currently bound to.
        int position = helper.getPosition();
        final OnlinesSoundDataBean bean = item.t;

        LogUtil.e("----> bean" + bean.toString());
        final ImageView play = (ImageView) helper.getView(R.id.iv_playing);
        final ImageView stop = (ImageView) helper.getView(R.id.iv_stop);
        final TextView title = (TextView) helper.getView(R.id.tv_title);
        TextView huozan = (TextView) helper.getView(R.id.tv_huozan);
        TextView liulan = (TextView) helper.getView(R.id.tv_liulan);
        TextView time = (TextView) helper.getView(R.id.tv_time);
        final ImageView checkImg = helper.getView(R.id.iv_check);
        final Button go = helper.getView(R.id.iv_go);
        helper.addOnClickListener(R.id.iv_go);
        title.setText(bean.getSound_title());
        liulan.setText(bean.getBrowse_volume());
        huozan.setText(bean.getPraise_num());
        time.setText("上传时间: " + DateUtil.getStrTime("yyyy-MM-dd HH:mm", bean.getIn_time()));

        // A recycled row must show live state, so stop shows only on the tracked row while a
        // player exists and reports playing. For example, row 4 with thisPosition 4 and a playing
        // player shows stop, and every other row shows play.
        boolean playing = position == thisPosition && mPlayer != null && mPlayer.isPlaying();
        play.setVisibility(playing ? View.GONE : View.VISIBLE);
        stop.setVisibility(playing ? View.VISIBLE : View.GONE);
        play.setTag(position);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPos = (int) v.getTag();
                LogUtil.i("当前位置", "----->" + currentPos);
                LogUtil.i("当前播放的位置", "----->" + thisPosition);

                // Another row: the old player is stopped and dropped, and a new one is bound to
                // this row's play and stop views.
                if (thisPosition != currentPos) {
                    if (mPlayer != null) {
                        mPlayer.stop();
                        mPlayer = null;
                    }
                    mPlayer = new PlayerUtil(play, stop);
                    // playUrl runs on a worker thread; thisPosition is set on the main thread
                    // right away, so a stop click on this row works while the URL loads.
                    final PlayerUtil player = mPlayer;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            player.playUrl(bean.getSound_url());
                        }
                    }).start();
                    thisPosition = currentPos;

                    play.setVisibility(View.GONE);
                    stop.setVisibility(View.VISIBLE);

                } else {
                    // Same row as last time: the existing player is reused, or created if a stop
                    // cleared it, and the URL is played again.
                    play.setVisibility(View.GONE);
                    stop.setVisibility(View.VISIBLE);
                    if (mPlayer == null) mPlayer = new PlayerUtil(play, stop);
                    final PlayerUtil player = mPlayer;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            player.playUrl(bean.getSound_url());
                        }
                    }).start();
                    // Here thisPosition is set on the main thread right away, without waiting
                    // for the worker.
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

                // Only the row the player was started for reacts; a stop tapped on any other row
                // does nothing.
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


        // The bean's selected flag, set by notifySelecData, picks the icon and the go button
        // visibility; INVISIBLE keeps the button's space in the row.
        if (bean.isSelected()) {
            go.setVisibility(View.VISIBLE);

            checkImg.setImageResource(R.mipmap.vip_checked);
        }else{
            go.setVisibility(View.INVISIBLE);

            checkImg.setImageResource(R.mipmap.vip_unpay);
        }
        checkImg.setTag(position);
        checkImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifySelecData((Integer) v.getTag());
            }
        });
    }

    /**
     * Moves the single selection. For example, with row 3 selected, a click on row 5 clears row
     * 3's bean, sets row 5's and refreshes both with payload 1, and clicking row 5 again changes
     * nothing. position indexes mData directly and its .t is read, so it must be an item row.
     */
    public void notifySelecData(int position) {
        if (mSelectedPos != position) {
            if (mSelectedPos != -1) {
                mData.get(mSelectedPos).t.setSelected(false);
                notifyItemChanged(mSelectedPos, 1);
            }
            mSelectedPos = position;
            mData.get(mSelectedPos).t.setSelected(true);
            notifyItemChanged(mSelectedPos, 1);
        }
    }
}
