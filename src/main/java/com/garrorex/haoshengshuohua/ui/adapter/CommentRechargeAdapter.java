/*
 * Fills each item_recharge row from a CommentRecharge: the avatar is loaded into a round image
 * view, then the nickname, then the price with the 元 currency suffix.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.CommentRecharge;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommentRechargeAdapter extends BaseQuickAdapter<CommentRecharge, BaseViewHolder>{
    public CommentRechargeAdapter(List<CommentRecharge> data) {
        super(R.layout.item_recharge, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CommentRecharge commentRecharge) {
        CircleImageView mIvHead = baseViewHolder.getView(R.id.iv_head);
        TextView mTvNick = baseViewHolder.getView(R.id.tv_nick);
        TextView tv_price = baseViewHolder.getView(R.id.tv_price);

        ImageLoadUtil.getInstance().displayHeadImage(commentRecharge.getPhoto_url(),mIvHead);
        mTvNick.setText(commentRecharge.getNickname());
        // The getPrice value is joined by string concatenation with no formatting, so a price of
        // 30 shows as 30元 and a price of 9.9 as 9.9元.
        tv_price.setText(commentRecharge.getPrice() + "元");
    }
}
