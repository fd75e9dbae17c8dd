/*
 * Shows one study garden (a class group) and lets the current user join it, sign in, share it,
 * open the member list or open an earnings page. Extras read in initIntent lead to a GET of the
 * garden detail in initData. Its JSON fills the header, a set of int flags and the tab pager, and
 * the click handlers and pop-ups then act on those flags and on mBean. Joining goes through
 * joinGardenWay, which picks a pop-up by the garden's join_way and ends in joinGarden or in a pay
 * activity. A successful join posts a GardenCreatEvent that this activity also receives in
 * onGardenCreatEvent to reload itself. Every pop-up dims the window through backgroundAlpha before
 * it shows and restores full opacity when it is dismissed.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.GardenCreatEvent;
import com.garrorex.haoshengshuohua.javaBean.GardenInfoBean;
import com.garrorex.haoshengshuohua.javaBean.GardenRecommenterBean;
import com.garrorex.haoshengshuohua.javaBean.ShareBean;
import com.garrorex.haoshengshuohua.ui.activity.login.LoginNewActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.home.StudyGardenMemberInfoActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.home.StudyGardenSignListActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.pay.StudyGardenPayActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.pay.StudyGardenPaySpecialActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.introduce.GardenIntroduceFragment;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson.GardenLessonFragment;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.upgrade.GardenUpgradeFragment;
import com.garrorex.haoshengshuohua.ui.activity.web.X5WebViewActivity;
import com.garrorex.haoshengshuohua.ui.adapter.GardenRecommenterAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.ScreenUtils;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.garrorex.haoshengshuohua.utils.SharedPreferencesUtils;
import com.garrorex.haoshengshuohua.utils.StringUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.popup.EditPopupWindow;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class StudyGardenActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_more)
    ImageView mIvMore;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_head_bg)
    ImageView mIvHeadBg;
    @BindView(R.id.civ_head)
    RoundedImageView mCivHead;
    @BindView(R.id.tv_garden_name)
    TextView mTvGardenName;
    @BindView(R.id.tv_member_num)
    TextView mTvMemberNum;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.iv_gold)
    ImageView mIvGold;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.appBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.iv_up)
    ImageView mIvUp;
    @BindView(R.id.iv_income)
    ImageView mIvIncome;

    /**
     * A separately inflated copy of the activity layout, not the tree set by setContentView. It
     * serves as the anchor view handed to showAtLocation by most pop-ups in this class.
     */
    private View parentView;
    /**
     * tid identifies the garden and goes out with every request here. id only selects which group
     * key initData reads: null means "groupInfo", anything else "groupInfo1". high_tid comes from
     * the detail response, is "" when the server sends null, and is passed to the upgrade tab.
     */
    private String tid, id,high_tid;
    /**
     * Read from the launching intent. initIntent replaces a missing value with "-1", so it is
     * non-null after the first load; within this class it is only stored.
     */
    private String fufei;
    /**
     * Launch type from the intent. The value "tjkt" puts the introduction tab first and moves the
     * update dot to position 1; null or any other value keeps the lesson list first.
     */
    private String type;
    /**
     * Group info parsed from the last detail response. It is null until the first successful load,
     * so the member-list click, joinGardenWay and the treaty pop check it, while the other pop-ups
     * assume it is set.
     */
    private GardenInfoBean mBean;
    private int mIs_teacher;
    private int if_join;
    private int is_sign;
    private int is_high_school;
    private int if_join_high;
    private ShareBean mShareBean;
    private String im_accid;
    private int is_banned;
    /**
     * Starts at 1 but is overwritten by optInt on every detail load, which gives 0 when the key is
     * missing. For join_way 5, the value 1 opens the pay-or-code pop and any other value opens the
     * recommender pop.
     */
    private int is_special = 1;
    private String special_price;
    private int is_treaty_show;
    /**
     * Convention pop-up built once by initClassroomTreatyPop and then reused. tv_name and
     * tv_content are its two text views, rewritten each time it is shown.
     */
    private PopupWindow gyPopWindow;
    private TextView tv_name;
    private TextView tv_content;
    private String refuse_reasons;
    private int is_allow_join;
    private String earnings_url;
    private int is_show_earnings;
    private int is_pop_certificate;
    GardenRecommenterAdapter mRecommenterAdapter;
    /**
     * Code of the recommender picked in the recommend-code list. Typing a code clears it to "",
     * and on submit a non-empty value here takes precedence over the typed text.
     */
    private String recommend_code;


    /**
     * Starts the garden page only for a logged-in user. With an empty user id it shows a dialog
     * whose positive button opens the login screen instead, and the garden page itself is not
     * started.
     */
    public static void gotoStudyGardenActivity(Context context, String tid, String id, String fufei) {
        if (TextUtils.isEmpty(PreferenceManager.getInstance().getUserId())) {
            new AlertDialog.Builder(context, 1)
                    .setTitle("提示")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage("亲，请先登录哦！")
                    .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent loginIntent = new Intent(context, LoginNewActivity.class);
                            context.startActivity(loginIntent);
                        }
                    }).setNegativeButton("取消", null).show();
            return;
        }
        // initIntent reads these extras back under the same keys. This overload sets no "type", so
        // the tabs keep the default order with the lesson list first.
        Intent intent = new Intent(context, StudyGardenActivity.class);
        intent.putExtra("tid", tid);
        intent.putExtra("id", id);
        intent.putExtra("fufei", fufei);
        context.startActivity(intent);
    }
    /**
     * Same login check and extras as the four-argument overload, plus "type", which reorders the
     * tabs when it is "tjkt".
     */
    public static void gotoStudyGardenActivity(Context context, String tid, String id, String fufei, String type) {
        if (TextUtils.isEmpty(PreferenceManager.getInstance().getUserId())) {
            new AlertDialog.Builder(context, 1)
                    .setTitle("提示")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage("亲，请先登录哦！")
                    .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent loginIntent = new Intent(context, LoginNewActivity.class);
                            context.startActivity(loginIntent);
                        }
                    }).setNegativeButton("取消", null).show();
            return;
        }
        Intent intent = new Intent(context, StudyGardenActivity.class);
        intent.putExtra("tid", tid);
        intent.putExtra("id", id);
        intent.putExtra("fufei", fufei);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parentView = getLayoutInflater().inflate(R.layout.activity_study_garden, null);
        setContentView(R.layout.activity_study_garden);
        // Binding has to come before initIntent, because initToolbar and initData touch the bound
        // views immediately.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onGardenCreatEvent receives events
        // while the activity exists, including the one joinGarden posts.
        EventBus.getDefault().register(this);
        initIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A launch that reaches the existing instance re-reads the extras and reruns initToolbar,
        // which ends in a fresh detail request for the new tid and id.
        initIntent(intent);
    }

    private void initIntent(Intent intent) {
        tid = intent.getStringExtra("tid");
        id = intent.getStringExtra("id");
        fufei = intent.getStringExtra("fufei");
        type = intent.getStringExtra("type");
        // Any launch without a "fufei" extra gets "-1", for example one from a caller that passed
        // null.
        if (fufei == null) {
            fufei = "-1";
        }
        // initToolbar finishes by calling initData, so each call of initIntent sends one detail
        // request.
        initToolbar();
    }

    @Override
    public void setImmersionBar() {
        // ImmersionBar's titleBar pads the toolbar so it sits below the status bar.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.titleBar(R.id.toolbar).init();
    }

    private void initToolbar() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Shows the collapsed title only when the app bar has collapsed down to exactly the
        // toolbar plus the tab strip.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when fully expanded and grows negative while collapsing.
                // Example: app bar 600 px, toolbar 150 px, tabs 100 px gives a target of 350, so
                // the title shows at offset -350 and hides at -349 or any other offset.
                if (Math.abs(verticalOffset) == mAppBarLayout.getHeight() - mToolbar.getHeight() - mTabLayout.getHeight()) {
                    mTvTitle.setVisibility(View.VISIBLE);

                } else {
                    mTvTitle.setVisibility(View.GONE);
                }
            }
        });
        initData();
    }

    private void initData() {
        Log.e("TAG", "PreferenceManager.getInstance().getUserId()" + PreferenceManager.getInstance().getUserId());
        // Requests the garden detail for the current user id, tid and id. Almost all of the screen
        // state below is rebuilt from this one response.
        HttpUtils.okGet(AppUrl.getGardenDetailUrl(PreferenceManager.getInstance().getUserId(), tid, id), new StringDialogCallback(StudyGardenActivity.this, "初始化数据中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    Gson gson = new Gson();
                    // teacherInfo is optional. When it is absent, im_accid keeps its previous
                    // value.
                    if (!object.isNull("teacherInfo")) {
                        JSONObject teacherInfo = object.optJSONObject("teacherInfo");
                        im_accid = teacherInfo.optString("im_accid");
                    }
                    // id picks the key: without id the group comes from "groupInfo", with id from
                    // "groupInfo1". If the chosen key is missing or null, mBean and the header
                    // keep whatever they held before.
                    if (id == null) {
                        if (!object.isNull("groupInfo")) {
                            String groupJson = object.optString("groupInfo");
                            mBean = gson.fromJson(groupJson, GardenInfoBean.class);
                            mTvTitle.setText(mBean.getTname());
                            mTvGardenName.setText(mBean.getTname());
                            ImageLoadUtil.getInstance().displayHeadImage(mBean.getIcon(), mCivHead);
                            mTvMemberNum.setText(mBean.getTotal_num() + "成员");
                            // Grade 1 switches the header texts, icons and background to the brown
                            // resources and shows the gold badge.
                            if (mBean.getGrade() == 1) {
                                mTvGardenName.setTextColor(getResources().getColor(R.color.colorGardenBrown));
                                mIvBack.setImageResource(R.mipmap.back_icon_brown);
                                mIvMore.setImageResource(R.mipmap.garden_share_brown);
                                mTvMemberNum.setTextColor(getResources().getColor(R.color.colorGardenBrown));
                                mTvMemberNum.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.next_brown, 0);
                                mTvStatus.setBackgroundResource(R.mipmap.garden_status_bg_brown);
                                mTvStatus.setTextColor(getResources().getColor(R.color.colorGarden222));
                                mIvHeadBg.setImageResource(R.mipmap.garden_bg_brown);
                                mCollapsingToolbarLayout.setContentScrimColor(getResources().getColor(R.color.colorGardenBrownBg));
                                mTvTitle.setTextColor(getResources().getColor(R.color.colorGardenBrown));
                                mIvGold.setVisibility(View.VISIBLE);
                            } else {
                                mIvGold.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // Same header fill and grade styling as the branch above, only read from
                        // "groupInfo1".
                        if (!object.isNull("groupInfo1")) {
                            String groupJson = object.optString("groupInfo1");
                            mBean = gson.fromJson(groupJson, GardenInfoBean.class);
                            mTvTitle.setText(mBean.getTname());
                            mTvGardenName.setText(mBean.getTname());
                            ImageLoadUtil.getInstance().displayHeadImage(mBean.getIcon(), mCivHead);
                            mTvMemberNum.setText(mBean.getTotal_num() + "成员");
                            if (mBean.getGrade() == 1) {
                                mTvGardenName.setTextColor(getResources().getColor(R.color.colorGardenBrown));
                                mIvBack.setImageResource(R.mipmap.back_icon_brown);
                                mIvMore.setImageResource(R.mipmap.garden_share_brown);
                                mTvMemberNum.setTextColor(getResources().getColor(R.color.colorGardenBrown));
                                mTvMemberNum.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.next_brown, 0);
                                mTvStatus.setBackgroundResource(R.mipmap.garden_status_bg_brown);
                                mTvStatus.setTextColor(getResources().getColor(R.color.colorGarden222));
                                mIvHeadBg.setImageResource(R.mipmap.garden_bg_brown);
                                mCollapsingToolbarLayout.setContentScrimColor(getResources().getColor(R.color.colorGardenBrownBg));
                                mTvTitle.setTextColor(getResources().getColor(R.color.colorGardenBrown));
                                mIvGold.setVisibility(View.VISIBLE);
                            }else {
                                mIvGold.setVisibility(View.GONE);
                            }
                        }
                    }

                    // optInt returns 0 for a missing key, so an absent flag reads as not a
                    // teacher, not joined, not signed and not banned.
                    mIs_teacher = object.optInt("is_teacher");
                    if_join = object.optInt("if_join");
                    is_sign = object.optInt("is_sign");
                    is_banned = object.optInt("is_banned");
                    is_special = object.optInt("is_special");
                    special_price = object.optString("special_price");
                    // Status button text: a teacher gets the sign-in record label, a joined member
                    // gets the sign-now or signed label by is_sign, and everyone else gets the
                    // join label. onViewClicked branches on the same three flags, so the two must
                    // change together.
                    if (mIs_teacher == 1) {
                        mTvStatus.setText("签到记录");
                    } else {
                        if (if_join == 1) {
                            if (is_sign == 0) {
                                mTvStatus.setText("立即签到");
                            } else {
                                mTvStatus.setText("签到成功");
                            }
                        } else {
                            mTvStatus.setText("加入课堂");
                        }
                    }
                    // Without shareInfo, mShareBean keeps its previous value. goShare does nothing
                    // while it is still null.
                    if (!object.isNull("shareInfo")) {
                        String shareJson = object.optString("shareInfo");
                        mShareBean = gson.fromJson(shareJson, ShareBean.class);
                    }
                    is_high_school = object.optInt("is_high_school");
                    if_join_high = object.optInt("if_join_high");
                    // A JSON null high_tid becomes "", which the upgrade-tab test below treats as
                    // no higher garden.
                    high_tid = object.isNull("high_tid") ? "" : object.optString("high_tid");

                    // The up badge marks a garden that is itself the higher level.
                    if (is_high_school == 1) {
                        mIvUp.setVisibility(View.VISIBLE);
                    } else {
                        mIvUp.setVisibility(View.GONE);
                    }

                    // Tab titles. Their order must match the positions MyFragmentAdapter.getItem
                    // maps to fragments.
                    List<String> strings = new ArrayList<>();
                    strings.clear();
                    if ("tjkt".equals(type)){
                        strings.add("简介");
                        strings.add("课程列表");
                    }else {
                        strings.add("课程列表");
                        strings.add("简介");
                    }
                    // The upgrade tab is added only for a joined user in a garden that is not
                    // itself the higher level, and only if the user is a teacher or a high_tid
                    // exists. Example: if_join 1, is_high_school 0, is_teacher 0 and high_tid ""
                    // gives two tabs; the same with is_teacher 1 gives three.
                    if (if_join == 1 && is_high_school == 0 && (mIs_teacher == 1 ||!TextUtils.isEmpty(high_tid))) {
                        strings.add("升级");
                    }
                    // Tabs split the screen width evenly in dp. Example: a 1080 px wide screen at
                    // density 3 is 360 dp, so three tabs get 120 dp each and two tabs get 180 dp.
                    float tabWidth = SizeUtils.px2dp(ScreenUtils.getScreenWidth(mContext)) / strings.size();
                    mTabLayout.setTabWidth(tabWidth);
                    mTabLayout.setTabPadding(0);
                    // A new adapter is set on every load, so each initData rebuilds the pager from
                    // the current tab list.
                    mViewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), strings));
                    mTabLayout.setViewPager(mViewPager);
                    //判断线上课程是否有更新 线下课程更新
                    int is_course_hot = object.optInt("is_course_hot");
                    int is_live_hot = object.optInt("is_live_hot");
                    // The lesson tab sits at position 1 when type is "tjkt" and at position 0
                    // otherwise, matching the title order built above.
                    if (is_course_hot > 0) {
                        // Only the lesson tab gets the update dot.
                        mTabLayout.showDot("tjkt".equals(type) ? 1 : 0);
                    }
                    is_treaty_show = object.optInt("is_treaty_show");
                    // The convention pop-up shows for non-teachers whenever the server sets the
                    // flag. Nothing here records that it was seen, so each load with the flag
                    // shows it again.
                    if (is_treaty_show == 1 && mIs_teacher == 0) {
                        showClassroomTreatyPop();
                    }
                    // is_allow_join and refuse_reasons are only consulted for higher-level
                    // gardens. There onViewClicked lets the join proceed when is_allow_join is 1
                    // and otherwise toasts refuse_reasons.
                    is_allow_join = object.optInt("is_allow_join");
                    refuse_reasons = object.optString("refuse_reasons");
                    is_show_earnings = object.optInt("is_show_earnings");
                    earnings_url = object.optString("earnings_url");
                    // The whole parent container of the income icon is shown or hidden, not just
                    // the icon.
                    if (is_show_earnings == 1){
                        ((View) mIvIncome.getParent()).setVisibility(View.VISIBLE);
                    }else {
                        ((View) mIvIncome.getParent()).setVisibility(View.GONE);
                    }

                    // Server-requested prompt for the real name on the certificate.
                    // showCertificatePop formats its text with mBean, so it relies on group info
                    // parsed above or on an earlier load.
                    is_pop_certificate = object.optInt("is_pop_certificate");
                    if (is_pop_certificate == 1){
                        showCertificatePop();
                    }

                    // A local flag that defaults to true. Only the OK button of the tip stores
                    // false, so teachers see the tip on every load until they press it.
                    boolean isShowMemberTipPop = (boolean) SharedPreferencesUtils.get(mContext, "isShowMemberTipPop", true);
                    if (mIs_teacher == 1 && isShowMemberTipPop){
                        showAwardPop();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Full-screen tip shown to teachers. Unlike the other pop-ups it is not focusable and is
     * anchored to its own popView. Any dismissal restores the window alpha, but only the OK button
     * stores the flag that stops it from reappearing.
     */
    private void showAwardPop() {
        View popView = getLayoutInflater().inflate(R.layout.popwindow_garden_certificate_tip, null);
        Button btn_ok = (Button) popView.findViewById(R.id.btn_ok);
        final PopupWindow tipPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tipPop.setBackgroundDrawable(new BitmapDrawable());
        tipPop.setAnimationStyle(R.style.popwin_anim_ad_style);
        tipPop.setOutsideTouchable(true);
        tipPop.setFocusable(false);
        tipPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        backgroundAlpha(0.3f);
        tipPop.showAtLocation(popView, Gravity.CENTER, 0, 0);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferencesUtils.put(mContext,"isShowMemberTipPop",false);
                tipPop.dismiss();
            }
        });
    }

    /**
     * ButterKnife routes taps on the five header views here by view id.
     */
    @OnClick({R.id.iv_back, R.id.iv_more, R.id.tv_status,R.id.tv_member_num,R.id.iv_income})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_more:
                goShare();
                break;
            case R.id.tv_member_num:
                // Opening the member list needs mBean for the member id, so a tap before the first
                // successful load does nothing.
                if (mBean != null) {
                    StudyGardenMemberInfoActivity.gotoStudyGardenMemberInfoActivity(mContext,tid,mBean.getMember_id());
                }
                break;
            // Mirrors the status text chosen in initData. Teachers open the sign-in list, joined
            // members sign in (once, while is_sign is 0), and others start joining.
            case R.id.tv_status:
                if (mIs_teacher == 1) {
                    StudyGardenSignListActivity.gotoStudyGardenSignListActivity(mContext, tid);
                } else {
                    if (if_join == 1) {
                        if (is_sign == 0) {
                            goSignKeep();
                        } else {
                            ToastUtils.showShort(mContext, "今天已签到");
                        }
                    } else {
                        // A higher-level garden may refuse joining, in which case the server's
                        // refuse_reasons is toasted. Example: is_high_school 1 with is_allow_join
                        // 0 only shows the toast; is_high_school 0 always goes to joinGardenWay.
                        if (is_high_school == 1) {
                            if (is_allow_join == 1){
                                joinGardenWay();
                            }else {
                                ToastUtils.showShort(mContext,refuse_reasons);
                            }
                        } else {
                            joinGardenWay();
                        }
                    }
                }
                break;
            // With an empty earnings_url the tap does nothing; otherwise the url opens in the web
            // activity with an empty title.
            case R.id.iv_income:
                // 我的收益
                if (!TextUtils.isEmpty(earnings_url)){
                    X5WebViewActivity.gotoWebActivity(mContext,earnings_url,"",false);
                }
                break;
        }
    }

    /**
     * Prompt for the real name printed on the diploma. The submit button posts owner_name together
     * with member_id and tid.
     */
    private void showCertificatePop() {
        View popView = getLayoutInflater().inflate(R.layout.popwindow_garden_certificate, null);
        final EditText et_name = (EditText) popView.findViewById(R.id.et_name);
        ImageView iv_cancel = (ImageView) popView.findViewById(R.id.iv_cancel);
        TextView tv_content = (TextView) popView.findViewById(R.id.tv_content);
        Button btn_submit = (Button) popView.findViewById(R.id.btn_submit);
        // The string resource is formatted with the garden name, so this line needs mBean to be
        // non-null.
        tv_content.setText(getResources().getString(R.string.pop_certificate_str, mBean.getTname()));
        final EditPopupWindow pop = new EditPopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,mContext);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setAnimationStyle(R.style.popwin_anim_ad_style);
        pop.setOutsideTouchable(true);
        // Focusable, unlike the award tip, so the EditText can take keyboard input.
        pop.setFocusable(true);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        backgroundAlpha(0.3f);
        pop.showAtLocation(parentView, Gravity.TOP, 0, 0);
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or whitespace-only name keeps the pop open and shows a hint toast.
                if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
                    ToastUtils.showShort(mContext, "请输入您的真实姓名");
                    return;
                }
                HttpParams params = new HttpParams();
                params.put("member_id", PreferenceManager.getInstance().getUserId(), new boolean[0]);
                params.put("tid", tid, new boolean[0]);
                params.put("owner_name", et_name.getText().toString().trim(), new boolean[0]);
                // Whatever status comes back, only the server's info text is shown as a toast.
                HttpUtils.okPost(AppUrl.change_diploma_owner_name, params, new StringDialogCallback(StudyGardenActivity.this,"数据提交中...") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            int status = object.optInt("status");
                            String info = object.optString("info");
                            ToastUtils.showShort(mContext,info);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // The pop closes as soon as the request is sent, without waiting for the reply.
                pop.dismiss();
            }
        });
    }

    /**
     * Dispatches on the garden's join_way. With mBean null or a join_way outside 1 to 5 nothing
     * happens. params is built fresh on every tap, and the chosen pop adds its own field before it
     * calls joinGarden.
     */
    private void joinGardenWay() {
        if (mBean != null) {
            HttpParams params = new HttpParams();
            params.put("member_id", PreferenceManager.getInstance().getUserId(), new boolean[0]);
            params.put("tid", tid, new boolean[0]);
            int join_way = mBean.getJoin_way();
            // Way 1 joins directly, with no pop.
            if (join_way == 1) {
                joinGarden(params,1);
            } else if (join_way == 2) {
                showPasswordPop(params);
            } else if (join_way == 3) {
                showIdentityPop(params);
            } else if (join_way == 4) {
                ShowPayPop();
            } else if (join_way == 5) {
                if (is_special != 1) {
                    showRecommendCodePop(params);
                } else {
                    showSpecialPop(params);
                }
            }
        }
    }

    /**
     * Choice inside the special pop: 0 means pay the special price, 1 means enter a learning code.
     * It is reset to 0 each time showSpecialPop runs.
     */
    int specialType = 0;
    private void showSpecialPop(final HttpParams httpParams) {
        specialType = 0;
        View popView = getLayoutInflater().inflate(R.layout.popwindow_show_recommend_code1, null);

        ImageView iv_cancel = (ImageView) popView.findViewById(R.id.iv_cancel);
        TextView tv_sure = (TextView) popView.findViewById(R.id.tv_sure);
        TextView tv_price_special = (TextView) popView.findViewById(R.id.tv_price_special);
        LinearLayout ll_pay_choice = (LinearLayout) popView.findViewById(R.id.ll_pay_choice);
        final ImageView iv_pay_choice = (ImageView) popView.findViewById(R.id.iv_pay_choice);
        LinearLayout ll_code_choice = (LinearLayout) popView.findViewById(R.id.ll_code_choice);
        final ImageView iv_code_choice = (ImageView) popView.findViewById(R.id.iv_code_choice);
        final EditText et_input = (EditText) popView.findViewById(R.id.et_input);

        // special_price is the string from the last detail response, shown with the yuan unit
        // appended.
        tv_price_special.setText(special_price+"元");
        ll_pay_choice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the option that is already selected does nothing. Switching back to pay
                // hides the code field but keeps its text.
                if (specialType != 0){
                    specialType = 0;
                    iv_pay_choice.setImageResource(R.mipmap.study_garden_pop_selected);
                    iv_code_choice.setImageResource(R.mipmap.study_garden_pop_unselect);
                    et_input.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Selecting the code option makes the input field visible.
        ll_code_choice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (specialType != 1){
                    specialType = 1;
                    iv_code_choice.setImageResource(R.mipmap.study_garden_pop_selected);
                    iv_pay_choice.setImageResource(R.mipmap.study_garden_pop_unselect);
                    et_input.setVisibility(View.VISIBLE);
                }
            }
        });

        // This pop uses WRAP_CONTENT height and is anchored at the top of parentView.
        final PopupWindow specialPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        specialPop.setBackgroundDrawable(new BitmapDrawable());
        specialPop.setAnimationStyle(R.style.popwin_anim_ad_style);
        specialPop.setOutsideTouchable(true);
        specialPop.setFocusable(true);
        specialPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        backgroundAlpha(0.3f);
        specialPop.showAtLocation(parentView, Gravity.TOP, 0, 0);
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                specialPop.dismiss();
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pay path opens the special pay activity and does not call joinGarden. The
                // code path needs a non-blank code and joins with way 5, which later shows the
                // tips pop.
                if (specialType == 0){
                    StudyGardenPaySpecialActivity.gotoStudyGardenPayActivity(mContext,tid,mBean.getTname(),special_price);
                }else {
                    if (TextUtils.isEmpty(et_input.getText().toString().trim())){
                        ToastUtils.showShort(mContext,"请输入学习码!");
                        return;
                    }
                    // httpParams belongs to this join attempt only, because joinGardenWay builds a
                    // new one per tap. So the code put here does not leak into later attempts.
                    httpParams.put("recommend_code",et_input.getText().toString().trim(),new boolean[0]);
                    joinGarden(httpParams,5);
                }

                // The pop closes after either path, except when the code is blank and the early
                // return above keeps it open.
                specialPop.dismiss();
            }
        });


    }


    /**
     * Builds the reusable pop the first time only. The texts are refreshed from mBean on every
     * show and left as before when mBean is null.
     */
    private void showClassroomTreatyPop() {
        if (gyPopWindow == null) {
            initClassroomTreatyPop();
        }
        if (mBean != null) {
            tv_name.setText(mBean.getTname() + "课堂教学公约");
            tv_content.setText(mBean.getClassroom_treaty());
        }
        // Dims before showing; the dismiss listener set in initClassroomTreatyPop brings back full
        // opacity.
        backgroundAlpha(0.3f);
        gyPopWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
    }

    /**
     * Builds the convention pop once. Only its cancel text and outside touches close it.
     */
    private void initClassroomTreatyPop() {
        View popView = getLayoutInflater().inflate(R.layout.popwindow_garden_convention, null);
        tv_name = (TextView) popView.findViewById(R.id.tv_name);
        tv_content = (TextView) popView.findViewById(R.id.tv_content);
        TextView tv_cancel = (TextView) popView.findViewById(R.id.tv_cancel);
        gyPopWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        gyPopWindow.setBackgroundDrawable(new BitmapDrawable());
        gyPopWindow.setAnimationStyle(R.style.popwin_anim_ad_style);
        gyPopWindow.setOutsideTouchable(true);
        gyPopWindow.setFocusable(true);
        gyPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gyPopWindow.dismiss();
            }
        });
    }

    /**
     * Pop for join way 4. It shows mBean's allmoney as the price, and confirming opens the pay
     * activity with tid, id, the garden name and that amount, then closes the pop.
     */
    private void ShowPayPop() {
        View popView = getLayoutInflater().inflate(R.layout.popwindow_show_pay_garden, null);
        TextView tv_price = (TextView) popView.findViewById(R.id.tv_price);
        TextView tv_cancel = (TextView) popView.findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) popView.findViewById(R.id.tv_sure);

        tv_price.setText(mBean.getAllmoney() + "元");

        final PopupWindow payPopWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        payPopWindow.setBackgroundDrawable(new BitmapDrawable());
        payPopWindow.setAnimationStyle(R.style.popwin_anim_ad_style);
        payPopWindow.setOutsideTouchable(true);
        payPopWindow.setFocusable(true);
        payPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        backgroundAlpha(0.3f);
        payPopWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payPopWindow.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudyGardenPayActivity.gotoStudyGardenPayActivity(mContext, tid, id,mBean.getTname(), mBean.getAllmoney());
                payPopWindow.dismiss();
            }
        });
    }

    /**
     * Shared Gson instance, used by loadRecyclerData to parse the recommender list.
     */
    Gson gson = new Gson();


    /**
     * Pop for join way 5 without the special option. The user either picks a recommender from a
     * list or types a learning code, and recommend_code keeps the two choices exclusive of each
     * other.
     */
    private void showRecommendCodePop(final HttpParams httpParams) {
        View popView = getLayoutInflater().inflate(R.layout.popwindow_show_recommend_code, null);
        final EditText et_input = (EditText) popView.findViewById(R.id.et_input);
        TextView tv_closed = (TextView) popView.findViewById(R.id.tv_closed);
        TextView tv_sure = (TextView) popView.findViewById(R.id.tv_sure);

        TextView tv_visible = (TextView) popView.findViewById(R.id.tv_visible);
        LinearLayout ll_visible = (LinearLayout) popView.findViewById(R.id.ll_visible);
        tv_visible.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_visible.getPaint().setAntiAlias(true);

        final RecyclerView recyclerView = (RecyclerView) popView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // A new adapter is created for every opening and filled asynchronously by
        // loadRecyclerData; mRecommenterAdapter always refers to the latest one.
        mRecommenterAdapter = new GardenRecommenterAdapter(null);
        recyclerView.setAdapter(mRecommenterAdapter);
        loadRecyclerData();
        mRecommenterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GardenRecommenterBean bean = (GardenRecommenterBean) adapter.getData().get(position);
                // Marks the tapped row as selected and takes its code. Any typed text is then
                // cleared so that only one source remains.
                mRecommenterAdapter.changeState(position);
                recommend_code = bean.getRecommend_code();
                // Clearing the text fires afterTextChanged with length 0, which leaves the
                // selection just made untouched.
                if (!TextUtils.isEmpty(et_input.getText().toString().trim())){
                    et_input.setText("");
                }
            }
        });

        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing at least one character drops any selected recommender through
                // changeState(-1) and empties recommend_code. Example: pick row 2, then type "a":
                // row 2 is deselected and recommend_code becomes "".
                if (s.length() > 0 && !TextUtils.isEmpty(recommend_code)){
                    mRecommenterAdapter.changeState(-1);
                    recommend_code = "";
                }
            }
        });

        // The underlined text toggles the recommender list between visible and gone.
        ll_visible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerView.getVisibility() == View.VISIBLE) {
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        });

        final EditPopupWindow pwdPopWindow = new EditPopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, mContext);
        pwdPopWindow.setBackgroundDrawable(new BitmapDrawable());
        pwdPopWindow.setAnimationStyle(R.style.popwin_anim_ad_style);
        pwdPopWindow.setOutsideTouchable(true);
        pwdPopWindow.setFocusable(true);
        pwdPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        backgroundAlpha(0.3f);
        pwdPopWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        tv_closed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwdPopWindow.dismiss();
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting needs either a selected recommender or a non-blank typed code.
                if (TextUtils.isEmpty(recommend_code) && TextUtils.isEmpty(et_input.getText().toString().trim())){
                    ToastUtils.showShort(mContext,"请输入学习码或者选择一名推荐人!");
                    return;
                }
                // A selected recommender's code is sent if present; otherwise the trimmed typed
                // text goes out as recommend_code.
                httpParams.put("recommend_code",!TextUtils.isEmpty(recommend_code)?recommend_code:et_input.getText().toString().trim(),new boolean[0]);
                joinGarden(httpParams,5);
                pwdPopWindow.dismiss();
            }
        });
    }

    /**
     * Fetches the recommenders for tid and puts them into the current adapter. It runs after the
     * pop is built, so the list stays empty until the reply arrives.
     */
    private void loadRecyclerData() {
        HttpUtils.okGet(AppUrl.getClassRecommendUrl(tid), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    String data_list = object.optString("data_list");
                    // data_list is a JSON array string, turned into a typed list through a
                    // TypeToken.
                    List<GardenRecommenterBean> datas = gson.fromJson(data_list, new TypeToken<List<GardenRecommenterBean>>() {
                    }.getType());
                    mRecommenterAdapter.setNewData(datas);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Pop for join way 3. It shows the garden's question, and on submit sends that question back
     * as "name" and the trimmed answer as "explain".
     */
    private void showIdentityPop(final HttpParams httpParams) {
        View popView = getLayoutInflater().inflate(R.layout.popwindow_show_identity, null);
        TextView tv_question = (TextView) popView.findViewById(R.id.tv_question);
        final EditText et_intro = (EditText) popView.findViewById(R.id.et_intro);
        final TextView tv_text_num = (TextView) popView.findViewById(R.id.tv_text_num);
        TextView tv_cancel = (TextView) popView.findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) popView.findViewById(R.id.tv_sure);

        tv_question.setText(mBean.getQuestion());

        et_intro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Live character count of the answer. It counts the raw text, so spaces are
                // included even though the submitted answer is trimmed.
                String content = et_intro.getText().toString();
                tv_text_num.setText(content.length() + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        final EditPopupWindow identityPopWindow = new EditPopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, mContext);
        identityPopWindow.setBackgroundDrawable(new BitmapDrawable());
        identityPopWindow.setAnimationStyle(R.style.popwin_anim_ad_style);
        identityPopWindow.setOutsideTouchable(true);
        identityPopWindow.setFocusable(true);
        identityPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        backgroundAlpha(0.3f);
        // The pop appears 500 ms after the window is dimmed rather than at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                identityPopWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
            }
        }, 500);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                identityPopWindow.dismiss();
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank answer keeps the pop open and shows a hint.
                if (TextUtils.isEmpty(et_intro.getText().toString().trim())) {
                    ToastUtils.showShort(mContext, "请输入验证信息");
                    return;
                }
                httpParams.put("name", mBean.getQuestion(), new boolean[0]);
                httpParams.put("explain", et_intro.getText().toString().trim(), new boolean[0]);
                joinGarden(httpParams,3);
                identityPopWindow.dismiss();
            }
        });


    }

    /**
     * Pop for join way 2. The trimmed password goes out as join_command, and a blank one keeps the
     * pop open.
     */
    private void showPasswordPop(final HttpParams httpParams) {
        View popView = getLayoutInflater().inflate(R.layout.popwindow_show_password, null);
        final EditText et_password = (EditText) popView.findViewById(R.id.et_password);
        TextView tv_closed = (TextView) popView.findViewById(R.id.tv_closed);
        TextView tv_sure = (TextView) popView.findViewById(R.id.tv_sure);
        TextView tv_chat = (TextView) popView.findViewById(R.id.tv_chat);
        tv_chat.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_chat.getPaint().setAntiAlias(true);

        final EditPopupWindow pwdPopWindow = new EditPopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, mContext);
        pwdPopWindow.setBackgroundDrawable(new BitmapDrawable());
        pwdPopWindow.setAnimationStyle(R.style.popwin_anim_ad_style);
        pwdPopWindow.setOutsideTouchable(true);
        pwdPopWindow.setFocusable(true);
        pwdPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        backgroundAlpha(0.3f);
        pwdPopWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        tv_closed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwdPopWindow.dismiss();
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = et_password.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showShort(mContext, "请输入入群密码!");
                    return;
                }
                httpParams.put("join_command", pwd, new boolean[0]);
                joinGarden(httpParams,2);
                pwdPopWindow.dismiss();
            }
        });
    }

    /**
     * Posts the join request. join_way only decides whether the tips pop follows a success, and
     * the server's info is toasted for every reply that parses.
     */
    private void joinGarden(HttpParams params, final int join_way) {
        HttpUtils.okPost("https://api.example/appShuohua/learning_center.php?action=apply_join_group", params, new StringDialogCallback(StudyGardenActivity.this,"正在申请中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    String info = object.optString("info");
                    int status = object.optInt("status");
                    ToastUtils.showShort(mContext, info);
                    if (status == 1) {
                        // This activity is itself registered on EventBus, so the event also
                        // reaches onGardenCreatEvent, where position 0 triggers a reload as well.
                        EventBus.getDefault().post(new GardenCreatEvent(0));
                        initData();
                        // Only recommend-code joins (way 5) show the follow-up tips pop.
                        if (join_way == 5){
                            showTipsPop();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Informational pop shown after a recommend-code join. It dims to 0.4 rather than the 0.3 used
     * by the join pops.
     */
    private void showTipsPop(){
        View popView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_garden_recommend, null);
        final PopupWindow mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        TextView tv_cancel = (TextView) popView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        backgroundAlpha(0.4f);
        mPopupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
    }

    /**
     * On success the status text changes, is_sign is set to 1 and the sign pop opens.
     */
    private void goSignKeep() {
        // Sends member_id and tid. Unlike the detail and join requests, this one uses a plain
        // StringCallback.
        HttpParams params = new HttpParams();
        params.put("member_id", PreferenceManager.getInstance().getUserId(), new boolean[0]);
        params.put("tid", tid, new boolean[0]);
        HttpUtils.okPost("https://api.example/appShuohua/learning_center.php?action=sign_in", params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    int status = object.optInt("status");
                    String info = object.optString("info");
                    ToastUtils.showShort(mContext, info);
                    // Setting is_sign locally means a second tap toasts that today is already
                    // signed, without another request or a reload.
                    if (status == 1) {
                        is_sign = 1;
                        mTvStatus.setText("签到成功");
                        // sign_day is read as an int and no_sign_day as a string; both go to
                        // showSignPop unchanged.
                        int sign_day = object.optInt("sign_day");
                        String no_sign_day = object.optString("no_sign_day");
                        showSignPop(sign_day, no_sign_day);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the two day counts from the sign-in reply. sign_day is shown as its number, and
     * no_sign_day is placed inside the unsigned-days sentence.
     */
    private void showSignPop(int sign_day, String no_sign_day) {
        View popView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_garden_sign, null);
        final PopupWindow mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });

        TextView tv_day = (TextView) popView.findViewById(R.id.tv_day);
        TextView tv_unsign_day = (TextView) popView.findViewById(R.id.tv_unsign_day);
        tv_day.setText(String.valueOf(sign_day));
        tv_unsign_day.setText("未签到 " + no_sign_day + " 天");
        ImageButton mBtnCancel = (ImageButton) popView.findViewById(R.id.btn_cancel);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        backgroundAlpha(0.4f);
        mPopupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
    }

    /**
     * Changes the alpha of the whole activity window. Each pop-up here sets 0.3 or 0.4 before
     * showing and sets 1.0 back in its dismiss listener.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Shares the title, text, image and url from shareInfo and toasts the outcome. It does nothing
     * until a detail response has supplied mShareBean.
     */
    private void goShare() {
        if (mShareBean != null) {
            ShareUtils.getInstance().share(this, mShareBean.getShare_title(), mShareBean.getShare_cons(), mShareBean.getShare_img(), mShareBean.getShare_url(), new ShareUtils.ShareResult() {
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

    /**
     * Shows the not-joined pop and returns 0 when the user is neither a member nor a teacher;
     * otherwise it returns 1 without showing anything. Before the first load both flags are 0, so
     * it returns 0.
     */
    public int showUnJoinPop() {
        Log.e("TAG", "mIs_teacher" + mIs_teacher);
        if (if_join != 1 && mIs_teacher != 1) {
            View popView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_garden_unjoin, null);
            final PopupWindow mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1.0f);
                }
            });
            TextView tv_cancel = (TextView) popView.findViewById(R.id.tv_cancel);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                }
            });
            backgroundAlpha(0.4f);
            mPopupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBackPressedSupport() {
        // JCVideoPlayer.backPress returns true when the player consumed the back press, and the
        // activity then stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressedSupport();
    }

    /**
     * Maps tab positions to fragments in the same order initData builds the titles. getCount comes
     * from the title list, so position 2 exists only when the upgrade tab was added.
     */
    class MyFragmentAdapter extends FragmentPagerAdapter {

        private List<String> mList;
        /**
         * Holds the fragment created by the latest getItem call, which overwrites and returns it.
         */
        Fragment fragment;

        public MyFragmentAdapter(FragmentManager fm, List<String> mList) {
            super(fm);
            this.mList = mList;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // Position 0 is the introduction when type is "tjkt" and the lesson list
                    // otherwise; position 1 is the other of the two.
                    if("tjkt".equals(type)) {
                        fragment = GardenIntroduceFragment.newInstance(mIs_teacher, tid);
                    }else {
                        fragment = GardenLessonFragment.newInstance(mIs_teacher,tid);
                    }
                    break;
                case 1:
                    if("tjkt".equals(type)) {
                        fragment = GardenLessonFragment.newInstance(mIs_teacher,tid);
                    }else {
                        fragment = GardenIntroduceFragment.newInstance(mIs_teacher, tid);
                    }
                    break;
                // The upgrade fragment gets the high_tid current when the pager asks for it.
                case 2:
                    fragment = GardenUpgradeFragment.newInstance(mIs_teacher,tid,high_tid);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mList.get(position);
        }
    }

    /**
     * Refresh hook. Position 3 is ignored, a non-teacher at position 0 gets the full initData, and
     * position 1 or a teacher at position 0 gets the lighter reload below. Any other position does
     * nothing.
     */
    @Subscribe
    public void onGardenCreatEvent(GardenCreatEvent event) {
        if (event.position == 3) {
            return;
        }
        if (mIs_teacher == 0 && event.position == 0) {
            initData();
        } else if (event.position == 1 || (mIs_teacher == 1 && event.position == 0)) {
            // Same detail request as initData, but it keeps the existing tabs and skips the grade
            // styling, the certificate prompt and the award tip.
            HttpUtils.okGet(AppUrl.getGardenDetailUrl(PreferenceManager.getInstance().getUserId(), tid, id), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject object = new JSONObject(response.body());
                        Gson gson = new Gson();

                        // Like initData, this reads "groupInfo" without id and "groupInfo1" with
                        // id. A missing key leaves mBean and the header as they were.
                        String groupKey = id == null ? "groupInfo" : "groupInfo1";
                        if (!object.isNull(groupKey)) {
                            String groupJson = object.optString(groupKey);
                            mBean = gson.fromJson(groupJson, GardenInfoBean.class);
                            mTvTitle.setText(mBean.getTname());
                            mTvGardenName.setText(mBean.getTname());
                            ImageLoadUtil.getInstance().displayHeadImage(mBean.getIcon(), mCivHead);
                            String intro = StringUtils.replaceBlank(mBean.getIntro().trim());
                            mTvMemberNum.setText(mBean.getTotal_num() + "成员");
                        }

                        // Same flag reads as in initData; missing keys again become 0.
                        mIs_teacher = object.optInt("is_teacher");
                        if_join = object.optInt("if_join");
                        is_sign = object.optInt("is_sign");
                        is_banned = object.optInt("is_banned");
                        is_special = object.optInt("is_special");
                        special_price = object.optString("special_price");

                        // Same status-text rules as initData, so the status button matches the
                        // refreshed flags.
                        if (mIs_teacher == 1) {
                            mTvStatus.setText("签到记录");
                        } else {
                            if (if_join == 1) {
                                if (is_sign == 0) {
                                    mTvStatus.setText("立即签到");
                                } else {
                                    mTvStatus.setText("签到成功");
                                }
                            } else {
                                mTvStatus.setText("加入课堂");
                            }
                        }

                        // As in initData, a missing shareInfo leaves the previous share data in
                        // place.
                        if (!object.isNull("shareInfo")) {
                            String shareJson = object.optString("shareInfo");
                            mShareBean = gson.fromJson(shareJson, ShareBean.class);
                        }

                        is_high_school = object.optInt("is_high_school");
                        if_join_high = object.optInt("if_join_high");
                        high_tid = object.isNull("high_tid") ? "" : object.optString("high_tid");

                        if (is_high_school == 1) {
                            mIvUp.setVisibility(View.VISIBLE);
                        } else {
                            mIvUp.setVisibility(View.GONE);
                        }
                        // Tabs are not rebuilt here, so a change in the upgrade condition only
                        // shows after the next initData. The update dot still goes to the lesson
                        // tab.
                        int is_course_hot = object.optInt("is_course_hot");
                        int is_live_hot = object.optInt("is_live_hot");
                        if (is_course_hot > 0) {
                            mTabLayout.showDot("tjkt".equals(type) ? 1 : 0);
                        }

                        // The convention pop can show again on this refresh, under the same rule
                        // as in initData.
                        is_treaty_show = object.optInt("is_treaty_show");
                        if (is_treaty_show == 1 && mIs_teacher == 0) {
                            showClassroomTreatyPop();
                        }
                        is_allow_join = object.optInt("is_allow_join");
                        refuse_reasons = object.optString("refuse_reasons");
                        is_show_earnings = object.optInt("is_show_earnings");
                        earnings_url = object.optString("earnings_url");
                        // Shows or hides the whole income container, as in initData.
                        if (is_show_earnings == 1){
                            ((View) mIvIncome.getParent()).setVisibility(View.VISIBLE);
                        }else {
                            ((View) mIvIncome.getParent()).setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video when the activity leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no events are delivered to this instance
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
