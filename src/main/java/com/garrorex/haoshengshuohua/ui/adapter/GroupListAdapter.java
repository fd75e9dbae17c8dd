/*
 * Renders a sectioned list of chat groups. Header rows show a sort label, and item rows show the
 * icon, name, ID and member total of the group wrapped in item.t, plus up to three member avatars.
 * Tapping the enter icon opens a team session for that group's tid through SessionHelper. All
 * avatars are hidden first and then shown for the first one, two or three members, so a reused row
 * never keeps avatars from a group it showed before.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.IM.session.SessionHelper;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.GroupBeanSection;
import com.garrorex.haoshengshuohua.javaBean.GroupMemberBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GroupListAdapter extends BaseSectionQuickAdapter<GroupBeanSection, BaseViewHolder> {
    public GroupListAdapter(List<GroupBeanSection> data) {
        // The item row layout comes first and the section header layout second, as
        // BaseSectionQuickAdapter expects.
        super(R.layout.item_group, R.layout.item_group_head, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, GroupBeanSection item) {
        // Header rows carry only the section's header text and have no group data.
        TextView tv = helper.getView(R.id.tv_sort);
        tv.setText(item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GroupBeanSection item) {
        CircleImageView circleImageView = helper.getView(R.id.civ_head_photo);
        CircleImageView head1 = helper.getView(R.id.head1);
        CircleImageView head2 = helper.getView(R.id.head2);
        CircleImageView head3 = helper.getView(R.id.head3);
        TextView tv_groupName = helper.getView(R.id.tv_groupName);
        TextView tv_groupNum = helper.getView(R.id.tv_groupNum);
        TextView tv_id = helper.getView(R.id.tv_id);
        ImageView iv_in = helper.getView(R.id.iv_in);
        // The listener is replaced on every bind, so a recycled row always opens the session of
        // the group it shows now.
        iv_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionHelper.startTeamSession(mContext,item.t.getTid());
            }
        });
        ImageLoadUtil.getInstance().displayHeadImage(item.t.getIcon(), circleImageView);
        tv_groupName.setText(item.t.getTname());
        tv_id.setText("ID:" + item.t.getTid());
        // The member total is shown with a suffix label appended.
        tv_groupNum.setText(item.t.getTotal_num() + "人在交流");
        List<GroupMemberBean> memberList = item.t.getMember_list();
        // Resetting all three views before branching means a null or empty member list leaves
        // every avatar hidden.
        head1.setVisibility(View.GONE);
        head2.setVisibility(View.GONE);
        head3.setVisibility(View.GONE);
        if (memberList != null) {
            // The branches cover exactly one member, exactly two, and three or more. With five
            // members, heads 1 to 3 show the first three photos and the rest are not shown.
            if (memberList.size() >= 1 && memberList.size() < 2) {
                head2.setVisibility(View.GONE);
                head3.setVisibility(View.GONE);
                head1.setVisibility(View.VISIBLE);
                ImageLoadUtil.getInstance().displayHeadImage(memberList.get(0).getPhoto_url(), head1);
            } else if (memberList.size() >= 2 && memberList.size() < 3) {
                head3.setVisibility(View.GONE);
                head1.setVisibility(View.VISIBLE);
                head2.setVisibility(View.VISIBLE);
                ImageLoadUtil.getInstance().displayHeadImage(memberList.get(0).getPhoto_url(), head1);
                ImageLoadUtil.getInstance().displayHeadImage(memberList.get(1).getPhoto_url(), head2);
            } else if (memberList.size() >= 3) {
                head1.setVisibility(View.VISIBLE);
                head2.setVisibility(View.VISIBLE);
                head3.setVisibility(View.VISIBLE);
                ImageLoadUtil.getInstance().displayHeadImage(memberList.get(0).getPhoto_url(), head1);
                ImageLoadUtil.getInstance().displayHeadImage(memberList.get(1).getPhoto_url(), head2);
                ImageLoadUtil.getInstance().displayHeadImage(memberList.get(2).getPhoto_url(), head3);
            }
        }


    }
}
