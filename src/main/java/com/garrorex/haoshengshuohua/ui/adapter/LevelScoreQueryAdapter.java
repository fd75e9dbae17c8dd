/*
 * Shows one exam score record per item_level_score row by copying three strings from the bean
 * straight into text views, with no formatting or checks.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.LevelScoreBean;

import java.util.List;

/**
 * 等级考试成绩查询适配器
 */
public class LevelScoreQueryAdapter extends BaseQuickAdapter<LevelScoreBean, BaseViewHolder> {

    public LevelScoreQueryAdapter(List<LevelScoreBean> data) {
        super(R.layout.item_level_score, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LevelScoreBean item) {
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvSex = helper.getView(R.id.tv_sex);
        TextView tvCountry = helper.getView(R.id.tv_country);

        tvName.setText(item.getName());
        tvSex.setText(item.getSex());
        // The view id says country, but the text it gets is the bean's exam site value.
        tvCountry.setText(item.getExam_site());
    }
}
