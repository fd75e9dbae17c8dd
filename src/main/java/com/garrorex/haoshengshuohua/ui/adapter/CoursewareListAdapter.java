/*
 * Binds each textbook item to a list row with its cover image loaded through the shared
 * ImageLoadUtil instance, its title, and its tag as the category text.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.TextBookBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import java.util.List;

/**
 * 课程列表
 */
public class CoursewareListAdapter extends BaseQuickAdapter<TextBookBean, BaseViewHolder> {
    public CoursewareListAdapter(List<TextBookBean> data) {
        super(R.layout.item_courseware_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TextBookBean item) {
        ImageView iv_image = helper.getView(R.id.iv_image);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_category = helper.getView(R.id.tv_category);
        ImageLoadUtil.getInstance().displayListImage(item.getImage_url(), iv_image);
        tv_title.setText(item.getTitle());
        // The category view shows the item's tag; there is no separate category field.
        tv_category.setText(item.getTag());
    }
}
