/*
 * Binds a training entry to a list row with its image, title and view count.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.Train;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import java.util.List;

public class VideoCourseListAdapter extends BaseQuickAdapter<Train, BaseViewHolder> {

    public VideoCourseListAdapter(List<Train> mList) {
        super(R.layout.item_video_course_list, mList);
    }

    @Override
    protected void convert(BaseViewHolder helper, Train item) {

        ImageView ivPhoto = helper.getView(R.id.iv_photo);

        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvNum = helper.getView(R.id.tv_num);

        ImageLoadUtil.getInstance().displayListImage(item.getImg_url(), ivPhoto);
        // The view count is prefixed with 人气：, so view_num 350 shows as 人气：350.
        tvNum.setText("人气：" + item.getView_num());
        tvTitle.setText(item.getTitle());
    }
}
