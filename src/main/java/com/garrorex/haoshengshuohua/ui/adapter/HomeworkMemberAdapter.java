/*
 * Binds each homework member row: the avatar goes into a circular image, the nickname is shown as
 * is, and the join time is shown after DateUtil.getAlongTime formats it.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.HomeworkMemberBean;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HomeworkMemberAdapter extends BaseQuickAdapter<HomeworkMemberBean, BaseViewHolder> {

    public HomeworkMemberAdapter(@Nullable List<HomeworkMemberBean> data) {
        super(R.layout.item_homework_member, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeworkMemberBean item) {
        CircleImageView civ_head = helper.getView(R.id.civ_head);
        TextView tv_nickname = helper.getView(R.id.tv_nickname);
        TextView tv_time = helper.getView(R.id.tv_time);

        // The avatar uses the head-image loader, not the list-image loader that the picture and
        // lesson rows use.
        ImageLoadUtil.getInstance().displayHeadImage(item.getPhoto_url(), civ_head);
        tv_nickname.setText(item.getNickname());
        // The raw in_time value goes straight to DateUtil.getAlongTime, so it must be in whatever
        // form that helper expects.
        tv_time.setText(DateUtil.getAlongTime(item.getIn_time()));
    }
}
