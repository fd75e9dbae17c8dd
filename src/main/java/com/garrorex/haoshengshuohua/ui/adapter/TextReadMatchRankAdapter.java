/*
 * Shows a reading-contest ranking list in one of three layouts and plays each entry's audio from
 * its row. The constructor fixes a single view type for all rows. convert fills the fields that
 * layout has, then wires the play and playing-animation views. Playback state is shared across
 * rows through thisPosition, the row that last started playing, and mPlayer, a single PlayerUtil
 * bound to that row's views. Starting another row stops and replaces the player, and tapping the
 * animation of the active row stops it.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.event.TextReadMatchEvent;
import com.garrorex.haoshengshuohua.javaBean.TextReadMatchRankBean;
import com.garrorex.haoshengshuohua.pay.MathMoneyUtil;
import com.garrorex.haoshengshuohua.player.PlayerUtil;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TextReadMatchRankAdapter extends BaseQuickAdapter<TextReadMatchRankBean, BaseViewHolder> {

    private Activity activity;
    /**
     * Layout position of the row whose audio was last started. It is -1 until any row is played.
     */
    public int thisPosition = -1;
    /**
     * The one live player, null before the first play and after a stop. It is public, so code
     * holding the adapter can reach it.
     */
    public PlayerUtil mPlayer;
    /**
     * Position read from the tag of the last tapped play or animation view.
     */
    private int currentPos;
    /**
     * Layout type for every row: 1, 2 or 3 selects one of the layouts registered in the
     * constructor.
     */
    private int type;

    public TextReadMatchRankAdapter(Activity context, List<TextReadMatchRankBean> adapterDate, final int type) {
        super(null);
        this.activity = context;
        this.type = type;

        // The delegate ignores the item and returns the constructor's type, so all rows of one
        // adapter share one layout.
        setMultiTypeDelegate(new MultiTypeDelegate<TextReadMatchRankBean>() {
            @Override
            protected int getItemType(TextReadMatchRankBean workList) {

                return type;
            }
        });
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.item_match_text_read)
                .registerItemType(2, R.layout.item_match_text_read2)
                .registerItemType(3, R.layout.item_match_text_read3);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TextReadMatchRankBean item) {
        // The layout position identifies the row for playback. It is compared against thisPosition
        // and stored as the views' tag.
        int pos = helper.getLayoutPosition();
        TextView tvWorkName = helper.getView(R.id.tv_work_name);

        tvWorkName.setText(item.getTitle());

        int praNum = item.getPraise_num();

        CircleImageView headView = helper.getView(R.id.civ_head);
        ImageLoadUtil.getInstance().displayHeadImage(item.getPhoto_url(), headView);

        final LinearLayout llPlayingAnim = helper.getView(R.id.ll_playing_anim);
        final LinearLayout llPlay = helper.getView(R.id.ll_play);

        // Type 1 shows name, school, praise count and rank. Type 2 shows only name and duration.
        // Type 3 shows duration, praise count, rank and a share button.
        switch (helper.getItemViewType()) {
            case 1:
                TextView tvName = helper.getView(R.id.tv_name);
                ImageView ivRank = helper.getView(R.id.iv_rank);
                TextView tvRank = helper.getView(R.id.tv_rank);
                TextView tvPra = helper.getView(R.id.tv_praise_num);
                TextView tvSchool = helper.getView(R.id.tv_school);
                LinearLayout llSchool = helper.getView(R.id.ll_school);
                tvName.setText(item.getNickname());
                // The school line is hidden when the school name is null or empty.
                if (TextUtils.isEmpty(item.getSchool_name())) {
                    llSchool.setVisibility(View.GONE);
                } else {
                    llSchool.setVisibility(View.VISIBLE);
                    tvSchool.setText(item.getSchool_name());
                }

                // Counts of 10000 or more are divided by 10000 through MathMoneyUtil.div and given
                // the 万 suffix. For example, 9999 prints as is, while 25000 prints as the quotient
                // of 25000 / 10000 followed by 万.
                if (praNum >= 10000) {
                    tvPra.setText(MathMoneyUtil.div(String.valueOf(praNum), "10000") + "万");
                } else {
                    tvPra.setText(String.valueOf(praNum));
                }

                // Ranks above 3 print as a number. Ranks 1 to 3 show a medal image instead; for
                // example, rank 2 selects match_text_rank2.
                int rank = item.getRanking_top();
                if (rank > 3) {
                    ivRank.setVisibility(View.GONE);
                    tvRank.setVisibility(View.VISIBLE);
                    tvRank.setText(String.valueOf(rank));
                } else {
                    ivRank.setVisibility(View.VISIBLE);
                    tvRank.setVisibility(View.GONE);
                    if (rank == 1) {
                        ivRank.setImageResource(R.mipmap.match_text_rank1);
                    } else if (rank == 2) {
                        ivRank.setImageResource(R.mipmap.match_text_rank2);
                    } else if (rank == 3) {
                        ivRank.setImageResource(R.mipmap.match_text_rank3);
                    }
                }

                break;

            case 2:
                TextView tvName1 = helper.getView(R.id.tv_name);
                TextView tvTime = helper.getView(R.id.tv_time);
                tvName1.setText(item.getNickname());
                tvTime.setText(item.getTimelong());
                break;

            case 3:
               TextView tvTime1 = helper.getView(R.id.tv_time);
                tvTime1.setText(item.getTimelong());

                TextView tvPra1 = helper.getView(R.id.tv_praise_num);
                if (praNum >= 10000) {
                    tvPra1.setText(MathMoneyUtil.div(String.valueOf(praNum), "10000") + "万");
                } else {
                    tvPra1.setText(String.valueOf(praNum));
                }

                ImageView ivRank1 = helper.getView(R.id.iv_rank);
                TextView tvRank1 = helper.getView(R.id.tv_rank);
                int rank1  = item.getRanking_top();
                if (rank1 > 3) {
                    ivRank1.setVisibility(View.GONE);
                    tvRank1.setVisibility(View.VISIBLE);
                    tvRank1.setText(String.valueOf(rank1));
                } else {
                    ivRank1.setVisibility(View.VISIBLE);
                    tvRank1.setVisibility(View.GONE);
                    if (rank1 == 1) {
                        ivRank1.setImageResource(R.mipmap.match_text_rank1);
                    } else if (rank1 == 2) {
                        ivRank1.setImageResource(R.mipmap.match_text_rank2);
                    } else if (rank1 == 3) {
                        ivRank1.setImageResource(R.mipmap.match_text_rank3);
                    }
                }

                ImageView ivShare = helper.getView(R.id.adapter_share_btn);
                // Shares the entry's share title, text, image and URL, then reports success,
                // failure or cancel with a short toast.
                ivShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareUtils.getInstance().share(activity, item.getShare_title(), item.getShare_cons(),
                                item.getShare_img(), item.getShare_url(), new ShareUtils.ShareResult() {
                                    @Override
                                    public void success(SHARE_MEDIA share_media) {
                                        ToastUtils.showShort("分享成功");
                                    }

                                    @Override
                                    public void fail(SHARE_MEDIA share_media) {
                                        ToastUtils.showShort("分享失败");
                                    }

                                    @Override
                                    public void cancel(SHARE_MEDIA share_media) {
                                        ToastUtils.showShort("取消分享");
                                    }
                                });
                    }
                });

                break;

        }

        // A row shows the playing animation only when it is the active row, the player exists and
        // the player reports playing. Every other row, including a recycled view, shows the play
        // button.
        boolean playing = pos == thisPosition && mPlayer != null && mPlayer.isPlaying();
        llPlay.setVisibility(playing ? View.GONE : View.VISIBLE);
        llPlayingAnim.setVisibility(playing ? View.VISIBLE : View.GONE);
        // The position is stored in the tag so the click handler reads the row this view was bound
        // for.
        llPlay.setTag(pos);
        llPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An EventBus event with code 0 is posted before playback changes, so subscribers
                // hear of every play tap.
                EventBus.getDefault().post(new TextReadMatchEvent(0));

                currentPos = (Integer) v.getTag();

                // A tap on a different row stops and drops the old player, then creates one bound
                // to this row's views, so only one clip plays at a time.
                if (thisPosition != currentPos) {
                    if (mPlayer != null) {
                        mPlayer.stop();
                        mPlayer = null;
                    }
                    mPlayer = new PlayerUtil(llPlay, llPlayingAnim);
                    // playUrl runs on a new thread so the click returns at once. The item's playing
                    // flag is set on that thread after playUrl returns; thisPosition here at once.
                    final PlayerUtil player = mPlayer;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            player.playUrl(item.getSound_url());
                            item.setPlaying(true);

                        }
                    }).start();
                    thisPosition = currentPos;
                    llPlay.setVisibility(View.GONE);
                    llPlayingAnim.setVisibility(View.VISIBLE);
                } else {
                    llPlay.setVisibility(View.GONE);
                    llPlayingAnim.setVisibility(View.VISIBLE);
                    if (mPlayer == null) {
                        mPlayer = new PlayerUtil(llPlay, llPlayingAnim);
                    }

                    final PlayerUtil player = mPlayer;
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

        llPlayingAnim.setTag(pos);
        llPlayingAnim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPos = (Integer) v.getTag();
                // Only the active row can stop playback; taps on the animation of any other row
                // are ignored. The playing flag is cleared only when a player existed.
                if (currentPos == thisPosition) {
                    llPlay.setVisibility(View.VISIBLE);
                    llPlayingAnim.setVisibility(View.GONE);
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
