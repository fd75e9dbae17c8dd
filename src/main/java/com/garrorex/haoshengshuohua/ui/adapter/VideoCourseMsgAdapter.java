/*
 * Binds a left message to a row with head photo, nickname, text and a relative age computed from
 * its timestamp.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.LeaveMsg;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class VideoCourseMsgAdapter extends BaseQuickAdapter<LeaveMsg, BaseViewHolder> {

    public VideoCourseMsgAdapter(List<LeaveMsg> mList) {
        super(R.layout.item_video_course_msg, mList);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaveMsg item) {

        CircleImageView riv_head = helper.getView(R.id.iv_head);
        TextView tvNickName = helper.getView(R.id.tv_nickname);
        TextView tvMsg = helper.getView(R.id.tv_msg);
        TextView tvTime = helper.getView(R.id.tv_time);
        ImageLoadUtil.getInstance().displayHeadImage(item.getPhoto_url(), riv_head);

        tvNickName.setText(item.getNickname());
        tvMsg.setText(item.getContent());
        long nowTime = System.currentTimeMillis();
        // in_time is a string of seconds since the epoch. It is scaled to milliseconds to match
        // currentTimeMillis, and a non-numeric value makes Long.parseLong throw.
        long commentTime = Long.parseLong(item.getIn_time()) * 1000;
        // The difference is turned back into whole seconds, so a timestamp in the future gives a
        // negative age.
        long time = (nowTime - commentTime) / 1000;
        //计算不同时间差距
        int second = (int) time;
        int minute = (int) (time / 60);
        int hour = minute / 60;
        int day = hour / 24;
        int week = day / 7;
        // A month is taken as 30 days. The checks below go from the largest unit down, so the
        // first unit that reaches 1 decides the label.
        int month = day / 30;
        String noticeTime = "";
        // Example: an age of 90000 seconds gives 1500 minutes, 25 hours and 1 day, so it shows
        // 1天前. Thirty days or more shows 一个月前, and an age of 0 or less shows 刚刚.
        if (month >= 1) {
            noticeTime = "一个月前";
        } else if (week >= 1) {
            noticeTime = week + "周前";
        } else if (day >= 1) {
            noticeTime = day + "天前";
        } else if (hour >= 1) {
            noticeTime = hour + "小时前";
        } else if (minute >= 1) {
            noticeTime = minute + "分钟前";
        } else if (second >= 1) {
            noticeTime = second + "秒前";
        } else {
            noticeTime = "刚刚";
        }
        tvTime.setText(noticeTime);
    }
}
