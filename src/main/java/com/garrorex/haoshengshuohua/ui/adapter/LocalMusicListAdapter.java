/*
 * Lists local audio files in item_loacl_music_list rows. convert writes each bean's file path,
 * rather than a separate title, into the row's single name text view.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.LocalMusicListBean;

import java.util.List;

/**
 * 本地音频列表适配器
 */
public class LocalMusicListAdapter extends BaseQuickAdapter<LocalMusicListBean, BaseViewHolder>{
    public LocalMusicListAdapter(List<LocalMusicListBean> data) {
        super(R.layout.item_loacl_music_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMusicListBean item) {
        TextView tvName=helper.getView(R.id.tv_name);
        tvName.setText(item.getPath());

    }
}
