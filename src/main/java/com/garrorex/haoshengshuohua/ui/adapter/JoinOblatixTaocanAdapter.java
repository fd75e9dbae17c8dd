/*
 * Binds each JoinEzviBean.TaocanDTO.ContentDTO to an item_oblatix_taocan_item row by loading its
 * img_path into iv_img_path through ImageLoadUtil's list-image loader. Only the image is filled in
 * from the bean; the rest of the row shows what the layout itself defines.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.JoinEzviBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import java.util.List;

public class JoinOblatixTaocanAdapter extends BaseQuickAdapter<JoinEzviBean.TaocanDTO.ContentDTO, BaseViewHolder> {
    public JoinOblatixTaocanAdapter(List<JoinEzviBean.TaocanDTO.ContentDTO> data) {
        super(R.layout.item_oblatix_taocan_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JoinEzviBean.TaocanDTO.ContentDTO item) {

        TextView tv_pay = helper.getView(R.id.tv_pay);
        ImageView iv_img_path = helper.getView(R.id.iv_img_path);

        ImageLoadUtil.getInstance().displayListImage(item.getImg_path(),iv_img_path);
    }
}
