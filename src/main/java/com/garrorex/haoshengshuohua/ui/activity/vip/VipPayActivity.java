/*
 * Shows a membership purchase screen whose prices depend on the recharge_type extra, and lets the
 * user pay by Alipay, WeChat or beans (金豆). The three SwitchViews act as a single-choice group.
 * The pay button reads which one is on and posts recharge_type, fid and the stored user ID to the
 * matching server endpoint. For Alipay, the order string goes to PayUtil along with mHandler,
 * whose success case calls refreshUserData. For WeChat, the order is parsed as JSON and handed to
 * PayUtil with the api handle, while bean payment closes the page when the server reports status
 * 1. onCreate reads the extras before initData, which depends on recharge_type.
 */
package com.garrorex.haoshengshuohua.ui.activity.vip;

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
import android.widget.Button;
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
import com.garrorex.haoshengshuohua.javaBean.User;
import com.garrorex.haoshengshuohua.pay.PayUtil;
import com.garrorex.haoshengshuohua.pay.alipay.PayResult;
import com.garrorex.haoshengshuohua.ui.activity.main.MainActivity;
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
 * @Description : 会员充值支付页面
 */
public class VipPayActivity extends BaseToolBarActivity {
    @BindView(R.id.tv_dou_pay)
    TextView mTvDouPay;
    @BindView(R.id.switchView_doupay)
    SwitchView mSwitchViewDoupay;
    @BindView(R.id.switchView_alipay)
    SwitchView mSwitchViewAlipay;
    @BindView(R.id.switchView_wxpay)
    SwitchView mSwitchViewWxpay;
    @BindView(R.id.btn_pay)
    Button mBtnPay;
    @BindView(R.id.tv_title1)
    TextView mTvTitle1;
    @BindView(R.id.tv_title2)
    TextView mTvTitle2;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_aliPay)
    TextView mTvAliPay;
    @BindView(R.id.tv_weixinPay)
    TextView mTvWeixinPay;


    /**
     * Read from the intent in onCreate and sent unchanged in every payment request; 15 and 18 are
     * the only values initData maps to on-screen prices.
     */
    private int recharge_type;//充值时长对应的类别
    /**
     * Defaults to 0 when the starter passes none, and is forwarded as-is to all three payment
     * endpoints.
     */
    private int fid = 0; //区别课程类别
    /**
     * Created once in onCreate and reused both for the WeChat install check and for the WeChat
     * payment call.
     */
    private IWXAPI api;//微信Api

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_pay);
        ButterKnife.bind(this);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);

        initSwitch();

        /********接收上个页面传递过来的参数********/
        Intent intent = getIntent();
        // A missing extra falls back to 15, so the ¥ 365 tier is shown.
        recharge_type = intent.getIntExtra("recharge_type", 15);
        fid = intent.getIntExtra("fid", 0);

        initData();
    }

    /**
     * Sets the price and the per-method labels for the chosen tier; any other recharge_type leaves
     * the layout's own texts untouched. Example: 18 shows ¥ 5 and 50 beans and makes the notice in
     * mTvTitle2 visible, which 15 hides again.
     */
    private void initData() {
        if (recharge_type == 15) {
            mTvPrice.setText("¥ 365");
            mTvTitle2.setVisibility(View.INVISIBLE);
            mTvDouPay.setText("金豆支付（3650个）");
            mTvAliPay.setText("支付宝支付（365元）");
            mTvWeixinPay.setText("微信支付（365元）");
        } else if (recharge_type == 18) {
            mTvPrice.setText("¥ 5");
            mTvTitle2.setVisibility(View.VISIBLE);
            mTvTitle2.setText("注：用户不参与APP内所有的金豆奖励\n包括：五星接力、推广会员奖励政策等。");
            mTvDouPay.setText("金豆支付（50个）");
            mTvAliPay.setText("支付宝支付（5元）");
            mTvWeixinPay.setText("微信支付（5元）");
        }
    }

    /**
     * Starts this screen from elsewhere: the two ints become the extras that onCreate reads back
     * under the same keys, so the key names here and there must stay in step.
     */
    public static void gotoVipPayActivity(Context context, int recharge_type, int fid) {
        Intent intent = new Intent(context, VipPayActivity.class);
        intent.putExtra("recharge_type", recharge_type);
        intent.putExtra("fid", fid);
        context.startActivity(intent);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.tv_title);
        title.setText("确认购买");
    }

    /**
     * Makes the three switches mutually exclusive: turning one on forces the other two off, while
     * turning one off only clears itself. So no switch at all can be on, which the last branch of
     * onViewClicked handles.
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

    /**
     * Picks the payment route by testing Alipay, then WeChat, then beans; the first opened switch
     * in that order wins.
     */
    @OnClick(R.id.btn_pay)
    public void onViewClicked() {
        if (mSwitchViewAlipay.isOpened()) {  // 支付宝支付
            // An empty user_id stops here with a login prompt and sends no request.
            if (!TextUtils.isEmpty(user_id)) {
                HttpParams params = new HttpParams();
                params.put("member_id", PreferenceManager.getInstance().getUserId());//用户ID
                params.put("recharge_type", recharge_type);
                params.put("fid", fid);
                params.put("payAction", "vip_pay");
                HttpUtils.okPost("https://www.appserver.example/allPay/appShuohua/alipay/signatures_url.php", params, new StringDialogCallback(this, "获取订单中。。。") {

                    @Override
                    public void onSuccess(Response<String> response) {
                        // The response body is passed through unparsed as the Alipay order string;
                        // mHandler, passed alongside, is the handler whose SDK_PAY_FLAG case
                        // evaluates the result.
                        PayUtil.getALiPay(response.body(), VipPayActivity.this, mHandler);
                    }
                });
            } else {
                ToastUtils.showShort(mContext, "请先登录");
            }

        } else if (mSwitchViewWxpay.isOpened()) {   //微信支付
            //判断是否支持微信支付
            if (!PayUtil.isWXAppInstalledAndSupported(api)) {
                // This check runs before the login check, so a logged-out user without a usable
                // WeChat client sees this message rather than the login prompt.
                ToastUtils.showShort(mContext, "请安装微信最新版本客户端");
                return;
            }
            if (!TextUtils.isEmpty(user_id)) {
                HttpParams params = new HttpParams();
                params.put("member_id", PreferenceManager.getInstance().getUserId());//用户ID
                params.put("recharge_type", recharge_type);
                params.put("fid", fid);
                params.put("payAction", "api_vip_pay");
                HttpUtils.okPost("https://www.appserver.example/allPay/appShuohua/weixin/wxpay.php", params, new StringDialogCallback(this, "获取订单中。。。") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Written before parsing, so the pay type is stored as 0 even when the
                        // body is not valid JSON.
                        PreferenceManager.getInstance().setTypePayWx(0);
                        try {
                            JSONObject json = new JSONObject(response.body());
                            PayUtil.getWXPay(api, json);
                        } catch (JSONException e) {
                            // A body that is not JSON is only logged; the user gets no message and
                            // no payment starts.
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                ToastUtils.showShort(mContext, "请先登录");
            }
        } else if (mSwitchViewDoupay.isOpened()) {
            //金豆支付
            new AlertDialog.Builder(mContext).setMessage("是否确认金豆支付？").setPositiveButton("是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Bean payment only starts after the user confirms; choosing 否 just dismisses
                    // the dialog.
                    douPay();
                }
            }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();

        } else {
            // Reached when no switch is on, which initSwitch allows once the selected switch is
            // turned off.
            ToastUtils.showShort(mContext, "请选择支付方式");
        }
    }

    /**
     * Pays from the bean balance, with both member_id and pay_mid carrying the stored user ID. A
     * reply with status 1 closes the page; the server's info text is shown as a toast whatever the
     * status.
     */
    private void douPay() {
        HttpParams params = new HttpParams();
        params.put("member_id", PreferenceManager.getInstance().getUserId());
        params.put("pay_mid", PreferenceManager.getInstance().getUserId());
        params.put("recharge_type", recharge_type);
        params.put("fid", fid);
        HttpUtils.okPost("https://app.appserver.example/appShuohua/kaiyan_vip.php?action=doudou_bug_vip", params, new StringDialogCallback(this, "获取订单中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject json = new JSONObject(response.body());
                    int status = json.optInt("status");
                    String info = json.optString("info");
                    if (status == 1) {
                        /**如果购买成功,则关闭当前页面*/
                        finish();
                    }
                    // Shown for success and failure alike, and on success it comes after finish()
                    // has been called.
                    ToastUtils.showShort(mContext, info);
                } catch (JSONException e) {
                    // A reply that is not JSON is only logged, so the page stays open with no
                    // message.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The what value a message must carry for mHandler to treat it as an Alipay result.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created during field initialisation with no explicit Looper, so it handles messages on the
     * thread that builds the activity, where the toasts below can be shown.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    Log.i("resultStatus", "--->" + resultStatus);
                    // Only 9000 refreshes user data. 8000 and 6001 get their own toasts, and every
                    // other status, null included, is reported as failure.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        /**如果购买成功,则更新本地用户数据*/
                        refreshUserData();
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();

                    } else {
                        // "8000"代表支付结果还在等待确认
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
                default:
                    break;
            }
        }
    };


    /**
     * Fetches member info for user_id, converts the memberInfo string to a User with Gson, saves
     * it, then opens MainActivity with 4. If the memberInfo key is absent, getString throws a
     * JSONException that is only logged, so nothing is saved and the page stays open.
     */
    private void refreshUserData() {
        HttpUtils.okGet(AppUrl.getUserInfoUrl(user_id), new StringDialogCallback(this, "更新数据中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getString("memberInfo") != null) {
                        String userInfo = jsonObject.getString("memberInfo");
                        User userInfoData = new Gson().fromJson(userInfo, User.class);
                        PreferenceManager.getInstance().saveUserInfo(userInfoData);
                        MainActivity.gotoMain(VipPayActivity.this, 4);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
