/*
 * Shows the installed app version and checks a remote endpoint for a newer build. On creation the
 * version text is filled in, and a silent check changes only the update-state label. Tapping the
 * update row runs a second check; when an update exists, it parses the response into a
 * CheckUpdateInfo and opens either the forced or the optional download dialog. Both checks send
 * the integer version code from getVersionCode and rely on the library's hasUpdate flag. The help
 * and cooperation rows open web pages, and the help link is built from the stored user id and user
 * type.
 */
package com.garrorex.haoshengshuohua.ui.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.constant.WebUrls;
import com.garrorex.haoshengshuohua.ui.activity.webcommon.IntroduceWebActivity;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.SystemUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.qiangxi.checkupdatelibrary.Q;
import com.qiangxi.checkupdatelibrary.bean.CheckUpdateInfo;
import com.qiangxi.checkupdatelibrary.callback.CheckUpdateCallback;
import com.qiangxi.checkupdatelibrary.dialog.ForceUpdateDialog;
import com.qiangxi.checkupdatelibrary.dialog.UpdateDialog;

public class AboutAppActivity extends BaseToolBarActivity {

    @BindView(R.id.tv_currentVersion)
    TextView mTvCurrentVersion;
    @BindView(R.id.layout_update)
    RelativeLayout mLayoutUpdate;
    @BindView(R.id.tv_update_state)
    TextView mTvUpdateState;
    @BindView(R.id.help)
    ImageButton mHelp;
    /**
     * These hold the most recently built dialogs; each check that finds an update builds a new
     * dialog and replaces the reference instead of reusing the old one.
     */
    public UpdateDialog mUpdateDialog;
    public ForceUpdateDialog mForceUpdateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
        // Binding must happen before initData, because initData writes into mTvCurrentVersion and
        // mTvUpdateState.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        String appVersion = SystemUtils.getAppVersion(this);
        mTvCurrentVersion.setText(appVersion);
        update();
    }

    /**
     * 版本更新
     */
    private void update() {
        // Runs on open with no toasts or dialogs, so only the state label changes. A failed
        // request leaves the label as the layout set it, because the failure callback is empty.
        Q.checkUpdate("GET", getVersionCode(),
                "http://server.example/appShuohua/update.php?action=voiceMirror", null, new CheckUpdateCallback() {
                    @Override
                    public void onCheckUpdateSuccess(String result, boolean hasUpdate) {
                        if (hasUpdate) {
                            mTvUpdateState.setText("有更新");
                        } else {
                            mTvUpdateState.setText("无新版");
                        }
                    }

                    @Override
                    public void onCheckUpdateFailure(String failureMessage, int errorCode) {
                    }
                });

    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.tv_title);
        title.setText("使用手册");
    }

    @OnClick({R.id.help, R.id.layout_cooperation, R.id.layout_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_cooperation:
                IntroduceWebActivity.gotoWebActivity(mContext, WebUrls.getCooperator(), "");
                break;
            case R.id.layout_update:
                // Passes true so the user gets a toast when already up to date or when the request
                // fails, unlike the silent check in update().
                checkUpdate(true);
                break;
            case R.id.help:
                IntroduceWebActivity.gotoWebActivity(mContext, WebUrls.getHelp(PreferenceManager.getInstance().getUserId(),
                        PreferenceManager.getInstance().getUserType()), "");
                break;
        }
    }

    /**
     * 检查版本
     */
    public void checkUpdate(final boolean isShowToast) {
        Q.checkUpdate("GET", getVersionCode(),
                "http://server.example/appShuohua/update.php?action=voiceMirror", null, new CheckUpdateCallback() {
                    @Override
                    public void onCheckUpdateSuccess(String result, boolean hasUpdate) {
                        // The callback supplies only the raw string and a flag, so Gson parses the
                        // string here. All dialog fields are read from this object.
                        CheckUpdateInfo checkUpdateInfo = new Gson().fromJson(result, CheckUpdateInfo.class);
                        if (hasUpdate) {
                            // A value of 0 goes to the forced dialog and any other value goes to
                            // showUpdateDialog, which builds a dialog only for 1. For example, a
                            // value of 2 shows no dialog at all.
                            if (checkUpdateInfo.getIsForceUpdate() == 0) {
                                showForceUpdateDialog(mContext, checkUpdateInfo);
                            } else {
                                showUpdateDialog(mContext, checkUpdateInfo);
                            }
                        } else {
                            if (isShowToast) {
                                ToastUtils.showShort(mContext, "已是最新版本，无需更新");
                            }
                        }
                    }

                    @Override
                    public void onCheckUpdateFailure(String failureMessage, int errorCode) {
                        if (isShowToast) {
                            ToastUtils.showShort(mContext, "网络连接不可用！");
                        }
                    }
                });
    }

    /**
     * 获取应用的版本号
     *
     * @return 当前应用的版本号
     */
    public int getVersionCode() {
        // Stays -1 when the package lookup throws, and in that case -1 is sent as the current
        // version code.
        int versionCode = -1;
        try {
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
    /**
     * 弹出强制更新的对话框
     */
    public void showForceUpdateDialog(Context context, final CheckUpdateInfo mCheckUpdateInfo) {
        LogUtil.i("获取到的apkurl", mCheckUpdateInfo.getNewAppUrl());
        // Repeats the routing test, so a direct caller passing any value other than 0 gets no
        // dialog.
        if (mCheckUpdateInfo.getIsForceUpdate() == 0) {
            mForceUpdateDialog = new ForceUpdateDialog(context);
            // The download target is a fixed file name inside a folder under the external storage
            // root, the same path the optional dialog uses.
            mForceUpdateDialog.setAppSize(mCheckUpdateInfo.getNewAppSize())
                    .setDownloadUrl(mCheckUpdateInfo.getNewAppUrl())
                    .setTitle(mCheckUpdateInfo.getAppName() + "有更新啦")
                    .setReleaseTime(mCheckUpdateInfo.getNewAppReleaseTime())
                    .setVersionName(mCheckUpdateInfo.getNewAppVersionName())
                    .setUpdateDesc(mCheckUpdateInfo.getNewAppUpdateDesc())
                    .setFileName("voiceMirror.apk")
                    .setFilePath(Environment.getExternalStorageDirectory().getPath() + "/" + "声音教练")
                    .show();
        }
    }

    /**
     * 不是强制更新的对话框
     */
    public void showUpdateDialog(Context context, final CheckUpdateInfo mCheckUpdateInfo) {
        // Only a value of 1 builds this dialog. Unlike the forced dialog, it is also given
        // progress display, a notification icon and an app name for the download notification.
        if (mCheckUpdateInfo.getIsForceUpdate() == 1) {
            mUpdateDialog = new UpdateDialog(context);
            mUpdateDialog.setAppSize(mCheckUpdateInfo.getNewAppSize())
                    .setDownloadUrl(mCheckUpdateInfo.getNewAppUrl())
                    .setTitle(mCheckUpdateInfo.getAppName() + "有更新啦")
                    .setReleaseTime(mCheckUpdateInfo.getNewAppReleaseTime())
                    .setVersionName(mCheckUpdateInfo.getNewAppVersionName())
                    .setUpdateDesc(mCheckUpdateInfo.getNewAppUpdateDesc())
                    .setFileName("voiceMirror.apk")
                    .setFilePath(Environment.getExternalStorageDirectory().getPath() + "/" + "声音教练")
                    .setShowProgress(true) // 是否显示下载进度
                    .setIconResId(R.mipmap.app_icon) // 下载通知中显示的icon
                    .setAppName(mCheckUpdateInfo.getAppName())  // 下载通知中显示的app名
                    .show();
        }
    }

}
