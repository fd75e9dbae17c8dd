/*
 * Reuses the BlessNewActivity screen unchanged and overrides only finish. When the launching
 * intent has festival set to 1, the main screen is started before this one closes.
 */
package com.garrorex.haoshengshuohua.ui.activity.bless;

import android.content.Intent;

import com.garrorex.haoshengshuohua.ui.activity.MainNewActivity;

/**
 * 诵祝福（节日广告、旧首页进入）：与 BlessNewActivity 同一界面；从节日广告进入（festival 为 1）时，离开后回到首页。
 */
public class BlessActivity extends BlessNewActivity {

    @Override
    public void finish() {
        if (getIntent().getIntExtra("festival", 0) == 1) {
            startActivity(new Intent(this, MainNewActivity.class));
        }
        super.finish();
    }
}
