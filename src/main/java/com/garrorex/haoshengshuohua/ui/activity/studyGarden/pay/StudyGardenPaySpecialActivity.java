/*
 * Shows an order page for one study-garden column and starts its payment through WeChat or Alipay.
 * The launcher puts tid, title and price into the intent, onCreate reads them back, and initData
 * fills the labels. Tapping either payment row sets payNum, and the pay button reads payNum to
 * choose wXPay or aLiPay. Each of those posts tid and the stored member id to a pay endpoint. The
 * Alipay result comes back as a message to mHandler, which shows a toast with the outcome and, on
 * success, posts an event and closes the page.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.pay;

import android.annotation.SuppressLint;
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
import com.garrorex.haoshengshuohua.event.GardenCreatEvent;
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
 * @描述 学苑专栏购买支付
 */

public class StudyGardenPaySpecialActivity extends BaseToolBarActivity {
    /**
     * Selected payment method; only 1 and 2 are ever assigned, and the pay button does nothing for
     * any other value.
     */
    private int payNum = 1;//1微信，2支付宝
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

    /**
     * Order data copied from the launching intent in onCreate; tid is sent with both pay requests,
     * while title and price are only displayed.
     */
    private String tid;
    private String title;
    private String price;
    /**
     * WeChat API handle created once in onCreate and reused for the install check and for
     * PayUtil.getWXPay.
     */
    private IWXAPI api;

    /**
     * 启动StudyGardenPaySpecialActivity界面
     * @param context
     * @param tid
     * @param title
     * @param price
     */
    public static void gotoStudyGardenPayActivity(Context context, String tid, String title,String price) {
        // The extra keys here must match the ones onCreate reads; a missing extra comes back as
        // null there.
        Intent intent = new Intent(context, StudyGardenPaySpecialActivity.class);
        intent.putExtra("tid", tid);
        intent.putExtra("title", title);
        intent.putExtra("price", price);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_garden_pay_special);

        ButterKnife.bind(this);

        Intent intent=getIntent();
        tid=intent.getStringExtra("tid");
        title=intent.getStringExtra("title");
        price=intent.getStringExtra("price");

        // Created before initData and before any tap can reach wXPay, so the handle is never null
        // when a payment starts.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);

        initData();
    }

    /**
     * initData is only called from onCreate, where payNum is still 1, so only the WeChat check
     * icon is made visible here. The Alipay icon keeps the visibility the layout gives it until a
     * row is tapped.
     */
    private void initData() {
        mTvCommodityName.setText(title);
        // The duration label is fixed to "1" and does not depend on the intent data.
        mTvCommodityTime.setText("1");
        mTvMoneyNum.setText(price+"元");
        if (payNum==1) {
            mIvWxChoice.setVisibility(View.VISIBLE);
        } else if (payNum==2) {
            mIvAliChoice.setVisibility(View.VISIBLE);
        }
    }



    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);

        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tvTitle= (TextView) toolbar.findViewById(R.id.tv_title);
        tvTitle.setText("订单详情");
    }

    /**
     * Row taps only switch the check icons and payNum, so the choice can change any number of
     * times; the pay button acts on the last value chosen.
     */
    @OnClick({R.id.ll_wx_pay, R.id.ll_ali_pay, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_wx_pay:
                mIvWxChoice.setVisibility(View.VISIBLE);
                mIvAliChoice.setVisibility(View.GONE);
                payNum=1;
                break;
            case R.id.ll_ali_pay:
                mIvWxChoice.setVisibility(View.GONE);
                mIvAliChoice.setVisibility(View.VISIBLE);
                payNum=2;
                break;
            case R.id.tv_pay:
                switch (payNum) {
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
        // The install check runs before the login check, so a user without WeChat sees this
        // message even when not logged in; aLiPay has no such check.
        if (!PayUtil.isWXAppInstalledAndSupported(api)) {
            ToastUtils.showShort(mContext,"请安装微信最新版本客户端");
            return;
        }
        // The login test uses user_id, but the request sends the id from PreferenceManager. When
        // user_id is empty, only a toast is shown and no request goes out.
        if (TextUtils.isEmpty(user_id)) {
            ToastUtils.showShort(mContext, "请先登录");
        } else {
            HttpParams params = new HttpParams();
            params.put("payAction", "api_classroom_special_pay", new boolean[0]);
            params.put("member_id", PreferenceManager.getInstance().getUserId(), new boolean[0]);
            params.put("tid", tid, new boolean[0]);
            HttpUtils.okPost("https://www.pay-service.example/allPay/appShuohua/weixin/wxpay.php", params, new StringDialogCallback(this, "获取订单中。。。") {
                @Override
                public void onSuccess(Response<String> response) {
                    // The WeChat pay type is stored before the body is parsed, so it is set even
                    // when parsing fails.
                    PreferenceManager.getInstance().setTypePayWx(12);
                    try {
                        JSONObject jsonObject=new JSONObject(response.body());
                        // A body that is not a JSON object throws JSONException on the line above
                        // and is only logged. In that case getWXPay is not called and the user
                        // gets no message.
                        PayUtil.getWXPay(api,jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 阿里支付
     */
    private void aLiPay(){
        if (TextUtils.isEmpty(user_id)) {
            ToastUtils.showShort(mContext, "请先登录");
        } else {
            HttpParams params = new HttpParams();
            params.put("payAction", "classroom_pay_special", new boolean[0]);
            params.put("member_id", PreferenceManager.getInstance().getUserId(), new boolean[0]);
            params.put("tid", tid, new boolean[0]);
            // The response body is passed on unparsed, together with this activity and mHandler.
            HttpUtils.okPost("https://www.pay-service.example/allPay/appShuohua/alipay/signatures_url.php", params, new StringDialogCallback(this, "获取订单中。。。") {
                @Override
                public void onSuccess(Response<String> response) {
                    String aliPayBody =response.body();
                    PayUtil.getALiPay(aliPayBody, StudyGardenPaySpecialActivity.this,mHandler);
                }
            });
        }
    }

    /**
     * The only message code mHandler acts on; messages with any other what value are ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // The returned value is discarded; only resultStatus decides the branch below.
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    Log.i("resultStatus","--->"+resultStatus);
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                        // The event is posted and the page closed only on success. For example, a
                        // status of "8000" just shows a toast and leaves the order page open for
                        // another attempt.
                        EventBus.getDefault().post(new GardenCreatEvent(0));
                        finish();
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else if(TextUtils.equals(resultStatus, "6001")){//取消支付

                            Toast.makeText(mContext, "支付取消", Toast.LENGTH_SHORT).show();
                        }else  {
                            // 其他状态值则为支付失败
                            Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
            }
        }
    };
}
