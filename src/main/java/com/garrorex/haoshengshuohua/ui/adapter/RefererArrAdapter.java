/*
 * Lists referrers with avatar, nickname and user code, and marks exactly one row as chosen. The
 * choice lives only in mSelectedItem, not in the beans, and changeState moves it and redraws every
 * row.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.RefererBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 我的推荐人
 */
public class RefererArrAdapter extends BaseQuickAdapter<RefererBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first row shows as checked before any call to changeState.
     */
    private int mSelectedItem = 0;

    public RefererArrAdapter(List<RefererBean> styletypeArrDTOList) {
        super(R.layout.item_refererarr, styletypeArrDTOList);
    }

    @Override
    protected void convert(BaseViewHolder helper, RefererBean item) {
        // Layout position, which counts any header views the adapter has, is what gets compared
        // with mSelectedItem.
        int position = helper.getLayoutPosition();

        TextView select = (TextView) helper.getView(R.id.tv_select);
        CircleImageView photo = (CircleImageView) helper.getView(R.id.civ_photo);
        TextView nickName = (TextView) helper.getView(R.id.tv_nickname);
        TextView userCode = (TextView) helper.getView(R.id.tv_user_code);

        ImageLoadUtil.getInstance().displayHeadImage(item.getPhoto_url(), photo, mContext);

        nickName.setText("推荐人:  " + item.getNickname());
        userCode.setText("编码:  " + item.getUser_code());

        // Both branches set a background, so a recycled row never keeps the checked mark from its
        // previous item.
        if (position == mSelectedItem) {
            select.setBackgroundResource(R.mipmap.vip_checked);
        } else {
            select.setBackgroundResource(R.mipmap.vip_unchecked);
        }
    }

    /**
     * A full refresh is used because both the old and the new checked rows must redraw; a position
     * beyond the list leaves every row unchecked.
     */
    public void changeState(int position) {
        mSelectedItem = position;
        notifyDataSetChanged();
    }
}
