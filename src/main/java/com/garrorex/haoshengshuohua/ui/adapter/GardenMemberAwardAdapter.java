/*
 * Binds each garden member row with nickname, join-time label, flower count, head photo, a tag
 * icon and a selection mark. The selection comes only from the bean's isSelected flag, so whatever
 * changes that flag must also refresh the adapter before the mark updates.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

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

public class GardenMemberAwardAdapter extends BaseQuickAdapter<GardenMemberBean, BaseViewHolder> {


    public GardenMemberAwardAdapter(List<GardenMemberBean> data) {
        super(R.layout.item_garden_member_info1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GardenMemberBean item) {
        CircleImageView civ_head_photo = (CircleImageView) helper.getView(R.id.civ_head_photo);
        TextView tv_name = (TextView) helper.getView(R.id.tv_name);
        ImageView iv_tag = (ImageView) helper.getView(R.id.iv_tag);
        ImageView iv_select = (ImageView) helper.getView(R.id.iv_select);
        TextView tv_time = (TextView) helper.getView(R.id.tv_time);
        TextView tv_reward = (TextView) helper.getView(R.id.tv_reward);
        tv_name.setText(item.getNickname());
        // Concatenating with "" turns the numeric count into text, so a count of 12 shows "12".
        tv_reward.setText(""+item.getFlower_num());
        tv_time.setText("加入时间: "+item.getTimelong());
        // A count of exactly zero hides the label, and any other value, including a negative one,
        // shows it.
        if (item.getFlower_num() == 0){
            tv_reward.setVisibility(View.GONE);
        }else{
            tv_reward.setVisibility(View.VISIBLE);
        }
        ImageLoadUtil.getInstance().displayHeadImage(item.getPhoto_url(),civ_head_photo);
        // Only a positive diploma id shows the tag, while 0 or a negative id hides it.
        if (item.getDiploma_id()>0){
            iv_tag.setVisibility(View.VISIBLE);
        }else{
            iv_tag.setVisibility(View.GONE);
        }
        // Both branches set the state explicitly, so a recycled view cannot keep the previous
        // row's selection.
        if (item.isSelected()){
            iv_select.setSelected(true);
        }else{
            iv_select.setSelected(false);
        }
    }
}
