/*
 * Binds each poet row from the item_poet layout: the name, the works count followed by the
 * character 首, and a rounded image loaded from the poet's image URL.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.Poet;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import java.util.List;

public class PoetAdapter extends BaseQuickAdapter<Poet, BaseViewHolder> {

    public PoetAdapter(@Nullable List<Poet> data) {
        super(R.layout.item_poet, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Poet item) {
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_num = helper.getView(R.id.tv_num);
        ImageView iv_poet = helper.getView(R.id.iv_poet);
        tv_name.setText(item.getName());
        // The count is joined to 首 as a string, so a count of 12 shows as 12首.
        tv_num.setText(item.getWorks_num() + "首");
        ImageLoadUtil.getInstance().displayListRoundImage(item.getImage_url(), iv_poet);
    }
}
