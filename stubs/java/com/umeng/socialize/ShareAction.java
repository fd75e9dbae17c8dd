// Plain stand-in for Umeng share's ShareAction: with no share app installed, open() shows the platform
// panel and a pick ends in onError (a dismissed panel in onCancel); share() ends in onError.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

/**
 * No path calls onResult, unlike Umeng's on success; a pick calls onStart then onError, a cancel
 * names the first listed platform, and an empty display list shows no panel and calls nothing.
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private BaseMediaObject media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open() {
        if (displayList.length == 0) {
            return;
        }
        String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = displayList[i].name();
        }
        new AlertDialog.Builder(activity)
                .setItems(names, (dialog, which) -> fail(displayList[which]))
                .setOnCancelListener(dialog -> {
                    if (listener != null) {
                        listener.onCancel(displayList[0]);
                    }
                })
                .show();
    }

    public void share() {
        if (platform != null) {
            new Handler(Looper.getMainLooper()).post(() -> fail(platform));
        }
    }

    private void fail(SHARE_MEDIA target) {
        if (listener != null) {
            listener.onStart(target);
            listener.onError(target, new IllegalStateException(target.name() + " is not installed"));
        }
    }
}
