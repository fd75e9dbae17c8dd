/*
 * Lists referee candidates with a head image, nickname and member code, and marks at most one row
 * as selected by showing a checked image on the cb view. The selection is held in the single field
 * mSelectedItem, which changeState sets and binding compares with each row's layout position.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.RefereeInfoBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import java.util.List;

public class RefereeInfoAdapter extends BaseQuickAdapter<RefereeInfoBean, BaseViewHolder> {

    /**
     * -1 matches no layout position, so no row starts checked.
     */
    private int mSelectedItem = -1;

    public RefereeInfoAdapter(@Nullable List<RefereeInfoBean> data) {
        super(R.layout.item_pop_referee, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, RefereeInfoBean item) {
        int position = helper.getLayoutPosition();

        TextView cb = helper.getView(R.id.cb);
        ImageView iv_head = helper.getView(R.id.iv_head);
        TextView tv_nickname = helper.getView(R.id.tv_nickname);
        TextView tv_userCode = helper.getView(R.id.tv_userCode);
        ImageLoadUtil.getInstance().displayHeadImage(item.getPhoto_url(), iv_head);

        tv_nickname.setText(item.getNickname());
        tv_userCode.setText(item.getUser_code());

        if (position == mSelectedItem) {
            cb.setBackgroundResource(R.mipmap.vip_checked);
        } else {
            cb.setBackgroundResource(R.mipmap.vip_unchecked);
        }
    }

    public void changeState(int pos) {
        mSelectedItem = pos;
        // Rebinding every row is what clears the check from the previously selected row. For
        // example, changeState(2) after 0 redraws row 0 unchecked and row 2 checked.
        notifyDataSetChanged();
    }
}
