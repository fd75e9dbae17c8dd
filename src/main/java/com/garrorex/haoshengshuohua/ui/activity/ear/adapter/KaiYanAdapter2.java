/*
 * Binds each video item to an ear-list row, showing only its cover image and title. The player and
 * position fields are declared, but convert reads neither of them.
 */
package com.garrorex.haoshengshuohua.ui.activity.ear.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.player.PlayerUtil;
import com.garrorex.haoshengshuohua.ui.activity.ear.bean.KaiYanBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import java.util.List;

public class KaiYanAdapter2 extends BaseQuickAdapter<KaiYanBean, BaseViewHolder> {

	public PlayerUtil mPlayer;
	private int thisPosition = -1;
	private int currentPos = 0;

	public KaiYanAdapter2(List<KaiYanBean> data) {
		super(R.layout.item_ear, data);
	}

	/**
	 * Only the image and title views are filled; no click handlers are set on the row.
	 */
	@Override
	protected void convert(BaseViewHolder viewHolder, KaiYanBean item) {
		viewHolder.getLayoutPosition();
		TextView tv_name = viewHolder.getView(R.id.tv_name);
		ImageView iv_photo = viewHolder.getView(R.id.iv_photo);

		ImageLoadUtil.getInstance().displayListImage(item.getImg_url(), iv_photo);
		tv_name.setText(item.getTitle());

	}
}
