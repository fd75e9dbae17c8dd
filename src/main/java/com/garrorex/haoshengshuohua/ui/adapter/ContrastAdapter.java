/*
 * Shows each evaluation record as a row with two recordings side by side: each has a title, a
 * recording date and a play/stop toggle, and the row also shows the evaluation date. Playback
 * state is kept on the recording beans. A play click first calls stopPlaying, which stops the
 * current player and clears the flag on both recordings of every row. It then builds a fresh
 * AudioPlayer wired to the adapter's handler, marks the chosen recording as playing and redraws
 * its row. Every item's data list must hold at least two entries.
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
import com.garrorex.haoshengshuohua.javaBean.ContrastBean;
import com.garrorex.haoshengshuohua.javaBean.OnlinesSoundDataBean;
import com.garrorex.haoshengshuohua.player.AudioPlayer;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.MarqueeTextView;

import java.util.List;

/**
 * 检测评分adapter
 */
public class ContrastAdapter extends BaseQuickAdapter<ContrastBean, BaseViewHolder> {

    /**
     * These view fields are reassigned on every convert call, so they hold the views of the row
     * bound most recently; the click listeners read from item and position instead.
     */
    MarqueeTextView tv_name1, tv_name2;
    TextView tv_time1, tv_time2;
    ImageView iv_play1, iv_play2;
    FrameLayout iv_stop1, iv_stop2;
    TextView tv_audit_time;


    public ContrastAdapter(List<ContrastBean> data) {
        super(R.layout.item_contrast_check, data);
    }

    /**
     * data1 and data2 are the first and second entries of the bound item's list, reassigned on
     * each bind; player is replaced on every play click.
     */
    private OnlinesSoundDataBean data1, data2;
    List<OnlinesSoundDataBean> data_list;
    public AudioPlayer player;

    @Override
    protected void convert(BaseViewHolder helper, ContrastBean item) {
        // The position is captured at bind time so the play listeners can redraw just this row
        // after starting playback.
        int position = helper.getLayoutPosition();

        iv_play1 = helper.getView(R.id.iv_play1);
        iv_stop1 = helper.getView(R.id.iv_stop1);
        tv_name1 = helper.getView(R.id.tv_name1);
        tv_time1 = helper.getView(R.id.tv_time1);
        iv_play2 = helper.getView(R.id.iv_play2);
        iv_stop2 = helper.getView(R.id.iv_stop2);
        tv_name2 = helper.getView(R.id.tv_name2);
        tv_time2 = helper.getView(R.id.tv_time2);
        tv_audit_time = helper.getView(R.id.tv_audit_time);
        data_list = item.getData_list();
        // Index 0 is the left recording and index 1 the right one; a list with fewer than two
        // entries throws here.
        data1 = data_list.get(0);
        data2 = data_list.get(1);


        tv_audit_time.setText("评测时间：" + DateUtil.getStrTime("yyyy-MM-dd", item.getAudit_time()));

        tv_name1.setText(data1.getSound_title());
        tv_time1.setText(DateUtil.getStrTime("yyyy-MM-dd", data1.getIn_time()));
        tv_name2.setText(data2.getSound_title());
        tv_time2.setText(DateUtil.getStrTime("yyyy-MM-dd", data2.getIn_time()));

        // The playing flag decides which control is visible: while playing, the play icon is
        // hidden and the stop frame is shown, otherwise the reverse.
        if (data1.isPlaying()) {
            iv_play1.setVisibility(View.GONE);
            iv_stop1.setVisibility(View.VISIBLE);
        } else {
            iv_play1.setVisibility(View.VISIBLE);
            iv_stop1.setVisibility(View.GONE);
        }

        if (data2.isPlaying()) {
            iv_play2.setVisibility(View.GONE);
            iv_stop2.setVisibility(View.VISIBLE);
        } else {
            iv_play2.setVisibility(View.VISIBLE);
            iv_stop2.setVisibility(View.GONE);
        }

        iv_play1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping first clears every playing flag in the adapter, so after this click
                // only one recording is marked as playing.
                stopPlaying();
                player = new AudioPlayer(mContext, handler);
                item.getData_list().get(0).setPlaying(true);
                startPlaying(item.getData_list().get(0).getSound_url());
                // stopPlaying already redrew the whole list with all flags off; this redraws the
                // row again with the new flag, so its stop control appears.
                notifyItemChanged(position);
            }
        });

        iv_stop1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopPlaying();
            }
        });

        iv_play2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopPlaying();
                player = new AudioPlayer(mContext, handler);
                item.getData_list().get(1).setPlaying(true);
                startPlaying(item.getData_list().get(1).getSound_url());
                notifyItemChanged(position);
            }
        });

        iv_stop2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopPlaying();
            }
        });
    }


    /**
     * A message with what 0 posted to this handler resets all playback state the same way as a
     * stop click; other codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                stopPlaying();
            }
        }
    };


    /**
     * An empty path or the literal text "null" counts as missing: state is reset, a retry toast
     * appears, and the player is never asked to play.
     */
    private void startPlaying(String filePath) {
        if (TextUtils.isEmpty(filePath)
                || "null".equals(filePath)) {
            stopPlaying();
            ToastUtils.showLong(mContext, "播放出错，请重试！");
            return;
        }
        player.playUrl(filePath);
    }

    /**
     * The null check lets this run before any player exists. It then clears the playing flag of
     * both recordings in every item and redraws the whole list, so every row shows its play icons.
     */
    public void stopPlaying() {
        if (player != null) {
            player.stop();
        }
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).getData_list().get(0).setPlaying(false);
            mData.get(i).getData_list().get(1).setPlaying(false);
        }
        notifyDataSetChanged();
    }
}
