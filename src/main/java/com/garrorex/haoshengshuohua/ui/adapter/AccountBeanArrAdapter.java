/*
 * Renders a list of accounts, showing each one's user code, an icon for how it logs in, and a
 * checked or unchecked mark. Exactly one row position counts as selected, held in mSelectedItem;
 * changeState moves it and redraws the whole list.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.AccountBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import java.util.List;

/**
 * 选择账号数据
 */

public class AccountBeanArrAdapter extends BaseQuickAdapter<AccountBean, BaseViewHolder> {
    /**
     * Starts at 0, so the first row shows as checked before any tap.
     */
    private int mSelectedItem = 0;//默认选中的position值

    public AccountBeanArrAdapter(List<AccountBean> data) {
        super(R.layout.item_account, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountBean item) {
        int position = helper.getLayoutPosition();
        TextView tvSelect = helper.getView(R.id.tv_select);
        ImageView ivPhoto = helper.getView(R.id.iv_photo);
        TextView tvUserCode = helper.getView(R.id.tv_user_code);
        tvUserCode.setText(item.getUser_code());
        // Any login type other than "mob" or "weixin" falls to the last branch and shows the weibo
        // icon.
        if (item.getLogin_type().equals("mob")) {//手机登陆
            ImageLoadUtil.getInstance().displayLocalImage(R.mipmap.megre_phone, ivPhoto);
        } else if (item.getLogin_type().equals("weixin")) {//微信登陆
            ImageLoadUtil.getInstance().displayLocalImage(R.mipmap.megre_weixin, ivPhoto);
        } else {//微博登陆
            ImageLoadUtil.getInstance().displayLocalImage(R.mipmap.megre_weibo, ivPhoto);
        }
        // Compares the layout position with the stored index; after changeState(2), only the row
        // at position 2 gets the checked image.
        if (position == mSelectedItem) {
            tvSelect.setBackgroundResource(R.mipmap.vip_checked);
        } else {
            tvSelect.setBackgroundResource(R.mipmap.vip_unchecked);
        }
    }

    /**
     * 刷新当前点击的position的状态
     */
    public void changeState(int pos) {
        mSelectedItem = pos;
        // A full refresh is needed because both the old and new checked rows must be redrawn.
        notifyDataSetChanged();
    }
}
