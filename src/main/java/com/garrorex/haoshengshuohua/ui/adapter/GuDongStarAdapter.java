/*
 * Draws a row of star icons, one per Integer in the list. A value of 2 shows one star image and 1
 * shows the other. Any other value sets no image, so the view keeps whatever it already shows.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.utils.LogUtil;

import java.util.List;

public class GuDongStarAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {


    public GuDongStarAdapter(List<Integer> data) {
        super(R.layout.item_gudong_rating_bar, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        ImageView imageView = (ImageView) helper.getView(R.id.iv_star);
        // Logs each bound value at debug level, once per item bind.
        LogUtil.d("star",String.valueOf(item));
        switch (item){
            case 2:
                imageView.setImageResource(R.mipmap.gudong_list_star1);
                break;
            case 1:
                imageView.setImageResource(R.mipmap.gudong_list_star2);
                break;
        }

    }
}
