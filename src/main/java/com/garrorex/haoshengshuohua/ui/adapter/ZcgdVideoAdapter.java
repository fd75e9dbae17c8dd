/*
 * Binds each SpecialListBean to an item_zcgd_video row by showing its name as the title and
 * loading its img_url3 into a rounded image through ImageLoadUtil's shared instance.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.SpecialListBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ZcgdVideoAdapter extends BaseQuickAdapter<SpecialListBean, BaseViewHolder> {
    public ZcgdVideoAdapter(@Nullable List<SpecialListBean> data) {
        super(R.layout.item_zcgd_video, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpecialListBean item) {
        // The cast requires iv_icon in item_zcgd_video to be a RoundedImageView; any other view
        // type throws ClassCastException here.
        RoundedImageView iv_icon = (RoundedImageView) helper.getView(R.id.iv_icon);
        TextView tv_title = (TextView) helper.getView(R.id.tv_title);
        tv_title.setText(item.getName());
        ImageLoadUtil.getInstance().displayListRoundedImage(item.getImg_url3(),iv_icon);
    }
}
