/*
 * Binds a user's works from a list of KwUserWorkBean into rows showing title, total duration,
 * praise and reward counts, a praise button and play/pause controls. Praising sends a GET request
 * with the work id and stored user id, and marks the bean and row as praised on status 1. One
 * player, held in mPlayer, serves every row, and thisPosition records which row it belongs to.
 * Starting another row stops the old player first. On each bind the play/pause pair is re-derived
 * from that shared state, so recycled rows show the right button.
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
import com.garrorex.haoshengshuohua.player.PlayerNoProgressUtil;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.StringUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KwUsersWorkAdapter extends BaseQuickAdapter<KwUserWorkBean, BaseViewHolder> {
    public KwUsersWorkAdapter(@Nullable List<KwUserWorkBean> data) {
        // Every row is inflated from item_kw_users_work; a null data list is allowed by the
        // annotation.
        super(R.layout.item_kw_users_work, data);
    }

    /**
     * Shared by all rows; null until a play tap and again after pause. Each instance also receives
     * the tv_startTime view of the row that created it.
     */
    public PlayerNoProgressUtil mPlayer;
    /**
     * Position of the row last started, or -1 initially. Pause leaves it set, so replaying that
     * row reuses the same-row branch.
     */
    public int thisPosition = -1;
    /**
     * Only meaningful inside one click handler, where it holds the tapped view's tag.
     */
    private int currentPos;

    @Override
    protected void convert(final BaseViewHolder helper, final KwUserWorkBean item) {
        // Bind-time layout position, stored on play and pause as their tag.
        final int position = helper.getLayoutPosition();
        final ImageView play = helper.getView(R.id.play);
        final ImageView pause = helper.getView(R.id.pause);
        LinearLayout layout_praise = helper.getView(R.id.layout_praise);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_startTime = helper.getView(R.id.tv_startTime);
        TextView tv_endTime = helper.getView(R.id.tv_endTime);
        TextView tv_dabang = helper.getView(R.id.tv_dabang);
        TextView tv_huozan = helper.getView(R.id.tv_huozan);

        TextView tv_paise = helper.getView(R.id.tv_paise);
        final ImageView iv_paise = helper.getView(R.id.iv_paise);
        tv_title.setText(item.getTitle());
        // sound_duration is in seconds and is scaled to milliseconds for DateUtil, so "90" becomes
        // 90000. A non-numeric or empty value shows 00:00.
        tv_endTime.setText(DateUtil.getMyTime(StringUtils.stringToInt(item.getSound_duration()) * 1000));
        tv_huozan.setText(item.getPraise_num());
        tv_dabang.setText(item.getReward_num());

        int is_praise = item.getIs_praise();
        if (is_praise == 1) {
            iv_paise.setImageResource(R.mipmap.kw_users_zan_yes);
            tv_paise.setText("已点赞");
            tv_paise.setTextColor(mContext.getResources().getColor(R.color.redmerge));
            // A null listener makes a praised row inert and clears one left from a previous bind
            // of the recycled view.
            layout_praise.setOnClickListener(null);
        } else {
            iv_paise.setImageResource(R.mipmap.kw_users_zan);
            tv_paise.setText("点赞");
            tv_paise.setTextColor(mContext.getResources().getColor(R.color.colorSearchHint));
            // The handler reads the id back from this tag as a String.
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
                                // On status 1 the bean is also marked, so scrolling away and back
                                // keeps the praised state. Otherwise the server's info text is
                                // toasted; unparsable JSON is just printed.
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
        // Pause shows only when this row is thisPosition and the player reports it is playing.
        // With thisPosition 3 and a playing player, row 3 shows pause and rows 0 to 2 show play.
        boolean playing = position == thisPosition && mPlayer != null && mPlayer.isPlaying();
        play.setVisibility(playing ? View.GONE : View.VISIBLE);
        pause.setVisibility(playing ? View.VISIBLE : View.GONE);
        play.setTag(position);
        play.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                currentPos = (int) view.getTag();
                LogUtil.i("当前位置", "----->" + currentPos);
                LogUtil.i("当前播放的位置", "----->" + thisPosition);
                // A different row means the old player is stopped and discarded before a new one
                // is built on this row's views.
                if (thisPosition != currentPos) {

                    if (mPlayer != null) {
                        mPlayer.stop();
                        mPlayer = null;
                    }
                    mPlayer = new PlayerNoProgressUtil(play, pause, tv_startTime);
                    // Capturing the instance in a final local keeps the background thread on this
                    // player even if mPlayer is replaced meanwhile.
                    final PlayerNoProgressUtil player = mPlayer;
                    // playUrl runs on a new thread, while the button swap below happens
                    // immediately on the main thread.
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
                        mPlayer = new PlayerNoProgressUtil(play, pause, tv_startTime);
                    }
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
        pause.setTag(position);
        pause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                currentPos = (int) view.getTag();
                LogUtil.i("当前位置", "----->" + currentPos);
                LogUtil.i("当前播放的位置", "----->" + thisPosition);
                // Pause only responds on the row that is current; any other row's tap is ignored.
                if (currentPos == thisPosition) {
                    play.setVisibility(View.VISIBLE);
                    pause.setVisibility(View.GONE);
                    // Dropping the player after stopping forces the next play tap to construct a
                    // new one.
                    if (mPlayer != null) {
                        mPlayer.stop();
                        mPlayer = null;
                    }
                }
            }
        });
    }
}
