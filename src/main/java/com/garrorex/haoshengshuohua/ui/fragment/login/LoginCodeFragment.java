/*
 * Logs a user in with a phone number and an SMS code. Both buttons go through onViewClicked, and
 * each request is sent only after the field checks pass; the first failing check is shown as a
 * toast. When the response status is 1, the account is saved under the "login" preference key and
 * the member info is parsed into a User and stored. The main screen then opens, either at once or
 * after IM login succeeds when an IM account is returned.
 */
package com.garrorex.haoshengshuohua.ui.fragment.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.garrorex.haoshengshuohua.IM.login.IMBean;
import com.garrorex.haoshengshuohua.IM.login.LoginHelper;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseSupportFragment;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.User;
import com.garrorex.haoshengshuohua.ui.activity.MainNewActivity;
import com.garrorex.haoshengshuohua.utils.CheckUtils;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.MyTimer;
import com.garrorex.haoshengshuohua.utils.SharedPreferencesUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.ClearEditText;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginCodeFragment extends BaseSupportFragment {


	@BindView(R.id.btn_sendCode)
	Button btn_sendCode;
	@BindView(R.id.et_account)
	ClearEditText et_account;
	@BindView(R.id.et_code)
	ClearEditText et_code;
	@BindView(R.id.btn_login)
	Button mBtnLogin;



	Unbinder unbinder;


	public static LoginCodeFragment newInstance(){
		LoginCodeFragment loginFragment = new LoginCodeFragment();
		Bundle args = new Bundle();
		loginFragment.setArguments(args);
		return loginFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_login_code,container,false);
		unbinder = ButterKnife.bind(this,view);
		return view;
	}

	@Override
	public void onLazyInitView(@Nullable Bundle savedInstanceState) {
		super.onLazyInitView(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding clears the bound view fields, which is why the send-code callback checks
		// btn_sendCode for null.
		unbinder.unbind();
	}

	@OnClick({R.id.btn_login, R.id.btn_sendCode})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_login:
				login();
				break;
			case R.id.btn_sendCode:
				sendCode();
				break;
		}
	}

	private void sendCode(){
		// The checks run in order: empty number, then number format. Only the first failure is
		// shown, and no request is sent.
		if (TextUtils.isEmpty(et_account.getText().toString())){
			ToastUtils.showShort(mContext,"手机号不能为空");
		}else
		if (!CheckUtils.isPhone(et_account.getText().toString())){
			ToastUtils.showShort(mContext,"请输入正确的手机号");
		}else {
			// The phone number is passed to AppUrl to build the request URL. onSuccess is the only
			// handler overridden here, so a failed request leaves the button enabled.
			HttpUtils.okGet(AppUrl.getMobileCodeUrl(et_account.getText().toString()), new StringCallback() {
				@Override
				public void onSuccess(Response<String> response) {
					// The response can arrive after onDestroyView has unbound the views, leaving
					// this field null.
					if (btn_sendCode == null) {
						return;
					}
					// The timer is given the button, and the button is disabled so another code
					// cannot be requested straight away.
					new MyTimer(btn_sendCode).start();
					btn_sendCode.setEnabled(false);
				}
			});
		}
	}

	private void login(){
		if (TextUtils.isEmpty(et_account.getText().toString())){
			ToastUtils.showShort(mContext,"手机号不能为空");
		}else
		if (!CheckUtils.isPhone(et_account.getText().toString())){
			ToastUtils.showShort(mContext,"请输入正确的手机号");
		}else
		if (TextUtils.isEmpty(et_code.getText().toString())){
			ToastUtils.showShort(mContext,"验证码不能为空");
		}else {
			// The values are trimmed before sending, but the emptiness checks above test the
			// untrimmed text.
			HttpParams httpParams = new HttpParams();
			httpParams.put("mobile",et_account.getText().toString().trim());
			httpParams.put("code",et_code.getText().toString().trim());
			httpParams.put("version",4);

			HttpUtils.okPost("https://api.login.example/appShuohua/kaiyan_member.php?action=login_mobCode", httpParams, new StringDialogCallback(_mActivity,"用户登录中。。。") {
				@Override
				public void onSuccess(Response<String> response) {
					try {
						JSONObject jsonObject = new JSONObject(response.body());
						// optInt yields 0 when status is missing or not numeric, and 0 falls
						// through to the generic failure toast.
						int status = jsonObject.optInt("status");
						if (status == 1){
							hideSoftKeyboard();
							// LoginCommonFragment reads this key back to prefill its account
							// field.
							SharedPreferencesUtils.put(mContext,"login",et_account.getText().toString().trim());
							ToastUtils.showShort(mContext,"登录成功");

							Gson gson = new Gson();
							// getString throws JSONException if memberInfo is absent. The catch
							// below only prints the trace, after the success toast has already
							// shown.
							String memberInfo = jsonObject.getString("memberInfo");
							User user = gson.fromJson(memberInfo, User.class);
							PreferenceManager.getInstance().saveUserInfo(user);


							//IM登录
							String neteaseIm = jsonObject.optString("neteaseIm");
							// If neteaseIm is absent or parses to nothing, imBean is null and the
							// main screen opens without IM login.
							IMBean imBean = gson.fromJson(neteaseIm,IMBean.class);
							if (imBean == null) {
								gotoActivity(MainNewActivity.class);
								_mActivity.finish();
								return;
							}
							// Only the success callback is implemented, so if IM login does not
							// succeed the user stays on this screen.
							new LoginHelper().loginIM(_mActivity, imBean.getAccid(), imBean.getToken(), new LoginHelper.IMLoginCallback() {
								@Override
								public void onSuccess() {
									gotoActivity(MainNewActivity.class);
									_mActivity.finish();
								}
							});

						}else
							if (status == -2){
						    // -2 is the only status with its own message; every other value
						    // besides 1 gets the generic failure toast.
						    ToastUtils.showShort(mContext,"验证码过期或错误");
						}else {
							ToastUtils.showShort(mContext,"登录失败");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}

	}
}
