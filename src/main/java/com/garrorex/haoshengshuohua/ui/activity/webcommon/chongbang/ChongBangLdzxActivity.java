/*
 * Shows a screen for boosting one work on a chart. It loads the work's details and its reward
 * options for the intent's "id", lets the user pick a reward in a grid and one of three payment
 * methods, and plays the work's audio. The pay button posts the chosen reward type and work id to
 * an Alipay, WeChat Pay or bean-wallet endpoint. Alipay results come back through mHandler, while
 * the bean-wallet outcome is read from its response. A successful Alipay or bean payment opens
 * ChongbangLdzxSucessActivity with the reward name and nickname and finishes this screen.
 */
package com.garrorex.haoshengshuohua.ui.activity.webcommon.chongbang;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.ielse.view.SwitchView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.ChongbangBean;
import com.garrorex.haoshengshuohua.javaBean.Reward;
import com.garrorex.haoshengshuohua.pay.PayUtil;
import com.garrorex.haoshengshuohua.pay.alipay.PayResult;
import com.garrorex.haoshengshuohua.player.PlayerNoProgressUtil;
import com.garrorex.haoshengshuohua.ui.adapter.ChongbangAdapter;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.StringUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.view.ScrollGridView;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChongBangLdzxActivity extends BaseToolBarActivity {

    @BindView(R.id.flowlayout)
    ScrollGridView mGridView;
    @BindView(R.id.iv_head)
    CircleImageView mIvHead;
    @BindView(R.id.iv_vip)
    ImageView mIvVip;
    @BindView(R.id.layout_user)
    FrameLayout mLayoutUser;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_startTime)
    TextView mTvStartTime;
    @BindView(R.id.tv_endTime)
    TextView mTvEndTime;
    @BindView(R.id.play)
    ImageButton mPlay;
    @BindView(R.id.pause)
    ImageButton mPause;
    @BindView(R.id.tv_rank)
    TextView mTvRank;
    @BindView(R.id.tv_reward_num)
    TextView mTvRewardNum;
    @BindView(R.id.switchView_alipay)
    SwitchView mSwitchViewAlipay;
    @BindView(R.id.switchView_wxpay)
    SwitchView mSwitchViewWxpay;
    @BindView(R.id.btn_pay)
    Button mBtnPay;
    @BindView(R.id.tv_dou_pay)
    TextView mTvDouPay;
    @BindView(R.id.switchView_doupay)
    SwitchView mSwitchViewDoupay;
    /**
     * WeChat API handle created in onCreate. The pay button uses it both to check that a WeChat
     * client able to pay is installed and to launch the WeChat payment.
     */
    private IWXAPI api;
    /**
     * Audio player for the work's sound. It is null while nothing is playing, created on the first
     * play tap, and stopped and dropped on pause, onPause and onDestroy, so each new play gets a
     * fresh instance.
     */
    private PlayerNoProgressUtil mPlayer;
    /**
     * Reward options parsed from dataList; grid positions index straight into this list.
     */
    private List<Reward>                data;
    private ChongbangAdapter            mChongbangAdapter;
    /**
     * Work details parsed from worksInfo. Being static, the value is shared by every instance of
     * this activity and stays set after the screen finishes, until the next load overwrites it.
     */
    public static ChongbangBean chongbang;
    /**
     * Work id from the intent extra "id". It is used for the reward request and sent as id in all
     * three payment requests.
     */
    private String                      id;
    /**
     * Rank shown in tv_rank, taken from the intent, or 1 when the extra is absent.
     */
    private int                         rank;
    /**
     * Reward chosen for payment, static like chongbang. It is set to the first option on load and
     * replaced on each grid tap.
     */
    public static Reward                mReward;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake, since turning the screen off would trigger onPause, which stops
        // playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_chong_bang);
        // Binding must follow setContentView so the annotated fields find their views; initData
        // and initSwitch below depend on them.
        ButterKnife.bind(this);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        id = getIntent().getStringExtra("id");
        rank = getIntent().getIntExtra("rank", 1);
        //获取冲榜信息
        initData();
        //初始化支付方式开关
        initSwitch();
    }

    /**
     * Requests the reward info for id behind a loading dialog. On success it fills the header
     * views, builds the grid from dataList and selects the first entry. The grid click listener is
     * attached right away, outside the callback, and uses data and mChongbangAdapter that only the
     * callback sets.
     */
    private void initData() {
        HttpUtils.okGet(AppUrl.getRewardUrl(id), new StringDialogCallback(this, "加载数据中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // getString throws JSONException when either key is missing, which skips every
                    // view update below and only prints the stack trace.
                    String worksInfo = jsonObject.getString("worksInfo");
                    String dataList = jsonObject.getString("dataList");
                    Gson gson = new Gson();
                    //解析worksInfo
                    chongbang = gson.fromJson(worksInfo, ChongbangBean.class);
                    ImageLoadUtil.getInstance().displayHeadImage(chongbang.getPhoto_url(),
                            mIvHead);
                    mTvNickname.setText(chongbang.getNickname());
                    mTvRewardNum.setText(chongbang.getReward_num() + "");
                    // sound_duration is in whole seconds and is turned into milliseconds for
                    // DateUtil, e.g. "95" becomes 95000. An empty or non-numeric value shows
                    // 00:00.
                    mTvEndTime.setText(DateUtil.getMyTime(StringUtils.stringToInt(chongbang.getSound_duration()) * 1000));
                    mTvRank.setText(rank + "");

                    //解析dataList
                    data = gson.fromJson(dataList, new TypeToken<List<Reward>>() {
                    }.getType());
                    mChongbangAdapter = new ChongbangAdapter(mContext, data);
                    mGridView.setAdapter(mChongbangAdapter);
                    //设置默认Reward
                    mReward = data.get(0);
                    // The bean cost shown is ten beans per unit of the reward's price.
                    mTvDouPay.setText("金豆支付（需支付" + mReward.getPrice() * 10 + "个）");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        //为gridview添加item的点击事件
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes data directly, so the adapter must show the items in
                // the order of the list it was given.
                mReward = data.get(position);
                mTvDouPay.setText("金豆支付（需支付" + mReward.getPrice() * 10 + "个）");
                mChongbangAdapter.changeState(position);
            }
        });
    }


    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        // Inflates the back-button toolbar layout into the toolbar itself, then sets its tv_title
        // text.
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        // 显示标题
        TextView tv = toolbar.findViewById(R.id.tv_title);
        tv.setText("为TA冲榜");
    }

    /**
     * 支付单选框
     */
    private void initSwitch() {
        // Each listener sets its own switch explicitly. When one switch is turned on, the other
        // two are turned off, so a choice leaves one payment method open. The pay button checks
        // the switches in the order Alipay, WeChat, beans.
        mSwitchViewAlipay.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                view.toggleSwitch(true);
                mSwitchViewWxpay.toggleSwitch(false);
                mSwitchViewDoupay.toggleSwitch(false);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                // Turning a switch off leaves the others untouched, so no method may be open; the
                // pay button then asks the user to choose one.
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
     * 播放、暂停和支付按钮的点击事件
     *
     * @param view 被点击的控件
     */
    @OnClick({R.id.play, R.id.pause, R.id.btn_pay})
    public void onViewClicked(View view) {
        // One handler serves all three buttons, told apart by view id.
        switch (view.getId()) {
            case R.id.btn_pay:
                //支付
                if (mReward == null) {
                    break;
                }
                LogUtil.i("支付", "---->" + mReward.getName());
                if (mSwitchViewAlipay.isOpened()) {
                    // Login is judged by user_id, a field not declared in this class. An empty
                    // value stops the flow with a login prompt before any request is sent.
                    if (TextUtils.isEmpty(user_id)) {
                        ToastUtils.showShort(mContext, "请先登录");
                        return;
                    }
                    // The Alipay order request carries member, reward type, work id and payAction
                    // reward_pay. Its response body goes to PayUtil.getALiPay together with
                    // mHandler, whose handleMessage reads the Alipay result.
                    HttpParams httpParams = new HttpParams();
                    httpParams.put("member_id", user_id);
                    httpParams.put("reward_type", mReward.getReward_type());
                    httpParams.put("id", id);
                    httpParams.put("payAction", "reward_pay");
                    //支付宝
                    HttpUtils.okPost("https://www.payserver.example/allPay/appShuohua/alipay/signatures_url.php", httpParams, new StringDialogCallback(this, "获取订单中。。。") {
                        @Override
                        public void onSuccess(Response<String> response) {
                            PayUtil.getALiPay(response.body(), ChongBangLdzxActivity.this, mHandler);
                        }
                    });
                } else if (mSwitchViewWxpay.isOpened()) {
                    // WeChat support is checked before login, so a user without the app sees the
                    // install prompt first.
                    if (!PayUtil.isWXAppInstalledAndSupported(api)) {
                        ToastUtils.showShort(mContext, "请安装微信最新版本客户端");
                        return;
                    }
                    if (TextUtils.isEmpty(user_id)) {
                        ToastUtils.showShort(mContext, "请先登录");
                        return;
                    }
                    HttpParams httpParams = new HttpParams();
                    httpParams.put("member_id", user_id);
                    httpParams.put("reward_type", mReward.getReward_type());
                    httpParams.put("id", id);
                    // WeChat orders use payAction api_reward_pay, unlike reward_pay for Alipay.
                    httpParams.put("payAction", "api_reward_pay");
                    //微信
                    HttpUtils.okPost("https://www.payserver.example/allPay/appShuohua/weixin/wxpay.php", httpParams, new StringDialogCallback(this, "获取订单中。。。") {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // Stores 10 as the WeChat pay type in preferences before launching
                            // WeChat. No code in this activity reads the WeChat result.
                            PreferenceManager.getInstance().setTypePayWx(10);
                            try {
                                // A body that is not JSON only prints the stack trace, and WeChat
                                // is not opened.
                                JSONObject json = new JSONObject(response.body());
                                PayUtil.getWXPay(api, json);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else if (mSwitchViewDoupay.isOpened()) {
                    //金豆钱包支付
                    HttpParams httpParams = new HttpParams();
                    // Bean payments send the same member, reward type and id fields, but no
                    // payAction, to the exchange endpoint.
                    httpParams.put("member_id", user_id);
                    httpParams.put("reward_type", mReward.getReward_type());
                    httpParams.put("id", id);
                    HttpUtils.okPost("https://app.payserver.example/appShuohua/kaiyan_doudou_exchange.php?action=changing_reward", httpParams, new StringDialogCallback(this, "获取订单中。。。") {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject json = new JSONObject(response.body());
                                int status = json.optInt("status");
                                String info = json.optString("info");
                                // Only status 1 counts as success; optInt yields 0 when the key is
                                // missing, which counts as failure. The server's info text is
                                // toasted in every case.
                                if (status == 1) {
                                    Intent intent = new Intent(ChongBangLdzxActivity.this, ChongbangLdzxSucessActivity.class);
                                    intent.putExtra("name", mReward.getName());
                                    intent.putExtra("nick", chongbang.getNickname());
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
                    ToastUtils.showShort(mContext, "请选择支付方式");
                }
                break;
            case R.id.play:
                //播放音频
                if (chongbang == null) {
                    return;
                }
                // The buttons swap at once. The player is given both buttons and tv_startTime.
                mPlay.setVisibility(View.GONE);
                mPause.setVisibility(View.VISIBLE);
                if (mPlayer == null) {
                    mPlayer = new PlayerNoProgressUtil(mPlay, mPause, mTvStartTime);
                }
                // Copied to a final local so the thread plays on the instance created here, even
                // if pause or onPause sets mPlayer to null meanwhile. playUrl runs on its own
                // thread so the UI thread does not wait on it.
                final PlayerNoProgressUtil player = mPlayer;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        player.playUrl(chongbang.getSound_url());
                    }
                }).start();
                break;
            case R.id.pause:
                mPlay.setVisibility(View.VISIBLE);
                mPause.setVisibility(View.GONE);
                // Stopping and dropping the player means the next play tap builds a new one.
                if (mPlayer != null) {
                    mPlayer.stop();
                    mPlayer = null;
                }
                break;
            default:
                break;
        }
    }

    /**
     * The what value a message must carry for handleMessage to read it as an Alipay result.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // The return value of getResult is discarded; only resultStatus decides the
                    // outcome.
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    Log.i("resultStatus", "--->" + resultStatus);

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                        // Alipay success passes the same reward name and nickname to the success
                        // screen as the bean path does.
                        Intent intent = new Intent(ChongBangLdzxActivity.this, ChongbangLdzxSucessActivity.class);
                        intent.putExtra("name", mReward.getName());
                        intent.putExtra("nick", chongbang.getNickname());
                        startActivity(intent);
                        finish();
                    } else {
                        // "8000"代表支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            // "6001"代表支付取消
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
    protected void onPause() {
        super.onPause();
        //页面与用户不可见时，停止播放
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer = null;
        }
    }
}
