/*
 * Pays for a sound test order. onCreate keeps the teacher and order ids in static fields, wires
 * three switches so that at most one is on, and loads the teacher's nickname and photo. The pay
 * button checks the switches in order and posts the member and order ids to the endpoint for the
 * chosen method. The first method hands the signed response to PayUtil.getALiPay together with
 * mHandler, the second starts a WeChat payment, and the third settles the order directly. On a
 * reported success the code posts SoundTestPayEvent, which closes SoundTestDetailActivity, and
 * opens SoundTestOrderSuccessActivity with the same ids.
 */
package com.garrorex.haoshengshuohua.ui.activity.ZhuanYeZiXun.soundDetection;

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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.ielse.view.SwitchView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.SoundTestPayEvent;
import com.garrorex.haoshengshuohua.pay.PayUtil;
import com.garrorex.haoshengshuohua.pay.alipay.PayResult;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SoundTestOrderActivity extends BaseToolBarActivity {
    /**
     * Static, so these are shared by every instance. A new instance overwrites them in onCreate,
     * and mHandler and the pay callbacks read whatever values are current.
     */
    public static String mTeacher_id;
    public static String mOrder_id;
    @BindView(R.id.iv_head)
    CircleImageView mIvHead;
    @BindView(R.id.tv_nick)
    TextView mTvNick;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.layout_alipay)
    RelativeLayout mLayoutAlipay;
    @BindView(R.id.layout_wxpay)
    RelativeLayout mLayoutWxpay;
    @BindView(R.id.switchView_alipay)
    SwitchView mSwitchViewAlipay;
    @BindView(R.id.switchView_wxpay)
    SwitchView mSwitchViewWxpay;
    @BindView(R.id.switchView_doupay)
    SwitchView mSwitchViewDoupay;
    @BindView(R.id.tv_price_alipay)
    TextView mTvPriceAlipay;
    @BindView(R.id.tv_price_wx)
    TextView mTvPriceWx;
    TextView mTvDouPay;
    @BindView(R.id.btn_pay)
    Button mBtnPay;

    private IWXAPI api;
    /**
     * The only message code mHandler reacts to; messages with any other what value are ignored.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保持屏幕不锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_sound_test_order);
        ButterKnife.bind(this);
        // Created before any pay click so the WeChat branch can check the client with
        // PayUtil.isWXAppInstalledAndSupported.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        Intent intent = getIntent();
        mTeacher_id = intent.getStringExtra("teacher_id");
        mOrder_id = intent.getStringExtra("order_id");
        initSwitch();
        initData();
    }

    /**
     * 获取老师信息
     */
    private void initData() {
        // Fills only the nickname and head image; a JSONException is just printed, which leaves
        // both views unchanged.
        HttpUtils.okGet(AppUrl.getUserInfoUrl(mTeacher_id), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    JSONObject memberInfo = jsonObject.getJSONObject("memberInfo");
                    String nickname = memberInfo.optString("nickname");
                    String photo_url = memberInfo.optString("photo_url");
                    // The fixed host prefix is prepended whatever photo_url holds, so "/p.png"
                    // becomes the host plus "/p.png".
                    photo_url = "http://app.voiceapp.example" + photo_url;
                    mTvNick.setText(nickname);
                    ImageLoadUtil.getInstance().displayHeadImage(photo_url, mIvHead, mContext);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 自定义toolBar
     *
     * @param toolbar
     */
    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        ((TextView) toolbar.findViewById(R.id.tv_title)).setText("声音检测订单");
    }

    /**
     * Makes the three switches act like a radio group: turning one on forces the other two off.
     * Turning one off just leaves it off, so all three can be off at once, and then the pay button
     * does nothing.
     */
    private void initSwitch() {
        mSwitchViewAlipay.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView switchView) {
                switchView.toggleSwitch(true);//打开Switch
                mSwitchViewWxpay.toggleSwitch(false);
                mSwitchViewDoupay.toggleSwitch(false);
            }

            @Override
            public void toggleToOff(SwitchView switchView) {
                switchView.toggleSwitch(false);//关闭Switch
            }
        });
        mSwitchViewWxpay.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView switchView) {
                switchView.toggleSwitch(true);
                mSwitchViewAlipay.toggleSwitch(false);
                mSwitchViewDoupay.toggleSwitch(false);
            }

            @Override
            public void toggleToOff(SwitchView switchView) {
                switchView.toggleSwitch(false);
            }
        });
        mSwitchViewDoupay.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView switchView) {
                switchView.toggleSwitch(true);
                mSwitchViewAlipay.toggleSwitch(false);
                mSwitchViewWxpay.toggleSwitch(false);
            }

            @Override
            public void toggleToOff(SwitchView switchView) {
                switchView.toggleSwitch(false);
            }
        });
    }

    @OnClick(R.id.btn_pay)
    public void onClick(View view) {
        // The branches are checked in this order, but initSwitch keeps at most one switch on, so
        // only one branch can apply.
        if (mSwitchViewAlipay.isOpened()) {
            HttpParams httpParams = new HttpParams();
            // user_id is inherited from the base class. Every pay request sends it together with
            // the static mOrder_id.
            httpParams.put("member_id", user_id);
            httpParams.put("order_id", mOrder_id);
            httpParams.put("payAction", "testing_pay");
            HttpUtils.okPost("https://www.voiceapp.example/allPay/appShuohua/alipay/signatures_url.php",
                    httpParams,
                    new StringDialogCallback(this, "获取订单中。。。") {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // The response body goes to PayUtil unchanged; the outcome comes back
                            // as a message to mHandler.
                            PayUtil.getALiPay(response.body(), SoundTestOrderActivity.this, mHandler);
                        }
                    });
        } else if (mSwitchViewWxpay.isOpened()) {
            // Without a supported client installed, no order request is sent and the user only
            // sees a toast.
            if (!PayUtil.isWXAppInstalledAndSupported(api)) {
                ToastUtils.showShort(mContext, "请安装微信最新版本客户端");
            } else {
                HttpParams httpParams = new HttpParams();
                httpParams.put("member_id", user_id);
                httpParams.put("order_id", mOrder_id);
                httpParams.put("payAction", "api_testing_pay");
                HttpUtils.okPost("https://www.voiceapp.example/allPay/appShuohua/weixin/wxpay.php",
                        httpParams,
                        new StringDialogCallback(this, "获取订单中。。。") {
                            @Override
                            public void onSuccess(Response<String> response) {
                                // Stores a pay-type value before the payment starts; nothing in
                                // this class reads it, and this branch has no result handling
                                // here.
                                PreferenceManager.getInstance().setTypePayWx(11);
                                try {
                                    JSONObject jsonObject = new JSONObject(response.body());
                                    // A response that isn't valid JSON is only printed, so no
                                    // payment screen appears.
                                    PayUtil.getWXPay(api, jsonObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        } else if (mSwitchViewDoupay.isOpened()) {
            HttpParams httpParams = new HttpParams();
            httpParams.put("member_id", user_id);
            httpParams.put("order_id", mOrder_id);
            // Unlike the other two branches, this one sends no payAction. Only status 1 counts as
            // success, and the server's info text is toasted in every parsed case, success or not.
            HttpUtils.okPost("http://app.voiceapp.example/appShuohua/kaiyan_doudou_exchange.php?action=changing_testing_order",
                    httpParams,
                    new StringDialogCallback(this, "获取订单中。。。") {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                int status = jsonObject.optInt("status");
                                String info = jsonObject.optString("info");
                                if (status == 1) {
                                    // The event closes SoundTestDetailActivity; the success screen
                                    // then opens and this screen finishes.
                                    EventBus.getDefault().post(new SoundTestPayEvent());
                                    Intent intent = new Intent(mContext, SoundTestOrderSuccessActivity.class);
                                    intent.putExtra("teacher_id", mTeacher_id);
                                    intent.putExtra("order_id", mOrder_id);
                                    startActivity(intent);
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

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj has to be a Map<String, String>; this unchecked cast throws
                    // ClassCastException on any other object.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    Log.i("resultStatus", "--->" + resultStatus);
                    // "9000" counts as paid and leads to a toast, the event and the success
                    // screen. "8000" reports the result as still being confirmed, "6001" as
                    // cancelled, and any other status, null included, as failed, because
                    // TextUtils.equals with null returns false.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new SoundTestPayEvent());
                        Intent intent = new Intent(mContext, SoundTestOrderSuccessActivity.class);
                        intent.putExtra("teacher_id", mTeacher_id);
                        intent.putExtra("order_id", mOrder_id);
                        startActivity(intent);

                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            Toast.makeText(mContext, "支付取消", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
            }
        }
    };

    /**
     * The extra keys here must match the ones onCreate reads, or both ids arrive as null.
     */
    public static void gotoSoundTestOrderActivity(Context context, String teacher_id, String order_id) {
        Intent intent = new Intent(context, SoundTestOrderActivity.class);
        intent.putExtra("teacher_id", teacher_id);
        intent.putExtra("order_id", order_id);
        context.startActivity(intent);
    }

}
