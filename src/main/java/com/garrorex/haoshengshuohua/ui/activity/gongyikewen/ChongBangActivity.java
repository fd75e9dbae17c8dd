/*
 * Shows a work's author, its audio and the reward options for boosting its rank, and takes payment
 * for the chosen reward. onCreate reads the work id and rank from the intent, then initData loads
 * the work and its reward list from the server, and each grid tap changes the static mReward. The
 * three switches pick a payment method, and onViewClicked posts mReward's type and the work id to
 * the matching pay endpoint. A success, reported either by the bean exchange response or by the
 * status in mHandler, opens ChongbangSucessActivity with the reward name and nickname and finishes
 * this screen.
 */
package com.garrorex.haoshengshuohua.ui.activity.gongyikewen;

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

/**
 * - Description: 为TA冲榜
 */

public class ChongBangActivity extends BaseToolBarActivity {

    /**
     * Value of msg.what that mHandler treats as a payment result; any other value is ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    @BindView(R.id.flowlayout)
    ScrollGridView mGridView;
    /**
     * Reward options parsed from the server's dataList; a grid position indexes straight into this
     * list.
     */
    private List<Reward> data;
    private ChongbangAdapter mChongbangAdapter;
    /**
     * Reward currently chosen. It is static, so it is shared by every instance and outlives this
     * activity. It is set to the first reward on load and replaced on each grid tap.
     */
    public static Reward mReward;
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
     * Rank passed in by the caller and only displayed; it is not read from the server.
     */
    private int rank;
    /**
     * Work details parsed from worksInfo. Like mReward it is static, and the play button and both
     * success paths read it, the success paths for the nickname.
     */
    public static ChongbangBean chongbang;
    /**
     * Work id from the intent; it goes into the load URL and is sent as the id parameter of every
     * pay request.
     */
    private String id;
    private IWXAPI api;
    /**
     * Current audio player, or null when nothing plays. Pause, onPause and onDestroy stop it and
     * reset it to null, so the next play click builds a new one.
     */
    private PlayerNoProgressUtil mPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen awake while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_chong_bang);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        id = getIntent().getStringExtra("id");
        // Defaults to 1 when the caller passes no rank.
        rank = getIntent().getIntExtra("rank", 1);
        initData();
        initSwitch();
    }


    /**
     * Sends a GET for this work's reward data behind a loading dialog. On success it fills the
     * header views, builds the grid and selects the first reward. The item listener is attached at
     * once, before the response arrives.
     */
    private void initData() {
        HttpUtils.okGet(AppUrl.getRewardUrl(id), new StringDialogCallback(this, "加载数据中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // The body is one JSON object; worksInfo and dataList are read out as strings
                    // and each parsed again with Gson. A body that is not a JSON object is only
                    // logged, so the header and the grid stay unset.
                    JSONObject jsonObject = new JSONObject(response.body());
                    String worksInfo = jsonObject.optString("worksInfo");
                    String dataList = jsonObject.optString("dataList");
                    Gson gson = new Gson();
                    chongbang = gson.fromJson(worksInfo, ChongbangBean.class);
                    ImageLoadUtil.getInstance().displayHeadImage(chongbang.getPhoto_url(), mIvHead);
                    mTvNickname.setText(chongbang.getNickname());
                    // Appending an empty string turns the count into text; setText with a bare int
                    // would treat it as a string resource id.
                    mTvRewardNum.setText(chongbang.getReward_num() + "");
                    // sound_duration is in seconds and is scaled to milliseconds, e.g. "95"
                    // becomes 95000. An empty or non-numeric value shows 00:00.
                    mTvEndTime.setText(DateUtil.getMyTime(StringUtils.stringToInt(chongbang.getSound_duration()) * 1000));
                    // Turned into text for the same reason as the reward count.
                    mTvRank.setText(rank+"");

                    data = gson.fromJson(dataList, new TypeToken<List<Reward>>() {
                    }.getType());
                    mChongbangAdapter = new ChongbangAdapter(mContext, data);
                    mGridView.setAdapter(mChongbangAdapter);
                    // The first reward is selected by default, so the pay button has a target
                    // without any tap.
                    mReward = data.get(0);
                    // The bean cost is ten times the reward price; a price of 3, for example, asks
                    // for 30 beans.
                    mTvDouPay.setText("金豆支付（需支付" + mReward.getPrice() * 10 + "个）");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Makes the tapped reward current, refreshes the bean cost text and passes the
                // position to the adapter's changeState.
                mReward = data.get(position);
                mTvDouPay.setText("金豆支付（需支付" + mReward.getPrice() * 10 + "个）");
                mChongbangAdapter.changeState(position);
            }
        });
    }


    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView textView = toolbar.findViewById(R.id.tv_title);
        textView.setText("为TA冲榜");
    }

    /**
     * Makes the three pay switches exclusive: turning one on turns the other two off, and turning
     * one off changes nothing else. The pay click checks them in the order Alipay, WeChat, beans,
     * so that order decides if more than one were ever open.
     */
    private void initSwitch() {
        //支付宝支付开关
        mSwitchViewAlipay.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                view.toggleSwitch(true);
                mSwitchViewWxpay.toggleSwitch(false);
                mSwitchViewDoupay.toggleSwitch(false);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                // Turning a switch off is accepted as is, so all three can end up off; the pay
                // click then asks the user to choose a method.
                view.toggleSwitch(false);
            }
        });
        //微信支付开关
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
        //豆支付开关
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
     * Handles the play, pause and pay clicks that the binding class forwards here.
     */
    @OnClick({R.id.play, R.id.pause, R.id.btn_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.play:
                // There is nothing to play until the work details have loaded.
                if (chongbang == null) {
                    break;
                }
                // Switches to the pause button at once, before playback starts on its own thread.
                mPlay.setVisibility(View.GONE);
                mPause.setVisibility(View.VISIBLE);
                if (mPlayer == null) {
                    mPlayer = new PlayerNoProgressUtil(mPlay, mPause, mTvStartTime);
                }

                // The thread works on this local copy, so a later pause that sets mPlayer to null
                // does not change the player it calls.
                final PlayerNoProgressUtil player = mPlayer;
                // playUrl runs off the main thread.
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
                if (mPlayer != null) {
                    mPlayer.stop();
                    mPlayer = null;
                }
                break;
            case R.id.btn_pay:
                // Pay does nothing while mReward is still null.
                if (mReward == null) {
                    break;
                }
                LogUtil.i("支付", "---->" + mReward.getName());
                //支付宝支付
                if (mSwitchViewAlipay.isOpened()) {
                    // user_id comes from the base class. An empty value means no member is signed
                    // in, and no order is requested.
                    if (TextUtils.isEmpty(user_id)) {
                        ToastUtils.showShort(mContext, "请先登录");
                    } else {
                        // The order request carries the member, the chosen reward's type, the work
                        // id and a payAction name. It sends no amount, only the reward type.
                        HttpParams httpParams = new HttpParams();
                        httpParams.put("member_id", user_id);
                        httpParams.put("reward_type", mReward.getReward_type());
                        httpParams.put("id", id);
                        httpParams.put("payAction", "reward_pay");
                        HttpUtils.okPost("https://www.service.example/allPay/appShuohua/alipay/signatures_url.php", httpParams, new StringDialogCallback(ChongBangActivity.this, "获取订单中。。。") {
                            @Override
                            public void onSuccess(Response<String> response) {
                                // Hands the raw response body, this activity and mHandler to
                                // PayUtil.getALiPay.
                                PayUtil.getALiPay(response.body(), ChongBangActivity.this, mHandler);
                            }
                        });
                    }
                } else if (mSwitchViewWxpay.isOpened()) {//微信支付
                    // The client check comes before the login check, so a device without a usable
                    // WeChat client never reaches the request.
                    if (!PayUtil.isWXAppInstalledAndSupported(api)) {
                        ToastUtils.showShort(mContext, "请安装微信最新版本客户端");
                    } else {
                        if (TextUtils.isEmpty(user_id)) {
                            ToastUtils.showShort(mContext, "请先登录");
                        } else {
                            HttpParams httpParams = new HttpParams();
                            httpParams.put("member_id", user_id);
                            httpParams.put("reward_type", mReward.getReward_type());
                            httpParams.put("id", id);
                            // Sends the same parameters as the Alipay request, with a different
                            // payAction.
                            httpParams.put("payAction", "api_reward_pay");
                            HttpUtils.okPost("https://www.service.example/allPay/appShuohua/weixin/wxpay.php", httpParams, new StringDialogCallback(ChongBangActivity.this, "获取订单中。。。") {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    //5表示冲榜微信支付
                                    PreferenceManager.getInstance().setTypePayWx(5);
                                    // The pay type is stored before the body is parsed, so it is
                                    // set even when parsing fails.
                                    try {
                                        JSONObject json = new JSONObject(response.body());
                                        // The parsed object goes to PayUtil.getWXPay together with
                                        // api. A body that is not a JSON object shows 支付失败
                                        // instead.
                                        PayUtil.getWXPay(api, json);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        ToastUtils.showShort(mContext, "支付失败");
                                    }
                                }
                            });
                        }
                    }
                } else if (mSwitchViewDoupay.isOpened()) {
                    // The bean exchange sends member, reward type and id with no payAction, and
                    // the server replies at once with status and info.
                    HttpParams httpParams = new HttpParams();
                    httpParams.put("member_id", user_id);
                    httpParams.put("reward_type", mReward.getReward_type());
                    httpParams.put("id", id);
                    HttpUtils.okPost("https://app.service.example/appShuohua/kaiyan_doudou_exchange.php?action=changing_reward", httpParams, new StringDialogCallback(ChongBangActivity.this, "获取订单中。。。") {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject json = new JSONObject(response.body());
                                int status = json.optInt("status");
                                String info = json.optString("info");
                                // Status 1 opens the success screen with the reward name and
                                // nickname and closes this one. The server's info text is shown as
                                // a toast whatever the status.
                                if (status == 1) {
                                    Intent intent = new Intent(ChongBangActivity.this, ChongbangSucessActivity.class);
                                    intent.putExtra("name", mReward.getName());
                                    intent.putExtra("nick",chongbang.getNickname());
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
                break;
        }
    }

    /**
     * Built on the thread that creates the activity, so messages are handled on the main thread.
     * Only SDK_PAY_FLAG messages are acted on.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    Log.i("resultStatus", "--->" + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                        // Follows the same success path as the bean payment: name and nickname go
                        // to the success screen, then this activity finishes.
                        Intent intent = new Intent(ChongBangActivity.this,ChongbangSucessActivity.class);
                        intent.putExtra("name",mReward.getName());
                        intent.putExtra("nick",chongbang.getNickname());
                        startActivity(intent);
                        finish();

                    } else {
                        // “8000”代表支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // “6001”代表用户取消支付，其他值判断为支付失败
                            if (TextUtils.equals(resultStatus, "6001")) {
                                Toast.makeText(mContext, "支付取消", Toast.LENGTH_SHORT).show();

                            } else {
                                Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();

                            }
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
        // Stopping here means leaving the page ends playback, and the play button starts a fresh
        // player afterwards.
        super.onPause();
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any player still held when the activity is destroyed.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer = null;
        }
    }
}
