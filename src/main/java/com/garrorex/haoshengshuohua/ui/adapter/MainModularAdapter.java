/*
 * Binds home page function entries to item_main_head_img rows. The icon is a local resource id set
 * with setImageResource, so nothing is loaded over the network, and the entry name goes into the
 * text view.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.HomeFunctionBean;

import java.util.List;

/**
 * 首页功能模块适配器
 */
public class MainModularAdapter  extends BaseQuickAdapter<HomeFunctionBean, BaseViewHolder> {


    public MainModularAdapter(List<HomeFunctionBean> data) {
        super(R.layout.item_main_head_img, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeFunctionBean item) {
        ImageView ivPhoto = helper.getView(R.id.iv_photo);
        TextView tvName = helper.getView(R.id.tv_name);
        ivPhoto.setImageResource(item.getIcon());
        tvName.setText(item.getName());

    }
}
