/*
 * Shows each GenDuBean as a single image in an item_gendu row.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.GenDuBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import java.util.List;

public class GenDuAdapter extends BaseQuickAdapter<GenDuBean,BaseViewHolder> {

    public GenDuAdapter(@Nullable List<GenDuBean> data) {
        super(R.layout.item_gendu,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GenDuBean item) {
        ImageView iv = helper.getView(R.id.iv);

        // The image is loaded from image_url through the list-image loader rather than the
        // head-image loader that the avatar adapters use.
        ImageLoadUtil.getInstance().displayListImage(item.getImage_url(),iv);
    }
}
