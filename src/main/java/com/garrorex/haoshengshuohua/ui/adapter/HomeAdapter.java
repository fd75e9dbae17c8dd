/*
 * Fills each item_home row from a Sound: the title, the nickname, the in_time formatted as
 * month-day, and a list image from img_url2. Rows whose user type is exactly "10" show the icon
 * and a blue nickname. Every other row hides the icon and uses color28.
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

public class HomeAdapter extends BaseQuickAdapter<Sound, BaseViewHolder> {

    public HomeAdapter(List<Sound> data) {
        super(R.layout.item_home, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Sound item) {
        ImageView iv_image = helper.getView(R.id.image);
        ImageView iv_icon = helper.getView(R.id.icon);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_nickname = helper.getView(R.id.tv_nickname);
        TextView tv_date = helper.getView(R.id.tv_date);

        tv_title.setText(item.getSound_title());
        tv_nickname.setText(item.getNickname());
        tv_date.setText(DateUtil.getStrTime("MM-dd", item.getIn_time()));
        // Visibility is set on every bind, so a recycled row always shows the date.
        tv_date.setVisibility(View.VISIBLE);
        ImageLoadUtil.getInstance().displayListImage(item.getImg_url2(), iv_image);
        String user_type = item.getUser_type();
        // The emptiness check runs first, so a null user type takes the GONE branch instead of
        // reaching equals. Both branches set the icon visibility and the text color, so a recycled
        // row never keeps the previous item's styling.
        if (TextUtils.isEmpty(item.getUser_type()) || !user_type.equals("10")) {
            iv_icon.setVisibility(View.GONE);
            tv_nickname.setTextColor(mContext.getResources().getColor(R.color.color28));
        } else {
            iv_icon.setVisibility(View.VISIBLE);
            tv_nickname.setTextColor(mContext.getResources().getColor(R.color.colorBaseBlue));
        }
    }
}
