// Plain stand-in for the EZviz camera list: no camera cloud is reachable, so the list is empty and says so.
package com.videogo.ui.cameralist;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class EZCameraListActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView empty = new TextView(this);
        empty.setGravity(Gravity.CENTER);
        empty.setText("暂无可用的摄像头");
        setContentView(empty);
    }
}
