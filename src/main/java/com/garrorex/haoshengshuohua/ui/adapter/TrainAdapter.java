/*
 * Binds course entries to course cards that show the title and a rounded cover image loaded
 * through ImageLoadUtil.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.MiddleBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class TrainAdapter extends BaseQuickAdapter<MiddleBean, BaseViewHolder> {

    public TrainAdapter(List<MiddleBean> data) {
        super(R.layout.item_course_01, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MiddleBean item) {
        RoundedImageView iv_icon = helper.getView(R.id.iv_icon);
        TextView tv_title = helper.getView(R.id.tv_title);
        tv_title.setText(item.getCourseTitle());
        // displayListRoundedImage is the loader variant this list uses for its RoundedImageView
        // target. The text is set before the image load starts.
        ImageLoadUtil.getInstance().displayListRoundedImage(item.getCourseImg(), iv_icon);

    }
}
