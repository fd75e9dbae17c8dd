/*
 * Binds training members to rows that show each member's nickname and a circular head photo.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.TrainMember;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TrainMemberAdapter extends BaseQuickAdapter<TrainMember, BaseViewHolder> {

    public TrainMemberAdapter(List<TrainMember> data) {
        super(R.layout.item_train_member, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TrainMember item) {
        CircleImageView iv_head = helper.getView(R.id.iv_head);
        TextView tv_nickname = helper.getView(R.id.tv_nickname);
        tv_nickname.setText(item.getNickname());
        // displayHeadImage is called statically, unlike the getInstance() calls that the other
        // adapters here use for list images.
        ImageLoadUtil.displayHeadImage(item.getPhoto_url(), iv_head);
    }
}
