/*
 * Feeds home carousel images, one per item_main_recycle row. The bean's image_url is treated as a
 * relative path and joined to a fixed host prefix before it is loaded.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.HomeRecycleViewBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import java.util.List;

/**
 * 首页轮转图适配器
 */
public class MainRecyclerViewAdapter extends BaseQuickAdapter<HomeRecycleViewBean, BaseViewHolder> {


    public MainRecyclerViewAdapter(List<HomeRecycleViewBean> data) {
        super(R.layout.item_main_recycle, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeRecycleViewBean item) {
        ImageView ivPhoto = helper.getView(R.id.iv_photo);

        // No separator is inserted, so the stored path must bring its own leading slash. For
        // example, "/a.jpg" becomes the prefix directly followed by "/a.jpg".
        ImageLoadUtil.getInstance().displayListImage("http://images.example" + item.getImage_url(), ivPhoto);
    }
}
