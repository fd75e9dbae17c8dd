/*
 * Shows a festival splash image passed in through the intent and counts down on the skip button.
 * After five seconds it opens the main screen and closes itself, unless the user taps first. The
 * handler's delayed runnable drives the automatic exit, while the timer only updates the button
 * label. Tapping the image opens a destination chosen by the "type" extra, and tapping skip opens
 * the main screen. Either tap cancels both the timer and the pending runnable before finishing,
 * and onDestroy cancels them again; resume and pause are reported to the Umeng analytics agent.
 */
package com.garrorex.haoshengshuohua.ui.activity.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.constant.WebUrls;
import com.garrorex.haoshengshuohua.ui.activity.MainNewActivity;
import com.garrorex.haoshengshuohua.ui.activity.bless.BlessActivity;
import com.garrorex.haoshengshuohua.ui.activity.bless.BlessWebActivity;
import com.garrorex.haoshengshuohua.ui.activity.videoCourse.mingrenshouke.kecheng.ArtExamListActivity;
import com.garrorex.haoshengshuohua.utils.AppManager;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.umeng.analytics.MobclickAgent;

public class FestivalActivity extends AppCompatActivity {

    @BindView(R.id.iv)
    ImageView mIv;
    @BindView(R.id.layout_festival)
    FrameLayout mLayoutFestival;
    @BindView(R.id.skip)
    Button mSkip;
    private MyTimer mMyTimer;
    private String image_url;
    private String mType;
    private String mGo_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_festival);
        ButterKnife.bind(this);
        AppManager.getAppManager().addActivity(this);
        image_url = getIntent().getStringExtra("image_url");
        mType = getIntent().getStringExtra("type");
        mGo_url = getIntent().getStringExtra("go_url");
        ImageLoadUtil.getInstance().displayFriendCircleImage(image_url, mIv);
        mMyTimer = new MyTimer(mSkip);
        // The runnable ends the screen at five seconds, which is before the six-second timer
        // completes, so this post rather than the timer decides when the splash closes.
        mHandler.postDelayed(mRunnable, 5000);
        mMyTimer.start();
    }

    private Handler mHandler=new Handler();
    Runnable mRunnable=new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(FestivalActivity.this, MainNewActivity.class));
            finish();
        }
    };

    /**
     * Ticks every second for six seconds and writes the whole seconds left onto the button;
     * integer division truncates, so 4300 ms remaining shows 4.
     */
    public class MyTimer extends CountDownTimer {

        private Button mButton;

        public MyTimer(Button button) {
            super(6000, 1000);
            this.mButton = button;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mButton.setText("跳过 " + millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
        }
    }

    @OnClick({R.id.layout_festival, R.id.skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_festival:
                // Type 1 opens BlessActivity with a festival flag of 1, type 2 opens a course list
                // through ArtExamListActivity, and type 4 opens a web page built from the stored
                // user id; a null or unmatched type opens nothing, yet the activity still finishes
                // below.
                if (TextUtils.equals(mType, "1")) {
                    startActivity(new Intent(FestivalActivity.this, BlessActivity.class).putExtra("festival", 1));
                } else if (TextUtils.equals(mType,"2")) {
                    ArtExamListActivity.gotoCourse2(FestivalActivity.this, "11", 1, 0, 1);
                } else if (TextUtils.equals(mType,"3")&&!TextUtils.isEmpty(mGo_url)) {

                } else if (TextUtils.equals(mType,"4")) {
                    BlessWebActivity.gotoWebActivity(FestivalActivity.this, WebUrls.getBlessChooseWeb(PreferenceManager.getInstance().getUserId()),1);
                }
                break;
            case R.id.skip:
                startActivity(new Intent(FestivalActivity.this, MainNewActivity.class));
                break;
        }
        // Both must be cancelled here, otherwise the delayed runnable would still start
        // MainNewActivity after the user has already chosen a destination.
        mMyTimer.cancel();
        mHandler.removeCallbacks(mRunnable);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Repeated here so that leaving by back press or system destruction also stops the
        // runnable from starting an activity from a destroyed screen.
        mMyTimer.cancel();
        mHandler.removeCallbacks(mRunnable);
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
