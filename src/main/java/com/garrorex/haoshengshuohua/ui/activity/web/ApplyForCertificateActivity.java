/*
 * Shows one purchase order, looked up by its oid, and pays for it with WeChat or Alipay.
 * gotoPayActivity puts the oid in the intent. onCreate reads it, creates the WeChat API object and
 * calls initData, which requests the order's name, validity text and price and marks the default
 * payment choice. Tapping a payment row sets payNum and swaps the check marks. The pay button
 * posts user_id, oid and a payAction to the endpoint for the chosen method. The WeChat reply goes
 * to PayUtil.getWXPay. The Alipay reply goes to PayUtil.getALiPay together with mHandler, whose
 * handleMessage reports the outcome.
 */
package com.garrorex.haoshengshuohua.ui.activity.web;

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

public class ApplyForCertificateActivity extends BaseToolBarActivity {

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
    private IWXAPI api;
    /**
     * 判断当前选择支付方式
     */
    private int payNum = 1;
    /**
     * mHandler acts only on messages whose what equals this value and ignores all others.
     */
    private static final int SDK_PAY_FLAG = 1;
    private String oid;


    /**
     * The field is created while the activity is constructed on the main thread, so the handler
     * runs there and can show toasts and call finish. msg.obj must be the String-to-String map
     * that PayResult is built from. Only status 9000 closes the screen. Status 8000, status 6001
     * and any other status only show a toast and leave the order open.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    Log.i("resultStatus", "--->" + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // 该笔订单中途支付操作中断，可以稍微再提交一次新支付。
                        Toast.makeText(mContext, "支付取消", Toast.LENGTH_SHORT).show();
                    } else {
                        // 该笔订单支付失败,可以重新支付
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * Inflates the shared back-button toolbar layout into the toolbar and sets its title to 订单详情
     * (order details).
     */
    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView textView;
        textView = (TextView) toolbar.findViewById(R.id.tv_title);
        textView.setText("订单详情");
    }

    /**
     * Opens this screen for one order. The oid stored under the key "oid" is read back in onCreate
     * and sent with the details request and both payment requests.
     */
    public static void gotoPayActivity(Context context, String oid) {
        Intent intent = new Intent(context, ApplyForCertificateActivity.class);
        intent.putExtra("oid", oid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for_certificate);
        // bind must come after setContentView so that the @BindView fields can be found, and
        // before initData, which writes to those views.
        ButterKnife.bind(this);
        api = WXAPIFactory.createWXAPI(ApplyForCertificateActivity.this, "YOUR_WECHAT_APP_ID", false);
        oid = getIntent().getStringExtra("oid");
        initData();
    }

    /**
     * Requests the order details for the saved user id and the oid while showing a progress
     * dialog. optString gives an empty string for a missing key, so the price label would show
     * only 元. A missing dataInfo throws JSONException, which is only logged, and the labels stay
     * unchanged.
     */
    private void initData() {
        HttpUtils.okGet(AppUrl.getBuyDetectionDetailsUrl(PreferenceManager.getInstance().getUserId(), oid), new StringDialogCallback(ApplyForCertificateActivity.this, "订单信息获取中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    JSONObject dataInfo = jsonObject.getJSONObject("dataInfo");
                    String name = dataInfo.optString("name");
                    String text = dataInfo.optString("text");
                    String price = dataInfo.optString("price");
                    mTvCommodityName.setText(name);//商品名称
                    mTvCommodityTime.setText(text);//商品有效期
                    mTvMoneyNum.setText(price + "元");//商品价格
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // This runs right after the request is queued, not after it returns. With the starting
        // payNum of 1 it shows the WeChat check mark.
        if (payNum == 1) {
            mIvWxChoice.setVisibility(View.VISIBLE);
        } else if (payNum == 2) {
            mIvAliChoice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each payment row makes exactly one check mark visible and records the choice. The pay button
     * dispatches on payNum, so a value other than 1 or 2 does nothing.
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
            case R.id.tv_pay://支付
                if (payNum == 1) {
                    wXPay();
                } else if (payNum == 2) {
                    aLiPay();
                }
                break;
        }
    }


    /**
     * 微信支付
     */
    private void wXPay() {
        // Stops before any request when PayUtil reports that the WeChat client is missing or
        // cannot take the payment.
        if (!PayUtil.isWXAppInstalledAndSupported(api)) {
            ToastUtils.showShort(mContext, "请安装微信最新版本客户端");
            return;
        }
        // user_id is an inherited field. If it is empty or null, no order is requested, although
        // the request itself sends the id from PreferenceManager.
        if (TextUtils.isEmpty(user_id)) {
            ToastUtils.showShort(mContext, "请先登录");
            return;
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("user_id", PreferenceManager.getInstance().getUserId());
        httpParams.put("oid", oid);
        httpParams.put("payAction", "api_detection_pay");
        HttpUtils.okPost("https://www.payserver.example/allPay/appShuohua/weixin/wxpay.php", httpParams, new StringDialogCallback(ApplyForCertificateActivity.this, "获取订单中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                // Stores 15 through setTypePayWx before the reply is parsed, so the value is set
                // even when parsing fails.
                PreferenceManager.getInstance().setTypePayWx(15);
                try {
                    JSONObject mRootObject = new JSONObject(response.body());
                    // After the parsed reply is handed to WeChat, this screen closes. The WeChat
                    // outcome does not pass through mHandler.
                    PayUtil.getWXPay(api, mRootObject);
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
        // Unlike wXPay, this skips the client check and checks only for a logged-in user.
        if (TextUtils.isEmpty(user_id)) {
            ToastUtils.showShort(mContext, "请先登录");
            return;
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("user_id", PreferenceManager.getInstance().getUserId());
        httpParams.put("oid", oid);
        // This payAction value differs from the WeChat one and is sent to a separate signing
        // endpoint.
        httpParams.put("payAction", "detection_pay");
        HttpUtils.okPost("https://www.payserver.example/allPay/appShuohua/alipay/signatures_url.php", httpParams, new StringDialogCallback(ApplyForCertificateActivity.this, "获取订单中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                // The raw body is passed on unparsed. The result comes back through mHandler, and
                // only a 9000 status there closes the screen.
                PayUtil.getALiPay(body, ApplyForCertificateActivity.this, mHandler);
            }
        });
    }
}
