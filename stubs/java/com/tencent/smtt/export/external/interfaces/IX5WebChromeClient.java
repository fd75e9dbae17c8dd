// Stand-in for Tencent X5's chrome-client interfaces (the full-screen video callback).
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
