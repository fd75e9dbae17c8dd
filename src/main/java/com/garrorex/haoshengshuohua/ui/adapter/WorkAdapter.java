/*
 * Binds WorkBean audio works to item_works_tab rows: author header, badges, title, message,
 * content, time, counts, and like, follow and play controls. Like and follow taps call the server.
 * On success they update the bean first, then repaint only if the row's keyed tag still holds that
 * bean, so a row recycled during the request is left alone. All rows share one PlayerUtil in
 * mPlayer and the position in thisPosition, and convert reads both to choose play or stop. Call
 * setPersonal and setAttention before binding, since every convert reads them.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.WorkBean;
import com.garrorex.haoshengshuohua.player.PlayerUtil;
import com.garrorex.haoshengshuohua.ui.activity.soundFriendCircle.SoundFriendCircleWorkListActivity;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkAdapter extends BaseQuickAdapter<WorkBean, BaseViewHolder> {

    /**
     * The layout position of the row whose audio was last started, or -1 before any play. The stop
     * button acts only on the row that matches it.
     */
    public int thisPosition = -1;
    /**
     * The player for the current row. A play tap creates it and a stop tap sets it back to null.
     * It is public, so the adapter's owner can reach it.
     */
    public PlayerUtil mPlayer;
    /**
     * The position read from the tapped view's tag. All click handlers share this field, so it is
     * meaningful only right after a handler sets it.
     */
    private int currentPos;
    /**
     * When true, the follow icon and text are hidden on every row.
     */
    private boolean isAttention = false;
    /**
     * When true, the author info block rl_info is hidden on every row.
     */
    private boolean isPersonal = false;

    public WorkAdapter(List<WorkBean> data) {
        super(R.layout.item_works_tab, data);
    }

    public void setPersonal(boolean isPersonal) {
        this.isPersonal = isPersonal;
    }

    public void setAttention(boolean isAttention) {
        this.isAttention = isAttention;
    }

    @Override
    protected void convert(BaseViewHolder helper, final WorkBean item) {
        // The position at bind time, not at tap time. It is stored in the play and stop tags and
        // later compared with thisPosition.
        int layoutPosition = helper.getLayoutPosition();
        RelativeLayout rlInfo = helper.getView(R.id.rl_info);
        if (isPersonal) {
            rlInfo.setVisibility(View.GONE);
        } else {
            rlInfo.setVisibility(View.VISIBLE);
        }
        CircleImageView civHead = helper.getView(R.id.civ_head);//圆形图像
        ImageView ivHead2 = helper.getView(R.id.iv_head2);//第二个头像
        TextView tvNickname = helper.getView(R.id.tv_nickname);//用户昵称
        final ImageView ivVip = helper.getView(R.id.iv_vip);//Vip标识
        final ImageView ivLevel = helper.getView(R.id.iv_level);//会员等级标识
        TextView tvMessage = helper.getView(R.id.tv_message);//最新留言
        final ImageView ivPlay = helper.getView(R.id.iv_play);//播放
        final FrameLayout flStop = helper.getView(R.id.fl_stop);//停止
        TextView tvTitle = helper.getView(R.id.tv_title);//标题
        TextView tvContent = helper.getView(R.id.tv_content);//音频内容
        TextView tvTime = helper.getView(R.id.tv_time);//音频录制时间
        final ImageView iv_attention = helper.getView(R.id.iv_attention);//关注
        final TextView tv_attention = helper.getView(R.id.tv_attention);
        TextView tvBrowserNum = helper.getView(R.id.tv_browser_num);//评论数
        final TextView tv_thumbs = helper.getView(R.id.tv_thumbs);//点赞
        final ImageView iv_thumbs = helper.getView(R.id.iv_thumbs);
        LinearLayout llThumbs = helper.getView(R.id.ll_thumbs);
        // The bean goes under a keyed tag so callbacks can check that the view still shows this
        // item. The unkeyed tag set below holds the work id, and the two do not clash.
        llThumbs.setTag(R.id.ll_thumbs, item);
        iv_attention.setTag(R.id.iv_attention, item);

        ImageLoadUtil.getInstance().displayHeadImage(item.getM_photo_url(), civHead);
        ImageLoadUtil.getInstance().displayHeadImage(item.getM_photo_url(), ivHead2);
        tvNickname.setText(item.getM_nickname());
        if (item.getIs_vip() == 1) {
            ivVip.setVisibility(View.VISIBLE);
        } else {
            ivVip.setVisibility(View.GONE);
        }
        // A level id of 0 or less hides the badge. Otherwise the badge image is loaded from the
        // bean's level image URL.
        if (item.getLevel_id() > 0) {
            ImageLoadUtil.getInstance().displayFriendCircleImage(item.getLevel_image(), ivLevel);
            ivLevel.setVisibility(View.VISIBLE);
        } else {
            ivLevel.setVisibility(View.GONE);
        }
        String title = item.getTitle();
        // Wraps the title in 《》 unless it already starts with 《. For example, "Spring" becomes
        // "《Spring》", while "《Spring》" stays as it is.
        if (title.startsWith("《")) {
            tvTitle.setText(title);
        } else {
            tvTitle.setText("《" + title + "》");
        }
        // An empty or null message falls back to the sound_friend_circle_leave_msg string.
        tvMessage.setText(TextUtils.isEmpty(item.getWords_content()) ?
                mContext.getResources().getString(R.string.sound_friend_circle_leave_msg) : item.getWords_content());
        tvContent.setText(item.getContent());
        tvTime.setText(item.getDate_time());
        // Appending "" turns the count into a String, so setText never takes the int resource-id
        // overload.
        tvBrowserNum.setText(item.getComments_num() + "");

        // 点击头像进入他的作品列表
        civHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundFriendCircleWorkListActivity.gotoWorks(mContext, item.getMember_id());
            }
        });

        //点赞
        if (item.getIf_praise() == 1) {// 0:没赞 1:有赞
            tv_thumbs.setText(item.getPraise_num() + "");
            iv_thumbs.setImageResource(R.mipmap.sound_circle_btn_praise2);
            tv_thumbs.setTextColor(mContext.getResources().getColor(R.color.colorBaseBlue));
            // A liked row cannot be tapped again. This branch sets no new listener, and disabling
            // clicks keeps any listener from an earlier bind from firing.
            llThumbs.setClickable(false);
        } else {
            tv_thumbs.setText(item.getPraise_num() + "");
            iv_thumbs.setImageResource(R.mipmap.sound_circle_btn_praise1);
            tv_thumbs.setTextColor(mContext.getResources().getColor(R.color.color_black_ff666666));
            // The work id goes in the unkeyed tag and is read back as a String to build the praise
            // URL.
            llThumbs.setTag(item.getId());
            // setOnClickListener also makes the view clickable again. This undoes a
            // setClickable(false) left by a liked item that used this recycled row.
            llThumbs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String tag = (String) v.getTag();
                    HttpUtils.okGet(AppUrl.getWorksPraiseUrl(tag, PreferenceManager.getInstance().getUserId()),
                            new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    try {
                                        JSONObject obj = new JSONObject(response.body());

                                        int status = obj.optInt("status");
                                        // The bean is counted up first, so a later bind shows the
                                        // new count even if this row now shows another item. For
                                        // example, praise_num 7 becomes 8 and if_praise becomes 1.
                                        // The views change only while the keyed tag still holds
                                        // this bean.
                                        if (status == 1) {
                                            item.setPraise_num(item.getPraise_num() + 1);
                                            item.setIf_praise(1);
                                            if (v.getTag(R.id.ll_thumbs) == item) {
                                                iv_thumbs.setImageResource(R.mipmap.sound_circle_btn_praise2);
                                                tv_thumbs.setTextColor(mContext.getResources().getColor(R.color.colorBaseBlue));
                                                tv_thumbs.setText(item.getPraise_num() + "");
                                                // Disabling the view blocks a second like from the
                                                // same row.
                                                v.setClickable(false);
                                            }
                                        } else {
                                            // Any status other than 1 shows the server's info. A
                                            // body that is not JSON is caught and only printed.
                                            ToastUtils.showShort(mContext, obj.optString("info"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            });
        }

        // 判断是否我的关注中传过来,如果等于自己的音频则隐藏
        if (isAttention || TextUtils.equals(PreferenceManager.getInstance().getUserId(), item.getMember_id())) {
            // The follow controls are hidden when isAttention is set or when the work belongs to
            // the logged-in user, so users cannot follow themselves.
            iv_attention.setVisibility(View.GONE);
            tv_attention.setVisibility(View.GONE);
        } else {
            // An if_attention of 1 shows the followed icon and "已关注". Any other value shows the
            // plain icon and "关注".
            if (item.getIf_attention() == 1) {
                iv_attention.setImageResource(R.mipmap.sound_circle_btn_attent11);
                tv_attention.setText("已关注");
            } else {
                iv_attention.setImageResource(R.mipmap.sound_circle_btn_attent1);
                tv_attention.setText("关注");
            }
            iv_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click reads the bean's if_attention at tap time, not at bind time. After
                    // a successful follow, the same button therefore sends the cancel request
                    // next.
                    if (item.getIf_attention() == 1) {
                        // Both requests post member_id as the logged-in user and ta_id as the
                        // work's author. Only the action in the URL differs.
                        HttpParams params = new HttpParams();
                        params.put("member_id", PreferenceManager.getInstance().getUserId());
                        params.put("ta_id", item.getMember_id());
                        HttpUtils.okPost("http://app.voiceapp.example/appShuohua/" +
                                        "kaiyan_friend.php?action=cancel_attention",
                                params, new StringCallback() {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        try {
                                            JSONObject obj = new JSONObject(response.body());
                                            int status = obj.optInt("status");
                                            String info = obj.optString("info");
                                            if (status == 1) {
                                                // The bean is updated even if the row has been
                                                // rebound. The icon and text change only while the
                                                // keyed tag still points at this bean. The toast
                                                // shows info for any status.
                                                item.setIf_attention(0);
                                                if (iv_attention.getTag(R.id.iv_attention) == item) {
                                                    iv_attention.setImageResource(R.mipmap.sound_circle_btn_attent1);
                                                    tv_attention.setText("关注");
                                                }
                                            }
                                            ToastUtils.showShort(mContext, info);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    } else {
                        HttpParams params = new HttpParams();
                        params.put("member_id", PreferenceManager.getInstance().getUserId());
                        params.put("ta_id", item.getMember_id());
                        HttpUtils.okPost("http://app.voiceapp.example/appShuohua/kaiyan_friend.php?action=attention_ta",
                                params, new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                try {
                                    JSONObject obj = new JSONObject(response.body());
                                    int status = obj.optInt("status");
                                    String info = obj.optString("info");
                                    if (status == 1) {// 0:没关注TA 1:已关注TA
                                        // This mirrors the cancel path: the bean's follow flag is
                                        // set to 1, and the row is repainted only if it still
                                        // shows this bean.
                                        item.setIf_attention(1);
                                        if (iv_attention.getTag(R.id.iv_attention) == item) {
                                            iv_attention.setImageResource(R.mipmap.sound_circle_btn_attent11);
                                            tv_attention.setText("已关注");
                                        }
                                    }
                                    ToastUtils.showShort(mContext, info);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            });
        }

        //播放
        boolean playing = layoutPosition == thisPosition && mPlayer != null && mPlayer.isPlaying();
        // A row shows stop only when it is the last played position and the shared player exists
        // and reports playing. All other rows, recycled ones included, show play.
        ivPlay.setVisibility(playing ? View.GONE : View.VISIBLE);
        flStop.setVisibility(playing ? View.VISIBLE : View.GONE);
        // The tag keeps the bind-time position, which both click handlers compare with
        // thisPosition.
        ivPlay.setTag(layoutPosition);
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPos = (int) v.getTag();
                LogUtil.i("当前位置", "----->" + currentPos);
                LogUtil.i("当前播放的位置", "----->" + thisPosition);
                // On a new row, the previous player is stopped and dropped first. A new one is
                // then bound to this row's play and stop views. playUrl runs on a background
                // thread, and thisPosition is updated here at once.
                if (thisPosition != currentPos) {//当前点击的位置和thisPosition如果不相等，播放当前位置的歌曲
                    if (mPlayer != null) {
                        mPlayer.stop();
                        mPlayer = null;
                    }
                    mPlayer = new PlayerUtil(ivPlay, flStop);
                    // The player is copied to a final local, so the thread plays this instance
                    // even if a later tap replaces mPlayer before run executes.
                    final PlayerUtil player = mPlayer;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            player.playUrl(item.getSound_url());
                        }
                    }).start();
                    thisPosition = currentPos;
                    // The stop control is shown at once, without waiting for playback to begin.
                    ivPlay.setVisibility(View.GONE);
                    flStop.setVisibility(View.VISIBLE);
                } else {
                    // The same row was tapped again. The current player is reused, or a new one is
                    // made if a stop cleared it, and the URL plays again on a fresh thread.
                    ivPlay.setVisibility(View.GONE);
                    flStop.setVisibility(View.VISIBLE);
                    if (mPlayer == null) {
                        mPlayer = new PlayerUtil(ivPlay, flStop);
                    }
                    final PlayerUtil player = mPlayer;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            player.playUrl(item.getSound_url());
                        }
                    }).start();
                    thisPosition = currentPos;
                }
            }
        });

        //停止
        flStop.setTag(layoutPosition);
        flStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPos = (int) v.getTag();
                LogUtil.i("当前位置", "----->" + currentPos);
                LogUtil.i("当前播放的位置", "----->" + thisPosition);
                // A stop tap on any other row only logs, and playback on the active row goes on.
                // thisPosition is kept after a stop, so a later play tap on this row takes the
                // same-row branch and builds a new player.
                if (currentPos == thisPosition) {//当前点击的是正在播放的歌曲
                    ivPlay.setVisibility(View.VISIBLE);
                    flStop.setVisibility(View.GONE);
                    if (mPlayer != null) {
                        // With mPlayer null, later binds show play for this row, since the playing
                        // check needs a non-null player.
                        mPlayer.stop();
                        mPlayer = null;
                    }
                }
            }
        });

    }


}
