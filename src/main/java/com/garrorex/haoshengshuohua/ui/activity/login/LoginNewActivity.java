/*
 * Logs a user in by phone and SMS code, by account and password, or through WeChat or Weibo
 * authorization. isCodeLogin decides which input rows show and which request iv_login sends;
 * tv_state flips it and showLoginType redraws the rows. All three paths require the agreement
 * checkbox and end in login. login posts the params, saves the returned member info and remembers
 * a non-empty account for next time. It then signs in to the chat service, broadcasts a
 * TabSelectedEvent and opens MainActivity. onActivityResult forwards results to UMShareAPI so
 * third-party authorization can report back.
 */
package com.garrorex.haoshengshuohua.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrorex.haoshengshuohua.IM.login.IMBean;
import com.garrorex.haoshengshuohua.IM.login.LoginHelper;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.constant.WebUrls;
import com.garrorex.haoshengshuohua.event.TabSelectedEvent;
import com.garrorex.haoshengshuohua.javaBean.User;
import com.garrorex.haoshengshuohua.ui.activity.main.MainActivity;
import com.garrorex.haoshengshuohua.ui.activity.web.WebViewActivity;
import com.garrorex.haoshengshuohua.utils.CheckUtils;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.MyTimer;
import com.garrorex.haoshengshuohua.utils.SharedPreferencesUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 登录：手机号 + 验证码，或账号 + 密码（tv_state 切换），也可微信 / 微博登录。
 * 成功后保存用户信息、登录云信并回到主页。
 */
public class LoginNewActivity extends BaseActivity {
    @BindView(R.id.login_title_back_layout)
    LinearLayout backLayout;
    @BindView(R.id.tv_unLogin)
    TextView mTvUnLogin;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.rl_code1)
    RelativeLayout mRlCode1;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_getCode)
    TextView mTvGetCode;
    @BindView(R.id.rl_code2)
    RelativeLayout mRlCode2;
    @BindView(R.id.et_account)
    EditText mEtAccount;
    @BindView(R.id.rl_pwd1)
    RelativeLayout mRlPwd1;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.iv_show_pwd)
    ImageView mIvShowPwd;
    @BindView(R.id.rl_pwd2)
    RelativeLayout mRlPwd2;
    @BindView(R.id.iv_login)
    ImageView mIvLogin;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.ll_code)
    LinearLayout mLlCode;
    @BindView(R.id.tv_tip_title)
    TextView mTvTipTitle;
    @BindView(R.id.tv_tip_title2)
    TextView mTvTipTitle2;
    @BindView(R.id.checkbox)
    CheckBox checkBox;

    /* true：验证码登录；false：密码登录 */
    private boolean isCodeLogin = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        ButterKnife.bind(this);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //上一次登录成功的账号回显
        String account = (String) SharedPreferencesUtils.get(mContext, "login", "");
        // The same saved value fills both the phone field and the account field, so switching
        // modes keeps it.
        mEtPhone.setText(account);
        mEtAccount.setText(account);
        showLoginType();
    }

    /**
     * Code mode shows rl_code1 and rl_code2 and hides the password rows; password mode does the
     * reverse. tv_state names the other mode, which is the one a tap switches to.
     */
    private void showLoginType() {
        mRlCode1.setVisibility(isCodeLogin ? View.VISIBLE : View.GONE);
        mRlCode2.setVisibility(isCodeLogin ? View.VISIBLE : View.GONE);
        mRlPwd1.setVisibility(isCodeLogin ? View.GONE : View.VISIBLE);
        mRlPwd2.setVisibility(isCodeLogin ? View.GONE : View.VISIBLE);
        mTvTipTitle.setText(isCodeLogin ? "验证码登录" : "密码登录");
        mTvTipTitle2.setText(isCodeLogin ? "未注册的手机号验证后自动注册" : "请输入账号和密码");
        mTvState.setText(isCodeLogin ? "密码登录" : "验证码登录");
    }

    @OnClick({R.id.tv_unLogin, R.id.tv_getCode, R.id.iv_show_pwd, R.id.iv_login, R.id.tv_state,
            R.id.tv_agreement, R.id.tv_privacyPolicy, R.id.tv_wx, R.id.tv_wb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_unLogin:
                finish();
                break;
            case R.id.tv_getCode:
                sendCode();
                break;
            case R.id.iv_show_pwd:
                mIvShowPwd.setSelected(!mIvShowPwd.isSelected());
                // Selected means the password is shown as plain text.
                mEtPassword.setTransformationMethod(mIvShowPwd.isSelected()
                        ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                // Keeps the cursor at the end of the text after the transformation method is
                // swapped.
                mEtPassword.setSelection(mEtPassword.getText().length());
                break;
            case R.id.iv_login:
                if (isCodeLogin) {
                    loginByCode();
                } else {
                    loginByPassword();
                }
                break;
            case R.id.tv_state:
                // Only the layout changes; text already typed in the fields is kept.
                isCodeLogin = !isCodeLogin;
                showLoginType();
                break;
            case R.id.tv_agreement:
                WebViewActivity.gotoWebActivity(mContext, WebUrls.getRegisterAgreement(), "", false);
                break;
            case R.id.tv_privacyPolicy:
                WebViewActivity.gotoWebActivity(mContext, WebUrls.getPrivacyPolicy(), "", false);
                break;
            case R.id.tv_wx:
                thirdLogin(SHARE_MEDIA.WEIXIN, "weixin");
                break;
            case R.id.tv_wb:
                thirdLogin(SHARE_MEDIA.SINA, "sina");
                break;
        }
    }

    /**
     * Shows the agreement reminder and returns false when the box is unchecked. loginByCode and
     * loginByPassword check this last, so empty or invalid fields are reported first.
     */
    private boolean isAgreed() {
        if (!checkBox.isChecked()) {
            ToastUtils.showShort(mContext, "请先阅读并同意《用户协议》和《隐私政策》");
            return false;
        }
        return true;
    }

    /**
     * Sending a code needs a valid phone number but not the agreement checkbox.
     */
    private void sendCode() {
        String phone = mEtPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(mContext, "手机号不能为空");
        } else if (!CheckUtils.isPhone(phone)) {
            ToastUtils.showShort(mContext, "请输入正确的手机号");
        } else {
            HttpUtils.okGet(AppUrl.getMobileCodeUrl(phone), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // The countdown starts and the button is disabled only after the server
                    // accepts the request.
                    new MyTimer(mTvGetCode).start();
                    mTvGetCode.setEnabled(false);
                }
            });
        }
    }

    /**
     * Checks run in order, and only the first failing one shows a message. For example, an empty
     * code with the box unchecked shows only the empty-code message.
     */
    private void loginByCode() {
        final String phone = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(mContext, "手机号不能为空");
        } else if (!CheckUtils.isPhone(phone)) {
            ToastUtils.showShort(mContext, "请输入正确的手机号");
        } else if (TextUtils.isEmpty(mEtCode.getText().toString().trim())) {
            ToastUtils.showShort(mContext, "验证码不能为空");
        } else if (isAgreed()) {
            HttpParams params = new HttpParams();
            params.put("mobile", phone);
            params.put("code", mEtCode.getText().toString().trim());
            params.put("version", 4);
            login(AppUrl.LOGIN_CODE_URL, params, phone, "验证码过期或错误");
        }
    }

    private void loginByPassword() {
        final String account = mEtAccount.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showShort(mContext, "账号不能为空");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort(mContext, "密码不能为空");
        } else if (!CheckUtils.isPwd(password)) {
            ToastUtils.showShort(mContext, "请输入6-20位密码");
        } else if (isAgreed()) {
            HttpParams params = new HttpParams();
            // The account is sent under the mobile key, the same key the code login uses for the
            // phone number.
            params.put("mobile", account);
            params.put("password", password);
            params.put("version", 4);
            login(AppUrl.LOGIN_URL, params, account, "用户名或者密码错误！");
        }
    }

    /**
     * Checks the agreement first. loginType then goes to the server as login_type, together with
     * the platform's uid, name and icon.
     */
    private void thirdLogin(SHARE_MEDIA platform, final String loginType) {
        if (!isAgreed()) {
            return;
        }
        UMShareAPI.get(mContext).getPlatformInfo(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
                // Reads uid, name and iconurl from the map the platform returned.
                HttpParams params = new HttpParams();
                params.put("openid", map.get("uid"));
                params.put("nickname", map.get("name"));
                params.put("photo_url", map.get("iconurl"));
                params.put("login_type", loginType);
                params.put("version", 4);
                // An empty account keeps login from overwriting the remembered account.
                login(AppUrl.THIRD_LOGIN_URL, params, "", "登录失败");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                ToastUtils.showShort(mContext, "授权失败：" + throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
                ToastUtils.showShort(mContext, "取消授权");
            }
        });
    }

    /**
     * Shared by all three login paths. account is remembered only when it is non-empty, and
     * failText is the message shown for any status other than 1.
     */
    private void login(String url, HttpParams params, final String account, final String failText) {
        HttpUtils.okPost(url, params, new StringDialogCallback(this, "用户登录中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.optInt("status") != 1) {
                        ToastUtils.showShort(mContext, failText);
                        return;
                    }
                    hideSoftKeyboard();
                    if (!TextUtils.isEmpty(account)) {
                        SharedPreferencesUtils.put(mContext, "login", account);
                    }
                    Gson gson = new Gson();
                    // A missing memberInfo throws JSONException here. This ends the success
                    // handling after the keyboard is hidden and the account saved, without a
                    // message.
                    User user = gson.fromJson(jsonObject.getString("memberInfo"), User.class);
                    PreferenceManager.getInstance().saveUserInfo(user);
                    ToastUtils.showShort(mContext, "登录成功");
                    //云信登录：聊天账号登录失败不影响进入主页
                    IMBean imBean = gson.fromJson(jsonObject.optString("neteaseIm"), IMBean.class);
                    // optString gives an empty string when neteaseIm is missing. Gson turns that
                    // into null, and the chat login is skipped.
                    if (imBean != null) {
                        new LoginHelper().loginIM(getApplicationContext(), imBean.getAccid(), imBean.getToken(), null);
                    }
                    //各 Tab 按新用户刷新
                    EventBus.getDefault().post(new TabSelectedEvent(100));
                    // Opens the main screen and closes this one, so this login screen does not
                    // stay in the back stack.
                    MainActivity.gotoMain(LoginNewActivity.this);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI needs the result forwarded here so the authorization started in thirdLogin
        // can reach its listener.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }
}
