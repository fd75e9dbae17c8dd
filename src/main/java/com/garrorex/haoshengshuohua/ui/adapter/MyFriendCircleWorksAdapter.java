/*
 * Lists a user's sound works with avatar, bracketed title, nickname, a day and month date, comment
 * count and praise count, and plays one work's audio at a time. Playback state lives in
 * thisPosition, the data index of the row last started, and in mPlayer, the current PlayerUtil.
 * Both are public, so code holding the adapter can read or change them. Each bind derives a row's
 * play and stop icons from these two fields, and the play and stop taps change them. With type 0
 * the praise count is only displayed; otherwise unpraised rows send a praise request. Tapping the
 * comment area opens the work's detail screen.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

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
import com.garrorex.haoshengshuohua.ui.activity.soundFriendCircle.WorksDetailActivity;
import com.garrorex.haoshengshuohua.utils.DateUtil;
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

public class MyFriendCircleWorksAdapter extends BaseQuickAdapter<SoundFriendCircleBean, BaseViewHolder> {


    /**
     * 0 shows the praise count only; any other value turns on the praise state and tap.
     */
    private int mType;
    /**
     * Data index of the row whose audio was last started; it stays -1 until the first play, so no
     * row matches before then.
     */
    public int thisPosition = -1;
    /**
     * Index read from the tapped view's tag; all rows' play and stop handlers share it.
     */
    private int currentPos;
    public PlayerUtil mPlayer;

    public MyFriendCircleWorksAdapter(List<SoundFriendCircleBean> data , int type) {
        super(R.layout.item_my_friend_circle, data);
        mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, SoundFriendCircleBean item) {
        // Layout position counts header views, so subtracting them gives the data index: with one
        // header, layout position 3 becomes index 2. The play and stop tags store this value.
        int pos = helper.getLayoutPosition() - getHeaderLayoutCount();

        CircleImageView civPhoto = helper.getView(R.id.civ_photo);
        ImageView ivStop = helper.getView(R.id.iv_stop);
        ImageView ivPlay = helper.getView(R.id.iv_play);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvDay = helper.getView(R.id.tv_time);
        TextView tvMouth = helper.getView(R.id.tv_time_mouth);
        TextView tvComment = helper.getView(R.id.tv_comment);
        LinearLayout llComment = helper.getView(R.id.ll_comment);
        TextView tvThumbs = helper.getView(R.id.tv_thumbs);
        ImageView ivThumbs = helper.getView(R.id.iv_thumbs);
        LinearLayout llThumbs = helper.getView(R.id.ll_thumbs);
        // The tag under the ll_thumbs key records which item the row shows now, so the praise
        // callback can check that the row was not rebound to another item before it redraws.
        llThumbs.setTag(R.id.ll_thumbs, item);
        //头像
        ImageLoadUtil.getInstance().displayHeadImage(item.getM_photo_url(),civPhoto);
        //作品
        String title = item.getTitle();
        // Titles that already start with 《 are shown as given, and others are wrapped, so Spring
        // becomes 《Spring》. A null title throws here.
        if (title.startsWith("《")){
            tvTitle.setText(title);
        }else {
            tvTitle.setText("《"+title+"》");
        }
        //昵称
        tvName.setText(item.getNickname());
        //日期
        String month = DateUtil.getStrTime("MM", item.getIn_time());
        String day = DateUtil.getStrTime("dd", item.getIn_time());
        String nowData = DateUtil.getStrTime("yyyy-MM-dd", item.getIn_time());
        // A work dated today shows 今天 and no month; any other shows the day and the month with 月,
        // such as 07 and 03月.
        if (TextUtils.equals(nowData, DateUtil.getNowData())){
            tvDay.setText("今天");
            tvMouth.setText("");
        }else {
            tvDay.setText(day);
            tvMouth.setText(month+"月");
        }
        //评论数量
        tvComment.setText(item.getComments_num());

        llComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WorksDetailActivity.gotoWorkActivity(mContext, item.getId());
            }
        });

        LogUtil.i("---->"+mType);
        if (mType == 0){
            tvThumbs.setText(""+item.getPraise_num());
        }else {
            // An already praised row shows the red icon and the count, and is made unclickable so
            // no second request goes out.
            if (item.getIf_praise() == 1){
                tvThumbs.setText(""+item.getPraise_num());
                ivThumbs.setImageResource(R.mipmap.friend_circle_thumbs);
                tvThumbs.setTextColor(mContext.getResources().getColor(R.color.redmerge));
                llThumbs.setClickable(false);
            }else {
                tvThumbs.setText(""+item.getPraise_num());
                ivThumbs.setImageResource(R.mipmap.friend_circle_thumbs_no);
                tvThumbs.setTextColor(mContext.getResources().getColor(R.color.colorSearchHint));
                // The plain tag holds the work id, which the click reads back as a String to build
                // the praise URL for the current user.
                llThumbs.setTag(item.getId());
                llThumbs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HttpUtils.okGet(AppUrl.getWorksPraiseUrl((String) v.getTag(), PreferenceManager.getInstance().getUserId()), new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                try{
                                    JSONObject jsonObject = new JSONObject(response.body());
                                    // Status 1 means the praise was accepted, so icon, colour and
                                    // count update in place, e.g. 5 becomes 6, with no reload, and
                                    // the row takes no second praise tap. Any
                                    // other status shows the server's info text. A body that fails
                                    // to parse is only logged.
                                    if (jsonObject.optInt("status") == 1){
                                        item.setPraise_num(item.getPraise_num()+1);
                                        item.setIf_praise(1);
                                        if (v.getTag(R.id.ll_thumbs) == item) {
                                            ivThumbs.setImageResource(R.mipmap.friend_circle_thumbs);
                                            tvThumbs.setTextColor(mContext.getResources().getColor(R.color.redmerge));
                                            tvThumbs.setText(""+item.getPraise_num());
                                            v.setClickable(false);
                                        }
                                    }else {
                                        ToastUtils.showShort(mContext, jsonObject.optString("info"));
                                    }
                                }catch (JSONException e){
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
            }
        }

        //播放
        boolean playing = pos == thisPosition && mPlayer != null && mPlayer.isPlaying();
        // Both icons are set again on every bind, so a recycled row shows stop only if it is the
        // row at thisPosition and a player exists and is playing.
        ivPlay.setVisibility(playing ? View.GONE : View.VISIBLE);
        ivStop.setVisibility(playing ? View.VISIBLE : View.GONE);
        // The play and stop handlers take the row index from this tag.
        ivPlay.setTag(pos);
        ivPlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                currentPos = (int) v.getTag();
                LogUtil.i("当前位置", "----->" + currentPos);
                LogUtil.i("当前播放的位置", "----->" + thisPosition);
                // Starting a different row stops and drops the old player first, so the adapter
                // holds one player at a time; the new one is built with this row's icons.
                if (thisPosition != currentPos) {
                    if (mPlayer != null) {
                        mPlayer.stop();
                        mPlayer = null;
                    }
                    mPlayer = new PlayerUtil(ivPlay, ivStop);
                    // playUrl runs on a new thread, not the main one. thisPosition is set
                    // here at once.
                    final PlayerUtil player = mPlayer;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            player.playUrl(item.getSound_url());
                        }
                    }).start();
                    thisPosition = currentPos;
                    ivPlay.setVisibility(View.GONE);
                    ivStop.setVisibility(View.VISIBLE);
                } else {
                    ivPlay.setVisibility(View.GONE);
                    ivStop.setVisibility(View.VISIBLE);
                    if (mPlayer == null) {
                        mPlayer = new PlayerUtil(ivPlay, ivStop);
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
        ivStop.setTag(pos);
        ivStop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                currentPos = (int) v.getTag();
                LogUtil.i("当前位置", "----->" + currentPos);
                LogUtil.i("当前播放的位置", "----->" + thisPosition);
                // Stop acts only on the row last started; a stop tap on any other row only updates
                // currentPos.
                if (currentPos == thisPosition) {
                    ivPlay.setVisibility(View.VISIBLE);
                    ivStop.setVisibility(View.GONE);
                    // thisPosition keeps its value after a stop, so a later play tap on this row
                    // takes the same-row branch and builds a new player.
                    if (mPlayer != null) {
                        mPlayer.stop();
                        mPlayer = null;
                    }
                }
            }
        });
    }
}
