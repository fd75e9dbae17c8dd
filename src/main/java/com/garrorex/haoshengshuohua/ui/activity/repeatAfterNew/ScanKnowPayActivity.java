/*
 * Shows the name, price and description from the launch extras. On a tap on pay, it requests a
 * WeChat order for recharge_type, with the stored user id as member_id. The server's JSON answer
 * goes straight to PayUtil.getWXPay, which uses the WeChat API object created in onCreate.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.pay.PayUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pays for the famous-teacher service (名师指导) named by the config's vipInfo: shows its name,
 * price and text, and orders it through WeChat pay.
 */
public class ScanKnowPayActivity extends BaseToolBarActivity {
    private TextView tv_title;
    /**
     * Created in onCreate and used both for the install check and to start payment.
     */
    private IWXAPI api;
    /**
     * Sent unchanged to the order endpoint and not read anywhere else on this screen.
     */
    private String recharge_type;

    /**
     * All four values are strings; price is shown as given, after a ¥ sign.
     */
    public static void gotoScanKnowPayActivity(Context context, String recharge_type, String price, String name, String text) {
        Intent intent = new Intent(context, ScanKnowPayActivity.class);
        intent.putExtra("recharge_type", recharge_type);
        intent.putExtra("price", price);
        intent.putExtra("name", name);
        intent.putExtra("text", text);
        context.startActivity(intent);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_know_pay);
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);
        Intent intent = getIntent();
        recharge_type = intent.getStringExtra("recharge_type");
        // The name fills both the toolbar title and the name field.
        tv_title.setText(intent.getStringExtra("name"));
        ((TextView) findViewById(R.id.tv_name)).setText(intent.getStringExtra("name"));
        ((TextView) findViewById(R.id.tv_price)).setText("¥" + intent.getStringExtra("price"));
        ((TextView) findViewById(R.id.tv_text)).setText(intent.getStringExtra("text"));
        findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wxPay();
            }
        });
    }

    private void wxPay() {
        // Without a supported WeChat install no order is requested; only a toast is shown.
        if (!PayUtil.isWXAppInstalledAndSupported(api)) {
            ToastUtils.showShort(mContext, "请安装微信最新版本客户端");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("member_id", PreferenceManager.getInstance().getUserId());
        params.put("recharge_type", recharge_type);
        // The order request runs through StringDialogCallback with a loading message.
        HttpUtils.okPost("https://pay.example/allPay/appShuohua/weixin/wxpay.php", params, new StringDialogCallback(this, "获取订单中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // A body that is not a JSON object is only logged here, and payment does not
                    // start.
                    PayUtil.getWXPay(api, new JSONObject(response.body()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
