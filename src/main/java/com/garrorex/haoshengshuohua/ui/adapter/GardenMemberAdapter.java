package com.garrorex.haoshengshuohua.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.GardenMemberBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Member list whose texts and action buttons depend on member_type (0, 2 or 1) and on which single
 * row is selected.
 */
public class GardenMemberAdapter extends BaseQuickAdapter<GardenMemberBean, BaseViewHolder> {

    /**
     * -1 matches no layout position, so no row shows action buttons until changeState is called.
     */
    private int selectedItem = -1;

    private int mMember_type;

    public GardenMemberAdapter(List<GardenMemberBean> data, int member_type) {
        super(R.layout.item_garden_member_info, data);
        this.mMember_type = member_type;
    }

    @Override
    protected void convert(BaseViewHolder helper, GardenMemberBean item) {
        int layoutPosition = helper.getLayoutPosition();
        CircleImageView civ_head_photo = (CircleImageView) helper.getView(R.id.civ_head_photo);
        TextView tv_name = (TextView) helper.getView(R.id.tv_name);
        TextView tv_content = (TextView) helper.getView(R.id.tv_content);
        TextView tv_time = (TextView) helper.getView(R.id.tv_time);
        TextView tv_status = (TextView) helper.getView(R.id.tv_status);
        TextView tv_kick_out = (TextView) helper.getView(R.id.tv_kick_out);
        TextView tv_fefuse = (TextView) helper.getView(R.id.tv_fefuse);
        TextView tv_adopt = (TextView) helper.getView(R.id.tv_adopt);
        TextView tv_reward = (TextView) helper.getView(R.id.tv_reward);
        ImageView iv_tag = (ImageView) helper.getView(R.id.iv_tag);
        ImageView iv_vip = (ImageView) helper.getView(R.id.iv_vip);
        helper.addOnClickListener(R.id.tv_kick_out);
        helper.addOnClickListener(R.id.tv_fefuse);
        helper.addOnClickListener(R.id.tv_adopt);
        // is_vip is a numeric string. Empty or null hides the badge, 1 shows the VIP icon, and any
        // other number shows the common icon. Non-numeric text makes Integer.valueOf throw
        // NumberFormatException.
        if (TextUtils.isEmpty(item.getIs_vip())){
            iv_vip.setVisibility(View.GONE);
        }else{
            iv_vip.setVisibility(View.VISIBLE);
            if (Integer.valueOf(item.getIs_vip()) == 1){
                iv_vip.setImageResource(R.mipmap.user_vip_new);
            }else{
                iv_vip.setImageResource(R.mipmap.user_common);
            }
        }
        // The count is concatenated into a String so that setText(CharSequence) is used;
        // setText(int) would treat the count as a string resource id.
        tv_reward.setText(""+item.getFlower_num());
        tv_time.setText("加入时间: "+item.getTimelong());
        ImageLoadUtil.getInstance().displayHeadImage(item.getPhoto_url(),civ_head_photo);
        if (item.getDiploma_id()>0){
            iv_tag.setVisibility(View.VISIBLE);
        }else{
            iv_tag.setVisibility(View.GONE);
        }
        // Types 0 and 2 show join time and flower count, and hide the count when it is zero.
        if (mMember_type == 0 | mMember_type == 2){
            tv_name.setText(item.getNickname());
            tv_status.setVisibility(View.INVISIBLE);
            tv_content.setVisibility(View.GONE);
            tv_time.setVisibility(View.VISIBLE);
            tv_reward.setVisibility(View.VISIBLE);
            if (item.getFlower_num() == 0){
                tv_reward.setVisibility(View.GONE);
            }
            // A banned member (1) gets the button that lifts the ban; anyone else gets the button
            // that mutes.
            if (item.getIs_banned() == 1){
                tv_kick_out.setText("解除");
                tv_kick_out.setBackgroundResource(R.color.colorBase);
                tv_kick_out.setCompoundDrawablesWithIntrinsicBounds(null,mContext.getResources().getDrawable(R.mipmap.garden_member_relieve),null,null);
            }else{
                tv_kick_out.setText("禁言");
                tv_kick_out.setBackgroundResource(R.color.members_menu3);
                tv_kick_out.setCompoundDrawablesWithIntrinsicBounds(null,mContext.getResources().getDrawable(R.mipmap.garden_member_excuse),null,null);
            }
        }else if (mMember_type==1){
            tv_name.setText(item.getNickname());
            tv_content.setVisibility(View.VISIBLE);
            tv_time.setVisibility(View.GONE);
            tv_content.setText(item.getContent());
            tv_status.setVisibility(View.VISIBLE);
            // A status other than 1 sets no text, so tv_status keeps a recycled row's text.
            if (item.getStatus() == 1){
                tv_status.setText("申请中");
            }
            tv_reward.setVisibility(View.GONE);
        }

        // Only the selected row shows buttons. For type 1 with a status other than 1, button
        // visibility is left as the recycled view had it.
        if (layoutPosition == selectedItem){
            if (mMember_type == 0){
                tv_kick_out.setVisibility(View.VISIBLE);
                tv_fefuse.setVisibility(View.GONE);
                tv_adopt.setVisibility(View.GONE);
            }else if (mMember_type ==1 ){
                //1 申请中
                if (item.getStatus() == 1){
                    tv_kick_out.setVisibility(View.GONE);
                    tv_fefuse.setVisibility(View.VISIBLE);
                    tv_adopt.setVisibility(View.VISIBLE);
                }
            }else if (mMember_type == 2){
                tv_kick_out.setVisibility(View.GONE);
                tv_fefuse.setVisibility(View.GONE);
                tv_adopt.setVisibility(View.GONE);
            }

        }else{
            tv_kick_out.setVisibility(View.GONE);
            tv_fefuse.setVisibility(View.GONE);
            tv_adopt.setVisibility(View.GONE);
        }
    }

    /**
     * Rebinds every row so that the previously selected row hides its buttons. A position not in
     * the list, such as -1, clears the selection.
     */
    public void changeState(int position) {
        selectedItem = position;
        notifyDataSetChanged();
    }
}
