/*
 * Binds GroupMemberBean items into item_garden_member cells. Each cell shows the member's photo in
 * a circular view, loaded through ImageLoadUtil's head-image loader, and the member's nickname.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.GroupMemberBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GroupMemberAdapter extends BaseQuickAdapter<GroupMemberBean, BaseViewHolder> {
    public GroupMemberAdapter( @Nullable List<GroupMemberBean> data) {
        super(R.layout.item_garden_member, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMemberBean item) {
        CircleImageView civ_photo = helper.getView(R.id.civ_photo);
        TextView tv_nickname = helper.getView(R.id.tv_nickname);
        // The head-image loader is used here, as it is for group avatars elsewhere, so member
        // photos are displayed the same way.
        ImageLoadUtil.getInstance().displayHeadImage(item.getPhoto_url(),civ_photo);
        tv_nickname.setText(item.getNickname());

    }
}
