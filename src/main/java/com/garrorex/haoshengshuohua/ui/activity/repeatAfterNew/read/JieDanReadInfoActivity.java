/*
 * Shows the detail screen for one audio item whose id arrives as an intent extra. On create it
 * fetches the item as JSON into infoBean and, in a separate request, a link string for the popup,
 * then fills the header, collection state, duration and a three-page ViewPager whose tab styling
 * follows both swipes and tab taps. infoBean is the shared state most handlers need, and it stays
 * null until the first request succeeds, so they return early before then. Playback goes through a
 * lazily built Player, and isPause chooses between loading the URL and resuming. The follow-read
 * button first passes a record-audio and storage permission flow, and only then opens a popup that
 * leads to two next screens.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.read;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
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

import com.google.gson.Gson;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.CollectEvent;
import com.garrorex.haoshengshuohua.javaBean.RAReadInfoBean;
import com.garrorex.haoshengshuohua.player.Player;
import com.garrorex.haoshengshuohua.superRecorder.ui.music.MusicSortActivity;
import com.garrorex.haoshengshuohua.ui.activity.bless.BlessSelfCreationActivity;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.reading.RAReadingFullNewActivity;
import com.garrorex.haoshengshuohua.ui.activity.vip.VipIntroduceNewActivity;
import com.garrorex.haoshengshuohua.utils.CopyClipUtils;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.garrorex.haoshengshuohua.utils.StringUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.ScrollableViewPager;
import com.luck.picture.lib.permissions.RxPermissions;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.RECORD_AUDIO;

public class JieDanReadInfoActivity extends BaseActivity {
    @BindView(R.id.readinfo_title)
    TextView tv_title;
    @BindView(R.id.ra_readinfo_photo)
    CircleImageView iv_photo;
    @BindView(R.id.ra_readinfo_contenttitle)
    TextView tvContentTitle;
    @BindView(R.id.ra_readinfo_nickname)
    TextView tvNickName;
    @BindView(R.id.ra_readinfo_playingbtn)
    LinearLayout btn_player;
    @BindView(R.id.ra_readinfo_playinganim)
    LinearLayout playerAnimView;
    @BindView(R.id.ra_readinfo_collection_img)
    ImageView iv_collection;
    @BindView(R.id.ra_readinfo_collection)
    TextView tv_collection;
    @BindView(R.id.ra_readinfo_gendu)
    TextView ra_readinfo_gendu;
    @BindView(R.id.ra_readinfo_startTime)
    TextView tvStartTime;
    @BindView(R.id.ra_readinfo_endtime)
    TextView tvEndTime;
    @BindView(R.id.ra_readinfo_time)
    SeekBar sbTime;
    @BindView(R.id.viewPager)
    ScrollableViewPager viewPager;
    @BindView(R.id.tv_tab1)
    TextView tv_tab1;
    @BindView(R.id.tv_tab2)
    TextView tv_tab2;
    @BindView(R.id.tv_tab3)
    TextView tv_tab3;
    @BindView(R.id.iv_tab1)
    ImageView iv_tab1;
    @BindView(R.id.iv_tab2)
    ImageView iv_tab2;
    @BindView(R.id.iv_tab3)
    ImageView iv_tab3;
    @BindView(R.id.iv_self_create)
    ImageView mIvSelfCreate;
    @BindView(R.id.ll_vip)
    LinearLayout mLlVip;//vip开通的情况
    @BindView(R.id.rl_vip_no)
    RelativeLayout mRlVipNo;//vip没有开通的情况
    @BindView(R.id.ll_pro_item)
    RelativeLayout ll_pro_item;
    @BindView(R.id.tv_pro_title)
    TextView tv_pro_title;
    @BindView(R.id.tv_pro_content)
    TextView tv_pro_content;

    /**
     * One handler for every delayed banner change, so the one-argument setPermissionid can cancel
     * a show that the two-argument overload has posted but not yet run.
     */
    private final Handler permissionHandler = new Handler();


    /**
     * The array length sets the page count to three, and its indices must match the positions
     * handled in getItem and onPageSelected.
     */
    private String[] tabTitles = new String[]{"文章内容", "配音要求", "样音列表"};

    private Player player;//播放音频
    private String idString = "";
    /**
     * Becomes true when the user pauses or the activity goes to the background, so the next play
     * tap resumes instead of reloading the URL; only onDestroy sets it back to false.
     */
    private boolean isPause = false;
    /**
     * Null until the detail request parses; handlers that read it check for null first.
     */
    private RAReadInfoBean infoBean;
    /**
     * Copied from the parsed bean; 0 locks ViewPager swiping and makes the play button show the
     * VIP dialog instead of playing.
     */
    private int if_study_open;
    /**
     * Stays null unless the upload request returns status 1; the popup then shows fixed fallback
     * text instead.
     */
    private String copyUrlinfo;


    /**
     * Defaults to 1 until the detail reply arrives; only the value 2 makes the self-create button
     * visible.
     */
    private int sound_category = 1;
    private int currentPos = 0;

    private RxPermissions rxPermissions;



    /**
     * Starts this screen for one item. The id must be non-empty and must not be the text "null",
     * or onCreate finishes straight away.
     */
    public static void gotoGenDuDetailActivity(Context context, String idString) {
        Intent intent = new Intent(context, JieDanReadInfoActivity.class);
        intent.putExtra("idString", idString);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        idString = getIntent().getStringExtra("idString");
        // Finishing before setContentView means no views are bound, no event subscription is made
        // and no request is sent.
        if (TextUtils.isEmpty(idString) || "null".equals(idString)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_jiedan_readinfo);
        ButterKnife.bind(this);
        // Lets onEventListener receive RAReadEvent on the main thread until onDestroy unregisters.
        EventBus.getDefault().register(this);
        rxPermissions = new RxPermissions(this);
        requestDatas();
    }

    /**
     * When an intent is delivered to the existing instance, it jumps without animation to the
     * third page after 500 ms. idString is not read again, so the same item stays loaded.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (viewPager != null) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    viewPager.setCurrentItem(2, false);
                }
            }, 500);
        }
    }

    /**
     * Sends two independent GET requests, each with its own loading dialog; their replies can
     * arrive in either order because they touch separate fields.
     */
    private void requestDatas() {
        Log.e("TAG", AppUrl.getRAReadInfo(idString, PreferenceManager.getInstance().getUserId()) + "");
        String url = AppUrl.getRAReadInfo(idString, PreferenceManager.getInstance().getUserId());
        HttpUtils.okGet(url, new StringDialogCallback(this, "加载数据中...") {
            @Override
            public void onSuccess(Response<String> response) {
                // The whole body maps to RAReadInfoBean; the category name, data info and flags
                // below all come from it.
                infoBean = new Gson().fromJson(response.body(), RAReadInfoBean.class);
                if (infoBean != null) {
                    sound_category = infoBean.getSound_category();
                    if_study_open = infoBean.getIf_study_open();
                    // The same flag also gates playback in playeringOnClick, not only swiping.
                    if (if_study_open == 0) {//  0 不能滑动 1 能滑动
                        viewPager.setScanScroll(false);
                    } else {
                        viewPager.setScanScroll(true);
                    }
                    // Must run after sound_category and infoBean are assigned, because initViews
                    // reads both.
                    initViews();
                    tv_title.setText(infoBean.getCategoryInfo().getName());
                    // Either a free item or a VIP user gets the normal layout; everyone else sees
                    // the upsell layout, whose tap opens the VIP intro through onViewClicked.
                    if (infoBean.getDataInfo().getIf_free() == 1 || PreferenceManager.getInstance().getIsVip() == 1) {//vip可以免费用 或者开通vip
                        mLlVip.setVisibility(View.VISIBLE);
                        mRlVipNo.setVisibility(View.GONE);
                    } else {
                        mRlVipNo.setVisibility(View.VISIBLE);
                        mLlVip.setVisibility(View.GONE);
                    }

                }
            }
        });

        // Only a reply with status 1 stores its info text; other statuses and parse errors leave
        // copyUrlinfo as it was.
        HttpUtils.okGet(AppUrl.getApiUpload(), new StringDialogCallback(this, getString(R.string.loading_string)) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject object = null;
                try {
                    object = new JSONObject(response.body());
                    int status = object.optInt("status");
                    if (status == 1) {
                        String info = object.optString("info");
                        copyUrlinfo = info;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Fills the header from infoBean and wires the pager and tabs; it is called once per
     * successful detail reply.
     */
    private void initViews() {
        if (sound_category == 2) {
            mIvSelfCreate.setVisibility(View.VISIBLE);

        } else {
            mIvSelfCreate.setVisibility(View.GONE);
        }
        // Compares the shared static category id with the fixed value; on a match only the label
        // of the follow-read button changes, not its action.
        if (TextUtils.equals(PreferenceManager.CATEGORY_ID, "176")) {
            ra_readinfo_gendu.setText("我要试音");
        }
        // Sets the collection icon and label from the upv value the server returned.
        notifyColleti();
        tvContentTitle.setText(infoBean.getDataInfo().getSound_title());
        tvContentTitle.requestFocus();
        tvNickName.setText(infoBean.getDataInfo().getIs_zhongdan());
        ImageLoadUtil.getInstance().displayHeadImage(infoBean.getDataInfo().getPhoto_url(), iv_photo);

        // The duration string is taken as whole seconds and multiplied into milliseconds, so "95"
        // becomes 95000 before DateUtil formats it.
        tvEndTime.setText(DateUtil.getMyTime(StringUtils.stringToInt(infoBean.getDataInfo().getSound_duration()) * 1000));

        // With a limit of three and only three pages, every page stays alive, so switching tabs
        // does not rebuild fragments.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            // Called by the adapter only when no fragment exists yet for a position. Page 0 gets
            // the article with empty extras; page 1 gets the learning focus with its URL, duration
            // and video URL; page 2 lists other works for this id.
            public Fragment getItem(int position) {
                Fragment fragment = null;
                switch (position) {
                    case 0:
                        fragment = RAReadArticleConcentFragment.newInstance(
                                infoBean.getDataInfo().getArticle(),
                                "",
                                "",
                                ""
                        );
                        break;
                    case 1:
                        fragment = RAReadArticleConcentFragment.newInstance(
                                infoBean.getDataInfo().getLearning_focus(),//状态
                                infoBean.getDataInfo().getLearning_focus_url(),
                                infoBean.getDataInfo().getLearning_duration(),
                                infoBean.getDataInfo().getVideo_url());
                        break;

                    case 2:
                        fragment = RaReadOtherWorkFragment.newInstance(
                                idString,
                                true
                        );
                        break;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });
        // Keeps the tab highlight in step with the page however it changes, by swipe or by
        // setCurrentItem; any index other than 0 or 1 highlights the third tab.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (i == 0) {
                    choice(tv_tab1, iv_tab1);
                    unchoice(tv_tab2, iv_tab2);
                    unchoice(tv_tab3, iv_tab3);
                } else if (i == 1) {
                    unchoice(tv_tab1, iv_tab1);
                    choice(tv_tab2, iv_tab2);
                    unchoice(tv_tab3, iv_tab3);
                } else {
                    unchoice(tv_tab1, iv_tab1);
                    unchoice(tv_tab2, iv_tab2);
                    choice(tv_tab3, iv_tab3);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Tab taps style the tabs at once and then change page; onPageSelected then applies the
        // same styling again.
        tv_tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choice(tv_tab1, iv_tab1);
                unchoice(tv_tab2, iv_tab2);
                unchoice(tv_tab3, iv_tab3);
                viewPager.setCurrentItem(0);
            }
        });

        tv_tab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unchoice(tv_tab1, iv_tab1);
                choice(tv_tab2, iv_tab2);
                unchoice(tv_tab3, iv_tab3);
                viewPager.setCurrentItem(1);
            }
        });

        tv_tab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unchoice(tv_tab1, iv_tab1);
                unchoice(tv_tab2, iv_tab2);
                choice(tv_tab3, iv_tab3);
                viewPager.setCurrentItem(2);
            }
        });
    }

    /**
     * Marks one tab as selected: blue rounded background, white text and its indicator image
     * shown.
     */
    private void choice(TextView tv, ImageView img) {
        tv.setBackgroundResource(R.drawable.bg_blue_radius5);
        tv.setTextColor(getResources().getColor(R.color.white));
        img.setVisibility(View.VISIBLE);
    }

    /**
     * Returns a tab to the unselected look: transparent background, grey text and indicator
     * hidden.
     */
    private void unchoice(TextView tv, ImageView img) {
        tv.setBackgroundResource(R.color.transparent);
        tv.setTextColor(getResources().getColor(R.color.color_black_ff666666));
        img.setVisibility(View.GONE);
    }




    //Vip弹窗
    private AlertDialog mDialog;

    /**
     * Builds the dialog on first use and reuses it later. Cancel only dismisses; the buy button
     * opens the VIP intro screen.
     */
    private void showVipDialog() {
        if (mDialog == null){
            mDialog = new AlertDialog.Builder(this)
                    .setTitle("温馨提示")
                    .setMessage("仅对VIP开放")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("去购买", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            gotoActivity(VipIntroduceNewActivity.class);
                        }
                    })
                    .create();
        }
        mDialog.show();
    }

    /**
     * Dismisses only a showing dialog and drops the reference, so a later showVipDialog builds a
     * new one.
     */
    private void dismissVipDialog(){
        if (mDialog != null && mDialog.isShowing()){
            mDialog.dismiss();
            mDialog =null;
        }
    }

    /**
     * The upsell layout opens the VIP intro; the self-create button opens self-creation with the
     * item's category_2, but only once the detail data has loaded.
     */
    @OnClick({R.id.iv_self_create, R.id.rl_vip_no})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_vip_no:
                gotoActivity(VipIntroduceNewActivity.class);
                break;
            case R.id.iv_self_create:
                if (infoBean != null && infoBean.getDataInfo() != null) {
                    BlessSelfCreationActivity.gotoSelfCreate(this, infoBean.getDataInfo().getCategory_2());
                }
                break;
        }
    }

    //分享
    @OnClick(R.id.ra_readinfo_share)
    public void shareOnClick() {
        // Without loaded data the tap does nothing; the share result only shows a toast for
        // success, failure or cancel.
        if (infoBean != null) {
            ShareUtils.getInstance().shareMusic(this,
                    infoBean.getDataInfo().getSound_url(),
                    infoBean.getDataInfo().getShare_title(),
                    infoBean.getDataInfo().getShare_cons(),
                    infoBean.getDataInfo().getShare_img(),
                    infoBean.getDataInfo().getShare_url(),
                    new ShareUtils.ShareResult() {

                        @Override
                        public void success(SHARE_MEDIA share_media) {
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

    //收藏
    @OnClick(R.id.ra_readinfo_collection)
    public void collectiOnClick(View s) {
        if (infoBean == null) {
            return;
        }
        if (infoBean.getDataInfo().getUpv().equals("0")) {
            HttpParams params = new HttpParams();
            params.put("sound_id", infoBean.getDataInfo().getId());
            // user_id is not declared in this class and is sent as is.
            params.put("user_id", user_id);
            // Only onSuccess is overridden, so a network error leaves upv and the icon unchanged
            // and shows no toast.
            HttpUtils.okPost("http://app.example/appShuohua/kaiyan_member_sound.php?action=collection_sound", params, new com.lzy.okgo.callback.StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    JSONObject object = null;
                    try {
                        object = new JSONObject(response.body());
                        String subString = object.optString("status");
                        if (subString.equals("1")) {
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
            HttpUtils.okPost("http://app.example/appShuohua/kaiyan_member_sound.php?action=cancel_collection_sound", params, new com.lzy.okgo.callback.StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    JSONObject object = null;
                    try {
                        object = new JSONObject(response.body());
                        String subString = object.optString("status");
                        if (subString.equals("1")) {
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
     * Maps upv to the icon and label: "0" shows the not-collected state, and every other value,
     * such as "1", shows collected. It does nothing before the data loads.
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
     * Order matters: first the load guard, then the lock check with the VIP dialog, then a player
     * is made if none exists or its mediaPlayer is gone. Next the button swaps to the playing
     * animation and events are posted; then the method returns if audio is already playing, and
     * otherwise either loads the URL or resumes.
     */
    @OnClick({R.id.ra_readinfo_playingbtn})
    public void playeringOnClick() {
        if (infoBean == null) {
            return;
        }
        //  0 不能播放 1 能播放
        if (if_study_open == 0) {
            showVipDialog();
            return;
        }
        if (player == null || player.mediaPlayer == null) {
            player = new Player(sbTime, btn_player, playerAnimView, tvStartTime);
        }
        btn_player.setVisibility(View.GONE);
        playerAnimView.setVisibility(View.VISIBLE);
        // None of these tags is 235808, so this activity's own subscriber ignores them; they only
        // reach other subscribers.
        EventBus.getDefault().post(new RAReadEvent(335808));
        EventBus.getDefault().post(new RAReadEvent(335809));
        EventBus.getDefault().post(new RAReadEvent(235809));
        if (player.isPlaying()) {
            return;
        }
        //播放
        if (!isPause) {
            // The final local copy lets the worker thread keep the instance it was started with,
            // even if onDestroy later sets the field to null.
            final Player threadPlayer = player;
            new Thread(new Runnable() {
                public void run() {
                    // playUrl runs off the main thread, so the tap returns at once while the audio
                    // loads.
                    threadPlayer.playUrl(infoBean.getDataInfo().getSound_url());
                }
            }).start();
        } else {
            player.play();
        }
    }

    /**
     * Pauses and marks isPause so the next play tap resumes; the button and animation views are
     * not changed here.
     */
    @OnClick({R.id.ra_readinfo_playinganim})
    public void stopPlayingOnClick() {
        if (player != null) {
            player.pause();
            isPause = true;
        }
    }

    //我要跟读
    @OnClick(R.id.ra_readinfo_gendu)
    public void genduActionOnClick(View view) {
        // The popup is reached only through the permission check, never directly.
        checkAndRequestPermission();
    }

    /**
     * Builds a new popup on each call. The window is dimmed to 0.3 while it shows and restored to
     * 1 in the dismiss listener, so every close path undims it. Its two buttons pass the item data
     * under the key "obj" to the reading screen or the music-sort screen.
     */
    private void gotoReadinfo() {
        View view = getLayoutInflater().inflate(R.layout.popwindow_ra_jiedan, null);
        PopupWindow mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // On older platforms an outside touch only dismisses a PopupWindow that has a background
        // drawable, so this empty drawable is needed for setOutsideTouchable.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_ad_style);// 设置动画
        mPopupWindow.setOutsideTouchable(true);// 设置可允许在外点击消失
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        backgroundAlpha(0.3f);
        mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        TextView tv_zhengju = view.findViewById(R.id.tv_zhengju);
        tv_zhengju.setText("整句跟读");
        TextView tv_add_sound = view.findViewById(R.id.tv_add_sound);
        tv_add_sound.setText("添加背景音乐");

        view.findViewById(R.id.btn_sub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                // infoBean is checked again because the popup can outlive the state it was opened
                // with.
                if (infoBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("obj", infoBean.getDataInfo());
                    gotoActivity(RAReadingFullNewActivity.class, bundle);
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
                    gotoActivity(MusicSortActivity.class, bundle);
                }
            }
        });
        TextView tv_url = view.findViewById(R.id.tv_url);
        TextView tv_copy = view.findViewById(R.id.tv_copy);
        // Falls back to fixed text when the upload reply has not arrived or had a status other
        // than 1.
        if (copyUrlinfo == null) {
            tv_url.setText("http://app.example/appShuohua/upload.php?action=index");
        } else {
            tv_url.setText(copyUrlinfo);
        }
        // Copies whatever the URL view shows, fallback or fetched, at the moment of the tap.
        tv_copy.setOnClickListener(S -> CopyClipUtils.getInstance().copyText(mContext, tv_url.getText().toString()));
    }

    /**
     * Changes the alpha of the whole activity window, from 0 (invisible) to 1 (opaque); the popup
     * uses it for dimming.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Delivered on the main thread, so the view and player calls in stopPlayingOnClick are
     * allowed; tag 235808 pauses playback and every other tag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventListener(RAReadEvent event) {

        if (event.getTag() == 235808) {
            stopPlayingOnClick();
        }
    }

    /**
     * Pauses audio that is playing when the screen leaves the foreground and restores the play
     * button, so the next tap resumes from the same point.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (player != null && player.isPlaying()) {
            player.pause();
            isPause = true;
            btn_player.setVisibility(View.VISIBLE);
            playerAnimView.setVisibility(View.GONE);
        }
    }

    /**
     * Unregisters from EventBus, stops and drops the player, clears the pager reference and closes
     * any showing VIP dialog.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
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
     * Cancels every pending delayed show or hide before applying visibility at once. Example: the
     * two-argument overload posts a show in 300 ms; if the user answers within that time, this
     * call removes the pending show so the banner never appears.
     */
    private void setPermissionid(boolean isShow) {
        permissionHandler.removeCallbacksAndMessages(null);
        ll_pro_item.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the explanation text for kinds 1 to 5 (camera, microphone, location, storage, phone),
     * and any other value keeps the current text. The visibility change waits 300 ms, and earlier
     * posts are not cancelled here.
     */
    private void setPermissionid(boolean isShow, int Permissionid) {
        switch (Permissionid) {
            case 1:
                tv_pro_title.setText("相机/摄像头权限说明");
                tv_pro_content.setText("用于拍照,录制视频等场景。");
                break;
            case 2:
                tv_pro_title.setText("麦克风/录音权限说明");
                tv_pro_content.setText("用于手机音频录制等场景。");
                break;
            case 3:
                tv_pro_title.setText("位置权限说明");
                tv_pro_content.setText("用于发布作品的位置信息。");
                break;
            case 4:
                tv_pro_title.setText("存储权限说明");
                tv_pro_content.setText("用于音频内容上传和下载等场景");
                break;
            case 5:
                tv_pro_title.setText("电话权限说明");
                tv_pro_content.setText("为了避免打断用户的录音进程、便于检测来电状态，以及来电时是否需要暂停播放。");
                break;
        }
        permissionHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ll_pro_item.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        }, 300);
    }

    /**
     * The list only decides the path: if it is empty the popup opens at once, otherwise the
     * request flow starts.
     */
    private void checkAndRequestPermission() {
        List<String> permissions = new ArrayList<>();
        //返回指示请求运行时权限, 0代表有权限, -1则在弹框后用户单击“拒绝”
        //存储权限
        if (!getIsReadPro()) {
            // Storage is counted as missing whenever getIsReadPro returns false, whatever the
            // actual grant state is.
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        }
        if (checkSelfPermission(RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(RECORD_AUDIO);
        }
        if (permissions.size() == 0) {
            //权限全部通过
            gotoReadinfo();
        } else {
            afterHasPermission();
        }

    }

    /**
     * Asks RxPermissions for record-audio only. onSubscribe schedules the microphone banner; a
     * grant hides it and schedules the storage banner when needed, then requestAllFilesAccess
     * opens the popup on success or hides the banner on failure. A denial does nothing in onNext,
     * so the popup does not open.
     */
    private void afterHasPermission() {
        rxPermissions.request(RECORD_AUDIO)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtil.e("----->", "onSubscribe :" + d);
                        setPermissionid(true, 2);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            LogUtil.e("----->", "权限权限成功");
                            setPermissionid(false);
                            if (!getIsReadPro()){
                                setPermissionid(true, 4);
                            }
                            requestAllFilesAccess(new XXPermissionsListener() {
                                @Override
                                public void onFail() {
                                    LogUtil.e("----->", "onError");
                                    setPermissionid(false);
                                }

                                @Override
                                public void success() {
                                    LogUtil.e("----->", "权限权限成功");
                                    setPermissionid(false);
                                    gotoReadinfo();
                                }
                            });

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("----->", "onError");
                        setPermissionid(false);
                    }

                    // Cancels any banner still waiting in its 300 ms delay and hides the banner.
                    @Override
                    public void onComplete() {
                        LogUtil.e("----->", "onComplete");
                        setPermissionid(false);
                    }
                });
    }
}
