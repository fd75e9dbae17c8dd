/*
 * Fills each background-music row with the item's name and loads its image from the item's URL
 * into the row's image view.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.BgMusic;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import java.util.List;

/**
 * 背景音乐布局列表
 */
public class BgMusicAdapter extends BaseQuickAdapter<BgMusic,BaseViewHolder> {
    public BgMusicAdapter(List<BgMusic> list) {
        super(R.layout.item_bgmusic,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, BgMusic item) {
        ImageView iv = helper.getView(R.id.iv);
        TextView tv = helper.getView(R.id.tv);
        tv.setText(item.getName());
        ImageLoadUtil.getInstance().displayListImage(item.getImage_url(), iv);
    }
}
