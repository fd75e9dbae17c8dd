/*
 * Binds leave messages into rows with avatar, nickname and content, plus a relative age computed
 * from the message's in_time against the device clock. The largest elapsed unit of at least one is
 * shown.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.LeaveMsg;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class LeaveMsgAdapter extends BaseQuickAdapter<LeaveMsg, BaseViewHolder> {
    public LeaveMsgAdapter(@Nullable List<LeaveMsg> data) {
        super(R.layout.item_leave_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaveMsg item) {
        CircleImageView iv_head = helper.getView(R.id.iv_head);
        TextView tv_nickname = helper.getView(R.id.tv_nickname);
        TextView tv_msg = helper.getView(R.id.tv_msg);
        TextView tv_time = helper.getView(R.id.tv_time);

        ImageLoadUtil.displayHeadImage(item.getPhoto_url(), iv_head);
        tv_nickname.setText(item.getNickname());
        tv_msg.setText(item.getContent());

        long currentTime = System.currentTimeMillis();
        // in_time is read as whole seconds since the epoch and scaled to milliseconds. A value
        // Long.parseLong cannot read throws NumberFormatException out of convert.
        long in_time = Long.parseLong(item.getIn_time()) * 1000;
        long time = currentTime - in_time;
        // Each unit is truncated on its own, with a month taken as 30 days and a week as 7.
        int mouth = (int) (time / 1000 / 60 / 60 / 24/30);
        int week = (int) (time / 1000 / 60 / 60 / 24 /7);
        int day = (int) (time / 1000 / 60 / 60 / 24);
        int hour = (int) (time / 1000 / 60 / 60);
        int minute = (int) (time / 1000 / 60);
        int second = (int) (time / 1000);
        String textTime = "";
        // 90 seconds gives minute 1 and "1分钟前". 20 days gives week 2 and "2周前". Anything from 30
        // days on shows the fixed "一个月前".
        if (mouth >= 1) {
            textTime  = "一个月前";
        } else if (week >= 1) {
            textTime  = week + "周前";
        } else if (day >= 1) {
            textTime  = day + "天前";
        } else if (hour >= 1) {
            textTime = hour + "小时前";
        } else if (minute >= 1) {
            textTime = minute + "分钟前";
        } else if (second >= 1) {
            textTime = second + "秒前";
        } else {
            textTime = "刚刚";
        }
        tv_time.setText(textTime);
    }
}
