/*
 * Renders the user's profile page: avatar, name and code, identity badge, gold-bean balance, VIP
 * state, two star rows and a four-column grid of shortcut entries that open other screens.
 * initData registers with EventBus and calls initUserData, which wires the grid and then either
 * fills a signed-out state or calls refreshData. refreshData fetches the profile over HTTP, saves
 * the parsed User and hands off to loadData, which renders the fields and rebuilds memberList, the
 * list the grid adapter is built on. UserInfoEvent and two TabSelectedEvent positions rerun the
 * whole sequence, and grid clicks are routed by each entry's label text.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.constant.WebUrls;
import com.garrorex.haoshengshuohua.event.TabSelectedEvent;
import com.garrorex.haoshengshuohua.event.UserInfoEvent;
import com.garrorex.haoshengshuohua.javaBean.ShouYiBean;
import com.garrorex.haoshengshuohua.javaBean.User;
import com.garrorex.haoshengshuohua.javaBean.UserFunctionBean;
import com.garrorex.haoshengshuohua.ui.activity.certificate.CertificateActivity;
import com.garrorex.haoshengshuohua.ui.activity.login.LoginNewActivity;
import com.garrorex.haoshengshuohua.ui.activity.myCenter.AboutAppActivity;
import com.garrorex.haoshengshuohua.ui.activity.MyCollectionActivity;
import com.garrorex.haoshengshuohua.ui.activity.MySettingActivity;
import com.garrorex.haoshengshuohua.ui.activity.myCenter.MyWorksActivity;
import com.garrorex.haoshengshuohua.ui.activity.myCenter.QRCode2Activity;
import com.garrorex.haoshengshuohua.ui.activity.myCenter.ShareRecommendActivity;
import com.garrorex.haoshengshuohua.ui.activity.myCenter.UserInfoActivity;
import com.garrorex.haoshengshuohua.ui.activity.myCenter.UserWorkActivity;
import com.garrorex.haoshengshuohua.ui.activity.promotionEarnings.IncomeActivity;
import com.garrorex.haoshengshuohua.ui.activity.promotionEarnings.MyMembersActivity;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.FollowReadsActivity;
import com.garrorex.haoshengshuohua.ui.activity.web.X5WebViewActivity;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class UserFragment extends BaseImmFragment {

    @BindView(R.id.iv_head)
    CircleImageView mIvHead;
    @BindView(R.id.tv_username)
    TextView mTvUsername;
    @BindView(R.id.tv_userCode)
    TextView mTvUserCode;
    @BindView(R.id.iv_identity)
    ImageView mIvIdentity;
    @BindView(R.id.tv_expire_time)
    TextView mTvExpireTime;
    @BindView(R.id.iv_buy)
    ImageView mIvBuy;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_identity)
    TextView mTvIdentity;
    @BindView(R.id.tv_jindouNum)
    TextView mTvJindouNum;
    @BindView(R.id.rl_bean)
    RelativeLayout mRlBean;
    @BindView(R.id.layout_vip_info)
    LinearLayout mLayoutVipInfo;
    @BindView(R.id.btn_vip)
    Button mBtnVip;
    @BindView(R.id.iv_level)
    ImageView mIvLevel;
    @BindView(R.id.iv_level_hint)
    ImageView mIvLevelHint;
    @BindView(R.id.ll_identity)
    LinearLayout mLlIdentity;
    @BindView(R.id.rv_ratingBar)
    RecyclerView mRvRatingBar;
    @BindView(R.id.rv_big_ratingBar)
    RecyclerView mRvBigRatingBar;

    /**
     * Labels for the grid shown to users whose type is "10" or "20", paired by index with tResIds;
     * the item click handler matches on these exact strings, so renaming one also means changing
     * its case label.
     */
    private String[] tNames = {"二维码", "个人信息", "查证书", "我的作品",
            "我的收藏", "名师作品", "使用手册", "联系我们", "打赏记录"};
    private int[] tResIds = {R.mipmap.user_func_qr, R.mipmap.user_func_info, R.mipmap.user_func_certifacate,
            R.mipmap.user_func_myworks_user, R.mipmap.user_func_collection, R.mipmap.user_func_myworks,
            R.mipmap.user_func_handbook, R.mipmap.user_contact_us, R.mipmap.user_func_reward};
    /**
     * Labels for every other user and for the signed-out state, paired by index with mResIds. The
     * fill loops run over mNames.length, so entry i takes icon i.
     */
    private String[] mNames = {"二维码", "个人信息", "查证书", "我的作品",
            "我的收藏", "使用手册", "联系我们", "打赏记录"};
    private int[] mResIds = {R.mipmap.user_func_qr, R.mipmap.user_func_info, R.mipmap.user_func_certifacate,
            R.mipmap.user_func_myworks_user, R.mipmap.user_func_collection, R.mipmap.user_func_handbook,
            R.mipmap.user_contact_us, R.mipmap.user_func_reward, R.mipmap.user_func_reward,};
    /**
     * Created anew on each initUserData call; loadData pushes the rebuilt memberList into it with
     * setNewData.
     */
    private MemberAdapter mMemberAdapter;
    private int unReadCount = 0;
    /**
     * Shared list that each grid fill clears and refills. Both the signed-out branch and loadData
     * write into it, so the last writer decides what the grid shows.
     */
    private List<UserFunctionBean> memberList = new ArrayList<>();
    /**
     * Set from the profile response in refreshData and read by loadData; a value of 1 appends the
     * agent-earnings entry to the grid.
     */
    private int isAgentOpen = 0;

    /**
     * Attaches an empty argument Bundle, so the fragment carries no startup parameters.
     */
    public static UserFragment newInstance() {
        Bundle args = new Bundle();
        UserFragment fragment = new UserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    protected void initData() {
        super.initData();
        // Registration here is undone in onDestroyView, so the two @Subscribe handlers below only
        // run while the view exists.
        EventBus.getDefault().register(this);
        initUserData();
    }

    /**
     * The VIP button and the buy icon both open VipActivity, and the balance row opens
     * IncomeActivity, each only when isLoggedInDialog() returns true.
     */
    @OnClick({R.id.rl_bean, R.id.iv_buy, R.id.iv_head, R.id.btn_vip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_vip:
                if (isLoggedInDialog()) {
                    gotoActivity(VipActivity.class);
                }
                break;
            case R.id.iv_buy:
                if (isLoggedInDialog()) {
                    gotoActivity(VipActivity.class);
                }
                break;
            case R.id.iv_head:
                // The avatar checks the network first and, if offline, returns without doing
                // anything; otherwise a signed-out user goes straight to the login screen instead
                // of through isLoggedInDialog().
                if (!isNetConnected()) {
                    return;
                }
                if (!isLogined()) {
                    gotoActivity(LoginNewActivity.class);
                } else {
                    gotoActivity(UserInfoActivity.class);
                }
                break;
            case R.id.rl_bean:
                if (isLoggedInDialog()) {
                    gotoActivity(IncomeActivity.class);
                }
                break;
        }
    }

    /**
     * Each call builds a new adapter and layout manager and sets a new click listener, so it can
     * be rerun safely from the event handlers without stacking listeners on the old adapter.
     */
    private void initUserData() {
        mMemberAdapter = new MemberAdapter(memberList);
        // Four columns; nested scrolling is off so the grid scrolls with the surrounding page
        // instead of on its own.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mMemberAdapter);

        // A non-empty stored user id counts as signed in; the grid is then filled asynchronously
        // by refreshData → loadData, not here.
        if (!TextUtils.isEmpty(PreferenceManager.getInstance().getUserId())) {
            refreshData();
        } else {
            // Signed-out state: placeholder avatar, empty name, zero balance, identity and VIP
            // areas hidden and the buy icon shown.
            ImageLoadUtil.getInstance().displayLocalImage(R.mipmap.user_nologin_header, mIvHead);
            mTvUsername.setText("");
            mTvJindouNum.setText("0");
            mTvIdentity.setVisibility(View.GONE);
            mLlIdentity.setVisibility(View.GONE);
            mLayoutVipInfo.setVisibility(View.GONE);
            mIvBuy.setVisibility(View.VISIBLE);
            // Fills the same list the new adapter was just built on, using the general
            // (non-teacher) labels.
            memberList.clear();
            for (int i = 0; i < mNames.length; i++) {
                UserFunctionBean bean = new UserFunctionBean();
                bean.setIcon(mResIds[i]);
                bean.setName(mNames[i]);
                memberList.add(bean);
            }
        }
        mMemberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dispatch is by the entry's displayed name, not its position, so the grid order
                // can change without breaking the routing.
                UserFunctionBean userFunctionBean = (UserFunctionBean) adapter.getData().get(position);
                switch (userFunctionBean.getName()) {
                    case "二维码":
                        // Also needs shouYiBean, which is only assigned when refreshData succeeds;
                        // until then a tap on this entry does nothing.
                        if (isLoggedInDialog() && shouYiBean != null) {
                            QRCode2Activity.gotoQRCode2Activity(mContext, shouYiBean);
                        }
                        break;
                    case "个人信息":
                        if (isLoggedInDialog()) {
                            gotoActivity(UserInfoActivity.class);
                        }
                        break;
                    case "使用手册":
                        // The handbook entry is the only one here that opens its screen without
                        // the login check.
                        gotoActivity(AboutAppActivity.class);
                        break;
                    case "系统设置":
                        gotoActivity(MySettingActivity.class);
                        break;
                    case "我的收藏":
                        if (isLoggedInDialog()) {
                            gotoActivity(MyCollectionActivity.class);
                        }
                        break;
                    case "名师作品":
                        if (isLoggedInDialog()) {
                            gotoActivity(MyWorksActivity.class);
                        }
                        break;
                    case "我的作品":
                        if (isLoggedInDialog()) {
                            gotoActivity(UserWorkActivity.class);
                        }
                        break;
                    case "纠错有赏":
                        if (isLoggedInDialog()) {
                            gotoActivity(JiuCuoActivity.class);
                        }
                        break;
                    case "跟读作品":
                        if (isLoggedInDialog()) {
                            FollowReadsActivity.gotoMySoundsActivity(mContext, 1);
                        }
                        break;
                    case "我的好友":
                        if (isLoggedInDialog()) {
                            gotoActivity(MyMembersActivity.class);
                        }
                        break;
                    case "\u5206享推荐":
                        if (isLoggedInDialog()) {
                            gotoActivity(ShareRecommendActivity.class);
                        }
                        break;
                    case "\u67e5证书":
                        if (isLoggedInDialog()) {
                            gotoActivity(CertificateActivity.class);
                        }
                        break;
                    case "联系我们":
                        // The contact popup is built and its contact request is started in
                        // parallel; the two text lines are filled whenever the response arrives,
                        // which can be before or after the popup appears.
                        final View popupView = getLayoutInflater().inflate(R.layout.popwindow_contact_us, null);
                        final TextView cancelView = (TextView) popupView.findViewById(R.id.tv_cancel);
                        final TextView sureView = (TextView) popupView.findViewById(R.id.tv_sure);
                        final TextView tv_reason = (TextView) popupView.findViewById(R.id.tv_reason);
                        final TextView tv_tele = (TextView) popupView.findViewById(R.id.tv_tele);
                        FrameLayout bgLayout = (FrameLayout) popupView.findViewById(R.id.fl_bg);
                        // On success the email and the chat handle are read from the JSON;
                        // optString returns an empty string for a missing key, so the lines then
                        // show only their headings.
                        HttpUtils.okGet(AppUrl.getKefu(), new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                try {
                                    JSONObject object = new JSONObject(response.body());
                                    String email = object.optString("youxiang");
                                    String wechat = object.optString("weixin");
                                    tv_reason.setText("技术及建议\n" + email);
                                    tv_tele.setText("客服微信\n" + wechat + "\n\n(工作日 9:00-17:00)");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                            }
                        });
                        // 创建PopupWindow对象
                        final PopupWindow mRefusePopWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        // 需要设置一下此参数，点击外边可消失
                        mRefusePopWindow.setBackgroundDrawable(new BitmapDrawable());
                        // With a background drawable set and outside touches enabled, tapping
                        // outside the window dismisses it, which in turn restores the window alpha
                        // through the dismiss listener.
                        mRefusePopWindow.setAnimationStyle(R.style.popwin_anim_ad_style);
                        //点击外部popupwindow也能消失
                        mRefusePopWindow.setOutsideTouchable(true);
                        // Not focusable, so the popup does not take key focus from the fragment's
                        // window.
                        mRefusePopWindow.setFocusable(false);
                        //添加pop窗口关闭事件
                        mRefusePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                            @Override
                            public void onDismiss() {
                                backgroundAlpha(1f);
                            }
                        });
                        // Waits 500 ms, then dims the host window to 30% and shows the popup
                        // centred; the runnable runs even if the user has left the screen in the
                        // meantime, and backgroundAlpha needs the fragment still attached.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                backgroundAlpha(0.3f);
                                //popupWindow在x在中点
                                mRefusePopWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                            }
                        }, 500);
                        // Tapping the full-screen background layer inside the popup also closes
                        // it.
                        bgLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mRefusePopWindow.dismiss();
                            }
                        });
                        cancelView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });

                        sureView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Copies the whole reason line, heading and newline included, not
                                // just the email value, then closes the popup and confirms with a
                                // toast.
                                cm = (ClipboardManager) getActivity().
                                        getSystemService(Context.CLIPBOARD_SERVICE);
                                mClipData = ClipData.newPlainText("Label", tv_reason.getText());
                                cm.setPrimaryClip(mClipData);
                                mRefusePopWindow.dismiss();
                                Toast.makeText(mActivity, "复制成功", Toast.LENGTH_SHORT).show();
                            }
                        });
                        break;
                    case "打赏记录":
                        // Opens a web page built from the stored user id.
                        if (isLoggedInDialog()) {
                            //我的打赏
                            String requestUrl = WebUrls.getRewardLogs(PreferenceManager.getInstance().getUserId());
                            X5WebViewActivity.gotoWebActivity(mContext, requestUrl, "", false);
                        }
                        break;
                    case "代理收益":
                        // Only reachable when loadData appended this entry, which it does when
                        // isAgentOpen was 1.
                        if (isLoggedInDialog()) {
                            //代理收益
                            String requestUrl = WebUrls.getAgentEarn(PreferenceManager.getInstance().getUserId());
                            X5WebViewActivity.gotoWebActivity(mContext, requestUrl, "", false);
                        }
                        break;
                    case "我的客服":
                        // Only reachable for the account whose id equals "62", the single case
                        // where loadData adds this entry.
                        if (isLoggedInDialog()) {
                            //我的客服
                            String requestUrl = WebUrls.getService();
                            X5WebViewActivity.gotoWebActivity(mContext, requestUrl, "", false);
                        }
                        break;
                }
            }
        });
    }


    /**
     * Launches a fixed component of another app in a new task; if that app is not installed,
     * ActivityNotFoundException is caught and a toast is shown instead.
     */
    private void toWechat() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.plugin.search.ui.FTSAddFriendUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(mActivity, "您还没有安装微信，请先安装软件", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * ACTION_CALL places the call directly rather than opening the dialer, which on Android
     * requires the call-phone permission at runtime; startActivity is not guarded here.
     */
    public void callPhone(String phNum) {
        //用intent启动拨打电话
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phNum));
        startActivity(intent);
    }

    /**
     * Changes the alpha of the whole host activity window, not just this fragment; getActivity()
     * must be non-null, so it must be called while the fragment is attached. 0.3 dims the page
     * behind a popup and 1 restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Draws one small star per list element; the Integer value is only logged, so the number of
     * stars equals the list size.
     */
    class MyAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {


        public MyAdapter(List<Integer> list) {
            super(R.layout.item_gudong_bar, list);
        }


        @Override
        protected void convert(BaseViewHolder helper, Integer item) {
            ImageView starView = helper.getView(R.id.iv_star);
            starView.setImageResource(R.mipmap.xingxing);
            LogUtil.d("star", String.valueOf(item));
        }
    }
    /**
     * Same as MyAdapter but uses the large-star layout and image for the second rating row.
     */
    class MyBigAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {


        public MyBigAdapter(List<Integer> list) {
            super(R.layout.item_big_bar, list);
        }


        @Override
        protected void convert(BaseViewHolder helper, Integer item) {
            ImageView starView = helper.getView(R.id.iv_star);
            starView.setImageResource(R.mipmap.daxingxing);
            LogUtil.d("star", String.valueOf(item));
        }
    }

    /**
     * Uses a dialog callback so a loading message shows while the request runs; every UI update
     * happens in onSuccess, so nothing changes on failure.
     */
    private void refreshData() {
        Log.e("TAG", "getUserInfoUrl:" + AppUrl.getUserInfoUrl(PreferenceManager.getInstance().getUserId()));

        HttpUtils.okGet(AppUrl.getUserInfoUrl(PreferenceManager.getInstance().getUserId()), new StringDialogCallback(_mActivity, "加载数据中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    // Must be stored before loadData runs, because loadData reads it to decide on
                    // the agent-earnings entry.
                    isAgentOpen = object.optInt("isAgentOpen");
                    int doudou_balance = object.optInt("doudou_balance");
                    String goldBean;
                    // Balances under 10000 show as is; larger ones show whole ten-thousands with a
                    // suffix. Example: 9999 gives "9999", 20000 gives "2万" and 25000 gives "2万+"
                    // because 25000 / 10000 is 2 in integer division.
                    if (doudou_balance < 10000) {
                        goldBean = String.valueOf(doudou_balance);
                    } else if (doudou_balance % 10000 == 0) {
                        goldBean = doudou_balance / 10000 + "万";
                    } else {
                        goldBean = doudou_balance / 10000 + "万+";
                    }
                    mTvJindouNum.setText(goldBean);
                    String userInfo = object.optString("memberInfo");
                    User user = new Gson().fromJson(userInfo, User.class);
                    // Only a parsed user is saved and drives the level badge and stars; loadData
                    // then reads whatever user is stored, so with no memberInfo it renders the
                    // previously saved one.
                    if (user != null) {
                        PreferenceManager.getInstance().saveUserInfo(user);
                        setLevelTag(user.getDetection_level(), user.getDetection_image());
                        setXingXing(user.getXing_level(), user.getXing_big_level());
                    }
                    loadData();
                    String share_info = object.optString("share_info3");
                    // Parsed after loadData, so the QR-code entry becomes usable only once this
                    // line has run.
                    shouYiBean = new Gson().fromJson(share_info, ShouYiBean.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds one list of xing_level elements and one of xing_big_level elements, each with a fresh
     * horizontal layout manager and adapter. Example: 3 and 1 give lists [0,1,2] and [0], so three
     * small stars and one big star; zero or negative counts give empty rows.
     */
    private void setXingXing(int xing_level, int xing_big_level) {
        LogUtil.e("----->  " + xing_level);
        List<Integer> stars = new ArrayList<>();
        for (int i = 0; i < xing_level; i++) {
            stars.add(i);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置方向
        mRvRatingBar.setLayoutManager(linearLayoutManager);
        MyAdapter myAdapter = new MyAdapter(stars);
        mRvRatingBar.setAdapter(myAdapter);

        List<Integer> starsBig = new ArrayList<>();
        for (int i = 0; i < xing_big_level; i++) {
            starsBig.add(i);
        }
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(mContext);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);//设置方向
        mRvBigRatingBar.setLayoutManager(linearLayoutManager1);
        MyBigAdapter myBigAdapter = new MyBigAdapter(starsBig);
        mRvBigRatingBar.setAdapter(myBigAdapter);
    }

    /**
     * 设置用户级别
     *
     * @param level
     */

    private void setLevelTag(int level, String url) {
        // Level 0 hides both the badge and its hint; any other value, negative included, loads the
        // image from url and starts the blink animation on the hint.
        if (level == 0) {
            mIvLevel.setVisibility(View.GONE);
            mIvLevelHint.setVisibility(View.GONE);
        } else {
            ImageLoadUtil.getInstance().displayQRCodeImage(url, mIvLevel);
            mIvLevel.setVisibility(View.VISIBLE);
            mIvLevelHint.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_blink);
            mIvLevelHint.startAnimation(anim);
        }
    }

    /**
     * Renders the stored user and rebuilds the grid. It assumes PreferenceManager returns a saved
     * user, since every field is read without a null check.
     */
    private void loadData() {
        User userInfo = PreferenceManager.getInstance().getUserInfo();
        // 渲染数据
        mTvUsername.setText(userInfo.getNickname());
        mTvUserCode.setText(userInfo.getUser_code());
        ImageLoadUtil.getInstance().displayHeadImage(userInfo.getPhoto_url(), mIvHead);
        LogUtil.i("用户类型", "--->" + userInfo.getUser_type());
        // Types "10" and "20" both use the teacher list (nine entries, including the
        // famous-teacher works entry); they differ only in badge text and icon.
        if (TextUtils.equals(userInfo.getUser_type(), "10")) {
            mTvIdentity.setVisibility(View.VISIBLE);
            mTvIdentity.setText("名师");
            Drawable drawable = getResources().getDrawable(R.mipmap.user_identity_teacher);
            mTvIdentity.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            memberList.clear();
            for (int i = 0; i < tNames.length; i++) {
                UserFunctionBean bean = new UserFunctionBean();
                bean.setIcon(tResIds[i]);
                bean.setName(tNames[i]);
                memberList.add(bean);
            }
        } else if (TextUtils.equals(userInfo.getUser_type(), "20")) {
            mTvIdentity.setVisibility(View.VISIBLE);
            mTvIdentity.setText("主播");
            Drawable drawable = getResources().getDrawable(R.mipmap.user_identity_anchor);
            mTvIdentity.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            memberList.clear();
            for (int i = 0; i < tNames.length; i++) {
                UserFunctionBean bean = new UserFunctionBean();
                bean.setIcon(tResIds[i]);
                bean.setName(tNames[i]);
                memberList.add(bean);
            }
        } else {
            // Other users may show an agent badge: type 2 and type 3 append different suffixes to
            // the agent name, and any other type hides the badge. All of them use the eight-entry
            // general list.
            if (userInfo.getAgent_type() == 2) {
                mTvIdentity.setVisibility(View.VISIBLE);
                mTvIdentity.setText(userInfo.getAgent_name() + "省代");
                Drawable drawable = getResources().getDrawable(R.mipmap.user_identity_province);
                mTvIdentity.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            } else if (userInfo.getAgent_type() == 3) {
                mTvIdentity.setVisibility(View.VISIBLE);
                mTvIdentity.setText(userInfo.getAgent_name() + "市代");
                Drawable drawable = getResources().getDrawable(R.mipmap.user_identity_city);
                mTvIdentity.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            } else {
                mTvIdentity.setVisibility(View.GONE);
            }
            memberList.clear();
            for (int i = 0; i < mNames.length; i++) {
                UserFunctionBean bean = new UserFunctionBean();
                bean.setIcon(mResIds[i]);
                bean.setName(mNames[i]);
                memberList.add(bean);
            }
        }
        // Extras are appended after the base list in a fixed order: this entry, then agent
        // earnings, then the error-report entry, which is always last. Example: a general user
        // with isAgentOpen 1 ends with 8 + 1 + 1 = 10 entries.
        if (TextUtils.equals(userInfo.getId(), "62")) {
            UserFunctionBean bean = new UserFunctionBean();
            bean.setIcon(R.mipmap.user_func_kefu);
            bean.setName("我的客服");
            memberList.add(bean);
        }
        if (isAgentOpen == 1) {
            UserFunctionBean bean = new UserFunctionBean();
            bean.setIcon(R.mipmap.user_func_agent);
            bean.setName("代理收益");
            memberList.add(bean);

        }

        mLlIdentity.setVisibility(View.VISIBLE);

        // Only is_vip == 1 counts as VIP; it shows the VIP block with the expiry formatted as
        // yyyy-MM-dd and hides the buy icon, while any other value does the reverse.
        if (userInfo.getIs_vip() == 1) {
            mIvIdentity.setImageResource(R.mipmap.user_vip_new);
            mLayoutVipInfo.setVisibility(View.VISIBLE);
            mIvBuy.setVisibility(View.GONE);
            mTvExpireTime.setText("VIP到期时间：" + DateUtil.getStrTime("yyyy-MM-dd", userInfo.getVip_time()));
        } else {
            mIvIdentity.setImageResource(R.mipmap.user_common);
            mLayoutVipInfo.setVisibility(View.GONE);
            mIvBuy.setVisibility(View.VISIBLE);
        }
        UserFunctionBean bean = new UserFunctionBean();
        bean.setIcon(R.mipmap.jiucuo_icon);
        bean.setName("纠错有赏");
        memberList.add(bean);
        // Pushes the rebuilt list into the adapter so the grid redraws with the final entries.
        mMemberAdapter.setNewData(memberList);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initData; without it the bus would keep delivering
        // events to a fragment with no view.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Set on each copy from the contact popup; they only hold the last clipboard manager and clip
     * used.
     */
    private ClipboardManager cm;
    private ClipData mClipData;
    private ShouYiBean shouYiBean;

    /**
     * Any user-info change reruns the full setup, including a new network fetch when signed in.
     */
    @Subscribe
    public void onUserInfoEvent(UserInfoEvent event) {
        initUserData();
    }

    @Subscribe
    public void onTabSelectedEvent(TabSelectedEvent event) {
        // Only tab positions 3 and 100 trigger a reload; selecting any other tab leaves the page
        // as it is.
        if (event.position == 3 || event.position == 100){
            initUserData();
        }
    }

    /**
     * Binds one grid cell: label, local icon resource and a dot that is visible only when the
     * entry's message count is above zero.
     */
    public class MemberAdapter extends BaseQuickAdapter<UserFunctionBean, BaseViewHolder> {

        public MemberAdapter(List<UserFunctionBean> data) {
            super(R.layout.item_user_function_new, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserFunctionBean item) {
            ImageView ivIcon = helper.getView(R.id.iv_icon);
            TextView tvName = helper.getView(R.id.tv_name);
            TextView tvDot = helper.getView(R.id.tv_dot);

            tvName.setText(item.getName());
            ImageLoadUtil.getInstance().displayLocalImage(item.getIcon(), ivIcon);
            if (item.getMessageCount() > 0) {
                tvDot.setVisibility(View.VISIBLE);
            } else {
                tvDot.setVisibility(View.GONE);
            }
        }
    }
}
