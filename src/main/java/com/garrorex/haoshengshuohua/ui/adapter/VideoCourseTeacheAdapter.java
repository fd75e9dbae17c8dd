/*
 * Binds a featured teacher's course to a row: teacher image, name joined with the trimmed course
 * title, description, lesson count, price and buyer count.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.MainTeacherBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import java.util.List;

public class VideoCourseTeacheAdapter extends BaseQuickAdapter<MainTeacherBean, BaseViewHolder> {

    public VideoCourseTeacheAdapter(List<MainTeacherBean> mList) {
        super(R.layout.item_video_teacher_course, mList);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainTeacherBean item) {

        ImageView riv_photo = helper.getView(R.id.riv_photo);
        ImageView ivVip = helper.getView(R.id.iv_vip);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvContent = helper.getView(R.id.tv_content);
        TextView tvCLassNum = helper.getView(R.id.tv_class_num);
        TextView tvPrice = helper.getView(R.id.tv_price);
        TextView tvMai = helper.getView(R.id.tv_mai_num);

        ImageLoadUtil.getInstance().displayListImage(item.getTeacher_img(), riv_photo);
        // Name and title are joined with a middle dot. For example, teacher_name "A" and title " B
        // " give A·B.
        tvName.setText(item.getTeacher_name()+"·"+item.getTitle().trim());
        tvContent.setText(item.getText());
        // Counts get unit suffixes in the same way as VideoCourseAdapter: 节 for lessons, 元 for
        // price and 人已购 for buyers.
        tvCLassNum.setText(item.getClass_num()+"节");
        tvPrice.setText(item.getPrice()+"元");
        tvMai.setText(item.getMai_num()+"人已购");
    }
}
