/*
 * Binds each JoinEzviBean.ShebeicaigouDTO.ContentDTO to an item_oblatix_shebeicaigou_item row
 * showing its image, title and price. The image goes through ImageLoadUtil's list loader, and
 * BaseQuickAdapter calls convert for each bound row.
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

public class JoinOblatixShebeicaigouAdapter extends BaseQuickAdapter<JoinEzviBean.ShebeicaigouDTO.ContentDTO, BaseViewHolder> {

    public JoinOblatixShebeicaigouAdapter(List<JoinEzviBean.ShebeicaigouDTO.ContentDTO> data) {
        super(R.layout.item_oblatix_shebeicaigou_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JoinEzviBean.ShebeicaigouDTO.ContentDTO item) {

        ImageView iv_img_path = helper.getView(R.id.iv_img_path);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_price = helper.getView(R.id.tv_price);
        TextView tv_pay = helper.getView(R.id.tv_pay);

        ImageLoadUtil.getInstance().displayListImage(item.getImg_path(), iv_img_path);
        tv_title.setText(item.getTitle());
        // Appends a fixed unit character to the price through string concatenation, which converts
        // any price type to text; a null price would show as the text null.
        tv_price.setText(item.getPrice()+"\u5143");
    }
}
