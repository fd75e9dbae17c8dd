/*
 * Binds sign-in records into rows that show the member's round head photo and nickname.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.SignKeepBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SignKeepAdapter extends BaseQuickAdapter<SignKeepBean, BaseViewHolder> {

    public SignKeepAdapter(@Nullable List<SignKeepBean> data) {
        super(R.layout.item_sign_keep, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignKeepBean item) {
        CircleImageView civ_head_photo = helper.getView(R.id.civ_head_photo);
        TextView tv_name = helper.getView(R.id.tv_name);
        // Only photo_url and nickname are read from each SignKeepBean. No click handling is
        // attached here, so taps on a row go to whatever item listener the adapter's owner sets.
        ImageLoadUtil.getInstance().displayHeadImage(item.getPhoto_url(), civ_head_photo);
        tv_name.setText(item.getNickname());
    }
}
