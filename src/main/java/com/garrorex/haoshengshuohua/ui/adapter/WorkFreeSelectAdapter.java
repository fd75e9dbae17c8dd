/*
 * Lists free works with the item_work_free_select layout, adding a selection icon to each row.
 * Selection comes from each item's selected flag, which this adapter reads but never sets, and
 * clicks on the icon go to the library's child click listener. Full binds in convert attach the
 * look, play and stop listeners, while partial binds in convertPayloads refresh only the
 * selection, texts and play state. Playback shares one AudioPlayer field and a handler, and
 * stopPlaying resets every row's playing flag, so at most one row shows the stop frame.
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
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.javaBean.WorkBean;
import com.garrorex.haoshengshuohua.player.AudioPlayer;
import com.garrorex.haoshengshuohua.ui.activity.recordSelf.WorkFreeDetailActivity;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.StringUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;

import java.util.List;

public class WorkFreeSelectAdapter extends BaseQuickAdapter<WorkBean, BaseViewHolder> {

    public WorkFreeSelectAdapter(List<WorkBean> dataList) {
        super(R.layout.item_work_free_select, dataList);
    }


    /**
     * Runs for partial updates that carry payloads; it attaches no view listeners, so the row
     * keeps those set by its last full convert, including the position captured there.
     */
    @Override
    protected void convertPayloads(BaseViewHolder helper, WorkBean item, List<Object> payloads) {
        helper.getLayoutPosition();

        final ImageView ivSelect = helper.getView(R.id.iv_select);
        helper.addOnClickListener(R.id.iv_select);
        if (item.isSelected()) {
            ivSelect.setSelected(true);
        } else {
            ivSelect.setSelected(false);
        }

        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvBrowserNum = helper.getView(R.id.tv_browser_num);
        TextView tvZanNum = helper.getView(R.id.tv_zan_num);
        TextView tvLook = helper.getView(R.id.tv_look);
        final ImageView ivPlay = helper.getView(R.id.iv_play);
        final FrameLayout ivStop = helper.getView(R.id.iv_stop);

        tvTitle.setText(item.getTitle());
        // Seconds to milliseconds, e.g. "125" gives 125000. A non-numeric duration shows
        // 00:00.
        tvTime.setText("时长：" + DateUtil.getMyTime(StringUtils.stringToInt(item.getSound_duration()) * 1000));
        tvBrowserNum.setText(item.getBrowse_volume() + "");
        tvZanNum.setText(item.getPraise_num() + "");

        if (item.isPlaying()) {
            ivPlay.setVisibility(View.GONE);
            ivStop.setVisibility(View.VISIBLE);
        } else {
            ivPlay.setVisibility(View.VISIBLE);
            ivStop.setVisibility(View.GONE);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final WorkBean item) {
        // Captured at bind time and used later by the play click to redraw only this row.
        final int postion = helper.getLayoutPosition();

        final ImageView ivSelect = helper.getView(R.id.iv_select);
        helper.addOnClickListener(R.id.iv_select);

        if (item.isSelected()) {
            ivSelect.setSelected(true);
        } else {
            ivSelect.setSelected(false);
        }

        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvBrowserNum = helper.getView(R.id.tv_browser_num);
        TextView tvZanNum = helper.getView(R.id.tv_zan_num);
        TextView tvLook = helper.getView(R.id.tv_look);
        final ImageView ivPlay = helper.getView(R.id.iv_play);
        final FrameLayout ivStop = helper.getView(R.id.iv_stop);

        tvTitle.setText(item.getTitle());
        // Both bind paths compute the duration the same way, so a partial bind shows the same text
        // as a full one.
        tvTime.setText("时长：" + DateUtil.getMyTime(StringUtils.stringToInt(item.getSound_duration()) * 1000));
        tvBrowserNum.setText(item.getBrowse_volume() + "");
        tvZanNum.setText(item.getPraise_num() + "");
        tvLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a stored user id the look click is ignored, and any audio that is
                // playing continues.
                if (TextUtils.isEmpty(PreferenceManager.getInstance().getUserId())) {
                    return;
                }
                stopPlaying();
                WorkFreeDetailActivity.gotoWorkActivity(mContext, item.getId());
            }
        });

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
                stopPlaying();
                // Each play click builds a fresh AudioPlayer bound to this adapter's handler,
                // after stopPlaying has stopped the previous one and cleared every flag.
                player = new AudioPlayer(mContext, handler);
                item.setPlaying(true);
                startPlaying(item.getSound_url());
                notifyItemChanged(postion);

            }
        });

        ivStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopPlaying();
            }
        });
    }

    public AudioPlayer player;
    /**
     * Created at construction on that thread's Looper; a message whose what is 0 resets every row
     * through stopPlaying, and other values are ignored.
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
     * For an empty URL or the literal text "null", stopPlaying clears the flag the play click just
     * set and a long error toast shows; otherwise the current player streams the URL.
     */
    private void startPlaying(String url) {
        if (TextUtils.isEmpty(url) || "null".equals(url)) {
            stopPlaying();
            ToastUtils.showLong(mContext, "播放出错，请重试！");
            return;
        }
        player.playUrl(url);
    }

    /**
     * Stops the player if one exists, marks every item as not playing, and rebinds all rows
     * through notifyDataSetChanged, which sends each row through the full convert.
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
