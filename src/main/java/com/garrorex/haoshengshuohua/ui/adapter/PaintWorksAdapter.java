/*
 * Shows each PaintWorksBean as a tile with its first picture. Tapping the tile opens
 * PaintWorksActivity for that work's id.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.PaintWorksBean;
import com.garrorex.haoshengshuohua.ui.activity.paintHuman.PaintWorksActivity;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import java.util.List;

/**
 * 我的画作 适配器
 */

public class PaintWorksAdapter extends BaseQuickAdapter<PaintWorksBean,BaseViewHolder> {
    public PaintWorksAdapter(@Nullable List<PaintWorksBean> data) {
        super(R.layout.item_paint_works, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PaintWorksBean item) {
        ImageView iv_photo = helper.getView(R.id.iv_photo);
        RelativeLayout rl_paint_work = helper.getView(R.id.rl_paint_work);

        // Only the item's first picture URL is loaded into the tile.
        ImageLoadUtil.getInstance().displayListImage(item.getPicture_url1(),iv_photo);

        // The listener is on the whole layout rather than the image, so a tap anywhere in the tile
        // opens the work. The fixed 2 is passed to the activity unchanged.
        rl_paint_work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaintWorksActivity.gotoPaintWorksActivity(mContext,item.getId(),2);
            }
        });



    }
}
