/*
 * Fills a row of round member avatars. An item of type 1 stands for the entry to more members and
 * shows a fixed image, while every other item shows that member's photo.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.GroupMemberBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GroupMember2Adapter extends BaseQuickAdapter<GroupMemberBean,BaseViewHolder> {
    public GroupMember2Adapter(@Nullable List<GroupMemberBean> data) {
        super(R.layout.item_garden_member2,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMemberBean item) {
        CircleImageView civ_photo = helper.getView(R.id.civ_photo);
        // Type 1 gets the built-in garden_member_more image, and any other type loads photo_url
        // through the head-image loader.
        if (item.getType() == 1){//更多成员入口
            civ_photo.setImageResource(R.mipmap.garden_member_more);
        }else{
            ImageLoadUtil.getInstance().displayHeadImage(item.getPhoto_url(),civ_photo);
        }
    }
}
