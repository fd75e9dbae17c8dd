/*
 * Shows recommenders as a single-choice list in which each row has a head photo and a nickname. A
 * radio image is checked on the row whose layout position equals the stored selection. changeState
 * replaces that selection and redraws every row, so at most one row shows the checked image.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.GardenRecommenterBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GardenRecommenterAdapter extends BaseQuickAdapter<GardenRecommenterBean, BaseViewHolder> {


    /**
     * -1 matches no layout position, so no row starts out checked.
     */
    private int mSelectedItem = -1;

    public GardenRecommenterAdapter(List<GardenRecommenterBean> data) {
        super(R.layout.item_garden_recommend, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GardenRecommenterBean item) {
        // This position is compared with mSelectedItem, so the selection is tracked by position
        // and not by item identity.
        int layoutPosition = helper.getLayoutPosition();
        CircleImageView civ_head = (CircleImageView) helper.getView(R.id.civ_head);
        TextView tv_nick = (TextView) helper.getView(R.id.tv_nick);
        ImageView iv_radio = (ImageView) helper.getView(R.id.iv_radio);
        ImageLoadUtil.getInstance().displayListImage(item.getPhoto_url(),civ_head);
        tv_nick.setText(item.getNickname());
        if (layoutPosition == mSelectedItem){
            iv_radio.setImageResource(R.mipmap.vip_checked);
        }else{
            iv_radio.setImageResource(R.mipmap.radio_un);
        }
    }

    public void changeState(int position) {
        mSelectedItem = position;
        // A full refresh rebinds both the old and the new selected rows. For example, moving the
        // selection from 2 to 5 unchecks row 2 and checks row 5.
        notifyDataSetChanged();
    }
}
