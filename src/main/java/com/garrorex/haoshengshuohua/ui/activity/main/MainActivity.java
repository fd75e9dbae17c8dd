/*
 * Hosts MainFragment and passes requests to show a given tab on to it. gotoMain uses CLEAR_TOP and
 * SINGLE_TOP, so an existing instance receives onNewIntent instead of a new one being stacked. The
 * tab index travels in the position extra.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 主页：承载 MainFragment（首页、学习园、会员、我的 四个 Tab）。
 * gotoMain(context, position) 回到已有的主页并切到 position（0-3，其它值不切换）。
 */
public class MainActivity extends BaseActivity {
    /* 正在提示版本更新时为 true，首页不再弹推荐学习园 */
    public boolean isUpdate = false;

    public static void start(Context context) {
        // -1 means no tab change: an existing MainFragment ignores it, and a newly created one
        // falls back to tab 0.
        gotoMain(context, -1);
    }

    public static void gotoMain(Context context) {
        gotoMain(context, -1);
    }

    public static void gotoMain(Context context, int position) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Skips adding when a MainFragment is already present, as happens after the activity is
        // recreated.
        if (findFragment(MainFragment.class) == null) {
            loadRootFragment(R.id.fl_container, MainFragment.newInstance(getIntent().getIntExtra("position", 0)));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MainFragment mainFragment = findFragment(MainFragment.class);
        if (mainFragment != null) {
            // A missing position extra becomes -1, which selectTab ignores.
            mainFragment.selectTab(intent.getIntExtra("position", -1));
        }
    }

    @Override
    public void setImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }
}
