/*
 * Shows the member list inside this screen's content area under a back toolbar titled "我的好友". All
 * list logic stays in MyMembersFragment.
 */
package com.garrorex.haoshengshuohua.ui.activity.promotionEarnings;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;

public class MyMembersActivity extends BaseToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_members);
        // Puts a new MyMembersFragment into layout_content after the layout is set, since the
        // container must exist first.
        loadRootFragment(R.id.layout_content, MyMembersFragment.newInstance());
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView mTv_title = (TextView) toolbar.findViewById(R.id.tv_title);
        mTv_title.setText("我的好友");
    }
}
