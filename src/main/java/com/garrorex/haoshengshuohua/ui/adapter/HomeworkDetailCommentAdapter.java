/*
 * Renders homework comments in one of two layout groups: rl_item2 when the comment's member id
 * matches the stored user id, rl_item1 otherwise. Text comments show their content. Audio comments
 * get a click listener from playAudio and a VoiceRunnable, which runs on the cached pool, reads
 * the clip length off the main thread and posts it back to handler. The fields player, isPlaying,
 * playingItem and playingAnim are shared by all rows, so one clip plays at a time and starting
 * another stops the previous speaker animation.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.javaBean.HomeworkDetailCommentBean;
import com.garrorex.haoshengshuohua.player.AudioPlayer;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HomeworkDetailCommentAdapter extends BaseQuickAdapter<HomeworkDetailCommentBean, BaseViewHolder> {


    /**
     * Created on the first tap that starts playback and replaced by a new instance on every later
     * start. It is public, so code outside the adapter can reach it.
     */
    public AudioPlayer player;
    /**
     * Set when a tap starts a clip; cleared by the pause branch and by message 0 from the player.
     */
    public boolean isPlaying = false;
    /**
     * The item whose clip was started last. It is compared by reference with the tapped item to
     * choose between pausing and starting.
     */
    private HomeworkDetailCommentBean playingItem;
    /**
     * The speaker animation of the row started last. It is stopped before a new clip starts, so
     * only one icon animates.
     */
    private AnimationDrawable playingAnim;
    private int position;
    /**
     * Bound to the Looper of the thread that constructs the adapter; it receives the duration
     * results that VoiceRunnable posts as code 103.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 103:
                    MyBean obj = (MyBean) msg.obj;
                    TextView textView = (TextView) obj.getView();
                    // VoiceRunnable tags the view with its URL at bind time. If the view has since
                    // been rebound to another URL, the tags differ and the stale duration is
                    // dropped. Example: a view tagged with URL A is rebound to URL B before A's
                    // length arrives, so A's result is ignored.
                    if (!TextUtils.equals((String) textView.getTag(), msg.getData().getString("url"))) {
                        break;
                    }
                    // Shows the seconds count with a fixed suffix character appended; a result of
                    // 12 shows as 12 followed by that character.
                    textView.setText(obj.getTime() + "\u2019");
                    break;
            }
        }

    };

    public HomeworkDetailCommentAdapter(List<HomeworkDetailCommentBean> data) {
        super(R.layout.item_homework_comment, data);
    }

    int corePoolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;
    /**
     * A cached pool that reuses idle threads and creates new ones as needed. Each bind of an audio
     * row submits one duration task.
     */
    final ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    @Override
    protected void convert(BaseViewHolder helper, HomeworkDetailCommentBean item) {
        // Overwritten on every bind, so this field holds the position of the most recently bound
        // row.
        position = helper.getLayoutPosition();

        RelativeLayout rl_item1 = helper.getView(R.id.rl_item1);
        CircleImageView civ_head_photo1 = helper.getView(R.id.civ_head_photo1);
        TextView tv_comment_name1 = helper.getView(R.id.tv_comment_name1);
        TextView tv_comment_time1 = helper.getView(R.id.tv_comment_time1);
        TextView tv_comment_content1 = helper.getView(R.id.tv_comment_content1);
        LinearLayout ll_item1 = helper.getView(R.id.ll_item1);
        final TextView tv_time_audio1 = helper.getView(R.id.tv_time_audio1);
        ImageView iv_laba1 = helper.getView(R.id.iv_laba1);
        ImageView iv_teacher1 = helper.getView(R.id.iv_teacher1);
        ImageView iv_comment1 = helper.getView(R.id.iv_comment1);
        ImageView iv_vip1 = helper.getView(R.id.iv_vip1);

        RelativeLayout rl_item2 = helper.getView(R.id.rl_item2);
        CircleImageView civ_head_photo2 = helper.getView(R.id.civ_head_photo2);
        TextView tv_comment_name2 = helper.getView(R.id.tv_comment_name2);
        TextView tv_comment_time2 = helper.getView(R.id.tv_comment_time2);
        TextView tv_comment_content2 = helper.getView(R.id.tv_comment_content2);
        LinearLayout ll_audio = helper.getView(R.id.ll_audio);   //音频父布局
        // Registers iv_delete with the base adapter's child-click mechanism, so the owner's
        // item-child-click listener receives the delete tap.
        helper.addOnClickListener(R.id.iv_delete);  //删除
        LinearLayout ll_item2 = helper.getView(R.id.ll_item2);
        final TextView tv_time_audio2 = helper.getView(R.id.tv_time_audio2);
        ImageView iv_laba2 = helper.getView(R.id.iv_laba2);
        ImageView iv_teacher2 = helper.getView(R.id.iv_teacher2);
        ImageView iv_comment2 = helper.getView(R.id.iv_comment2);
        ImageView iv_vip2 = helper.getView(R.id.iv_vip2);

        // TextUtils.equals also treats two nulls as equal, so a missing stored id together with a
        // missing member id lands in this branch as well.
        if (TextUtils.equals(PreferenceManager.getInstance().getUserId(), item.getMember_id())) {   //自己发布的评论
            rl_item1.setVisibility(View.GONE);
            rl_item2.setVisibility(View.VISIBLE);
            ImageLoadUtil.getInstance().displayHeadImage(item.getPhoto_url(), civ_head_photo2);
            tv_comment_name2.setText(item.getNickname());
            tv_comment_time2.setText(DateUtil.getAlongTime(item.getIn_time()));
            // Each badge is shown or hidden explicitly, so a recycled row never keeps another
            // comment's badges; any nonzero flag counts as set.
            if (item.getIs_teacher() == 0) {
                iv_teacher2.setVisibility(View.GONE);
            } else {
                iv_teacher2.setVisibility(View.VISIBLE);
            }
            if (item.getComment_vip() == 0) {
                iv_comment2.setVisibility(View.GONE);
            } else {
                iv_comment2.setVisibility(View.VISIBLE);
            }
            if (item.getIs_vip() == 0) {
                iv_vip2.setVisibility(View.GONE);
            } else {
                iv_vip2.setVisibility(View.VISIBLE);
            }

            // Only type 1 counts as text; any other value is handled as an audio comment.
            if (item.getType() == 1) {   //文字评论
                tv_comment_content2.setVisibility(View.VISIBLE);
                ll_audio.setVisibility(View.GONE);

                tv_comment_content2.setText(item.getContent());
            } else {  //音频评论
                tv_comment_content2.setVisibility(View.GONE);
                ll_audio.setVisibility(View.VISIBLE);

                // The click listener goes on ll_item2, while the visibility toggled just above is
                // that of its parent ll_audio.
                playAudio(ll_item2, iv_laba2, item);
                // The VoiceRunnable constructor tags the view here on the binding thread, before
                // the task runs, so the tag is in place when the result comes back.
                cachedThreadPool.execute(new VoiceRunnable(tv_time_audio2, item.getAudio_url()));
            }
        } else {   //别人发布的评论
            rl_item1.setVisibility(View.VISIBLE);
            rl_item2.setVisibility(View.GONE);
            ImageLoadUtil.getInstance().displayHeadImage(item.getPhoto_url(), civ_head_photo1);
            tv_comment_name1.setText(item.getNickname());
            tv_comment_time1.setText(DateUtil.getAlongTime(item.getIn_time()));
            if (item.getIs_teacher() == 0) {
                iv_teacher1.setVisibility(View.GONE);
            } else {
                iv_teacher1.setVisibility(View.VISIBLE);
            }
            if (item.getComment_vip() == 0) {
                iv_comment1.setVisibility(View.GONE);
            } else {
                iv_comment1.setVisibility(View.VISIBLE);
            }
            if (item.getIs_vip() == 0) {
                iv_vip1.setVisibility(View.GONE);
            } else {
                iv_vip1.setVisibility(View.VISIBLE);
            }

            if (item.getType() == 1) {   //文字评论
                tv_comment_content1.setVisibility(View.VISIBLE);
                ll_item1.setVisibility(View.GONE);

                tv_comment_content1.setText(item.getContent());
            } else {  //音频评论
                tv_comment_content1.setVisibility(View.GONE);
                ll_item1.setVisibility(View.VISIBLE);

                playAudio(ll_item1, iv_laba1, item);
                cachedThreadPool.execute(new VoiceRunnable(tv_time_audio1, item.getAudio_url()));
            }
        }
    }

    /**
     * Gives the row its own speaker animation and a Handler that reacts to player status, then
     * installs a click listener that toggles playback. Tapping an item that isn't playing stops
     * the previous animation, drops the old player and plays the new URL. Tapping the item that is
     * playing pauses it.
     */
    private void playAudio(LinearLayout ll_item2, ImageView iv_laba2, final HomeworkDetailCommentBean item) {
        // Loaded and stopped on every bind, so the icon starts idle even in a recycled row.
        AnimationDrawable anmiLaba = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.anim_laba);
        iv_laba2.setBackground(anmiLaba);
        anmiLaba.stop();

//        播放语音时的Handler
        @SuppressLint("HandlerLeak")
        final Handler soundHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:     //播放完成或停止
                        isPlaying = false;
                        anmiLaba.stop();
                        break;
                    case 1:     //准备完成播放
                        anmiLaba.start();
                        break;
                    case 3:   //播放失败
                        anmiLaba.stop();
                        break;
                }
                // Returning false lets the Handler's own handleMessage run too; this Handler
                // overrides nothing, so no further work happens.
                return false;
            }
        });
        ll_item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  //点击播放声音

                // Playback starts unless this same item is already playing. Example: with A
                // playing, a tap on B stops A's animation, stops the player and rebuilds it with
                // B's URL; a second tap on B pauses.
                if (!isPlaying || playingItem != item) {    //未播放
                    if (playingAnim != null) {
                        playingAnim.stop();
                    }
                    if (player == null) {
                        player = new AudioPlayer(mContext, soundHandler);
                        player.playUrl(item.getAudio_url()); //音频地址
                        anmiLaba.start();
                    } else {
                        // The old player is stopped before it is dropped, so the previous clip is
                        // halted before the new one starts.
                        player.stop();
                        player = null;
                        player = new AudioPlayer(mContext, soundHandler);
                        player.playUrl(item.getAudio_url());
                        anmiLaba.start();
                    }
                    isPlaying = true;
                    playingItem = item;
                    playingAnim = anmiLaba;
                } else {
                    // Pausing keeps playingItem. The next tap on this item fails the isPlaying
                    // check, so a new player is built and playUrl is called again rather than
                    // resuming this one.
                    player.pause();
                    anmiLaba.stop();
                    isPlaying = false;
                }
            }
        });
    }

    /**
     * Reads a clip's length in seconds with DateUtil.getSecondtime on a pool thread. It posts the
     * result to handler as code 103 with the URL attached, so the UI thread can check that the
     * view still shows that URL.
     */
    class VoiceRunnable implements Runnable {
        private View view;
        private String url;

        public VoiceRunnable(View view, String url) {
            this.view = view;
            this.url = url;
            // A later bind of the same view with another URL overwrites this tag, which makes
            // earlier results fail the check in handler.
            view.setTag(url);
        }

        @Override
        public void run() {
            int secondtime = DateUtil.getSecondtime(url);
            Message message = new Message();
            message.obj = new MyBean(view, secondtime);
            message.what = 103;
            // The URL travels in the message's data bundle because the view's tag may change
            // before the message is handled.
            message.getData().putString("url", url);
            handler.sendMessage(message);
        }
    }

    /**
     * Pairs the target view with the measured seconds for the trip from the pool thread to
     * handler.
     */
    private class MyBean {
        private View view;
        private int time;

        public MyBean(View view, int time) {
            this.view = view;
            this.time = time;
        }

        public View getView() {
            return view;
        }

        public void setView(View view) {
            this.view = view;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }
    }
}
