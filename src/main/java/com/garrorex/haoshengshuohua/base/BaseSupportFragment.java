/*
 * Base fragment giving screens shared helpers built on the hosting activity: immersive status bar
 * setup, a network check with a toast, hiding the soft keyboard, login checks and activity
 * launches. Login state is judged only by whether PreferenceManager holds a non-empty user id.
 * mContext is set in onCreate from _mActivity, so isNetConnected and showIsLoginDialog need
 * onCreate to have run first.
 */
package com.garrorex.haoshengshuohua.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.blankj.utilcode.util.NetworkUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.ui.activity.login.LoginNewActivity;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;

import me.yokeyword.fragmentation.SupportFragment;

public class BaseSupportFragment extends SupportFragment {
    /**
     * Holds the hosting activity once onCreate has run; null before that.
     */
    public Context mContext;
    public ImmersionBar mImmersionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = _mActivity;
    }

    public void setImmersionBar() {
        // Binds the bar to this fragment; nothing in this class calls this, so subclasses invoke
        // it themselves.
        mImmersionBar = ImmersionBar.with(this);

        mImmersionBar.init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 网络连接是否可用.
     *
     * @return true, if is net connected
     */
    public boolean isNetConnected() {
        // Returns the connectivity state and shows a short toast only when disconnected, so
        // callers can simply return on false.
        if (NetworkUtils.isConnected()) {
            return true;
        } else {
            ToastUtils.showShort(mContext, "网络连接不可用！");
            return false;
        }
    }


    /**
     * 隐藏软键盘.
     *
     */
    public void hideSoftKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager)_mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // The keyboard is hidden only when an input method is active and some view has focus,
        // since that view's window token is needed.
        if (inputMethodManager.isActive()) {//输入法处于活动状态时才处理
            View focusView = _mActivity.getCurrentFocus();//获取得到焦点的视图
            if ((focusView != null)) {
                inputMethodManager.hideSoftInputFromWindow(_mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /* 已登录状态 提示*/
    public boolean isLoggedInDialog() {
        LogUtil.i("用户id","---->" + PreferenceManager.getInstance().getUserId());
        // An empty or null stored user id counts as logged out, shows the login dialog and yields
        // false.
        if (!TextUtils.isEmpty(PreferenceManager.getInstance().getUserId())) {
            return true;
        } else {
            showIsLoginDialog();
            return false;
        }
    }

    /* 已登录状态 */
    public boolean isLoginedToast() {
        if (!TextUtils.isEmpty(PreferenceManager.getInstance().getUserId())) {
            return true;
        } else {
            // Same check as isLoggedInDialog, with a toast instead of the dialog.
            ToastUtils.showShort(_mActivity, "请先登录");
            return false;
        }
    }

    /* 已登录状态 */
    public boolean isLogined() {
        if (!TextUtils.isEmpty(PreferenceManager.getInstance().getUserId())) {
            return true;
        } else {
            return false;
        }
    }

    /* 页面跳转 */
    public void gotoActivity(Class<?> cls) {
        Intent intent = new Intent(_mActivity, cls);
        startActivity(intent);
    }

    /* 页面跳转带参 */
    public void gotoActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(_mActivity, cls);
        // The bundle's entries are copied onto the intent, where the target reads them from its
        // launch intent.
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /* Fragment提示登录Dialog */
    public void showIsLoginDialog() {
        // Built on mContext; the positive button opens LoginNewActivity, and the negative button
        // has no listener and only dismisses.
        new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage("亲，请先登录哦！")
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gotoActivity(LoginNewActivity.class);

                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
