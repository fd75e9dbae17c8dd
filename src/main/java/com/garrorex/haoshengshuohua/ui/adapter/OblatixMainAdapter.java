/*
 * Binds each QianliyanConstantBean.JuLiInfo entry to a one-line row. The title view shows only the
 * entry's value text, and the entry type is nested inside QianliyanConstantBean.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.QianliyanConstantBean;

import java.util.List;

public class OblatixMainAdapter extends BaseQuickAdapter<QianliyanConstantBean.JuLiInfo, BaseViewHolder> {
    public OblatixMainAdapter(List<QianliyanConstantBean.JuLiInfo> data) {
        super(R.layout.item_oblatix_main_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QianliyanConstantBean.JuLiInfo item) {
        TextView title = helper.getView(R.id.tv_title);
        title.setText(item.getValue());
    }
}
