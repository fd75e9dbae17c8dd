/*
 * Binds special training courses to rows that show the cover image, a popularity count, a price or
 * free label, and the title.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.Train;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.StringUtils;

import java.util.List;

public class TrainSpecialAdapter extends BaseQuickAdapter<Train, BaseViewHolder> {

    public TrainSpecialAdapter(List<Train> data) {
        super(R.layout.item_course_special_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Train item) {
        TextView tv_num = helper.getView(R.id.tv_num);
        TextView tv_price = helper.getView(R.id.tv_price);
        TextView tv_title = helper.getView(R.id.tv_title);
        ImageView image = helper.getView(R.id.image);
        ImageLoadUtil.getInstance().displayListImage(item.getImg_url(), image);
        tv_num.setText("人气：" + item.getView_num());
        // An if_free value of 0 shows a price: price01 is converted with stringToInt and
        // multiplied by ten, so "12" shows "金豆:120". Any other if_free value shows the free label.
        if (item.getIf_free() == 0) {
            tv_price.setText("金豆:" + StringUtils.stringToInt(item.getPrice01()) * 10);
        } else {
            tv_price.setText("免费");
        }
        tv_title.setText(item.getTitle());
    }
}
