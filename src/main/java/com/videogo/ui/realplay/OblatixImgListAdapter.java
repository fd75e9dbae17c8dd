/*
 * Binds a list of ImageUrlDTO items to rows of the item_pic layout. BaseQuickAdapter inflates that
 * layout for each row and calls convert with the row's holder and item, and convert loads
 * photo_url into iv_pic with Glide.
 */
package com.videogo.ui.realplay;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.videogo.R;

import java.util.List;

public class OblatixImgListAdapter extends BaseQuickAdapter<OblatixEZRealBean.ImageUrlDTO, BaseViewHolder> {

    public OblatixImgListAdapter(List<OblatixEZRealBean.ImageUrlDTO> data) {
        super(R.layout.item_pic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OblatixEZRealBean.ImageUrlDTO item) {
        ImageView ivPic = helper.getView(R.id.iv_pic);
        Glide.with(mContext).load(item.getPhoto_url()).into(ivPic);
    }
}
