/*
 * Binds each paid video item to a row showing its cover image, view count, price in beans and
 * title.
 */
package com.garrorex.haoshengshuohua.ui.activity.ear.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.ui.activity.ear.bean.KaiYanBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.StringUtils;

import java.util.List;

public class KaiYanAdapter extends BaseQuickAdapter<KaiYanBean, BaseViewHolder> {

	public KaiYanAdapter(List<KaiYanBean> data) {
		super(R.layout.item_kaiyan_video, data);
	}

	@Override
	protected void convert(BaseViewHolder viewHolder, KaiYanBean item) {
		TextView tv_num = viewHolder.getView(R.id.tv_num);
		TextView tv_price = viewHolder.getView(R.id.tv_price);
		TextView tv_title = viewHolder.getView(R.id.tv_title);
		ImageView iv_img = viewHolder.getView(R.id.image);

		ImageLoadUtil.getInstance().displayListImage(item.getImg_url(), iv_img);
		tv_num.setText("人气：" + item.getView_num());
		// The price string is turned into an int and multiplied by 10, so "5" shows as 50.
		tv_price.setText("金豆:" + StringUtils.stringToInt(item.getPrice()) * 10);
		tv_title.setText(item.getTitle());
	}
}
