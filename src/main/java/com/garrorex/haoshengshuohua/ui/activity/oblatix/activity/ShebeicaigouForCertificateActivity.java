/*
 * Shows the details of one order, looked up by an oid, and lets the user pay for it with WeChat or
 * Alipay. onCreate binds the views, creates the WeChat API handle and reads the oid from the
 * launching Intent. initData then fetches the order's name, text and price from the server and
 * fills the three text views. Tapping a payment row changes payNum and the checkmark images.
 * Tapping pay calls wXPay or aLiPay according to payNum; each posts the oid to a payment endpoint
 * and passes the reply to PayUtil. Alipay results come back through mHandler, which shows a toast
 * for the status and closes the screen only on success.
 */
package com.garrorex.haoshengshuohua.ui.activity.oblatix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.pay.PayUtil;
import com.garrorex.haoshengshuohua.pay.alipay.PayResult;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses mContext and user_id from BaseToolBarActivity; neither is declared in this class.
 */
public class ShebeicaigouForCertificateActivity extends BaseToolBarActivity {

    @BindView(R.id.tv_commodity_name)
    TextView mTvCommodityName;
    @BindView(R.id.tv_commodity_time)
    TextView mTvCommodityTime;
    @BindView(R.id.tv_money_num)
    TextView mTvMoneyNum;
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
    //当前选要支付类型 1微信 2 支付宝
    private int payNum = 1;
    /**
     * The Message what value that mHandler acts on; messages with any other what go to the default
     * branch and are ignored.
     */
    private static final int SDK_PAY_FLAG = 1;

    private IWXAPI api;  // IWXAPI 是第三方app和微信通信的openapi接口
    /**
     * Order id read from the Intent extra "oid" in onCreate. It is the key for the detail query
     * and is posted to both payment endpoints; it is null when the extra is missing.
     */
    private String oid;

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        // The back-button toolbar layout must be inflated into the toolbar first, or tv_title
        // cannot be found in it.
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.tv_title);
        tvTitle.setText("订单详情");
    }

    /**
     * Other screens open this one here. The key "oid" must match the key onCreate reads back.
     */
    public static void gotoPayActivity(Context context, String oid) {
        Intent intent = new Intent(context, ShebeicaigouForCertificateActivity.class);
        intent.putExtra("oid", oid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for_certificate);
        // Binding must come before initData, because initData writes to the bound text views and
        // checkmark images.
        ButterKnife.bind(this);
        //支付
        // IWXAPI 是第三方app和微信通信的openapi接口
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        oid = getIntent().getStringExtra("oid");
        initData();
    }

    /**
     * Starts the detail request and returns at once. The text views are filled later in onSuccess,
     * but the checkmark for the current payNum is shown right away.
     */
    private void initData() {
        // The request URL is built from the stored user id and this order's oid.
        String url = AppUrl.buy_detection_details(PreferenceManager.getInstance().getUserId(), oid);
        HttpUtils.okGet(url, new StringDialogCallback(this, "订单信息获取中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // The body must hold a dataInfo object; if it does not, getJSONObject throws
                    // and the catch leaves the views as they were. optString returns an empty
                    // string for a missing field, so a missing price shows as just "元".
                    JSONObject jsonObject = new JSONObject(response.body());
                    JSONObject objectInfo = jsonObject.getJSONObject("dataInfo");
                    String name = objectInfo.optString("name");
                    String text = objectInfo.optString("text");
                    String price = objectInfo.optString("price");
                    mTvCommodityName.setText(name);
                    mTvCommodityTime.setText(text);
                    mTvMoneyNum.setText(price + "元");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // payNum still has its default of 1 here, so this shows the WeChat checkmark and leaves
        // the Alipay image alone.
        if (payNum == 1) mIvWxChoice.setVisibility(View.VISIBLE);
        else if (payNum == 2) mIvAliChoice.setVisibility(View.VISIBLE);
    }


    /**
     * One click handler for the two payment rows and the pay button. The rows only change the
     * selection; only the pay button starts a payment.
     */
    @OnClick({R.id.ll_wx_pay, R.id.ll_ali_pay, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_wx_pay:
                mIvWxChoice.setVisibility(View.VISIBLE);
                mIvAliChoice.setVisibility(View.GONE);
                payNum = 1;
                break;
            case R.id.ll_ali_pay:
                mIvWxChoice.setVisibility(View.GONE);
                mIvAliChoice.setVisibility(View.VISIBLE);
                payNum = 2;
                break;
            case R.id.tv_pay:
                // Only the two row cases assign payNum, to 1 or 2, so exactly one payment method
                // runs.
                if (payNum == 1) wXPay();
                else if (payNum == 2) aLiPay();
                break;
        }
    }

    /**
     * 微信支付
     */
    private void wXPay() {
        //如果手机没有安装微信则不能进行支付
        if (!PayUtil.isWXAppInstalledAndSupported(api)) {
            ToastUtils.showShort(mContext, "请安装微信最新版本客户端");
            return;
        }
        // The login check reads the inherited user_id, but the request below takes member_id from
        // PreferenceManager.
        if (TextUtils.isEmpty(user_id)) {
            ToastUtils.showShort(mContext, "请先登录");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("member_id", PreferenceManager.getInstance().getUserId());
        params.put("oid", oid);
        // The Alipay request sends the same oid and payAction pair.
        params.put("payAction", "shebei_pay");
        HttpUtils.okPost("https://pay.example/weixin/wxpay.php", params, new StringDialogCallback(this, "获取订单中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                // Runs before parsing, so the value is stored even when the body is not valid
                // JSON.
                PreferenceManager.getInstance().setTypePayWx(15);
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // finish follows right after the reply is handed to PayUtil.getWXPay, so this
                    // screen does not wait for the WeChat result. If parsing throws, finish is
                    // skipped and the screen stays open.
                    PayUtil.getWXPay(api, jsonObject);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 支付宝支付
     */
    private void aLiPay() {
        // Unlike wXPay, this method has no app-installed check; only the login check stands before
        // the request.
        if (TextUtils.isEmpty(user_id)) {
            ToastUtils.showShort(mContext, "请先登录");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("member_id", PreferenceManager.getInstance().getUserId());
        params.put("oid", oid);
        params.put("payAction", "shebei_pay");
        HttpUtils.okPost("https://pay.example/alipay/signatures_url.php", params, new StringDialogCallback(this, "获取订单中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                // mHandler is passed along so the payment outcome can come back as a message,
                // handled below.
                PayUtil.getALiPay(response.body(), ShebeicaigouForCertificateActivity.this, mHandler);
            }
        });
    }

    /**
     * 支付宝支付后的结果
     */
    @SuppressWarnings("HandlerLeak")
    private Handler mHandler = new Handler() {
        // The Handler is created when the activity is constructed, on the main thread, so
        // handleMessage runs there.
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj must be a Map<String, String>; if it is not, the unchecked cast
                    // throws ClassCastException.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only resultStatus picks the branch, compared as a string. For example,
                    // "9000" shows a toast and calls finish, while "8000" and "6001" show a toast
                    // and keep the screen open.
                    String resultStatus = payResult.getResultStatus();
                    Log.i("resultStatus", "--->" + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(ShebeicaigouForCertificateActivity.this.mContext, "支付成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(ShebeicaigouForCertificateActivity.this.mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // 用户中途取消
                        Toast.makeText(ShebeicaigouForCertificateActivity.this.mContext, "支付取消", Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        Toast.makeText(ShebeicaigouForCertificateActivity.this.mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


}
