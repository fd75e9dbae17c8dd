/*
 * Fills each homework practice row with its title, description and a date formatted from the
 * item's in_time; it keeps no state and sets no click handling.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.HomeworkListBean;
import com.garrorex.haoshengshuohua.utils.DateUtil;

import java.util.List;

public class HomeworkListAdapter extends BaseQuickAdapter<HomeworkListBean, BaseViewHolder> {

    public HomeworkListAdapter(@Nullable List<HomeworkListBean> data) {
        super(R.layout.item_homework_practice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeworkListBean item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_content = helper.getView(R.id.tv_content);
        TextView tv_time = helper.getView(R.id.tv_time);
        tv_title.setText(item.getTitle());
        tv_content.setText(item.getDescribe());
        // in_time is formatted as yyyy-MM-dd by DateUtil.getStrTime, so only the day is shown and
        // the time of day is dropped.
        tv_time.setText(DateUtil.getStrTime("yyyy-MM-dd",item.getIn_time()));
    }
}
