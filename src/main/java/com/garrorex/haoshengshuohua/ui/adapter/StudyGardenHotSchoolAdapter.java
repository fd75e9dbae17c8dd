/*
 * Binds trending schools to adapter_hot_school rows showing the school image, its name and its
 * class count; it adds no state or click handling of its own.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.SchoolBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import java.util.List;

// 上热门的学校
public class StudyGardenHotSchoolAdapter extends BaseQuickAdapter<SchoolBean, BaseViewHolder> {
    public StudyGardenHotSchoolAdapter(List<SchoolBean> data) {
        super(R.layout.adapter_hot_school, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolBean item) {
        ImageView image = helper.getView(R.id.adapter_hot_school_image);
        TextView name = helper.getView(R.id.adapter_hot_school_name);
        TextView num = helper.getView(R.id.adapter_hot_school_num);
        ImageLoadUtil.getInstance().displayListImage(item.getImage_url(), image);
        name.setText(item.getSchool_name());
        // The group count is concatenated as is, so a value of 12 shows 12个课堂.
        num.setText(item.getGroup_num()+"个课堂");
    }
}
