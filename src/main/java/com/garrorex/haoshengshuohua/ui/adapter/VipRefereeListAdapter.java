/*
 * Binds each VipRefereeListBean to an item_vip_referee row with a head photo, a nickname and a
 * user code. The add icon handles no taps here. It is registered with the base adapter's
 * child-click mechanism, so the adapter's owner gets the tap and the row position through its
 * item-child click listener.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.VipRefereeListBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * vip推荐人列表的适配器
 */

public class VipRefereeListAdapter extends BaseQuickAdapter<VipRefereeListBean, BaseViewHolder> {
    public VipRefereeListAdapter(List<VipRefereeListBean> data){
        super(R.layout.item_vip_referee,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipRefereeListBean item) {
        CircleImageView civHeadPhoto = helper.getView(R.id.civ_head_photo);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvId=helper.getView(R.id.tv_id);
        ImageView ivAddReferee=helper.getView(R.id.iv_add_referee);
        ImageLoadUtil.getInstance().displayHeadImage(item.getPhoto_url(),civHeadPhoto);
        tvName.setText(item.getNickname());
        tvId.setText(item.getUser_code());
        // 点击事件
        helper.addOnClickListener(R.id.iv_add_referee);
    }
}
