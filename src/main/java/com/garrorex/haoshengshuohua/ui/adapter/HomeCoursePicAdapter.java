/*
 * Shows each course picture by passing its url to ImageLoadUtil's list image loader; the adapter
 * keeps no state and sets no click handling.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.HomecoursePicBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import java.util.List;

public class HomeCoursePicAdapter extends BaseQuickAdapter<HomecoursePicBean, BaseViewHolder> {

    public HomeCoursePicAdapter(@Nullable List<HomecoursePicBean> data) {
        super(R.layout.item_homecourse_pic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomecoursePicBean item) {
        ImageView iv_pic = helper.getView(R.id.iv_pic);
        // Runs on every bind, so a recycled ImageView is given the new item's url.
        ImageLoadUtil.getInstance().displayListImage(item.getPic_url(), iv_pic);
    }
}
