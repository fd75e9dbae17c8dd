/*
 * Screen for buying a VIP membership for another user, named by the receiver_id extra. On creation
 * it binds views, fetches the current user's foundation list into a RecyclerView with the first
 * entry preselected, and wires three payment switches so that at most one is on. The pay button
 * checks which switch is on and posts the receiver, the payer's stored user id, the chosen
 * foundation's fid and a recharge type to that method's endpoint. The Alipay reply goes to
 * PayUtil.getALiPay together with mHandler, the WeChat reply to PayUtil.getWXPay, and the doudou
 * reply is handled inline.
 */
package com.garrorex.haoshengshuohua.ui.activity.vip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.ielse.view.SwitchView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.Foundation;
import com.garrorex.haoshengshuohua.pay.PayUtil;
import com.garrorex.haoshengshuohua.pay.alipay.PayResult;
import com.garrorex.haoshengshuohua.ui.adapter.FoundationAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VipPayOtherActivity extends BaseToolBarActivity {

    /**
     * Value of msg.what that mHandler acts on; any other value falls to the default branch and is
     * ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    @BindView(R.id.tv_juanxian)
    TextView mTvJuanxian;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.switchView_doupay)
    SwitchView mSwitchViewDoupay;
    @BindView(R.id.switchView_alipay)
    SwitchView mSwitchViewAlipay;
    @BindView(R.id.switchView_wxpay)
    SwitchView mSwitchViewWxpay;
    @BindView(R.id.btn_pay)
    Button mBtnPay;
    private List<Foundation> mFoundationList;
    private FoundationAdapter mFoundationAdapter;
    /**
     * Currently selected foundation: the first list item once data loads, then replaced on each
     * item click. Its fid is sent with every payment request, and it stays null until
     * initPayData's response arrives.
     */
    private Foundation mFoundation;
    /**
     * Member who receives the VIP, read from the intent and sent as member_id by all three payment
     * branches.
     */
    private String receiver_id;
    /**
     * WeChat API handle created in onCreate, used both for the install check and to start WeChat
     * payment.
     */
    private IWXAPI api;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    Log.i("resultStatus", "--->" + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Only status 9000 closes the screen; every other status leaves it open so
                        // the user can retry or pick another method.
                        finish();
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // 8000 and 6001 get their own messages (awaiting confirmation, cancelled);
                        // any other status, including null, is reported as a failure.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            Toast.makeText(mContext, "支付取消", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_pay_other);
        // Binding must come before initPayData and initSwitch, which both use the bound views. The
        // fetch is asynchronous, so the list is filled in later from its callback.
        ButterKnife.bind(this);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);

        // Null if the activity was started without this extra; gotoVipPayOther always sets it.
        receiver_id = getIntent().getStringExtra("receiver_id");
        initPayData();
        initSwitch();
    }

    /**
     * Launch helper; the extra key here must match the one read in onCreate.
     */
    public static void gotoVipPayOther(Context context, String receiver_id) {
        Intent intent = new Intent(context, VipPayOtherActivity.class);
        intent.putExtra("receiver_id", receiver_id);
        context.startActivity(intent);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        // The back-button layout is inflated into the toolbar before its title view is looked up
        // by id.
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        ((TextView) toolbar.findViewById(R.id.tv_title)).setText("确认购买");
    }

    /**
     * Makes the three switches a radio group that also allows none: switching one on forces the
     * other two off, and switching one off leaves all off. Each listener applies the new state
     * itself through toggleSwitch. Example: with Alipay on, turning WeChat on leaves WeChat on and
     * both Alipay and doudou off.
     */
    private void initSwitch() {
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

    private void initPayData() {
        // The request URL is built from the stored user id, and only the foundation array is read
        // from the reply.
        HttpUtils.okGet(AppUrl.getVipPayType2(PreferenceManager.getInstance().getUserId()), new StringDialogCallback(this, "获取数据中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    Gson gson = new Gson();
                    //基金会
                    String foundation = jsonObject.optString("foundation");
                    mFoundationList = gson.fromJson(foundation, new TypeToken<List<Foundation>>() {
                    }.getType());
                    // The first entry becomes the default selection, so the list must hold at
                    // least one item. On an empty list get(0) throws IndexOutOfBoundsException,
                    // which the JSONException catch does not cover.
                    mFoundation = mFoundationList.get(0);
                    // Example: a price of 1 yields text saying 1 yuan of every recharge is
                    // donated. The same text is rebuilt on each item click.
                    mTvJuanxian.setText("每笔充值中将有" + mFoundation.getPrice()
                            + "元捐献给基金会");
                    //加载基金会列表
                    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    // The adapter and click listener are created only inside this callback, so the
                    // list cannot be clicked until the data arrives.
                    mRecyclerView.setHasFixedSize(true);
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    mRecyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
                    mFoundationAdapter = new FoundationAdapter(mFoundationList);
                    mRecyclerView.setAdapter(mFoundationAdapter);
                    //监听
                    mFoundationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // changeState updates the adapter's selected row. The selection field
                            // and donation text are then read from the adapter's own data at that
                            // position.
                            mFoundationAdapter.changeState(position);
                            mFoundation = (Foundation) adapter.getData().get(position);
                            mTvJuanxian.setText("每笔充值中将有" + mFoundation.getPrice()
                                    + "元捐献给基金会");
                        }
                    });
                } catch (JSONException e) {
                    // A malformed body only logs the stack trace, and mFoundation stays unset.
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick(R.id.btn_pay)
    public void onViewClicked() {
        // Switches are checked in the order Alipay, WeChat, doudou. Since initSwitch keeps at most
        // one on, only one branch can match.
        if (mSwitchViewAlipay.isOpened()) {
            //支付宝支付
            if (TextUtils.isEmpty(user_id)) {
                ToastUtils.showShort(mContext, "请先登录");
            } else {//为他人充值会员
                // member_id is the receiver from the intent, others_pay_id is the logged-in user
                // from preferences, and fid is the selected foundation.
                HttpParams httpParams = new HttpParams();
                httpParams.put("member_id", receiver_id);
                httpParams.put("others_pay_id", PreferenceManager.getInstance().getUserId());
                // All three methods send the same recharge_type; between Alipay and WeChat only
                // payAction and the endpoint differ.
                httpParams.put("recharge_type", 15);
                httpParams.put("fid", mFoundation.getFid());
                httpParams.put("payAction", "vip_pay");
                HttpUtils.okPost("https://www.vendor.example/allPay/appShuohua/alipay/signatures_url.php", httpParams, new StringDialogCallback(this, "获取订单中。。。") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The raw reply body is passed on unparsed, together with mHandler, to
                        // PayUtil.getALiPay.
                        PayUtil.getALiPay(response.body(), VipPayOtherActivity.this, mHandler);
                    }
                });
            }
        } else if (mSwitchViewWxpay.isOpened()) {
            //微信支付
            //微信支付判断微信是否安装
            if (!PayUtil.isWXAppInstalledAndSupported(api)){
                // The install/support check runs before the login check, so a missing WeChat
                // client is reported even when the user is logged out.
                ToastUtils.showShort(mContext, "请安装微信最新版本客户端");

            } else if (TextUtils.isEmpty(user_id)) {
                ToastUtils.showShort(mContext, "请先登录");
            } else {
                HttpParams httpParams = new HttpParams();
                httpParams.put("member_id", receiver_id);
                httpParams.put("others_pay_id", PreferenceManager.getInstance().getUserId());
                httpParams.put("recharge_type", 15);
                httpParams.put("fid", mFoundation.getFid());
                httpParams.put("payAction", "api_vip_pay");
                HttpUtils.okPost("https://www.vendor.example/allPay/appShuohua/weixin/wxpay.php", httpParams, new StringDialogCallback(this, "获取订单中。。。") {
                    @Override
                    public void onSuccess(Response<String> response) {

                        // Stored before the body is parsed, so it is set even when the reply is
                        // not valid JSON.
                        PreferenceManager.getInstance().setTypePayWx(6);

                        JSONObject json;
                        try {
                            json = new JSONObject(response.body());
                            // The whole parsed reply goes to PayUtil.getWXPay. A non-JSON body
                            // only logs the stack trace, and getWXPay is never called.
                            PayUtil.getWXPay(api, json);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else if (mSwitchViewDoupay.isOpened()) {
            //豆豆支付
            HttpParams httpParams = new HttpParams();
            // Unlike the other two branches, this one runs no login check and sends no payAction.
            httpParams.put("member_id", receiver_id);
            httpParams.put("others_pay_id", PreferenceManager.getInstance().getUserId());
            httpParams.put("recharge_type", 15);
            httpParams.put("fid", mFoundation.getFid());
            HttpUtils.okPost("http://app.vendor.example/appShuohua/kaiyan_vip.php?action=doudou_bug_vip",
                    httpParams, new StringDialogCallback(this, "获取订单中。。。") {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject json = new JSONObject(response.body());
                                int status = json.optInt("status");
                                String info = json.optString("info");
                                // Status 1 closes the screen. Either way the server's info text is
                                // shown, so success and failure messages both come from the reply.
                                if (status == 1) {
                                    finish();
                                }
                                ToastUtils.showShort(mContext, info);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });

        } else {
            // Reached when all three switches are off, which initSwitch allows.
            ToastUtils.showShort(mContext, "请选择支付方式");
        }
    }
}
