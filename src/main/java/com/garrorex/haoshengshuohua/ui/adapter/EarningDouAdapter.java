/*
 * Binds each bean earning record to a row with an avatar, a nickname, a date in dotted
 * year.month.day form, the amount in beans, and the type tag in full-width parentheses.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.DouBean;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 收益金豆adapter
 */
public class EarningDouAdapter extends BaseQuickAdapter<DouBean, BaseViewHolder> {

    /**
     * These fields are reassigned on every bind and hold the views of the row bound most recently.
     */
    TextView tv_income,tv_time,tv_nickname,tv_type;
    CircleImageView iv_head;
    public EarningDouAdapter(List<DouBean> data) {
        super(R.layout.item_dou_earning, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DouBean item) {
        tv_income = helper.getView(R.id.tv_income);
        tv_time = helper.getView(R.id.tv_time);
        tv_nickname = helper.getView(R.id.tv_nickname);
        tv_type = helper.getView(R.id.tv_type);
        iv_head = helper.getView(R.id.iv_head);

        // If the amount has a fraction, the int cast drops it, so 12.9 would show as 12金豆.
        tv_income.setText((int) item.getDoudou() + "金豆");
        tv_nickname.setText(item.getNickname());
        tv_time.setText(DateUtil.getStrTime("yyyy.MM.dd",item.getIn_time()));

        ImageLoadUtil.getInstance().displayHeadImage(item.getPhoto_url(), iv_head);
        tv_type.setText("（" + item.getType_tag() + "）");
    }
}
