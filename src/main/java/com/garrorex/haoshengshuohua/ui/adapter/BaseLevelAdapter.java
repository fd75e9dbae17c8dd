/*
 * Binds each beginner-level item with its title and duration. Tapping the row opens
 * RepeatAfterReadInfoActivity for that item's id.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.BaseLevelBean;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.read.RepeatAfterReadInfoActivity;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.StringUtils;

import java.util.List;

/**
 * 名称：好声说话
 * 描述： 初级列表的adapter
 */
public class BaseLevelAdapter extends BaseQuickAdapter<BaseLevelBean, BaseViewHolder> {
    public BaseLevelAdapter(@Nullable List<BaseLevelBean> data) {
        super(R.layout.item_base_level, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final BaseLevelBean item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_time = helper.getView(R.id.tv_time);
        LinearLayout ll_base = helper.getView(R.id.ll_base);

        tv_title.setText(item.getSound_title());
        // The duration string is turned into an int and multiplied by 1000 before formatting, so
        // "90" reaches DateUtil.getMyTime as 90000.
        tv_time.setText("时长 " + DateUtil.getMyTime(StringUtils.stringToInt(item.getSound_duration()) * 1000));
        ll_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RepeatAfterReadInfoActivity.gotoGenDuDetailActivity(mContext, item.getId());
            }
        });

    }
}
