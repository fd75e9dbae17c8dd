/*
 * Binds Comment items to review rows that show the member's photo, name, fee and review state.
 * Comments tied to a sound that are not finished also get an inline player. The comment button
 * first moves a type "1" comment to type 2 on the server and then opens CommentActivity; other
 * types open it directly. Playback works as in LocalListAdapter: all rows share one Player and
 * thisPosition, tags carry each row's position, and starting another row stops the old Player and
 * binds a new one to the clicked row's widgets. Binding also chooses whether play or pause shows,
 * based on the shared player's state.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.content.Intent;
import android.text.TextUtils;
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
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.Comment;
import com.garrorex.haoshengshuohua.player.Player;
import com.garrorex.haoshengshuohua.ui.activity.comment.CommentActivity;
import com.garrorex.haoshengshuohua.ui.activity.comment.StartCommentActivity;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.StringUtils;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * 我的点评列表
 */

public class MyCommentAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {
    /**
     * Layout position of the row whose sound the shared Player holds. The value -1 means no row
     * has played yet.
     */
    private int thisPosition = -1;
    private int currentPos = 0;
    /**
     * Public and shared by every row. It is null until the first play click.
     */
    public Player mPlayer;

    public MyCommentAdapter(List<Comment> data) {
        super(R.layout.item_mycomment, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final Comment comment) {
        ImageView iv = baseViewHolder.getView(R.id.iv_head);
        TextView tv_name = baseViewHolder.getView(R.id.tv_username);
        TextView tv_title = baseViewHolder.getView(R.id.tv_title);
        TextView tv_state = baseViewHolder.getView(R.id.tv_state);
        TextView tv_fee = baseViewHolder.getView(R.id.tv_fee);
        Button btn_look = baseViewHolder.getView(R.id.btn_look);
        Button btn_comment = baseViewHolder.getView(R.id.btn_comment);
        LinearLayout layout_player = baseViewHolder.getView(R.id.layout_player);

        String state;
        // Comment_type "3" is the finished state and hides the comment button. "1" and any other
        // value keep the button visible. A null type throws on equals here.
        if (comment.getComment_type().equals("3")) {
            state = "已完成";
            btn_comment.setVisibility(View.GONE);
        } else if (comment.getComment_type().equals("1")) {
            state = "未点评";
            btn_comment.setVisibility(View.VISIBLE);
        } else {
            state = "点评中";
            btn_comment.setVisibility(View.VISIBLE);
        }
        tv_state.setText(state);

        btn_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // String.valueOf(1) is "1", so this repeats the not-yet-started test. The update
                // passes 2 as the new type and appends the current Unix time in seconds as
                // start_time. CommentActivity opens only after the request succeeds, and both
                // branches pass type extra 10.
                if (comment.getComment_type().equals(String.valueOf(1))) {
                    String path = AppUrl.update_commentUrl(comment.getUser_id(), comment.getMember_sound_id(), comment.getComment_user_id(), String.valueOf(2), comment.getId());
                    path = path + "&start_time=" + System.currentTimeMillis()/1000;
                    HttpUtils.okGet(path, new StringDialogCallback(mContext,"点评开启中...") {
                        @Override
                        public void onSuccess(Response<String> response) {
                            Intent intent = new Intent(MyCommentAdapter.this.mContext, CommentActivity.class);
                            intent.putExtra("Comment",comment);
                            intent.putExtra("type",10);
                            MyCommentAdapter.this.mContext.startActivity(intent);
                        }
                    });
                } else {
                    Intent intent = new Intent(mContext, CommentActivity.class);
                    intent.putExtra("Comment",comment);
                    intent.putExtra("type",10);
                    mContext.startActivity(intent);
                }

            }
        });

        // TextUtils.isEmpty treats null as empty. With no coupon, the row shows the price with the
        // yuan sign; otherwise it shows a coupon label instead of a price.
        if (TextUtils.isEmpty(comment.getCouponsInfo())) {
            tv_fee.setText(comment.getPrice() + "元");
        } else {
            tv_fee.setText("点评券");
        }

        ImageLoadUtil.getInstance().displayHeadImage(comment.getUser_photo_url(), iv);
        tv_name.setText(comment.getNickname());

        // 不显示声音的逻辑
        if (comment.getMember_sound_id().equals("0") || comment.getComment_type().equals("3")) {
            // A row with sound id "0" or a finished review gets a fixed title and no player.
            // Returning here skips all player setup below.
            tv_title.setText("有问必答");
            layout_player.setVisibility(View.GONE);
            btn_look.setVisibility(View.GONE);
            return;
        }

        btn_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the comment's type at click time, so the button stays inert
                // for any comment whose type is "3" by then.
                if (!TextUtils.equals(comment.getComment_type(), "3")) {
                    //如果状态不是已完成，可以点击
                    Intent intent = new Intent(mContext, StartCommentActivity.class);
                    intent.putExtra("Comment", comment);
                    intent.putExtra("type", 10);
                    mContext.startActivity(intent);
                }

            }
        });
        // Set back to VISIBLE because a recycled view may have been hidden by the early return
        // while bound to another row.
        btn_look.setVisibility(View.VISIBLE);

        layout_player.setVisibility(View.VISIBLE);

        tv_title.setText(comment.getSound_title());

        // Taken at bind time and stored in the button tags so each listener knows its row.
        final int position = baseViewHolder.getLayoutPosition();
        TextView mTvStartTimeMy = baseViewHolder.getView(R.id.tv_startTime_my);
        final SeekBar mSeekbarMy = baseViewHolder.getView(R.id.seekbar_my);
        TextView mTvEndTimeMy = baseViewHolder.getView(R.id.tv_endTime_my);
        final ImageButton mPlayMy = baseViewHolder.getView(R.id.play_my);
        final ImageButton mPauseMy = baseViewHolder.getView(R.id.pause_my);


        // Sound_duration is whole seconds as text and is turned into milliseconds before
        // formatting, so "95" becomes 95000. A value that is empty or not numeric shows
        // 00:00.
        mTvEndTimeMy.setText(DateUtil.getMyTime(StringUtils.stringToInt(comment.getSound_duration()) * 1000));
        mSeekbarMy.setEnabled(false);

        // Recycled views are reset from the shared state. Only the row at thisPosition whose
        // Player is playing shows pause; every other row shows play. For example, scrolling the
        // playing row away and back shows pause again.
        boolean playing = position == thisPosition && mPlayer != null && mPlayer.isPlaying();
        mPlayMy.setVisibility(playing ? View.GONE : View.VISIBLE);
        mPauseMy.setVisibility(playing ? View.VISIBLE : View.GONE);
        mPlayMy.setTag(position);
        mPlayMy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                currentPos = (int) view.getTag();

                LogUtil.i("当前位置", "----->" + currentPos);
                LogUtil.i("当前播放的位置", "----->" + thisPosition);
                // A different row always gets a fresh Player bound to this row's widgets after the
                // old one is stopped. The same row resumes the existing Player.
                if (thisPosition != currentPos) {
                    if (mPlayer != null) {
                        mPlayer.stop();
                        mPlayer = null;
                    }
                    mPlayer = new Player(mSeekbarMy, mPlayMy, mPauseMy, mTvStartTimeMy);
                    // The new player has no source yet, so a pause left on this comment no longer
                    // holds: it loads the URL.
                    comment.setPause(false);
                    if (!mPlayer.isPlaying()) {
                        if (!comment.isPause()) {
                            // Playback from the URL starts on a background thread, and
                            // thisPosition is set here at once.
                            final Player player = mPlayer;
                            Thread thread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    player.playUrl(comment.getSound_url());
                                }
                            });

                            thread.start();
                            thisPosition = currentPos;
                        } else {
                            mPlayer.play();
                            thisPosition = currentPos;
                        }
                    }
                } else {
                    // Same row as the current player: resume it rather than loading the URL again.
                    if (mPlayer != null) {
                        mPlayer.play();
                        thisPosition = currentPos;
                    }
                }
            }
        });

        mPauseMy.setTag(position);
        mPauseMy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                currentPos = (int) view.getTag();

                LogUtil.i("当前位置", "----->" + currentPos);
                LogUtil.i("当前播放的位置", "----->" + thisPosition);
                // Pause acts only on the row recorded in thisPosition, so a pause tap on any other
                // row does nothing. The pause flag is stored on the Comment item.
                if (currentPos == thisPosition) {
                    if (mPlayer != null) {
                        mPlayer.pause();
                        comment.setPause(true);
                    }
                }
            }
        });

    }

}
