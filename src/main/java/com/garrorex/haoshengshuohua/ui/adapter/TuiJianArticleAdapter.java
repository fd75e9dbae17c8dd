/*
 * Binds recommended articles to rows that show a photo, title, author and read count, and
 * registers a child click on each row's record button.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.ZLArticleBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import java.util.List;

public class TuiJianArticleAdapter extends BaseQuickAdapter<ZLArticleBean, BaseViewHolder> {

    public TuiJianArticleAdapter(@Nullable List<ZLArticleBean> data) {
        super(R.layout.item_tuijian_articl, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZLArticleBean item) {
        // Registers btn_recording with the adapter, so taps on it reach the item-child click
        // listener instead of the row's own click. The listener gets the row position.
        helper.addOnClickListener(R.id.btn_recording);
        ImageView iv_photo = helper.getView(R.id.iv_photo);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_num = helper.getView(R.id.tv_num);
        ImageLoadUtil.getInstance().displayListImage(item.getImage_url(), iv_photo);
        tv_title.setText(item.getTitle());
        tv_name.setText(item.getAuthor());
        // The reading count is placed before a fixed suffix, so 35 shows "35人读过".
        tv_num.setText(item.getReading_num() + "人读过");
    }
}
