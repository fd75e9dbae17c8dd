/*
 * Shows each MainUnitBean as a single numbered title row.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.MainUnitBean;

import java.util.List;

public class MainUnitAdapter extends BaseQuickAdapter<MainUnitBean,BaseViewHolder> {
    public MainUnitAdapter(@Nullable List<MainUnitBean> data) {
        super(R.layout.item_main_unit, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainUnitBean item) {

        int position = helper.getLayoutPosition();
        TextView tv_unit_name = helper.getView(R.id.tv_unit_name);
        // Numbering is one-based from the layout position. The row at position 0 titled "Intro"
        // shows "1.Intro", with no space after the dot.
        tv_unit_name.setText((position+1) + "." + item.getTitle());
    }
}
