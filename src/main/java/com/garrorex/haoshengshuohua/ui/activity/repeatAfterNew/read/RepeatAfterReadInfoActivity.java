/*
 * Shows the detail screen of one read-along item: onCreate takes an id from the launching intent,
 * requestDatas fetches it and parses it with Gson into infoBean, and initViews then fills the
 * header, the collect state and a three-page tab pager. The share, collect, play and self-create
 * handlers do nothing until infoBean is set, so they depend on that request having succeeded.
 * Audio plays through a Player, or through a fullscreen video player when the category id equals
 * "184", and is paused in onPause and released in onDestroy. The read-along button runs a
 * permission chain that shows a delayed explanation banner before it opens the sub or full reading
 * screen.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.read;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.CollectEvent;
import com.garrorex.haoshengshuohua.javaBean.RAReadInfoBean;
import com.garrorex.haoshengshuohua.player.Player;
import com.garrorex.haoshengshuohua.ui.activity.bless.BlessSelfCreationActivity;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.reading.RAReadingFullNewActivity;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.reading.RAReadingSubNewActivity;
import com.garrorex.haoshengshuohua.ui.activity.vip.VipIntroduceNewActivity;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.garrorex.haoshengshuohua.utils.StringUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.ScrollableViewPager;
import com.luck.picture.lib.permissions.RxPermissions;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跟读详情页面
 */
public class RepeatAfterReadInfoActivity extends BaseActivity {

    @BindView(R.id.ra_readinfo_photo)
    CircleImageView iv_photo;
    @BindView(R.id.ra_readinfo_playingbtn)
    LinearLayout btn_player;
    @BindView(R.id.readinfo_title)
    TextView tv_title;
    @BindView(R.id.ra_readinfo_gendu)
    TextView ra_readinfo_gendu;
    @BindView(R.id.ra_readinfo_contenttitle)
    TextView tvContentTitle;
    @BindView(R.id.ra_readinfo_nickname)
    TextView tvNickName;
    @BindView(R.id.ra_readinfo_endtime)
    TextView tvEndTime;
    @BindView(R.id.ra_readinfo_playinganim)
    LinearLayout playerAnimView;
    @BindView(R.id.ra_readinfo_startTime)
    TextView tvStartTime;
    @BindView(R.id.ra_readinfo_time)
    SeekBar sbTime;
    @BindView(R.id.viewPager)
    ScrollableViewPager viewPager;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.ra_readinfo_collection)
    TextView tv_collection;
    @BindView(R.id.ra_readinfo_collection_img)
    ImageView iv_collection;
    @BindView(R.id.ll_seekbar)
    LinearLayout ll_seekbar;
    @BindView(R.id.view_seek)
    View view_seek;
    @BindView(R.id.ll_vip)
    LinearLayout mLlVip;
    @BindView(R.id.rl_vip_no)
    RelativeLayout mRlVipNo;
    @BindView(R.id.ll_pro_item)
    RelativeLayout ll_pro_item;
    @BindView(R.id.iv_self_create)
    ImageView mIvSelfCreate;
    @BindView(R.id.tv_pro_title)
    TextView tv_pro_title;
    @BindView(R.id.tv_pro_content)
    TextView tv_pro_content;

    /**
     * Runs the delayed show or hide of the permission explanation banner. setPermissionid(boolean)
     * clears it, so a 300 ms post that is still pending cannot reopen the banner after a later
     * hide.
     */
    private final Handler permissionHandler = new Handler();

    /**
     * Stays null until the detail request succeeds; handlers check it before reading the item.
     */
    private RAReadInfoBean infoBean;//基本信息
    /**
     * Instance array read directly by the adapter: initViews overwrites entries 0 and 1 per
     * category, and its length of three fixes the page count.
     */
    private String[] tabTitles = {"文章内容", "学习重点", "声友作品"};


    /**
     * Created lazily on the first audio play and set to null in onDestroy.
     */
    private Player player;
    /**
     * Item id taken from the intent; it is used for the detail request and for the works page.
     */
    private String idString = "";
    /**
     * True after a pause, so the next play tap resumes with play() instead of loading the URL
     * again with playUrl. It is reset only in onDestroy.
     */
    private boolean isPause = false;
    /**
     * Copied from the response; it also picks the title of the second tab.
     */
    private int sound_category = 1;//为2时显示自创按钮
    /**
     * Last tab the tab listener accepted; the listener returns to it when a locked tab is chosen.
     */
    private int currentPos = 0;
    /**
     * Built once by showVipDialog and reused until dismissVipDialog clears it.
     */
    private AlertDialog mDialog;
    /**
     * A value of 0 locks the second tab and playback behind the VIP dialog and is passed to
     * viewPager.setScanScroll as false; any other value unlocks them.
     */
    private int if_study_open;

    private RxPermissions rxPermissions;//权限申请


    /**
     * Request code and permission array, used only by verifyStoragePermissions.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = new String[]{
            Manifest.permission.RECORD_AUDIO,
    };

    /**
     * Starts this screen; the extra key "idString" must match the one onCreate reads.
     */
    public static void gotoGenDuDetailActivity(Context context, String idString) {
        Intent intent = new Intent(context, RepeatAfterReadInfoActivity.class);
        intent.putExtra("idString", idString);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty id, or the literal string "null", closes the screen before the layout, the view
        // binding and the EventBus registration happen.
        idString = getIntent().getStringExtra("idString");
        if (TextUtils.isEmpty(idString) || "null".equals(idString)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_ra_readinfo);
        ButterKnife.bind(this);
        // Needed for onEventListener to receive events; it is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        rxPermissions = new RxPermissions(this);
        requestDatas();
    }

    /**
     * Checks RECORD_AUDIO and asks for it with request code 1 if it is missing. Any exception is
     * printed and not rethrown.
     */
    public static void verifyStoragePermissions(Activity activity) {
        try {
            //检测是否有录音权限

            int permission = ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission.RECORD_AUDIO);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // 没有录音权限，去申请，会弹出对话框
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the screen is brought back by a new intent, this selects the third tab, other
        // users' works, after 500 ms and without a smooth scroll.
        if (viewPager != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(2, false);
                }
            }, 500);
        }
    }

    private void requestDatas() {
        // The URL is built from idString and the stored user id. The same URL is logged and then
        // requested with a loading dialog.
        Log.e("TAG", "" + AppUrl.getRAReadInfo(idString, PreferenceManager.getInstance().getUserId()));
        HttpUtils.okGet(AppUrl.getRAReadInfo(idString, PreferenceManager.getInstance().getUserId()),
                new StringDialogCallback(RepeatAfterReadInfoActivity.this, "加载数据中...") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // If parsing yields null, nothing on the screen is filled and the handlers
                        // keep returning early.
                        infoBean = new Gson().fromJson(response.body(), RAReadInfoBean.class);
                        if (infoBean != null) {
                            sound_category = infoBean.getSound_category();
                            if_study_open = infoBean.getIf_study_open();
                            // Stores the lock flag before initViews, because the tab listener and
                            // the play handler read it later.
                            if (if_study_open == 0) {
                                viewPager.setScanScroll(false);
                            } else {
                                viewPager.setScanScroll(true);
                            }
                            // Must run after sound_category and if_study_open are assigned,
                            // because initViews reads both.
                            initViews();
                            tv_title.setText(infoBean.getCategoryInfo().getName());
                            // The unlocked area is shown when the item is free (if_free == 1) or
                            // the user is VIP (getIsVip() == 1). For example, a non-free item seen
                            // by a non-VIP user shows the upgrade bar instead.
                            if (infoBean.getDataInfo().getIf_free() == 1 || PreferenceManager.getInstance().getIsVip() == 1) {
                                mLlVip.setVisibility(View.VISIBLE);
                                mRlVipNo.setVisibility(View.GONE);
                            } else {
                                mRlVipNo.setVisibility(View.VISIBLE);
                                mLlVip.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }


    private void initViews() {
        // The self-create button appears only for sound_category 2. Its click opens
        // BlessSelfCreationActivity with category_2 of the item.
        if (sound_category == 2) {
            mIvSelfCreate.setVisibility(View.VISIBLE);
        } else {
            mIvSelfCreate.setVisibility(View.GONE);
        }

        // Category 2 titles the second tab "诵读重点"; every other value uses "学习重点".
        if (sound_category == 1) {
            tabTitles[1] = "学习重点";
        } else if (sound_category == 2) {
            tabTitles[1] = "诵读重点";
        } else {
            tabTitles[1] = "学习重点";
        }

        // CATEGORY_ID is a shared static in PreferenceManager. This check runs after the
        // sound_category one, so "176" overrides the second title. "184" instead changes the
        // button text and colour and the first title.
        if (TextUtils.equals(PreferenceManager.CATEGORY_ID, "176")) {
            ra_readinfo_gendu.setText("我要试音");
            tabTitles[1] = "配音要求";
        } else if (TextUtils.equals(PreferenceManager.CATEGORY_ID, "184")) {
            ra_readinfo_gendu.setText("我要跟练");
            ra_readinfo_gendu.setBackgroundColor(getResources().getColor(R.color.color_ff4200));
            tabTitles[0] = "使用题要";
        }

        // Sets the collect label and icon from the fetched upv value.
        notifyColleti();
        // For "184" the audio progress bar and its divider are hidden, because playback then goes
        // to the fullscreen video player.
        if (TextUtils.equals(PreferenceManager.CATEGORY_ID, "184")) {
            tvContentTitle.setText("样音示范");
            ll_seekbar.setVisibility(View.GONE);
            view_seek.setVisibility(View.GONE);
        } else {
            tvContentTitle.setText(infoBean.getDataInfo().getSound_title());
            ll_seekbar.setVisibility(View.VISIBLE);
            view_seek.setVisibility(View.VISIBLE);
        }
        tvNickName.setText(infoBean.getDataInfo().getNickname());
        ImageLoadUtil.getInstance().displayHeadImage(infoBean.getDataInfo().getPhoto_url(), iv_photo);
        // The duration string is read as seconds and multiplied into milliseconds. For example,
        // "65" becomes 65000 before DateUtil.getMyTime formats it.
        tvEndTime.setText(DateUtil.getMyTime(StringUtils.stringToInt(infoBean.getDataInfo().getSound_duration()) * 1000));
        // A limit of 3 keeps all three pages alive, so moving between tabs does not rebuild their
        // fragments.
        viewPager.setOffscreenPageLimit(3);
        // The adapter builds one fragment per position and takes the count and titles from
        // tabTitles.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public android.support.v4.app.Fragment getItem(int position) {
                android.support.v4.app.Fragment fragment = null;
                switch (position) {
                    case 0:
                        // For "184" the first page shows the read explanation instead of the
                        // article text.
                        if (TextUtils.equals(PreferenceManager.CATEGORY_ID, "184")) {
                            fragment = RAReadArticleConcentFragment.newInstance(infoBean.getDataInfo().getRead_explain(), "", "", "");
                        } else {
                            fragment = RAReadArticleConcentFragment.newInstance(infoBean.getDataInfo().getArticle(), "", "", "");
                        }
                        break;
                    case 1:
                        // The second page gets the learning-focus text, its URL and its duration.
                        fragment = RAReadArticleConcentFragment.newInstance(infoBean.getDataInfo().getLearning_focus(),
                                infoBean.getDataInfo().getLearning_focus_url(), infoBean.getDataInfo().getLearning_duration(), "");
                        break;
                    case 2:
                        // The third page lists other users' works for the same idString.
                        fragment = RaReadOtherWorkFragment.newInstance(idString, false);
                        break;
                }
                return fragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        };
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        // Choosing tab 1 while locked shows the VIP dialog and moves the tabs back. For example,
        // from tab 0 a tap on tab 1 shows the dialog, returns to tab 0 and leaves currentPos at 0.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (if_study_open == 0 && position == 1) {
                    showVipDialog();
                    tabLayout.setCurrentTab(currentPos);
                } else {
                    currentPos = position;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Builds the dialog on first use. Its positive button opens the VIP introduction and its
     * negative button only dismisses it.
     */
    private void showVipDialog() {
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(this).setTitle("温馨提示")
                    .setMessage("仅对VIP开放").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton("去购买", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            gotoActivity(VipIntroduceNewActivity.class);
                        }
                    }).create();
        }
        mDialog.show();
    }

    /**
     * Dismisses the dialog and drops it only when it is showing. onDestroy calls it.
     */
    private void dismissVipDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * The upgrade bar always opens the VIP page. The self-create button needs infoBean and its
     * data to be present.
     */
    @OnClick({R.id.rl_vip_no, R.id.iv_self_create})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_vip_no:
                gotoActivity(VipIntroduceNewActivity.class);
                break;
            case R.id.iv_self_create:
                if (infoBean != null && infoBean.getDataInfo() != null) {
                    BlessSelfCreationActivity.gotoSelfCreate(RepeatAfterReadInfoActivity.this, infoBean.getDataInfo().getCategory_2());
                }
                break;
        }
    }

    //分享
    @OnClick(R.id.ra_readinfo_share)
    public void shareOnClick() {
        // Shares the sound URL with the share title, text, image and link of the item, and shows a
        // toast for success, failure or cancel.
        if (infoBean != null) {
            ShareUtils.getInstance().shareMusic(this, infoBean.getDataInfo().getSound_url(), infoBean.getDataInfo().getShare_title(), infoBean.getDataInfo().getShare_cons(), infoBean.getDataInfo().getShare_img(), infoBean.getDataInfo().getShare_url(), new ShareUtils.ShareResult() {
                @Override
                public void success(SHARE_MEDIA platform) {
                    Toast.makeText(mContext, " 分享成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void fail(SHARE_MEDIA platform) {
                    Toast.makeText(mContext, " 分享失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void cancel(SHARE_MEDIA platform) {
                    Toast.makeText(mContext, " 分享取消", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    //收藏
    @OnClick(R.id.ra_readinfo_collection)
    public void collectiOnClick(View view) {
        // An upv of "0" is shown as not collected (see notifyColleti), so it posts to the collect
        // action; any other value posts to the cancel action. Both send the sound id and the
        // inherited user_id.
        if (infoBean == null) {
            return;
        }
        if (infoBean.getDataInfo().getUpv().equals("0")) {
            HttpParams params = new HttpParams();
            params.put("sound_id", infoBean.getDataInfo().getId());
            params.put("user_id", user_id);
            HttpUtils.okPost("http://app.example/appShuohua/kaiyan_member_sound.php?action=collection_sound", params, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // Only status "1" counts as success: upv is then flipped locally, the
                        // label is refreshed and a CollectEvent is posted for other subscribers. A
                        // JSON parse error is only printed, with no toast.
                        if (jsonObject.optString("status").equals("1")) {
                            ToastUtils.showShort(mContext, "收藏成功");
                            infoBean.getDataInfo().setUpv("1");
                            notifyColleti();
                            EventBus.getDefault().post(new CollectEvent());
                        } else {
                            ToastUtils.showShort(mContext, "收藏失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        } else {
            HttpParams params = new HttpParams();
            params.put("sound_id", infoBean.getDataInfo().getId());
            params.put("user_id", user_id);
            HttpUtils.okPost("http://app.example/appShuohua/kaiyan_member_sound.php?action=cancel_collection_sound", params, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // Same flow in reverse: on status "1", upv becomes "0", the label reverts
                        // and a CollectEvent is posted.
                        if (jsonObject.optString("status").equals("1")) {
                            ToastUtils.showShort(mContext, "取消收藏成功");
                            infoBean.getDataInfo().setUpv("0");
                            notifyColleti();
                            EventBus.getDefault().post(new CollectEvent());
                        } else {
                            ToastUtils.showShort(mContext, "取消收藏失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Maps upv "0" to the uncollected text and icon, and any other value to the collected ones. It
     * does nothing while infoBean is null.
     */
    public void notifyColleti() {
        if (infoBean != null) {
            if (infoBean.getDataInfo().getUpv().equals("0")) {
                tv_collection.setText("收藏");
                iv_collection.setImageResource(R.mipmap.img_collec_false);
            } else {
                tv_collection.setText("已收藏");
                iv_collection.setImageResource(R.mipmap.img_collec_true);
            }
        }
    }

    /**
     * The checks run in order: no data returns, a locked item shows the VIP dialog, "184" opens
     * fullscreen video if a sound URL exists, and anything else plays audio.
     */
    @OnClick(R.id.ra_readinfo_playingbtn)
    public void playeringOnClick() {
        if (infoBean == null) {
            return;
        }
        if (if_study_open == 0) { //if_study_open :0锁定 1开放
            showVipDialog();
            return;
        }
        if (TextUtils.equals(PreferenceManager.CATEGORY_ID, "184")) {
            if (!TextUtils.isEmpty(infoBean.getDataInfo().getSound_url())) {
                JCVideoPlayerSimple.startFullscreen(mContext, JCVideoPlayerSimple.class, infoBean.getDataInfo().getSound_url(), "");
            }
        } else {
            // A new Player is made when none exists or its mediaPlayer has been released. It is
            // bound to the seek bar, the play button, the animation view and the start-time label.
            if (player == null || player.mediaPlayer == null) {
                player = new Player(sbTime, btn_player, playerAnimView, tvStartTime);
            }
            // Swaps the play button for the playing animation before playback starts.
            btn_player.setVisibility(View.GONE);
            playerAnimView.setVisibility(View.VISIBLE);
            // Posts three RAReadEvent tags to other subscribers. The handler here reacts only to
            // 235808, which is not among them.
            EventBus.getDefault().post(new RAReadEvent(335808));
            EventBus.getDefault().post(new RAReadEvent(335809));
            EventBus.getDefault().post(new RAReadEvent(235809));
            // A tap while audio is already playing does nothing.
            if (!player.isPlaying()) {
                if (!isPause) {
                    // The final local copy makes the thread use the Player captured at tap time,
                    // even if onDestroy later sets the field to null. playUrl runs off the main
                    // thread.
                    final Player threadPlayer = player;
                    new Thread(new Runnable() {
                        public void run() {
                            threadPlayer.playUrl(infoBean.getDataInfo().getSound_url());
                        }
                    }).start();
                } else {
                    player.play();
                }

            }

        }
    }

    /**
     * Pauses the audio and marks it paused, so the next play tap resumes instead of reloading.
     */
    @OnClick(R.id.ra_readinfo_stop)
    public void stopPlayingOnClick() {
        if (player != null) {
            player.pause();
            isPause = true;
        }
    }

    /**
     * Opening a reading screen always goes through the permission check first.
     */
    @OnClick(R.id.ra_readinfo_gendu)
    public void genduActionOnClick(View view) {
        checkAndRequestPermission();
    }

    /**
     * For "176" the full reading screen opens directly. Otherwise a popup offers the sub and full
     * screens, and both receive the item data as the Parcelable "obj".
     */
    private void gotoReadinfo() {
        if (TextUtils.equals(PreferenceManager.CATEGORY_ID, "176")) {
            if (infoBean != null) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("obj", infoBean.getDataInfo());
                gotoActivity(RAReadingFullNewActivity.class, bundle);
            }
        } else {
            View view = getLayoutInflater().inflate(R.layout.popwindow_ra_gendu, null);
            final PopupWindow mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The background drawable is set together with outside-touchable and focusable, so a
            // tap outside dismisses the popup.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setAnimationStyle(R.style.popwin_anim_ad_style);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1.0f);
                }
            });
            // Dims the window to 0.3 while the popup shows; the dismiss listener restores it to
            // 1.0.
            backgroundAlpha(0.3f);
            mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

            view.findViewById(R.id.btn_sub).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                    if (infoBean != null) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("obj", infoBean.getDataInfo());
                        gotoActivity(RAReadingSubNewActivity.class, bundle);
                    }
                }
            });
            view.findViewById(R.id.btn_full).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                    if (infoBean != null) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("obj", infoBean.getDataInfo());
                        gotoActivity(RAReadingFullNewActivity.class, bundle);
                    }
                }
            });
        }
    }

    /**
     * 设置屏幕背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole window, from 0.0 (transparent) to 1.0 (opaque).
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    /**
     * Runs on the main thread. Tag 235808, posted elsewhere, pauses audio the same way the stop
     * button does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventListener(RAReadEvent event) {
        if (event.getTag() == 235808) {
            stopPlayingOnClick();
        }
    }

    /**
     * Releases video players. If audio is playing, it pauses it and shows the play button again,
     * so returning resumes through play().
     */
    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
        if (player != null && player.isPlaying()) {
            player.pause();
            isPause = true;
            this.btn_player.setVisibility(View.VISIBLE);
            this.playerAnimView.setVisibility(View.GONE);
        }

    }

    /**
     * Releases both video libraries and unregisters from EventBus. It then stops the Player and
     * clears it, so a later play would build a fresh one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Jzvd.releaseAllVideos();
        JCVideoPlayer.releaseAllVideos();
        EventBus.getDefault().unregister(this);
        if (player != null) {
            player.stop();
            isPause = false;
            player = null;
        }
        if (viewPager != null) {
            viewPager = null;
        }
        dismissVipDialog();
    }

    /**
     * When JCVideoPlayer.backPress() returns true, the video player has handled the press and the
     * screen stays open.
     */
    @Override
    public void onBackPressedSupport() {
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressedSupport();
    }

    /***
     * 显示或隐藏权限说明
     * @param show
     */
    private void setPermissionid(boolean show) {
        // Removing pending posts first makes this hide take effect at once, even if a delayed show
        // was queued.
        permissionHandler.removeCallbacksAndMessages(null);
        this.ll_pro_item.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /***
     * 设置权限说明内容并延时显示或隐藏
     * @param show
     * @param type
     */
    private void setPermissionid(boolean show, int type) {
        // Types 1 to 5 set the banner title and text. Any other type keeps the previous text.
        // Visibility changes after 300 ms.
        switch (type) {
            case 1://相机/摄像头权限
                tv_pro_title.setText("相机/摄像头权限说明");
                tv_pro_content.setText("用于拍照,录制视频等场景。");
                break;
            case 2://麦克风/录音权限
                tv_pro_title.setText("麦克风/录音权限说明");
                tv_pro_content.setText("用于手机音频录制等场景。");
                break;
            case 3://位置权限
                tv_pro_title.setText("位置权限说明");
                tv_pro_content.setText("用于发布作品的位置信息。");
                break;
            case 4://存储权限
                tv_pro_title.setText("存储权限说明");
                tv_pro_content.setText("用于音频内容上传和下载等场景");
                break;
            case 5://电话权限
                tv_pro_title.setText("电话权限说明");
                tv_pro_content.setText("为了避免打断用户的录音进程、便于检测来电状态，以及来电时是否需要暂停播放。");
                break;
        }
        permissionHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ll_pro_item.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }, 300);
    }

    /***
     * 检测跟读权限
     */
    private void checkAndRequestPermission() {
        // The list is used only to test whether anything is missing; its entries are not passed
        // on. MANAGE_EXTERNAL_STORAGE is added when getIsReadPro() returns false. With nothing
        // missing, the reading screen opens at once.
        List<String> permissionList = new ArrayList<>();
        if (!getIsReadPro()) {
            permissionList.add("android.permission.MANAGE_EXTERNAL_STORAGE");
        }
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.RECORD_AUDIO);
        }
        if (permissionList.size() == 0) {
            gotoReadinfo();
        } else {
            afterHasPermission();
        }
    }

    private void afterHasPermission() {
        // Requests only RECORD_AUDIO. onSubscribe queues the microphone banner (type 2).
        rxPermissions.request(Manifest.permission.RECORD_AUDIO)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtil.e("----->", "onSubscribe :" + d);
                        setPermissionid(true, 2);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // When granted: hide the banner, queue the storage banner (type 4) if
                        // getIsReadPro() is false, then ask for all-files access. The reading
                        // screen opens only when that succeeds. A denial does nothing here.
                        if (aBoolean) {
                            LogUtil.e("----->", "权限权限成功");
                            setPermissionid(false);
                            if (!getIsReadPro()) {
                                setPermissionid(true, 4);
                            }

                            requestAllFilesAccess(new XXPermissionsListener() {
                                @Override
                                public void success() {
                                    LogUtil.e("----->", "权限权限成功");
                                    setPermissionid(false);
                                    gotoReadinfo();
                                }

                                @Override
                                public void onFail() {
                                    LogUtil.e("----->", "onError");
                                    setPermissionid(false);
                                }
                            });
                        }
                    }

                    // On error or on completion the banner is hidden and cleared of pending posts.
                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("----->", "onError");
                        setPermissionid(false);
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.e("----->", "onComplete");
                        setPermissionid(false);
                    }
                });
    }

}
