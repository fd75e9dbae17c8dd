/*
 * Fills item_level_exam_main rows with a level exam entry's icon and name. The base adapter
 * inflates each row and calls convert once per bound bean, which loads the image URL through the
 * shared ImageLoadUtil instance and sets the name text.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.LevelExamMainBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import java.util.List;

/**
 * 等级考试主页适配器
 */
public class LevelExamMainAdapter extends BaseQuickAdapter<LevelExamMainBean, BaseViewHolder> {

    public LevelExamMainAdapter(List<LevelExamMainBean> data) {
        super(R.layout.item_level_exam_main, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LevelExamMainBean item) {
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        TextView tvName = helper.getView(R.id.tv_name);

        ImageLoadUtil.getInstance().displayListImage(item.getImage_url(), ivIcon);
        tvName.setText(item.getName());

    }
}
