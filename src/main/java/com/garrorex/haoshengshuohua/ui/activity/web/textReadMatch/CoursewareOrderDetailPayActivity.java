/*
 * Shows one courseware order, lets the user set a quantity and pick one of three payment routes,
 * then starts that payment. onCreate reads the order id from the launch intent, attaches a
 * quantity watcher and requests the unit price into money. The watcher and the plus/minus buttons
 * keep the quantity field an integer and redraw the totals from money times quantity. payNum holds
 * the chosen route, and the pay button sends control to douPay, wXPay or aLiPay, each of which
 * posts the total for the order id. The gold-bean path and the Alipay path, through mHandler, post
 * CoursewareZanEvent and close the screen on success.
 */
package com.garrorex.haoshengshuohua.ui.activity.web.textReadMatch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.CoursewareZanEvent;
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

/**
 * 课件支付界面
 */
public class CoursewareOrderDetailPayActivity extends BaseToolBarActivity {
    @BindView(R.id.tv_commodity_name)
    TextView mTvCommodityName;
    @BindView(R.id.tv_money_num)
    TextView mTvMoneyNum;
    @BindView(R.id.tv_gold_num)
    TextView mTvGoldNum;
    @BindView(R.id.iv_gold_choice)
    ImageView mIvGoldChoice;
    @BindView(R.id.ll_gold_pay)
    LinearLayout mLlGoldPay;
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
     * Quantity field. The watcher set in onCreate refills it with "0" when emptied and strips a
     * leading zero. Every pay method parses it as the number of units.
     */
    @BindView(R.id.medittext)
    EditText editText;

    /**
     * Created in onCreate after the id check. wXPay uses it both to test the WeChat client and to
     * launch the payment.
     */
    private IWXAPI api;

    //单价（元）
    private int money = 0;

    /**
     * Written by onViewClicked when a payment row is tapped and read when pay is tapped. Its
     * starting 0 matches the gold icon that reqeustOrderInfo shows.
     */
    private int payNum = 0;//选择付款方式0=金豆，1=微信，2=支付宝
    /**
     * 订单id
     */

    private String id;

    /**
     * Launches from whatever activity ActivityUtils reports on top. The order id goes under the
     * key "id", which onCreate reads back.
     */
    public static void newInstance(String id) {
        Activity topActivity = ActivityUtils.getTopActivity();
        Intent intent = new Intent(topActivity, CoursewareOrderDetailPayActivity.class);
        Bundle b = new Bundle();
        b.putString("id", id);
        intent.putExtras(b);
        topActivity.startActivity(intent);

    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        // Inflates the back-button toolbar layout into the toolbar before its title view is looked
        // up and set.
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.tv_title);
        tvTitle.setText("订单详情");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courseware_order_detail_pay);
        // Binding must come before any use of editText or the text views below.
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        // Without an order id there is nothing to price or pay. The screen closes before the
        // WeChat handle, the watcher or the request are created.
        if (TextUtils.isEmpty(id)) {
            finish();
            return;
        }
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Calling setText inside afterTextChanged runs this method again with the new
                // text. Clearing the field therefore comes back through here as "0" instead of
                // staying blank.
                if (editable.length() == 0) {
                    //删除时也不可为空，直接赋值为0；
                    editText.setText("0");
                }

                // Example: typing 5 after "0" gives "05", which is rewritten to "5". The nested
                // call then sees one digit and leaves it alone.
                if (editable.length() > 1        // EditText中输入的数字长度大于1
                        && editable.subSequence(0, 1).toString().equals("0")) //并且第一个字符等于 0
                {
                    editText.setText(editable.subSequence(1, editable.length()));//去掉开头的0
                }

                // setText puts the caret at the start, so it is moved back to the end so that
                // typing continues after the digits.
                editText.setSelection(editText.getText().toString().length());

                // Totals are in yuan, with 10 gold beans per yuan. Example: money 5 and quantity 3
                // show "15元" and "金豆（150个）".
                if (editable.length() != 0) {
                    int number = Integer.parseInt(editable.toString());
                    mTvMoneyNum.setText((number * money) + "元");
                    mTvGoldNum.setText("金豆（" + (money * number * 10) + "个）");
                } else {
                    mTvMoneyNum.setText("0元");
                    mTvGoldNum.setText("金豆（0个）");
                }
            }
        });

        // Places the caret after whatever initial text the layout gives the field.
        editText.setSelection(editText.getText().toString().length());

        // Issued last, after the watcher is attached, so that later quantity edits use the fetched
        // price.
        reqeustOrderInfo();

    }

    /**
     * Minus only lowers a quantity above 1, so the buttons alone never take it below 1. Plus adds
     * 1 to any non-empty value. Each setText runs the watcher, which redraws the totals.
     */
    @OnClick({R.id.btn_plus, R.id.btn_jian})
    public void onViewClicked4(View view) {

        String numberStr = editText.getText().toString();//获取编辑框的值
        switch (view.getId()) {
            case R.id.btn_jian:
                if (!numberStr.equals("0")) {
                    if (!TextUtils.isEmpty(numberStr)) {
                        int number = Integer.parseInt(numberStr);//将String转化为int类型
                        if (number > 1) {
                            number--;
                            editText.setText(String.valueOf(number));
                        }
                    }
                }
                break;
            case R.id.btn_plus:
                if (!TextUtils.isEmpty(numberStr)) {
                    int number = Integer.parseInt(numberStr);//将String转化为int类型
                    number++;
                    editText.setText(String.valueOf(number));
                }
                break;
        }
    }

    private void reqeustOrderInfo() {

        // The callback's dialog shows the given message while the request runs. Its success
        // handler fills the name and unit price.
        HttpUtils.okGet(AppUrl.GET_COURSEWARE_ORDER_INFO, new StringDialogCallback(this, "获取订单详情中") {
            @Override
            public void onSuccess(Response<String> response) {

                // An empty body leaves money at 0, so every later total is 0 as well.
                if (TextUtils.isEmpty(response.body())) {
                    return;
                }

                JSONObject object = JSON.parseObject(response.body());

                String commodityName = object.getString("goods_name");
                // The key is read as spelled. fastjson's getIntValue gives 0 when the key is
                // absent.
                money = object.getIntValue("per_momey");

                mTvCommodityName.setText(commodityName);
                // These figures are for one unit, whatever quantity is in the field. Example:
                // per_momey 5 shows "5元" and 50 beans.
                mTvMoneyNum.setText(money + "元");
                mTvGoldNum.setText("金豆（" + (money * 10) + "个）");
            }
        });


        // Runs right after the request is issued, not in its callback. The gold route is therefore
        // marked at once, matching payNum's initial 0.
        mIvGoldChoice.setVisibility(View.VISIBLE);
        mIvWxChoice.setVisibility(View.GONE);
        mIvAliChoice.setVisibility(View.GONE);
    }

    @OnClick({R.id.ll_gold_pay, R.id.ll_wx_pay, R.id.ll_ali_pay, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_gold_pay:
                mIvGoldChoice.setVisibility(View.VISIBLE);
                mIvWxChoice.setVisibility(View.GONE);
                mIvAliChoice.setVisibility(View.GONE);
                payNum = 0;
                break;
            case R.id.ll_wx_pay:
                mIvGoldChoice.setVisibility(View.GONE);
                mIvWxChoice.setVisibility(View.VISIBLE);
                mIvAliChoice.setVisibility(View.GONE);
                payNum = 1;
                break;
            case R.id.ll_ali_pay:
                mIvGoldChoice.setVisibility(View.GONE);
                mIvWxChoice.setVisibility(View.GONE);
                mIvAliChoice.setVisibility(View.VISIBLE);
                payNum = 2;
                break;
            case R.id.tv_pay:
                switch (payNum) {
                    case 0:
                        // Only the gold route asks for confirmation. "否" closes the dialog without
                        // paying, and "是" calls douPay.
                        new AlertDialog.Builder(mContext)
                                .setMessage("是否确认金豆支付？")
                                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        douPay();
                                    }
                                })
                                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                })
                                .show();

                        break;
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
     * Checks run in this order: WeChat client present, user logged in, quantity at least 1. Each
     * failure shows a toast and returns before any request. After that it posts the payAction,
     * member id, order id and total in yuan.
     */
    private void wXPay() {

        if (!PayUtil.isWXAppInstalledAndSupported(api)) {
            ToastUtils.showShort(mContext, "请安装微信最新版本客户端");
            return;
        }

        if (TextUtils.isEmpty(user_id)) {
            ToastUtils.showShort(mContext, "请先登录");
            return;
        }

        String number = editText.getText().toString();//获取编辑框的值
        int numberInt = Integer.parseInt(number);//将String转化为int类型

        if (numberInt < 1) {
            ToastUtils.showShort(this, "购买数量不能为0");
            return;
        }

        // Total in yuan. Example: unit price 5 times quantity 3 sends 15.
        int moneyAll = money * numberInt;

        HttpParams params = new HttpParams();
        params.put("payAction", "api_match_courseware_pay", new boolean[0]);
        params.put("member_id", PreferenceManager.getInstance().getUserId(), new boolean[0]);
        params.put("id", id, new boolean[0]);
        params.put("money", moneyAll, new boolean[0]);

        HttpUtils.okPost("https://payments.example/pay/weixin/wxpay.php", params, new StringDialogCallback(this, "获取订单中。。。") {

            @Override
            public void onSuccess(Response<String> response) {
                // Stores pay type 14 in preferences before the response is parsed and handed to
                // PayUtil.getWXPay. A body that is not valid JSON is only logged.
                PreferenceManager.getInstance().setTypePayWx(14);
                try {
                    org.json.JSONObject object = new org.json.JSONObject(response.body());
                    PayUtil.getWXPay(api, object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same login and quantity checks as wXPay, but with no client check and a different payAction
     * value. The whole response body is passed on as the signed order string.
     */
    private void aLiPay() {
        if (TextUtils.isEmpty(user_id)) {
            ToastUtils.showShort(mContext, "请先登录");
            return;
        }

        String number = editText.getText().toString();//获取编辑框的值
        int numberInt = Integer.parseInt(number);//将String转化为int类型

        if (numberInt < 1) {
            ToastUtils.showShort(this, "购买数量不能为0");
            return;
        }

        int moneyAll = money * numberInt;

        HttpParams params = new HttpParams();
        params.put("payAction", "match_courseware_pay", new boolean[0]);
        params.put("member_id", PreferenceManager.getInstance().getUserId(), new boolean[0]);
        params.put("id", id, new boolean[0]);
        params.put("money", moneyAll, new boolean[0]);

        HttpUtils.okPost("https://payments.example/pay/alipay/signatures_url.php", params, new StringDialogCallback(this, "获取订单中。。。") {

            @Override
            public void onSuccess(Response<String> response) {
                String sign = response.body();

                // Passing mHandler routes the Alipay outcome back into this activity's
                // handleMessage.
                PayUtil.getALiPay(sign, CoursewareOrderDetailPayActivity.this, mHandler);
            }
        });
    }

    /**
     * No login check is made here. It sends the bean count rather than yuan, and runs only after
     * the confirmation dialog.
     */
    private void douPay() {
        String number = editText.getText().toString();//获取编辑框的值
        int numberInt = Integer.parseInt(number);//将String转化为int类型

        if (numberInt < 1) {
            ToastUtils.showShort(this, "购买数量不能为0");
            return;
        }

        int moneyAll = money * numberInt;

        // Ten beans per yuan. Example: 5 yuan times 3 units gives 15, which is sent as 150 doudou.
        int dou = moneyAll * 10;

        HttpParams params = new HttpParams();
        params.put("member_id", PreferenceManager.getInstance().getUserId(), new boolean[0]);
        params.put("id", id, new boolean[0]);
        params.put("doudou", dou, new boolean[0]);

        HttpUtils.okPost(AppUrl.GET_PAY_DOU_COURSEWARE, params, new StringDialogCallback(this, "获取订单中。。。") {

            @Override
            public void onSuccess(Response<String> response) {

                try {
                    org.json.JSONObject object = new org.json.JSONObject(response.body());
                    int status = object.optInt("status");
                    String info = object.optString("info");

                    // Only status 1 posts the event and closes the screen. The server's info text
                    // is toasted for every status.
                    if (status == 1) {
                        EventBus.getDefault().post(new CoursewareZanEvent());
                        finish();
                    }
                    ToastUtils.showShort(mContext, info);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Value of Message.what that mHandler treats as an Alipay result.
     */
    private static final int SDK_PAY_FLAG = 1;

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
                    // 判断resultStatus 为9000则代表支付成功
                    Log.i("resultStatus", "--->" + resultStatus);
                    // Only 9000 counts as paid and closes the screen. 8000 shows that the result
                    // is being confirmed, 6001 shows cancelled, and any other status shows
                    // failure. The screen stays open for all three of these.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new CoursewareZanEvent());

                        finish();
                    } else {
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

        ;
    };
}
