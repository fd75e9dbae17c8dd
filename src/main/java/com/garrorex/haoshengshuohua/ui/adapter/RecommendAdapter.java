/*
 * Fills a grid of recommendation cells, each with an image loaded by URL and a name.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.RecommendBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import java.util.List;

public class RecommendAdapter extends BaseQuickAdapter<RecommendBean, BaseViewHolder> {

    public RecommendAdapter(List<RecommendBean> recommendList) {
        super(R.layout.item_recommend_grid, recommendList);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendBean item) {
        // The image goes through ImageLoadUtil's list-image loader while the name is set directly
        // from the bean.
        ImageView category = (ImageView) helper.getView(R.id.iv_category);
        TextView name = (TextView) helper.getView(R.id.tv_name);

        ImageLoadUtil.getInstance().displayListImage(item.getImage_url(), category);
        name.setText(item.getName());

    }
}
