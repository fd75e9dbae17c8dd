/*
 * Binds each sound friend circle work: the author's avatar and name, the title in 《》 brackets, the
 * date, the comment count, a praise control, and play and stop buttons for the work's audio. A
 * praise tap sends a GET to the praise URL. On status 1 it updates the bean, and it updates the
 * views too if the row still shows that bean. Playback is shared across rows through mPlayer and
 * thisPosition. Starting another row stops the current player and makes a new one bound to the
 * tapped row's buttons, and each bind works out play or stop visibility from those two fields.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.SoundFriendCircleBean;
import com.garrorex.haoshengshuohua.player.PlayerUtil;
import com.garrorex.haoshengshuohua.ui.activity.RecordSelf.friends.MyFriendCircleWorksActivity;
import com.garrorex.haoshengshuohua.ui.activity.RecordSelf.friends.OtherFriendCircleWorksActivity;
import com.garrorex.haoshengshuohua.ui.activity.soundFriendCircle.WorksDetailActivity;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SoundFriendCircleAdapter extends BaseQuickAdapter<SoundFriendCircleBean, BaseViewHolder> {

    /**
     * The single player for the whole list; it stays null until a play tap and becomes null again
     * after a stop tap on the playing row.
     */
    public PlayerUtil mPlayer;
    /**
     * Data position read from the tapped button's tag in the latest play or stop click.
     */
    private int currentPos;
    /**
     * Data position of the row whose audio was last started; -1 means none, so no row shows stop
     * on the first bind.
     */
    public int thisPosition = -1;
    public SoundFriendCircleAdapter(@Nullable List<SoundFriendCircleBean> data) {
        super(R.layout.item_sound_friend_circle, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SoundFriendCircleBean item) {
        // Header rows are subtracted so positions match the data list and can be compared with
        // thisPosition; with one header, layout position 3 becomes 2.
        final int position = helper.getLayoutPosition() - getHeaderLayoutCount();

        CircleImageView civ_photo = helper.getView(R.id.civ_photo);
        final ImageView stop = helper.getView(R.id.iv_stop);
        final ImageView play = helper.getView(R.id.iv_play);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_comment = helper.getView(R.id.tv_comment);
        LinearLayout ll_comment = helper.getView(R.id.ll_comment);
        final TextView tv_thumbs = helper.getView(R.id.tv_thumbs);
        final ImageView iv_thumbs = helper.getView(R.id.iv_thumbs);
        LinearLayout ll_thumbs = helper.getView(R.id.ll_thumbs);
        // The keyed tag records which bean the row holds now, and the praise reply compares it to
        // tell whether the row was bound to another item in the meantime.
        ll_thumbs.setTag(R.id.ll_thumbs, item);

        ImageLoadUtil.getInstance().displayHeadImage(item.getM_photo_url(), civ_photo);
        String title = item.getTitle();
        // Titles that already begin with 《 are shown as they are, so they are not bracketed twice.
        if (title.startsWith("《")) {
            tv_title.setText(title);
        } else {
            tv_title.setText("《" + title + "》");
        }
        tv_name.setText(item.getM_nickname());
        tv_time.setText(item.getDate_time());
        tv_comment.setText(item.getComments_num());
        // Both the comment area and the title open the work's detail screen for this item's id.
        ll_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WorksDetailActivity.gotoWorkActivity(mContext,item.getId());
            }
        });
        int is_praise = item.getIf_praise();
        if (is_praise == 1) {
            tv_thumbs.setText(item.getPraise_num() + "");
            iv_thumbs.setImageResource(R.mipmap.friend_circle_thumbs);
            tv_thumbs.setTextColor(mContext.getResources().getColor(R.color.redmerge));
            // A listener left from an earlier bind stays attached, but a view that is not
            // clickable gets no taps; setOnClickListener in the other branch makes it clickable
            // again.
            ll_thumbs.setClickable(false);
        } else {
            tv_thumbs.setText(item.getPraise_num() + "");
            iv_thumbs.setImageResource(R.mipmap.friend_circle_thumbs_no);
            tv_thumbs.setTextColor(mContext.getResources().getColor(R.color.colorSearchHint));
            // The unkeyed tag carries the work id to the click, which builds the praise URL from
            // it and the stored user id.
            ll_thumbs.setTag(item.getId());
            ll_thumbs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String worksPraiseUrl = AppUrl.getWorksPraiseUrl((String) view.getTag(), PreferenceManager.getInstance().getUserId());
                    HttpUtils.okGet(worksPraiseUrl, new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                int status = jsonObject.optInt("status");
                                if (status == 1) {
                                    item.setPraise_num(item.getPraise_num() + 1);
                                    item.setIf_praise(1);
                                    // On status 1 the bean is updated in any case, but the views
                                    // only if the row still holds this bean; a recycled row
                                    // showing another work is left alone, and a later bind shows
                                    // the new count from the bean.
                                    if (view.getTag(R.id.ll_thumbs) == item) {
                                        iv_thumbs.setImageResource(R.mipmap.friend_circle_thumbs);
                                        tv_thumbs.setTextColor(mContext.getResources().getColor(R.color.redmerge));
                                        tv_thumbs.setText(item.getPraise_num() + "");
                                        view.setClickable(false);
                                    }
                                } else {
                                    // Any other status shows the server's info text as a toast.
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

        // Stop shows only for the row at thisPosition while a player exists and reports playing;
        // every other row shows play.
        boolean playing = position == thisPosition && mPlayer != null && mPlayer.isPlaying();
        play.setVisibility(playing ? View.GONE : View.VISIBLE);
        stop.setVisibility(playing ? View.VISIBLE : View.GONE);
        // The position is stored on the button, so the click uses the row's position as of this
        // bind.
        play.setTag(position);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                currentPos = (int) view.getTag();
                LogUtil.i("当前位置", "----->" + currentPos);
                LogUtil.i("当前播放的位置", "----->" + thisPosition);
                // A tap on a different row stops and drops the current player, then makes a new
                // PlayerUtil with this row's buttons before starting the URL.
                if (thisPosition != currentPos) {
                    if (mPlayer != null) {
                        mPlayer.stop();
                        mPlayer = null;
                    }
                    mPlayer = new PlayerUtil(play, stop);
                    // playUrl runs on a worker thread. thisPosition is set here at once, as in
                    // the same-row branch below.
                    final PlayerUtil player = mPlayer;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            player.playUrl(item.getSound_url());
                        }
                    }).start();
                    thisPosition = currentPos;
                    play.setVisibility(View.GONE);
                    stop.setVisibility(View.VISIBLE);
                } else if (thisPosition == currentPos) {
                    play.setVisibility(View.GONE);
                    stop.setVisibility(View.VISIBLE);
                    if (mPlayer == null) {
                        mPlayer = new PlayerUtil(play, stop);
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

        stop.setTag(position);
        stop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                currentPos = (int) v.getTag();

                LogUtil.i("当前位置", "----->" + currentPos);
                LogUtil.i("当前播放的位置", "----->" + thisPosition);
                // A stop tap on any other row changes nothing. On the playing row it restores
                // play, stops the player and clears mPlayer, but keeps thisPosition, so the next
                // play tap here takes the same-row branch.
                if (currentPos == thisPosition) {
                    play.setVisibility(View.VISIBLE);
                    stop.setVisibility(View.GONE);
                    if (mPlayer != null) {
                        mPlayer.stop();
                        mPlayer = null;
                    }
                }
            }
        });
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WorksDetailActivity.gotoWorkActivity(mContext,item.getId());
            }
        });
        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String member_id = item.getMember_id();
                String m_nickname = item.getM_nickname();
                // If the author's member id equals the stored user id, the user's own works screen
                // opens; otherwise the other user's works screen opens with the author's id and
                // nickname.
                if (TextUtils.equals(PreferenceManager.getInstance().getUserId(), member_id)) {
                    Intent intent = new Intent(mContext, MyFriendCircleWorksActivity.class);
                    mContext.startActivity(intent);
                } else {
                    OtherFriendCircleWorksActivity.gotoOtherFriendCircleWorksActivity(mContext, member_id, m_nickname);
                }
            }
        });
    }
}
