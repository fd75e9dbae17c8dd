/*
 * Puts plain text on the system clipboard, with "text" as the label. It replaces whatever clip was
 * there before.
 */
package com.garrorex.haoshengshuohua.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/* 剪贴板 */
public class ClipboardHelper {
    /**
     * Fetched once in the constructor and reused for every copy.
     */
    private final ClipboardManager mClipboardManager;

    public ClipboardHelper(Context context) {
        mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public void copyText(CharSequence text) {
        mClipboardManager.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
