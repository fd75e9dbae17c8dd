// Stand-in for CheckUpdate's UpdateDialog (com.qiangxi.checkupdatelibrary.dialog): shows the new version's
// title, version, size, date and notes; "update" downloads the APK through the OkGo stand-in (with progress)
// and opens the system installer; "later" closes it.
package com.qiangxi.checkupdatelibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.Locale;

public class UpdateDialog extends Dialog {
    private final TextView mTitle;
    private final TextView mInfo;
    private final TextView mDesc;
    private final ProgressBar mProgress;
    private final Button mUpdate;
    protected final Button mLater;
    private String mVersionName = "";
    private float mAppSize;
    private String mReleaseTime = "";
    private String mDownloadUrl;
    private String mFileName = "update.apk";
    private String mFilePath;
    private String mAppName = "";
    protected boolean mShowProgress = true;

    public UpdateDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        mTitle = new TextView(context);
        mTitle.setTextSize(18);
        mInfo = new TextView(context);
        mDesc = new TextView(context);
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgress.setMax(100);
        mProgress.setVisibility(View.GONE);
        mUpdate = new Button(context);
        mUpdate.setText("立即更新");
        mLater = new Button(context);
        mLater.setText("以后再说");
        root.addView(mTitle);
        root.addView(mInfo);
        root.addView(mDesc);
        root.addView(mProgress);
        root.addView(mUpdate);
        root.addView(mLater);
        setContentView(root);
        mUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download();
            }
        });
        mLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public UpdateDialog setTitle(String title) {
        mTitle.setText(title);
        return this;
    }

    public UpdateDialog setAppSize(float appSize) {
        mAppSize = appSize;
        return this;
    }

    public UpdateDialog setVersionName(String versionName) {
        mVersionName = versionName;
        return this;
    }

    public UpdateDialog setReleaseTime(String releaseTime) {
        mReleaseTime = releaseTime;
        return this;
    }

    public UpdateDialog setUpdateDesc(String updateDesc) {
        mDesc.setText(updateDesc);
        return this;
    }

    public UpdateDialog setDownloadUrl(String downloadUrl) {
        mDownloadUrl = downloadUrl;
        return this;
    }

    public UpdateDialog setFileName(String fileName) {
        mFileName = fileName;
        return this;
    }

    public UpdateDialog setFilePath(String filePath) {
        mFilePath = filePath;
        return this;
    }

    public UpdateDialog setShowProgress(boolean showProgress) {
        mShowProgress = showProgress;
        return this;
    }

    public UpdateDialog setIconResId(int iconResId) {
        mTitle.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
        return this;
    }

    public UpdateDialog setAppName(String appName) {
        mAppName = appName == null ? "" : appName;
        return this;
    }

    @Override
    public void show() {
        mInfo.setText(String.format(Locale.getDefault(), "版本：%s  大小：%.1fM  日期：%s",
                mVersionName, mAppSize, mReleaseTime));
        super.show();
    }

    private void download() {
        mUpdate.setEnabled(false);
        mUpdate.setText(mAppName + "下载中…");
        if (mShowProgress) mProgress.setVisibility(View.VISIBLE);
        final Context context = getContext();
        String dir = mFilePath != null ? mFilePath : context.getExternalFilesDir(null).getPath();
        OkGo.<File>get(mDownloadUrl).tag(this).execute(new FileCallback(dir, mFileName) {
            @Override
            public void downloadProgress(Progress progress) {
                mProgress.setProgress((int) (progress.fraction * 100));
            }

            @Override
            public void onSuccess(Response<File> response) {
                mUpdate.setText("安装");
                mUpdate.setEnabled(true);
                final File apk = response.body();
                mUpdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        install(context, apk);
                    }
                });
                install(context, apk);
            }

            @Override
            public void onError(Response<File> response) {
                mUpdate.setEnabled(true);
                mUpdate.setText("立即更新");
                Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    static void install(Context context, File apk) {
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        } catch (Exception e) {
            uri = Uri.fromFile(apk);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "无法打开安装程序", Toast.LENGTH_SHORT).show();
        }
    }
}
