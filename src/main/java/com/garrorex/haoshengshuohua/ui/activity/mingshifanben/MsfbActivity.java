/*
 * Opens a screen for one entry, identified by an id and a display name. goMsfb packs both into the
 * Intent extras, and onCreate reads them back, shows the name as the toolbar title and hosts an
 * MsfbFragment built from the same two values. The title view is captured in
 * onCreateCustomToolBar, so setting the title works only once that callback has run.
 */
package com.garrorex.haoshengshuohua.ui.activity.mingshifanben;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.ui.fragment.main.mingshifanben.MsfbFragment;

public class MsfbActivity extends BaseToolBarActivity {
    /**
     * Title view inside the inflated toolbar_back layout; it stays null until
     * onCreateCustomToolBar assigns it.
     */
    private TextView tv_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_msfb);
        String ming_id = getIntent().getStringExtra("ming_id");
        String name = getIntent().getStringExtra("name");
        tv_title.setText(name);

        // Only on a fresh start; after recreation the framework restores the existing fragment,
        // and adding another would put a second copy into fl_container.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, MsfbFragment.newInstance(ming_id, name));
        }
    }
    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        tv_title= (TextView) toolbar.findViewById(R.id.tv_title);
    }

    /**
     * Both extras are plain strings read back under the same keys in onCreate; a missing extra
     * arrives there as null.
     */
    public static void goMsfb(Context context, String ming_id, String name){
        Intent intent=new Intent(context, MsfbActivity.class);
        intent.putExtra("ming_id",ming_id);
        intent.putExtra("name",name);
        context.startActivity(intent);
    }



}
