/*
 * Hosts LevelExamMainFragment inside a toolbar activity whose title is fixed.
 */
package com.garrorex.haoshengshuohua.ui.activity.levelExamination;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;

public class LevelExamMainActivity extends BaseToolBarActivity {

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tv_title = toolbar.findViewById(R.id.tv_title);
        tv_title.setText("少儿考级");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_exam_main);
        ButterKnife.bind(this);
        // The fragment is looked up first, so it is added only when none exists yet and no second
        // copy is created.
        if (findFragment(LevelExamMainFragment.class) == null) {
            loadRootFragment(R.id.fl_container, LevelExamMainFragment.newInstance());
        }
    }
}
