/*
 * Lets the user choose between recording a voice blessing and a video blessing for one work.
 * Callers open it through gotoBlessReadyRecordActivity, which packs the work id as the "works_id"
 * extra. onCreate reads that extra back after the layout is bound. The click handler passes the id
 * on only for video; the sound choice opens BlessActivity without it.
 */
package com.garrorex.haoshengshuohua.ui.activity.bless;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseActivity;

public class BlessReadyRecordActivity extends BaseActivity {

    @BindView(R.id.iv_record_sound)
    ImageView mIvRecordSound;
    @BindView(R.id.iv_record_video)
    ImageView mIvRecordVideo;
    private String mWorks_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window keeps the screen on for as long as this screen is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bless_ready_record);
        ButterKnife.bind(this);

        //获取作品id
        mWorks_id = getIntent().getStringExtra("works_id");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Static entry point that keeps the extra key in step with the key onCreate reads.
     */
    public static void gotoBlessReadyRecordActivity(Context context,String works_id){
        Intent intent = new Intent(context,BlessReadyRecordActivity.class);
        intent.putExtra("works_id",works_id);
        context.startActivity(intent);
    }

    @OnClick({R.id.iv_record_sound, R.id.iv_record_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_record_sound:
                gotoActivity(BlessActivity.class);
                break;
            case R.id.iv_record_video:
                BlessVideoRecordActivity.gotoBlessVideoRecordActivity(mContext,mWorks_id, 0);
                break;
        }
    }

}
