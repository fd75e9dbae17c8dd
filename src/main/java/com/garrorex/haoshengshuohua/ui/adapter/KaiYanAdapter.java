/*
 * Binds recommended video rows with a cover image, view count, price and title. A free badge shows
 * on the first row unless the stored isVip2 flag is 1. Every value is read from the item or from
 * preferences on each bind, so nothing carries over between recycled rows.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.ui.activity.ear.bean.KaiYanBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.StringUtils;

import java.util.List;

/**
 * 功能描述：开颜推荐数据
 */

public class KaiYanAdapter extends BaseQuickAdapter<KaiYanBean, BaseViewHolder> {

    public KaiYanAdapter(@Nullable List<KaiYanBean> data) {
        super(R.layout.item_kaiyan_video, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KaiYanBean item) {
        // Only index 0 can show the badge, and this position decides it.
        int position = helper.getPosition();
        TextView tv_num = helper.getView(R.id.tv_num);
        TextView tv_price = helper.getView(R.id.tv_price);
        TextView tv_title = helper.getView(R.id.tv_title);
        ImageView image = helper.getView(R.id.image);
        ImageView iv_free = helper.getView(R.id.iv_free);

        ImageLoadUtil.getInstance().displayListImage(item.getImg_url(), image);
        tv_num.setText("人气：" + item.getView_num());
        // The price string is converted to a whole number and multiplied by ten for display; a
        // price that converts to 5 shows as 金豆:50.
        tv_price.setText("金豆:" + StringUtils.stringToInt(item.getPrice()) * 10);
        tv_title.setText(item.getTitle());

        // isVip2 is read from preferences on every bind, so a change shows once the rows are bound
        // again.
        int isVip2 = PreferenceManager.getInstance().getIsVip2();
        if (position == 0) {
            if (isVip2 == 1) {
                iv_free.setVisibility(View.GONE);
            } else {
                iv_free.setVisibility(View.VISIBLE);
            }
        } else {
            iv_free.setVisibility(View.GONE);
        }
    }
}
