/*
 * Copies text to the system clipboard through a lazily created singleton. The platform's SDK level
 * decides between the old text clipboard API and the clip-based API, and a short toast follows the
 * copy.
 */
package com.garrorex.haoshengshuohua.utils;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.text.ClipboardManager;

public class CopyClipUtils {

    /**
     * volatile, together with the double check in getInstance, makes a thread that sees a non-null
     * value also see a fully built object.
     */
    private static volatile CopyClipUtils instence;

    private CopyClipUtils(){

    }

    public static CopyClipUtils getInstance(){
        if(instence==null){
            synchronized (CopyClipUtils.class){
                if(instence==null){
                    instence=new CopyClipUtils();
                }
            }

        }

        return instence;
    }

    /**
     * 复制到粘贴板
     */
    @SuppressWarnings("deprecation")
    public void copyText(Context context, String string) {
        int sdkVersion = getSDKVersionNumber();
        // Below level 11, including the 0 fallback, use the text-only setText. Level 11 and up
        // uses a plain-text clip with no label.
        if (sdkVersion < 11) {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(string);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(null, string);
            clipboard.setPrimaryClip(clip);
        }
        // The toast is shown after either branch.
        ToastUtils.showShort(context,"已复制到粘贴板");
    }

    @SuppressWarnings("deprecation")
    private static int getSDKVersionNumber() {
        int sdkVersion;
        try {
            // Build.VERSION.SDK holds the level as a string, so "23" parses to 23.
            sdkVersion = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            sdkVersion = 0;
        }
        return sdkVersion;
    }
}
