/*
 * Binds each card row with the holder's avatar, nickname and due date, and adds no click handling.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.Card;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import java.util.List;

/**
 * 名称：好声说话
 * 描述：卡片列表的adapter
 */
public class CardAdapter extends BaseQuickAdapter<Card, BaseViewHolder> {

    public CardAdapter(List<Card> data) {
        super(R.layout.item_card, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Card card) {
        ImageView iv = baseViewHolder.getView(R.id.iv_head);
        TextView tv_name = baseViewHolder.getView(R.id.tv_username);
        TextView tv_due_time = baseViewHolder.getView(R.id.tv_due_time);

        ImageLoadUtil.getInstance().displayHeadImage(card.getPhoto_url(), iv);
        tv_name.setText(card.getNickname());
        // DateUtil.getStrTime formats the due time with the pattern "yyyy年MM月dd日", giving year,
        // month and day followed by Chinese unit characters.
        tv_due_time.setText(DateUtil.getStrTime("yyyy年MM月dd日", card.getDue_time()));

    }
}
