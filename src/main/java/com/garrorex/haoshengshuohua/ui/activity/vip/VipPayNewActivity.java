/*
 * Shows the order details for a VIP purchase and takes payment by gold beans, WeChat Pay or
 * Alipay. onCreate reads the purchase kind (intentType), recharge_type, fid and syjz_id from the
 * launching intent. initData then fetches the product name, description and price from the server
 * and replaces recharge_type with the server's value. Tapping a payment row records the choice in
 * payNum. Tapping pay, once the agreement box is ticked, dispatches on payNum to douPay, wXPay or
 * aLiPay, each of which posts recharge_type and fid to a payment endpoint. Alipay results come
 * back through mHandler, which on success reloads the stored user and returns to MainActivity.
 */
package com.garrorex.haoshengshuohua.ui.activity.vip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.constant.WebUrls;
import com.garrorex.haoshengshuohua.event.TabSelectedEvent;
import com.garrorex.haoshengshuohua.javaBean.User;
import com.garrorex.haoshengshuohua.pay.MathMoneyUtil;
import com.garrorex.haoshengshuohua.pay.PayUtil;
import com.garrorex.haoshengshuohua.pay.alipay.PayResult;
import com.garrorex.haoshengshuohua.ui.activity.main.MainActivity;
import com.garrorex.haoshengshuohua.ui.activity.web.WebViewActivity;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @packName: com.garrorex.haoshengshuohua.ui.activity.vip
 * @description: VIP的订单详情
 */
public class VipPayNewActivity extends BaseToolBarActivity {
    @BindView(R.id.tv_commodity_name)
    TextView mTvCommodityName;
    @BindView(R.id.tv_commodity_time)
    TextView mTvCommodityTime;
    @BindView(R.id.tv_money_num)
    TextView mTvMoneyNum;
    @BindView(R.id.iv_gold_choice)
    ImageView mIvGoldChoice;
    @BindView(R.id.ll_gold_pay)
    LinearLayout mLlGoldPay;
    @BindView(R.id.iv_wx_choice)
    ImageView mIvWxChoice;
    @BindView(R.id.ll_wx_pay)
    LinearLayout mLlWxPay;
    @BindView(R.id.iv_ali_choice)
    ImageView mIvAliChoice;
    @BindView(R.id.ll_ali_pay)
    LinearLayout mLlAliPay;
    @BindView(R.id.tv_pay)
    TextView mTvPay;
    @BindView(R.id.tv_jindouNum)
    TextView mTvJindouNum;
    /**
     * Agreement checkbox; the pay button only shows a toast until it is ticked.
     */
    @BindView(R.id.checkbox)
    CheckBox checkBox;
    /**
     * WeChat API handle created in onCreate; wXPay checks it for a usable client and
     * PayUtil.getWXPay launches the payment through it.
     */
    private IWXAPI api;
    /**
     * intentType selects the product and payAction: 0 is plain VIP, 1 and 2 also send syjzId, and
     * 3 reads its product from "onevip". Values other than 0 to 3 fetch from the shareholder URL
     * but pay with the plain "api_vip_pay" action.
     */
    private int recharge_type, fid, intentType;
    private String syjzId; //股东和股单必须穿此参数

    //付款的方式
    private int payNum = 0;
    /**
     * The what value mHandler acts on; an Alipay result message carrying any other value is
     * ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    private int RESULT_PAY_OK = 118;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_pay_new);
        ButterKnife.bind(this);
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);
        Intent intent = getIntent();
        // The default of 15 is used only until initData's response overwrites recharge_type; a pay
        // tap before that response arrives sends the intent's value.
        recharge_type = intent.getIntExtra("recharge_type", 15);
        fid = intent.getIntExtra("fid", 0);
        intentType = intent.getIntExtra("intentType", 0);
        // Null when the screen is launched through the four-argument gotoVipPayNewActivity.
        syjzId = getIntent().getStringExtra("syjz_id");
        // Must run after ButterKnife.bind, because both the response callback and the marker code
        // below write to the bound views.
        initData();
    }

    /**
     * Requests product info for the current user id and fills the name, description, price and
     * bean views once the reply arrives. The payment marker below is set synchronously, before
     * that reply.
     */
    private void initData() {
        // intentType 0--VIP  1--股东  2--股单
        HttpUtils.okGet(intentType == 0 || intentType == 3 ? AppUrl.getBuyVipUrl(PreferenceManager.getInstance().getUserId()) : AppUrl.getGuDongBuyVipUrl(PreferenceManager.getInstance().getUserId()),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            // intentType 3 reads the product from the "onevip" object; every other
                            // type reads it from "vipInfo".
                            if (intentType == 3) {
                                JSONObject jsonObject = object.optJSONObject("onevip");
                                String name = jsonObject.optString("name");
                                String text = jsonObject.optString("text");
                                String price = jsonObject.optString("price");
                                String o_price = jsonObject.optString("o_price");
                                // The server's value replaces the intent's recharge_type, so later
                                // payment requests send what the server reported for this product.
                                recharge_type = jsonObject.optInt("recharge_type");
                                mTvCommodityName.setText(name);
                                mTvCommodityTime.setText(text);
                                mTvMoneyNum.setText(price + "元");
                                // The bean count is the price times 10, computed by
                                // MathMoneyUtil.mul on the price string; for example, a price of
                                // "30" shows 300 beans.
                                mTvJindouNum.setText("金豆（" + MathMoneyUtil.mul(price, "10") + "个）");
                            } else {
                                JSONObject jsonObject = object.optJSONObject("vipInfo");
                                String name = jsonObject.optString("name");
                                String text = jsonObject.optString("text");
                                String price = jsonObject.optString("price");
                                recharge_type = jsonObject.optInt("recharge_type");
                                mTvCommodityName.setText(name);
                                mTvCommodityTime.setText(text);
                                mTvMoneyNum.setText(price + "元");
                                mTvJindouNum.setText("金豆（" + MathMoneyUtil.mul(price, "10") + "个）");
                            }
                        } catch (JSONException e) {
                            // On malformed JSON the stack trace is printed and the views are left
                            // unchanged.
                            e.printStackTrace();
                        }
                    }
                });
        // payNum still holds its initial 0 here, so the gold beans option starts out marked.
        if (payNum == 0) {
            mIvGoldChoice.setVisibility(View.VISIBLE);
        } else if (payNum == 1) {
            mIvWxChoice.setVisibility(View.VISIBLE);
        } else if (payNum == 2) {
            mIvAliChoice.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tvTitle = toolbar.findViewById(R.id.tv_title);
        tvTitle.setText("订单详情");
    }


    /**
     * Starts the screen without syjz_id, which suits intentType 0 and 3 because their payments
     * never send syjzId.
     */
    public static void gotoVipPayNewActivity(Context context, int recharge_type, int fid, int intent_type) {
        Intent intent = new Intent(context, VipPayNewActivity.class);
        intent.putExtra("recharge_type", recharge_type);
        intent.putExtra("fid", fid);
        intent.putExtra("intentType", intent_type);
        context.startActivity(intent);
    }

    /**
     * Variant for intentType 1 and 2, whose payment requests include syjzId.
     */
    public static void gotoVipPayNewActivity(Context context, int recharge_type, int fid, int intent_type, String syjzId) {
        Intent intent = new Intent(context, VipPayNewActivity.class);
        intent.putExtra("recharge_type", recharge_type);
        intent.putExtra("fid", fid);
        intent.putExtra("intentType", intent_type);
        intent.putExtra("syjz_id", syjzId);
        context.startActivity(intent);
    }

    /**
     * The three payment rows keep exactly one marker visible and store the matching payNum: 0 for
     * beans, 1 for WeChat, 2 for Alipay. The pay button acts on whatever payNum holds at the time
     * of the tap.
     */
    @OnClick({R.id.ll_gold_pay, R.id.ll_wx_pay, R.id.ll_ali_pay, R.id.tv_pay, R.id.tv_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_gold_pay:
                mIvGoldChoice.setVisibility(View.VISIBLE);
                mIvWxChoice.setVisibility(View.GONE);
                mIvAliChoice.setVisibility(View.GONE);
                payNum = 0;
                break;
            case R.id.ll_wx_pay:
                mIvGoldChoice.setVisibility(View.GONE);
                mIvWxChoice.setVisibility(View.VISIBLE);
                mIvAliChoice.setVisibility(View.GONE);
                payNum = 1;
                break;
            case R.id.ll_ali_pay:
                mIvGoldChoice.setVisibility(View.GONE);
                mIvWxChoice.setVisibility(View.GONE);
                mIvAliChoice.setVisibility(View.VISIBLE);
                payNum = 2;
                break;
            case R.id.tv_pay:
                // Nothing is paid until the agreement box is ticked.
                if (!checkBox.isChecked()) {
                    ToastUtils.showShort(this, "请勾选已同意");
                    return;
                }
                switch (payNum) {
                    case 0:
                        // Bean payment asks for confirmation first; only the positive button calls
                        // douPay, and the negative one just closes the dialog.
                        new AlertDialog.Builder(mContext).setMessage("是否确认金豆支付？")
                                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        douPay();
                                    }
                                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                                .show();
                        break;
                    case 1:
                        wXPay();
                        break;
                    case 2:
                        aLiPay();
                        break;
                }
                break;
            case R.id.tv_agreement:
                WebViewActivity.gotoWebActivity(mContext, WebUrls.getHuiYaunXieYit(), "", false);
                break;
        }
    }

    // 调用微信
    private void wXPay() {
        // Returns early when no usable WeChat client is present, or when user_id, inherited from
        // the base activity, is empty.
        if (!PayUtil.isWXAppInstalledAndSupported(api)) {
            ToastUtils.showShort(mContext, "请安装微信最新版本客户端");
            return;
        }
        if (TextUtils.isEmpty(user_id)) {
            ToastUtils.showShort(mContext, "请先登录");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("member_id", PreferenceManager.getInstance().getUserId());
        params.put("recharge_type", recharge_type);
        params.put("fid", fid);
        // payAction picks the server-side order kind from intentType. Types 1 and 2 also send
        // syjzId, and types 1 and 3 send others_pay_id as 0.
        if (intentType == 1) {
            params.put("payAction", "api_vip_pay_gudong");
            params.put("others_pay_id", "0");
            params.put("syjzId", syjzId);
        } else if (intentType == 2) {
            params.put("payAction", "api_vip_pay_gudan");
            params.put("syjzId", syjzId);
        } else if (intentType == 3) {
            params.put("payAction", "api_vip_pay_one");
            params.put("others_pay_id", 0);
        } else {
            params.put("payAction", "api_vip_pay");
        }
        // The dialog callback shows a progress message while the order is created. The JSON reply
        // is passed whole to PayUtil.getWXPay, which opens WeChat.
        HttpUtils.okPost("https://pay.example/allPay/appShuohua/weixin/wxpay.php", params, new StringDialogCallback(this, "获取订单中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                // Sets the stored WeChat pay type to 0 before the client is opened.
                PreferenceManager.getInstance().setTypePayWx(0);
                try {
                    JSONObject object = new JSONObject(response.body());
                    PayUtil.getWXPay(api, object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //调用支付宝
    private void aLiPay() {
        // Sends the same parameters as wXPay, except that intentType 3 adds no others_pay_id; only
        // the login check applies here.
        if (TextUtils.isEmpty(user_id)) {
            ToastUtils.showShort(mContext, "请先登录");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("member_id", PreferenceManager.getInstance().getUserId());
        params.put("recharge_type", recharge_type);
        params.put("fid", fid);
        if (intentType == 1) {
            params.put("payAction", "api_vip_pay_gudong");
            params.put("others_pay_id", "0");
            params.put("syjzId", syjzId);
        } else if (intentType == 2) {
            params.put("payAction", "api_vip_pay_gudan");
            params.put("syjzId", syjzId);
        } else if (intentType == 3) {
            params.put("payAction", "api_vip_pay_one");
        } else {
            params.put("payAction", "api_vip_pay");
        }
        HttpUtils.okPost("https://pay.example/allPay/appShuohua/alipay/signatures_url.php", params, new StringDialogCallback(this, "获取订单中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                // The raw reply body goes to PayUtil.getALiPay together with mHandler, which
                // receives the outcome.
                PayUtil.getALiPay(body, VipPayNewActivity.this, mHandler);
            }
        });
    }

    // 调用金豆
    private void douPay() {
        // Bean payment has no login check. The user id is sent both as member_id and as pay_mid,
        // and neither intentType nor syjzId is sent.
        HttpParams params = new HttpParams();
        params.put("member_id", PreferenceManager.getInstance().getUserId());
        params.put("pay_mid", PreferenceManager.getInstance().getUserId());
        params.put("recharge_type", recharge_type);
        params.put("fid", fid);
        HttpUtils.okPost("https://app.example/appShuohua/kaiyan_vip.php?action=doudou_bug_vip", params, new StringDialogCallback(this, "获取订单中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    int status = object.optInt("status");
                    String info = object.optString("info");
                    // A status of 1 means the purchase went through: the main screen is switched
                    // to tab 2 and MainActivity is opened.
                    if (status == 1) {
                        EventBus.getDefault().post(new TabSelectedEvent(2));
                        MainActivity.gotoMain(VipPayNewActivity.this);
                    }
                    // The server's info text is shown for every parsed reply, whether the purchase
                    // succeeded or failed.
                    ToastUtils.showShort(mContext, info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * @description: 支付宝回调handler
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Runs on the looper of the thread that built the activity, because the no-argument
        // Handler was created there, so it may touch views and show toasts.
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj must be the Map of Alipay result fields, from which PayResult
                    // extracts resultStatus and result.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only resultStatus chooses which branch and toast follow.
                    String resultStatus = payResult.getResultStatus();
                    Log.i("resultStatus", "--->" + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        EventBus.getDefault().post(new TabSelectedEvent(2));
                        // On success the stored profile is reloaded from the server before
                        // returning to MainActivity.
                        refreshUserData();
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();

                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // 用户中途取消
                        Toast.makeText(mContext, "支付取消", Toast.LENGTH_SHORT).show();

                    } else {
                        // 其他值就可以判断为支付失败
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
            }
        }
    };

    /**
     * Fetches the profile for user_id, saves it through PreferenceManager and opens MainActivity.
     * If the reply has no memberInfo, getString throws, the catch prints the trace, and no
     * navigation happens.
     */
    private void refreshUserData() {
        HttpUtils.okGet(AppUrl.getUserInfoUrl(user_id), new StringDialogCallback(this, "更新数据中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    if (object.getString("memberInfo") != null) {
                        String memberInfo = object.getString("memberInfo");
                        // Gson maps the memberInfo JSON string onto User's fields by name.
                        User user = new Gson().fromJson(memberInfo, User.class);
                        PreferenceManager.getInstance().saveUserInfo(user);
                        MainActivity.gotoMain(VipPayNewActivity.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
