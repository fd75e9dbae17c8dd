/*
 * Base activity for the recording screens. onCreate keeps the screen on and registers the activity
 * with AppManager, and onDestroy unregisters it. Every setContentView call also applies the
 * status-bar styling. The class offers a reusable horizontal progress dialog whose button stops
 * the running RxFFmpeg job. It also checks or requests the all-files storage permission and
 * reports the outcome through an XXPermissionsListener.
 */
package com.garrorex.haoshengshuohua.superRecorder.ui.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.utils.AppManager;
import com.garrorex.haoshengshuohua.utils.CleanLeakUtils;
import com.garrorex.haoshengshuohua.utils.LogUtil;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.util.List;

/**
 * 配音通用基类
 */
public class BaseRecorderActivity extends AppCompatActivity {

    public BaseRecorderActivity(){};
    /**
     * Created lazily by showDialog and reused afterwards. It stays null until the first
     * showDialog, which is why dismissProgressDialog checks for null.
     */
    protected ProgressDialog mProgressDialog;
    public ImmersionBar mImmersionBar;
    /**
     * Holds the most recent result of the storage permission check. getIsReadPro overwrites it,
     * and a full grant sets it to true.
     */
    public boolean isReadPro = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //防止手机休眠，使屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Paired with popActivity in onDestroy, so the manager tracks only live activities.
        AppManager.getInstance().pushActivity(this);

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Styling runs here and not in onCreate, so each subclass gets the status bar colour as
        // soon as it sets its layout.
        setImmersionBar();
    }

    public void setImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.fitsSystemWindows(true);//使用该属性,必须指定状态栏颜色
        mImmersionBar.statusBarColor(R.color.colorSuperRecord);
        mImmersionBar.init();
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }


    protected void showDialog(String text) {
        // Repeated calls reconfigure and reshow the same dialog instance instead of stacking new
        // ones.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setTitle(text);
        mProgressDialog.setMessage(text);
        // The button is the only way out of the dialog, because setCancelable(false) below blocks
        // the back key. It stops the RxFFmpeg invocation.
        mProgressDialog.setButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                RxFFmpegInvoke.getInstance().exit();
            }
        });
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setProgressNumberFormat("");
        mProgressDialog.setCancelable(false);
        // With a maximum of 100, callers report progress as a percentage.
        mProgressDialog.setMax(100);
        mProgressDialog.show();
    }


    public void back(View view) {
        onBackPressed();
    }


    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window is torn down, so a still-showing dialog does
        // not leak its window.
        dismissProgressDialog();
        super.onDestroy();
        CleanLeakUtils.fixInputMethodManagerLeak(this);
        AppManager.getInstance().popActivity(this);
    }

    public boolean getIsReadPro() {
        // Queries the permission state fresh on every call instead of trusting the cached flag.
        isReadPro = XXPermissions.isGranted(getApplicationContext(),
                Permission.MANAGE_EXTERNAL_STORAGE);
        LogUtil.e("----->", "读写权限 ："+isReadPro);
        return isReadPro;
    }


    public void requestAllFilesAccess(final BaseActivity.XXPermissionsListener listener){
        // If the permission is already granted, success is reported at once with no request.
        if (getIsReadPro()) {// 已授权
            LogUtil.e("----->", "有读写权限 ");
            listener.success();
        } else {
            LogUtil.e("----->", "没有读写权限 ");
            XXPermissions.with(this)
                    .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            LogUtil.e("----->", "权限权限成功 " + all);
                            // A partial grant opens the permission settings screen and reports
                            // failure.
                            if (all) {
                                listener.success();
                                isReadPro = true;
                            } else {
                                XXPermissions.startPermissionActivity(BaseRecorderActivity.this, permissions);
                                listener.onFail();
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            LogUtil.e("----->", "onError " + never);
                            // A denial that is not permanent calls neither success nor onFail, so
                            // the caller gets no callback in that case.
                            if (never) {
                                XXPermissions.startPermissionActivity(BaseRecorderActivity.this, permissions);
                                listener.onFail();
                            }
                        }
                    });
        }
    }



}
