/*
 * Lists online songs in play-queue rows, marks the one that is playing, shows a VIP or free badge,
 * and lets the user start a download from each row. convert checks each row against the local song
 * table through matchLocalMusic, which can set the item's download flag, and then hides the
 * download button for items flagged as downloaded. A download click checks the user's and the
 * item's VIP flags, runs DownloadOnlineMusic with the stored Activity, and records the row
 * position in downloadPos.
 */
package com.garrorex.haoshengshuohua.music.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.music.db.MusicLocalDao;
import com.garrorex.haoshengshuohua.music.executor.DownloadOnlineMusic;
import com.garrorex.haoshengshuohua.music.model.Music;
import com.garrorex.haoshengshuohua.music.model.MusicLocal;
import com.garrorex.haoshengshuohua.music.model.MusicModel;
import com.garrorex.haoshengshuohua.music.service.MusicAudioPlayer;
import com.garrorex.haoshengshuohua.music.util.MusicFileUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;

import java.io.File;
import java.util.List;

public class MusicModelAdapter extends BaseQuickAdapter<MusicModel, BaseViewHolder> {


    Activity activity;

    public MusicModelAdapter(List<MusicModel> datas,Activity context) {
        super(R.layout.item_playqueue_online, datas);
        this.activity = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MusicModel item) {
        final int pos = helper.getLayoutPosition();
        final TextView tvNum = helper.getView(R.id.tv_num);
        final TextView tvName = helper.getView(R.id.tv_name);
        Music playMusic = MusicAudioPlayer.get().getPlayMusic();
        // Online ids are strings and player ids are numbers, so the player's id is turned into
        // text before comparing; songId 42 matches id "42".
        if (playMusic != null && TextUtils.equals(String.valueOf(playMusic.getSongId()), item.getId())) {
            tvNum.setSelected(true);
            tvName.setSelected(true);
        } else {
            tvNum.setSelected(false);
            tvName.setSelected(false);
        }

        ImageView ivDownload =helper.getView(R.id.iv_download);
        ImageView ivVip =helper.getView(R.id.iv_vip);

            // Only is_vip 1 gets the VIP badge; any other value shows the free badge.
            if (item.getIs_vip() == 1) {
                ivVip.setImageResource(R.mipmap.bg_vip);
            } else {
                ivVip.setImageResource(R.mipmap.bg_mianfei);
            }
        tvNum.setText((pos + 1) + "");
        tvName.setText(item.getSample_title());
        ivDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A download is allowed when the user's VIP flag is 1 or the item's is_vip is 0. A
                // non-VIP user clicking an is_vip 1 item only gets a toast.
                if (PreferenceManager.getInstance().getIsVip() == 1 || item.getIs_vip() == 0) {
                    download(item);
                    // The recorded position is the one captured when this row was bound, not read
                    // again at click time.
                    setDownloadPos(pos);
                } else {
                    ToastUtils.showShort(mContext,"仅VIP可下载");
                }
            }
        });


        // 匹配本地音乐
        matchLocalMusic(pos);
        // matchLocalMusic has just run for this position, so the flag reflects the database and
        // file check. Nothing here sets it back to false once it is true.
        if (item.isDownload()) {
            ivDownload.setVisibility(View.GONE);

        } else {
            ivDownload.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Marks the item at the given position as downloaded when it is in the local
     * database and its file exists.
     *
     * @param i the position
     */
    public void matchLocalMusic(int i) {
        // The item is read by adapter position, so i must be a valid index into getData().
        MusicModel onlineMusic = getData().get(i);
        // The string id is parsed with Long.valueOf, so an id that is not numeric throws
        // NumberFormatException.
        MusicLocal local = MusicLocalDao.getMusicBySongId(Long.valueOf(onlineMusic.getId()));
        if (local != null) {
            // 本地数据库存在，匹配成功
            String fileName = File.separator + MusicFileUtils.getMp3FileName(onlineMusic.getSample_url() + ".mp3");
            File file = new File(MusicFileUtils.getMusicDir(), fileName);
            // Both a database row and an existing file are needed. A row whose file is gone leaves
            // the flag unchanged.
            if (!TextUtils.isEmpty(onlineMusic.getSample_url()) && file.exists()) {
                onlineMusic.setDownload(true);
            }
        }

    }

    /**
     * Holds the last row position whose download was started; it stays 0 until a download is
     * clicked.
     */
    private int downloadPos = 0;

    /**
     * Download.
     *
     * @param onlineMusic the online music
     */
    private void download(final MusicModel onlineMusic) {
        // The task reports back through the overridden callbacks. On success a toast names the
        // song using the now_download string.
        new DownloadOnlineMusic(activity, onlineMusic) {

            @Override
            public void onPrepare() {
            }

            @Override
            public void onExecuteSuccess(Void aVoid) {
                ToastUtils.showShort(activity,activity.getString(R.string.now_download, onlineMusic
                        .getSample_title()));
            }

            @Override
            public void onExecuteFail(Exception e) {
                // Any failure shows the unable_to_download message; the exception itself is not
                // used.
                ToastUtils.showShort(activity,R.string.unable_to_download);
            }
        }.execute();
    }

    /**
     * Gets download pos.
     *
     * @return the download pos
     */
    public int getDownloadPos() {
        return downloadPos;
    }

    /**
     * Sets download pos.
     *
     * @param downloadPos the download pos
     */
    public void setDownloadPos(int downloadPos) {
        this.downloadPos = downloadPos;
    }


}
