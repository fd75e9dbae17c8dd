/*
 * Binds tongue-twister entries to rows that show a cover image, the title and a popularity line
 * built from the view count.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.ui.activity.ear.bean.KaiYanBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import java.util.List;

public class TongueTwisterAdapter extends BaseQuickAdapter<KaiYanBean, BaseViewHolder> {

    public TongueTwisterAdapter(@Nullable List<KaiYanBean> data) {
        super(R.layout.item_tongue_twister, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KaiYanBean item) {
        TextView tv_num = helper.getView(R.id.tv_num);
        TextView tv_price = helper.getView(R.id.tv_price);
        TextView tv_title = helper.getView(R.id.tv_title);
        ImageView image = helper.getView(R.id.image);
        ImageView iv_free = helper.getView(R.id.iv_free);
        // The cover is loaded through the shared ImageLoadUtil instance with its list-image
        // settings.
        ImageLoadUtil.getInstance().displayListImage(item.getImg_url(), image);
        // The view count is appended without any formatting, so a count of 120 shows "人气：120".
        tv_num.setText("人气：" + item.getView_num());
        tv_title.setText(item.getTitle());
    }
}
