/*
 * Binds a sign-in entry to a row with head photo, nickname, VIP and comment badges, and a divider
 * that is toggled by row position.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.StudyGardenSignBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class StudyGardenSignAdapter extends BaseQuickAdapter<StudyGardenSignBean, BaseViewHolder> {

    public StudyGardenSignAdapter(List<StudyGardenSignBean> mList) {
        super(R.layout.item_sign_keep, mList);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyGardenSignBean item) {

        // The layout position is read once and is used only for the divider rule below.
        int position = helper.getLayoutPosition();
        View view_line = helper.getView(R.id.view);
        helper.getView(R.id.view1);
        CircleImageView civHeadPhoto = helper.getView(R.id.civ_head_photo);
        TextView tvName = helper.getView(R.id.tv_name);
        ImageView ivVip = helper.getView(R.id.iv_vip);
        ImageView ivComment = helper.getView(R.id.iv_comment);

        // A nonzero is_vip or comment_vip shows its badge, and zero hides it.
        if (item.getIs_vip() == 0){
            ivVip.setVisibility(View.GONE);
        }else {
            ivVip.setVisibility(View.VISIBLE);
        }

        if (item.getComment_vip() == 0){
            ivComment.setVisibility(View.GONE);
        }else {
            ivComment.setVisibility(View.VISIBLE);
        }


        ImageLoadUtil.getInstance().displayHeadImage(item.getPhoto_url(), civHeadPhoto);

        tvName.setText(item.getNickname());

        // The divider alternates with layout position: even positions such as 0 and 2 hide it, and
        // odd ones such as 1 and 3 show it.
        if (position % 2 == 0) {
            view_line.setVisibility(View.GONE);

        }else {
            view_line.setVisibility(View.VISIBLE);

        }

    }
}
