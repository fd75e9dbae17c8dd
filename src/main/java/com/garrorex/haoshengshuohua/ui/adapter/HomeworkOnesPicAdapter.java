/*
 * Shows one picture per row of a homework's image set: each item's pic_url is loaded into the
 * rounded image view of the item_homework_pic layout.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.HomeworkOnesPicBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 功能描述：全部作品图片
 */

public class HomeworkOnesPicAdapter extends BaseQuickAdapter<HomeworkOnesPicBean, BaseViewHolder> {

    public HomeworkOnesPicAdapter(@Nullable List<HomeworkOnesPicBean> data) {
        super(R.layout.item_homework_pic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeworkOnesPicBean item) {
        RoundedImageView riv_photo = helper.getView(R.id.riv_photo);
        // Only the image is bound here; no click listener is set, so any tap handling has to be
        // wired by whoever owns the adapter.
        ImageLoadUtil.displayListImage(item.getPic_url(), riv_photo);

    }
}
