/*
 * Runs a five-second countdown before recording, popping each number into view with a scale
 * animation and ending on "go!". A separately posted runnable fires at four seconds, opens
 * SoundTestRecordActivity with mode 1 and the teacher and order ids received at launch, and closes
 * this screen. The timer and the runnable run independently; onDestroy cancels both so nothing
 * fires after the screen is gone.
 */
package com.garrorex.haoshengshuohua.ui.activity.soundDetection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseActivity;

/**
 * 功能简介：录音前的倒计时
 */

public class SoundCountDownActivity extends BaseActivity {
    @BindView(R.id.tv_count)
    TextView mTvCount;
    private ScaleAnimation mAnimation;
    private MyTimer mMyTimer;
    private Handler mHandler = new Handler();
    private String mTeacher_id;
    private String mOrder_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_count_down);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        mTeacher_id = intent.getStringExtra("teacher_id");
        mOrder_id = intent.getStringExtra("order_id");
        initData();
    }

    private void initData() {
        // Scales from nothing to full size around the view's centre over one second, matching the
        // tick interval.
        mAnimation = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F);
        mAnimation.setDuration(1000);
        mMyTimer = new MyTimer(mTvCount);
        // Navigation fires at 4000 ms, before the 5000 ms timer ends, so onFinish has nothing to
        // do.
        mHandler.postDelayed(mRunnable, 4000);
        mMyTimer.start();
    }

    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mAnimation.cancel();
            SoundTestRecordActivity.gotoSoundTestRecordActivity(mContext, 1, mTeacher_id, mOrder_id);
            finish();
        }
    };

    public class MyTimer extends CountDownTimer {

        private TextView mtv;

        public MyTimer(TextView mtv) {
            super(5000, 1000);
            this.mtv = mtv;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The shown number is one less than the whole seconds left. With about 4.9 s left, i
            // is 4 and "3" shows; later ticks show 2 and 1, and once i drops to 1 or below, "go!"
            // appears in large type.
            long i = millisUntilFinished / 1000;
            if (i > 1){
                mtv.setText((i - 1) + "");
            } else {
                mtv.setText("go!");
                mtv.setTextSize(130);
            }
            // The same animation is reattached and restarted on every tick, so each new label pops
            // in from zero size.
            mtv.setAnimation(mAnimation);
            mAnimation.startNow();
        }

        @Override
        public void onFinish() {
        }
    }

    private void cancelTimer() {
        if (mMyTimer != null) {
            mMyTimer.cancel();
            mMyTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelTimer();
        if (mRunnable != null) {
            // Removing the pending runnable keeps an early exit from still opening the recording
            // screen.
            mHandler.removeCallbacks(mRunnable);
        }
    }

    public static void gotoSoundCountDownActivity(Context context, String teacher_id, String order_id) {
        Intent intent = new Intent(context, SoundCountDownActivity.class);
        intent.putExtra("teacher_id", teacher_id);
        intent.putExtra("order_id", order_id);
        context.startActivity(intent);
    }
}
