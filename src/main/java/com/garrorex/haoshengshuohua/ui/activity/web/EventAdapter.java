/*
 * Shows each EventBean as an item_event row with only an image bound. convert loads the entry's
 * picture, whose URL getPic_url has already expanded to a full path.
 */
package com.garrorex.haoshengshuohua.ui.activity.web;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import java.util.List;

public class EventAdapter extends BaseQuickAdapter<EventBean,BaseViewHolder>{
    public EventAdapter(List<EventBean> data) {
        super(R.layout.item_event, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EventBean item) {
        ImageView imageView=helper.getView(R.id.iv);
        ImageLoadUtil.getInstance().displayBannerImage(item.getPic_url(),imageView);
    }
}
