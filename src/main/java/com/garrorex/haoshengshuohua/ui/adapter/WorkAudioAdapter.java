/*
 * Binds a list of uploaded audio items to rows with play and pause buttons, a seek bar, start and
 * end time labels and a delete icon, and plays one item at a time through a shared Player. Each
 * item's playing flag decides which button is visible. A play click first calls stopPlaying, which
 * stops the player and clears every flag, and then flags the clicked item and starts its URL, so
 * at most one row shows as playing.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.support.v7.widget.AppCompatSeekBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.UplaoadOssPicBean;
import com.garrorex.haoshengshuohua.player.Player;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;

import java.util.List;

public class WorkAudioAdapter extends BaseQuickAdapter<UplaoadOssPicBean, BaseViewHolder> {

    /**
     * When true, every row hides its delete icon and the icon's parent; setisEdit rebinds all rows
     * so a change applies at once.
     */
    private boolean isEdit = false;

    public WorkAudioAdapter(List<UplaoadOssPicBean> dataList) {
        super(R.layout.item_work_audio, dataList);
    }

    public void setisEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final UplaoadOssPicBean item) {
        final int postion = helper.getLayoutPosition();
        final ImageView iv_play_audio = helper.getView(R.id.iv_play_audio);
        final ImageView iv_pause_audio = helper.getView(R.id.iv_pause_audio);
        final AppCompatSeekBar seekBar = helper.getView(R.id.seekBar);
        final TextView tv_startTime = helper.getView(R.id.tv_startTime);
        final TextView tv_endTime = helper.getView(R.id.tv_endTime);
        final ImageView iv_delete = helper.getView(R.id.iv_delete);
        helper.addOnClickListener(R.id.iv_delete);

        // sound_time holds whole seconds as text: "90" becomes 90000 ms for the end label, "0"
        // hides the label, and a null or non-numeric value makes Long.parseLong throw.
        if (TextUtils.equals(item.getSound_time(), "0")) {
            tv_endTime.setVisibility(View.GONE);
        } else {
            tv_endTime.setVisibility(View.VISIBLE);
            tv_endTime.setText(DateUtil.getMyTime(Long.parseLong(item.getSound_time()) * 1000));
        }

        iv_play_audio.setVisibility(View.VISIBLE);
        if (item.isPlaying()) {
            iv_play_audio.setVisibility(View.GONE);
            iv_pause_audio.setVisibility(View.VISIBLE);
        } else {
            iv_play_audio.setVisibility(View.VISIBLE);
            iv_pause_audio.setVisibility(View.GONE);
        }

        iv_play_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopPlaying();
                // A Player is built around this row's seek bar, buttons and start-time label only
                // when none exists or its mediaPlayer is null; otherwise the existing instance is
                // reused.
                if (player == null || player.mediaPlayer == null) {
                    player = new Player(seekBar, iv_play_audio, iv_pause_audio, tv_startTime);
                }
                // The flag is set before startPlaying, so a rejected URL, which calls stopPlaying,
                // clears it again before the row is redrawn.
                item.setPlaying(true);
                startPlaying(item.getSound_url());
                notifyItemChanged(postion);

            }
        });

        iv_pause_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e("---->22  ", "" + postion);
                stopPlaying();
            }
        });

        if (isEdit) {
            iv_delete.setVisibility(View.GONE);
        } else {
            iv_delete.setVisibility(View.VISIBLE);
        }
        ((View) iv_delete.getParent()).setVisibility(iv_delete.getVisibility());
    }

    public Player player;

    /**
     * An empty URL or the literal text "null" resets all rows and shows a long error toast; any
     * other URL goes to the shared player.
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
     * Callable before any play click: a null player is skipped, yet every item's flag is still
     * cleared and all rows are rebound.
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
