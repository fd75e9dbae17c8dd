// Stand-in for VersionChecker's DownloadBuilder (com.allenliu.versionchecklib.v2.builder): shows the update
// dialog (the app's own when a listener gives one), downloads the APK through the OkGo stand-in with a
// progress dialog and opens the system installer; an APK already there at the newest version is installed at once.
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadBuilder {
    public static final String TAG = "AllenVersionChecker";
    private static final List<Dialog> sDialogs = new ArrayList<>();

    private final UIData uiData;
    private final NotificationBuilder notificationBuilder = new NotificationBuilder();
    private String downloadAPKPath;
    private String apkName = "update";
    private Integer newestVersionCode;
    private CustomVersionDialogListener customVersionDialogListener;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    public DownloadBuilder setDownloadAPKPath(String downloadAPKPath) {
        this.downloadAPKPath = downloadAPKPath;
        return this;
    }

    /** The file name without ".apk". */
    public DownloadBuilder setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public NotificationBuilder getNotificationBuilder() {
        return notificationBuilder;
    }

    public DownloadBuilder setNewestVersionCode(Integer newestVersionCode) {
        this.newestVersionCode = newestVersionCode;
        return this;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        this.customVersionDialogListener = listener;
        return this;
    }

    public static void dismissAll() {
        for (Dialog d : new ArrayList<>(sDialogs)) d.dismiss();
        sDialogs.clear();
    }

    /**
     * Builds and shows the dialog straight on the given context, whereas the library routes the
     * mission through its own service and dialog activity.
     */
    public void executeMission(final Context context) {
        final Dialog dialog;
        if (customVersionDialogListener != null) {
            dialog = customVersionDialogListener.getCustomVersionDialog(context, uiData);
            View commit = find(context, dialog, "versionchecklib_version_dialog_commit");
            View cancel = find(context, dialog, "versionchecklib_version_dialog_cancel");
            if (commit != null) {
                commit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        download(context);
                    }
                });
            }
            if (cancel != null) {
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        } else {
            dialog = new AlertDialog.Builder(context)
                    .setTitle(uiData.getTitle())
                    .setMessage(uiData.getContent())
                    .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            download(context);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create();
        }
        track(dialog);
        dialog.show();
    }

    private static View find(Context context, Dialog dialog, String idName) {
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        return id == 0 ? null : dialog.findViewById(id);
    }

    private static void track(Dialog dialog) {
        sDialogs.add(dialog);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                sDialogs.remove(d);
            }
        });
    }

    private void download(final Context context) {
        String dir = downloadAPKPath != null ? downloadAPKPath : context.getExternalFilesDir(null).getPath();
        File apk = new File(dir, apkName + ".apk");
        if (apk.exists() && newestVersionCode != null) {
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apk.getPath(), 0);
            if (info != null && info.versionCode >= newestVersionCode) {
                install(context, apk);
                return;
            }
        }
        final ProgressDialog progress = new ProgressDialog(context);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setMax(100);
        progress.setTitle(uiData.getTitle());
        // The notification settings only lend the progress dialog their icon, and no download
        // notification is posted, unlike the library, which by default shows download progress in
        // a notification.
        if (notificationBuilder.getIcon() != 0) progress.setIcon(notificationBuilder.getIcon());
        progress.setCancelable(false);
        track(progress);
        progress.show();
        OkGo.<File>get(uiData.getDownloadUrl()).tag(TAG).execute(new FileCallback(dir, apk.getName()) {
            @Override
            public void downloadProgress(Progress p) {
                progress.setProgress((int) (p.fraction * 100));
            }

            @Override
            public void onSuccess(Response<File> response) {
                progress.dismiss();
                install(context, response.body());
            }

            @Override
            public void onError(Response<File> response) {
                progress.dismiss();
                Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static void install(Context context, File apk) {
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
