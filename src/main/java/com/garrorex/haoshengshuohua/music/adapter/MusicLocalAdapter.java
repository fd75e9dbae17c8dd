/*
 * Lists locally stored songs in play-queue rows. It highlights the row whose song id matches the
 * player's current song, and shows each row either with its number or with a selection icon.
 * setEditMode stores the mode and redraws every row, and convert reads mEditMode and each item's
 * selected flag on every bind.
 */
package com.garrorex.haoshengshuohua.music.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.music.model.Music;
import com.garrorex.haoshengshuohua.music.model.MusicLocal;
import com.garrorex.haoshengshuohua.music.service.MusicAudioPlayer;

import java.util.List;

public class MusicLocalAdapter extends BaseQuickAdapter<MusicLocal, BaseViewHolder> {

    private static final int MODE_CHECK = 0;

    /**
     * Any value other than MODE_CHECK (0) shows the selection icon instead of the row number.
     */
    int mEditMode = MODE_CHECK;

    public MusicLocalAdapter(List<MusicLocal> datas) {
        super(R.layout.item_playqueue_local, datas);
    }

    public void setEditMode(int mode) {
        mEditMode = mode;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, final MusicLocal item) {
        final int pos = helper.getLayoutPosition();
        final TextView tvNum = helper.getView(R.id.tv_num);
        final TextView tvName = helper.getView(R.id.tv_name);
        final ImageView ivSelect = helper. getView(R.id.iv_select);
        Music music = MusicAudioPlayer.get().getPlayMusic();
        // Highlighting is recomputed on every bind. Rows therefore follow the current song only
        // when they are rebound, for example after notifyDataSetChanged.
        if (music != null && music.getSongId() == item.getSongId()) {
            tvNum.setSelected(true);
            tvName.setSelected(true);
        } else {
            tvNum.setSelected(false);
            tvName.setSelected(false);
        }
        // Numbers are one-based, so the row at position 0 shows "1".
        tvNum.setText((pos + 1) + "");
        tvName.setText(item.getTitle());
        if (mEditMode == MODE_CHECK) {
            ivSelect.setVisibility(View.GONE);
            tvNum.setVisibility(View.VISIBLE);
        } else {
            tvNum.setVisibility(View.GONE);
            ivSelect.setVisibility(View.VISIBLE);
            // In selection mode the icon's selected state mirrors the item's own flag, so toggling
            // that flag takes effect on the next bind.
            if (item.isSelected()) {
                ivSelect.setSelected(true);
            } else {
                ivSelect.setSelected(false);
            }
        }
    }

}
