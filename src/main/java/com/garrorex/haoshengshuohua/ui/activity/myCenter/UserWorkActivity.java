/*
 * Shows SoundWorksFragment, created with arguments 1 and "0", under a back toolbar titled 我的作品; it
 * differs from MyWorksActivity only in that first argument and the title. The fragment is loaded
 * only when findFragment finds none, so a recreated activity reuses the restored fragment.
 */
package com.garrorex.haoshengshuohua.ui.activity.myCenter;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.SoundWorksFragment;

/**
 * 我的作品：我录制上传的作品（show_type 1）
 */
public class UserWorkActivity extends BaseToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        if (findFragment(SoundWorksFragment.class) == null) {
            loadRootFragment(R.id.content, SoundWorksFragment.newInstance(1, "0"));
        }
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        ((TextView) toolbar.findViewById(R.id.tv_title)).setText("我的作品");
    }
}
