/*
 * Binds each recorded follow-read work to a list row showing its title, recording time, duration
 * and view count, and lets only one row play at a time. Tapping play calls stopPlaying, builds a
 * fresh AudioPlayer wired to the shared handler, flags the row as playing and starts its URL.
 * Tapping stop, or a what-0 message on the handler, goes back through stopPlaying. The public
 * player field and stopPlaying can also be reached from outside the adapter.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.OnlinesSoundDataBean;
import com.garrorex.haoshengshuohua.player.AudioPlayer;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;

import java.util.List;

/**
 * 描述：    跟读秀
 */

public class FollowReadWorkAdapter extends BaseQuickAdapter<OnlinesSoundDataBean,BaseViewHolder> {
    /**
     * Player for the row that was tapped last. It is replaced on every play tap and stays null
     * until the first one.
     */
    public AudioPlayer player;

    public FollowReadWorkAdapter(List<OnlinesSoundDataBean> data) {
        super(R.layout.item_followread_work,data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final OnlinesSoundDataBean item) {
        final int position = helper.getLayoutPosition();
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvUploadTime = helper.getView(R.id.tv_upload_time);
        TextView tvDuration = helper.getView(R.id.tv_duration);
        TextView tvBrowserNum = helper.getView(R.id.tv_browser_num);
        // The more button is not handled here. Its taps go to the adapter's item-child click
        // listener, which is set by whoever owns the adapter.
        helper.addOnClickListener(R.id.iv_more);
        final ImageView ivPlay = helper.getView(R.id.iv_play);
        final FrameLayout ivStop = helper.getView(R.id.iv_stop);

        tvName.setText(item.getSound_title());
        tvUploadTime.setText("录制时间："+ DateUtil.getStrTime("yyyy-MM-dd HH:mm",item.getIn_time()));
        // The duration is multiplied by 1000L so the product is computed as a long. For example,
        // 65 becomes 65000 before it is formatted.
        tvDuration.setText(DateUtil.getMyTime(item.getSound_duration()*1000L));
        tvBrowserNum.setText(item.getBrowse_volume());
        // The bean's playing flag, not the view, decides whether the play or the stop icon shows,
        // so a recycled row always matches its item.
        if (item.isPlaying()) {
            ivPlay.setVisibility(View.GONE);
            ivStop.setVisibility(View.VISIBLE);

        } else {
            ivPlay.setVisibility(View.VISIBLE);
            ivStop.setVisibility(View.GONE);
        }

        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This has to run before setPlaying(true), because stopPlaying clears the flag on
                // every item, this one included, and stops the old player.
                stopPlaying();
                player = new AudioPlayer(mContext, handler);
                item.setPlaying(true);
                startPlaying(item.getSound_url());
                notifyItemChanged(position);
            }
        });

        ivStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopPlaying();
            }
        });
    }

    /**
     * A what of 0 resets all playback and then falls through to log msg.obj. A what of 1 only
     * logs. Other values are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    stopPlaying();
                    // falls through: the message is logged as well
                case 1:
                    LogUtil.i(String.valueOf(msg.obj));
                    break;
            }
        }
    };

    private void startPlaying(String soundUrl) {
        // A blank URL or the literal text "null" counts as missing. The rows are reset and an
        // error toast is shown instead of calling the player.
        if (TextUtils.isEmpty(soundUrl) || "null".equals(soundUrl)) {
            stopPlaying();
            ToastUtils.showLong(mContext,"播放出错，请重试！");
        } else {
            player.playUrl(soundUrl);
        }
    }

    /**
     * Stops the current player if one exists, clears the playing flag on all items and redraws the
     * whole list, so every row shows its play icon again.
     */
    public void stopPlaying() {
        if (player != null) {
            player.stop();
        }
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setPlaying(false);
        }
        notifyDataSetChanged();
    }


}
