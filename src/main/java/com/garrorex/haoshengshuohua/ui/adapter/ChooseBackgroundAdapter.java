/*
 * Binds background images and shows a check mark only on the row whose position equals
 * mSelectedItem. addPosition moves that mark, and taps on the image go to the adapter's child
 * click listener.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.VideoPhotoBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import java.util.List;

public class ChooseBackgroundAdapter extends BaseQuickAdapter<VideoPhotoBean,BaseViewHolder>{
    /**
     * -1 means no row shows the check mark.
     */
    private int mSelectedItem =-1;
    private int mPosition;

    public ChooseBackgroundAdapter(List<VideoPhotoBean> data) {
        super(R.layout.item_choose_bg,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoPhotoBean item) {
        int currentPos = helper.getLayoutPosition();

        final ImageView ivBg = helper.getView(R.id.iv_bg);
        final ImageView imageCheck = helper.getView(R.id.iv_choose);
        helper.addOnClickListener(R.id.iv_bg);

        ImageLoadUtil.getInstance().displayListImage(item.getImg3(), ivBg);
        if (currentPos==0) imageCheck.setVisibility(View.VISIBLE);

        // This test sets the final visibility on every bind, so a recycled row drops a stale mark.
        if (currentPos == mSelectedItem) {
            imageCheck.setVisibility(View.VISIBLE);
        } else {
            imageCheck.setVisibility(View.GONE);
        }
    }

    /**
     * 选中某个item
     *
     * @param position
     */
    public  void addPosition(int position) {
        mSelectedItem = position;
        // Redraws every row, because the previously marked row is not tracked separately and must
        // be cleared too.
        ChooseBackgroundAdapter.this.notifyDataSetChanged();
    }
}
