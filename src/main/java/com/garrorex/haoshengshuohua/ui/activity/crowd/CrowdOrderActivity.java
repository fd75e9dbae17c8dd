/*
 * Shows a crowdfunding order for the "id" extra and pays one person's share by Alipay, WeChat Pay
 * or account balance. initData loads the order into mCrowd. Only inside that success callback does
 * it request the user's balance and attach the switch listeners, so turning one switch on turns
 * the other two off. onClick checks the switches in the order Alipay, WeChat, balance and posts
 * member_id and crowd_id to the matching endpoint. Alipay results return through mHandler; WeChat
 * stores its pay type and crowd id in PreferenceManager first; a balance payment is judged by the
 * returned status. A success reported by Alipay or by the balance endpoint opens
 * PayCrowdResultActivity with the same id.
 */
package com.garrorex.haoshengshuohua.ui.activity.crowd;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.ielse.view.SwitchView;

import com.google.gson.Gson;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.Crowd;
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

/**
 * 众筹订单界面
 */

public class CrowdOrderActivity extends BaseToolBarActivity {


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_totalprice)
    TextView mTvTotalprice;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.switchView_alipay)
    SwitchView mSwitchViewAlipay;
    @BindView(R.id.switchView_wxpay)
    SwitchView mSwitchViewWxpay;
    @BindView(R.id.switchView_remain)
    SwitchView mSwitchViewRemain;
    @BindView(R.id.btn_pay)
    Button mBtnPay;
    @BindView(R.id.layout_remain)
    RelativeLayout mLayoutRemain;
    @BindView(R.id.line_bottom)
    View mLineBottom;

    /**
     * Crowd id from the intent; used for the order fetch, every pay request and the result screen.
     */
    private String id;

    /**
     * Created once in onCreate and used both to check that WeChat is installed and to start WeChat
     * payment.
     */
    private IWXAPI api;

    /**
     * Null until the order request succeeds; the balance request starts only after it is assigned,
     * so that callback can read every_price from it.
     */
    Crowd mCrowd;

    /**
     * optDouble returns NaN when "total_balance" is missing, and NaN >= x is always false, so the
     * balance option then stays hidden.
     */
    private double total_balance;

    /**
     * mHandler acts only on messages whose what equals this value; all others fall to the empty
     * default branch.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crowd_order);
        ButterKnife.bind(this);

        id = getIntent().getStringExtra("id");

        // 通过wxapi工厂获取iwxapi的示例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        initData();
    }

    private void initData() {

        // Listeners for the three switches are attached only in this callback, so before the order
        // loads a switch has no listener.
        HttpUtils.okGet(AppUrl.getCrowdOrderUrl(id), new StringDialogCallback(this,"获取订单数据中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                mCrowd = new Gson().fromJson(response.body(),Crowd.class);
                mTvTitle.setText(mCrowd.getTitle());
                mTvTotalprice.setText("项目总价："+mCrowd.getTotal_price()+"元");
                mTvNum.setText("参与人数："+mCrowd.getJoin_people()+"/"+mCrowd.getNumber_people()+"人");
                mTvPrice.setText(mCrowd.getEvery_price()+"元");

                //用户余额
                HttpUtils.okGet(AppUrl.getBalanceUrl(PreferenceManager.getInstance().getUserId()), new StringDialogCallback(CrowdOrderActivity.this,"加载数据中。。。") {
                    @Override
                    public void onSuccess(Response<String> response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            total_balance = jsonObject.optDouble("total_balance");

                            // Example: balance 50.0 and every_price "30" gives 50.0 >= 30.0, so
                            // the balance row and its divider show; with a balance of 20.0 both
                            // are hidden.
                            if(total_balance >= Double.parseDouble(mCrowd.getEvery_price())){
                                mLayoutRemain.setVisibility(View.VISIBLE);
                                mLineBottom.setVisibility(View.VISIBLE);
                            }else{
                                mLayoutRemain.setVisibility(View.GONE);
                                mLineBottom.setVisibility(View.GONE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

                // Each of the three listeners sets its own switch and, when turning on, switches
                // the other two off, so a user choice leaves a single method open.
                mSwitchViewAlipay.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
                    @Override
                    public void toggleToOn(SwitchView view) {

                        view.toggleSwitch(true);

                        mSwitchViewWxpay.toggleSwitch(false);
                        mSwitchViewRemain.toggleSwitch(false);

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
                        mSwitchViewRemain.toggleSwitch(false);
                    }

                    @Override
                    public void toggleToOff(SwitchView view) {
                        view.toggleSwitch(false);
                    }
                });

                mSwitchViewRemain.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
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
        });

    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
        tv_title.setText("众筹订单");
    }

    @OnClick(R.id.btn_pay)
    public void onClick() {

        // The switches are tested in this order, so if several were open, Alipay would win over
        // WeChat, and WeChat over balance.
        if(mSwitchViewAlipay.isOpened()){
            HttpParams httpParams = new HttpParams();
            httpParams.put("member_id",user_id);
            httpParams.put("crowd_id",id);
            // The signed order string and mHandler go to PayUtil.getALiPay; the outcome is handled
            // in mHandler, not here.
            HttpUtils.okPost("https://app.example/allPay/shengyin/alipay/crowd_signatures_url.php",httpParams,new StringDialogCallback(this,"获取订单中。。。") {
                @Override
                public void onSuccess(Response<String> response) {

                    //签名
                    PayUtil.getALiPay(response.body(),CrowdOrderActivity.this,mHandler);

                }
            });
        }else if(mSwitchViewWxpay.isOpened()){

            // Checked before any request, so no WeChat order is created when the client is missing
            // or unsupported.
            if ( !PayUtil.isWXAppInstalledAndSupported(api)) {
                ToastUtils.showShort(mContext,"请安装微信最新版本客户端");
            }else{
                HttpParams httpParams = new HttpParams();
                httpParams.put("member_id",user_id);
                httpParams.put("crowd_id",id);
                HttpUtils.okPost("https://app.example/allPay/shengyin/weixin/api_crowd_pay.php",httpParams,new StringDialogCallback(this,"获取订单中。。。") {
                    @Override
                    public void onSuccess(Response<String> response) {

                        // Stored before PayUtil.getWXPay is called, so the pay type and crowd id
                        // are already saved when WeChat payment begins.
                        PreferenceManager.getInstance().setTypePayWx(2);
                        PreferenceManager.getInstance().setCrowdIdWx(id);

                        JSONObject json;
                        try {
                            json = new JSONObject(response.body());

                            PayUtil.getWXPay(api,json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

        }else if(mSwitchViewRemain.isOpened()){
            HttpParams httpParams = new HttpParams();
            httpParams.put("member_id",user_id);
            httpParams.put("crowd_id",id);
            HttpUtils.okPost("https://app.example/appShuohua/kaiyan_crowd.php?action=balance_pay_crowd",httpParams,new StringDialogCallback(this,"获取订单中。。。") {
                @Override
                public void onSuccess(Response<String> response) {

                    JSONObject json;
                    try {
                        json = new JSONObject(response.body());

                        // getInt throws JSONException when "status" is missing; the catch only
                        // prints it, so the user then sees no message.
                        int status = json.getInt("status");
                        String info = json.optString("info");

                        // Only status 1 counts as paid; any other value shows the server's "info"
                        // text.
                        if(status == 1){
                            Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();

                            Intent intent = new Intent(CrowdOrderActivity.this,PayCrowdResultActivity.class);
                            intent.putExtra("id",id);
                            startActivity(intent);
                        }else{
                            Toast.makeText(mContext, info, Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }else{
            // Reached when no switch is open, including before the order has loaded.
            ToastUtils.showShort(mContext,"请选择支付方式");
        }

    }

    /**
     * Created when the activity is constructed, so it handles messages on the main thread and may
     * update the UI directly.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj must be a Map<String, String> for this cast; PayResult reads the
                    // status from it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    Log.i("resultStatus","--->"+resultStatus);

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent(CrowdOrderActivity.this,PayCrowdResultActivity.class);
                        intent.putExtra("id",id);
                        startActivity(intent);
                    } else if(TextUtils.equals(resultStatus, "8000")){
                        // 判断resultStatus 为8000则代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else if(TextUtils.equals(resultStatus, "6001")){
                        // 判断resultStatus 为6001则代表支付取消
                        Toast.makeText(mContext, "支付取消", Toast.LENGTH_SHORT).show();
                    }else{// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

}
