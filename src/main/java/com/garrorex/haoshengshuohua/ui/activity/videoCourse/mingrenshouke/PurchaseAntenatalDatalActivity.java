/*
 * Runs a payment screen for one order type: it loads a title, text and prices for that type from
 * the server, lets the user pick a payment switch, and pays by Alipay, WeChat Pay or "金豆" beans.
 * onCreate binds the views, creates the WeChat API object and stores order_type in the static
 * mOrderType before initSwitch uses it for the price request and wires the switches. A tap on the
 * pay button checks the switches in a fixed order and posts an order request. The Alipay result
 * comes back through mHandler, and the bean result comes back in its own response callback. In
 * both, a success posts PayRefreshEvent when the order type is 11 and then closes the screen.
 */
package com.garrorex.haoshengshuohua.ui.activity.videoCourse.mingrenshouke;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.ielse.view.SwitchView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.PayRefreshEvent;
import com.garrorex.haoshengshuohua.pay.PayUtil;
import com.garrorex.haoshengshuohua.pay.alipay.PayResult;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 胎教资料购买
 * */

public class PurchaseAntenatalDatalActivity extends BaseToolBarActivity {
    @BindView(R.id.switchView_doupay)
    SwitchView mSwitchViewDoupay;
    @BindView(R.id.switchView_alipay)
    SwitchView mSwitchViewAlipay;
    @BindView(R.id.switchView_wxpay)
    SwitchView mSwitchViewWxpay;
    @BindView(R.id.btn_pay)
    Button mBtnPay;
    @BindView(R.id.tv_title1)
    TextView mTvTitle1;
    @BindView(R.id.tv_title2)
    TextView mTvTitle2;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_dou_pay)
    TextView mTvDouPay;
    @BindView(R.id.tv_ali_pay)
    TextView mTvAliPay;
    @BindView(R.id.tv_wx_pay)
    TextView mTvWxPay;

    /**
     * Static, so every instance's handler and callbacks read whatever value the most recent
     * onCreate of any instance wrote here.
     */
    public static int mOrderType;
    /**
     * handleMessage acts only on messages whose what equals this value; any other value falls
     * through the switch and does nothing.
     */
    private static final int SDK_PAY_FLAG = 1;/*****************************************阿里支付*******************************************************/
    /**
     * Created in onCreate and used twice at pay time: for the install and support check and for
     * the WeChat payment call.
     */
    private IWXAPI api;/*****************************************微信支付*******************************************************/
    /**
     * Built with the no-argument constructor during construction, so it is tied to the looper of
     * the thread that creates the activity. That handler is passed to PayUtil.getALiPay so the
     * Alipay result can be delivered here.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is cast unchecked to a String map, so the sender must put that type
                    // in the message.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。*/
                    payResult.getResult();
                    // TextUtils.equals accepts null, so a missing status does not throw; it
                    // matches none of the codes and ends in the "支付失败" toast.
                    String resultStatus = payResult.getResultStatus();
                    Log.i("resultStatus", "--->" + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                        // Only order type 11 broadcasts a refresh before closing; any other type
                        // just finishes.
                        if (mOrderType == 11) {
                            EventBus.getDefault().post(new PayRefreshEvent());
                        }
                        finish();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            Toast.makeText(mContext, "支付取消", Toast.LENGTH_SHORT).show();
                            // "6001"代表用户中途取消
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_antenatal_datal);
        ButterKnife.bind(this);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // If the extra is missing the type is 1. It must be read before initSwitch, because the
        // price URL is built from it.
        mOrderType = getIntent().getIntExtra("order_type", 1);
        initSwitch();
    }
    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.tv_title);
        title.setText("确认充值");
    }
    private void initSwitch() {
        // The price request reads every field with opt methods, so a missing key gives "" or 0
        // instead of an exception. Only a body that is not valid JSON reaches the catch, and then
        // the labels keep their layout text. For example, price "19.9" and jindou 199 give "¥
        // 19.9", "金豆支付（199个）" and "支付宝支付（19.9）元".
        HttpUtils.okGet(AppUrl.getSeriesPriceUrl(PreferenceManager.getInstance().getUserId(),mOrderType), new StringDialogCallback(this, "初始化数据中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String title = jsonObject.optString("title");
                    String price = jsonObject.optString("price");
                    int jindou = jsonObject.optInt("jindou");
                    String text = jsonObject.optString("text");
                    mTvTitle1.setText(title);
                    mTvTitle2.setText(text);
                    mTvPrice.setText("¥ " + price);
                    mTvDouPay.setText("金豆支付（" + jindou + "个）");
                    mTvAliPay.setText("支付宝支付（" + price + "）元");
                    mTvWxPay.setText("微信支付（" + price + "）元");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // The three listeners make the switches exclusive: turning one on forces the other two
        // off. Turning one off touches nothing else, so all three can end up off, which
        // onViewClicked answers with "请选择支付方式".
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
    @OnClick(R.id.btn_pay)
    public void onViewClicked() {
        // The checks run in the order Alipay, WeChat Pay, beans, so if several switches were
        // somehow open, the first one in that order wins.
        if (mSwitchViewAlipay.isOpened()) {
            // user_id must be non-empty to pay here, yet the request itself sends the id read from
            // PreferenceManager.
            if (TextUtils.isEmpty(user_id)) {
                ToastUtils.showShort(mContext, "请先登录");
            } else {
                HttpParams params = new HttpParams();
                params.put("member_id", PreferenceManager.getInstance().getUserId());
                params.put("order_type", mOrderType);
                params.put("works_id", "0");
                params.put("payAction", "works_pay");
                String url = "https://www.shop-server.example/allPay/appShuohua/alipay/signatures_url.php";
                HttpUtils.okPost(url, params, new StringDialogCallback(this, "获取订单中。。。") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The response body goes to PayUtil together with mHandler; the outcome is
                        // handled later in handleMessage, not here.
                        PayUtil.getALiPay(response.body(), PurchaseAntenatalDatalActivity.this, mHandler);
                    }
                });
            }
        } else if (mSwitchViewWxpay.isOpened()) {//微信支付不在支持旧版本
            // The WeChat install and support check runs before the login check, so a user with
            // neither sees only the install message.
            if (!PayUtil.isWXAppInstalledAndSupported(api)){
                ToastUtils.showShort(mContext, "请安装微信最新版本客户端");
            }else if (TextUtils.isEmpty(user_id)) {
                ToastUtils.showShort(mContext, "请先登录");
            } else {
                HttpParams params = new HttpParams();
                params.put("member_id", PreferenceManager.getInstance().getUserId());
                params.put("order_type", mOrderType);
                params.put("works_id", "0");
                params.put("payAction", "api_works_pay");
                String url = "https://www.shop-server.example/allPay/appShuohua/weixin/wxpay.php";
                HttpUtils.okPost(url, params, new StringDialogCallback(this, "获取订单中。。。") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Stores 9 in preferences before the payment call. This class handles no
                        // WeChat payment result itself.
                        PreferenceManager.getInstance().setTypePayWx(9);//记录本次微信支付的类型
                        try {
                            JSONObject json = new JSONObject(response.body());
                            // A malformed body is caught and only printed, so the user gets no
                            // message and the screen stays open.
                            PayUtil.getWXPay(api, json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else if (mSwitchViewDoupay.isOpened()) {
            HttpParams params = new HttpParams();
            params.put("member_id", PreferenceManager.getInstance().getUserId());
            params.put("order_type", mOrderType);
            params.put("works_id", "0");
            String url = "https://app.shop-server.example/appShuohua/kaiyan_doudou_exchange.php?action=changing_works_order";
            HttpUtils.okPost(url, params, new StringDialogCallback(this, "获取订单中。。。") {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject json = new JSONObject(response.body());
                        int status = json.optInt("status");
                        String info = json.optString("info");
                        // A status of 1 finishes the screen, and on order type 11 first posts the
                        // refresh. The server's info text is shown as a toast whatever the status,
                        // even after finish has been called.
                        if (status == 1) {
                            if (mOrderType == 11) {
                                EventBus.getDefault().post(new PayRefreshEvent());
                            }
                            finish();
                        }
                        ToastUtils.showShort(mContext, info);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            ToastUtils.showShort(mContext, "请选择支付方式");
        }
    }
    /**
     * The order type passed here becomes the "order_type" extra that onCreate reads into
     * mOrderType.
     */
    public static void gotoPurchaseActivity(Context context,int order_type) {
        Intent intent = new Intent(context, PurchaseAntenatalDatalActivity.class);
        intent.putExtra("order_type",order_type);
        context.startActivity(intent);
    }
}
