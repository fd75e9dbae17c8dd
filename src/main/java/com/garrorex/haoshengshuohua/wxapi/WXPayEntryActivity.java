/*
 * Receives WeChat payment results and reacts to each by its result code and by a pay type kept in
 * PreferenceManager. onCreate and onNewIntent hand the intent to the IWXAPI, which calls back
 * onReq or onResp on this activity. onResp ignores responses that are not payments and shows a
 * toast for a cancel or a failure. On success it branches on the stored pay type: it closes at
 * once, posts an EventBus event first, confirms a stored trade number with the server, or reloads
 * the user profile through refreshUserData.
 */
package com.garrorex.haoshengshuohua.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.gson.Gson;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.CoursewareZanEvent;
import com.garrorex.haoshengshuohua.event.GardenCreatEvent;
import com.garrorex.haoshengshuohua.event.StudyGardenCommentPayEvent;
import com.garrorex.haoshengshuohua.event.TabSelectedEvent;
import com.garrorex.haoshengshuohua.javaBean.EventBusBean;
import com.garrorex.haoshengshuohua.javaBean.User;
import com.garrorex.haoshengshuohua.ui.activity.main.MainActivity;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate; onNewIntent relies on it already being set there.
     */
    private IWXAPI api;
    /**
     * Overwritten from preferences on each successful payment response and stays 0 until then.
     */
    public int payType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // Dispatches the WeChat data in the launch intent to onReq or onResp on this handler.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new intent instead of the one that
        // first started this instance.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests are only logged and handled no further.
        LogUtil.i("请求", "---->" + baseReq.getType());
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtil.i("微信支付回调 结果码", "--->" + baseResp.errCode);
        // 5: 微信支付回调类型
        if (baseResp.getType() != 5) {
            return;
        }
        // In the WeChat SDK, 0 is success and -2 is a user cancel; every other code, such as -1,
        // goes to the failure branch.
        switch (baseResp.errCode) {
            case 0:
                // The branch depends on whatever pay type was last saved to preferences, not on
                // any data in the response.
                payType = PreferenceManager.getInstance().getTypePayWx();
                LogUtil.i("支付类型", "---->" + payType);
                switch (payType) {
                    // There is no finish here: refreshUserData either opens the main screen or
                    // closes this screen itself.
                    case 0:
                        ToastUtils.showShort(this, "支付成功");
                        refreshUserData();
                        break;
                    case 6:
                        ToastUtils.showShort(this, "支付成功");
                        finish();
                        break;
                    case 12:
                        // The screen stays open until the server replies to the request built from
                        // the stored trade number; the toasts and finish happen only in the
                        // callbacks below.
                        HttpUtils.okGet(AppUrl.getUpOutTradeNo(PreferenceManager.getInstance().getOut_trade_no()), new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                try {
                                    Toast.makeText(WXPayEntryActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                    EventBus.getDefault().post(new GardenCreatEvent(0));
                                    WXPayEntryActivity.this.finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                // Reached when the confirmation request fails, even though WeChat
                                // already reported the payment as successful.
                                ToastUtils.showShort(WXPayEntryActivity.this, "支付结果确认失败");
                                WXPayEntryActivity.this.finish();
                            }
                        });
                        break;

                    case 15:
                        ToastUtils.showShort(this, "支付成功");
                        finish();
                        break;
                    // Pay types 16 and 17 share one branch that posts a plain EventBusBean.
                    case 16:
                    case 17:
                        ToastUtils.showShort(this, "支付成功");
                        EventBus.getDefault().post(new EventBusBean());
                        finish();
                        break;
                    case 13:
                        ToastUtils.showShort(this, "支付成功");
                        EventBus.getDefault().post(new StudyGardenCommentPayEvent());
                        finish();
                        break;
                    case 14:
                        ToastUtils.showShort(this, "支付成功");
                        EventBus.getDefault().post(new CoursewareZanEvent());
                        finish();
                        break;
                    // Any other pay type only reports success and closes the screen.
                    default:
                        ToastUtils.showShort(this, "支付成功");
                        finish();
                }
                break;
            case -2:
                ToastUtils.showShort(this,"支付取消");
                finish();
                break;
            default:
                ToastUtils.showShort(this,"支付失败，请重试");
                finish();
                break;
        }
    }

    /**
     * Fetches the profile for the stored user id through a StringDialogCallback, which is given
     * this activity and a loading message.
     */
    private void refreshUserData() {
        //刷新用户信息
        HttpUtils.okGet(AppUrl.getUserInfoUrl(PreferenceManager.getInstance().getUserId()), new StringDialogCallback(WXPayEntryActivity.this, "更新数据中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // The body must be JSON with a string field memberInfo holding the user
                    // object; otherwise JSONException is thrown and the screen closes without
                    // saving anything.
                    String info = new JSONObject(response.body()).getString("memberInfo");
                    Gson gson = new Gson();
                    User data = gson.fromJson(info, User.class);
                    PreferenceManager.getInstance().saveUserInfo(data);
                    // The user is saved first, then tab 2 is selected and the main screen opened;
                    // if parsing fails, this screen only closes.
                    EventBus.getDefault().post(new TabSelectedEvent(2));
                    MainActivity.gotoMain(WXPayEntryActivity.this);
                } catch (JSONException e) {
                    e.printStackTrace();
                    WXPayEntryActivity.this.finish();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A failed request closes this screen without updating the saved user info or
                // going to the main screen.
                WXPayEntryActivity.this.finish();
            }
        });
    }
}
