/*
 * Shows a garden course order (title, a fixed quantity of 1, the price in yuan and its gold-bean
 * equivalent) and lets the user pay for it with gold beans, WeChat or Alipay. The launch extras
 * tid, id, title and price are read once in onCreate and reused by every payment request. payNum
 * holds the chosen method: the option rows switch it and the pay button reads it. Each method
 * posts tid, id and the stored member id to its own server endpoint. The bean and Alipay paths
 * post GardenCreatEvent(0) and finish on success, while the WeChat path hands the server's order
 * JSON to PayUtil.getWXPay.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.pay;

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
import com.garrorex.haoshengshuohua.event.GardenCreatEvent;
import com.garrorex.haoshengshuohua.pay.MathMoneyUtil;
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

/*
 * 花园 付款界面
 */
public class StudyGardenPayActivity extends BaseToolBarActivity {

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
    @BindView(R.id.tv_gold_num)
    TextView mTvGoldNum;


    /**
     * Title, price (a yuan amount kept as a string), tid and id all come from the launch extras;
     * price is also passed to MathMoneyUtil for the bean count.
     */
    private String title;
    private String price;
    /**
     * Selected payment method: 0 gold beans (the default), 1 WeChat, 2 Alipay; only onViewClicked
     * changes it after creation.
     */
    private int payNum = 0;
    /**
     * Created in onCreate; wXPay uses it to check for an installed, supported client before
     * requesting an order.
     */
    private IWXAPI api;
    private String tid;
    /**
     * Message what value the Alipay result handler reacts to; messages carrying any other value
     * are ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    private String id;

    /**
     * Starts this screen with all four strings as extras; onCreate reads them back under the same
     * keys, so renaming a key here needs the same change there.
     */
    public static void gotoStudyGardenPayActivity(Context context, String tid, String id, String title, String price) {
        Intent intent = new Intent(context, StudyGardenPayActivity.class);
        intent.putExtra("tid", tid);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("price", price);
        context.startActivity(intent);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj must be a Map of result fields, and PayResult reads the status and
                    // result text from it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                /*
                对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    Log.i("resultStatus", "--->" + resultStatus);
                    // Only status 9000 counts as paid: subscribers get GardenCreatEvent(0) and the
                    // screen closes; 8000, 6001 and any other status only show a toast and leave
                    // the screen open.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该简易demo支付成功相关业务由服务端异步回调通知处理，建议商户依赖服务端的异步通知结果为准
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new GardenCreatEvent(0));
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        Toast.makeText(mContext, "支付取消", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up each bound view in it and
        // throws if a required one is missing.
        setContentView(R.layout.activity_study_garden_pay);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        tid = intent.getStringExtra("tid");
        id = intent.getStringExtra("id");
        title = intent.getStringExtra("title");
        // Extras are read without checks, so a missing one leaves its field null.
        price = intent.getStringExtra("price");
        //支付参数
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // initData needs both the bound views and the extras above, so it has to run last.
        initData();
    }

    private void initData() {
        mTvCommodityName.setText(title);
        // The quantity shown is always the fixed text "1".
        mTvCommodityTime.setText("1");
        mTvMoneyNum.setText(price + "元");
        // Ten beans per yuan: a price of "12" asks for 12 × 10 = 120 beans, computed by
        // MathMoneyUtil on the price string.
        mTvGoldNum.setText("金豆（" + MathMoneyUtil.mul(price, "10") + "个）");
        // payNum is still 0 at this point, so on first display the gold-bean check mark is the one
        // shown.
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
        TextView title = (TextView) toolbar.findViewById(R.id.tv_title);
        title.setText("订单详情");
    }

    /**
     * One handler serves the three option rows and the pay button. Each row shows only its own
     * check mark and records its method in payNum, and the pay button dispatches on payNum.
     */
    @OnClick({R.id.ll_gold_pay, R.id.ll_wx_pay, R.id.ll_ali_pay, R.id.tv_pay})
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
                switch (payNum) {
                    case 0:
                        // Gold-bean payment asks for confirmation first; only "是" calls douPay,
                        // and "否" just closes the dialog.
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
                        }).show();
                        break;
                    case 1:
                        // WeChat and Alipay payments start at once, with no confirmation dialog.
                        wXPay();
                        break;
                    case 2:
                        aLiPay();
                        break;
                }
                break;
        }
    }

    private void wXPay() {
        // Stops early with a toast, before any request is sent, if the WeChat client is missing or
        // unsupported, and then if user_id is empty.
        if (!PayUtil.isWXAppInstalledAndSupported(api)) {
            ToastUtils.showShort(mContext, "请安装微信最新版本客户端");
            return;
        }
        if (TextUtils.isEmpty(user_id)) {
            ToastUtils.showShort(mContext, "请先登录");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("payAction", "api_classroom_pay");
        params.put("member_id", PreferenceManager.getInstance().getUserId());
        params.put("tid", tid);
        params.put("classid", id);
        // The callback gets this activity and a loading message; only onSuccess is overridden, so
        // failed requests get no handling here.
        HttpUtils.okPost("https://www.appserver.example/allPay/appShuohua/weixin/wxpay.php", params, new StringDialogCallback(this, "获取订单中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                // Pay type 12 is stored before the body is parsed, so it is set even when the
                // response is not valid JSON.
                PreferenceManager.getInstance().setTypePayWx(12);
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // out_trade_no is stored only when present and non-null, but the JSON is
                    // handed to PayUtil.getWXPay either way.
                    if (!jsonObject.isNull("out_trade_no")) {
                        PreferenceManager.getInstance().setOut_trade_no(jsonObject.getString("out_trade_no"));
                    }
                    PayUtil.getWXPay(api, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void aLiPay() {
        // Unlike wXPay, there is no client check here, only the login check.
        if (TextUtils.isEmpty(user_id)) {
            ToastUtils.showShort(mContext, "请先登录");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("payAction", "classroom_pay");
        params.put("member_id", PreferenceManager.getInstance().getUserId());
        params.put("tid", tid);
        params.put("classid", id);
        HttpUtils.okPost("https://www.appserver.example/allPay/appShuohua/alipay/signatures_url.php", params, new StringDialogCallback(this, "获取订单中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                // The whole response body is used as the order string for PayUtil.getALiPay; the
                // payment result comes back later through mHandler.
                String orderInfo = response.body();
                PayUtil.getALiPay(orderInfo, StudyGardenPayActivity.this, mHandler);
            }
        });
    }

    private void douPay() {
        // There is no login check on this path; the server reply alone decides the outcome.
        HttpParams params = new HttpParams();
        params.put("member_id", PreferenceManager.getInstance().getUserId());
        params.put("tid", tid);
        params.put("classid", id);
        HttpUtils.okPost("https://app.appserver.example/appShuohua/kaiyan_doudou_exchange.php?action=buy_classroom_course"
                , params, new StringDialogCallback(this, "获取订单中。。。") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // optInt gives 0 when status is missing, so only an explicit 1 counts
                            // as success. The server's info text is shown in every case, after
                            // finish when the purchase succeeded.
                            int status = jsonObject.optInt("status");
                            String info = jsonObject.optString("info");
                            if (status == 1) {
                                EventBus.getDefault().post(new GardenCreatEvent(0));
                                finish();
                            }
                            ToastUtils.showShort(mContext, info);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
