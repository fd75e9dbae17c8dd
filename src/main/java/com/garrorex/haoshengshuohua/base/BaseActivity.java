/*
 * Base for every screen. On creation it records the context and the stored user id, registers with
 * AppManager, and binds PlayService when the subclass itself declares onServiceBound; onDestroy
 * undoes these steps. Each setContentView applies the status bar through setStatusBar and
 * setImmersionBar, which subclasses can override. Login checks read the user id from
 * PreferenceManager on every call. The remaining helpers cover the progress dialog, the keyboard,
 * navigation and the all-files-access permission through XXPermissions.
 */
package com.garrorex.haoshengshuohua.base;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.blankj.utilcode.util.NetworkUtils;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.ui.activity.login.LoginNewActivity;
import com.garrorex.haoshengshuohua.utils.AppManager;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * 所有页面的基类：沉浸式状态栏、登录判断、页面跳转。
 * 子类在 onCreate 里自己 setContentView 和 ButterKnife.bind；布局设好后调用 setStatusBar()。
 */
public class BaseActivity extends SupportActivity {
    /**
     * Set to this in onCreate; null until then.
     */
    public Context mContext;
    public ImmersionBar mImmersionBar;
    /* 当前登录用户 id，未登录为空 */
    public String user_id;
    /**
     * Cached result of the last all-files-access check; getIsReadPro() refreshes it, and a full
     * grant in requestAllFilesAccess sets it to true.
     */
    public boolean isReadPro = false;
    /**
     * Created on the first showProgress() and reused afterwards.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Non-null only when bindPlayService actually bound; onDestroy unbinds only in that case.
     */
    private ServiceConnection mPlayServiceConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        user_id = PreferenceManager.getInstance().getUserId();
        // Registered here and removed in onDestroy, so AppManager's list follows the activity
        // lifecycle.
        AppManager.getAppManager().addActivity(this);
        bindPlayService();
    }

    /* 声明了 onServiceBound 的页面（音乐播放）绑定 PlayService，就绪后回调 */
    private void bindPlayService() {
        try {
            // getDeclaredMethod looks only at the runtime class's own methods. The service is
            // therefore bound only when the concrete subclass itself declares onServiceBound; an
            // override inherited from an intermediate class does not count.
            getClass().getDeclaredMethod("onServiceBound");
        } catch (NoSuchMethodException e) {
            return;
        }
        mPlayServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Runs on the main thread once the service connects; the binder is not passed on.
                onServiceBound();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        // An explicit intent names the service class by string; BIND_AUTO_CREATE creates the
        // service for this binding if it is not running.
        Intent intent = new Intent().setClassName(this, "com.garrorex.haoshengshuohua.music.service.PlayService");
        bindService(intent, mPlayServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Empty hook; declaring it in a subclass is what triggers the binding.
     */
    protected void onServiceBound() {
    }

    public void showProgress() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.show();
    }

    public void cancelProgress() {
        // Does nothing when the dialog was never created or is already hidden, so onDestroy can
        // call it unconditionally.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从登录页回来时取到新的用户 id
        user_id = PreferenceManager.getInstance().getUserId();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload applies the status bar right after the layout is set, so
        // subclasses get it without an extra call.
        setStatusBar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setStatusBar();
    }

    /* 状态栏，子类可换成别的方式 */
    protected void setStatusBar() {
        setImmersionBar();
    }

    /* 默认沉浸式：白底深色字 */
    public void setImmersionBar() {
        // fitsSystemWindows keeps the content below the status bar; where dark icons are
        // unsupported, the bar is darkened by 0.2 instead.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.fitsSystemWindows(true);
        mImmersionBar.statusBarColor(R.color.white);
        mImmersionBar.statusBarDarkFont(true, 0.2f);
        mImmersionBar.init();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed and the service unbound before super.onDestroy(), while the
        // window and the connection are still valid; AppManager removal comes after.
        cancelProgress();
        if (mPlayServiceConnection != null) {
            unbindService(mPlayServiceConnection);
        }
        super.onDestroy();
        AppManager.getAppManager().popActivity(this);
    }

    /* 布局里返回按钮的 android:onClick="back" */
    public void back(View view) {
        finish();
    }

    /* 网络连接是否可用 */
    public boolean isNetConnected() {
        // Also shows a toast when offline, so callers only branch on the result.
        if (NetworkUtils.isConnected()) {
            return true;
        } else {
            ToastUtils.showShort(mContext, "网络连接不可用！");
            return false;
        }
    }

    /* 隐藏软键盘 */
    public void hideSoftKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusView = getCurrentFocus();
        // With no focused view there is no window token, so nothing is hidden.
        if (focusView != null) {
            inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /* 隐藏某个输入框弹出的软键盘 */
    public void hideSoftKeyboard(EditText editText) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Alias that forwards to hideSoftKeyboard().
     */
    public void hideSoftKeybord() {
        hideSoftKeyboard();
    }

    /* 已登录状态，未登录时提示去登录 */
    public boolean isLoggedInDialog() {
        if (isLogined()) {
            return true;
        } else {
            showIsLoginDialog();
            return false;
        }
    }

    /* 已登录状态，未登录时吐司提示 */
    public boolean isLoginedToast() {
        if (isLogined()) {
            return true;
        } else {
            ToastUtils.showShort(this, "请先登录");
            return false;
        }
    }

    private boolean isLogined() {
        // Reads the stored id each time rather than the user_id field, so a login or logout since
        // onResume is seen at once.
        return !TextUtils.isEmpty(PreferenceManager.getInstance().getUserId());
    }

    /* 页面跳转 */
    public void gotoActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /* 页面跳转带参 */
    public void gotoActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /* 提示登录 Dialog */
    private void showIsLoginDialog() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("亲，请先登录哦！")
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button navigates; 取消 just closes the dialog.
                        gotoActivity(LoginNewActivity.class);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /* 是否已有“所有文件访问”权限（每次重新查询） */
    public boolean getIsReadPro() {
        // Queried fresh on every call, so a grant made in the system settings is picked up.
        isReadPro = XXPermissions.isGranted(getApplicationContext(), Permission.MANAGE_EXTERNAL_STORAGE);
        return isReadPro;
    }

    /**
     * 申请 Android 11 的所有文件访问权限：已有或全部授予时 success()；
     * 部分授予或永久拒绝时打开设置页并 onFail()；普通拒绝不回调。
     */
    public void requestAllFilesAccess(final XXPermissionsListener listener) {
        // Already granted: the listener succeeds at once and no request is made.
        if (getIsReadPro()) {
            listener.success();
            return;
        }
        XXPermissions.with(this)
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            isReadPro = true;
                            listener.success();
                        } else {
                            // Partial grant: the settings page opens for the listed permissions,
                            // and the caller gets onFail().
                            XXPermissions.startPermissionActivity(BaseActivity.this, permissions);
                            listener.onFail();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            XXPermissions.startPermissionActivity(BaseActivity.this, permissions);
                            listener.onFail();
                        }
                    }
                });
    }

    public interface XXPermissionsListener {
        void success();

        void onFail();
    }
}
