/*
 * Splash activity that, before running the parent's pretreatment, turns on in-app message debug
 * mode and tells the message manager which activity to treat as the main one.
 */
package com.garrorex.haoshengshuohua.push;

import com.umeng.message.inapp.InAppMessageManager;
import com.umeng.message.inapp.UmengSplashMessageActivity;

public class SplashTestActivity extends UmengSplashMessageActivity {
    @Override
    public boolean onCustomPretreatment() {
        InAppMessageManager manager = InAppMessageManager.getInstance(this);
        manager.setInAppMsgDebugMode(true);
        manager.setMainActivityPath("com.garrorex.haoshengshuohua.ui.activity.main.MainActivity");
        return super.onCustomPretreatment();
    }
}
