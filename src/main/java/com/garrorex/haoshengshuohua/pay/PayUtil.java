/*
 * Starts the two payment SDKs. getWXPay copies a server-signed order's fields into a WeChat PayReq
 * and sends it through the given IWXAPI. getALiPay runs Alipay's blocking payV2 on a new thread
 * and posts the result map to the caller's Handler. isWXAppInstalledAndSupported tells whether the
 * WeChat app is present and new enough to take a pay request.
 */
package com.garrorex.haoshengshuohua.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.json.JSONObject;

import java.util.Map;

/**
 * 微信支付、支付宝支付的调起
 */
public class PayUtil {
    /** 支付宝结果消息的 what，和各支付页的 SDK_PAY_FLAG 一致 */
    private static final int SDK_PAY_FLAG = 1;

    /** 装了微信且版本支持支付 */
    public static boolean isWXAppInstalledAndSupported(IWXAPI api) {
        return api.isWXAppInstalled() && api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }

    /** 用服务器签好的订单调起微信支付，结果回到 WXPayEntryActivity */
    public static void getWXPay(IWXAPI api, JSONObject json) {
        PayReq req = new PayReq();
        // optString gives an empty string for a missing key, so an incomplete order does not throw
        // here and the field is sent empty.
        req.appId = json.optString("appid");
        req.partnerId = json.optString("partnerid");
        req.prepayId = json.optString("prepayid");
        req.nonceStr = json.optString("noncestr");
        req.timeStamp = json.optString("timestamp");
        req.packageValue = json.optString("package");
        req.sign = json.optString("sign");
        api.sendReq(req);
    }

    /** 在子线程调起支付宝，结果（Map）以 SDK_PAY_FLAG 消息发给 handler */
    public static void getALiPay(final String orderInfo, final Activity activity, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, hence the separate thread; true asks
                // the SDK to show its loading indicator.
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                Message msg = Message.obtain();
                // The result arrives on the handler's Looper thread with what = 1 and the raw map
                // as obj, ready for PayResult.
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }
}
