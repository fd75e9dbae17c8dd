/*
 * Lists teachers in item_select_comment rows, each with a round avatar, a nickname and that
 * teacher's comment price in 元.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.Teacher;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommentTeacherAdapter extends BaseQuickAdapter<Teacher, BaseViewHolder> {
    public CommentTeacherAdapter(List<Teacher> data) {
        super(R.layout.item_select_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Teacher teacher) {
        CircleImageView mIvHead = baseViewHolder.getView(R.id.iv_head);
        TextView mTvNick = baseViewHolder.getView(R.id.tv_nick);
        TextView tv_price = baseViewHolder.getView(R.id.tv_price);

        ImageLoadUtil.getInstance().displayHeadImage(teacher.getPhoto_url(), mIvHead);
        mTvNick.setText(teacher.getNickname());
        // The row shows the teacher's comment price, not a general price, with 元 appended by
        // concatenation, so 50 shows as 50元.
        tv_price.setText(teacher.getComment_price() + "元");
    }
}
