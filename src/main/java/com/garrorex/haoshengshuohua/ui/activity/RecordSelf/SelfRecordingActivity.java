/*
 * Hosts the free-recording screen. After the base setup it sets the layout and binds views, then
 * loads a new FreeRecordFragment as the root fragment in layout_content. The toolbar shows the
 * back layout with a fixed title.
 */
package com.garrorex.haoshengshuohua.ui.activity.RecordSelf;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.ui.fragment.freeRecord.FreeRecordFragment;

public class SelfRecordingActivity extends BaseToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_recording);
        ButterKnife.bind(this);
        loadRootFragment(R.id.layout_content, FreeRecordFragment.newInstance());

    }


    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView title = toolbar.findViewById(R.id.tv_title);
        title.setText("自由之录");
    }


}
