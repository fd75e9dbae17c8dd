/*
 * Fills each comment row with the author's head image, loaded into a circular view, and the
 * nickname, time and content, using the item_work_comment1 layout.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.WorkComment;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class WorkComment1Adapter extends BaseQuickAdapter<WorkComment, BaseViewHolder> {
    public WorkComment1Adapter(List<WorkComment> dataList) {
        super(R.layout.item_work_comment1, dataList);
    }

    /**
     * Each field is copied as given; date_time is shown as raw text, not passed through DateUtil
     * as the time values in the other adapters are.
     */
    @Override
    protected void convert(BaseViewHolder helper, WorkComment item) {

        CircleImageView civHead = helper.getView(R.id.iv_head);
        TextView tvNickname = helper.getView(R.id.tv_nickname);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvMsg = helper.getView(R.id.tv_msg);

        ImageLoadUtil.getInstance().displayHeadImage(item.getPhoto_url(), civHead);
        tvNickname.setText(item.getNickname());
        tvTime.setText(item.getDate_time());
        tvMsg.setText(item.getContent());
    }
}
