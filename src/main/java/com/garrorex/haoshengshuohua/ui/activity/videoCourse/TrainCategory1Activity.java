/*
 * Shows one training course from the Train object passed in the "train" extra. file_type chooses
 * the layout: a video player for 2, an audio bar with a PlayerNoSeek for 1, and only the header
 * image for any other value. A detail request then fills the view count, price row, host, intro
 * and a four-column member grid. The type extra picks which detail endpoint is used. The play,
 * pause and invite taps share the player and the isPause flag with onPause and onDestroy. onPause
 * releases all videos but only pauses audio.
 */
package com.garrorex.haoshengshuohua.ui.activity.videoCourse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaeger.library.StatusBarUtil;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.Train;
import com.garrorex.haoshengshuohua.javaBean.TrainMember;
import com.garrorex.haoshengshuohua.player.PlayerNoSeek;
import com.garrorex.haoshengshuohua.ui.activity.mysounds.CommentOrderActivity;
import com.garrorex.haoshengshuohua.ui.adapter.TrainMemberAdapter;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.StringUtils;
import com.garrorex.haoshengshuohua.widget.player.MyPlayer;
import com.lzy.okgo.model.Response;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainCategory1Activity extends BaseActivity {


    @BindView(R.id.image_head)
    ImageView mImageHead;
    @BindView(R.id.layout_image)
    RelativeLayout mLayoutImage;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_all_num)
    TextView mTvAllNum;
    @BindView(R.id.tv_master)
    TextView mTvMaster;
    @BindView(R.id.tv_intro)
    TextView mTvIntro;
    @BindView(R.id.slash)
    TextView mSlash;
    @BindView(R.id.layout_price2)
    LinearLayout mLayoutPrice2;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.invite)
    ImageView mInvite;
    @BindView(R.id.videoplayer)
    MyPlayer mVideoplayer;
    @BindView(R.id.layout_media)
    RelativeLayout mLayoutMedia;
    @BindView(R.id.view_alpha)
    View mViewAlpha;
    @BindView(R.id.play)
    ImageButton play;

    @BindView(R.id.pause)
    ImageButton pause;
    @BindView(R.id.seekbar)
    ProgressBar mSeekBar;
    @BindView(R.id.tv_startTime)
    TextView tv_startTime;
    @BindView(R.id.tv_endTime)
    TextView mTvEndTime;
    @BindView(R.id.layout_audio)
    LinearLayout mLayoutAudio;




    /**
     * Comes from the intent and is never replaced by the server copy, so play, invite and
     * onDestroy use the intent values.
     */
    private Train mTrain;
    private PlayerNoSeek player;
    private boolean isPause;
    private String t_category_id;
    /**
     * When the extra is missing, initFileData sets 1, which selects the Mrsk detail URL.
     */
    private int type = 0;
    private String url;
    private int fileType;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
        setContentView(R.layout.activity_train_category1);
        ButterKnife.bind(this);

        // Everything is chained from here: layout by file type, then image size, then the detail
        // request.
        initFileData();
    }

    private void initIntro() {

        // type 1 uses getMrskDetailUrl and any other value uses getMyTrainDetailUrl. Both take the
        // user id and the train id.
        if (type==1){
            url = AppUrl.getMrskDetailUrl(PreferenceManager.getInstance().getUserId(), mTrain.getId());
        }else {
            url = AppUrl.getMyTrainDetailUrl(PreferenceManager.getInstance().getUserId(), mTrain.getId());
        }

        HttpUtils.okGet(url, new StringDialogCallback(this, "数据加载中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String dataInfo = jsonObject.optString("dataInfo");
                    Gson gson = new Gson();
                    // This local Train shadows the field, so the server data only fills views and
                    // never reaches mTrain.
                    Train mTrain = gson.fromJson(dataInfo, Train.class);
                    ImageLoadUtil.getInstance();
                    ImageLoadUtil.displayDetailImage(mTrain.getImg_url(), mImageHead);

                    mTvAllNum.setText(mTrain.getView_num() + "人");

                    // When if_free is 0, the price row shows with fixed text saying VIP members
                    // get it free, whatever price01 holds.
                    if (mTrain.getIf_free() == 0) {
                        mLayoutPrice2.setVisibility(View.VISIBLE);
                        int i = StringUtils.stringToInt(mTrain.getPrice01()) * 10;
                        mTvPrice.setText("价格：vip免费");
                    } else {
                        mLayoutPrice2.setVisibility(View.GONE);
                    }

                    mTvMaster.setText(mTrain.getToastmaster());
                    mTvIntro.setText(mTrain.getIntro());

                    String memberList = jsonObject.optString("memberList");
                    // A TypeToken keeps the List element type that Gson needs, because generics
                    // are erased.
                    final List<TrainMember> refreshDatas = gson.fromJson(memberList, new TypeToken<List<TrainMember>>() {
                    }.getType());

                    initMemberList(refreshDatas);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    //会员列表
    private void initMemberList(List<TrainMember> refreshDatas) {
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Four members per row.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        // Nested scrolling is off, so the grid scrolls with the page instead of on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);
        TrainMemberAdapter mAdapter = new TrainMemberAdapter(refreshDatas);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Items fade in on every bind, not only the first time.
        mAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(mAdapter);
    }



    @Override
    protected void setStatusBar() {
        View mToolbar = findViewById(R.id.toolbar);
        StatusBarUtil.setTransparentForImageView(this, mToolbar);
    }

    private void initFileData() {

        // The caller must supply a Train under "train", because it is dereferenced straight away.
        mTrain = (Train) getIntent().getSerializableExtra("train");
        type = getIntent().getIntExtra("type", 1);

        fileType = mTrain.getFile_type();
        // For file_type 2, the audio bar and header image are hidden. The video player gets the
        // URL and title, the header image as its thumbnail, and its close view hidden.
        if (fileType==2){
            mLayoutAudio.setVisibility(View.GONE);
            mVideoplayer.setVisibility(View.VISIBLE);
            mLayoutImage.setVisibility(View.GONE);
            mVideoplayer.close.setVisibility(View.GONE);
            mVideoplayer.setUp(mTrain.getVideo_url(), JCVideoPlayer.SCREEN_LAYOUT_NORMAL, mTrain.getTitle());
            ImageLoadUtil.displayDetailImage(mTrain.getImg_url(), mVideoplayer.thumbImageView);
        }else if (fileType==1){
            mLayoutAudio.setVisibility(View.VISIBLE);
            mVideoplayer.setVisibility(View.GONE);
            mLayoutImage.setVisibility(View.VISIBLE);
            // For audio, the player is created up front. The end time scales seconds to
            // milliseconds, so "120" becomes 120000.
            player = new PlayerNoSeek(mSeekBar, play, pause, tv_startTime);
            mTvEndTime.setText(DateUtil.getMyTime(StringUtils.stringToInt(mTrain.getSound_duration()) * 1000));
        }else {
            mLayoutAudio.setVisibility(View.GONE);
            mVideoplayer.setVisibility(View.GONE);
            mLayoutImage.setVisibility(View.VISIBLE);
        }

        // initIntro runs last because its URL needs the train id read above.
        initImageSize();
        initIntro();
    }
    private void initImageSize() {
        ViewGroup.LayoutParams layoutParams = mImageHead.getLayoutParams();
        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        // Height is 5/9 of the width, so a 720-pixel-wide screen gives 400.
        int height = screenWidth * 5 / 9;
        layoutParams.width = screenWidth;
        layoutParams.height = height;
        mImageHead.setLayoutParams(layoutParams);
        mViewAlpha.setLayoutParams(layoutParams);
        ImageLoadUtil.getInstance();
        // Shows the intent's image at once. initIntro loads the detail image into the same view
        // when the response arrives.
        ImageLoadUtil.displayDetailImage(mTrain.getImg_url(),mImageHead);
    }


    @OnClick({R.id.pause, R.id.play, R.id.invite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pause:
                // Buttons are swapped only when a player exists.
                if (player != null) {
                    play.setVisibility(View.VISIBLE);
                    pause.setVisibility(View.GONE);
                    player.pause();
                    isPause = true;
                }
                break;
            case R.id.play:
                play.setVisibility(View.GONE);
                pause.setVisibility(View.VISIBLE);
                // The buttons are already swapped, even if this check fails.
                if (isNetConnected() && mTrain != null) {
                    if (player == null || player.mediaPlayer == null) {
                        player = new PlayerNoSeek(mSeekBar, play, pause, tv_startTime);
                    }
                    if (!player.isPlaying()) {
                        if (!player.isPlayComplete()) {
                            if (!isPause) {
                                // Same decision order as the audio screen above: skip if playing,
                                // rePlay after completion, play() after a pause, otherwise playUrl
                                // on a worker thread.
                                final PlayerNoSeek threadPlayer = player;
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The audio source is read from the train's video_url
                                        // field.
                                        threadPlayer.playUrl(mTrain.getVideo_url());
                                    }
                                }).start();
                            } else {
                                player.play();

                            }
                        } else {
                            player.rePlay();
                        }
                    }

                }
                break;
            case R.id.invite:
                // Opens the comment-order screen for the course teacher, with isCard false and
                // member_sound_id "0".
                Intent intent = new Intent(mContext, CommentOrderActivity.class);
                intent.putExtra("isCard",false);
                intent.putExtra("member_sound_id", "0");
                intent.putExtra("comment_user_id",mTrain.getTeacher_id());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onBackPressedSupport() {
        // A true result means the video player consumed the back press, so the activity stays
        // open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressedSupport();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any video is released on pause, while audio is only paused and kept so it can resume.
        JCVideoPlayer.releaseAllVideos();
        if (player != null) {
            if (player.isPlaying()) {
                play.setVisibility(View.VISIBLE);
                pause.setVisibility(View.GONE);
                player.pause();
                isPause = true;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.stop();
            isPause = false;
            player = null;
        }
        // Clears the stored playback position for this video URL, so it starts from the beginning
        // next time.
        JCVideoPlayer.clearSavedProgress(this, mTrain.getVideo_url());
    }
}
