/*
 * Loads one work's details and its reward tiers from the server, lets the user preview the work's
 * sound, and pays for the chosen tier. initData parses worksInfo into the static chongbang and
 * dataList into the grid, and preselects the first tier into the static mReward. Grid taps replace
 * mReward, and three switches that act like radio buttons pick the payment route. onViewClicked
 * reads mReward and the switches, then posts an order request: Alipay results come back through
 * mHandler, WeChat gets the JSON order, and the bean route settles on the server. Each successful
 * path opens ChongbangSbySucessActivity with the reward name and the work's nickname, then
 * finishes this screen.
 */
package com.garrorex.haoshengshuohua.ui.activity.record_sby;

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
 * 为TA冲榜
 */
public class ChongBangSbyActivity extends BaseToolBarActivity {

    /**
     * Message code that mHandler treats as a payment result; any other what value is ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Work id from the launching Intent; it is used in the reward URL and sent as "id" in every
     * order request.
     */
    private String id;
    /**
     * Rank from the Intent, defaulting to 1, and shown as-is in mTvRank.
     */
    private int rank;
    /**
     * Reward tiers parsed from dataList; null until the load succeeds. Grid positions index it
     * directly because the adapter is built from this same list.
     */
    private List<Reward> data;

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

    @BindView(R.id.switchView_doupay)
    SwitchView mSwitchViewDoupay;

    @BindView(R.id.btn_pay)
    Button mBtnPay;

    @BindView(R.id.tv_dou_pay)
    TextView mTvDouPay;

    /**
     * Selected reward tier, static so it is shared by every instance and outlives this one. The
     * pay button does nothing while it is null.
     */
    public static Reward mReward;
    /**
     * Work details parsed from worksInfo, static like mReward; play is ignored while it is null.
     */
    public static ChongbangBean chongbang;
    private ChongbangAdapter mChongbangAdapter;

    /**
     * WeChat API handle made in onCreate; used to check client support and to start WeChat pay.
     */
    private IWXAPI api;

    /**
     * Created when the activity is constructed, so it runs on the main thread's looper. It turns
     * an Alipay result map into a toast and, on success, into navigation.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj must be a Map<String, String>; any other object makes the unchecked
                    // cast throw ClassCastException.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    Log.i("resultStatus", "--->" + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(ChongBangSbyActivity.this, ChongbangSbySucessActivity.class);
                        intent.putExtra("name", mReward.getName());
                        intent.putExtra("nick", chongbang.getNickname());
                        startActivity(intent);
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();

                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        Toast.makeText(mContext, "支付取消", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };
    private PlayerNoProgressUtil mPlayer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_chong_bang_sby);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        id = getIntent().getStringExtra("id");
        rank = getIntent().getIntExtra("rank", 1);

        // initData only starts the request; the views are filled later in its callback.
        initData();
        initSwitch();
    }


    /**
     * Fetches reward data for id, fills the header views and the reward grid, and installs the
     * grid tap handler that relies on data and mChongbangAdapter.
     */
    private void initData() {
        HttpUtils.okGet(AppUrl.getSbyRewardUrl(id), new StringDialogCallback(this, "加载数据中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // getString throws JSONException if a key is missing, which skips everything
                    // below and leaves the views unfilled.
                    String worksInfo = jsonObject.getString("worksInfo");
                    String dataList = jsonObject.getString("dataList");
                    LogUtil.e("datalist     " + dataList);
                    Gson gson = new Gson();
                    chongbang = gson.fromJson(worksInfo, ChongbangBean.class);

                    ImageLoadUtil.getInstance().displayHeadImage(chongbang.getPhoto_url(), mIvHead);
                    mTvNickname.setText(chongbang.getNickname());
                    mTvRewardNum.setText("" + chongbang.getReward_num());
                    // sound_duration is a string of seconds turned into milliseconds, e.g. "95"
                    // becomes 95000. An empty or non-numeric value shows 00:00.
                    mTvEndTime.setText(DateUtil.getMyTime(StringUtils.stringToInt(chongbang.getSound_duration()) * 1000));
                    mTvRank.setText("" + rank);

                    // The TypeToken keeps the generic List<Reward> type, so Gson builds Reward
                    // objects rather than maps.
                    data = gson.fromJson(dataList, new TypeToken<List<Reward>>(){}.getType());
                    mChongbangAdapter = new ChongbangAdapter(mContext, data);
                    mGridView.setAdapter(mChongbangAdapter);

                    // The first tier is preselected, so dataList must hold at least one entry.
                    mReward = data.get(0);
                    // The bean cost is ten per price unit: a price of 6 shows 60.
                    mTvDouPay.setText("金豆支付（需支付" + mReward.getPrice() * 10 + "个）");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mReward = data.get(position);
                mTvDouPay.setText("金豆支付（需支付" + mReward.getPrice() * 10 + "个）");
                // Passes the tapped position to the adapter so the grid can reflect the new
                // choice.
                mChongbangAdapter.changeState(position);
            }
        });
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        // Inflates the back-button toolbar layout into the toolbar before tv_title is looked up in
        // it.
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);

        TextView tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
        tv_title.setText("为TA冲榜");
    }

    /**
     * Makes the three payment switches exclusive: turning one on turns the other two off. Turning
     * one off leaves none on, which btn_pay answers with a "choose a method" toast.
     */
    private void initSwitch() {
        mSwitchViewAlipay.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // The listener commits the new state itself, then clears the other two switches.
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
     * Single handler for play, pause and pay, routed by view id.
     */
    @OnClick({R.id.play, R.id.pause, R.id.btn_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.play:
                // Nothing can be played until initData has parsed chongbang.
                if (chongbang == null) {
                    return;
                }
                mPlay.setVisibility(View.GONE);
                mPause.setVisibility(View.VISIBLE);
                // One player is reused while playing; pause, onPause and onDestroy null it, so the
                // next play builds a fresh one.
                if (mPlayer == null) {
                    mPlayer = new PlayerNoProgressUtil(mPlay, mPause, mTvStartTime);
                }
                // Captured in a final local, so the thread keeps this player even if pause nulls
                // mPlayer in the meantime.
                final PlayerNoProgressUtil player = mPlayer;
                // playUrl is run on a new thread rather than on the UI thread.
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
                // No tier is selected yet, so the tap does nothing.
                if (mReward == null) {
                    break;
                }
                LogUtil.i("支付", "---->" + mReward.getName());
                // Switches are checked in the order Alipay, WeChat, beans, and only the first
                // opened one is used; initSwitch keeps at most one on.
                if (mSwitchViewAlipay.isOpened()) {
                    // user_id comes from the base activity; an empty id stops here with a login
                    // prompt.
                    if (TextUtils.isEmpty(user_id)) {
                        ToastUtils.showShort(mContext, "请先登录");
                        return;
                    }
                    HttpParams httpParams = new HttpParams();
                    httpParams.put("member_id", user_id);
                    httpParams.put("reward_type", mReward.getReward_type());
                    httpParams.put("id", id);
                    // payAction differs per route: "subject_pay" here and "api_subject_pay" for
                    // WeChat.
                    httpParams.put("payAction", "subject_pay");
                    HttpUtils.okPost("https://www.voiceapp.example/allPay/appShuohua/alipay/signatures_url.php", httpParams, new StringDialogCallback(ChongBangSbyActivity.this, "获取订单中。。。") {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // The body goes to PayUtil together with mHandler; mHandler's
                            // SDK_PAY_FLAG case handles the result map.
                            PayUtil.getALiPay(response.body(), ChongBangSbyActivity.this, mHandler);
                        }
                    });

                } else if (mSwitchViewWxpay.isOpened()) {
                    // Checked before login, so a missing or outdated WeChat client is reported
                    // first.
                    boolean isPaySupported = PayUtil.isWXAppInstalledAndSupported(api);
                    if (!isPaySupported) {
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
                    httpParams.put("payAction", "api_subject_pay");
                    HttpUtils.okPost("https://www.voiceapp.example/allPay/appShuohua/weixin/wxpay.php", httpParams, new StringDialogCallback(ChongBangSbyActivity.this, "获取订单中。。。") {
                        @Override
                        public void onSuccess(Response<String> response) {
                            PreferenceManager.getInstance().setTypePayWx(8);
                            try {
                                // Only a body that is not valid JSON reaches the failure toast
                                // here.
                                JSONObject json = new JSONObject(response.body());
                                PayUtil.getWXPay(api, json);

                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.showShort(mContext, "支付失败");
                            }
                        }
                    });
                } else if (mSwitchViewDoupay.isOpened()) {
                    // The bean route has no login check, so user_id is sent as it is.
                    HttpParams httpParams = new HttpParams();
                    httpParams.put("member_id", user_id);
                    httpParams.put("reward_type", mReward.getReward_type());
                    httpParams.put("id", id);
                    HttpUtils.okPost("https://app.voiceapp.example/appShuohua/kaiyan_doudou_exchange.php?action=changing_subjecet_reward", httpParams, new StringDialogCallback(ChongBangSbyActivity.this, "获取订单中。。。") {

                        @Override
                        public void onSuccess(Response<String> response) {

                            try {
                                JSONObject json = new JSONObject(response.body());
                                // optInt gives 0 when status is absent, so a missing field counts
                                // as failure.
                                int status = json.optInt("status");
                                String info = json.optString("info");
                                // Status 1 means the server completed the exchange without any
                                // client SDK, so the success page opens straight away.
                                if (status == 1) {
                                    Intent intent = new Intent(ChongBangSbyActivity.this, ChongbangSbySucessActivity.class);
                                    intent.putExtra("name", mReward.getName());
                                    intent.putExtra("nick", chongbang.getNickname());
                                    startActivity(intent);
                                    finish();
                                }
                                // info is toasted in both cases; on success the toast follows the
                                // navigation.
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
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops whenever the activity leaves the foreground, and the next play creates a
        // new player.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same stop as in onPause; by this point mPlayer is usually already null.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer = null;
        }
    }

}
