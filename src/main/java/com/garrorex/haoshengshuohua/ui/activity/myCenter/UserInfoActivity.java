/*
 * Shows the signed-in user's profile and account actions: avatar, nickname, phone binding, user
 * code, cache size, logout, password change and several web pages. Each onResume reloads the
 * profile from the server, caches it through PreferenceManager and fills the views. Tapping the
 * avatar runs a permission flow: RxPermissions asks for the camera, then requestAllFilesAccess
 * asks for storage, and only then does TakePhotoHelper open its picker. A picked image comes back
 * through takeSuccess, which uploads it and posts a UserInfoEvent. A row of explanatory text
 * (ll_pro_item) is shown while each permission request is pending and hidden when it ends.
 */
package com.garrorex.haoshengshuohua.ui.activity.myCenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.constant.WebUrls;
import com.garrorex.haoshengshuohua.event.UserInfoEvent;
import com.garrorex.haoshengshuohua.javaBean.User;
import com.garrorex.haoshengshuohua.ui.activity.login.BindTelActivity;
import com.garrorex.haoshengshuohua.ui.activity.ModifyUserInfoActivity;
import com.garrorex.haoshengshuohua.ui.activity.login.LoginNewActivity;
import com.garrorex.haoshengshuohua.ui.activity.web.X5WebViewActivity;
import com.garrorex.haoshengshuohua.utils.CacheManager;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.TakePhotoHelper;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.luck.picture.lib.permissions.RxPermissions;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息界面
 * 修改昵称、登出
 **/
public class UserInfoActivity extends BaseToolBarActivity implements TakePhoto.TakeResultListener, InvokeListener {

	/**
	 * Passed both as the extra "code" and as the request code, so onActivityResult can tell which
	 * field ModifyUserInfoActivity edited.
	 */
	public static final int REQUEST_CODE_NICKNAME = 0;
	public static final int REQUEST_CODE_EMAIL = 1;

	@BindView(R.id.iv_headimg)
	CircleImageView mIvHeadimg;
	@BindView(R.id.tv_nick)
	TextView mTvNick;
	@BindView(R.id.tv_mobile)
	TextView mTvMobile;
	@BindView(R.id.tv_cache)
	TextView mTvCache;
	@BindView(R.id.layout_headimg)
	RelativeLayout mLayoutHeadimg;
	@BindView(R.id.layout_nick)
	RelativeLayout mLayoutNick;
	@BindView(R.id.layout_mobile)
	RelativeLayout mLayoutMobile;
	@BindView(R.id.layout_clearCache)
	RelativeLayout mLayoutClearCache;
	@BindView(R.id.layout_logout)
	RelativeLayout mLayoutLogout;
	@BindView(R.id.tv_code)
	TextView mTvCode;
	@BindView(R.id.layout_logoutAccount)
	RelativeLayout layout_logoutAccount;
	@BindView(R.id.modify_line)
	View mModifyLine;
	@BindView(R.id.layout_modifyPass)
	RelativeLayout mLayoutModifyPass;
	/**
	 * Null until the first profile load succeeds; the nickname row does nothing while it is null.
	 */
	private User user;

	private TextView tv_title;
	/**
	 * A separate inflation of the same layout, used only as the anchor view handed to
	 * TakePhotoHelper.initUploadPopWindow.
	 */
	private View parentView;

	private TakePhoto takePhoto;
	private RxPermissions rxPermissions;
	/**
	 * Set by invoke only when TakePhoto must wait for a permission, so onRequestPermissionsResult
	 * can resume that call.
	 */
	private InvokeParam invokeParam;
	/**
	 * Runs the delayed visibility changes of the permission explanation row; onNext clears its
	 * queue to cancel a pending show.
	 */
	private final Handler permissionHandler = new Handler();
	@BindView(R.id.tv_pro_title)
	TextView tv_pro_title;
	@BindView(R.id.tv_pro_content)
	TextView tv_pro_content;
	@BindView(R.id.ll_pro_item)
	RelativeLayout ll_pro_item;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate so the TakePhoto instance exists and restores its saved state
		// first; this also fills the takePhoto field that checkAndRequestPermission later passes
		// to the picker.
		getTakePhoto().onCreate(savedInstanceState);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		ButterKnife.bind(this);
		parentView = LayoutInflater.from(mContext).inflate(R.layout.activity_user_info, null);
		rxPermissions = new RxPermissions(this);
		getCurrentCacheSize();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the page after returning from BindTelActivity or
		// ModifyUserInfoActivity.
		initData();
	}

	private void getCurrentCacheSize() {

		// Any failure while measuring the cache is only printed, and the label keeps its previous
		// text.
		try {
			String currentCacheSize = CacheManager.getTotalCacheSize(mContext);
			LogUtil.e("缓存大小", currentCacheSize);
			mTvCache.setText(currentCacheSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载用户信息
	 */
	private void initData() {
		// The response must hold a "memberInfo" JSON string; a missing key throws JSONException,
		// which is caught, and the views stay as they were.
		HttpUtils.okGet(AppUrl.getUserInfoUrl(user_id), new StringDialogCallback(this, "加载数据中。。。") {
			@Override
			public void onSuccess(Response<String> response) {
				try {
					JSONObject jsonObject = new JSONObject(response.body());
					String memberInfo = jsonObject.getString("memberInfo");
					// An empty memberInfo leaves user and every view unchanged.
					if (!TextUtils.isEmpty(memberInfo)) {
						user = new Gson().fromJson(memberInfo, User.class);
						PreferenceManager.getInstance().saveUserInfo(user);
						ImageLoadUtil.getInstance().displayHeadImage(user.getPhoto_url(), mIvHeadimg);
						mTvNick.setText(user.getNickname());
						// With a phone number the row only displays it; without one it reads
						// "立即绑定" and opens BindTelActivity. This row is not in the @OnClick list,
						// so this listener is its only handler.
						if (!TextUtils.isEmpty(user.getTel())) {
							mTvMobile.setText(user.getTel());
							mLayoutMobile.setClickable(false);
						} else {
							mTvMobile.setText("立即绑定");
							mLayoutMobile.setClickable(true);
							mLayoutMobile.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View View) {
									Intent intent = new Intent(mContext, BindTelActivity.class);
									mContext.startActivity(intent);
								}
							});
						}
						mTvCode.setText(user.getUser_code());

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onCreateCustomToolBar(Toolbar toolbar) {
		super.onCreateCustomToolBar(toolbar);
		getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
		tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
		tv_title.setText("个人信息");
	}

	@OnClick({
			R.id.layout_nick,
			R.id.layout_logout,
			R.id.layout_agreement,
			R.id.layout_modifyPass,
			R.id.layout_invoice,
			R.id.layout_PrivacyPolicy,
			R.id.layout_logoutAccount,
			R.id.layout_clearCache,
			R.id.layout_headimg
	})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_nick:
				String nickname;
				if (user != null) {
					nickname = user.getNickname();
					startModifyInfo(nickname, REQUEST_CODE_NICKNAME);
				}
				break;
			case R.id.layout_modifyPass:
				// The password and logout actions run only when isLoggedInDialog returns true.
				if (isLoggedInDialog()) {
					gotoActivity(ModifyPwdActivity.class);
				}
				break;
			case R.id.layout_agreement:
				X5WebViewActivity.gotoWebActivity(mContext, WebUrls.getRegisterAgreement(), "", false);
				break;
			case R.id.layout_invoice:
				X5WebViewActivity.gotoWebActivity(mContext, WebUrls.getInvoiceUrl(), "", false);
				break;
			case R.id.layout_logout:
				if (isLoggedInDialog()) {
					new AlertDialog.Builder(this, 1)
							.setMessage("您确定退出当前账号吗？")
							.setPositiveButton("退出", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// User info is cleared before the login screen opens, and this
									// page is finished so Back does not return to it.
									PreferenceManager.getInstance().clearUserInfo();
									gotoActivity(LoginNewActivity.class);
									finish();
								}
							})
							.setNegativeButton("取消", null)
							.show();
				}
				break;
			case R.id.layout_PrivacyPolicy:
				X5WebViewActivity.gotoWebActivity(mContext, WebUrls.getPrivacyPolicy(), "", false);
				break;
			case R.id.layout_logoutAccount: //注销账号
				X5WebViewActivity.gotoWebActivity(mContext, WebUrls.getLogoutWebUrl(), "", false);

				break;
			case R.id.layout_headimg:
				// Avatar changes go through the permission flow, never straight to the picker.
				checkAndRequestPermission();
				break;
			case R.id.layout_clearCache:
				new AlertDialog.Builder(this, 1)
						.setMessage("确定要清除缓存吗？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The size is read again right after clearing so the label shows
								// the new total.
								CacheManager.clearAllCache(UserInfoActivity.this);
								getCurrentCacheSize();
								ToastUtils.showShort(UserInfoActivity.this, "清除完成");
							}
						})
						.setNegativeButton("取消", null)
						.show();
				break;

		}
	}

	public TakePhoto getTakePhoto() {
		if (takePhoto == null) {
			// Created lazily and only once; the TakePhotoImpl is wrapped by
			// TakePhotoInvocationHandler bound to this InvokeListener, so its calls go through
			// invoke for permission checks.
			takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
		}
		return takePhoto;
	}

	@Override
	public void takeSuccess(TResult result) {
		// The local path is kept final so the success callback can show the file without waiting
		// for the server URL.
		final String photoPath = result.getImage().getPath();

		HttpParams httpParams = new HttpParams();
		httpParams.put("user_id", user_id);
		httpParams.put("photo_url", new File(photoPath));

		String url = "https://app.example/appShuohua/kaiyan_member.php" + "?action=upload_photo";
		HttpUtils.okPost(url, httpParams, new StringDialogCallback(this, "头像上传中。。。") {
			@Override
			public void onSuccess(Response<String> response) {
				try {
					JSONObject jsonObject = new JSONObject(response.body());
					// The status arrives as a string and is parsed to an int. Only 1 counts as
					// success, -1, 0, -2 and -3 show a failure toast, and any other value shows
					// nothing.
					int status = Integer.valueOf(jsonObject.getString("status"));
					switch (status) {
						case 1:
							ToastUtils.showShort(UserInfoActivity.this, "上传成功！");
							String data = jsonObject.optString("data");
							// The server's "data" field is stored as the new photo URL, while the
							// view shows the local file.
							PreferenceManager.getInstance().setPhoptoUrl(data);
							ImageLoadUtil.getInstance().displayFileImage(new File(photoPath), mIvHeadimg);

							EventBus.getDefault().post(new UserInfoEvent(1));
							break;

						case -1:
						case 0:
						case -2:
						case -3:
							ToastUtils.showShort(UserInfoActivity.this, "上传失败！");
							break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Failures and cancels from the picker are ignored with no message.
	 */
	@Override
	public void takeFail(TResult result, String msg) {

	}

	@Override
	public void takeCancel() {

	}

	@Override
	public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
		PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this),
				invokeParam.getMethod());
		// Only a WAIT result is remembered; a granted or denied check leaves the previous
		// invokeParam in place.
		if (PermissionManager.TPermissionType.WAIT.equals(type)) {
			this.invokeParam = invokeParam;
		}
		return type;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		getTakePhoto().onSaveInstanceState(outState);
		super.onSaveInstanceState(outState);
	}

	/**
	 * 修改用户信息
	 *
	 * @param info 等待修改的数据
	 * @param code 请求码
	 */
	private void startModifyInfo(String info, int code) {
		Intent intent = new Intent(UserInfoActivity.this, ModifyUserInfoActivity.class);
		intent.putExtra("info", info);
		intent.putExtra("code", code);
		startActivityForResult(intent, code);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// TakePhoto sees every result first so it can consume its own camera and crop request
		// codes before the nickname check.
		getTakePhoto().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled edits or results without data change nothing.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		String value = data.getStringExtra("data");
		switch (requestCode) {
			case REQUEST_CODE_NICKNAME:
				mTvNick.setText(value);
				break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The result is passed back to TakePhoto together with the stored invokeParam, so a call
		// that was waiting on a permission can resume.
		PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode,
				permissions, grantResults);
		PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
	}


	/**
	 * Applies the visibility at once, unlike the two-argument form.
	 */
	private void setPermissionid(boolean isShow) {
		ll_pro_item.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	private void setPermissionid(boolean isShow, int type) {

		// Types 1 to 5 pick the explanation texts; any other value keeps the previous texts but
		// still schedules the visibility change.
		switch (type) {
			case 1: //相机权限
				tv_pro_title.setText("相机/摄像头权限说明");
				tv_pro_content.setText("用于拍照,录制视频等场景。");
				break;
			case 2://录音权限
				tv_pro_title.setText("麦克风/录音权限说明");
				tv_pro_content.setText("用于手机音频录制等场景。");
				break;
			case 3://定位权限
				tv_pro_title.setText("位置权限说明");
				tv_pro_content.setText("用于发布作品的位置信息。");
				break;
			case 4://本地存储权限
				tv_pro_title.setText("存储权限说明");
				tv_pro_content.setText("用于音频内容上传和下载等场景");
				break;

			case 5://电话权限
				tv_pro_title.setText("电话权限说明");
				tv_pro_content.setText("为了避免打断用户的录音进程、便于检测来电状态，以及来电时是否需要暂停播放。");

				break;
		}


		// The visibility change runs 300 ms later, so a request answered sooner can cancel it
		// through removeCallbacksAndMessages.
		permissionHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				ll_pro_item.setVisibility(isShow ? View.VISIBLE : View.GONE);

			}
		}, 300);

	}

	private void checkAndRequestPermission() {
		// Collects what is still missing; only whether the list is empty matters, as
		// afterHasPermission always asks for the camera itself.
		List<String> strings = new ArrayList<>();
		if (!getIsReadPro()) {
			strings.add("android.permission.MANAGE_EXTERNAL_STORAGE");
		}
		if (checkSelfPermission("android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
			strings.add("android.permission.CAMERA");
		}
		if (strings.size() == 0) {
			// Both storage (per getIsReadPro) and camera are already available, so the picker
			// opens at once with the takePhoto made in onCreate.
			new TakePhotoHelper(this).initUploadPopWindow(parentView, takePhoto, null, true);
		} else {
			afterHasPermission();
		}

	}

	private void afterHasPermission() {
		// Only CAMERA is requested here. Storage is handled afterwards by requestAllFilesAccess, and only if
		// the camera was granted.
		rxPermissions.request("android.permission.CAMERA")
				.subscribe(new Observer<Boolean>() {
					@Override
					public void onSubscribe(Disposable d) {
						LogUtil.e("----->", "onSubscribe :" + d);
						// Schedules the camera explanation (type 1) to appear 300 ms later.
						setPermissionid(true, 1);
					}

					@Override
					public void onNext(Boolean grant) {
						// Cancels the pending camera explanation: if the answer came within 300 ms
						// it never appears.
						permissionHandler.removeCallbacksAndMessages(null);
						// A denied camera does nothing here; onComplete then hides the row and the
						// picker is not opened.
						if (grant) {
							LogUtil.e("----->", "权限权限成功" + " " + " isReadPro  :" + getIsReadPro());
							setPermissionid(false);
							if (!getIsReadPro()) {
								// The storage explanation is shown only when getIsReadPro is
								// false, before requestAllFilesAccess asks for access.
								setPermissionid(true, 4);
							}
							// Storage access is requested only after the camera is granted, and
							// the picker opens only when both succeed.
							requestAllFilesAccess(new BaseActivity.XXPermissionsListener() {
								@Override
								public void success() {
									LogUtil.e("----->", "权限权限成功");
									setPermissionid(false);
									//完成
									new TakePhotoHelper(UserInfoActivity.this).initUploadPopWindow(parentView, takePhoto, null, true);
								}

								@Override
								public void onFail() {
									LogUtil.e("----->", "onError");
									setPermissionid(false);
								}
							});
						}
					}

					@Override
					public void onError(Throwable e) {
						// Errors and normal completion both hide the row at once, so it does not
						// stay visible after the request ends.
						LogUtil.e("----->", "onError");
						setPermissionid(false);
					}

					@Override
					public void onComplete() {
						setPermissionid(false);
						LogUtil.e("----->", "onComplete");
					}
				});
	}
}
