/*
 * Shows SoundWorksFragment, created with arguments 2 and "0", under a back toolbar titled 名师作品.
 * The fragment is loaded only when findFragment finds none, so after the activity is recreated the
 * restored fragment is reused instead of a second one being added.
 */
package com.garrorex.haoshengshuohua.ui.activity.myCenter;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.SoundWorksFragment;

/**
 * 名师作品：名师、主播账号的作品（show_type 2）
 */
public class MyWorksActivity extends BaseToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        if (findFragment(SoundWorksFragment.class) == null) {
            loadRootFragment(R.id.content, SoundWorksFragment.newInstance(2, "0"));
        }
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        ((TextView) toolbar.findViewById(R.id.tv_title)).setText("名师作品");
    }
}
