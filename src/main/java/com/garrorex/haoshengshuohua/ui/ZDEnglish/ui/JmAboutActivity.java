/*
 * About screen: it puts a back-style toolbar with a fixed title above the layout and shows the
 * display's pixel size and density values in a text view. tv_title is assigned in
 * onCreateCustomToolBar and used in onCreate, so that callback must have run before the title is
 * set. Selecting the home item finishes the activity.
 */
package com.garrorex.haoshengshuohua.ui.ZDEnglish.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;

public class JmAboutActivity extends BaseToolBarActivity {
    private TextView tv_title;
    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        tv_title = (TextView) toolbar.findViewById(R.id.tv_title);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jmabout);
        // Relies on onCreateCustomToolBar having already assigned tv_title.
        tv_title.setText("关于本软件");
        //通过DisplayMetrics类获取屏幕宽高和密度

        DisplayMetrics metric = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;     // 屏幕宽度（像素）
        int height = metric.heightPixels;   // 屏幕高度（像素）
        float density = metric.density;     // 屏幕密度（0.75 / 1.0 / 1.5 / 2.0 / 3.0）
        int densityDpi = metric.densityDpi; // 屏幕密度DPI（120 / 160 / 240 / 320 / 480）
        TextView tv = findViewById(R.id.txswe);
        // Example output on a 1080×1920, density 3.0 display:
        // "1080*1920，density=3.0,densityDpi=480".
        tv.setText( width + "*" + height + "，" + "density=" + density+","+"densityDpi=" + densityDpi);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is consumed (finish, return true); any other item returns false so
        // the framework keeps handling it.
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

}
