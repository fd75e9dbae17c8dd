/*
 * Hosts one fragment in fl_container. It is ContrastInitFragment when the intent has no id, and
 * ContrastCheckFragment for that id otherwise. tv_previous opens ContrastPreviousListActivity. The
 * title view is captured in the toolbar callback and filled in onCreate.
 */
package com.garrorex.haoshengshuohua.ui.activity.improvement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;

/**
 * 对比提升: without an id the user picks two works to compare (ContrastInitFragment); with the id
 * of a past comparison it shows that comparison (ContrastCheckFragment). Past ones are listed in
 * ContrastPreviousListActivity.
 */
public class ContrastCheckActivity extends BaseToolBarActivity {
    /**
     * Assigned in onCreateCustomToolBar. onCreate writes to it after super.onCreate, so it relies
     * on the toolbar callback having run by then.
     */
    private TextView tv_title;

    public static void gotoContrastCheck(Context context, String id) {
        Intent intent = new Intent(context, ContrastCheckActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contrast_check);
        String id = getIntent().getStringExtra("id");
        tv_title.setText("对比提升");
        findViewById(R.id.tv_previous).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(ContrastPreviousListActivity.class);
            }
        });
        // Runs only on first creation. After recreation the fragment manager restores the existing
        // fragment, and loading again would stack a second one.
        if (savedInstanceState == null) {
            // isEmpty treats both a missing id and an empty id as a new comparison.
            loadRootFragment(R.id.fl_container, TextUtils.isEmpty(id)
                    ? ContrastInitFragment.newInstance(getString(R.string.contrastrInitWords))
                    : ContrastCheckFragment.newInstance(id));
        }
    }
}
