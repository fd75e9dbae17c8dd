/*
 * Shows one shareholder-team member's profile: the screen opens with a name and id, fetches the
 * member's details over HTTP, and fills in the header, star row, photo grid, video, audio, contact
 * fields and action buttons. The id from the launching intent is read in initView and then used by
 * initData to build the request, so initView must run first. Clicks on photos and the scan image
 * open PicturePreviewActivity with a list of picture URLs, while audio playback goes through a
 * Player created on each play tap. A GardenLessonEvent with position 100 re-runs the fetch, and
 * the pause and destroy callbacks stop video and audio.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.GardenLessonEvent;
import com.garrorex.haoshengshuohua.javaBean.GuDongTeamDetailBean;
import com.garrorex.haoshengshuohua.javaBean.GuDongTeamQequestPicBean;
import com.garrorex.haoshengshuohua.javaBean.PicturePreviewBean;
import com.garrorex.haoshengshuohua.player.Player;
import com.garrorex.haoshengshuohua.ui.activity.vip.VipPayNewActivity;
import com.garrorex.haoshengshuohua.ui.adapter.GuDongStarAdapter;
import com.garrorex.haoshengshuohua.ui.adapter.GuDongTeamQequestPicAdapter;
import com.garrorex.haoshengshuohua.utils.ClipboardHelper;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.model.Response;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

//股东团队详情
public class GuDongTeamDetailActivity extends BaseActivity {
    /**
     * Set from the loaded bean; stays null until the first successful response, so the play button
     * does nothing before then.
     */
    private String soundUrl;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Member id taken from the "syjz_id" extra; used in the detail request and passed on to the
     * VIP payment screen.
     */
    private String syjzId;
    @BindView(R.id.iv_headimg)
    ImageView iv_headimg;
    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.iv_is_jiaoguan)
    ImageView iv_is_jiaoguan;
    @BindView(R.id.iv_is_jiaolian)
    ImageView iv_is_jiaolian;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.recycler_pic)
    RecyclerView mRecyclerView;
    private GuDongTeamQequestPicAdapter mAdapter;
    @BindView(R.id.iv_video)
    ImageView iv_video;
    @BindView(R.id.fl_video)
    FrameLayout fl_video;

    @BindView(R.id.iv_play_audio)
    ImageView mPlay;
    @BindView(R.id.iv_pause_audio)
    ImageView mPause;
    @BindView(R.id.tv_startTime)
    TextView mTvStartTime;
    @BindView(R.id.tv_endTime)
    TextView mTvEndTime;
    @BindView(R.id.seekBar)
    AppCompatSeekBar mSeekBar;

    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.tv_wechat)
    TextView tv_wechat;
    @BindView(R.id.iv_scan)
    ImageView iv_scan;
    /**
     * Image URL of the member's WeChat code; null until data loads, which the scan click checks
     * before opening the preview.
     */
    private String wechat;
    @BindView(R.id.tv_clip)
    TextView tv_clip;

    @BindView(R.id.tv_choice)
    TextView tv_choice;

    private boolean isPause=false;

    /**
     * Created during field initialisation on the UI thread, so messages sent from the duration
     * thread are handled there. Only what 101 is acted on, writing msg.obj into the end-time
     * label; returning false leaves other messages unconsumed.
     */
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what==101){
                mTvEndTime.setText(msg.obj.toString());
            }
            return false;
        }
    });


    /**
     * Null or empty means the video frame is hidden and its click is ignored.
     */
    private String videoUrl;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private GuDongStarAdapter ratingBarAdapter;

    /**
     * Five values for the star row; all 1 until a level arrives, then replaced in onSuccess
     * according to the level.
     */
    Integer nums[]={1,1,1,1,1};

    /**
     * Fixed-size view over nums; reassigned together with nums after each load rather than edited
     * in place.
     */
    private List<Integer> list = Arrays.asList(nums);

    private GuDongTeamDetailBean bean;
    /**
     * Photo entries built from the response; the grid click reads this list, not the adapter's
     * data, to build the preview list.
     */
    private List<GuDongTeamQequestPicBean> mEffectPicLists=new ArrayList<>();
    /**
     * Created fresh on each play tap and stopped in onDestroy; null when no audio has been
     * started.
     */
    private Player player;


    @Override
    public void setImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.titleBar(R.id.toolbar, false);
        mImmersionBar.transparentStatusBar();
        mImmersionBar.init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, otherwise the bound views cannot be
        // found.
        setContentView(R.layout.activity_gudong_detail);
        ButterKnife.bind(this);
        //注册EventBus
        EventBus.getDefault().register(this);

        initView();
        initData();
    }

    private void initView() {
        // Reads the launch extras and wires the two lists and the click handlers; holds no data
        // yet, since the fetch happens afterwards.
        iv_back.setOnClickListener((v) -> finish());

        String username = getIntent().getStringExtra("username");
        syjzId = getIntent().getStringExtra("syjz_id");

        tv_title.setText(username);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Starts with no data; onSuccess supplies the five-value list once the level is known.
        ratingBarAdapter = new GuDongStarAdapter(null);
        recyclerView.setAdapter(ratingBarAdapter);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        // Photos are shown three per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRecyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        mAdapter = new GuDongTeamQequestPicAdapter(null);
        mAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The preview receives the whole photo list plus the tapped index, so it can open
                // at that photo; e.g. tapping the second cell passes position 1.
                GuDongTeamQequestPicBean pictureItem = (GuDongTeamQequestPicBean) adapter.getData().get(position);
                Intent intent = new Intent(mContext, PicturePreviewActivity.class);
                Bundle bundle = new Bundle();
                List<PicturePreviewBean> pictureArray = new ArrayList<>();
                for (int i = 0; i < mEffectPicLists.size(); i++) {
                    PicturePreviewBean previewBean = new PicturePreviewBean();
                    previewBean.setPic_url(mEffectPicLists.get(i).getimage_url());
                    pictureArray.add(previewBean);
                }
                bundle.putInt("position", position);
                bundle.putSerializable("data", (Serializable) pictureArray);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        iv_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until data has loaded and set wechat, so the preview never gets a null
                // URL.
                if(wechat!=null) {
                    Intent intent = new Intent(mContext, PicturePreviewActivity.class);
                    Bundle bundle = new Bundle();
                    List<PicturePreviewBean> pictureArray = new ArrayList<>();
                    PicturePreviewBean previewBean = new PicturePreviewBean();
                    previewBean.setPic_url(wechat);
                    pictureArray.add(previewBean);
                    bundle.putInt("position", 0);
                    bundle.putSerializable("data", (Serializable) pictureArray);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });
        final ClipboardHelper mClipboardHelper = new ClipboardHelper(this);

        tv_clip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the displayed WeChat text, not the code image URL, then confirms with a
                // toast.
                mClipboardHelper.copyText(tv_wechat.getText().toString());
                Toast.makeText(GuDongTeamDetailActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Requests the member details for syjzId and the logged-in user id; a dialog shows while it
     * runs. It may run again on a reload event, so every view is set to a fresh value and the
     * photo list is cleared first.
     */
    private void initData() {
        HttpUtils.okGet(AppUrl.getGudongInfo(syjzId, PreferenceManager.getInstance().getUserId()), new StringDialogCallback(GuDongTeamDetailActivity.this, "订单信息获取中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Only status 1 updates the screen; any other status leaves the views as they
                    // are, and a malformed body is only printed.
                    if (jsonObject.optInt("status") == 1) {
                        String info = jsonObject.optString("info");
                        com.google.gson.Gson mGson = new Gson();
                        bean = mGson.fromJson(info, GuDongTeamDetailBean.class);
                        // Each flag shows its view only when it equals 1; any other value hides
                        // it.
                        tv_edit.setVisibility(bean.getIs_edit()==1?View.VISIBLE:View.GONE);
                        iv_is_jiaoguan.setVisibility(bean.getIs_jiaoguan()==1?View.VISIBLE:View.GONE);
                        iv_is_jiaolian.setVisibility(bean.getIs_jiaolian()==1?View.VISIBLE:View.GONE);
                        //用户头像
                        ImageLoadUtil.getInstance().displayListImage(bean.getPhoto_url(), iv_headimg);
                        tv_username.setText(bean.getUsername()+"  "+bean.getSex());

                        // The level sets how many leading entries are 2: level 0 gives five 1s,
                        // level 3 gives {2,2,2,1,1}, and level 5 gives five 2s. Negative levels or
                        // levels of 6 and above fall into the final branch and reset to five 1s.
                        int level = bean.getLevel();
                        if(level>=0&&level<1){
                            nums=new Integer[]{1,1,1,1,1};
                        }else if(level>=1&&level<2){
                            nums=new Integer[]{2,1,1,1,1};
                        }else if(level>=2&&level<3){
                            nums=new Integer[]{2,2,1,1,1};
                        }else if(level>=3&&level<4){
                            nums=new Integer[]{2,2,2,1,1};
                        }else if(level>=4&&level<5){
                            nums=new Integer[]{2,2,2,2,1};
                        }else if(level>=5&&level<6){
                            nums=new Integer[]{2,2,2,2,2};
                        }else{
                            nums=new Integer[]{1,1,1,1,1};
                        }
                        list = Arrays.asList(nums);
                        ratingBarAdapter.setNewData(list);

                        tv_content.setText(bean.getContent());
                        // Cleared before refilling so a reload does not append the same photos
                        // again.
                        mEffectPicLists.clear();
                        if(bean.getImage_url()!=null && bean.getImage_url().size()>0) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            List<GuDongTeamDetailBean.ImageUrlDTO> image_url = bean.getImage_url();
                            for (int i=0;i<image_url.size();i++){
                                GuDongTeamQequestPicBean guDongTeamQequestPicBean = new GuDongTeamQequestPicBean();
                                guDongTeamQequestPicBean.setimage_url(image_url.get(i).getPhoto_url());
                                // Each entry is tagged type 2 and online 1, whatever the server
                                // sent.
                                guDongTeamQequestPicBean.setType(2);
                                guDongTeamQequestPicBean.setIs_online(1);
                                mEffectPicLists.add(guDongTeamQequestPicBean);
                            }
                            mAdapter.setNewData(mEffectPicLists);
                        }else{
                            mRecyclerView.setVisibility(View.GONE);
                        }

                        ImageLoadUtil.getInstance().displayImage(bean.getShipin_fengmian(), iv_video,
                                R.mipmap.gudong_video_bg);
                        videoUrl = bean.getVideo_url();
                        // The frame shows only for a non-empty URL, matching the null check in the
                        // click handler.
                        if(videoUrl!=null&&!TextUtils.isEmpty(videoUrl)){
                            fl_video.setVisibility(View.VISIBLE);
                        }else{
                            fl_video.setVisibility(View.GONE);
                        }

                        soundUrl = bean.getSound_url();
                        // The duration is computed off the UI thread and delivered through the
                        // handler as message 101, because views may only be touched on the UI
                        // thread.
                        new Thread(){
                            @Override
                            public void run() {
                                super.run();
                                String voicetime = DateUtil.getVoicetime(soundUrl);
                                Message msg=new Message();
                                msg.what=101;
                                msg.obj=voicetime;
                                handler.sendMessage(msg);
                            }
                        }.start();

                        tv_mobile.setText(bean.getMobile());
                        tv_wechat.setText(bean.getWechat_card());
                        wechat=bean.getWechat();
                        ImageLoadUtil.getInstance().displayImage(wechat, iv_scan,
                                R.mipmap.gudong_video_bg);

                        // The join button appears for anyone whose is_gudong value is not 1.
                        tv_choice.setVisibility(bean.getIs_gudong()!=1?View.VISIBLE:View.GONE);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the launch intent with the two extras that initView reads back.
     */
    public static void gotoGuDongTeamDetailActivity(Context context,String username,String syjz_id){
        Intent intent = new Intent(context, GuDongTeamDetailActivity.class);
        intent.putExtra("username",username);
        intent.putExtra("syjz_id",syjz_id);
        context.startActivity(intent);
    }

    /**
     * Bound by ButterKnife, so these ids reach this method only after bind runs in onCreate.
     */
    @OnClick({R.id.tv_edit,R.id.iv_play_audio,R.id.iv_pause_audio,R.id.fl_video,R.id.tv_choice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
                // Before the first load bean is null and the edit tap is ignored; afterwards the
                // whole bean is passed as "dateBean".
                if(bean!=null) {
                    Intent intent = new Intent(this, GuDongTeamQequestActivity.class);
                    intent.putExtra("dateBean", bean);
                    startActivity(intent);
                }
                break;
            case R.id.iv_pause_audio:
                if(player!=null){
                    player.pause();
                    isPause=true;
                }
                break;
            case R.id.iv_play_audio:
                // Any running player is stopped and dropped first, so each play tap starts the
                // audio over in a new Player instead of resuming.
                if(player!=null){
                    player.stop();
                    player=null;
                    isPause=true;
                }
                if(soundUrl!=null) {
                    mPlay.setVisibility(View.GONE);
                    mPause.setVisibility(View.VISIBLE);
                    // Always true here, because the block above sets player to null; a fresh
                    // Player is built on the seek bar, buttons and start-time label.
                    if(player==null || player.mediaPlayer==null) {
                        player = new Player(mSeekBar,mPlay, mPause, mTvStartTime);
                    }
                    if(!player.isPlaying()) {
                        // The player and URL are copied into finals so the worker thread uses the
                        // values from this tap, even if the fields change later.
                        final Player startedPlayer = player;
                        final String startedUrl = soundUrl;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                startedPlayer.playUrl(startedUrl);
                            }
                        }).start();
                    }

                }
                break;
            case R.id.fl_video:
                if (videoUrl != null) {
                    // Any other video is released before fullscreen playback of this URL starts.
                    JCVideoPlayer.releaseAllVideos();
                    JCVideoPlayerSimple.startFullscreen(mContext, JCVideoPlayerSimple.class, videoUrl, "");
                }
                break;
            case R.id.tv_choice:
                // The payment screen opens only when the login check passes; syjzId tells it which
                // member is meant.
                if (isLoggedInDialog()){
                    VipPayNewActivity.gotoVipPayNewActivity(mContext,15,0,1,syjzId);
                }
                break;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen releases video and pauses audio that is playing; a paused player is
        // kept, so play can be tapped again later.
        JCVideoPlayer.releaseAllVideos();
        if(player!=null && player.isPlaying()) {
            player.pause();
            isPause=true;
        }

    }

    @Override
    public void onBackPressedSupport() {
        // When the video player handles the back press, the activity stays open; otherwise the
        // normal back handling runs.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressedSupport();
    }

    /**
     * Delivered on the main thread. Position 100 re-runs initData, reloading every field, while
     * any other position is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGardenLessonEvent(GardenLessonEvent event) {
        LogUtil.i("----> event  " + event.position);
        if (event.position == 100) {
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saved video progress is cleared, EventBus is unregistered so no reload reaches a
        // destroyed activity, and audio is stopped and its player released.
        JCVideoPlayer.clearSavedProgress(this, "");
        EventBus.getDefault().unregister(this);
        if(player!=null) {
            player.stop();
            player=null;
            isPause=true;
        }
    }
}
