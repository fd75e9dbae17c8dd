// Stand-in for the older ImmersionBar package (com.gyf.barlibrary): hands each call on to the
// com.gyf.immersionbar stand-in.
package com.gyf.barlibrary;

import android.app.Activity;
import android.support.v4.app.Fragment;

public class ImmersionBar {
    private final com.gyf.immersionbar.ImmersionBar mBar;

    private ImmersionBar(com.gyf.immersionbar.ImmersionBar bar) {
        mBar = bar;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(com.gyf.immersionbar.ImmersionBar.with(activity));
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(com.gyf.immersionbar.ImmersionBar.with(fragment));
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont, float statusAlpha) {
        mBar.statusBarDarkFont(darkFont, statusAlpha);
        return this;
    }

    public void init() {
        mBar.init();
    }
}
