/*
 * Collects a phone number, name and delivery address, shows the price fetched for the id in the
 * launch intent, and pays it by one of three routes picked with mutually exclusive switches:
 * Alipay, WeChat Pay or gold beans. Each route posts the same form fields to its own endpoint. The
 * Alipay order string goes to PayUtil.getALiPay together with mHandler, the WeChat reply goes to
 * PayUtil.getWXPay, and the bean route reads a status from the server reply itself. The WeChat api
 * object is created in onCreate before any click can use it.
 */
package com.garrorex.haoshengshuohua.ui.activity.gongyikewen.star;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.ielse.view.SwitchView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.pay.PayUtil;
import com.garrorex.haoshengshuohua.pay.alipay.PayResult;
import com.garrorex.haoshengshuohua.utils.CheckUtils;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.StringUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.ClearEditText;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 领读之星支付
 */

public class LdzxPayActivity extends BaseActivity {

    @BindView(R.id.iv_phone)
    ImageView mIvPhone;
    @BindView(R.id.et_phone)
    ClearEditText mEtPhone;
    @BindView(R.id.iv_name)
    ImageView mIvName;
    @BindView(R.id.et_name)
    ClearEditText mEtName;
    @BindView(R.id.iv_adderss)
    ImageView mIvAdderss;
    @BindView(R.id.et_address)
    ClearEditText mEtAddress;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.switchView_alipay)
    SwitchView mSwitchViewAlipay;
    @BindView(R.id.switchView_wxpay)
    SwitchView mSwitchViewWxpay;
    @BindView(R.id.btn_pay)
    Button mBtnPay;
    @BindView(R.id.iv_alipay)
    ImageView mIvAlipay;
    @BindView(R.id.tv_dou_pay)
    TextView mTvDouPay;
    @BindView(R.id.switchView_doupay)
    SwitchView mSwitchViewDoupay;

    /**
     * Message code mHandler expects for an Alipay result; messages with any other code are
     * ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Item id from the "id" extra, used for the price request and sent with every payment request.
     */
    private String id;
    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ldzx_pay);
        ButterKnife.bind(this);

        // The third argument turns off the WeChat SDK's signature check.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);

        initData();

        // The switch listeners are registered once here, before the user can tap anything.
        initSwitch();
    }

    @Override
    protected void setStatusBar() {
        setImmersionBar();
    }

    private void initData() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");

        HttpUtils.okGet(AppUrl.getLdzxPayUrl(id), new StringDialogCallback(this, "加载数据中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // optString gives an empty string when price is missing, which is then shown
                    // with the currency suffix.
                    String price = jsonObject.optString("price");
                    mTvPrice.setText(price + "元");
                    // The bean cost is ten beans per unit of price: when the price string converts
                    // to 12, the label shows 120 beans.
                    mTvDouPay.setText("金豆支付（需支付" + StringUtils.stringToInt(price) * 10 + "个）");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initSwitch() {
        // Each switch turns itself on and the other two off, so at most one method is selected;
        // turning a switch off leaves all three off, which the pay button reports as no method
        // chosen.
        mSwitchViewAlipay.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                view.toggleSwitch(true);
                mSwitchViewWxpay.toggleSwitch(false);
                mSwitchViewDoupay.toggleSwitch(false);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                view.toggleSwitch(false);
            }
        });
        // Same rule as the Alipay switch, with WeChat as the one kept on.
        mSwitchViewWxpay.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                view.toggleSwitch(true);
                mSwitchViewAlipay.toggleSwitch(false);
                mSwitchViewDoupay.toggleSwitch(false);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                view.toggleSwitch(false);
            }
        });
        // Same rule again, with the bean switch as the one kept on.
        mSwitchViewDoupay.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                view.toggleSwitch(true);
                mSwitchViewAlipay.toggleSwitch(false);
                mSwitchViewWxpay.toggleSwitch(false);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                view.toggleSwitch(false);
            }
        });
    }

    public static void gotoLdzxPay(Context context, String id) {
        Intent intent = new Intent(context, LdzxPayActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Checks the form top to bottom and reports only the first problem: empty phone, malformed
     * phone, empty name, then empty address. Only after that is the payment method read, in the
     * order Alipay, WeChat, beans.
     */
    @OnClick(R.id.btn_pay)
    public void onViewClicked() {
        if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
            ToastUtils.showShort(this, "请填写手机号");
        } else if (!CheckUtils.isPhone(mEtPhone.getText().toString().trim())) {
            ToastUtils.showShort(this, "请输入正确的手机号");
        } else if (TextUtils.isEmpty(mEtName.getText().toString().trim())) {
            ToastUtils.showShort(this, "请填写姓名");
        } else if (TextUtils.isEmpty(mEtAddress.getText().toString().trim())) {
            ToastUtils.showShort(this, "请填写收货地址");
        } else if (mSwitchViewAlipay.isOpened()) {
            // An empty user_id stops here, before any order request is sent.
            if (TextUtils.isEmpty(user_id)) {
                ToastUtils.showShort(mContext, "请先登录");
            } else {
                // 支付宝支付
                HttpParams httpParams = new HttpParams();
                // Each put passes an empty flag array, so OkGo's default replace behaviour applies
                // to every key.
                httpParams.put("id", id, new boolean[0]);
                httpParams.put("member_id", PreferenceManager.getInstance().getUserId(), new boolean[0]);  // 会员id
                httpParams.put("tel", mEtPhone.getText().toString().trim(), new boolean[0]);   // 手机号
                httpParams.put("name", mEtName.getText().toString().trim(), new boolean[0]);  // 姓名
                httpParams.put("address", mEtAddress.getText().toString().trim(), new boolean[0]);  // 地址
                // payAction is the only field that differs between the Alipay and WeChat request
                // bodies.
                httpParams.put("payAction", "star_pay", new boolean[0]);  // 支付标识
                HttpUtils.okPost("https://www.voice-app.example/allPay/appShuohua/alipay/signatures_url.php", httpParams, new StringDialogCallback(this, "获取订单中。。。") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // mHandler is passed along so the Alipay outcome can reach handleMessage.
                        PayUtil.getALiPay(response.body(), LdzxPayActivity.this, mHandler);
                    }
                });
            }
        } else if (mSwitchViewWxpay.isOpened()) {
            // The install check runs before the login check, so a user without WeChat sees that
            // message first.
            if (!PayUtil.isWXAppInstalledAndSupported(api)) {
                ToastUtils.showShort(mContext, "请安装微信最新版本客户端");
            } else if (TextUtils.isEmpty(user_id)) {
                ToastUtils.showShort(mContext, "请先登录");
            } else {
                // 调用微信支付
                HttpParams httpParams = new HttpParams();
                httpParams.put("id", id, new boolean[0]);
                httpParams.put("member_id", PreferenceManager.getInstance().getUserId(), new boolean[0]);  // 会员id
                httpParams.put("tel", mEtPhone.getText().toString().trim(), new boolean[0]);   // 手机号
                httpParams.put("name", mEtName.getText().toString().trim(), new boolean[0]);  // 姓名
                httpParams.put("address", mEtAddress.getText().toString().trim(), new boolean[0]);  // 地址
                httpParams.put("payAction", "api_star_pay", new boolean[0]);  // 支付标识
                HttpUtils.okPost("https://www.voice-app.example/allPay/appShuohua/weixin/wxpay.php", httpParams, new StringDialogCallback(this, "获取订单中。。。") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Stored before the body is parsed, so it is set even when the reply turns
                        // out not to be JSON.
                        PreferenceManager.getInstance().setTypePayWx(7);
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // No result for this route is handled in this activity; the server
                            // JSON is handed straight to PayUtil.getWXPay.
                            PayUtil.getWXPay(api, jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else if (mSwitchViewDoupay.isOpened()) {
            // 金豆支付
            HttpParams httpParams = new HttpParams();
            // The bean route sends no payAction and checks neither the login state nor the WeChat
            // app before posting.
            httpParams.put("id", id, new boolean[0]);
            httpParams.put("member_id", PreferenceManager.getInstance().getUserId(), new boolean[0]);  // 会员id
            httpParams.put("tel", mEtPhone.getText().toString().trim(), new boolean[0]);   // 手机号
            httpParams.put("name", mEtName.getText().toString().trim(), new boolean[0]);  // 姓名
            httpParams.put("address", mEtAddress.getText().toString().trim(), new boolean[0]);  // 地址
            HttpUtils.okPost("https://app.voice-app.example/appShuohua/kaiyan_doudou_exchange.php?action=changing_star_certificate", httpParams, new StringDialogCallback(this, "获取订单中。。。") {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        int status = jsonObject.optInt("status");  // status
                        String info = jsonObject.optString("info");  // info
                        // Status 1 closes the page; the server's info text is shown in either
                        // case, so both success and failure give the user feedback.
                        if (status == 1) {
                            finish();
                        }
                        ToastUtils.showShort(mContext, info);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Reached only when every switch is off.
            ToastUtils.showShort(mContext, "请选择支付方式");
        }
    }

    /**
     * Built without an explicit Looper, so it binds to the thread creating the activity, the main
     * thread, where the toasts and finish below may run; the lint warning about an inner handler
     * holding the activity is suppressed.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj must be a String-to-String map of Alipay result fields; any other
                    // object fails this cast.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    Log.i("resultStatus", "--->" + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Only this success branch closes the page; pending, cancelled and failed
                        // results keep the form open for another try.
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 判断resultStatus 为“8000”则代表支付结果待确认
                        Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // 用户取消支付
                        Toast.makeText(mContext, "支付取消", Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他值就可以判断为支付失败
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };
}
