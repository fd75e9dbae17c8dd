/*
 * Binds a video course to a row: cover image, teacher name, course name, description, lesson
 * count, price and buyer count.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.VideoCourseBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class VideoCourseAdapter extends BaseQuickAdapter<VideoCourseBean, BaseViewHolder> {

    public VideoCourseAdapter(List<VideoCourseBean> mList) {
        super(R.layout.item_video_course, mList);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoCourseBean item) {

        RoundedImageView riv_photo = helper.getView(R.id.riv_photo);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvWorks = helper.getView(R.id.tv_works);
        TextView tvContent = helper.getView(R.id.tv_content);
        TextView tvCLassNum = helper.getView(R.id.tv_class_num);
        TextView tvPrice = helper.getView(R.id.tv_price);
        TextView tvMai = helper.getView(R.id.tv_mai_num);

        // The cover goes through displayListImage rather than the displayHeadImage call used for
        // avatars in the other adapters.
        ImageLoadUtil.getInstance().displayListImage(item.getImage_url(), riv_photo);
        tvName.setText(item.getTeacher_name());
        // The course name is trimmed of leading and trailing whitespace before display.
        tvWorks.setText(item.getName().trim());
        tvContent.setText(item.getText());
        // Numbers get unit suffixes: 节 for lesson count, 元 for price and 人已购 for buyers. For
        // example, class_num 12 shows as 12节.
        tvCLassNum.setText(item.getClass_num()+"节");
        tvPrice.setText(item.getPrice()+"元");
        tvMai.setText(item.getMai_num()+"人已购");
    }
}
