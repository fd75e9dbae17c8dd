/*
 * Binds one recommended user per row: avatar, VIP mark, nickname, follower count and a follow
 * button. When the item is not yet followed, tapping the button posts the follow request. On a
 * status of 1 the item is marked followed and its count is raised, and the row is redrawn only if
 * it still shows that item. Tapping the avatar or the nickname opens that user's works in
 * OtherFriendCircleWorksActivity.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.javaBean.AddFriendsBean;
import com.garrorex.haoshengshuohua.ui.activity.RecordSelf.friends.OtherFriendCircleWorksActivity;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 名称：好声说话
 * 描述： 添加好友的adapter
 */
public class AddFriendsAdapter extends BaseQuickAdapter<AddFriendsBean, BaseViewHolder> {

    public AddFriendsAdapter(@Nullable List<AddFriendsBean> data) {
        super(R.layout.item_add_friends, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,
                           final AddFriendsBean item) {
        CircleImageView civ_head = helper.getView(R.id.civ_head);//头像
        TextView tv_name = helper.getView(R.id.tv_name);//昵称
        final TextView tv_follow_num = helper.getView(R.id.tv_follow_num);//xx人关注她
        final TextView tv_cancle_follow = helper.getView(R.id.tv_cancle_follow);//关注3个字按钮
        // The item is stored on the button under the button's own id. The network callback uses it
        // to tell whether this recycled row still shows the same item when the reply arrives.
        tv_cancle_follow.setTag(R.id.tv_cancle_follow, item);
        ImageView iv_vip = helper.getView(R.id.iv_vip);//vip标志

        ImageLoadUtil.getInstance().displayHeadImage(item.getPhoto_url(), civ_head);
        if (item.getIs_vip() == 1) {
            iv_vip.setVisibility(View.VISIBLE);
        } else {
            iv_vip.setVisibility(View.GONE);
        }
        tv_name.setText(item.getNickname());
        tv_follow_num.setText(item.getFans_num() + "人关注TA");
//        点击关注TA，关注
        if (item.getIf_attention() == 0) {//未关注
            tv_cancle_follow.setText("关注TA");
            tv_cancle_follow.setTextColor(mContext.getResources().getColor(R.color.colorBaseBlue));
            tv_cancle_follow.setBackgroundResource(R.drawable.shape_friend_circle_btn);

            tv_cancle_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HttpParams params = new HttpParams();
                    params.put("member_id", PreferenceManager.getInstance().getUserId());
                    // member_id is the signed-in user and ta_id is the user being followed.
                    params.put("ta_id", item.getId());
                    HttpUtils.okPost("http://app.sample-voice.example/appShuohua/kaiyan_friend.php?action=attention_ta", params, new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject object = new JSONObject(response.body());
                                // Any status other than 1 leaves both the item and the row
                                // unchanged; a body that is not JSON only prints the stack trace.
                                if (object.optInt("status") == 1) {
//                                    关注成功
                                    item.setFans_num(item.getFans_num() + 1);
                                    item.setIf_attention(1);
                                    // Reference comparison: if the row was rebound to another user
                                    // while the request ran, that user's views are left alone.
                                    if (tv_cancle_follow.getTag(R.id.tv_cancle_follow) == item) {
                                        tv_follow_num.setText(item.getFans_num() + "人关注TA");
                                        tv_cancle_follow.setText("已关注");
                                        tv_cancle_follow.setTextColor(mContext.getResources().getColor(R.color.white));
                                        tv_cancle_follow.setBackgroundResource(R.drawable.shape_friend_circle_btn_bg);
                                        // Making the button non-clickable stops a second follow
                                        // request from the same row.
                                        tv_cancle_follow.setClickable(false);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        } else {
            tv_cancle_follow.setText("已关注");
            tv_cancle_follow.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_cancle_follow.setBackgroundResource(R.drawable.shape_friend_circle_btn_bg);
            // This branch sets no new listener, and the followed button is made non-clickable.
            tv_cancle_follow.setClickable(false);
        }
//        点击好友的头像，跳 好友圈详情
        civ_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String member_id = item.getId();
                String nickname = item.getNickname();
                // The id and nickname of this row's user choose whose works page opens; the
                // nickname click below does the same.
                OtherFriendCircleWorksActivity.gotoOtherFriendCircleWorksActivity(mContext, member_id, nickname);
            }
        });
        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String member_id = item.getId();
                String nickname = item.getNickname();
                OtherFriendCircleWorksActivity.gotoOtherFriendCircleWorksActivity(mContext, member_id, nickname);
            }
        });
    }

}
