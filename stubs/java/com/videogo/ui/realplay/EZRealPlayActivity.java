// Plain stand-in for the EZviz live-play screen: no camera is reachable, so it opens, names the camera
// and says the stream cannot be played.
package com.videogo.ui.realplay;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.videogo.openapi.bean.EZCameraInfo;

public class EZRealPlayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EZCameraInfo camera = (EZCameraInfo) getIntent().getSerializableExtra("com.videogo.EXTRA_CAMERA_INFO");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView name = new TextView(this);
        name.setText(camera != null && camera.getCameraName() != null ? camera.getCameraName() : "");
        TextView message = new TextView(this);
        message.setText("无法连接摄像头，暂时不能播放");
        root.addView(name);
        root.addView(message);
        root.setOnClickListener(v -> finish());
        setContentView(root);
    }
}
