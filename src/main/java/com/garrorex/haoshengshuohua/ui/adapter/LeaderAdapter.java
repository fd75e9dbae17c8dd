/*
 * Binds Sound items into rows from item_course_01, showing each title and loading its image URL
 * into a rounded image view.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.Sound;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class LeaderAdapter extends BaseQuickAdapter<Sound, BaseViewHolder> {
    public LeaderAdapter(List<Sound> data) {
        super(R.layout.item_course_01, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Sound item) {
        RoundedImageView iv_icon = helper.getView(R.id.iv_icon);
        TextView tv_title = helper.getView(R.id.tv_title);
        tv_title.setText(item.getSound_title());
        // Image loading is handed to the ImageLoadUtil singleton with the rounded-list display
        // variant.
        ImageLoadUtil.getInstance().displayListRoundedImage(item.getImg_url(), iv_icon);
    }
}
