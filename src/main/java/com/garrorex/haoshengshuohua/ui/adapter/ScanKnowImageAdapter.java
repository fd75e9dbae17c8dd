/*
 * Shows a grid of images in which at most one can be highlighted. The highlight is kept in each
 * bean's checked flag: convert shows the overlay view for checked beans, and setVisVible rewrites
 * every flag and refreshes the whole list.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.ScanKnowMainBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import java.util.List;

public class ScanKnowImageAdapter extends BaseQuickAdapter<ScanKnowMainBean.ShuzirenDTO, BaseViewHolder> {
    /**
     * The same list instance handed to the parent, kept so setVisVible can change flags on the
     * beans the adapter displays.
     */
    private List<ScanKnowMainBean.ShuzirenDTO> data;

    public ScanKnowImageAdapter(List<ScanKnowMainBean.ShuzirenDTO> scanMainDTOS) {
        super(R.layout.item_scan_know, scanMainDTOS);
        this.data = scanMainDTOS;
    }

    @Override
    protected void convert(BaseViewHolder helper, ScanKnowMainBean.ShuzirenDTO item) {
        ImageView iv = (ImageView) helper.getView(R.id.iv_image);
        View view = helper.getView(R.id.view_bg);


        ImageLoadUtil.getInstance().displayListImage(item.getImg_path(), iv);

        // Both states are set explicitly so a recycled cell drops the overlay of its previous
        // bean.
        if (item.isChecked()) {
            view.setVisibility(View.VISIBLE);
        } else {

            view.setVisibility(View.GONE);
        }

    }

    /**
     * 修改view点击之后的样式
     *
     * @param layoutPosition 被选中的位置
     */
    public void setVisVible(int layoutPosition) {
        // Single selection: only the given index ends up checked. For example, 2 in a list of 4
        // sets true, false, true→index 2 only; an index outside the list clears every flag.
        for (int i = 0; i < data.size(); i++) {
            if (i == layoutPosition) {
                data.get(i).setChecked(true);
            } else
                data.get(i).setChecked(false);
        }
        notifyDataSetChanged();
    }
}
