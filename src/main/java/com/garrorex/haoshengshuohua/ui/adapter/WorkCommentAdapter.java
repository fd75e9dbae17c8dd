/*
 * Shows comments with the item_work_comment layout: head image, nickname, time and content, plus a
 * divider view under each row that is hidden on the last row.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.WorkComment;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class WorkCommentAdapter extends BaseQuickAdapter<WorkComment, BaseViewHolder> {
    public WorkCommentAdapter(List<WorkComment> dataList) {
        super(R.layout.item_work_comment, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkComment item) {

        CircleImageView civHead = helper.getView(R.id.iv_head);
        TextView tvNickname = helper.getView(R.id.tv_nickname);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvMsg = helper.getView(R.id.tv_msg);
        View xian = helper.getView(R.id.xian);

        ImageLoadUtil.getInstance().displayHeadImage(item.getPhoto_url(), civHead);
        tvNickname.setText(item.getNickname());
        tvTime.setText(item.getDate_time());
        tvMsg.setText(item.getContent());

        // The last row is the one whose layout position equals the data size minus one; with 3
        // comments, position 2 hides the divider and positions 0 and 1 show it.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            xian.setVisibility(View.GONE);
        } else {
            xian.setVisibility(View.VISIBLE);
        }

    }

}
