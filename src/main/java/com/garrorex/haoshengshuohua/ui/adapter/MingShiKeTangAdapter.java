/*
 * Binds MslbBean items into item_course_special cards. Each card has an image taken from img_url2
 * and a corner tag chosen by pay_tag.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.MslbBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import java.util.List;

public class MingShiKeTangAdapter extends BaseQuickAdapter<MslbBean, BaseViewHolder> {
    public MingShiKeTangAdapter(@Nullable List<MslbBean> data) {
        super(R.layout.item_course_special, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MslbBean item) {
        TextView tv_view = helper.getView(R.id.tv_view);
        TextView tv_title = helper.getView(R.id.tv_title);
        ImageView image = helper.getView(R.id.image);
        ImageView iv_tag = helper.getView(R.id.iv_tag);
        int pay_tag = item.getPay_tag();
        // pay_tag 0 hides the tag, and 1, 2 or 3 show one of three tag images. Any other value
        // matches no case, so the tag keeps the visibility and image from whatever the recycled
        // view showed last.
        switch (pay_tag) {
            case 0:
                iv_tag.setVisibility(View.GONE);
                break;
            case 1:
                iv_tag.setVisibility(View.VISIBLE);
                iv_tag.setImageResource(R.mipmap.mslb_tag1);
                break;
            case 2:
                iv_tag.setVisibility(View.VISIBLE);
                iv_tag.setImageResource(R.mipmap.mslb_tag2);
                break;
            case 3:
                iv_tag.setVisibility(View.VISIBLE);
                iv_tag.setImageResource(R.mipmap.mslb_tag3);
                break;

        }
        tv_view.setText("");
        tv_title.setText("");
        // The card image comes from img_url2, not from any other image field of the bean.
        ImageLoadUtil.getInstance().displayListImage(item.getImg_url2(), image);

    }
}
