/*
 * Shows gift records in item_gift_record rows, as either received or sent gifts, chosen once by
 * giftType at construction. Within a row, item type 1 means VIP and any other type means the super
 * pack. That type picks both the label and the icon. The nickname and a formatted send time are
 * shown in both modes.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.GiftBean;
import com.garrorex.haoshengshuohua.utils.DateUtil;

import java.util.List;

public class GiftAdapter extends BaseQuickAdapter<GiftBean, BaseViewHolder> {
    /**
     * 0 lists gifts received, and any other value lists gifts sent. The same value applies to
     * every row of this adapter.
     */
    private int giftType;

    public GiftAdapter(@Nullable List<GiftBean> data,int giftType) {
        super(R.layout.item_gift_record, data);
        this.giftType = giftType;
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftBean item) {
        ImageView iv_lb = helper.getView(R.id.iv_lb);
        TextView tv_from = helper.getView(R.id.tv_from);
        TextView tv_nickname = helper.getView(R.id.tv_nickname);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_time = helper.getView(R.id.tv_time);

        TextView tv_detail = helper.getView(R.id.tv_detail);


        int type = item.getType();


        // The received mode labels the other person 来自 and shows the detail view. The sent mode
        // labels them 送给 and hides it, and its name text drops the 送你的 prefix.
        if (giftType == 0){//收到的

            tv_from.setText("来自：");
            tv_detail.setVisibility(View.VISIBLE);

            if (type == 1){//会员
                tv_name.setText("送你的VIP");
            }else{//超级包
                tv_name.setText("送你的超级包");
            }
        }else{//送出的

            tv_from.setText("送给：");
            tv_detail.setVisibility(View.GONE);

            if (type == 1){//会员
                tv_name.setText("VIP");
            }else{//超级包
                tv_name.setText("超级包");
            }
        }

        // The icon depends only on the item type, not on giftType. For example, type 2 shows
        // lb_super in both lists.
        if (type == 1) {
            iv_lb.setImageResource(R.mipmap.lb_vip);
        } else {
            iv_lb.setImageResource(R.mipmap.lb_super);
        }
        tv_nickname.setText(item.getNickname());
        // The send time is prefixed with 赠送时间 and formatted to the minute, as year.month.day
        // hour:minute.
        tv_time.setText("赠送时间：" + DateUtil.getStrTime("yyyy.MM.dd HH:mm",item.getIn_time()));

    }
}
