/*
 * Runs the checkout for a paid comment on a recorded sound. onCreate reads a coupon flag and two
 * ids from the Intent, starts loading the order data and creates a Player; the response fills in
 * the sound row, the commenter's profile and prices, and links three switches so that turning one
 * on turns the others off. The pay button either spends a free coupon or posts to the chosen
 * channel's endpoint. Alipay outcomes come back through mHandler, WeChat details are saved in
 * PreferenceManager before payment starts, and the coupon and coin branches read the result
 * straight from the response. Each success path opens PayResultActivity with the same two ids.
 */
package com.garrorex.haoshengshuohua.ui.activity.mysounds;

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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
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
import com.garrorex.haoshengshuohua.javaBean.UserSoundInfo;
import com.garrorex.haoshengshuohua.pay.PayUtil;
import com.garrorex.haoshengshuohua.pay.alipay.PayResult;
import com.garrorex.haoshengshuohua.player.Player;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.StringUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentOrderActivity extends BaseToolBarActivity {
    @BindView(R.id.layout_player)
    LinearLayout mLayoutPlayer;
    @BindView(R.id.play)
    ImageButton mPlay;
    @BindView(R.id.pause)
    ImageButton mPause;
    @BindView(R.id.seekbar)
    SeekBar mSeekbar;
    @BindView(R.id.tv_startTime)
    TextView mTvStartTime;
    @BindView(R.id.tv_endTime)
    TextView mTvEndTime;
    @BindView(R.id.layout_sound)
    LinearLayout mLayoutSound;
    @BindView(R.id.iv_head)
    CircleImageView mIvHead;
    @BindView(R.id.tv_nick)
    TextView mTvNick;
    @BindView(R.id.layout_pay)
    LinearLayout mLayoutPay;
    @BindView(R.id.tv_dou_pay)
    TextView mTvDouPay;
    @BindView(R.id.tv_price_alipay)
    TextView mTvPriceAlipay;
    @BindView(R.id.tv_price_wx)
    TextView mTvPriceWx;
    @BindView(R.id.switchView_alipay)
    SwitchView mSwitchViewAlipay;
    @BindView(R.id.switchView_wxpay)
    SwitchView mSwitchViewWxpay;
    @BindView(R.id.switchView_doupay)
    SwitchView mSwitchViewDoupay;
    @BindView(R.id.layout_alipay)
    RelativeLayout mLayoutAlipay;
    @BindView(R.id.layout_wxpay)
    RelativeLayout mLayoutWxpay;
    @BindView(R.id.layout_freecard)
    RelativeLayout mLayoutFreecard;
    @BindView(R.id.btn_pay)
    Button mBtnPay;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_price)
    TextView mTvPrice;

    /**
     * Sound id from the Intent; the value "0" means no sound is attached, and it is forwarded to
     * PayResultActivity and to every payment request.
     */
    String member_sound_id;
    /**
     * Id of the user being paid to comment; sent with every request and forwarded on success.
     */
    String comment_user_id;
    /**
     * Null until the order response arrives and stays null when member_sound_id is "0"; the play
     * button starts nothing while it is null.
     */
    private UserSoundInfo mUserSoundInfo;
    private Player player;
    /**
     * True once playback has been paused, so the next play resumes with player.play() instead of
     * loading the URL again; cleared in onDestroy.
     */
    private boolean isPause = false;
    /**
     * Chooses between the free-card layout with the coupon request and the paid layout with the
     * three payment switches.
     */
    private boolean isCard = false;
    private double total_balance;
    /**
     * The only message code mHandler acts on; any other what value falls through to default and is
     * ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * WeChat API handle, used both for the install check and for starting the payment.
     */
    private IWXAPI api;

    /**
     * Created on the main thread during construction, so its messages are handled there and can
     * show toasts and start activities. It turns the Alipay status into a toast, and only a
     * success moves on to PayResultActivity.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj must be a Map<String, String>; any other object makes this unchecked
                    // cast throw.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Compared with TextUtils.equals, so a null status matches none of the codes
                    // and ends in the general failure toast.
                    String resultStatus = payResult.getResultStatus();
                    Log.i("resultStatus", "--->" + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                        // The same two ids go to the result screen as in the coupon and coin
                        // paths.
                        Intent intent = new Intent(mContext, PayResultActivity.class);
                        intent.putExtra("member_sound_id", member_sound_id);
                        intent.putExtra("comment_user_id", comment_user_id);
                        startActivity(intent);
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_comment_order);
        // Binding must follow setContentView; before it the @BindView fields are null, and the
        // Player built below needs them.
        ButterKnife.bind(this);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // Defaults to false, so without the extra the paid layout and the three switches are used.
        isCard = getIntent().getBooleanExtra("isCard", false);
        member_sound_id = getIntent().getStringExtra("member_sound_id");
        comment_user_id = getIntent().getStringExtra("comment_user_id");

        // The request is asynchronous, so the Player is created before any order data has arrived.
        initData(user_id, member_sound_id, comment_user_id);
        // Created up front; the play click builds a new one if this one has been cleared or its
        // mediaPlayer is gone.
        player = new Player(mSeekbar, mPlay, mPause, mTvStartTime);

    }


    /**
     * The layout is switched before the request is sent, so the correct section is already showing
     * while the loading dialog is up. The user_id parameter shadows any field of that name inside
     * this method.
     */
    private void initData(String user_id, final String member_sound_id, String comment_user_id) {
        if (isCard) {
            mLayoutPay.setVisibility(View.GONE);
            mLayoutFreecard.setVisibility(View.VISIBLE);
        } else {
            mLayoutPay.setVisibility(View.VISIBLE);
            mLayoutFreecard.setVisibility(View.GONE);
        }

        HttpUtils.okGet(AppUrl.getCommentPayUrl(user_id, member_sound_id, comment_user_id),
                new StringDialogCallback(this, "获取订单数据中。。。") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // optDouble yields NaN when the key is missing, rather than throwing.
                            total_balance = jsonObject.optDouble("total_balance");

                            // Sound details are read only when a sound is attached; for "0" the
                            // row is hidden and mUserSoundInfo stays null.
                            if (!member_sound_id.equals("0")) {
                                mLayoutSound.setVisibility(View.VISIBLE);
                                // getString throws when the key is missing, and the catch below
                                // then skips everything that follows, including the commenter's
                                // profile and the prices.
                                String memberSoundInfo = jsonObject.getString("memberSoundInfo");
                                Gson gson = new Gson();
                                mUserSoundInfo = gson.fromJson(memberSoundInfo, UserSoundInfo.class);

                                mTvTitle.setText(mUserSoundInfo.getSound_title());
                                // The duration string is scaled by 1000 before formatting (00:00
                                // when empty or non-numeric). For example, "95" becomes 95000.
                                mTvEndTime.setText(DateUtil.getMyTime(StringUtils.stringToInt(mUserSoundInfo.getSound_duration()) * 1000));

                            } else {
                                mLayoutSound.setVisibility(View.GONE);
                            }

                            // The commenter's profile is read in both cases; if it is missing, the
                            // price labels and the switch listeners are never set.
                            String commentUserInfo = jsonObject.getString("commentUserInfo");
                            Gson gson = new Gson();
                            User user = gson.fromJson(commentUserInfo, User.class);

                            ImageLoadUtil.getInstance().displayHeadImage(user.getPhoto_url(), mIvHead);
                            mTvNick.setText(user.getNickname());

                            // The price is shown in coins at ten per yuan; for example, a
                            // comment_price of "5" shows 50 coins here and 5 yuan on the Alipay
                            // and WeChat rows.
                            mTvPrice.setText(StringUtils.stringToInt(user.getComment_price()) * 10 + "个金豆");
                            // The switches are wired only in paid mode; in card mode the pay
                            // button never looks at them.
                            if (!isCard) {
                                mTvDouPay.setText("金豆支付（" + StringUtils.stringToInt(user.getComment_price()) * 10 + "个）");
                                mTvPriceAlipay.setText("支付宝（" + user.getComment_price() + "元）");
                                mTvPriceWx.setText("微信（" + user.getComment_price() + "元）");

                                // Each listener sets its own state with toggleSwitch and clears
                                // the other two, so at most one method is on. Switching one off
                                // leaves none selected, which the pay button reports with a toast.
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


                        } catch (JSONException e) {
                            // A parse failure is only printed, and the screen keeps whatever had
                            // been filled in before the exception.
                            e.printStackTrace();
                        }

                    }
                }
        );

    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        // The title is fixed here, unlike the screens that take their title from the Intent.
        TextView tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
        tv_title.setText("点评订单");
    }

    /**
     * One handler for the play, pause and pay buttons.
     */
    @OnClick({R.id.play, R.id.pause, R.id.btn_pay})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.pause:
                // Marking isPause makes the next play resume from the current position.
                if (player != null) {
                    player.pause();
                    isPause = true;
                }
                break;
            case R.id.play:
                // The buttons switch before any check, so they change even when there is no sound
                // to play.
                mPlay.setVisibility(View.GONE);
                mPause.setVisibility(View.VISIBLE);
                // Rebuilds the player when it has been cleared or its mediaPlayer has been
                // released.
                if (player == null || player.mediaPlayer == null) {
                    player = new Player(mSeekbar, mPlay, mPause, mTvStartTime);
                }

                // A click while already playing changes only the buttons.
                if (!player.isPlaying()) {
                    if (!isPause) {
                        // The player is copied into a final local so the thread uses the instance
                        // current at click time, even if the field is replaced or cleared later.
                        // playUrl runs off the UI thread.
                        final Player threadPlayer = player;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {

                                // Null when no sound is attached or the order response has not
                                // arrived yet, and then nothing is played.
                                if (mUserSoundInfo != null)
                                    threadPlayer.playUrl(mUserSoundInfo.getSound_url());
                            }
                        }).start();

                    } else {
                        // Resumes the paused stream instead of loading it again.
                        player.play();
                    }
                }
                break;
            case R.id.btn_pay:
                // Coupon path: a single POST with the member, sound and commenter ids; no payment
                // method is chosen.
                if (isCard) {
                    HttpParams httpParams = new HttpParams();
                    httpParams.put("member_id", user_id);
                    httpParams.put("member_sound_id", member_sound_id);
                    httpParams.put("comment_user_id", comment_user_id);
                    HttpUtils.okPost("https://app.voiceapp.example/appShuohua/kaiyan_recharge_order.php?action=freeCouponsPay", httpParams,
                            new StringDialogCallback(this, "获取订单中。。。") {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                // getInt throws when "pay" is missing and the result is only
                                // printed; any value other than 1 shows the failure toast.
                                int pay = jsonObject.getInt("pay");
                                if (pay == 1) {
                                    ToastUtils.showShort(mContext, "支付成功！");
                                    Intent intent = new Intent(mContext, PayResultActivity.class);
                                    intent.putExtra("member_sound_id", member_sound_id);
                                    intent.putExtra("comment_user_id", comment_user_id);
                                    startActivity(intent);

                                } else {
                                    ToastUtils.showShort(mContext, "支付失败！");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });


                } else {
                    // The switches are checked in the order Alipay, WeChat, coins, and the first
                    // one found on is used; with none on, only a toast is shown.
                    if (mSwitchViewAlipay.isOpened()) {
                        HttpParams httpParams = new HttpParams();
                        httpParams.put("member_id", user_id);
                        httpParams.put("member_sound_id", member_sound_id);
                        httpParams.put("comment_user_id", comment_user_id);
                        httpParams.put("payAction", "comment_pay");

                        HttpUtils.okPost("https://www.voiceapp.example/allPay/appShuohua/alipay/signatures_url.php", httpParams, new StringDialogCallback(this, "获取订单中。。。") {
                            @Override
                            public void onSuccess(Response<String> response) {
                                // The response body is handed to PayUtil unparsed, together with
                                // mHandler, whose SDK_PAY_FLAG case reads the payment result map.
                                PayUtil.getALiPay(response.body(), CommentOrderActivity.this, mHandler);
                            }
                        });

                    } else if (mSwitchViewWxpay.isOpened()) {

                        // Checked before any request is sent; returning here leaves the order
                        // untouched.
                        if (!PayUtil.isWXAppInstalledAndSupported(api)) {
                            ToastUtils.showShort(mContext, "请安装微信最新版本客户端");
                            return;
                        }

                        HttpParams httpParams2 = new HttpParams();
                        httpParams2.put("member_id", user_id);
                        httpParams2.put("member_sound_id", member_sound_id);
                        httpParams2.put("comment_user_id", comment_user_id);
                        // The payAction differs from the Alipay request's "comment_pay".
                        httpParams2.put("payAction", "api_comment_pay");

                        HttpUtils.okPost("https://www.voiceapp.example/allPay/appShuohua/weixin/wxpay.php", httpParams2, new StringDialogCallback(this, "获取订单中。。。") {
                            @Override
                            public void onSuccess(Response<String> response) {
                                // The payment type and both ids are stored in PreferenceManager
                                // before getWXPay starts the payment, because nothing else in this
                                // branch passes them on to whatever handles the WeChat result.
                                PreferenceManager.getInstance().setTypePayWx(1);
                                PreferenceManager.getInstance().setSoundIdWx(member_sound_id);
                                PreferenceManager.getInstance().setUserIdWx(comment_user_id);
                                try {
                                    JSONObject json = new JSONObject(response.body());
                                    // A body that is not a JSON object throws, and the exception
                                    // is only printed, so no payment starts.
                                    PayUtil.getWXPay(api, json);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });



                    } else if (mSwitchViewDoupay.isOpened()) {
                        HttpParams httpParams = new HttpParams();
                        httpParams.put("member_id", user_id);
                        httpParams.put("member_sound_id", member_sound_id);
                        httpParams.put("comment_user_id", comment_user_id);
                        HttpUtils.okPost("https://app.voiceapp.example/appShuohua/kaiyan_doudou_exchange.php?action=changing_comment", httpParams,
                                new StringDialogCallback(this, "获取订单中。。。") {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(response.body());
                                            // optInt returns 0 when "status" is missing, which
                                            // counts as failure; optString returns an empty
                                            // string, so the toast may be blank.
                                            int status = jsonObject.optInt("status");
                                            String info = jsonObject.optString("info");
                                            if (status == 1) {
                                                Intent intent = new Intent(mContext, PayResultActivity.class);
                                                intent.putExtra("member_sound_id", member_sound_id);
                                                intent.putExtra("comment_user_id", comment_user_id);
                                                startActivity(intent);
                                                // Only the coin path closes this screen after
                                                // success, so pressing back from the result screen
                                                // does not return to this order.
                                                finish();
                                            }
                                            // The server's message is shown for both success and
                                            // failure.
                                            ToastUtils.showShort(mContext, info);

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                    } else {
                        ToastUtils.showShort(mContext, "请选择支付方式");
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing on leave and setting isPause means that returning and pressing play resumes from
        // the same position.
        if (player != null && player.isPlaying()) {
            player.pause();
            isPause = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback and clears the pause flag and the player, so a later play click would
        // start from scratch.
        if (player != null) {
            player.stop();
            isPause = false;
            player = null;
        }
    }

}
