/*
 * Landing screen for the sound test with three buttons. One starts SoundDetectionActivity, one
 * opens an introduction page in IntroduceWebActivity, and one opens the list of past checks after
 * a login check. Which list opens depends on the stored user type.
 */
package com.garrorex.haoshengshuohua.ui.activity.ZhuanYeZiXun;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.ui.activity.comment.MyCommentsActivity;
import com.garrorex.haoshengshuohua.ui.activity.comment.TeacherCommontedWorksActivity;
import com.garrorex.haoshengshuohua.ui.activity.soundDetection.SoundDetectionActivity;
import com.garrorex.haoshengshuohua.ui.activity.webcommon.IntroduceWebActivity;

public class ShengYinJianCeActivity extends BaseActivity
{

    @BindView(R.id.btn_detail)
    TextView mBtnDetail;
    @BindView(R.id.btn_soundTest)
    ImageButton mBtnSoundTest;
    @BindView(R.id.btn_check)
    Button mBtnCheck;

    /**
     * Introduction page that the detail button opens with the title 声音检测.
     */
    private String url = "http://app.example/appShuohua/activity.php?action=sound_test_detail&user_id=0";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sheng_yin_jian_ce);
        ButterKnife.bind(this);

    }


    @OnClick({R.id.btn_check, R.id.btn_detail, R.id.btn_soundTest})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_check:
                // This branch only continues when isLoggedInDialog returns true; otherwise nothing
                // is opened.
                if (isLoggedInDialog())
                {
                    // User types "10" and "20" go to MyCommentsActivity, and any other value goes
                    // to TeacherCommontedWorksActivity titled 我的检测. TextUtils.equals treats null
                    // compared with a string as different, so a null type takes the else branch.
                    if (TextUtils.equals(PreferenceManager.getInstance().getUserType(),"10")||TextUtils.equals(PreferenceManager.getInstance().getUserType(),"20"))
                    {
                        MyCommentsActivity.goTComment(mContext,0,0);
                    }
                    else
                    {
                        TeacherCommontedWorksActivity.goTComment(mContext,0,0,"我的检测");
                    }

                }
                break;
            case R.id.btn_detail:
                IntroduceWebActivity.gotoWebActivity(this, url, "声音检测");
                break;
            case R.id.btn_soundTest:
                gotoActivity(SoundDetectionActivity.class);
                break;
            default:
                break;
        }
    }


}
