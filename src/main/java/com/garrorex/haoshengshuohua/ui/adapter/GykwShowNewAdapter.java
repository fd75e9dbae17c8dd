/*
 * Binds each BookMemberWorkbean to a ranked row of a reading-work list: rank badge, avatar,
 * nickname, duration, like and comment counts, plus buttons for liking, sharing, commenting and
 * audio playback. How the rank is shown depends on how many items the adapter holds. With fewer
 * than ten items every row shows its plain number. With ten or more, ranks 1 to 3 get medal images
 * and an avatar that opens LdzxActivity or LdzxOtherActivity. A like tap sends a request through
 * HttpUtils.okGet and updates the bean, then repaints the views only if the row still shows that
 * bean. Playback uses one PlayerNoProgressUtil in mPlayer and the playing row in thisPosition, so
 * starting a row stops the earlier player, and convert redraws play and pause from those two
 * fields.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.BookMemberWorkbean;
import com.garrorex.haoshengshuohua.player.PlayerNoProgressUtil;
import com.garrorex.haoshengshuohua.ui.activity.gongyikewen.GykwShowCommentActivity;
import com.garrorex.haoshengshuohua.ui.activity.gongyikewen.star.LdzxActivity;
import com.garrorex.haoshengshuohua.ui.activity.gongyikewen.star.LdzxOtherActivity;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.garrorex.haoshengshuohua.utils.StringUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single-layout adapter on item_kw_show_new01; mActivity is held besides the library's mContext
 * because ShareUtils.share is handed an Activity.
 */
public class GykwShowNewAdapter extends BaseQuickAdapter<BookMemberWorkbean, BaseViewHolder> {
    /**
     * -1 means no row is playing; otherwise it is the adapter position of the playing row. It is
     * written on the UI thread only.
     */
    public int thisPosition = -1; //当前播放的位置
    /**
     * The row most recently tapped. It is shared by all rows.
     */
    private int currentPos;
    /**
     * Shared by all rows: a play tap on another row stops and replaces it, and a pause tap on the
     * playing row stops it and sets it to null, so null means nothing is started or it was paused.
     */
    public PlayerNoProgressUtil mPlayer;
    private Activity mActivity;

    /**
     * data may be null, as the annotation allows; activity is kept only for the share call.
     */
    public GykwShowNewAdapter(@Nullable List<BookMemberWorkbean> data, Activity activity) {
        super(R.layout.item_kw_show_new01, data);
        this.mActivity=activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, BookMemberWorkbean item) {
        // Layout position captured at bind time and copied into the play and pause tags, which the
        // click handlers read back from the view.
        final int position = helper.getLayoutPosition();
        CircleImageView iv_head = helper.getView(R.id.iv_head);
        final TextView tv_click = helper.getView(R.id.tv_click);
        FrameLayout layout_user = helper.getView(R.id.layout_user);
        ImageView view1 = helper.getView(R.id.iv_vip);
        ImageButton play = helper.getView(R.id.play);
        final ImageButton pause = helper.getView(R.id.pause);
        TextView tv_nickname = helper.getView(R.id.tv_nickname);
        final TextView tv_startTime = helper.getView(R.id.tv_startTime);
        TextView tv_endTime = helper.getView(R.id.tv_endTime);
        final LinearLayout layout_zan = helper.getView(R.id.layout_zan);
        // Keyed tag holding the bound bean itself, checked later by the like response.
        layout_zan.setTag(R.id.layout_zan, item);
        final TextView tv_zan_num = helper.getView(R.id.tv_zan_num);
        final ImageView iv_zan = helper.getView(R.id.iv_zan);
        final TextView tv_zan = helper.getView(R.id.tv_zan);
        LinearLayout layout_comment = helper.getView(R.id.layout_comment);
        TextView tv_comment_num = helper.getView(R.id.tv_comment_num);
        LinearLayout layout_share = helper.getView(R.id.layout_share);
        //排行数据
        ImageView iv_bg1 = helper.getView(R.id.iv_bg1);
        LinearLayout layout_rank = helper.getView(R.id.layout_rank);
        ImageView iv_rank = helper.getView(R.id.iv_rank);
        TextView tv_rank_name = helper.getView(R.id.tv_rank_name);
        TextView tv_rank = helper.getView(R.id.tv_rank);
        // size is the count of all loaded items, so the rank style of a row depends on the whole
        // list, not on this item alone.
        int size = getData().size();
        int ranking_top = item.getRanking_top();
        // Example: with 7 items, row 0 gets the highlight background, every row shows ranking_top
        // as plain text, and no avatar is clickable.
        if (size < 10) {//总数据不足10条
            //第几名是第一名 无论哪名都是自定义数字显示
            if (position == 0)
                iv_bg1.setVisibility(View.VISIBLE);
            else
                iv_bg1.setVisibility(View.GONE);
            layout_rank.setVisibility(View.GONE);
            tv_rank.setVisibility(View.VISIBLE);
            tv_rank.setText(String.valueOf(ranking_top));
            //不允许点击头像 不显示箭头
            layout_user.setClickable(false);
            tv_click.setVisibility(View.GONE);
        } else {//总数不少于10
            //显示前三
            switch (ranking_top) {
                case 1:
                    iv_bg1.setVisibility(View.VISIBLE);
                    layout_rank.setVisibility(View.VISIBLE);
                    tv_rank.setVisibility(View.GONE);
                    iv_rank.setImageResource(R.mipmap.ld_rank1);
                    tv_rank_name.setText("冠军");
                    break;
                case 2:
                    iv_bg1.setVisibility(View.GONE);
                    layout_rank.setVisibility(View.VISIBLE);
                    tv_rank.setVisibility(View.GONE);
                    iv_rank.setImageResource(R.mipmap.ld_rank2);
                    tv_rank_name.setText("亚军");
                    break;
                case 3:
                    iv_bg1.setVisibility(View.GONE);
                    layout_rank.setVisibility(View.VISIBLE);
                    tv_rank.setVisibility(View.GONE);
                    iv_rank.setImageResource(R.mipmap.ld_rank3);
                    tv_rank_name.setText("季军");
                    break;
                default:
                    iv_bg1.setVisibility(View.GONE);
                    layout_rank.setVisibility(View.GONE);
                    tv_rank.setVisibility(View.VISIBLE);
                    tv_rank.setText(String.valueOf(ranking_top));
                    break;
            }
            //名次
            if (ranking_top < 4) {
                tv_click.setVisibility(View.VISIBLE);
                layout_user.setClickable(true);
                layout_user.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Compares the row's user id with the signed-in id to choose the own or
                        // the other-person page; both get the work id.
                        if (TextUtils.equals(item.getUser_id(), PreferenceManager.getInstance().getUserId())) {
                            //自己
                            LdzxActivity.gotoLdzx(mContext, item.getId());
                        } else {
                            //其他人
                            LdzxOtherActivity.gotoLdzxOther(mContext, item.getId());
                        }
                    }
                });
            } else {
                // Clickability and the arrow are reset on every bind because recycled rows keep
                // the state set for an earlier top-three item.
                layout_user.setClickable(false);
                tv_click.setVisibility(View.GONE);
            }
        }
        //人像显示
        ImageLoadUtil.displayHeadImage(item.getPhoto_url(), iv_head);
        tv_nickname.setText(item.getNickname());
        //时间计算
        tv_endTime.setText(DateUtil.getMyTime(StringUtils.stringToInt(item.getSound_duration()) * 1000));
        // The count shown adds rewards and praises, e.g. 3 rewards and 12 praises show 15.
        int zanNum = item.getReward_num() + item.getPraise_num();
        tv_zan_num.setText(zanNum + "");
        tv_comment_num.setText(item.getComments_num() + "");
        if (item.getIs_praise() == 1) {
            //已经赞过
            iv_zan.setImageResource(R.mipmap.ld_zan_yes);
            tv_zan_num.setTextColor(mContext.getResources().getColor(R.color.colorLdSelected));
            tv_zan.setTextColor(mContext.getResources().getColor(R.color.colorLdSelected));
            // Already-liked rows drop the listener so a recycled view cannot send another like.
            layout_zan.setOnClickListener(null);
        } else {
            //未赞
            iv_zan.setImageResource(R.mipmap.ld_zan_no);
            tv_zan_num.setTextColor(mContext.getResources().getColor(R.color.colorLdUnSelected));
            tv_zan.setTextColor(mContext.getResources().getColor(R.color.colorLdUnSelected));
            // Plain tag holding the work id for the click handler; it is a separate slot from the
            // keyed bean tag set above.
            layout_zan.setTag(item.getId());
            layout_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request takes the id from the view's tag rather than from item.
                    String tag = (String) v.getTag();
                    HttpUtils.okGet(AppUrl.getGivePraiseUrl(tag, PreferenceManager.getInstance().getUserId()), new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                int status = jsonObject.optInt("status");
                                // Status 1 counts as success; any other status shows the server's
                                // info text as a toast.
                                if (status == 1) {
                                    // The bean is updated even if the row was recycled meanwhile,
                                    // so the next bind of this item shows it liked with the new
                                    // count.
                                    item.setIs_praise(1);
                                    item.setPraise_num(item.getPraise_num() + 1);
                                    // Reference comparison with the keyed tag: the views are
                                    // repainted only when this row still shows the same bean, not
                                    // another item bound into it since the tap.
                                    if (v.getTag(R.id.layout_zan) == item) {
                                        iv_zan.setImageResource(R.mipmap.ld_zan_yes);
                                        tv_zan_num.setTextColor(mContext.getResources().getColor(R.color.colorLdSelected));
                                        tv_zan.setTextColor(mContext.getResources().getColor(R.color.colorLdSelected));
                                        int zanNum = item.getReward_num() + item.getPraise_num();
                                        tv_zan_num.setText(zanNum + "");
                                        v.setOnClickListener(null);
                                    }
                                } else {
                                    String info = jsonObject.optString("info");
                                    ToastUtils.showShort(mContext, info);
                                }
                            } catch (JSONException e) {
                                // A body that is not valid JSON is only logged; the bean and the
                                // row stay unliked and the listener stays.
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        }
        //分享
        layout_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title, text, image and link all come from the bean; each outcome of the share
                // only shows a short toast.
                ShareUtils.getInstance().share(mActivity, item.getShare_title(), item.getShare_cons(), item.getShare_img(), item.getShare_url(), new ShareUtils.ShareResult() {
                    @Override
                    public void success(SHARE_MEDIA platform) {
                        Toast.makeText(mContext, " 分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void fail(SHARE_MEDIA platform) {
                        Toast.makeText(mContext, " 分享失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void cancel(SHARE_MEDIA platform) {
                        Toast.makeText(mContext, " 分享取消", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        //评论
        layout_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the comment screen with the work id under the extra key "id".
                Intent intent = new Intent(mContext, GykwShowCommentActivity.class);
                intent.putExtra("id", item.getId());
                mContext.startActivity(intent);
            }
        });
        //音频播放
        boolean playing = position == thisPosition && mPlayer != null && mPlayer.isPlaying();
        play.setVisibility(playing ? View.GONE : View.VISIBLE);
        pause.setVisibility(playing ? View.VISIBLE : View.GONE);
        // Stored on the button so the listener reads the index this view was last bound to.
        play.setTag(position);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentPos = (int) view.getTag();
                LogUtil.i("当前位置", "----->" + currentPos);
                LogUtil.i("当前播放的位置", "----->" + thisPosition);
                // Play on a different row stops and drops the old player, then builds one tied to
                // this row's buttons and start-time text; e.g. row 2 playing, tap row 5, and
                // thisPosition becomes 5.
                if (thisPosition != currentPos) {
                    if (mPlayer != null) {
                        mPlayer.stop();
                        mPlayer = null;
                    }
                    mPlayer = new PlayerNoProgressUtil(play, pause, tv_startTime);
                    //子线程播放音频
                    final PlayerNoProgressUtil player = mPlayer;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            player.playUrl(item.getSound_url());
                        }
                    }).start();
                    thisPosition = currentPos;
                    play.setVisibility(View.GONE);
                    pause.setVisibility(View.VISIBLE);
                } else {
                    play.setVisibility(View.GONE);
                    pause.setVisibility(View.VISIBLE);
                    if (mPlayer == null)
                        mPlayer = new PlayerNoProgressUtil(play, pause, tv_startTime);
                    final PlayerNoProgressUtil player = mPlayer;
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
        //音频暂停
        pause.setTag(position);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentPos = (int) view.getTag();
                LogUtil.i("当前位置", "----->" + currentPos);
                LogUtil.i("当前播放的位置", "----->" + thisPosition);
                // Pause acts only on the row recorded as playing; it stops and nulls the player,
                // so the next play tap on this row takes the same-row branch and builds a fresh
                // player, while thisPosition stays unchanged.
                if (currentPos == thisPosition) {
                    play.setVisibility(View.VISIBLE);
                    pause.setVisibility(View.GONE);
                    if (mPlayer != null) {
                        mPlayer.stop();
                        mPlayer = null;
                    }
                }
            }
        });
    }
}
