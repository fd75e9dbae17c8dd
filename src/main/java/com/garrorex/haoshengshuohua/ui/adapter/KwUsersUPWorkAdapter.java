/*
 * Binds each ranked work entry from a list of KwUserWorkBean into a row showing its placing,
 * author name, title, praise and reward counts, a praise button and play/pause controls. Tapping
 * praise sends a GET request with the work id and the stored user id. On a status of 1 it marks
 * both the bean and the row as praised. Playback is shared by all rows through mPlayer and
 * thisPosition. Starting a different row stops and discards the previous player, and each new
 * player is built around the play and pause views of the row that started it.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.KwUserWorkBean;
import com.garrorex.haoshengshuohua.player.PlayerUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KwUsersUPWorkAdapter extends BaseQuickAdapter<KwUserWorkBean, BaseViewHolder> {
    public KwUsersUPWorkAdapter(@Nullable List<KwUserWorkBean> data) {
        // Every row is inflated from item_kw_upusers_work, and the data list may be null, as the
        // annotation allows.
        super(R.layout.item_kw_upusers_work, data);
    }

    /**
     * The single player for the whole list. It is null before anything has been played and again
     * after a pause has stopped it.
     */
    public PlayerUtil mPlayer;
    /**
     * Layout position of the row last started, or -1 before any play tap. Pausing does not reset
     * it, so a later play tap on that same row takes the same-row branch.
     */
    public int thisPosition = -1;
    /**
     * Holds the tag of the tapped view, and is meaningful only within a single click handler.
     */
    private int currentPos;

    @Override
    protected void convert(final BaseViewHolder helper, final KwUserWorkBean item) {
        // Layout position at bind time. It is stored as the tag of play and pause and compared
        // with thisPosition in their click handlers.
        final int position = helper.getLayoutPosition();
        final ImageView play = helper.getView(R.id.play);
        final ImageView pause = helper.getView(R.id.pause);
        ImageView iv_rank = helper.getView(R.id.iv_rank);
        TextView tv_rank_name = helper.getView(R.id.tv_rank_name);
        TextView tv_grade = helper.getView(R.id.tv_grade);
        TextView tv_title = helper.getView(R.id.tv_title);
        ImageView iv_tag = helper.getView(R.id.iv_tag);
        TextView tv_dabang = helper.getView(R.id.tv_dabang);
        TextView tv_huozan = helper.getView(R.id.tv_huozan);

        TextView tv_paise = helper.getView(R.id.tv_paise);
        final ImageView iv_paise = helper.getView(R.id.iv_paise);
        LinearLayout layout_praise = helper.getView(R.id.layout_praise);

        iv_rank.setVisibility(View.VISIBLE);
        // Star numbers 1, 2 and 3 get a medal image and a title. Any other value hides the image
        // and shows the bare number, so star_num 7 shows "7".
        if (item.getStar_num() == 1) {
            iv_rank.setImageResource(R.mipmap.ld_rank1);
            tv_rank_name.setText("冠军");
        } else if (item.getStar_num() == 2) {
            iv_rank.setImageResource(R.mipmap.ld_rank2);
            tv_rank_name.setText("亚军");
        } else if (item.getStar_num() == 3) {
            iv_rank.setImageResource(R.mipmap.ld_rank3);
            tv_rank_name.setText("季军");
        } else {
            iv_rank.setVisibility(View.GONE);
            tv_rank_name.setText(String.valueOf(item.getStar_num()));
        }

        // Position 0 is checked first, so a first row whose star_num is 1 shows rank_tag2 rather
        // than rank_tag1.
        iv_tag.setVisibility(View.VISIBLE);
        if (position == 0) {
            iv_tag.setImageResource(R.mipmap.rank_tag2);
        } else if (item.getStar_num() == 1) {
            iv_tag.setImageResource(R.mipmap.rank_tag1);
        } else {
            iv_tag.setVisibility(View.GONE);
        }

        tv_grade.setText(item.getName());
        tv_title.setText("《" + item.getTitle() + "》");
        tv_huozan.setText(item.getPraise_num());
        tv_dabang.setText(item.getReward_num());

        int is_praise = item.getIs_praise();
        // An already-praised row gets a null listener, which also drops any listener left on this
        // recycled view by an earlier bind.
        if (is_praise == 1) {
            iv_paise.setImageResource(R.mipmap.kw_users_zan_yes);
            tv_paise.setText("已点赞");
            tv_paise.setTextColor(mContext.getResources().getColor(R.color.redmerge));
            layout_praise.setOnClickListener(null);
        } else {
            iv_paise.setImageResource(R.mipmap.kw_users_zan);
            tv_paise.setText("点赞");
            tv_paise.setTextColor(mContext.getResources().getColor(R.color.colorSearchHint));
            // The work id travels on the view tag and is cast back to String in the click handler.
            layout_praise.setTag(item.getId());
            layout_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String id = (String) v.getTag();
                    HttpUtils.okGet(AppUrl.getGivePraiseUrl(id, PreferenceManager.getInstance().getUserId()), new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                int status = jsonObject.optInt("status");
                                // Only status 1 counts as success, and the bean is updated too so
                                // a later rebind keeps the praised look. Any other status shows
                                // the server's info text, and a body that is not JSON is only
                                // printed.
                                if (status == 1) {
                                    item.setIs_praise(1);
                                    iv_paise.setImageResource(R.mipmap.kw_users_zan_yes);
                                    tv_paise.setText("已点赞");
                                    tv_paise.setTextColor(mContext.getResources().getColor(R.color.redmerge));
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
        play.setTag(position);
        play.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                currentPos = (int) view.getTag();
                LogUtil.i("当前位置", "----->" + currentPos);
                LogUtil.i("当前播放的位置", "----->" + thisPosition);
                // Tapping a row other than the current one replaces the player, stopping the old
                // one before the new URL is started.
                if (thisPosition != currentPos) {

                    if (mPlayer != null) {
                        mPlayer.stop();
                        mPlayer = null;
                    }
                    mPlayer = new PlayerUtil(play, pause);
                    // The final local pins this instance for the background thread, so a later
                    // replacement of mPlayer does not change which player loads this URL.
                    final PlayerUtil player = mPlayer;
                    // playUrl runs off the main thread. The buttons are swapped at once, not when
                    // sound actually begins.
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

                    if (mPlayer == null) {
                        mPlayer = new PlayerUtil(play, pause);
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
        pause.setTag(position);
        pause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                currentPos = (int) view.getTag();
                LogUtil.i("当前位置", "----->" + currentPos);
                LogUtil.i("当前播放的位置", "----->" + thisPosition);
                // A pause tap acts only on the current row; a pause tap on any other row does
                // nothing.
                if (currentPos == thisPosition) {
                    play.setVisibility(View.VISIBLE);
                    pause.setVisibility(View.GONE);
                    // The player is stopped and dropped, so the next play tap on this row builds a
                    // fresh one.
                    if (mPlayer != null) {
                        mPlayer.stop();
                        mPlayer = null;
                    }
                }
            }
        });
    }
}
