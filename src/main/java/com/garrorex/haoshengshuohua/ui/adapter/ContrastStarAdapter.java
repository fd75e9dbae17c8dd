/*
 * Binds each star rating record to a row with the user name, the star value and a date in Chinese
 * year-month-day form.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.ContrastStar;
import com.garrorex.haoshengshuohua.utils.DateUtil;

import java.util.List;

public class ContrastStarAdapter extends BaseQuickAdapter<ContrastStar, BaseViewHolder> {
    TextView tv_time, tv_name, tv;

    public ContrastStarAdapter(List<ContrastStar> data) {
        super(R.layout.item_contrast_star, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContrastStar item) {
        tv_time = helper.getView(R.id.tv_time);
        tv_name = helper.getView(R.id.tv_name);
        tv = helper.getView(R.id.tv1);
        // A blank name shows the anonymous-user label with no colon; any other name gets a
        // trailing full-width colon.
        tv_name.setText(TextUtils.isEmpty(item.getUname()) ? "匿名用户" : item.getUname() + "：");
        tv.setText(item.getStar_num1());
        tv_time.setText(DateUtil.getStrTime("yyyy年MM月dd日", item.getIn_time()));
    }
}
