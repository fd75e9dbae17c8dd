/*
 * Binds Crowd entries into item_crowd rows: the title, total price, required and joined head
 * counts, end time and per-person price are shown as text. A look button opens
 * CrowdWebViewActivity for the entry, passing its crowd id and title as the "id" and "title"
 * extras.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.Crowd;
import com.garrorex.haoshengshuohua.ui.activity.crowd.CrowdWebViewActivity;

import java.util.List;

public class CrowdAdapter extends BaseQuickAdapter<Crowd, BaseViewHolder> {

    public CrowdAdapter(List<Crowd> data) {
        super(R.layout.item_crowd, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Crowd crowd) {
        TextView tv_title = baseViewHolder.getView(R.id.tv_title);
        TextView tv_totalprice = baseViewHolder.getView(R.id.tv_totalprice);
        TextView tv_total_num = baseViewHolder.getView(R.id.tv_total_num);
        TextView tv_join = baseViewHolder.getView(R.id.tv_join);
        TextView tv_endTime = baseViewHolder.getView(R.id.tv_endTime);
        TextView tv_every_price = baseViewHolder.getView(R.id.tv_every_price);
        Button btn_look = baseViewHolder.getView(R.id.btn_look);
        tv_title.setText(crowd.getTitle());
        tv_totalprice.setText("众筹总价：" + crowd.getTotal_price() + "元");
        tv_total_num.setText("所需人数：" + crowd.getNumber_people() + "人(");
        // The joined count goes into its own view, tv_join, next to the required-count text.
        tv_join.setText(crowd.getJoin_people() + "");
        tv_endTime.setText("截止日期：" + crowd.getEnd_time());
        tv_every_price.setText(crowd.getEvery_price() + "元");

        // A new listener is set on every bind, which replaces the one a recycled row had for
        // another entry, so a tap always opens the entry the row shows now.
        btn_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext is the context the base adapter holds, and the activity is started from
                // it.
                Intent intent = new Intent(mContext, CrowdWebViewActivity.class);
                intent.putExtra("id",crowd.getCrowd_id());
                intent.putExtra("title",crowd.getTitle());
                mContext.startActivity(intent);
            }
        });
    }
}
