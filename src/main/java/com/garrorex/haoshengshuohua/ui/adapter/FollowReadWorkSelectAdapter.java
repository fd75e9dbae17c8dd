/*
 * Shows the same follow-read work rows as the plain list, with an extra select icon whose state
 * follows each bean's selected flag. Taps on that icon are passed to the adapter's item-child
 * click listener, and the adapter never changes the flag itself. Playback allows one row at a
 * time: play stops everything through stopPlaying, creates a new AudioPlayer bound to the handler,
 * marks the row and starts its URL. Stop taps and what-0 handler messages reset it.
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
import com.garrorex.haoshengshuohua.utils.ToastUtils;

import java.util.List;

/**
 * 描述：    跟读秀
 */

public class FollowReadWorkSelectAdapter extends BaseQuickAdapter<OnlinesSoundDataBean,BaseViewHolder> {
    /**
     * The player from the most recent play tap. It is null until play is first tapped.
     */
    public AudioPlayer player ;

    int lastIndex=-1;

    public FollowReadWorkSelectAdapter(List<OnlinesSoundDataBean> data) {
        super(R.layout.item_followread_work_select,data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final OnlinesSoundDataBean item) {
        final int position = helper.getLayoutPosition();
        final TextView tvName = helper.getView(R.id.tv_name);
        TextView tvUploadTime = helper.getView(R.id.tv_upload_time);
        TextView tvDuration = helper.getView(R.id.tv_duration);
        TextView tvBrowserNum = helper.getView(R.id.tv_browser_num);
        ImageView ivSelect = helper.getView(R.id.iv_select);
        // Only the tap is registered here. To change the selection, the listener's owner has to
        // update isSelected on the bean and rebind the row.
        helper.addOnClickListener(R.id.iv_select);
        final ImageView ivPlay = helper.getView(R.id.iv_play);
        final FrameLayout ivStop = helper.getView(R.id.iv_stop);

        if (item.isSelected()) {
            ivSelect.setSelected(true);
        } else {
            ivSelect.setSelected(false);
        }

        tvName.setText(item.getSound_title());
        tvUploadTime.setText("录制时间："+ DateUtil.getStrTime("yyyy-MM-dd HH:mm",item.getIn_time()));
        // Multiplied by 1000L so the arithmetic happens in long. For example, 90 becomes 90000
        // before formatting.
        tvDuration.setText(DateUtil.getMyTime(item.getSound_duration()*1000L));
        tvBrowserNum.setText(item.getBrowse_volume());
        // The icons follow the bean's playing flag, which keeps recycled rows in line with their
        // own item.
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
                // This must come before item.setPlaying(true), since stopPlaying sets every item's
                // flag to false and would undo the mark.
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
     * Only what 0 is acted on, by resetting playback. Every other message is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    stopPlaying();
                    break;
            }
        }
    };

    private void startPlaying(String soundUrl) {
        // An empty URL or the string "null" is not played. Instead, all rows are reset and an
        // error toast appears.
        if (TextUtils.isEmpty(soundUrl) || "null".equals(soundUrl)) {
            stopPlaying();
            ToastUtils.showLong(mContext,"播放出错，请重试！");
        } else {
            player.playUrl(soundUrl);
        }
    }

    /**
     * Stops any existing player, marks every item as not playing and refreshes the whole list, so
     * at most the next play tap leaves a row flagged.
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
