/*
 * Shows the order for buying a classroom comment identified by tid and lets the user pay with gold
 * beans, WeChat or Alipay. onCreate reads tid and creates the WeChat API, then initData fetches
 * the title, price, bean cost and explanation into the views. Tapping a payment row sets payNum
 * and moves the tick, and the pay button dispatches on payNum to douPay (after a confirm dialog),
 * wXPay or aLiPay, each of which posts member_id and tid. A successful bean or Alipay payment
 * posts StudyGardenCommentPayEvent and finishes the activity; the Alipay result arrives through
 * mHandler.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.pay;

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
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.StudyGardenCommentPayEvent;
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

public class StudyGardenCommentPayActivity extends BaseToolBarActivity {
    @BindView(R.id.tv_commodity_name)
    TextView mTvCommodityName;
    @BindView(R.id.tv_money_num)
    TextView mTvMoneyNum;
    @BindView(R.id.tv_gold_num)
    TextView mTvGoldNum;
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
    @BindView(R.id.tv_explain)
    TextView mTvExplain;
    @BindView(R.id.tv_pay)
    TextView mTvPay;

    /**
     * Comment id read from the "tid" extra and sent with the detail request and every order
     * request; it is null if the activity was started without that extra.
     */
    private String tid;
    //支付方式 默认是金豆支付
    private int payNum = 0;
    /**
     * Equals the msg.what value that mHandler accepts as an Alipay result.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Stores tid under the "tid" key that onCreate reads back, so the two key strings must stay
     * identical.
     */
    public static void gotoCommentPay(Context context, String tid) {
        Intent intent = new Intent(context, StudyGardenCommentPayActivity.class);
        intent.putExtra("tid", tid);
        context.startActivity(intent);
    }

    /**
     * Created in onCreate; wXPay uses it both to check the WeChat client and to launch the
     * payment.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_garden_comment_pay);
        // Binding must come before initData, because the response callback writes into the bound
        // views.
        ButterKnife.bind(this);
        tid = getIntent().getStringExtra("tid");
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        initData();
    }

    private void initData() {
        // The detail URL is built from tid and the stored user id.
        String url = AppUrl.getBuyClassroomCommentUrlUrl(tid, PreferenceManager.getInstance().getUserId());
        HttpUtils.okGet(url, new StringDialogCallback(this, getString(R.string.loading_string)) {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // optString returns an empty string for absent keys, so a reply without
                    // "money" shows just "元" and one without "doudou" shows "金豆（个）".
                    mTvCommodityName.setText(jsonObject.optString("title"));
                    mTvMoneyNum.setText(jsonObject.optString("money") + "元");
                    mTvGoldNum.setText("金豆（" + jsonObject.optString("doudou") + "个）");
                    mTvExplain.setText(jsonObject.optString("explain"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView textView = toolbar.findViewById(R.id.tv_title);
        textView.setText("订单详情");
    }

    /**
     * The three method rows only record a choice; payment starts only from tv_pay.
     */
    @OnClick({R.id.ll_gold_pay, R.id.ll_wx_pay, R.id.ll_ali_pay, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // payNum codes are 0 for gold beans, 1 for WeChat and 2 for Alipay, and the inner
            // switch below must use the same codes; each case leaves exactly one tick visible.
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
                // Only the bean payment asks for confirmation, and "否" does nothing beyond closing
                // the dialog; WeChat and Alipay start their requests at once.
                switch (payNum) {
                    case 0:
                        new AlertDialog.Builder(mContext)
                                .setMessage("是否确认金豆支付？")
                                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        douPay();
                                    }
                                })
                                .setNegativeButton("否", new DialogInterface.OnClickListener() {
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
        }
    }

    private void wXPay() {
        // The client check runs before the login check, so a missing or outdated WeChat app is
        // reported first.
        boolean appInstalledAndSupported = PayUtil.isWXAppInstalledAndSupported(api);
        if (!appInstalledAndSupported) {
            ToastUtils.showShort(mContext, "请安装微信最新版本客户端");
            return;
        }
        // user_id is only tested for emptiness; the request itself sends the id from
        // PreferenceManager.
        if (TextUtils.isEmpty(user_id)) {
            ToastUtils.showShort(mContext, "请先登录");
            return;
        }
        String url = "https://www.shop.example/allPay/appShuohua/weixin/wxpay.php";
        HttpParams params = new HttpParams();
        // This payAction value differs from the one aLiPay sends ("classroom_comment_pay"), so
        // each endpoint gets its own action name for the same purchase.
        params.put("payAction", "api_classroom_comment_pay");
        params.put("member_id", PreferenceManager.getInstance().getUserId());
        params.put("tid", tid);
        HttpUtils.okPost(url, params, new StringDialogCallback(this, "获取订单中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                // Records 13 as the WeChat pay type, then hands the parsed order JSON to
                // PayUtil.getWXPay; a body that is not JSON only prints a stack trace.
                PreferenceManager.getInstance().setTypePayWx(13);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response.body());
                    PayUtil.getWXPay(api, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //支付宝支付
    private void aLiPay() {
        if (TextUtils.isEmpty(user_id)) {
            ToastUtils.showShort(mContext, "请先登录");
            return;
        }

        HttpParams params = new HttpParams();
        params.put("payAction", "classroom_comment_pay");
        params.put("member_id", PreferenceManager.getInstance().getUserId());
        params.put("tid", tid);
        String url = "https://www.shop.example/allPay/appShuohua/alipay/signatures_url.php";
        HttpUtils.okPost(url, params, new StringDialogCallback(this, "获取订单中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                // The body is passed on unchanged as the order string, and mHandler is handed over
                // so the payment result can reach handleMessage.
                String orderInfo = response.body();
                PayUtil.getALiPay(orderInfo, StudyGardenCommentPayActivity.this, mHandler);
            }
        });
    }


    /**
     * Created as a field initializer on the main thread, so handleMessage runs there and may show
     * toasts and finish the activity.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            // Any other what value is ignored. msg.obj must be the result map, which PayResult
            // turns into a status code and result text.
            if (msg.what == 1) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                Log.i("resultStatus", "--->" + resultStatus);
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new StudyGardenCommentPayEvent());
                    finish();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();

                } else if (TextUtils.equals(resultStatus, "6001")) {
                    Toast.makeText(mContext, "支付取消", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();

                }
            }
        }
    };

    /**
     * Runs only after the confirm dialog; it posts member_id and tid and reads status and info
     * from the JSON reply.
     */
    private void douPay() {
        HttpParams params = new HttpParams();
        params.put("member_id", PreferenceManager.getInstance().getUserId());
        params.put("tid", tid);
        String url = "https://app.shop.example/appShuohua/kaiyan_doudou_exchange.php?action=buy_classroom_comment";
        HttpUtils.okPost(url, params, new StringDialogCallback(StudyGardenCommentPayActivity.this, "获取订单中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("info");
                    // Only status 1 counts as success, and a missing status reads as 0 through
                    // optInt. The server's info text is toasted in both cases, even after finish()
                    // has been called.
                    if (status == 1) {
                        EventBus.getDefault().post(new StudyGardenCommentPayEvent());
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
