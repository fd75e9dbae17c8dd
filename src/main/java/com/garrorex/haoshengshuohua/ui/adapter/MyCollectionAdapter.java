/*
 * Binds collected sounds into the home list layout: title, nickname, a month-day date from
 * in_time, and the cover image. A user type of exactly "10" shows the extra icon and colours the
 * nickname blue. Any other value, including empty or null, shows no icon and uses the default
 * colour.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.Sound;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import java.util.List;

public class MyCollectionAdapter extends BaseQuickAdapter<Sound, BaseViewHolder> {
    public MyCollectionAdapter(List<Sound> data) {
        super(R.layout.item_home, data);
    }

    /*fill data*/
    @Override
    protected void convert(BaseViewHolder helper, Sound item) {

        ImageView image = helper.getView(R.id.image);
        ImageView icon = helper.getView(R.id.icon);
        TextView title = helper.getView(R.id.tv_title);
        TextView tv_nickname = helper.getView(R.id.tv_nickname);
        TextView tv_date = helper.getView(R.id.tv_date);
        title.setText(item.getSound_title());
        tv_nickname.setText(item.getNickname());
        tv_date.setText(DateUtil.getStrTime("MM-dd", item.getIn_time()));
        tv_date.setVisibility(View.VISIBLE);

        ImageLoadUtil.getInstance().displayListImage(item.getImg_url(), image);
        String user_type = item.getUser_type();
        // Both else branches reset the icon and the colour, so a recycled row keeps nothing from
        // an earlier type "10" item.
        if (!TextUtils.isEmpty(item.getUser_type())) {
            if (user_type.equals("10")){
                icon.setVisibility(View.VISIBLE);
                tv_nickname.setTextColor(mContext.getResources().getColor(R.color.colorBaseBlue));
            }else {
                icon.setVisibility(View.GONE);
                tv_nickname.setTextColor(mContext.getResources().getColor(R.color.color28));
            }
        }else {
            icon.setVisibility(View.GONE);
            tv_nickname.setTextColor(mContext.getResources().getColor(R.color.color28));
        }
    }
}
