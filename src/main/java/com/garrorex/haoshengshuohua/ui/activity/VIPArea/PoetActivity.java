/*
 * Loads GdsjFragment as the root fragment into R.id.layout_content and puts the back toolbar
 * titled 跟读古诗词 above it.
 */
package com.garrorex.haoshengshuohua.ui.activity.VIPArea;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.ui.fragment.main.primarypackage.GdsjFragment;

public class PoetActivity extends BaseToolBarActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poet);
        loadRootFragment(R.id.layout_content, GdsjFragment.newInstance());
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar)
    {
        super.onCreateCustomToolBar(toolbar);
        // The back layout is inflated into the toolbar that the base class supplies, and tv_title
        // is then looked up inside that inflated layout.
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);;
        TextView title = toolbar.findViewById(R.id.tv_title);
        title.setText("跟读古诗词");
    }
}
