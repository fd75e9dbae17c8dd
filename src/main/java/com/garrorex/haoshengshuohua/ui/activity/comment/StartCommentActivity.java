/*
 * Shows one uploaded recording attached to a Comment and lets it be played before commenting on
 * it. onCreate reads the Comment extra, sizes the header image, requests the recording details and
 * fills the views from them. The same success callback also posts the recording id to a second
 * endpoint and ignores the reply. Play, pause and comment clicks share onClick: playback goes
 * through a Player whose paused state is tracked in isPause, and onPause and onDestroy pause or
 * stop it. The comment button either sends an update with type 2 and the current time first or
 * goes straight to CommentActivity, passing the Comment and type along.
 */
package com.garrorex.haoshengshuohua.ui.activity.comment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.Comment;
import com.garrorex.haoshengshuohua.javaBean.UserSoundInfo;
import com.garrorex.haoshengshuohua.player.Player;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.StringUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

//进入命名老师点评后的自己可以进行试听
public class StartCommentActivity extends BaseActivity {

    @BindView(R.id.image_head)
    ImageView mImageHead;
    @BindView(R.id.view_alpha)
    View mViewAlpha;
    @BindView(R.id.tv_title2)
    TextView mTvTitle2;
    @BindView(R.id.circleImage)
    CircleImageView mCircleImage;
    @BindView(R.id.tv_username)
    TextView mTvUsername;
    @BindView(R.id.tv_upload_time)
    TextView mTvUploadTime;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_startTime)
    TextView mTvStartTime;
    @BindView(R.id.seekbar)
    SeekBar mSeekbar;
    @BindView(R.id.tv_endTime)
    TextView mTvEndTime;
    @BindView(R.id.layout_seekbar)
    RelativeLayout mLayoutSeekbar;
    @BindView(R.id.play)
    ImageButton mPlay;
    @BindView(R.id.pause)
    ImageButton mPause;
    @BindView(R.id.comment)
    ImageButton mComment_btn;

    private Player player;
    /**
     * Becomes true once playback is paused, so the next play click resumes with play() instead of
     * loading the URL again.
     */
    private boolean isPause = false;
    String id;
    private UserSoundInfo mUserSoundInfo;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Header height in pixels, computed in initImageSize.
     */
    private int height;
    /**
     * Read from the "Comment" extra and handed unchanged to CommentActivity.
     */
    private Comment    mComment;       //点评设置点评  已点评进行的点评详情页面
    /**
     * Defaults to 10 when the extra is absent; it is only forwarded to CommentActivity.
     */
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_start_comment);
        ButterKnife.bind(this);
        mComment = (Comment) getIntent().getSerializableExtra("Comment");
        type = getIntent().getIntExtra("type", 10);
        // The "Comment" extra is required: without it mComment is null and this line throws
        // NullPointerException.
        id = mComment.getMember_sound_id();
        initImageSize();
        initData();
        // The player exists before the details arrive, but the play click still does nothing until
        // mUserSoundInfo is set.
        player = new Player(mSeekbar, mPlay, mPause, mTvStartTime);
    }

    private void initData() {
        HttpUtils.okGet(AppUrl.getUserSoundDetaillUrl(id), new StringDialogCallback(this, "数据加载中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // The body must be a JSON object with a "dataInfo" field, which Gson turns
                    // into UserSoundInfo; a missing field throws JSONException before
                    // mUserSoundInfo is assigned.
                    JSONObject result = new JSONObject(response.body());
                    String dataInfo = result.getString("dataInfo");
                    mUserSoundInfo = new Gson().fromJson(dataInfo, UserSoundInfo.class);
                    mTvTitle.setText(mUserSoundInfo.getSound_title());
                    mTvTitle2.setText(mUserSoundInfo.getSound_title());
                    ImageLoadUtil.getInstance().displayDetailImage(mUserSoundInfo.getImg_url(), mImageHead);
                    ImageLoadUtil.getInstance().displayHeadImage(mUserSoundInfo.getPhoto_url(), mCircleImage);
                    mTvUsername.setText(mUserSoundInfo.getNickname());
                    mTvUploadTime.setText(DateUtil.getStrTime("yyyy-MM-dd", mUserSoundInfo.getIn_time())+" 上传");
                    mTvContent.setText(mUserSoundInfo.getArticle());
                    // sound_duration is a string treated as seconds and multiplied by 1000 into
                    // milliseconds, so "90" becomes 90000 before formatting.
                    mTvEndTime.setText(DateUtil.getMyTime(StringUtils.stringToInt(mUserSoundInfo.getSound_duration()) * 1000));
                    HttpParams params = new HttpParams();
                    params.put("id", mUserSoundInfo.getId());
                    // Reports the recording id to a second endpoint; the empty onSuccess discards
                    // the reply.
                    HttpUtils.okPost("http://app.sample-host.example/appShuohua/kaiyan_member.php?action=member_browse", params, new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {

                        }
                    });
                } catch (JSONException e) {
                    // On a parse failure the error is only printed, so the views keep their layout
                    // defaults and play clicks stay ignored while mUserSoundInfo is null.
                    e.printStackTrace();
                }
            }
        });

    }

    private void initImageSize() {
        ViewGroup.LayoutParams layoutParams = mImageHead.getLayoutParams();
        //高度默认是屏幕宽度的5/9
        WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Example: a screen 1080 pixels wide gives 1080 * 5 / 9 = 600. Integer division drops the
        // fraction, so a width of 1000 gives 555.
        int width = manager.getDefaultDisplay().getWidth();
        height = width * 5 / 9;
        layoutParams.width = width;
        layoutParams.height = height;
        mImageHead.setLayoutParams(layoutParams);
        // The overlay gets the same params object, so it covers exactly the header image's area.
        mViewAlpha.setLayoutParams(layoutParams);
        // An alpha of 112 out of 255 gives a black tint of roughly 44 percent over the header.
        mViewAlpha.setBackgroundColor(Color.argb(112, 0, 0, 0));
    }

    @Override
    protected void setStatusBar() {
        View view = findViewById(R.id.toolbar);
        view.setBackgroundColor(Color.argb(0, 0, 0, 0));
        StatusBarUtil.setTransparentForImageView(this, view);
    }

    @OnClick({R.id.play, R.id.pause,R.id.comment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.comment:         //点评设置
                // A comment_type of "1" triggers an update request before the editor opens; any
                // other value opens it at once.
                if (mComment.getComment_type().equals(String.valueOf(1))) {
                    HttpUtils.okGet(AppUrl.update_commentUrl(mComment.getUser_id(), mComment.getMember_sound_id(), mComment.getComment_user_id(), String.valueOf(2), mComment.getId())
                            + "&start_time=" + System.currentTimeMillis() / 1000, new StringDialogCallback(mContext, "点评开启中..."){

                        @Override
                        public void onSuccess(Response<String> response) {
                            // Opening the editor waits for this success callback of the update
                            // request.
                            Intent intent = new Intent(StartCommentActivity.this.mContext, CommentActivity.class);
                            intent.putExtra("Comment",mComment);
                            intent.putExtra("type", type);
                            StartCommentActivity.this.startActivity(intent);
                        }
                    });
                }else {
                    Intent intent = new Intent(mContext, CommentActivity.class);
                    intent.putExtra("Comment",mComment);
                    intent.putExtra("type", type);
                    startActivity(intent);
                }
                break;
            case R.id.play://开始播放
                // Clicks are ignored until the details request has filled mUserSoundInfo, since
                // the sound URL comes from it.
                if (mUserSoundInfo == null) {
                    break;
                }
                // A player whose MediaPlayer is null cannot play, so a new one is built with the
                // same views.
                if (player == null || player.mediaPlayer == null) {
                    player = new Player(mSeekbar, mPlay, mPause, mTvStartTime);
                }
                // The buttons swap at once, before playback has actually started.
                mPlay.setVisibility(View.GONE);
                mPause.setVisibility(View.VISIBLE);
                if (!player.isPlaying()) {
                    if (!isPause) {
                        // Captured in a final local so the thread keeps this instance even if the
                        // field is reassigned; playUrl runs off the UI thread.
                        final Player startedPlayer = player;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                startedPlayer.playUrl(mUserSoundInfo.getSound_url());
                            }
                        }).start();
                    } else {
                        // Resume path: after a pause, play() continues the stream that is already
                        // loaded.
                        player.play();
                    }
                }
                break;

            case R.id.pause:
                if (player != null) {
                    player.pause();
                    // Nothing in the play branch sets this back to false, so every later play
                    // click takes the play() path.
                    isPause = true;
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses a running stream and marks it as paused, so pressing play on
        // return resumes it instead of reloading.
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
                isPause = true;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // Stops playback and clears both the player and the paused flag.
            player.stop();
            isPause = false;
            player = null;
        }
    }
}
