/*
 * Shows a training course's price and lets the user pick one of three payment switches (Alipay,
 * WeChat, gold beans), then posts an order request for the chosen method when the pay button is
 * pressed. onCreate reads the "train", "course" and "type" extras and keeps the Train and type in
 * static fields. The Alipay result handler and the gold-bean callback later read those fields to
 * open the follow-up screen. Alipay results return through mHandler, and WeChat receives the
 * server's JSON through PayUtil.getWXPay. On success, the Alipay and gold-bean paths post
 * PayRefreshEvent, start an activity chosen by the train's category, and finish this one.
 */
package com.garrorex.haoshengshuohua.ui.activity.videoCourse;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.garrorex.haoshengshuohua.event.PayRefreshEvent;
import com.garrorex.haoshengshuohua.javaBean.Course;
import com.garrorex.haoshengshuohua.javaBean.Train;
import com.garrorex.haoshengshuohua.pay.PayUtil;
import com.garrorex.haoshengshuohua.pay.alipay.PayResult;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.StringUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainPayActivity extends BaseToolBarActivity {
    /**
     * The only what value mHandler acts on; any other value falls to the default branch and is
     * ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    @BindView(R.id.btn_pay)
    Button mBtnPay;
    @BindView(R.id.tv_course)
    TextView mTvCourse;
    @BindView(R.id.tv_intro)
    TextView mTvIntro;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.switchView_alipay)
    SwitchView mSwitchViewAlipay;
    @BindView(R.id.switchView_wxpay)
    SwitchView mSwitchViewWxpay;
    @BindView(R.id.tv_dou_pay)
    TextView mTvDouPay;
    @BindView(R.id.switchView_doupay)
    SwitchView mSwitchViewDoupay;
    @BindView(R.id.tv_price_alipay)
    TextView mTvPriceAlipay;
    @BindView(R.id.tv_price_wx)
    TextView mTvPriceWx;
    /**
     * Created in onCreate; used both for the installed-and-supported check and to launch WeChat
     * payment.
     */
    private IWXAPI api;
    /**
     * Supplies the displayed name, intro and price, and the price_type sent with every order
     * request.
     */
    private Course mCourse;
    /**
     * Static, so it outlives this instance; onCreate overwrites it each time the screen opens, and
     * the success paths forward it as the "train" extra and choose the next screen from its
     * category.
     */
    public static Train mTrain;
    /**
     * Forwarded unchanged as the "type" extra to whichever screen opens after a successful
     * payment.
     */
    public static int type;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为"9000"则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new PayRefreshEvent());

                        // Category 3 opens the live screen, and 1 and 2 open their own screens;
                        // the gold-bean callback makes the same choice, so both places must change
                        // together.
                        Intent intent = null;
                        if (mTrain.getCategory() == 3) {//直播课程
                            intent = new Intent(TrainPayActivity.this, TrainLiveActivity.class);
                        } else if (mTrain.getCategory() == 1) {
                            intent = new Intent(TrainPayActivity.this,
                                    TrainCategory1Activity.class);
                        } else if (mTrain.getCategory() == 2) {
                            intent = new Intent(TrainPayActivity.this,
                                    TrainCategory2Activity.class);
                        }
                        intent.putExtra("type", type);
                        intent.putExtra("train", mTrain);
                        startActivity(intent);
                        // Finishing after the start removes the payment page from the back stack,
                        // so Back does not return to it.
                        finish();
                    } else {
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            // "6001"代表用户取消支付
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
        setContentView(R.layout.activity_train_pay);
        // Views must be bound before initData writes to them.
        ButterKnife.bind(this);
        mTrain = (Train) getIntent().getSerializableExtra("train");
        mCourse = (Course) getIntent().getSerializableExtra("course");
        // Falls back to 1 when the extra is absent.
        type = getIntent().getIntExtra("type", 1);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // Must run after the extras are read, because it reads mCourse.
        initData();
    }

    /**
     * Fills the labels from mCourse and wires the three switches so that turning one on turns the
     * other two off.
     */
    private void initData() {
        mTvCourse.setText(mCourse.getName());
        mTvIntro.setText(mCourse.getInfo());
        // The bean price is the yuan price parsed by StringUtils.stringToInt times ten; a price
        // that parses to 30 shows 300个金豆, while the Alipay and WeChat labels show the raw price
        // string.
        mTvPrice.setText(StringUtils.stringToInt(mCourse.getPrice()) * 10 + "个金豆");

        mTvDouPay.setText("金豆支付（" + StringUtils.stringToInt(mCourse.getPrice()) * 10 + "个）");
        mTvPriceAlipay.setText("支付宝（" + mCourse.getPrice() + "元）");
        mTvPriceWx.setText("微信（" + mCourse.getPrice() + "元）");

        // Each listener applies the requested state itself through toggleSwitch. Switching one on
        // switches the other two off, so at most one is on when onClick checks them. Switching one
        // off can leave all three off.
        mSwitchViewAlipay.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {//切换至开
                view.toggleSwitch(true);
                mSwitchViewWxpay.toggleSwitch(false);
                mSwitchViewDoupay.toggleSwitch(false);
            }

            @Override
            public void toggleToOff(SwitchView view) {//切换至关
                view.toggleSwitch(false);
            }
        });
        // Same rule as the Alipay switch, with WeChat as the one kept on.
        mSwitchViewWxpay.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {//切换至开
                view.toggleSwitch(true);
                mSwitchViewAlipay.toggleSwitch(false);
                mSwitchViewDoupay.toggleSwitch(false);
            }

            @Override
            public void toggleToOff(SwitchView view) {//切换至关
                view.toggleSwitch(false);
            }
        });
        // Same rule again, with gold beans as the one kept on.
        mSwitchViewDoupay.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {//切换至开
                view.toggleSwitch(true);
                mSwitchViewAlipay.toggleSwitch(false);
                mSwitchViewWxpay.toggleSwitch(false);
            }

            @Override
            public void toggleToOff(SwitchView view) {//切换至关
                view.toggleSwitch(false);
            }
        });
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        // Relies on toolbar_back containing a tv_title view.
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.tv_title);
        tvTitle.setText("课程支付");
    }

    /**
     * The switches are checked in the order Alipay, WeChat, gold beans, and the first one that is
     * on decides. Each request sends member_id, training_id and price_type; the Alipay and WeChat
     * requests also send payAction.
     */
    @OnClick(R.id.btn_pay)
    public void onClick(View view) {
        if (mSwitchViewAlipay.isOpened()) {//支付宝支付
            HttpParams httpParams = new HttpParams();
            httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
            httpParams.put("training_id", mTrain.getId());
            httpParams.put("price_type", mCourse.getPrice_type());
            httpParams.put("payAction", "training_pay");

            HttpUtils.okPost("https://www.service.example/allPay/appShuohua/alipay/signatures_url.php", httpParams
                    , new StringDialogCallback(TrainPayActivity.this, "获取订单中。。。") {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // The raw response body and mHandler go to PayUtil.getALiPay, and the
                            // handler is where handleMessage later receives the result.
                            PayUtil.getALiPay(response.body(), TrainPayActivity.this, mHandler);
                        }
                    });
        } else if (mSwitchViewWxpay.isOpened()) {//微信支付
            // Checked before any request is sent, so no order is requested when WeChat cannot take
            // it.
            if (!PayUtil.isWXAppInstalledAndSupported(api)) {
                ToastUtils.showShort(mContext, "请安装微信最新版本客户端");
                return;
            }
            HttpParams httpParams = new HttpParams();
            httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
            httpParams.put("training_id", mTrain.getId());
            httpParams.put("price_type", mCourse.getPrice_type());
            httpParams.put("payAction", "api_training_pay");

            HttpUtils.okPost("https://www.service.example/allPay/appShuohua/weixin/wxpay.php",
                    httpParams, new StringDialogCallback(TrainPayActivity.this, "获取订单中。。。") {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // The value 4 is saved in preferences before WeChat payment starts;
                            // nothing in this class reads it back.
                            PreferenceManager.getInstance().setTypePayWx(4);
                            JSONObject obj;//将json字符串转换为json对象
                            // A body that is not valid JSON is only logged: no message appears and
                            // WeChat is not launched.
                            try {
                                obj = new JSONObject(response.body());
                                PayUtil.getWXPay(api, obj);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

        } else if (mSwitchViewDoupay.isOpened()) {//金豆支付
            HttpParams httpParams = new HttpParams();
            httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
            httpParams.put("training_id", mTrain.getId());
            httpParams.put("price_type", mCourse.getPrice_type());

            // The action is passed in the query string, and no payAction parameter is sent.
            HttpUtils.okPost("https://app.service.example/appShuohua/kaiyan_doudou_exchange.php?action=changing_training",
                    httpParams, new StringDialogCallback(this, "获取订单中。。。") {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject object = new JSONObject(response.body());
                                // optInt yields 0 when status is missing, so such a reply is
                                // treated as not paid.
                                int status = object.optInt("status");
                                String info = object.optString("info");
                                // Only status 1 completes the purchase. The server's info text is
                                // toasted in every case, including success.
                                if (status == 1) {
                                    EventBus.getDefault().post(new PayRefreshEvent());

                                    Intent intent = null;
                                    if (mTrain.getCategory() == 3) {//直播课程
                                        intent = new Intent(TrainPayActivity.this, TrainLiveActivity.class);
                                    } else if (mTrain.getCategory() == 1) {
                                        intent = new Intent(TrainPayActivity.this,
                                                TrainCategory1Activity.class);
                                    } else if (mTrain.getCategory() == 2) {
                                        intent = new Intent(TrainPayActivity.this,
                                                TrainCategory2Activity.class);
                                    }
                                    intent.putExtra("train", mTrain);
                                    intent.putExtra("type", type);
                                    startActivity(intent);
                                    finish();
                                }
                                ToastUtils.showShort(mContext, info);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

        } else {
            // Reached when all three switches are off.
            ToastUtils.showShort(mContext, "请选择支付方式");
        }
    }
}
