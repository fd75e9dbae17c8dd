/*
 * Shows the installed version name and asks an update endpoint, keyed by the stored user id,
 * whether a newer version code exists, writing the answer into a status label when the screen
 * opens. Tapping the update row sends the same request again. When the server's code is higher
 * than the installed one, it hands the title, download address and description to
 * AllenVersionChecker, which downloads the package behind a custom dialog; otherwise a toast says
 * the app is current. The help button opens an in-app web page built from the user id and type,
 * and onDestroy cancels download tasks started for this activity.
 */
package com.garrorex.haoshengshuohua.ui.activity.myCenter;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.blankj.utilcode.util.AppUtils;
import com.google.gson.Gson;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.constant.WebUrls;
import com.garrorex.haoshengshuohua.javaBean.CheckUpdateInfo;
import com.garrorex.haoshengshuohua.ui.activity.web.X5WebViewActivity;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.BaseDialog;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

/**
 *  关于APP
 */
public class AboutAppActivity extends BaseToolBarActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and stay null until then.
     */
    @BindView(R.id.tv_currentVersion)
    TextView mTvCurrentVersion;
    @BindView(R.id.tv_update_state)
    TextView mTvUpdateState;
    @BindView(R.id.help)
    ImageButton mHelp;
    @BindView(R.id.layout_update)
    RelativeLayout mLayoutUpdate;

    /**
     * Download task from the latest checkUpdate call that found a newer version; null until such a
     * call.
     */
    private DownloadBuilder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        // Runs after binding because initData writes into mTvCurrentVersion.
        initData();
    }

    private void initData() {
        String name = AppUtils.getAppVersionName();
        mTvCurrentVersion.setText(name);
        update();
    }

    /**
     * 更新标识
     */
    private void update() {
        // The request runs asynchronously and only onSuccess is handled, so a failed request
        // leaves mTvUpdateState as the layout set it.
        String url = "http://app.example/appShuohua/update.php?action=voiceMirror&member_id="
                + PreferenceManager.getInstance().getUserId();
        HttpUtils.okGet(url, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                CheckUpdateInfo result = new Gson().fromJson(body, CheckUpdateInfo.class);
                // Strict greater-than: server code 13 against installed 12 shows an update, while
                // 12 against 12 does not. If getVersionCode fails it returns -1, so any server
                // code of 0 or more counts as newer.
                if(result.getNewAppVersionCode() > getVersionCode()) {
                    mTvUpdateState.setText("有更新");
                }else{
                    mTvUpdateState.setText("无新版");
                }
            }
        });
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView textView = (TextView) toolbar.findViewById(R.id.tv_title);
        textView.setText("使用手册");
    }

    @OnClick({R.id.help, R.id.layout_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.help:
                X5WebViewActivity.gotoWebActivity(mContext, WebUrls.getHelp(PreferenceManager.getInstance().getUserId(),PreferenceManager.getInstance().getUserType()), "", false);
                break;
            case R.id.layout_update:
                checkUpdate();
                break;
            default:
                break;
        }
    }

    /**
     * 检测更新标识
     */
    public void checkUpdate() {
        // Same request as update(), but here the answer decides whether to start a download or
        // only show a toast.
        String url = "http://app.example/appShuohua/update.php?action=voiceMirror&member_id="
                + PreferenceManager.getInstance().getUserId();
        HttpUtils.okGet(url, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                CheckUpdateInfo result = new Gson().fromJson(body, CheckUpdateInfo.class);
                if(result.getNewAppVersionCode() > getVersionCode()) {
                    UIData uiData = UIData.create();
                    uiData.setTitle(result.getAppName());
                    uiData.setDownloadUrl(result.getNewAppUrl());
                    uiData.setContent(result.getNewAppUpdateDesc());
                    // builder is replaced on each call that finds a newer version, so it always
                    // refers to the latest download task.
                    builder = AllenVersionChecker.getInstance().downloadOnly(uiData);
                    // The package is saved in a folder under the external storage root, under the
                    // name set on the next line.
                    builder.setDownloadAPKPath(Environment.getExternalStorageDirectory().getPath() + "/声音教练/");
                    builder.setApkName("voiceMirror");
                    builder.getNotificationBuilder().setIcon(R.mipmap.app_icon);
                    builder.setNewestVersionCode(result.getNewAppVersionCode());
                    builder.setCustomVersionDialogListener(createCustomDialogTwo());
                    // Starts the download flow tied to this activity, which onDestroy later
                    // cancels through cancelAllMission.
                    builder.executeMission(AboutAppActivity.this);
                } else {
                    ToastUtils.showShort(mContext, "已是最新版本，无需更新");
                }
            }
        });
    }

    /**
     * 自定义弹窗
     */
    private CustomVersionDialogListener createCustomDialogTwo() {
        // Builds a new dialog each time the library asks for one. The cancel button is hidden, but
        // tapping outside still closes the dialog.
        return (context, versionBundle) -> {
            BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.dialog_update_layout);
            Button cancel = (Button) baseDialog.findViewById(R.id.versionchecklib_version_dialog_cancel);
            cancel.setVisibility(View.GONE);
            TextView msg = (TextView) baseDialog.findViewById(R.id.tv_msg);
            // Shows the update description carried in the version bundle.
            msg.setText(versionBundle.getContent());
            baseDialog.setCanceledOnTouchOutside(true);
            return baseDialog;
        };
    }

    /**
     * 获取版本号，失败时返回 -1
     */
    public int getVersionCode(){
        int versionCode = -1;
        try {
            // Reads versionCode from this app's own package info; flag 0 asks for no extra data.
            versionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels download tasks registered for this activity, so a download started by
        // checkUpdate stops when the screen is destroyed.
        AllenVersionChecker.getInstance().cancelAllMission(this);
    }
}
