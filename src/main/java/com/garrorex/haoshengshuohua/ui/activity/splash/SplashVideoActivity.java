/*
 * Waits three seconds, or for a tap on the skip image, then opens MainActivity and finishes; a
 * single Runnable posted on a Handler drives the timed path.
 */
package com.garrorex.haoshengshuohua.ui.activity.splash;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.ui.activity.main.MainActivity;
import com.garrorex.haoshengshuohua.utils.AppManager;

/**
 * The splash after the privacy gate: shows for a few seconds, or until the skip button is
 * tapped, then opens the main screen.
 */
public class SplashVideoActivity extends AppCompatActivity {

    @BindView(R.id.iv_skip)
    ImageView mIvSkip;

    private Handler mHandler = new Handler();
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            gotoMain();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_video);
        ButterKnife.bind(this);
        AppManager.getAppManager().addActivity(this);
        mHandler.postDelayed(mRunnable, 3000);
    }

    @OnClick(R.id.iv_skip)
    public void onViewClicked() {
        gotoMain();
    }

    private void gotoMain() {
        // Removing the pending timer here keeps a skip tap followed by the timeout from opening
        // the main screen twice.
        mHandler.removeCallbacks(mRunnable);
        MainActivity.start(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer if the activity is closed early, so the main screen is not opened
        // after this one is gone.
        mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }
}
