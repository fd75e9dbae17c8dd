/*
 * Binds each row of a text-reading ranking list. A row shows a rank badge or number, an avatar and
 * name, a praise count with tap-to-praise, a share button and a play/stop toggle for the row's
 * audio. convert runs for each bound row and wires click handlers that capture that row's item and
 * layout position. Playback state is shared across rows through mPlayer, the single active player,
 * and thisPosition, the row last started. Starting a different row stops the current player and
 * clears every item's playing flag first. The hosting fragment reaches mPlayer directly to stop
 * audio when it pauses, hides or gets tag 2.
 */
package com.garrorex.haoshengshuohua.ui.activity.publicBenefitText;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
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
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.garrorex.haoshengshuohua.utils.StringUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公益文本排行榜Adapter
 */

public class PublicTextRankAdapter extends BaseQuickAdapter<BookMemberWorkbean, BaseViewHolder> {

    /**
     * The one player for the whole list, or null before the first play or after a stop from the
     * row's animation; public so the fragment can stop it.
     */
    public PlayerNoProgressUtil mPlayer;

    private Activity mActivity;
    /**
     * Layout position of the row whose play button was last pressed; -1 until the first press, so
     * the first tap always takes the new-row branch. It is not reset when playback is stopped.
     */
    public int thisPosition = -1;
    /**
     * Position read from the tapped view's tag, compared with thisPosition to decide whether the
     * tap is on the row already started.
     */
    private int currentPos;

    /**
     * Rows are inflated from item_publictext_rank; the Activity is kept because sharing takes one,
     * while toasts and resources use the base adapter's mContext.
     */
    public PublicTextRankAdapter(List<BookMemberWorkbean> data, Activity mActivity) {
        super(R.layout.item_publictext_rank, data);
        this.mActivity = mActivity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final BookMemberWorkbean item) {
        // Captured once per bind and used by the praise callback and the play/stop tags, so the
        // handlers act on the position the row had when it was bound.
        final int position = helper.getLayoutPosition();
        ImageView iv_rank = (ImageView) helper.getView(R.id.iv_rank);
        TextView tv_rank_num = (TextView) helper.getView(R.id.tv_rank_num);
        ImageView iv_head_bg = (ImageView) helper.getView(R.id.iv_head_bg);
        CircleImageView civ_head = (CircleImageView) helper.getView(R.id.civ_head);
        final LinearLayout ll_playing_anim = (LinearLayout) helper.getView(R.id.ll_playing_anim);
        final LinearLayout ll_play = (LinearLayout) helper.getView(R.id.ll_play);
        TextView tv_name = (TextView) helper.getView(R.id.tv_name);
        final TextView tv_startTime = (TextView) helper.getView(R.id.tv_startTime);
        TextView tv_endTime = (TextView) helper.getView(R.id.tv_endTime);
        TextView tv_share = (TextView) helper.getView(R.id.tv_share);
        final TextView tv_praise = (TextView) helper.getView(R.id.tv_praise);

        tv_name.setText(item.getNickname());
        ImageLoadUtil.getInstance().displayHeadImage(item.getPhoto_url(), civ_head);

        // Ranks 1 to 3 show a medal image and a matching head frame and hide the number; any other
        // value, e.g. 4, hides both images and prints "4" as text.
        int rankTop = item.getRanking_top();
        if (rankTop == 1) {
            iv_rank.setVisibility(View.VISIBLE);
            tv_rank_num.setVisibility(View.GONE);
            iv_head_bg.setVisibility(View.VISIBLE);
            iv_rank.setImageResource(R.mipmap.text_rank1);
            iv_head_bg.setImageResource(R.mipmap.text_bg_rank1);
        } else if (rankTop == 2) {
            iv_rank.setVisibility(View.VISIBLE);
            tv_rank_num.setVisibility(View.GONE);
            iv_head_bg.setVisibility(View.VISIBLE);
            iv_rank.setImageResource(R.mipmap.text_rank2);
            iv_head_bg.setImageResource(R.mipmap.text_bg_rank2);

        } else if (rankTop == 3) {
            iv_rank.setVisibility(View.VISIBLE);
            tv_rank_num.setVisibility(View.GONE);
            iv_head_bg.setVisibility(View.VISIBLE);
            iv_rank.setImageResource(R.mipmap.text_rank3);
            iv_head_bg.setImageResource(R.mipmap.text_bg_rank3);
        } else {
            iv_rank.setVisibility(View.GONE);
            tv_rank_num.setVisibility(View.VISIBLE);
            iv_head_bg.setVisibility(View.GONE);
            tv_rank_num.setText(String.valueOf(rankTop));
        }

        Drawable drawable_praise = null;
        // Counts above 1000 are capped in the label: 1001 shows "1000+", while exactly 1000 shows
        // "1000".
        if (item.getPraise_num() > 1000) {
            tv_praise.setText("1000+");
        } else {
            tv_praise.setText("" + item.getPraise_num());
        }

        // An already-praised item gets the filled icon and its click listener cleared, which
        // matters because recycled views may still carry a listener from an unpraised row.
        if (item.getIs_praise() == 1) {
            drawable_praise = mContext.getResources().getDrawable(R.mipmap.text_rank_praised);
            tv_praise.setOnClickListener(null);
        } else {
            drawable_praise = mContext.getResources().getDrawable(R.mipmap.text_rank_praise);
            tv_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the praise for this work and user. Only a status of 1 marks the item
                    // praised, adds one to the local count and notifies the row change so it is
                    // rebound with the new icon and count. Any other status shows the server's
                    // info text; malformed JSON is only logged.
                    HttpUtils.okGet(AppUrl.getGivePraiseUrl(item.getId(), PreferenceManager.getInstance().getUserId()), new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                if (jsonObject.optInt("status") == 1) {
                                    item.setIs_praise(1);
                                    item.setPraise_num(item.getPraise_num() + 1);
                                    notifyItemChanged(position, 1);
                                } else {
                                    ToastUtils.showShort(mContext, jsonObject.optString("info"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        }
        // The icon is drawn to the left of the count at its intrinsic size.
        tv_praise.setCompoundDrawablesWithIntrinsicBounds(drawable_praise, null, null, null);

        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the share flow with the item's title, text, image and link; each outcome
                // (success, failure, cancel) is reported with a short toast.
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

        // The playing animation and the play button are never both visible; the item's flag
        // chooses which one a freshly bound row shows.
        if (item.isPlaying()) {
            ll_playing_anim.setVisibility(View.VISIBLE);
            ll_play.setVisibility(View.GONE);
        } else {
            ll_playing_anim.setVisibility(View.GONE);
            ll_play.setVisibility(View.VISIBLE);
        }

        // Duration arrives as a string of seconds, converted to int and scaled to milliseconds,
        // e.g. "65" becomes 65000, before being formatted as the end time.
        tv_endTime.setText(DateUtil.getMyTime(StringUtils.stringToInt(item.getSound_duration()) * 1000));

        // The tag carries the bound position so the click handler reads it back from the view.
        ll_play.setTag(position);
        ll_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Announces a play action with tag 3 before anything starts; the rank fragment's
                // own subscriber only stops playback for tag 2.
                EventBus.getDefault().post(new PublicTextEvent(3));
                currentPos = (int) v.getTag();
                // For a different row, the old player is stopped and dropped, and a new one is
                // bound to this row's views. playUrl runs off the main thread, and the playing
                // flag is set only after it returns on that thread; thisPosition is set at once.
                if (thisPosition != currentPos) {
                    if (mPlayer != null) {
                        mPlayer.stop();
                        mPlayer = null;
                    }
                    // Clearing every flag keeps at most one item marked as playing, so a row bound
                    // later does not show the animation for a track that was stopped.
                    for (BookMemberWorkbean bean : getData()) {
                        bean.setPlaying(false);
                    }
                    mPlayer = new PlayerNoProgressUtil(ll_play, ll_playing_anim, tv_startTime);
                    // Copied into a final local so the background thread keeps this player even if
                    // mPlayer is replaced or nulled by a later tap.
                    final PlayerNoProgressUtil player = mPlayer;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            player.playUrl(item.getSound_url());
                            item.setPlaying(true);
                        }
                    }).start();
                    thisPosition = currentPos;
                    // The row switches to its playing look at once, without waiting for playUrl to
                    // return.
                    ll_play.setVisibility(View.GONE);
                    ll_playing_anim.setVisibility(View.VISIBLE);
                } else {
                    // Same row as the last start: the current player is reused, or a new one is
                    // made if the row was stopped with the animation tap, and the URL is played
                    // again.
                    ll_play.setVisibility(View.GONE);
                    ll_playing_anim.setVisibility(View.VISIBLE);
                    if (mPlayer == null) {
                        mPlayer = new PlayerNoProgressUtil(ll_play, ll_playing_anim, tv_startTime);
                    }
                    final PlayerNoProgressUtil player = mPlayer;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            player.playUrl(item.getSound_url());
                            item.setPlaying(true);
                        }
                    }).start();

                    thisPosition = currentPos;
                }
            }
        });

        ll_playing_anim.setTag(position);
        ll_playing_anim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPos = (int) v.getTag();
                // Tapping the animation acts only on the row that last started playback; taps on
                // other rows' animations do nothing.
                if (currentPos == thisPosition) {
                    ll_play.setVisibility(View.VISIBLE);
                    ll_playing_anim.setVisibility(View.GONE);
                    // The player is dropped after stopping, so the next play tap on this row,
                    // still equal to thisPosition, builds a new one in the same-row branch.
                    if (mPlayer != null) {
                        mPlayer.stop();
                        mPlayer = null;
                        item.setPlaying(false);
                    }
                }
            }
        });
    }
}
