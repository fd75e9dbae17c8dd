/*
 * Wraps every subclass layout in activity_base_toolbar. The content goes into the
 * layout_base_content FrameLayout, and the Toolbar is handed to onCreateCustomToolBar. The
 * finished root then goes to BaseActivity.setContentView(View), which applies the overridden
 * setImmersionBar.
 */
package com.garrorex.haoshengshuohua.base;

import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.garrorex.haoshengshuohua.R;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 带标题栏的页面基类：setContentView 时在内容上方加一条 Toolbar（R.id.toolbar），
 * 子类在 onCreateCustomToolBar 里往 Toolbar 中 inflate 自己的标题布局（如 toolbar_back），
 * 返回按钮在布局里以 android:onClick="back" 回到 BaseActivity.back(View)。
 */
public class BaseToolBarActivity extends BaseActivity {
    private Toolbar mToolbar;

    @Override
    public void setContentView(int layoutResID) {
        View root = createToolBarRoot();
        // Inflating with the FrameLayout as parent and attach set to true keeps the layout params
        // declared on the child layout's root.
        LayoutInflater.from(this).inflate(layoutResID, (FrameLayout) root.findViewById(R.id.layout_base_content), true);
        showToolBarRoot(root);
    }

    @Override
    public void setContentView(View view) {
        View root = createToolBarRoot();
        ((FrameLayout) root.findViewById(R.id.layout_base_content)).addView(view,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        showToolBarRoot(root);
    }

    private View createToolBarRoot() {
        View root = LayoutInflater.from(this).inflate(R.layout.activity_base_toolbar, null);
        mToolbar = (Toolbar) root.findViewById(R.id.toolbar);
        return root;
    }

    private void showToolBarRoot(View root) {
        // The hook runs before the root becomes the content view, so the toolbar is customized
        // before the status bar is configured.
        onCreateCustomToolBar(mToolbar);
        super.setContentView(root);
    }

    /* 子类在此定制标题栏 */
    public void onCreateCustomToolBar(Toolbar toolbar) {
        // Zeroing the relative insets lets an inflated title layout start at the toolbar's edge.
        toolbar.setContentInsetsRelative(0, 0);
    }

    @Override
    public void setImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        // titleBar pads the toolbar below the status bar, replacing the base class's
        // fitsSystemWindows and white bar color.
        mImmersionBar.titleBar(R.id.toolbar);
        mImmersionBar.statusBarDarkFont(true, 0.2f);
        mImmersionBar.init();
    }
}
