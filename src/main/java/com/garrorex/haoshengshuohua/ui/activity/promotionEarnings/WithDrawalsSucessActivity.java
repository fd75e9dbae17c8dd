package com.garrorex.haoshengshuohua.ui.activity.promotionEarnings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现成功：TuiGuangEarnings 中的页面，加上代理提现的来源 mode（0 代理，1 股东，2 股单），
 * 股东、股单的订单从各自的接口读。
 */
public class WithDrawalsSucessActivity extends com.garrorex.haoshengshuohua.ui.activity.TuiGuangEarnings.WithDrawalsSucessActivity {

    public static void gotoWithDrawSucess(Context context, String order_id, String payee_account, int type, int mode) {
        Intent intent = new Intent(context, WithDrawalsSucessActivity.class);
        intent.putExtra("order_id", order_id);
        intent.putExtra("payee_account", payee_account);
        intent.putExtra("type", type);
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int mode = getIntent().getIntExtra("mode", 0);
        if (mode == 0) {
            return;
        }
        String orderId = getIntent().getStringExtra("order_id");
        String url = mode == 1 ? AppUrl.getGudongWithdrawSuccess(orderId) : AppUrl.getGudanWithdrawSuccess(orderId);
        HttpUtils.okGet(url, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject orderInfo = new JSONObject(response.body()).optJSONObject("orderInfo");
                    ((TextView) findViewById(R.id.tv_time)).setText(orderInfo.optString("pay_time"));
                    ((TextView) findViewById(R.id.tv_money)).setText(orderInfo.optString("real_price"));
                    ((TextView) findViewById(R.id.tv_order_num)).setText(orderInfo.optString("out_biz_no"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
