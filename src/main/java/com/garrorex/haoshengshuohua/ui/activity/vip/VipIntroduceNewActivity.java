/*
 * Shows the signed-in user's VIP page: avatar, nickname, expiry date or join prompt, a list of
 * benefit items, and two ways to pay. initData fills the header from PreferenceManager, then
 * fetches VIP info and uses the response to set the pay button text and the RecyclerView. The pay
 * button opens VipPayNewActivity. The card button opens a popup that posts a redeem code; on
 * success, refreshUserData reloads the user record, saves it and runs initData again so the header
 * shows the new state. While the popup is open, the window is dimmed to 0.3 alpha.
 */
package com.garrorex.haoshengshuohua.ui.activity.vip;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.User;
import com.garrorex.haoshengshuohua.javaBean.VipIntroduceNewBean;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.ClearEditText;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VipIntroduceNewActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_pay)
    TextView mTvPay;
    @BindView(R.id.tv_card_pay)
    TextView mTvCardPay;
    @BindView(R.id.rl_item)
    RelativeLayout mRlItem;
    @BindView(R.id.civ_head_photo)
    CircleImageView mCivHeadPhoto;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_vip)
    ImageView mIvVip;
    @BindView(R.id.tv_finish_time)
    TextView mTvFinishTime;
    /**
     * Holds the latest redeem-code popup so the success callback can dismiss it. Each tap on the
     * card button replaces it with a new popup.
     */
    private PopupWindow mPopupWindow;
    /**
     * The yearly price text from the VIP info response. It is used only in the label shown to
     * non-VIP users.
     */
    private String androidPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_introduce_new);
        // Binding has to happen before initData, because initData writes to the bound views.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public void setImmersionBar() {
        // titleBar offsets the toolbar so it is not covered by the transparent status bar.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.titleBar(R.id.toolbar);
        mImmersionBar.transparentStatusBar();
        mImmersionBar.init();
    }

    private void initData() {
        // The header comes from locally stored preferences, not from the network. It changes only
        // after saveUserInfo has updated them.
        ImageLoadUtil.getInstance().displayHeadImage(PreferenceManager.getInstance().getPhoptoUrl(), mCivHeadPhoto);
        mTvName.setText(PreferenceManager.getInstance().getNickName());

        // The list setup runs on every initData call, including the rerun after a redemption. The
        // adapter itself is set only when the request succeeds.
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(manager);

        // Only androidPrice and dataList are read from this response. The VIP flag and the expiry
        // date come from PreferenceManager.
        HttpUtils.okGet(AppUrl.getMyVipInfoUrl(PreferenceManager.getInstance().getUserId()), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    androidPrice = object.optString("androidPrice");
                    // An isVip value of 1 shows the expiry date, the renew label and the VIP
                    // badge. Any other value shows the join prompt with the price: for example,
                    // androidPrice "98" gives "(仅需: 98元/年) 加入会员". If the key is missing, optString
                    // returns "" and the price is blank.
                    if (PreferenceManager.getInstance().getIsVip()==1){
                        mTvFinishTime.setText("到期时间："+DateUtil.getStrTime("yyyy-MM-dd",PreferenceManager.getInstance().getVipTime()));
                        mTvPay.setText("立即续费");
                        mIvVip.setVisibility(View.VISIBLE);
                    }else {
                        mTvFinishTime.setText("请先加入会员");
                        mIvVip.setVisibility(View.GONE);
                        mTvPay.setText("(仅需: "+androidPrice+"元/年) 加入会员");
                    }
                    String dataList = object.optString("dataList");
                    // Gson builds the list from the dataList JSON string. Every successful load
                    // creates a new adapter that replaces the previous one.
                    List<VipIntroduceNewBean> introduceBeanList = new Gson().fromJson(dataList, new TypeToken<List<VipIntroduceNewBean>>() {
                    }.getType());
                    VipIntroduceNewAdapter vipAdapter = new VipIntroduceNewAdapter(introduceBeanList);
                    // With isFirstOnly(false), the adapter's item animation runs each time an item
                    // appears, not only the first time.
                    vipAdapter.isFirstOnly(false);
                    mRecyclerView.setAdapter(vipAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @OnClick({R.id.tv_pay, R.id.tv_card_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pay:
                //"立即购买"
                VipPayNewActivity.gotoVipPayNewActivity(this, 15, 0, 0);

                break;
            case R.id.tv_card_pay:
                //"兑换码兑换"
                showCardNumPayPop();
                break;
        }
    }

    private void showCardNumPayPop() {
        // The view is inflated with a null parent, so the popup's size comes from the WRAP_CONTENT
        // values passed to the PopupWindow below.
        View popview = getLayoutInflater().inflate(R.layout.popwindow_show_cardnum, null);
        final ClearEditText cet_card_num = (ClearEditText) popview.findViewById(R.id.cet_card_num);
        TextView tv_card_num = (TextView) popview.findViewById(R.id.tv_card_num);
        mPopupWindow = new PopupWindow(popview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background drawable, together with setOutsideTouchable, lets a touch outside the
        // popup dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_ad_style);
        mPopupWindow.setOutsideTouchable(true);
        // The popup is focusable so the ClearEditText inside it can take keyboard input.
        mPopupWindow.setFocusable(true);
        // Every way of closing the popup, whether an outside tap or a successful redemption,
        // restores full window alpha through this listener.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        //设置背景透明度
        backgroundAlpha(0.3f);
        // The popup is centred on screen with zero offsets.
        mPopupWindow.showAtLocation(popview, Gravity.CENTER, 0, 0);
        tv_card_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed, so a code made only of spaces counts as empty. It gets the
                // toast and sends no request.
                String card_number = cet_card_num.getText().toString().trim();
                if (TextUtils.isEmpty(card_number)) {
                    ToastUtils.showShort(mContext, "请输入兑换码!");
                } else {
                    HttpParams params = new HttpParams();
                    params.put("member_id", PreferenceManager.getInstance().getUserId());
                    params.put("card_number", card_number);
                    // The request sends member_id and the trimmed code. StringDialogCallback shows
                    // the progress message while it runs.
                    HttpUtils.okPost("http://api.example/appShuohua/kaiyan_vip.php?action=exchange_vip_card", params, new StringDialogCallback(VipIntroduceNewActivity.this, "正在充值中...") {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject object = new JSONObject(response.body());
                                int status = object.optInt("status");
                                String info = object.optString("info");
                                // The server's info text is shown whether or not the redemption
                                // succeeded.
                                ToastUtils.showShort(mContext, info);
                                // Only status 1 refreshes the user data, clears the field and
                                // closes the popup. Any other status leaves the popup open for
                                // another try.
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
            }
        });
    }

    /**
     * 处理用户数据更新的网络请求
     */
    private void refreshUserData() {
        // Reloads the member record so PreferenceManager has the new VIP flag and expiry date
        // before initData reads them.
        HttpUtils.okGet(AppUrl.getUserInfoUrl(user_id), new StringDialogCallback(this, "更新数据中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    // getString throws JSONException when memberInfo is missing, and the catch
                    // below logs it. So initData runs again only when the key is present.
                    if (object.getString("memberInfo") != null) {
                        String user = object.getString("memberInfo");
                        User newUser = new Gson().fromJson(user, User.class);
                        // The stored user is replaced as a whole by the parsed object.
                        PreferenceManager.getInstance().saveUserInfo(newUser);
                        initData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置屏幕背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // The popup has its own window, so lowering this activity window's alpha dims everything
        // behind it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * An inner adapter that binds each VipIntroduceNewBean to the item_vip_new layout: image,
     * title and text.
     */
    public class VipIntroduceNewAdapter extends BaseQuickAdapter<VipIntroduceNewBean, BaseViewHolder> {

        public VipIntroduceNewAdapter(List<VipIntroduceNewBean> data) {
            super(R.layout.item_vip_new, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, VipIntroduceNewBean item) {
            int position = helper.getLayoutPosition();
            ImageView iv_photo = (ImageView) helper.getView(R.id.iv_photo);
            TextView tv_title1 = (TextView) helper.getView(R.id.tv_title1);
            TextView tv_title2 = (TextView) helper.getView(R.id.tv_title2);
            View view = helper.getView(R.id.view);
            ImageLoadUtil.getInstance().displayListImage(item.getImg(), iv_photo);
            tv_title1.setText(item.getTitle());
            tv_title2.setText(item.getText());
            // Hides the view with id view at layout position 4 and shows it at every other
            // position. Both branches are needed because a recycled holder keeps the visibility
            // set for its previous item.
            if (position == 4) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
    }
}
