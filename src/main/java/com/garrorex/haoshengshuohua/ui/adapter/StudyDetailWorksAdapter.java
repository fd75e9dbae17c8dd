/*
 * Binds a course's homework entries to rows showing an image, the title wrapped in Chinese
 * book-title marks, the description and a labelled finish time; these rows have no click handling.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.HomeworkListBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 学习园地-课程详情-作业
 */
public class StudyDetailWorksAdapter extends BaseQuickAdapter<HomeworkListBean, BaseViewHolder> {

    public StudyDetailWorksAdapter(@Nullable List<HomeworkListBean> data) {
        super(R.layout.item_study_detail_work, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeworkListBean item) {
        RoundedImageView riv_photo = helper.getView(R.id.riv_photo);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_describe = helper.getView(R.id.tv_describe);
        TextView tv_date = helper.getView(R.id.tv_date);

        ImageLoadUtil.displayListImage(item.getImg_url(), riv_photo);

        // A title of X shows as 《X》; by string concatenation a null title shows as 《null》, and a
        // null finish time likewise prints null after the label.
        tv_title.setText("《" + item.getTitle() + "》");
        tv_describe.setText(item.getDescribe());
        tv_date.setText("完成时间: " + item.getFinish_time());
    }
}
