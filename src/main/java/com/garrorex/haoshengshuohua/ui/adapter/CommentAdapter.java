/*
 * Binds each Comment into an item_comment row with avatar, nickname and a status text taken from
 * comment_type. Rows show one of two layouts: a text-question row titled 有问必答 with no audio, or a
 * personal-recording row with the sound title and an inline player. The look button opens a
 * waiting screen or CommentActivity, depending on comment_type. All rows share one Player in
 * mPlayer, and thisPosition records which row it belongs to. The play and pause buttons carry
 * their row position as a tag, so their click handlers can tell whether a tap belongs to the row
 * that owns the player.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.Comment;
import com.garrorex.haoshengshuohua.player.Player;
import com.garrorex.haoshengshuohua.ui.activity.comment.CommentActivity;
import com.garrorex.haoshengshuohua.ui.activity.mysounds.WaitTeacherCommentActivity;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.StringUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<Comment, BaseViewHolder>{

    /**
     * The one active player shared by every row. Starting a different row stops this player and
     * replaces it with a new one bound to that row's views.
     */
    public Player mPlayer;

    /**
     * Layout position of the row that owns mPlayer. The starting value of -1 matches no row, so
     * the first play tap always builds a new player.
     */
    private int thisPosition = -1;//当前播放的item
    /**
     * Position read from the tag of the last tapped play or pause button, then compared with
     * thisPosition.
     */
    private int currentPos = 0;

    public CommentAdapter(List<Comment> data) {
        super(R.layout.item_comment,data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final Comment comment) {
        ImageView iv = baseViewHolder.getView(R.id.iv_head);
        TextView tv_name = baseViewHolder.getView(R.id.tv_username);
        TextView tv_title = baseViewHolder.getView(R.id.tv_title);
        TextView tv_state = baseViewHolder.getView(R.id.tv_state);
        Button btn_look = baseViewHolder.getView(R.id.btn_look);
        LinearLayout layout_player = baseViewHolder.getView(R.id.layout_player);
        ImageLoadUtil.getInstance().displayHeadImage(comment.getComment_user_photo_url(),iv);
        tv_name.setText(comment.getNickname());
        String state = null;
        // comment_type is a string code: "3" is shown as done, "1" as not yet reviewed, and any
        // other value, such as "2", as in progress.
        if (comment.getComment_type().equals("3")){//点评完成
            state = "已完成";
        }else if (comment.getComment_type().equals("1")){//未点评
            state = "未点评";
        } else {//点评中
            state = "点评中";
        }
        tv_state.setText(state);
        // A member_sound_id of "0" or a finished review both take the no-audio layout. For
        // example, sound id "5" with type "3" is titled 有问必答 and hides both the player and the
        // button.
        if (comment.getMember_sound_id().equals("0") || comment.getComment_type().equals("3")){//点评其他功能
            tv_title.setText("有问必答");
            layout_player.setVisibility(View.GONE);
            if (comment.getComment_type().equals("3")){//点评完成
                btn_look.setVisibility(View.GONE);
            }else{
                // Type is not "3" here. The handler acts only on "1" (a toast) or "2" (opens
                // CommentActivity with type 1), and any other value does nothing on tap.
                btn_look.setVisibility(View.VISIBLE);
                btn_look.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(comment.getComment_type().equals("1")){//未点评
                            ToastUtils.showShort(mContext,"老师未开启点评，请耐心等待！");
                        }else if (comment.getComment_type().equals("2")){//点评中
                            Intent intent = new Intent(mContext,CommentActivity.class);
                            intent.putExtra("Comment",comment);
                            intent.putExtra("type",1);
                            mContext.startActivity(intent);
                        }
                    }
                });
            }
        }else{//点评个人发音
            tv_title.setText(comment.getSound_title());
            btn_look.setVisibility(View.VISIBLE);
            btn_look.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For a recording, "1" opens the waiting screen with the Comment and "2" opens
                    // CommentActivity with type extra 1. Other values ignore the tap.
                    if (comment.getComment_type().equals("1")){//未点评
                        Intent intent = new Intent(mContext, WaitTeacherCommentActivity.class);
                        intent.putExtra("Comment",comment);
                        mContext.startActivity(intent);
                    }else if(comment.getComment_type().equals("2")){//点评中
                        Intent intent = new Intent(mContext,CommentActivity.class);
                        intent.putExtra("Comment",comment);
                        intent.putExtra("type",1);
                        mContext.startActivity(intent);
                    }
                }
            });
            layout_player.setVisibility(View.VISIBLE);
            // The position at bind time is stored as a tag on both play and pause, so the handlers
            // use the tag rather than the recycled holder.
            int position = baseViewHolder.getLayoutPosition();
            final TextView mTvStartTimeMy = baseViewHolder.getView(R.id.tv_startTime_my);
            final SeekBar mSeekbarMy = baseViewHolder.getView(R.id.seekbar_my);
            final TextView mTvEndTimeMy = baseViewHolder.getView(R.id.tv_endTime_my);
            final ImageButton mPlayMy = baseViewHolder.getView(R.id.play_my);
            final ImageButton mPauseMy = baseViewHolder.getView(R.id.pause_my);

            // sound_duration is a numeric string in seconds, for example "90" becomes 90000 ms. An
            // empty or non-numeric value shows 00:00.
            mTvEndTimeMy.setText(DateUtil.getMyTime(StringUtils.stringToInt(comment.getSound_duration()) * 1000));
            // The user cannot drag the seek bar, so it only displays progress.
            mSeekbarMy.setEnabled(false);
            // Rows are recycled, so play and pause visibility is worked out again on every bind.
            // Pause shows only on the row equal to thisPosition while mPlayer reports playing. For
            // example, if row 2 is playing when row 5 is bound, row 5 shows play.
            boolean playing = position == thisPosition && mPlayer != null && mPlayer.isPlaying();
            mPlayMy.setVisibility(playing ? View.GONE : View.VISIBLE);
            mPauseMy.setVisibility(playing ? View.VISIBLE : View.GONE);
            mPlayMy.setTag(position);
            mPlayMy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    currentPos = (int) view.getTag();
                    // A tap on a row other than the owner stops the old player and drops it first,
                    // so only one sound plays at a time. It then builds a player wired to this
                    // row's seek bar, buttons and time label and clears the row's pause flag.
                    if (thisPosition != currentPos){
                        if (mPlayer != null){
                            mPlayer.stop();
                            mPlayer = null;
                        }
                        mPlayer = new Player(mSeekbarMy,mPlayMy,mPauseMy,mTvStartTimeMy);
                        comment.setPause(false);
                        if (!mPlayer.isPlaying()){
                            if (!comment.isPause()){
                                // playUrl runs off the main thread. thisPosition is set here at
                                // once, so a pause tap during loading matches this row.
                                final Player player = mPlayer;
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        player.playUrl(comment.getSound_url());
                                    }
                                }).start();
                                thisPosition = currentPos;
                            }else{
                                mPlayer.play();
                                thisPosition = currentPos;
                            }
                        }
                    }else if(mPlayer != null){
                        mPlayer.play();
                        thisPosition = currentPos;
                    }
                }
            });

            mPauseMy.setTag(position);
            mPauseMy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    currentPos = (int) view.getTag();
                    // Pause acts only for the owning row. It marks the Comment as paused, and that
                    // flag is cleared again when a different row starts fresh.
                    if (currentPos == thisPosition && mPlayer  != null){
                        mPlayer.pause();
                        comment.setPause(true);
                    }
                }
            });
        }

    }
}
