/*
 * Shows recommended teachers on the home page as image-only item_main_teacher rows. convert loads
 * each bean's teacher image URL into the photo view through ImageLoadUtil and sets no text.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.MainTeacherBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import java.util.List;

/**
 * 首页老师推荐适配器
 */
public class MainTeacherAdapter extends BaseQuickAdapter<MainTeacherBean, BaseViewHolder> {

    public MainTeacherAdapter(List<MainTeacherBean> data) {
        super(R.layout.item_main_teacher, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainTeacherBean item) {
        ImageView ivPhoto = helper.getView(R.id.iv_photo);

        ImageLoadUtil.getInstance().displayListImage(item.getTeacher_img(), ivPhoto);

    }
}
