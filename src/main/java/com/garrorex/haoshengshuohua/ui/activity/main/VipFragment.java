/*
 * Shows the membership page: the user's avatar, name and VIP status, a list of VIP benefits, a pay
 * button and a redeem-code popup. initData wires the fading toolbar, fills the header from
 * PreferenceManager and requests the VIP info that sets the price text and benefit list. A
 * successful code redemption calls refreshUserData, which saves the new user record and then runs
 * initData again so the page reads the updated VIP flag. TabSelectedEvent also reruns initData,
 * and the EventBus registration made in setLayoutId is paired with the unregister in
 * onDestroyView.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.TabSelectedEvent;
import com.garrorex.haoshengshuohua.javaBean.User;
import com.garrorex.haoshengshuohua.javaBean.VipIntroduceNewBean;
import com.garrorex.haoshengshuohua.ui.activity.vip.VipPayNewActivity;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.ScreenUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.ClearEditText;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 什么： 会员
 */
public class VipFragment extends BaseImmFragment {
    @BindView(R.id.rl_item)
    RelativeLayout mRlItem;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.civ_head_photo)
    CircleImageView mCivHeadPhoto;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_finish_time)
    TextView mTvFinishTime;
    @BindView(R.id.iv_vip)
    ImageView mIvVip;
    @BindView(R.id.tv_card_pay) //卡密充值
    TextView mTvCardPay;
    @BindView(R.id.tv_pay_text1)
    TextView mtvPayText1;
    @BindView(R.id.tv_pay_text2)
    TextView mtvPayText2;
    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    FrameLayout mToolbar;

    /**
     * Replaced by a new window on each showCardNumPayPop call; the redeem success handler
     * dismisses whichever window is current.
     */
    private PopupWindow mPopupWindow;
    /**
     * Filled from the VIP-info response; optString yields an empty string when the key is absent,
     * so the price label then shows no number.
     */
    private String androidPrice;

    /**
     * The arguments Bundle is empty; it is set only so the fragment has an arguments object.
     */
    public static VipFragment newInstance() {
        Bundle args = new Bundle();

        VipFragment fragment = new VipFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initImmersionBar() {
        // Dark status-bar icons over a white status bar, with fitsSystemWindows so the content is
        // laid out below the bar.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0.2f);
        mImmersionBar.fitsSystemWindows(true);
        mImmersionBar.statusBarColor(R.color.white);
        mImmersionBar.init();
    }

    @Override
    protected int setLayoutId() {
        // Registration here has to be matched by the unregister in onDestroyView; between the two
        // calls the fragment receives TabSelectedEvent.
        EventBus.getDefault().register(this);
        return R.layout.fragment_vip;
    }

    @Override
    protected void initData() {
        super.initData();
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView view, int x, int y, int oX, int oY) {
                // Fades the toolbar from transparent to opaque white over its own height. For
                // example, with a toolbar 200 px high and y = 50, scale is 0.25, alpha is 63.75
                // and the cast gives 63.
                if (y <= 0) {
                    mTvTitle.setTextColor(getResources().getColor(R.color.white));
                    mToolbar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                } else if (y > 0 && y <= mToolbar.getHeight()) {
                    //滑动距离小于标题栏高度时，设置背景颜色透明度渐变
                    float scale = (float) y / mToolbar.getHeight();
                    float alpha = (255 * scale);
                    mToolbar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    mTvTitle.setTextColor(getResources().getColor(R.color.color_black_ff333333));
                } else {
                    //滑动超过标题栏高度后设置不透明背景
                    mToolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    mTvTitle.setTextColor(getResources().getColor(R.color.color_black_ff333333));
                }
            }
        });

        // A non-empty stored user id counts as logged in. Only the logged-out branch shows the
        // placeholder avatar and resets the name and VIP badge.
        if (!TextUtils.isEmpty(PreferenceManager.getInstance().getUserId())) {//已登录
            loadData();
        } else {//未登录
            ImageLoadUtil.getInstance().displayLocalImage(R.mipmap.user_nologin_header, mCivHeadPhoto);
            mTvName.setText("");
            mIvVip.setVisibility(View.GONE);
            mtvPayText1.setVisibility(View.VISIBLE);
            mtvPayText2.setText("加入会员");

            mCivHeadPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The login state is read again at click time, because this listener stays
                    // attached after a later initData run finds the user logged in.
                    if (TextUtils.isEmpty(PreferenceManager.getInstance().getUserId())) {
                        showIsLoginDialog();
                    }
                }
            });

        }

        // These RecyclerView settings run on every initData call; only the adapter set in the
        // response handler changes the list contents.
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // The request runs whether or not the user is logged in, using the stored id as it stands.
        // The response supplies only the price and the benefit list; the VIP branch is chosen from
        // the stored getIsVip value, not from this response.
        HttpUtils.okGet(AppUrl.getMyVipInfoUrl(PreferenceManager.getInstance().getUserId()), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    androidPrice = jsonObject.optString("androidPrice");
                    if (PreferenceManager.getInstance().getIsVip() == 1) {//已经 是vip
                        mTvFinishTime.setTextColor(Color.parseColor("#ffc962"));
                        // The pixel dimension is divided by the screen density and applied as dip,
                        // so it renders at its original pixel size. For example, 60 px at density
                        // 3.0 gives 20, which is set as 20 dip and drawn as 60 px.
                        float textSize = getResources().getDimension(R.dimen.qb_px_38) / ScreenUtils.getDensity(getActivity());
                        mTvFinishTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                        mTvFinishTime.setText("您的VIP到期时间为：" + DateUtil.getStrTime("yyyy-MM-dd", PreferenceManager.getInstance().getVipTime()));
                        mtvPayText1.setVisibility(View.GONE);
                        mtvPayText2.setText("续费VIP，延长特权");
                        mIvVip.setVisibility(View.VISIBLE);
                    } else {//不是 vip
                        mTvFinishTime.setTextColor(getResources().getColor(R.color.white));
                        float textSize = getResources().getDimension(R.dimen.qb_px_30) / ScreenUtils.getDensity(getActivity());
                        mTvFinishTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                        mTvFinishTime.setText("购买VIP，享受各种特权，声音成长路更高效！");
                        mIvVip.setVisibility(View.GONE);
                        mtvPayText1.setText("(仅需: " + androidPrice + "元/年) ");
                        mtvPayText1.setVisibility(View.VISIBLE);
                        mtvPayText2.setText("加入会员");
                    }

                    String dataList = jsonObject.optString("dataList");
                    // The "dataList" field is read as a JSON string and parsed into
                    // VipIntroduceNewBean objects.
                    List<VipIntroduceNewBean> arrayList = new Gson().fromJson(dataList, new TypeToken<List<VipIntroduceNewBean>>() {
                    }.getType());

                    // Each response installs a new adapter, replacing the list from any earlier
                    // initData run.
                    VipIntroduceNewAdapter vipIntroduceNewAdapter = new VipIntroduceNewAdapter(arrayList);
                    vipIntroduceNewAdapter.isFirstOnly(false);
                    mRecyclerView.setAdapter(vipIntroduceNewAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showShort(mContext, "获取数据失败");
                }
            }
        });
    }

    //加载数据 更新UI
    private void loadData() {
        //用户头像
        ImageLoadUtil.getInstance().displayHeadImage(PreferenceManager.getInstance().getPhoptoUrl(), mCivHeadPhoto);
        //昵称
        mTvName.setText(PreferenceManager.getInstance().getNickName());
    }

    @OnClick({R.id.tv_card_pay, R.id.tv_pay, R.id.back_vip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_vip:
                _mActivity.finish();
                break;
            case R.id.tv_card_pay://卡密充值
                // Both purchase paths continue only when isLoggedInDialog returns true.
                boolean loggedInDialog1 = isLoggedInDialog();
                if (!loggedInDialog1) return;
                showCardNumPayPop();

                break;
            case R.id.tv_pay://立即支付
                boolean loggedInDialog = isLoggedInDialog();
                if (!loggedInDialog) return;
                VipPayNewActivity.gotoVipPayNewActivity(mContext, 15, 0, 0);
                break;
        }
    }

    private void showCardNumPayPop() {
        View contentView = getLayoutInflater().inflate(R.layout.popwindow_show_cardnum, null);
        final ClearEditText cet_card_num = contentView.findViewById(R.id.cet_card_num);
        final TextView tvCardNum = contentView.findViewById(R.id.tv_card_num);


        // The background drawable, outside-touchable and focusable settings together let a tap
        // outside close the popup and let the code field take keyboard input.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_ad_style);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //当popupWindow消失时恢复背景透明度
                backgroundAlpha(1f);
            }
        });
        // The window is dimmed before the popup is shown; the dismiss listener above restores full
        // opacity, including when the popup closes by an outside tap.
        backgroundAlpha(0.3f);
        mPopupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);


        tvCardNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String cardNum = cet_card_num.getText().toString().trim();
                // The code is trimmed first, so input made only of spaces is rejected with a toast
                // and never sent.
                if (TextUtils.isEmpty(cardNum)) {
                    ToastUtils.showShort(mContext, "请输入兑换码!");
                    return;
                }

                HttpParams params = new HttpParams();
                params.put("member_id", PreferenceManager.getInstance().getUserId());
                params.put("card_number", cardNum);
                // The server's "info" message is toasted whatever the status. Only status 1
                // refreshes the user, clears the field and closes the popup; any other status
                // leaves the popup open so another code can be tried.
                HttpUtils.okPost("https://app.example/appShuohua/kaiyan_vip.php?action=exchange_vip_card", params, new StringDialogCallback(_mActivity, "正在充值中...") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.optInt("status");
                            String info = jsonObject.optString("info");
                            ToastUtils.showShort(mContext, info);
                            if (status == 1) {
                                refreshUserData();
                                cet_card_num.setText("");
                                mPopupWindow.dismiss();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }


    /**
     * 刷新个人信息数据
     */
    private void refreshUserData() {
        // Fetches the user record after a redemption so the stored VIP flag and expiry match the
        // server.
        HttpUtils.okGet(AppUrl.getUserInfoUrl(PreferenceManager.getInstance().getUserId()), new StringDialogCallback(_mActivity, "更新数据中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // getString throws JSONException when "memberInfo" is missing, so that case
                    // goes to the catch block and nothing is saved.
                    if (jsonObject.getString("memberInfo") != null) {
                        String userInfo = jsonObject.getString("memberInfo");
                        User user = new Gson().fromJson(userInfo, User.class);
                        // The user must be saved before initData runs, because initData and its
                        // VIP branch read their values from PreferenceManager.
                        PreferenceManager.getInstance().saveUserInfo(user);
                        // Reruns the whole setup, including the listeners and a new VIP-info
                        // request, so the header and price text show the new status.
                        VipFragment.this.initData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置屏幕透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void backgroundAlpha(float bgAlpha) {
        // The alpha belongs to the activity's window attributes, so the whole activity dims, not
        // just this fragment.
        WindowManager.LayoutParams lp = _mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        _mActivity.getWindow().setAttributes(lp);
    }


    public class VipIntroduceNewAdapter extends BaseQuickAdapter<VipIntroduceNewBean, BaseViewHolder> {

        public VipIntroduceNewAdapter(List<VipIntroduceNewBean> data) {
            super(R.layout.item_vip_new, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, VipIntroduceNewBean item) {
            // The divider view is hidden only for the item at layout position 3; no other position
            // changes its visibility here.
            int position = helper.getLayoutPosition();
            ImageView iv_photo = helper.getView(R.id.iv_photo);
            TextView tv_title1 = helper.getView(R.id.tv_title1);
            TextView tv_title2 = helper.getView(R.id.tv_title2);
            View view = helper.getView(R.id.view);
            // Each row shows one benefit: its image, its title and its description text.
            ImageLoadUtil.getInstance().displayListImage(item.getImg(), iv_photo);
            tv_title1.setText(item.getTitle());
            tv_title2.setText(item.getText());
            if (position == 3) {
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the subscription made in setLayoutId, so events stop reaching this fragment
        // once its views are gone.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onTabSelectedEvent(TabSelectedEvent event) {
        //收到位置为2或100的Tab事件时，刷新会员信息
        if (event.position == 2 || event.position == 100) {
            initData();
        }
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }
}
