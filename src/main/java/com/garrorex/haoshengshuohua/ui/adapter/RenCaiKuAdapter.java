/*
 * Fills the talent-pool list: each row shows a picture loaded by URL, a title in the name field
 * and a job line, all taken straight from one list entry.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.RencaikuBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import java.util.List;

/**
 * 人才库列表的适配器
 */
public class RenCaiKuAdapter extends BaseQuickAdapter<RencaikuBean.ListDTO, BaseViewHolder> {

    public RenCaiKuAdapter(List<RencaikuBean.ListDTO> rencaikuBeanList) {
        super(R.layout.item_rencaiku, rencaikuBeanList);
    }

    @Override
    protected void convert(BaseViewHolder helper, RencaikuBean.ListDTO item) {
        ImageView headIcon = (ImageView) helper.getView(R.id.iv_head);
        TextView job = (TextView) helper.getView(R.id.tv_job);
        TextView name = (TextView) helper.getView(R.id.tv_name);

        // The picture uses ImageLoadUtil's list-image loader; the two text fields are set without
        // any formatting.
        ImageLoadUtil.getInstance().displayListImage(item.getPic(), headIcon);

        name.setText(item.getTitle());
        job.setText(item.getJob());
    }
}
