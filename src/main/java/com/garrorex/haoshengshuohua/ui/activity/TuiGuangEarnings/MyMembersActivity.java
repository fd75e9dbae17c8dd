/*
 * Hosts the member list fragment on its own screen under a toolbar titled with the friends label.
 * onCreate sets the layout and places a new MyMembersFragment into the layout_content container.
 * All list behaviour lives in that fragment.
 */
package com.garrorex.haoshengshuohua.ui.activity.TuiGuangEarnings;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.ui.fragment.user.ShareEarnings.MyMembersFragment;

public class MyMembersActivity extends BaseToolBarActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_members);
        loadRootFragment(R.id.layout_content,MyMembersFragment.newInstance());
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
        tv_title.setText("我的好友");
    }
}
