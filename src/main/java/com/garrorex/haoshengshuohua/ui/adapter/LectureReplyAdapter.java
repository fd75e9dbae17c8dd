/*
 * Binds course comment replies into item_reply_lecture rows. For each bean, convert finds the
 * avatar, two badge icons and three text views, sets the badges from the bean's teacher and VIP
 * flags, loads the avatar by URL and fills in the time, nickname and content.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.LessonInfoCommentBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 课程评论区回复适配器
 */
public class LectureReplyAdapter extends BaseQuickAdapter<LessonInfoCommentBean, BaseViewHolder> {

    public LectureReplyAdapter(List<LessonInfoCommentBean> data) {
        super(R.layout.item_reply_lecture, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LessonInfoCommentBean item) {
        CircleImageView civHead = helper.getView(R.id.civ_head);
        ImageView ivJiangshi = helper.getView(R.id.iv_jiangshi);
        ImageView ivVip = helper.getView(R.id.iv_vip);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvContent = helper.getView(R.id.tv_content);

        // Only the value 1 shows a badge; every other value sets GONE. Rows are recycled, so
        // without the else branch a row would keep a badge left over from an earlier item. The VIP
        // flag below follows the same rule.
        if (item.getIs_teacher() == 1) {
            ivJiangshi.setVisibility(View.VISIBLE);
        } else {
            ivJiangshi.setVisibility(View.GONE);
        }
        if (item.getIs_vip() ==1) {
            ivVip.setVisibility(View.VISIBLE);
        } else {
            ivVip.setVisibility(View.GONE);
        }
        ImageLoadUtil.getInstance().displayDetailImage(item.getPhoto_url(), civHead);
        tvTime.setText(item.getTimelong());
        tvName.setText(item.getNickname());
        tvContent.setText(item.getContent());
    }
}
