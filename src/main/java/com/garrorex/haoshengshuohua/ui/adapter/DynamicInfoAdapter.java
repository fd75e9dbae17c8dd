/*
 * Binds feed entries (DynamicInfo) with author avatar, name, time, title, a nested comment list
 * and a play/stop pair for the entry's audio. Comment taps go to the OnCommentItemClickListener
 * passed to the constructor with the row position: a tap on tv_comment sends -1, and a tap on a
 * nested comment sends that comment's index. The nested list shows at most five comments until
 * tv_all is tapped, which loads the full list into that row's comment adapter. Audio uses one
 * player shared by all rows: mPlayer and thisPosition are read and set by every row's buttons, and
 * each bind redraws the play/stop icons from them.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.javaBean.CommentNewsListsBean;
import com.garrorex.haoshengshuohua.javaBean.DynamicInfo;
import com.garrorex.haoshengshuohua.player.PlayerUtil;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.OneHomeworkCircleActivity;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DynamicInfoAdapter extends BaseQuickAdapter<DynamicInfo, BaseViewHolder> {

    /**
     * Called with no null check, so it must be non-null by the time a comment view is tapped.
     */
    OnCommentItemClickListener mCommentItemClickListener;
    public PlayerUtil mPlayer;
    private int currentPos;
    /**
     * -1 until some row first plays. A stop tap does not reset it.
     */
    public int thisPosition = -1;


    public interface OnCommentItemClickListener {

        /**
         * commentPos is -1 when the entry itself is commented on, and otherwise the index of the
         * tapped comment in the nested list.
         */
        void onCommentItemClick(DynamicInfo info, int pos, int commentPos);
    }

    public DynamicInfoAdapter(@Nullable List<DynamicInfo> data, OnCommentItemClickListener commentItemClickListener) {
        super(R.layout.item_dynamic, data);
        mCommentItemClickListener = commentItemClickListener;
    }


    @Override
    protected void convert(BaseViewHolder helper, DynamicInfo item) {
        // Captured at bind time and used by the comment and audio listeners set up below.
        final int position = helper.getLayoutPosition();
        CircleImageView mCivHeadPhoto = helper.getView(R.id.civ_head_photo);
        TextView mTvName = helper.getView(R.id.tv_name);
        TextView mTvTime = helper.getView(R.id.tv_time);
        TextView mTvHomeworksTitle = helper.getView(R.id.tv_homeworks_title);
        final ImageView play = helper.getView(R.id.iv_play);
        final ImageView stop = helper.getView(R.id.iv_stop);
        TextView tv_comment =  helper.getView(R.id.tv_comment);
        TextView mTvAll = helper.getView(R.id.tv_all);

        RecyclerView mCommentRecyclerView = helper.getView(R.id.recyclerView);

        tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCommentItemClickListener.onCommentItemClick(item,position,-1);
            }
        });
        ImageLoadUtil.displayHeadImage(item.getPhoto_url(), mCivHeadPhoto);
        // An avatar tap opens the author's circle only when the author is not the logged-in user.
        // A tap on your own avatar does nothing, and TextUtils.equals also counts two nulls as
        // equal.
        mCivHeadPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.equals(PreferenceManager.getInstance().getUserId(), item.getMember_id())) {
                    OneHomeworkCircleActivity.gotoOneHomeworkCircleActivity(mContext, item.getGroup_id(), item.getMember_id(), item.getNickname());
                }

            }
        });
        mTvName.setText(item.getNickname());
        mTvTime.setText(item.getTimelong());
        mTvHomeworksTitle.setText(item.getTitle());
        //评论数据
        if (item.getComments_list() != null) {
            mCommentRecyclerView.setVisibility(View.VISIBLE);
            // A new layout manager and adapter are made on every bind, because the row may be
            // recycled from another entry with different comments.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setSmoothScrollbarEnabled(true);
            layoutManager.setAutoMeasureEnabled(true);
            mCommentRecyclerView.setHasFixedSize(true);
            mCommentRecyclerView.setNestedScrollingEnabled(false);
            mCommentRecyclerView.setLayoutManager(layoutManager);

            List<CommentNewsListsBean> templist = new ArrayList<>();
            // Example: 7 comments puts the first 5 in templist and shows tv_all, while 3 comments
            // puts all 3 in and hides it. Exactly 5 also takes the first branch.
            if (item.getComments_list().size() >= 5) {
                for (int i = 0; i < 5; i++) {
                    templist.add(item.getComments_list().get(i));
                }
                mTvAll.setVisibility(View.VISIBLE);
            } else {
                templist.addAll(item.getComments_list());
                mTvAll.setVisibility(View.GONE);
            }
            // Holds the trimmed copy, so the entry's own comment list is never changed when the
            // row is trimmed.
            final CommentNewsListsAdapter mCommentAdapter = new CommentNewsListsAdapter(templist);
            mCommentRecyclerView.setAdapter(mCommentAdapter);
            mTvAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // tv_all stays hidden after expanding until the row is bound again, which
                    // trims the list back to five.
                    mTvAll.setVisibility(View.GONE);
                    //刷新评论
                    if (mCommentAdapter != null) {
                        mCommentAdapter.setNewData(item.getComments_list());
                    }
                }
            });

            //点击评论回复
            mCommentAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int commentPos) {
                    // commentPos is the position in the nested adapter. The first five keep their
                    // order after expanding, so the index also fits the entry's full comment list.
                    mCommentItemClickListener.onCommentItemClick(item,position,commentPos);
                }
            });
        } else {
            mTvAll.setVisibility(View.GONE);
            mCommentRecyclerView.setVisibility(View.GONE);
        }





        // A row shows stop only if it owns the shared player and that player reports it is
        // playing; otherwise it shows play.
        boolean playing = position == thisPosition && mPlayer != null && mPlayer.isPlaying();
        play.setVisibility(playing ? View.GONE : View.VISIBLE);
        stop.setVisibility(playing ? View.VISIBLE : View.GONE);
        //语音
        play.setTag(position);
        play.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        currentPos = (int) view.getTag();
                        LogUtil.i("当前位置", "----->" + currentPos);
                        LogUtil.i("当前播放的位置", "----->" + thisPosition);
                        // A different row was tapped: the old player is stopped and dropped first
                        // so only one clip plays.
                        if (thisPosition != currentPos) {
                            if (mPlayer != null) {
                                mPlayer.stop();
                                mPlayer = null;
                            }
                            mPlayer = new PlayerUtil(play, stop);
                            final PlayerUtil player = mPlayer;
                            // Runs on the worker thread through the local copy, so later changes
                            // to mPlayer do not redirect it.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    player.playUrl(item.getAudio_url());
                                }
                            }).start();
                            // Set right away on the UI thread, so a stop tap on this row matches
                            // while the audio still loads.
                            thisPosition = currentPos;
                            play.setVisibility(View.GONE);
                            stop.setVisibility(View.VISIBLE);
                        } else {
                            play.setVisibility(View.GONE);
                            stop.setVisibility(View.VISIBLE);
                            if (mPlayer == null) {
                                mPlayer = new PlayerUtil(play, stop);
                            }
                            final PlayerUtil player = mPlayer;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    player.playUrl(item.getAudio_url());
                                }
                            }).start();
                            // Set on the UI thread, so a stop tap right after play matches
                            // this row.
                            thisPosition = currentPos;
                        }
                    }
                }
        );
        stop.setTag(position);
        stop.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        currentPos = (int) view.getTag();
                        LogUtil.i("当前位置", "----->" + currentPos);
                        LogUtil.i("当前播放的位置", "----->" + thisPosition);
                        // Only the row that owns the player responds, and stop taps elsewhere
                        // change nothing.
                        if (currentPos == thisPosition) {
                            play.setVisibility(View.VISIBLE);
                            stop.setVisibility(View.GONE);
                            if (mPlayer != null) {
                                mPlayer.stop();
                                // Nulling the player makes later binds of this row show play
                                // again.
                                mPlayer = null;
                            }
                        }
                    }
                }
        );


    }


}
