/*
 * Shows custom notifications from the NetEase IM SDK as rows with an avatar, the sender's name,
 * the raw content and a formatted time. The avatar depends on the session type: a one-to-one
 * session loads the sender's avatar, and a team session loads the team icon. The name always comes
 * from the sender account, even in team sessions.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

/**
 * 学习园地消息
 */
public class StudyGardenMessageAdapter extends BaseQuickAdapter<CustomNotification, BaseViewHolder> {

    public StudyGardenMessageAdapter(@Nullable List<CustomNotification> data) {
        super(R.layout.item_garden_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomNotification notification) {
        HeadImageView imgHead = helper.getView(R.id.civ_head_photo);
        TextView lblNickname = helper.getView(R.id.tv_name);
        TextView lblMessage = helper.getView(R.id.tv_content);
        TextView lblDatetime = helper.getView(R.id.tv_time);
        //头像
        if (notification.getSessionType() == SessionTypeEnum.P2P) {
            imgHead.loadBuddyAvatar(notification.getFromAccount());
        } else if (notification.getSessionType() == SessionTypeEnum.Team) {
            // The default group image is set before the team lookup, so it replaces any earlier
            // avatar left on this recycled view.
            imgHead.setImageResource(R.drawable.nim_avatar_group);
            // The team is looked up by the notification's session id, not by the sender account.
            Team team = NimUIKit.getTeamProvider().getTeamById(notification.getSessionId());
            imgHead.loadTeamIconByTeam(team);
        }
        //名称
        String name = UserInfoHelper.getUserName(notification.getFromAccount());
        lblNickname.setText(name);

        //内容
        String content = notification.getContent();

        lblMessage.setText(content);

        //时间
        String timeString = TimeUtil.getTimeShowString(notification.getTime(), true);
        // The time comes from the notification timestamp, formatted by the UI kit's TimeUtil.
        lblDatetime.setText(timeString);
    }
}
