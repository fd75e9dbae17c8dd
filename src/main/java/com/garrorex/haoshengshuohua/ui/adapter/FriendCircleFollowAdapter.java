/*
 * Fills rows of followed users with avatar, nickname, VIP badge, level icon, fan count and a
 * follow button. Tapping the avatar or the name opens that user's works screen. Mode 1 gives a
 * one-way follow button that is hidden for the logged-in user's own row and goes inert after a
 * successful follow. Every other mode toggles between the follow and cancel requests based on the
 * bean's current flag. Network callbacks write the result into the bean and redraw only if the
 * view's tag still points at that bean.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.javaBean.FriendCircleFollowBean;
import com.garrorex.haoshengshuohua.ui.activity.soundFriendCircle.SoundFriendCircleWorkListActivity;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：关注列表
 */

public class FriendCircleFollowAdapter extends BaseQuickAdapter<FriendCircleFollowBean,BaseViewHolder> {

    /**
     * Chosen by the caller. A value of 1 selects the one-way follow behaviour; anything else
     * selects the toggle.
     */
    private int mType;
    /**
     *
     * @param type  1 粉丝
     */
    public FriendCircleFollowAdapter(List<FriendCircleFollowBean> data,int type) {
        super(R.layout.item_friend_circle_follow_fans,data);
        this.mType = type;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final FriendCircleFollowBean item) {

        CircleImageView civHead = helper.getView(R.id.civ_head);
        TextView tvName = helper.getView(R.id.tv_name);
        final TextView tv_follow_num = helper.getView(R.id.tv_follow_num);
        final ImageView iv_attention = helper.getView(R.id.iv_attention);
        final TextView tv_attention = helper.getView(R.id.tv_attention);
        // The bean is stored on the button so that callbacks arriving after the row has been
        // recycled do not repaint another user's row.
        iv_attention.setTag(R.id.iv_attention, item);
        ImageView ivVip = helper.getView(R.id.iv_vip);
        ImageView ivLevel = helper.getView(R.id.iv_level);
        if (item.getIs_vip() == 1) {
            ivVip.setVisibility(View.VISIBLE);
        } else {
            ivVip.setVisibility(View.GONE);
        }
        // The level image appears only when level_id is above zero. Otherwise the icon is hidden.
        if (item.getLevel_id() >  0) {
            ImageLoadUtil.getInstance().displayFriendCircleImage(item.getLevel_image(),ivLevel);
            ivLevel.setVisibility(View.VISIBLE);
        } else {
            ivLevel.setVisibility(View.GONE);
        }
        ImageLoadUtil.getInstance().displayHeadImage(item.getPhoto_url(),civHead);
        tvName.setText(item.getNickname());
        // Every successful callback rewrites this label from the bean's fan count, so the label
        // and the bean stay in step.
        tv_follow_num.setText(item.getFans_num() + "人关注TA");

        if (mType == 1) {  //粉丝

            // The row for the logged-in user gets no follow button, and the label beside it takes
            // the same visibility on the next line.
            if (TextUtils.equals(PreferenceManager.getInstance().getUserId(),item.getId())) {
                iv_attention.setVisibility(View.GONE);
            } else {
                iv_attention.setVisibility(View.VISIBLE);
            }
            tv_attention.setVisibility(iv_attention.getVisibility());
            // A listener is attached only when the flag is 0. A user who is already followed gets
            // the followed look with clicks disabled.
            if (item.getIf_attention() == 0) {
                iv_attention.setImageResource(R.mipmap.sound_circle_btn_attent1);
                tv_attention.setText("关注");
                iv_attention.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HttpParams params = new HttpParams();
                        params.put("member_id", PreferenceManager.getInstance().getUserId(),new boolean[0]);
                        params.put("ta_id", item.getId(),new boolean[0]);
                        // The post carries member_id for the current user and ta_id for the row's
                        // user to the follow endpoint.
                        HttpUtils.okPost("http://app.example/appShuohua/kaiyan_friend.php?action=attention_ta", params, new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                try {
                                    JSONObject obj = new JSONObject(response.body());
                                    // Success is a status of exactly 1. In this mode any other
                                    // result is dropped silently.
                                    if (obj.optInt("status") == 1) {
                                        // The bean's count goes up and its flag becomes 1 before
                                        // the tag check, so a later rebind shows the new state
                                        // even if this view moved on.
                                        item.setFans_num(item.getFans_num()+1);
                                        item.setIf_attention(1);
                                        if (iv_attention.getTag(R.id.iv_attention) == item) {
                                            tv_follow_num.setText(item.getFans_num() + "人关注TA");
                                            iv_attention.setImageResource(R.mipmap.sound_circle_btn_attent11);
                                            tv_attention.setText("已关注");
                                            // Clicks are disabled once the follow lands, as mode 1
                                            // has no unfollow path.
                                            iv_attention.setClickable(false);
                                        }
                                    }
                                } catch (JSONException e) {
                                    // A response that is not valid JSON is only printed, and
                                    // nothing is updated.
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
            } else {
                iv_attention.setImageResource(R.mipmap.sound_circle_btn_attent11);
                tv_attention.setText("已关注");
                iv_attention.setClickable(false);
            }

        } else {  ///关注
            // Toggle mode paints the initial state from the flag: 0 shows the follow look, any
            // other value shows the followed look.
            if (item.getIf_attention() == 0) {
                iv_attention.setImageResource(R.mipmap.sound_circle_btn_attent1);
                tv_attention.setText("关注");
            } else {
                iv_attention.setImageResource(R.mipmap.sound_circle_btn_attent11);
                tv_attention.setText("已关注");
            }
            iv_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Because the flag is checked on each click, a successful follow makes the
                    // next tap send a cancel, and the reverse.
                    if (item.getIf_attention() == 0) {
                        HttpParams params = new HttpParams();
                        params.put("member_id", PreferenceManager.getInstance().getUserId(),new boolean[0]);
                        params.put("ta_id", item.getId(),new boolean[0]);
                        HttpUtils.okPost("http://app.example/appShuohua/kaiyan_friend.php?action=attention_ta", params, new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                try {
                                    JSONObject obj = new JSONObject(response.body());
                                    if (obj.optInt("status") == 1) {
                                        item.setFans_num(item.getFans_num()+1);
                                        item.setIf_attention(1);
                                        if (iv_attention.getTag(R.id.iv_attention) == item) {
                                            tv_follow_num.setText(item.getFans_num() + "人关注TA");
                                            iv_attention.setImageResource(R.mipmap.sound_circle_btn_attent11);
                                            tv_attention.setText("已关注");
                                        }
                                    } else {
                                        // A failed follow shows the server's info text and leaves
                                        // the bean unchanged.
                                        ToastUtils.showShort(mContext,obj.optString("info"));
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {   //取消关注
                        // Cancel sends the same member_id and ta_id pair to the cancel endpoint.
                        HttpParams params = new HttpParams();
                        params.put("member_id", PreferenceManager.getInstance().getUserId(),new boolean[0]);
                        params.put("ta_id", item.getId(),new boolean[0]);
                        HttpUtils.okPost("http://app.example/appShuohua/kaiyan_friend.php?action=cancel_attention", params, new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                try {
                                    JSONObject obj = new JSONObject(response.body());
                                    if (obj.optInt("status") == 1) {
                                        // The count is floored at zero. For example, 5 drops to 4,
                                        // but 0 is left as 0.
                                        item.setFans_num((item.getFans_num() == 0)?0:(item.getFans_num()-1));
                                        item.setIf_attention(0);
                                        // Views are redrawn only while the tag still holds this
                                        // bean. A recycled row instead picks up the change when it
                                        // is next bound.
                                        if (iv_attention.getTag(R.id.iv_attention) == item) {
                                            tv_follow_num.setText(item.getFans_num() + "人关注TA");
                                            iv_attention.setImageResource(R.mipmap.sound_circle_btn_attent1);
                                            tv_attention.setText("关注");
                                        }
                                    } else {
                                        ToastUtils.showShort(mContext,obj.optString("info"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            });
        }

        // The avatar and the name lead to the same works screen, keyed by this row's user id.
        civHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = item.getId();
                SoundFriendCircleWorkListActivity.gotoWorks(mContext,userId);

            }
        });
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = item.getId();
                SoundFriendCircleWorkListActivity.gotoWorks(mContext,userId);
            }
        });
    }

}
