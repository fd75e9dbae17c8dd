/*
 * Binds each order category to a row whose select button shows the category's value text.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.DingdanCategoryBean;

import java.util.List;

public class DingdanCategoryAdapter extends BaseQuickAdapter<DingdanCategoryBean, BaseViewHolder> {
    public DingdanCategoryAdapter(List<DingdanCategoryBean> data) {
        super(R.layout.item_jiedan_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DingdanCategoryBean item) {
        // The view is fetched as a TextView, so a Button with this id works because Button is a
        // TextView subclass.
        TextView title = helper.getView(R.id.btn_select);
        title.setText(item.getValue());
    }
}
