/*
 * Shows a purchase screen for the work named by the "works_id" extra, loads its name, text and
 * price from the server, and lets the user pick WeChat or Alipay before paying. Each pay path
 * posts the work id and stored member id to a payment endpoint. WeChat hands the returned JSON to
 * PayUtil.getWXPay, while Alipay passes the returned order string to PayUtil.getALiPay with
 * mHandler, which turns SDK_PAY_FLAG messages into toasts. A successful Alipay result posts an
 * EventBusBean and finishes. The activity subscribes to EventBusBean itself, so any posted
 * instance closes it, and onCreate's bus registration is undone in onDestroy.
 */
package com.garrorex.haoshengshuohua.ui.activity.videoCourse;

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
import com.garrorex.haoshengshuohua.javaBean.EventBusBean;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoCoursePayActivity extends BaseToolBarActivity {
    @BindView(R.id.tv_commodity_name)
    TextView mTvCommodityName;
    @BindView(R.id.tv_text)
    TextView tv_text;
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
    /**
     * Chosen payment method: 0 means none chosen yet, 1 means WeChat and 2 means Alipay.
     * onViewClicked sets it and also dispatches on it.
     */
    private int payNum = 0;
    private String works_id;
    private IWXAPI api;
    /**
     * The only what value mHandler reacts to; messages with any other what fall through to default
     * and are ignored.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Stores the work id under the same "works_id" key that onCreate reads back, then starts the
     * screen from the given context.
     */
    public static void gotoCommentPay(Context context, String works_id) {
        Intent intent = new Intent(context, VideoCoursePayActivity.class);
        intent.putExtra("works_id", works_id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_course_pay);
        ButterKnife.bind(this);
        // Registration is what lets onEventListener receive EventBusBean posts; it stays in place
        // until onDestroy.
        EventBus.getDefault().register(this);
        works_id = getIntent().getStringExtra("works_id");
        //注册微信
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        initData();
    }

    /**
     * Fetches the details for works_id and fills the views; the price gets a yuan suffix, so
     * "29.9" shows as "29.9元". A JSON parse failure is only printed and leaves the views as they
     * were.
     */
    private void initData() {
        HttpUtils.okGet(AppUrl.getbuyWorksUrl(works_id), new StringDialogCallback(VideoCoursePayActivity.this, getString(R.string.loading_string)) {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    JSONObject worksInfo = jsonObject.optJSONObject("worksInfo");
                    mTvCommodityName.setText(worksInfo.optString("name"));
                    tv_text.setText(worksInfo.optString("text"));
                    mTvMoneyNum.setText(worksInfo.optString("price") + "元");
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
        TextView mTvTitle = (TextView) toolbar.findViewById(R.id.tv_title);
        mTvTitle.setText("订单详情");
    }

    /**
     * A method row shows only its own check mark and overwrites payNum, so the last tap wins. Pay
     * with payNum 0 only shows a "choose a payment method" toast.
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
                switch (payNum) {
                    case 0:
                        ToastUtils.showShort(VideoCoursePayActivity.this, "请选择支付方式");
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

    /**
     * 微信支付
     */
    private void wXPay() {
        // The WeChat check runs before the login check, so a logged-out user without WeChat sees
        // the install prompt first.
        if (!PayUtil.isWXAppInstalledAndSupported(api)) {
            ToastUtils.showShort(mContext, "请安装微信最新版本客户端");
            return;
        }
        // user_id is inherited state, and an empty value stops with a login prompt. The request
        // itself sends the member id from PreferenceManager instead.
        if (TextUtils.isEmpty(user_id)) {
            ToastUtils.showShort(mContext, "请先登录");
            return;
        }
        // The order request carries the action name, member id and work id; the action differs
        // from the Alipay one.
        HttpParams params = new HttpParams();
        params.put("payAction", "api_works_pay", new boolean[0]);// 接口名称
        params.put("member_id", PreferenceManager.getInstance().getUserId(), new boolean[0]);//	用户id
        params.put("works_id",works_id , new boolean[0]);//购买产品ID【名称】
        HttpUtils.okPost("https://www.pay.example/allPay/appShuohua/weixin/wxpay.php", params, new StringDialogCallback(VideoCoursePayActivity.this, "获取订单中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                // The pay type is written to preferences before parsing, so it is stored even if
                // the body then fails to parse.
                PreferenceManager.getInstance().setTypePayWx(16);
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // No handler is passed here, so the WeChat outcome is not delivered to
                    // mHandler.
                    PayUtil.getWXPay(api, jsonObject);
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
        // Unlike WeChat, there is no app-installed check; only a non-empty user_id is required.
        if (TextUtils.isEmpty(user_id)) {
            ToastUtils.showShort(mContext, "请先登录");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("payAction", "works_pay", new boolean[0]);// 接口名称
        params.put("member_id", PreferenceManager.getInstance().getUserId(), new boolean[0]);//	用户id
        params.put("works_id",works_id, new boolean[0]);//购买产品ID【名称】
        HttpUtils.okPost("https://www.pay.example/allPay/appShuohua/alipay/signatures_url.php", params, new StringDialogCallback(VideoCoursePayActivity.this, "获取订单中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                String orderInfo = response.body();
                // The raw response body serves as the order string, and the payment result is
                // expected back on mHandler.
                PayUtil.getALiPay(orderInfo, VideoCoursePayActivity.this, mHandler);
            }
        });
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and can show toasts and call finish.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case SDK_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    Log.i("resultStatus", "--->" + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                        // This post also reaches this activity's own onEventListener, so finish is
                        // called twice, and any other subscribers are notified too.
                        EventBus.getDefault().post(new EventBusBean());
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // 用户中途取消
                        Toast.makeText(mContext, "支付取消", Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他值判断为支付失败
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * Any EventBusBean posted while registered closes the screen, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventListener(EventBusBean eventBusBean) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without unregistering, the bus would keep a reference to the finished activity.
        EventBus.getDefault().unregister(this);
    }
}
