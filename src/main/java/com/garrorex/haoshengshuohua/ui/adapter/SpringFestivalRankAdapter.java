/*
 * Binds reading-contest entries with the layout chosen by the type passed to the constructor (1
 * expert ranking, 2 latest uploads, 3 past ranking) and plays an entry's audio through one
 * PlayerUtil shared by the adapter. Every item gets that one view type, so convert fills the title
 * and avatar common to all layouts, then switches on the view type for fields only that layout
 * has. A play tap posts a TextReadMatchEvent(0) on the default EventBus, stops any player started
 * for another row, and starts playUrl on a new thread with a PlayerUtil bound to the tapped row's
 * play and pause views. thisPosition holds the row last started, and a pause tap only acts on that
 * row.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.event.TextReadMatchEvent;
import com.garrorex.haoshengshuohua.javaBean.TextReadMatchRankBean;
import com.garrorex.haoshengshuohua.pay.MathMoneyUtil;
import com.garrorex.haoshengshuohua.player.PlayerUtil;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 朗读大赛最新，专家排行
 */
public class SpringFestivalRankAdapter extends BaseQuickAdapter<TextReadMatchRankBean, BaseViewHolder> {

    private Activity activity;
    private int currentPos;
    /**
     * Shared across rows and set to null after a pause, so it is null-checked before each use.
     */
    public PlayerUtil mPlayer;
    /**
     * -1 matches no layout position, so no row shows pause before the first play tap; a pause tap
     * leaves it unchanged.
     */
    public int thisPosition = -1;
    private int type;

    public SpringFestivalRankAdapter(Activity activity, List<TextReadMatchRankBean> data,final int type) {
        // Layout ids are not given here; they are registered on the multi-type delegate below,
        // keyed by view type.
        super(null);
        this.activity = activity;
        this.type = type;

        setMultiTypeDelegate(new MultiTypeDelegate<TextReadMatchRankBean>() {
            @Override
            protected int getItemType(TextReadMatchRankBean entity) {
                // 所有条目使用同一布局类型
                return type;
            }
        });
        // Keys match the cases in convert; a type other than 1, 2 or 3 has no layout registered
        // here.
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.item_match_text_read)//专家排行
                .registerItemType(2, R.layout.item_match_text_read2)//最新上传
                .registerItemType(3, R.layout.item_match_text_read4);//往期排行
    }

    @Override
    protected void convert(BaseViewHolder helper, final TextReadMatchRankBean item) {
        final int layoutPosition = helper.getLayoutPosition();

        TextView tvWorkName = helper.getView(R.id.tv_work_name);
        tvWorkName.setText(item.getSound_title());

        // Read once because both the expert and past-ranking layouts show it.
        final int praise_num = item.getPraise_num();

        CircleImageView civHead = helper.getView(R.id.civ_head);
        ImageLoadUtil.getInstance().displayHeadImage(item.getPhoto_url(),civHead);

        final LinearLayout pause = helper.getView(R.id.ll_playing_anim);
        final LinearLayout play = helper.getView(R.id.ll_play);
        switch (helper.getItemViewType()) {
            case 1:
                TextView tvName = helper.getView(R.id.tv_name);
                tvName.setText(item.getNickname());

                ImageView ivRank = helper.getView(R.id.iv_rank);
                TextView tvRank = helper.getView(R.id.tv_rank);
                TextView tvPraiseNum = helper.getView(R.id.tv_praise_num);
                TextView tvSchool = helper.getView(R.id.tv_school);
                LinearLayout llSchool = helper.getView(R.id.ll_school);
                // TextUtils.isEmpty treats null and "" alike, so both hide the school row.
                if (TextUtils.isEmpty(item.getSchool_name())) {
                    llSchool.setVisibility(View.GONE);
                } else {
                    llSchool.setVisibility(View.VISIBLE);
                    tvSchool.setText(item.getSchool_name());
                }
                // Counts of 10000 and up are shown in 万 (ten thousand): 25000 becomes the quotient
                // of "25000" by "10000" from MathMoneyUtil.div with 万 appended, while smaller
                // counts such as 9999 print as they are.
                if(praise_num >=10000){
                    tvPraiseNum.setText(MathMoneyUtil.div(String.valueOf(praise_num),"10000")+"万");
                }else{
                    tvPraiseNum.setText(String.valueOf(praise_num));
                }
                //1,2,3 名
                int ranking_top = item.getRanking_top();
                // Ranks above 3 show as text, e.g. 4, and ranks 1 to 3 show a medal image. Any
                // other value up to 3, such as 0, shows the image view without setting a new
                // image.
                if (ranking_top > 3) {
                    ivRank.setVisibility(View.GONE);
                    tvRank.setVisibility(View.VISIBLE);
                    tvRank.setText(String.valueOf(ranking_top));
                } else {
                    ivRank.setVisibility(View.VISIBLE);
                    tvRank.setVisibility(View.GONE);
                    if (ranking_top == 1) {
                        ivRank.setImageResource(R.mipmap.match_text_rank1);
                    } else if (ranking_top == 2) {
                        ivRank.setImageResource(R.mipmap.match_text_rank2);
                    } else if (ranking_top == 3) {
                        ivRank.setImageResource(R.mipmap.match_text_rank3);
                    }
                }
                break;
            case 2:
                TextView tvName2 = helper.getView(R.id.tv_name);
                tvName2.setText(item.getNickname());

                // The latest-uploads layout shows the time string in tv_time unchanged.
                TextView tvType = helper.getView(R.id.tv_time);
                String timelong = item.getTimelong();
                tvType.setText(timelong);
                break;
            case 3:
                // No nickname is set in the past-ranking layout; its tv_time shows the time string
                // instead.
                TextView tvName3 = helper.getView(R.id.tv_time);
                tvName3.setText(item.getTimelong());

                TextView tvPraiseNum3 = helper.getView(R.id.tv_praise_num);
                if(praise_num >=10000){
                    tvPraiseNum3.setText(MathMoneyUtil.div(String.valueOf(praise_num),"10000")+"万");
                }else{
                    tvPraiseNum3.setText(String.valueOf(praise_num));
                }

                //1,2,3 名
                ImageView ivRank3 = helper.getView(R.id.iv_rank);
                TextView tvRank3 = helper.getView(R.id.tv_rank);
                int ranking_top3 = item.getRanking_top();
                if (ranking_top3 > 3) {
                    ivRank3.setVisibility(View.GONE);
                    tvRank3.setVisibility(View.VISIBLE);
                    tvRank3.setText(String.valueOf(ranking_top3));
                } else {
                    ivRank3.setVisibility(View.VISIBLE);
                    tvRank3.setVisibility(View.GONE);
                    if (ranking_top3 == 1) {
                        ivRank3.setImageResource(R.mipmap.match_text_rank1);
                    } else if (ranking_top3 == 2) {
                        ivRank3.setImageResource(R.mipmap.match_text_rank2);
                    } else if (ranking_top3 == 3) {
                        ivRank3.setImageResource(R.mipmap.match_text_rank3);
                    }
                }

                // The share button is hidden only in the past-ranking layout.
                ImageView ivShare = helper.getView(R.id.adapter_share_btn);
                ivShare.setVisibility(View.GONE);
                break;
        }

        // Pause shows only on the row matching thisPosition while the shared player reports
        // playing, so a row rebound after playback ends shows play.
        boolean playing = layoutPosition == thisPosition && mPlayer != null && mPlayer.isPlaying();
        play.setVisibility(playing ? View.GONE : View.VISIBLE);
        pause.setVisibility(playing ? View.VISIBLE : View.GONE);
        play.setTag(layoutPosition);
        // 播放
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted on every play tap, including a repeat tap on the playing row, before any
                // player is touched.
                EventBus.getDefault().post(new TextReadMatchEvent(0));
                currentPos = (int) v.getTag();
                if(thisPosition != currentPos){  // 播放位置改变
                    if(mPlayer!=null){
                        mPlayer.stop();
                        mPlayer =null;
                    }

                    // Each PlayerUtil is tied to one row's play and pause views, so a row change
                    // needs a new instance.
                    mPlayer = new PlayerUtil(play, pause);
                    // The item's playing flag is set on the worker thread after playUrl returns;
                    // thisPosition is set here at once.
                    final PlayerUtil player = mPlayer;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            player.playUrl(item.getSound_url());
                            item.setPlaying(true);
                        }
                    }).start();
                    thisPosition = currentPos;
                    play.setVisibility(View.GONE);
                    pause.setVisibility(View.VISIBLE);
                }else{
                    play.setVisibility(View.GONE);
                    pause.setVisibility(View.VISIBLE);
                    // After a pause on this row mPlayer is null, so a new PlayerUtil is built on
                    // this row's views.
                    if(mPlayer == null){
                        mPlayer = new PlayerUtil(play, pause);
                    }
                    final PlayerUtil player = mPlayer;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            player.playUrl(item.getSound_url());
                            item.setPlaying(true);
                        }
                    }).start();
                    // In the same-row branch, thisPosition is also set at once on the main thread.
                    thisPosition = currentPos;
                }

            }
        });
        pause.setTag(layoutPosition);
        // 停止播放
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPos = (int) v.getTag();
                // Taps on any other row are ignored; the item's playing flag is cleared only when
                // a player was there to stop.
                if(currentPos == thisPosition){
                    play.setVisibility(View.VISIBLE);
                    pause.setVisibility(View.GONE);
                    if(mPlayer != null){
                        mPlayer.stop();
                        mPlayer = null;
                        item.setPlaying(false);
                    }
                }
            }
        });
    }
}
