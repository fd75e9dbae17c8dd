/*
 * Binds each list entry to a row with its title and its pay value wrapped in half-width
 * parentheses.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.OblatixListBean;

import java.util.List;

public class OblatixListAdapter extends BaseQuickAdapter<OblatixListBean, BaseViewHolder> {
    public OblatixListAdapter(List<OblatixListBean> data) {
        super(R.layout.item_oblatix_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OblatixListBean item) {
        TextView title = helper.getView(R.id.tv_title);
        TextView pay = helper.getView(R.id.tv_pay);
        title.setText(item.getTitle());
        // For example, a pay value of 5 shows as "(5)" beside the title.
        pay.setText("(" + item.getPay_val() + ")");
    }
}
