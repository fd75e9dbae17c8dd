/*
 * The screen shown before a sound test. It slides in from the bottom and keeps the teacher and
 * order ids from its Intent. The close button finishes it. The start button opens
 * SoundCountDownActivity with the same ids and then finishes, so pressing back from the countdown
 * does not return here.
 */
package com.garrorex.haoshengshuohua.ui.activity.ZhuanYeZiXun.soundDetection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.ui.activity.soundDetection.SoundCountDownActivity;

/**
 * 准备测试
 */
public class ReadinessTestsActivity extends BaseActivity {


    @BindView(R.id.tv_start)
    TextView mTvStart;
    @BindView(R.id.iv_close)
    ImageView mIvClose;

    private String mTeacher_id;
    private String mOrder_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called right after super.onCreate to set the enter animation; 0 means the previous
        // screen gets no exit animation.
        overridePendingTransition(R.anim.sound_activity_open_downtoup, 0);
        setContentView(R.layout.activity_readiness_tests);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        mTeacher_id = intent.getStringExtra("teacher_id");
        mOrder_id = intent.getStringExtra("order_id");
    }

    @Override
    protected void setStatusBar() {
        setImmersionBar();
    }

    @OnClick({R.id.iv_close, R.id.tv_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_start:
                // The countdown is launched before finish, so this screen leaves the back stack
                // and the ids pass on unchanged.
                SoundCountDownActivity.gotoSoundCountDownActivity(mContext, mTeacher_id, mOrder_id);
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * 打开当前页面
     */
    public static void gotoReadinessTestsActivity(Context context, String teacher_id, String order_id) {
        // The extra keys must match those read in onCreate.
        Intent intent = new Intent(context, ReadinessTestsActivity.class);
        intent.putExtra("teacher_id", teacher_id);
        intent.putExtra("order_id", order_id);
        context.startActivity(intent);
    }
}
