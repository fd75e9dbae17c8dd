/*
 * Shows greeting templates as tiles, each with a name and an image loaded from a URL. Tapping a
 * tile's image opens the MsfbActivity screen for that item's id and name and resets a shared
 * preference flag.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.javaBean.GenDuBean;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.MsfbActivity;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class BlessJrAdapter extends BaseQuickAdapter<GenDuBean, BaseViewHolder> {
    public BlessJrAdapter(List<GenDuBean> list) {
        super(R.layout.item_bless_jr, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GenDuBean item) {
        RoundedImageView iv = helper.getView(R.id.iv);
        TextView tv = helper.getView(R.id.tv_name);
        tv.setText(item.getName());
        ImageLoadUtil.getInstance().displayListImage(item.getImage_url(), iv);
        // The listener is set again on each bind, so a recycled image view always opens the item
        // it now shows.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MsfbActivity.goMsfb(mContext, item.getId(), item.getName());
                // Set after the launch call; it marks the shared NEW_YEAR flag as "0", the value
                // the existing comment ties to the Spring Festival greeting list.
                PreferenceManager.NEW_YEAR = "0";//是否是春节祝福语列表页面
            }
        });
    }
}
