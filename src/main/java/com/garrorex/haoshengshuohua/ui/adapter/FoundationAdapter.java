/*
 * Shows Foundation entries as a single-choice list. Each row shows the name, one fixed picture for
 * the first row and another for all other rows, and a checked or unchecked mark. The choice is
 * held only as a row position in mSelectedItem and changed through changeState.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.Foundation;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import java.util.List;

public class FoundationAdapter extends BaseQuickAdapter<Foundation, BaseViewHolder> {
    /**
     * Starts at 0, so the first row shows as chosen before any call. It is a layout position, so
     * it does not follow its item if the list is reordered.
     */
    private int mSelectedItem = 0;
    public FoundationAdapter(@Nullable List<Foundation> data) {
        super(R.layout.item_foundation, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Foundation item) {
        int position = helper.getLayoutPosition();
        TextView cb = helper.getView(R.id.cb);
        ImageView iv = helper.getView(R.id.iv);
        TextView tv_name = helper.getView(R.id.tv_name);
        tv_name.setText(item.getFname());
        if (position == 0) {
            ImageLoadUtil.getInstance().displayLocalImage(R.mipmap.vip_gy1, iv);
        } else {
            ImageLoadUtil.getInstance().displayLocalImage(R.mipmap.vip_gy2, iv);
        }
        if (position == mSelectedItem) {
            cb.setBackgroundResource(R.mipmap.vip_checked);
            tv_name.setTextColor(mContext.getResources().getColor(R.color.colorBaseBlue));
        } else {
            cb.setBackgroundResource(R.mipmap.vip_unchecked);
            tv_name.setTextColor(Color.parseColor("#979797"));
        }

    }

    /**
     * notifyDataSetChanged rebinds every row, so the row checked before loses its mark; for
     * example, changeState(2) from 0 redraws row 0 unchecked and row 2 checked.
     */
    public void changeState(int pos) {
        this.mSelectedItem = pos;
        notifyDataSetChanged();
    }
}
