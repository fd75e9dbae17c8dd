/*
 * Binds each course item to a row with the title, the teacher name, a cover picture, a month-day
 * date and a permission badge. Both constructors use the same row layout, and the three-argument
 * form delegates to the two-argument one.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.CurriculumBean;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import java.util.List;

/**
 * 课程列表
 */
public class CurriculumAdapter extends BaseQuickAdapter<CurriculumBean, BaseViewHolder> {
    public CurriculumAdapter(List<CurriculumBean> data,int flag) {
        super(R.layout.item_curriculum_host, data);
    }

    public CurriculumAdapter(List<CurriculumBean> data, int flag, Context context) {
        this(data, flag);
    }

    @Override
    protected void convert(BaseViewHolder helper, CurriculumBean item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_date = helper.getView(R.id.tv_date);
        TextView tv_nickname = helper.getView(R.id.tv_nickname);
        ImageView iv_pic = helper.getView(R.id.iv_pic);
        ImageView iv_permission = helper.getView(R.id.iv_permission);

        tv_title.setText(item.getTitle());



        // A power type of exactly 1 shows the permission icon. Any other value hides it with GONE,
        // so it takes no space in the row.
        if (item.getPower_type()==1) {
            iv_permission.setVisibility(View.VISIBLE);
        } else {
            iv_permission.setVisibility(View.GONE);
        }
        tv_nickname.setText(item.getTeacher_name());

        ImageLoadUtil.getInstance().displayListImage(item.getImg_url(), iv_pic);
        // The date shows only month and day in Chinese form, with no year.
        tv_date.setText(DateUtil.getStrTime("MM月dd日", item.getIn_time()));
    }
}
