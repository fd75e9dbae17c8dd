/*
 * Lists free works with title, duration, browse and praise counts, a look link and play/stop
 * controls, and plays one work at a time through an AudioPlayer. Each work's playing flag decides
 * whether the play icon or the stop frame shows. A play click calls stopPlaying to stop the old
 * player and clear every flag, then creates a fresh AudioPlayer tied to the adapter's handler,
 * flags the work and starts its URL. A handler message with what 0 resets all rows the same way,
 * and opening a work's detail page also stops playback first.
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

public class WorkFreeAdapter extends BaseQuickAdapter<WorkBean, BaseViewHolder> {

    public WorkFreeAdapter(List<WorkBean> dataList) {
        super(R.layout.item_work_free, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, final WorkBean item) {
        final int postion = helper.getLayoutPosition();

        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvBrowserNum = helper.getView(R.id.tv_browser_num);
        TextView tvZanNum = helper.getView(R.id.tv_zan_num);
        TextView tvLook = helper.getView(R.id.tv_look);
        final ImageView ivPlay = helper.getView(R.id.iv_play);
        final FrameLayout ivStop = helper.getView(R.id.iv_stop);

        tvTitle.setText(item.getTitle());
        // sound_duration is seconds as text, e.g. "125" gives 125000 ms. A non-numeric value
        // shows 00:00.
        tvTime.setText("时长：" + DateUtil.getMyTime(StringUtils.stringToInt(item.getSound_duration()) * 1000));
        // Concatenating with "" makes the count text, so setText receives a CharSequence rather
        // than an int.
        tvBrowserNum.setText(item.getBrowse_volume() + "");
        tvZanNum.setText(item.getPraise_num() + "");
        tvLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no stored user id the click does nothing, neither stopping playback nor
                // opening the detail page.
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
                // A new player replaces the field on every play click; the previous one was
                // stopped by stopPlaying just before.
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

    /**
     * Created during adapter construction, so the no-argument Handler runs on that thread's
     * Looper; only a message whose what is 0 is acted on.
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
    public AudioPlayer player;

    /**
     * An empty URL or the text "null" shows a long error toast, and its stopPlaying call undoes
     * the flag that the play click just set.
     */
    private void startPlaying(String url) {
        if (TextUtils.isEmpty(url) || "null".equals(url)) {
            stopPlaying();
            ToastUtils.showLong(mContext, "播放出错，请重试！");
            return;
        }
        player.playUrl(url);
    }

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
