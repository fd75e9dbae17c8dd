/*
 * Binds one row per unfinished video order, showing the order's date, a fixed fee and the status
 * views that match its order status code. Status "10" shows tv_upload, "20" shows tv_submit, "30"
 * shows tv_production, and "40" shows tv_result together with tv_prompt. Any other code hides all
 * of them.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.VideoNoCompleteBean;
import com.garrorex.haoshengshuohua.utils.DateUtil;

import java.util.List;

public class VideotNoCompleteAdapter extends BaseQuickAdapter<VideoNoCompleteBean, BaseViewHolder> {
    private Activity mActivity;

    public VideotNoCompleteAdapter(@Nullable List<VideoNoCompleteBean> data, Activity activity) {
        super(R.layout.item_video_no_complete, data);
        mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoNoCompleteBean item) {
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_price = helper.getView(R.id.tv_price);
        TextView tv_submit = helper.getView(R.id.tv_submit);
        TextView tv_production = helper.getView(R.id.tv_production);
        TextView tv_result = helper.getView(R.id.tv_result);
        TextView tv_prompt = helper.getView(R.id.tv_prompt);
        TextView tv_upload = helper.getView(R.id.tv_upload);

        // The fee text is the same for every row and does not come from the item.
        tv_price.setText("费用: 100金豆");
        // Only the date part of in_time is shown, as year, month and day joined by dots.
        tv_time.setText(DateUtil.getStrTime("yyyy.MM.dd", item.getIn_time()));
        // Each check sets both VISIBLE and GONE because rows are recycled, and setting only the
        // visible case would leave a view showing from an earlier order. Only one status code can
        // match, so at most one of the four branches shows its views.
        if (TextUtils.equals(item.getOrder_status(), "10")) { // 提交上传
            tv_upload.setVisibility(View.VISIBLE);
        } else {
            tv_upload.setVisibility(View.GONE);
        }

        if (TextUtils.equals(item.getOrder_status(), "20")) { // 等待制作
            tv_submit.setVisibility(View.VISIBLE);
        } else {
            tv_submit.setVisibility(View.GONE);
        }

        if (TextUtils.equals(item.getOrder_status(), "30")) { // 制作中
            tv_production.setVisibility(View.VISIBLE);
        } else {
            tv_production.setVisibility(View.GONE);
        }

        if (TextUtils.equals(item.getOrder_status(), "40")) { // 等待查看结果
            tv_result.setVisibility(View.VISIBLE);
            tv_prompt.setVisibility(View.VISIBLE);
        } else {
            tv_result.setVisibility(View.GONE);
            tv_prompt.setVisibility(View.GONE);
        }

        tv_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //上传录像跳转
            }
        });

        tv_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看结果的跳转
            }
        });
    }
}
