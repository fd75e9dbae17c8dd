/*
 * Ties a spinner ProgressDialog to one OkGo request's lifecycle. The dialog is built in the
 * constructor, so the context given must be able to show dialogs.
 */
package com.garrorex.haoshengshuohua.callback;

import android.app.ProgressDialog;
import android.content.Context;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.base.Request;

/**
 * A StringCallback that shows a ProgressDialog with the given text from onStart until onFinish.
 */
public abstract class StringDialogCallback extends StringCallback {

    private final ProgressDialog dialog;

    public StringDialogCallback(Context context, String message) {
        dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(message);
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        // The isShowing checks make repeated onStart or onFinish calls do nothing extra. Touching
        // outside does not cancel the dialog, but the back key can.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onFinish() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
