/*
 * Logs a user in with an account and password, and prefills the account saved by the last
 * successful login. The login button runs three checks in order (empty account, empty password,
 * password format) and posts only when all of them pass. On status 1 the account is stored under
 * "login" and the member info becomes the saved User. The main screen then opens directly, or
 * after IM login when the response carries an IM account.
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
import com.garrorex.haoshengshuohua.javaBean.User;
import com.garrorex.haoshengshuohua.ui.activity.MainNewActivity;
import com.garrorex.haoshengshuohua.utils.CheckUtils;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.SharedPreferencesUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.ClearEditText;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginCommonFragment extends BaseSupportFragment {

	@BindView(R.id.et_account)
	ClearEditText et_account;
	@BindView(R.id.et_pass)
	ClearEditText et_pass;
	@BindView(R.id.btn_login)
	Button mBtnLogin;
	Unbinder unbinder;

	public static LoginCommonFragment newInstance(){

		LoginCommonFragment loginFragment = new LoginCommonFragment();
		Bundle args = new Bundle();
		loginFragment.setArguments(args);
		return loginFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_login_common,container,false);
		unbinder = ButterKnife.bind(this,view);
		return view;
	}

	@Override
	public void onLazyInitView(@Nullable Bundle savedInstanceState) {
		super.onLazyInitView(savedInstanceState);
		//获取上一次登录成功账号后回显
		String account = (String) SharedPreferencesUtils.get(mContext, "login", "");
		et_account.setText(account);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	@OnClick(R.id.btn_login)
	public void onViewClicked() {
		login();
	}

	private void login(){
		if (TextUtils.isEmpty(et_account.getText().toString())){
			ToastUtils.showShort(mContext,"账号不能为空");
		}else
		if (TextUtils.isEmpty(et_pass.getText().toString())){
			ToastUtils.showShort(mContext,"密码不能为空");
		}
		else
		if (!CheckUtils.isPwd(et_pass.getText().toString())){
			// The toast names a 6 to 20 character rule; the actual test lives in CheckUtils.isPwd.
			ToastUtils.showShort(mContext,"请输入6-20位密码");
		}
		else {
			HttpParams params = new HttpParams();
			// The account goes under the "mobile" key, the same key the code-login request uses.
			// Both values are trimmed after being checked untrimmed.
			params.put("mobile",et_account.getText().toString().trim());
			params.put("password",et_pass.getText().toString().trim());
			params.put("version",4);
			HttpUtils.okPost("https://api.login.example/appShuohua/kaiyan_member.php?action=login", params, new StringDialogCallback(_mActivity,"用户登录中。。。") {
				@Override
				public void onSuccess(Response<String> response) {
					try {
						JSONObject jsonObject = new JSONObject(response.body());
						// getString throws JSONException if status is absent, and the catch below
						// only prints the trace, so no toast appears.
						String status = jsonObject.getString("status");
						// Status arrives as a string and is parsed to an int; 1 and 0 have their
						// own handling, and any other value shows a generic failure message.
						switch (Integer.valueOf(status)){
							case 1:
								hideSoftKeyboard();
								SharedPreferencesUtils.put(mContext,"login",et_account.getText().toString().trim());
								ToastUtils.showShort(mContext,"登录成功");

								//获取登录信息
								Gson gson = new Gson();
								// memberInfo is required here: a missing key throws into the same
								// catch after the success toast has shown.
								String memberInfo = jsonObject.getString("memberInfo");
								User user = gson.fromJson(memberInfo, User.class);
								PreferenceManager.getInstance().saveUserInfo(user);

								//IM登录
								String neteaseIm = jsonObject.optString("neteaseIm");
								// When neteaseIm is absent or parses to nothing, imBean is null,
								// so the main screen opens directly. Here break leaves the switch
								// instead of returning.
								IMBean imBean = gson.fromJson(neteaseIm,IMBean.class);
								if (imBean == null) {
									gotoActivity(MainNewActivity.class);
									_mActivity.finish();
									break;
								}
								// Only the success callback is implemented, so if IM login does
								// not succeed the user stays on the login screen.
								new LoginHelper().loginIM(_mActivity, imBean.getAccid(), imBean.getToken(), new LoginHelper.IMLoginCallback() {
									@Override
									public void onSuccess() {
										// With a chat account, the main screen opens only from
										// the IM login callback; finishing the activity removes
										// login from the back stack.
										gotoActivity(MainNewActivity.class);
										_mActivity.finish();
									}
								});


								break;
							case 0:
								// Status 0 is reported as a wrong username or password.
								ToastUtils.showShort(mContext,"用户名或者密码错误！");
								break;
							default:
								ToastUtils.showShort(mContext,"登录失败");
								break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
}
