/*
 * Hosts a GoldBeanEarningsFragment in R.id.fl_container under a back-style toolbar whose title is
 * set in onCreateCustomToolBar.
 */
package com.garrorex.haoshengshuohua.ui.activity.TuiGuangEarnings;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.ui.fragment.user.ShareEarnings.GoldBeanEarningsFragment;

/**
 * 收益明细：金豆收益列表。
 */
public class ReturnsDetailedActivity extends BaseToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_returns_detailed);
        // The fragment is loaded only when findFragment finds none. If the activity is recreated
        // with its fragments restored, a second copy is not added.
        if (findFragment(GoldBeanEarningsFragment.class) == null) {
            loadRootFragment(R.id.fl_container, GoldBeanEarningsFragment.newInstance());
        }
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        // The back toolbar layout is inflated into the toolbar first, because tv_title is looked
        // up inside it and would not be found otherwise.
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
        tv_title.setText("收益明细");
    }
}
