// Stand-in for CheckUpdate's CheckUpdateCallback (com.qiangxi.checkupdatelibrary.callback): the check's answer.
package com.qiangxi.checkupdatelibrary.callback;

public interface CheckUpdateCallback {
    void onCheckUpdateSuccess(String result, boolean hasUpdate);

    void onCheckUpdateFailure(String failureMessage, int errorCode);
}
