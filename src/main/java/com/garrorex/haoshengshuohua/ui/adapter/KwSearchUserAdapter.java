/*
 * Binds each user search result to a row showing the user's avatar, nickname and number of works
 * with the 个作品 suffix.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.KwUserBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 功能描述：搜索用户类
 */

public class KwSearchUserAdapter extends BaseQuickAdapter<KwUserBean, BaseViewHolder> {

    /**
     * Rows use item_kwsearchuser, and the data list goes to the base adapter unchanged.
     */
    public KwSearchUserAdapter(@Nullable List<KwUserBean> data) {
        super(R.layout.item_kwsearchuser, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KwUserBean item) {
        CircleImageView iv_head = helper.getView(R.id.iv_head);
        TextView tv_nickname = helper.getView(R.id.tv_nickname);
        TextView tv_num = helper.getView(R.id.tv_num);
        // The avatar uses the head-image loader into a circular view.
        ImageLoadUtil.displayHeadImage(item.getPhoto_url(), iv_head);
        tv_nickname.setText(item.getNickname());
        // total_num is joined to the text as is, so a count of 12 shows as 12个作品.
        tv_num.setText(item.getTotal_num() + "个作品");
    }
}
