/*
 * Binds comment rows (avatar, nickname, a label built from tid, content, time) and lets one row's
 * audio play at a time. All rows share one PlayerUtil in mPlayer and the index of the row it
 * belongs to in thisPosition. Each row's play and stop buttons read and change these two fields.
 * Each bind redraws the row's play/stop icons from them, because a recycled view may still show
 * another row's state. A play tap on a different row stops and drops the old player before a new
 * one is made for the tapped row.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.CommentNewsListBean;
import com.garrorex.haoshengshuohua.player.PlayerUtil;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommentNewsListAdapter extends BaseQuickAdapter<CommentNewsListBean, BaseViewHolder> {
    /**
     * Shared by every row; it is null before the first play and again after a stop tap.
     */
    public PlayerUtil mPlayer;
    /**
     * Scratch value holding the tag of the button just tapped; every tap overwrites it.
     */
    private int currentPos;
    /**
     * -1 means no row has started playing yet. A stop tap does not reset it, so it keeps the index
     * of the last row that played.
     */
    public int thisPosition = -1;

    public CommentNewsListAdapter(@Nullable List<CommentNewsListBean> data) {
        super(R.layout.item_comment_news, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentNewsListBean item) {

        // Stored as the tag of both buttons, so the listeners compare against the position from
        // the latest bind.
        final int position = helper.getLayoutPosition();

        final CircleImageView civ_photo = helper.getView(R.id.civ_photo);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_location = helper.getView(R.id.tv_location);
        TextView tv_content = helper.getView(R.id.tv_content);
        TextView tv_time = helper.getView(R.id.tv_time);
        final ImageView play = helper.getView(R.id.iv_play);
        final ImageView stop = helper.getView(R.id.iv_stop);

        ImageLoadUtil.getInstance().displayHeadImage(item.getPhoto_url(), civ_photo);
        tv_name.setText(item.getNickname());
        tv_location.setText("你们同在 微群" + item.getTid());
        tv_content.setText(item.getCom_content());
        tv_time.setText(item.getTimelong());

        // Example: thisPosition is 3 and the player is playing, so row 3 shows stop and every
        // other row shows play. After a stop tap mPlayer is null, so row 3 shows play again when
        // it is rebound.
        boolean playing = position == thisPosition && mPlayer != null && mPlayer.isPlaying();
        play.setVisibility(playing ? View.GONE : View.VISIBLE);
        stop.setVisibility(playing ? View.VISIBLE : View.GONE);
        play.setTag(position);
        play.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        currentPos = (int) view.getTag();
                        LogUtil.i("当前位置", "----->" + currentPos);
                        LogUtil.i("当前播放的位置", "----->" + thisPosition);
                        // A tap on a row other than the one that owns the player: the old player
                        // is stopped first so two clips never overlap.
                        if (thisPosition != currentPos) {
                            if (mPlayer != null) {
                                mPlayer.stop();
                                mPlayer = null;
                            }
                            mPlayer = new PlayerUtil(play, stop);
                            // playUrl runs on a worker thread. thisPosition is set on the UI
                            // thread at once, so a stop tap on this row works while it loads.
                            final PlayerUtil player = mPlayer;
                            // The thread uses the local copy, so a later tap that replaces or
                            // nulls mPlayer does not change which player this thread drives.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    player.playUrl(item.getAudio_url());
                                }
                            }).start();
                            thisPosition = currentPos;
                            play.setVisibility(View.GONE);
                            stop.setVisibility(View.VISIBLE);
                        } else {
                            play.setVisibility(View.GONE);
                            stop.setVisibility(View.VISIBLE);
                            if (mPlayer == null) {
                                mPlayer = new PlayerUtil(play, stop);
                            }
                            final PlayerUtil player = mPlayer;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    player.playUrl(item.getAudio_url());
                                }
                            }).start();
                            thisPosition = currentPos;
                        }
                    }
                }
        );
        stop.setTag(position);
        stop.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        currentPos = (int) view.getTag();
                        LogUtil.i("当前位置", "----->" + currentPos);
                        LogUtil.i("当前播放的位置", "----->" + thisPosition);
                        // Stop taps on any row but the playing one are ignored.
                        if (currentPos == thisPosition) {
                            play.setVisibility(View.VISIBLE);
                            stop.setVisibility(View.GONE);
                            if (mPlayer != null) {
                                mPlayer.stop();
                                // Dropping the player makes later binds of this row show the play
                                // icon.
                                mPlayer = null;
                            }
                        }
                    }
                }
        );
    }
}
