/*
 * Shows a detail screen for one of two ShouYiBean objects passed in the launching Intent: an image
 * list, a video cover, an audio clip with seek bar, and a sign-up or promote button.
 * gotoGuDongActivity writes the extras that initData reads. jump picks which bean drives the
 * button, and type picks which JSON key of the image response fills the list. A promote click
 * opens a popup whose card leads to share and then updateShare. The Player field is shared by the
 * play and pause clicks and by onPause and onDestroy.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.ImageBean;
import com.garrorex.haoshengshuohua.javaBean.ShouYiBean;
import com.garrorex.haoshengshuohua.player.Player;
import com.garrorex.haoshengshuohua.ui.activity.vip.VipPayNewActivity;
import com.garrorex.haoshengshuohua.ui.adapter.ImageAdapter;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.garrorex.haoshengshuohua.widget.ScrollViewStopDetector;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.bean.SHARE_MEDIA;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GuDongActivity extends BaseActivity {


    @BindView(R.id.rl_gudong)
    RelativeLayout parentView;
    @BindView(R.id.iv_gudong)
    ImageView iv_gudong;
    @BindView(R.id.iv_play_audio)
    ImageView mPlay;
    @BindView(R.id.iv_pause_audio)
    ImageView mPause;
    @BindView(R.id.fl_audio)
    FrameLayout mFlAudio;
    @BindView(R.id.seekBar)
    AppCompatSeekBar mSeekBar;
    @BindView(R.id.tv_startTime)
    TextView mTvStartTime;
    @BindView(R.id.tv_endTime)
    TextView mTvEndTime;
    @BindView(R.id.open_gudong_team)
    ImageView open_gudong_team;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.iv_video)
    ImageView iv_video;
    //弹窗
    PopupWindow modulePop;
    private ImageAdapter mAdapter;
    /**
     * Read from the "shouyibean" extra and may be null. It drives the audio, the video cover, the
     * fl_video click and the jump == 2 button.
     */
    private ShouYiBean shouyibean;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Read from the "guDanBean" extra. It is used by the jump == 1 button, and by the first list
     * row when type is "image_gudan".
     */
    private ShouYiBean guDanBean;
    /**
     * Names the key read from the image response JSON. It is also compared with "image_gudan" to
     * choose which bean a share uses.
     */
    private String type;
    /**
     * Only 1 and 2 set up btn_sign. Any other value, including the default 0, leaves the button
     * without a click listener.
     */
    private int jump;
    @BindView(R.id.btn_sign)
    TextView btn_sign;
    /**
     * Null until the first play tap and again after onDestroy; each play tap replaces it with a
     * new instance.
     */
    private Player player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gudong);
        ButterKnife.bind(this);
        // initView must run before initData, because initData sets the item click listener on
        // mAdapter and the network callback fills it.
        initView();
        initData();
    }

    private void initView() {
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no data; the request in initData later calls setNewData on it.
        mAdapter = new ImageAdapter(null);
        mAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initData() {
        shouyibean = (ShouYiBean) getIntent().getSerializableExtra("shouyibean");
        guDanBean = (ShouYiBean) getIntent().getSerializableExtra("guDanBean");
        type = getIntent().getStringExtra("type");
        jump = getIntent().getIntExtra("jump", 0);
        // Only row 0 reacts, and only when type is "image_gudan". It plays guDanBean's yinpin URL
        // full screen, so guDanBean is expected to be set for that type.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (position == 0 && TextUtils.equals(type, "image_gudan")) {
                JCVideoPlayerSimple.startFullscreen(mContext, JCVideoPlayerSimple.class, guDanBean.getYinpin(), "");
            }
        });


        // For jump 1 the team entry's parent is hidden. The button follows guDanBean.is_gudan: 1
        // means promote (the share popup), anything else means sign up (the VIP pay screen).
        if (jump == 1) {
            ((View) open_gudong_team.getParent()).setVisibility(View.GONE);
            if (guDanBean != null) {
                String my = guDanBean.getNo();
                String share = guDanBean.getYes();
                if (guDanBean.getIs_gudan() == 1) {
                    btn_sign.setText("立即推广");
                } else {
                    btn_sign.setText("立即报名");
                }
                // The listener reads is_gudan again at click time, but uses the share image URL
                // captured above.
                btn_sign.setOnClickListener(v -> {
                    if (guDanBean.getIs_gudan() == 1) {
                        showModulePop(share, guDanBean.getQr_code());
                    } else {
                        if (isLoggedInDialog()) {
                            // The pay screen opens only when isLoggedInDialog returns true.
                            VipPayNewActivity.gotoVipPayNewActivity(mContext, 16, 0, 2 ,"1");
                        }
                    }
                });
            }
        } else if (jump == 2) {
            if (shouyibean != null) {
                String my = shouyibean.getNo();
                String share = shouyibean.getYes();
                if (shouyibean.getIs_gudong() == 1) {
                    ((View) open_gudong_team.getParent()).setVisibility(View.VISIBLE);
                    btn_sign.setText("立即推广");
                } else {
                    btn_sign.setText("立即报名");
                    ((View) open_gudong_team.getParent()).setVisibility(View.GONE);
                }

                btn_sign.setOnClickListener(v -> {
                    if (shouyibean.getIs_gudong() == 1) {
                        showModulePop(share, shouyibean.getQr_code());
                    } else {
                        if (isLoggedInDialog()) {
                            gotoActivity(GuDongTeamListActivity.class);
                        }
                    }
                });
            }
        }
        // These run for every jump value. initVideo returns early and initAudio does nothing when
        // shouyibean is null.
        initVideo(shouyibean);
        initAudio();
        // View.setOnScrollChangeListener exists only from API 23 (M), so the icon-swapping scroll
        // logic is skipped on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            initGuDongTeam();
        }

        // The response holds one image list per key, and type chooses the key. For example, type
        // "image_gudan" reads the array stored under "image_gudan". The list is replaced only when
        // status is 1; a parse error is printed and the list keeps its previous contents.
        HttpUtils.okGet(AppUrl.getGudongImage(), new StringDialogCallback(this, getString(R.string.loading_string)) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response.body());
                    String data = jsonObject.optString(type);
                    int status = jsonObject.optInt("status");
                    if (status == 1) {//详情
                        // data holds a JSON array string, which Gson maps to ImageBean items.
                        List<ImageBean> list = new Gson().fromJson(data, new TypeToken<List<ImageBean>>() {
                        }.getType());
                        mAdapter.setNewData(list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


    }


    private void initGuDongTeam() {
        // The team icon shows the close image while the list is being dragged and the open image
        // once it is idle. Other states, such as settling, leave the icon unchanged.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    open_gudong_team.setImageResource(R.mipmap.gudong_team_close);
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    open_gudong_team.setImageResource(R.mipmap.gudong_team_open);
                }
            }
        });
        // Every scroll change of the outer scroll view calls start(). The detector's onStart and
        // onStop callbacks swap the same icon as the list listener does.
        ScrollViewStopDetector scrollViewStopDetector = new ScrollViewStopDetector(nestedScrollView);

        nestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                scrollViewStopDetector.start();
            }
        });

        scrollViewStopDetector.setListener(new ScrollViewStopDetector.OnScrollStateListener() {
            @Override
            public void onStop() {
                open_gudong_team.setImageResource(R.mipmap.gudong_team_open);
            }

            @Override
            public void onStart() {
                open_gudong_team.setImageResource(R.mipmap.gudong_team_close);

            }
        });
    }


    /**
     * The field is created on the main thread, so handleMessage runs there and may update views.
     * Message 101 carries the audio length text computed by initAudio's worker thread; returning
     * false lets the Handler's own handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 101) {
                mTvEndTime.setText(msg.obj.toString());
            }
            return false;
        }
    });

    private void initAudio() {
        if (shouyibean != null) {
            // DateUtil.getVoicetime runs on a separate thread, and its result reaches mTvEndTime
            // only through handler.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    String yinpin_time = DateUtil.getVoicetime(shouyibean.getYinpin());
                    Message message = new Message();
                    message.what = 101;
                    message.obj = yinpin_time;
                    handler.sendMessage(message);
                }
            }.start();
        }
    }


    private void initVideo(ShouYiBean shouYiBean) {
        if (shouYiBean == null) {
            return;
        }
        // gudong_video_bg is the placeholder resource for the cover image. The video itself opens
        // only through the fl_video click.
        ImageLoadUtil.getInstance().displayImage(shouYiBean.getFengmian(), iv_video, R.mipmap.gudong_video_bg);
    }

    /**
     * 分享
     */
    private void showModulePop(String type, String qr_code) {
        // A fresh full-screen popup is built on every call. Here type is the card image URL
        // (callers pass getYes()) and qr_code is the QR image. This parameter hides the field of
        // the same name, which is why the card handler below uses GuDongActivity.this.type.
        View inflate = this.getLayoutInflater().inflate(R.layout.popwindow_gudong_module, null);
        ImageView iv_cancel = (ImageView) inflate.findViewById(R.id.iv_cancel);
        ImageView iv_type = (ImageView) inflate.findViewById(R.id.iv_type);
        ImageView iv_codeUrl = (ImageView) inflate.findViewById(R.id.iv_code);

        // Any popup still showing is closed before the field is replaced, since it could no longer
        // be reached through modulePop afterwards.
        if (modulePop != null && modulePop.isShowing()) {
            modulePop.dismiss();
        }

        // -1 is MATCH_PARENT for both width and height, so the popup covers the window.
        modulePop = new PopupWindow(inflate, -1, -1);
        modulePop.setBackgroundDrawable(new BitmapDrawable());
        modulePop.setAnimationStyle(R.style.popwin_anim_ad_style);
        // With outside touch and focus turned off, taps outside the popup do not close it; the two
        // image handlers below call dismiss.
        modulePop.setOutsideTouchable(false);
        modulePop.setFocusable(false);
        // Every dismiss restores full window opacity, undoing the 0.3 dim applied when the popup
        // is shown.
        modulePop.setOnDismissListener(() -> {
            backgroundAlpha(1f);
        });


        ImageLoadUtil.getInstance().displayImage(type, iv_type, R.mipmap.pop_module);
        ImageLoadUtil.getInstance().displayImage(qr_code, iv_codeUrl, 0);

        // Tapping the card closes the popup, and it shares only when the stored isVip flag is 1.
        // The activity's type field picks the bean: guDanBean for "image_gudan", shouyibean
        // otherwise.
        iv_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modulePop.dismiss();
                if (PreferenceManager.getInstance().getIsVip() == 1) {
                    if (TextUtils.equals(GuDongActivity.this.type, "image_gudan")) {
                        if (guDanBean != null) {
                            share(guDanBean);
                        }
                    } else {
                        if (shouyibean != null) {
                            share(shouyibean);
                        }
                    }

                }
            }
        });
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modulePop.dismiss();

            }
        });
        // The activity is dimmed to 0.3 alpha and the popup is pinned to the top of parentView.
        if (modulePop != null && !modulePop.isShowing()) {
            backgroundAlpha(0.3f);
            modulePop.showAtLocation(parentView, Gravity.TOP, 0, 0);
        }
    }

    /**
     * 分享
     */
    private void share(ShouYiBean shouYiBean) {
        if (shouYiBean != null) {
            // The bean's share title, content, image and URL go to ShareUtils. Only the success
            // callback reports to the server through updateShare; each of the three outcomes shows
            // its own toast.
            ShareUtils.getInstance().share(this, shouYiBean.getShare_title(), shouYiBean.getShare_cons(), shouYiBean.getShare_img(), shouYiBean.getShare_url(), new ShareUtils.ShareResult() {
                @Override
                public void success(SHARE_MEDIA share_media) {
                    updateShare();
                    Toast.makeText(mContext, " 分享成功", Toast.LENGTH_SHORT).show();


                }

                @Override
                public void fail(SHARE_MEDIA share_media) {
                    Toast.makeText(mContext, " 分享失败", Toast.LENGTH_SHORT).show();
                }


                @Override
                public void cancel(SHARE_MEDIA share_media) {
                    Toast.makeText(mContext, " 分享取消", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void updateShare() {

        // The POST sends the stored user id with type "1" while the dialog callback shows a
        // progress text. The reply's status and info are read into locals.
        HttpParams params = new HttpParams();
        params.put("user_id", PreferenceManager.getInstance().getUserId());
        params.put("type", "1");
        HttpUtils.okPost("http://api.example/appShuohua/gudong_list.php?action=update_share", params, new StringDialogCallback(GuDongActivity.this, "数据提交中...") {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("info");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * 状态栏
     */
    @Override
    public void setImmersionBar() {
        // Above KitKat the toolbar is laid out below the status bar with fullScreen(false). On
        // KitKat and below, dark status bar font is also requested with alpha 0.2.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            mImmersionBar = ImmersionBar.with(GuDongActivity.this);
            mImmersionBar.titleBar(R.id.toolbar).fullScreen(false).init();

        } else {
            mImmersionBar = ImmersionBar.with(GuDongActivity.this);
            mImmersionBar.titleBar(R.id.toolbar);
            mImmersionBar.statusBarDarkFont(true, 0.2f);
            mImmersionBar.init();
        }
    }


    /**
     * @param shouYiBean 股东礼
     * @param guDanBean  股东证
     * @param type       股东证: image_gudan
     * @param jump       股东礼: 2  股东证: 1
     */
    public static void gotoGuDongActivity(Context context, ShouYiBean shouYiBean, ShouYiBean guDanBean, String type, int jump) {
        // The extra keys must match the ones initData reads. Either bean may be null; jump 1 or 2
        // selects the button behaviour.
        Intent intent = new Intent(context, GuDongActivity.class);
        intent.putExtra("shouyibean", shouYiBean);
        intent.putExtra("guDanBean", guDanBean);
        intent.putExtra("type", type);
        intent.putExtra("jump", jump);
        context.startActivity(intent);
    }

    //设置屏幕背景透明效果
    public void backgroundAlpha(float f) {
        // This changes the alpha of the whole window, so values below 1 fade the activity behind
        // the popup, and 1f restores it.
        WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
        localLayoutParams.alpha = f;
        getWindow().setAttributes(localLayoutParams);
    }

    /**
     * Set to true wherever audio is paused or stopped.
     */
    private boolean isPause = false;//播放器是否暂停状态

    @OnClick({R.id.iv_play_audio, R.id.iv_pause_audio, R.id.fl_video, R.id.open_gudong_team})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_play_audio:
                // Any existing player is stopped and dropped first, so each play tap starts the
                // audio from a new Player instead of resuming the old one.
                if (player != null) {
                    player.stop();
                    player = null;
                    isPause = true;
                }

                if (shouyibean != null) {
                    // The icons switch to pause at once, before the worker thread has started
                    // playback.
                    mPlay.setVisibility(View.GONE);
                    mPause.setVisibility(View.VISIBLE);
                    if (player == null || player.mediaPlayer == null) {
                        player = new Player(mSeekBar, mPlay, mPause, mTvStartTime);
                    }
                    if (!player.isPlaying()) {
                        // A final local captures the current player for the worker thread, so a
                        // later reassignment of the field does not change which instance plays.
                        final Player startedPlayer = player;
                        new Thread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        startedPlayer.playUrl(shouyibean.getYinpin());
                                    }
                                }
                        ).start();
                    }
                }


                break;
            case R.id.iv_pause_audio:
                if (player != null) {
                    player.pause();
                    isPause = true;

                }
                break;
            case R.id.fl_video:
                if (shouyibean != null) {
                    // Running videos are released first, so only shipin plays full screen.
                    JCVideoPlayer.releaseAllVideos();
                    JCVideoPlayerSimple.startFullscreen(mContext, JCVideoPlayerSimple.class, shouyibean.getShipin(), "");
                }
                break;
            case R.id.open_gudong_team:
                // The team list opens regardless of jump, although the icon is hidden for jump 1
                // and for non-members under jump 2.
                gotoActivity(GuDongTeamListActivity.class);
                break;
            default:
                break;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen releases video and pauses audio if it is playing. The Player is kept,
        // but the next play tap replaces it anyway.
        JCVideoPlayer.releaseAllVideos();
        if (player != null && player.isPlaying()) {
            player.pause();
            isPause = true;
        }
    }

    @Override
    public void onBackPressedSupport() {
        // When the video player handles the back press, for example to leave full screen, the
        // activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressedSupport();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The video player's saved progress is cleared and the audio player is stopped, so no
        // playback outlives the activity.
        JCVideoPlayer.clearSavedProgress(this, "");
        if (player != null) {
            player.stop();
            player = null;
            isPause = true;
        }
    }
}
