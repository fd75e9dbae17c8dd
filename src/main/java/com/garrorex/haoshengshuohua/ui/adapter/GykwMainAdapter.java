/*
 * Binds each GykwMainBean to an item_gykw_main row: its image URL is loaded into the photo view
 * and its name becomes the title. BaseQuickAdapter inflates the layout and calls convert once for
 * every row it binds.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.GykwMainBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import java.util.List;

public class GykwMainAdapter extends BaseQuickAdapter<GykwMainBean, BaseViewHolder> {


    public GykwMainAdapter(List<GykwMainBean> data) {
        super(R.layout.item_gykw_main, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GykwMainBean item) {
        ImageView iv_photo = helper.getView(R.id.iv_photo);
        TextView tv_title = helper.getView(R.id.tv_title);

        // Unlike the list loader used by the other adapters, this call passes the no_image1 mipmap
        // as an extra third argument.
        ImageLoadUtil.getInstance().displayImage(item.getImage_url(), iv_photo, R.mipmap.no_image1);
        tv_title.setText(item.getName());
    }
}
