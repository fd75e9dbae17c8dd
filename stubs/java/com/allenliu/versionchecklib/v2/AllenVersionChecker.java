// Stand-in for VersionChecker's AllenVersionChecker (com.allenliu.versionchecklib.v2): makes download-only
// missions and cancels them.
package com.allenliu.versionchecklib.v2;

import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.lzy.okgo.OkGo;

public class AllenVersionChecker {
    private static final AllenVersionChecker INSTANCE = new AllenVersionChecker();

    public static AllenVersionChecker getInstance() {
        return INSTANCE;
    }

    public DownloadBuilder downloadOnly(UIData uiData) {
        return new DownloadBuilder(uiData);
    }

    /** Stops running downloads and closes their dialogs. */
    public void cancelAllMission(Context context) {
        OkGo.getInstance().cancelTag(DownloadBuilder.TAG);
        DownloadBuilder.dismissAll();
    }
}
