// Stand-in for the older ImmersionBar package (com.gyf.barlibrary): hands each call on to the
// com.gyf.immersionbar stand-in.
package com.gyf.barlibrary;

import android.app.Activity;

public class ImmersionBar {
    private final com.gyf.immersionbar.ImmersionBar mBar;

    private ImmersionBar(Activity activity) {
        mBar = com.gyf.immersionbar.ImmersionBar.with(activity);
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont, float statusAlpha) {
        mBar.statusBarDarkFont(darkFont, statusAlpha);
        return this;
    }

    public void init() {
        mBar.init();
    }
}
