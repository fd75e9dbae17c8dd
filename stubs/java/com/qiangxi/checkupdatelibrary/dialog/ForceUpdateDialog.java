// Stand-in for CheckUpdate's ForceUpdateDialog (com.qiangxi.checkupdatelibrary.dialog): the update dialog
// without "later"; it cannot be cancelled, so the user must update.
package com.qiangxi.checkupdatelibrary.dialog;

import android.content.Context;
import android.view.View;

public class ForceUpdateDialog extends UpdateDialog {

    public ForceUpdateDialog(Context context) {
        super(context);
        mLater.setVisibility(View.GONE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
