/*
 * Shows a countdown on mTvCount, then hands over to the recording screen. onCreate reads the
 * teacher and order ids. initData then starts a 5-second MyTimer that redraws the text each second
 * with one shared scale animation, and posts mRunnable to run 4 seconds later. mRunnable opens
 * SoundTestRecordActivity with the ids and closes this screen. onDestroy cancels both the timer
 * and the pending runnable, so neither fires after the activity is gone.
 */
package com.garrorex.haoshengshuohua.ui.activity.ZhuanYeZiXun.soundDetection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseActivity;

public class SoundCountDownActivity extends BaseActivity {

    @BindView(R.id.tv_count)
    TextView mTvCount;
    private ScaleAnimation mAnimation;
    private Handler mHandler = new Handler();
    private String mTeacher_id;
    private String mOrder_id;
    private MyTimer mMyTimer;
    /**
     * Runs 4000 ms after initData, before the 5000 ms timer ends. It stops the animation first so
     * it doesn't keep running on a screen that is finishing.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mAnimation.cancel();
            SoundTestRecordActivity.gotoSoundTestRecordActivity(mContext, 1, mTeacher_id, mOrder_id);
            finish();
        }
    };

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
        // Scales from nothing to full size around the view's centre over one second, the same
        // length as a tick, so each new number grows into place.
        mAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setDuration(1000);
        // Needs mTvCount to be bound already, so initData has to run after ButterKnife.bind.
        mMyTimer = new MyTimer(mTvCount);
        mHandler.postDelayed(mRunnable, 4000);
        mMyTimer.start();
    }

    @Override
    protected void setStatusBar() {
        setImmersionBar();
    }

    public class MyTimer extends CountDownTimer {
        private TextView mtv;

        public MyTimer(TextView v) {
            super(5000, 1000);
            mtv = v;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: 3990 ms left gives n = 3 and shows "2", while 1990 ms
            // gives n = 1. Any tick with n of 1 or 0 shows "go!" at the larger size.
            long n = millisUntilFinished / 1000;
            if (n > 1) {
                mtv.setText("" + (n - 1));
            } else {
                mtv.setText("go!");
                mtv.setTextSize(130);
            }
            // The same animation object is reattached and restarted on every tick, so mRunnable
            // can stop it with one cancel call.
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
        // Without removing mRunnable, the recording screen would still open after this one is
        // destroyed.
        cancelTimer();
        if (mRunnable != null) {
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
