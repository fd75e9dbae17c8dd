/*
 * Renders home page article entries as a rounded cover image plus a title in item_main_read rows.
 * convert loads the cover URL through ImageLoadUtil's list-image method and shows the bean's sound
 * title as the row text.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.MainReadBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 首页美文适配器
 */
public class MainReadAdapter extends BaseQuickAdapter<MainReadBean, BaseViewHolder> {


    public MainReadAdapter(List<MainReadBean> data) {
        super(R.layout.item_main_read, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainReadBean item) {
        RoundedImageView rivPhoto = helper.getView(R.id.riv_photo);
        TextView tvTitle = helper.getView(R.id.tv_title);

        ImageLoadUtil.getInstance().displayListImage(item.getImg_url(), rivPhoto);
        tvTitle.setText(item.getSound_title());
    }
}
