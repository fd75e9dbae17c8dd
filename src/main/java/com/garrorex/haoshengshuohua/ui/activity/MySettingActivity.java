/*
 * Settings screen that shows the current cache size and offers to clear the cache, change the
 * password and log out. The password row is hidden for social logins. Password change and logout
 * run only when isLoggedInDialog returns true, and both clearing the cache and logging out first
 * ask for confirmation in a dialog.
 */
package com.garrorex.haoshengshuohua.ui.activity;

import com.garrorex.haoshengshuohua.ui.activity.myCenter.ModifyPwdActivity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.ui.activity.login.LoginActivity;
import com.garrorex.haoshengshuohua.utils.CacheManager;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.SharedPreferencesUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;

/**
 * 我的设置
 */
public class MySettingActivity extends BaseToolBarActivity {
    @BindView(R.id.layout_modifyPass)
    RelativeLayout mLayoutModifyPass;
    @BindView(R.id.modify_line)
    View mModifyLine;

    @BindView(R.id.layout_logout)
    RelativeLayout mLayoutLogout;
    @BindView(R.id.tv_cache)
    TextView mTvCache;
    @BindView(R.id.layout_clearCache)
    RelativeLayout mLayoutClearCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_setting);
        ButterKnife.bind(this);

        // Fills the cache label once at creation; clearing the cache calls this again to update
        // it.
        getCurrentCacheSize();
        String loginType = PreferenceManager.getInstance().getLoginType();
        // The row shows for any login type other than the three social ones. TextUtils.equals
        // handles null, so a missing login type also shows it.
        if (!TextUtils.equals(loginType, "qq")&&!TextUtils.equals(loginType, "weixin")&&!TextUtils.equals(loginType, "sina")){
            mLayoutModifyPass.setVisibility(View.VISIBLE);
            mModifyLine.setVisibility(View.VISIBLE);
        }else {
            mLayoutModifyPass.setVisibility(View.GONE);
            mModifyLine.setVisibility(View.GONE);
        }

    }

    //获取当前缓存大小
    private void getCurrentCacheSize() {
        // Any failure while sizing the cache is only logged, and the label keeps its previous
        // text.
        try {
            String totalCacheSize = CacheManager.getTotalCacheSize(mContext);
            LogUtil.e("缓存大小", totalCacheSize);
            mTvCache.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        ((TextView) toolbar.findViewById(R.id.tv_title)).setText("我的设置");
    }

    @OnClick({R.id.layout_clearCache, R.id.layout_modifyPass, R.id.layout_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_modifyPass:
                if (isLoggedInDialog()) {
                    gotoActivity(ModifyPwdActivity.class);
                }
                break;
            case R.id.layout_clearCache:
                new AlertDialog.Builder(this, AlertDialog.THEME_TRADITIONAL)
                        .setMessage("确定要清除缓存吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Clears first, then recomputes, so the label shows the size left
                                // after clearing.
                                CacheManager.clearAllCache(MySettingActivity.this);
                                getCurrentCacheSize();
                                ToastUtils.showShort(MySettingActivity.this, "清除完成");
                            }
                        })
                        .setNegativeButton("取消", null).show();
                break;
            case R.id.layout_logout:
                if (isLoggedInDialog()) {
                    new AlertDialog.Builder(this, AlertDialog.THEME_TRADITIONAL)
                            .setMessage("您确定退出当前账号吗？")
                            .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Removes the stored user info and the isOpened flag before
                                    // opening the login screen.
                                    PreferenceManager.getInstance().clearUserInfo();
                                    SharedPreferencesUtils.remove(mContext, "isOpened");
                                    gotoActivity(LoginActivity.class);
                                }
                            })
                            .setNegativeButton("取消", null).show();
                }
                break;
        }
    }
}
