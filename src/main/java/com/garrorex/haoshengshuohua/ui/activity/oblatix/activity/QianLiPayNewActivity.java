/*
 * Pays for 潜力眼 viewing with WeChat Pay or Alipay, and closes with RESULT_OK once either one
 * reports success. The caller passes the item id, a user_id and the price as extras. choose
 * switches the payment method, and pay posts an order request to the server script for that
 * method. Alipay results come back through mHandler and WeChat results through an EventBus event;
 * both paths end in paid. The EventBus registration in onCreate is paired with the unregister in
 * onDestroy.
 */
package com.garrorex.haoshengshuohua.ui.activity.oblatix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.javaBean.EventBusBean;
import com.garrorex.haoshengshuohua.pay.PayUtil;
import com.garrorex.haoshengshuohua.pay.alipay.PayResult;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 潜力眼观看付费：付款成功后以 RESULT_OK 返回，调用页再打开直播
 */
public class QianLiPayNewActivity extends BaseToolBarActivity {
    private static final int SDK_PAY_FLAG = 1;
    private ImageView mIvWxChoice;
    private ImageView mIvAliChoice;
    //1 微信 2 支付宝
    private int payNum = 1;
    private String id;
    private String userId;
    private IWXAPI api;

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        ((TextView) toolbar.findViewById(R.id.tv_title)).setText("订单详情");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for_certificate);
        EventBus.getDefault().register(this);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // The id arrives as an int extra and is sent as text; a missing extra becomes "0".
        id = String.valueOf(getIntent().getIntExtra("id", 0));
        userId = getIntent().getStringExtra("user_id");
        mIvWxChoice = (ImageView) findViewById(R.id.iv_wx_choice);
        mIvAliChoice = (ImageView) findViewById(R.id.iv_ali_choice);
        ((TextView) findViewById(R.id.tv_commodity_name)).setText("潜力眼观看");
        ((TextView) findViewById(R.id.tv_commodity_time)).setText("1");
        ((TextView) findViewById(R.id.tv_money_num)).setText(getIntent().getStringExtra("price") + "元");
        // WeChat is the default method (payNum 1), so only its tick is shown at first.
        mIvWxChoice.setVisibility(View.VISIBLE);
        findViewById(R.id.ll_wx_pay).setOnClickListener(v -> choose(1));
        findViewById(R.id.ll_ali_pay).setOnClickListener(v -> choose(2));
        findViewById(R.id.tv_pay).setOnClickListener(v -> pay());
    }

    private void choose(int num) {
        payNum = num;
        mIvWxChoice.setVisibility(num == 1 ? View.VISIBLE : View.GONE);
        mIvAliChoice.setVisibility(num == 2 ? View.VISIBLE : View.GONE);
    }

    private void pay() {
        if (payNum == 1 && !PayUtil.isWXAppInstalledAndSupported(api)) {
            ToastUtils.showShort(mContext, "请安装微信最新版本客户端");
            return;
        }
        if (TextUtils.isEmpty(user_id)) {
            ToastUtils.showShort(mContext, "请先登录");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("member_id", PreferenceManager.getInstance().getUserId());
        params.put("user_id", userId);
        params.put("id", id);
        // Both the payAction and the script follow payNum. Value 1 posts api_qianliyan_pay to the
        // WeChat script; value 2 posts qianliyan_pay to the Alipay signing script.
        params.put("payAction", payNum == 1 ? "api_qianliyan_pay" : "qianliyan_pay");
        String url = payNum == 1 ? "https://pay.example/allPay/appShuohua/weixin/wxpay.php"
                : "https://pay.example/allPay/appShuohua/alipay/signatures_url.php";
        HttpUtils.okPost(url, params, new StringDialogCallback(this, "获取订单中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                // For Alipay, the body is handed to PayUtil together with mHandler, and the WeChat
                // branch below is skipped.
                if (payNum == 2) {
                    PayUtil.getALiPay(response.body(), QianLiPayNewActivity.this, mHandler);
                    return;
                }
                // Saved before WeChat Pay starts. getWXPay needs the body as a JSON object; if the
                // body is not one, the error is only logged.
                PreferenceManager.getInstance().setTypePayWx(17);
                try {
                    PayUtil.getWXPay(api, new JSONObject(response.body()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @SuppressWarnings("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            // Messages with any other what value are ignored.
            if (msg.what != SDK_PAY_FLAG) return;
            String resultStatus = new PayResult((Map<String, String>) msg.obj).getResultStatus();
            // Only status 9000 counts as paid and closes the screen. 8000, 6001 and any other
            // status just show a toast and keep the user on this screen.
            if (TextUtils.equals(resultStatus, "9000")) {
                ToastUtils.showShort(mContext, "支付成功");
                paid();
            } else if (TextUtils.equals(resultStatus, "8000")) {
                ToastUtils.showShort(mContext, "支付结果确认中");
            } else if (TextUtils.equals(resultStatus, "6001")) {
                ToastUtils.showShort(mContext, "支付取消");
            } else {
                ToastUtils.showShort(mContext, "支付失败");
            }
        }
    };

    private void paid() {
        // RESULT_OK tells the calling screen, which started this one for a result, that the
        // payment went through.
        setResult(RESULT_OK);
        finish();
    }

    //微信支付成功（WXPayEntryActivity 类型 17）
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventListener(EventBusBean bean) {
        // Any EventBusBean posted while this screen is registered closes it as paid.
        paid();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate; without it, the bus would keep a reference to the
        // finished activity.
        EventBus.getDefault().unregister(this);
    }
}
