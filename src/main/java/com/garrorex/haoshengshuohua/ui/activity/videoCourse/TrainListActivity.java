/*
 * Hosts a fragment in its content area and adds a check button that opens a comment list picked by
 * the stored user type. Tapping it does nothing unless isLoggedInDialog returns true.
 */
package com.garrorex.haoshengshuohua.ui.activity.videoCourse;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.ui.activity.comment.MyCommentsActivity;
import com.garrorex.haoshengshuohua.ui.activity.comment.TeacherCommontedWorksActivity;
import com.garrorex.haoshengshuohua.ui.fragment.course.ywbd.YwbdFragment;

public class TrainListActivity extends BaseActivity {

    @BindView(R.id.btn_check)
    Button mBtnCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_list);
        ButterKnife.bind(this);
        // loadRootFragment places a fresh fragment in layout_content each time onCreate runs.
        loadRootFragment(R.id.layout_content, YwbdFragment.newInstance());
    }

    @OnClick(R.id.btn_check)
    public void onViewClicked(View view) {
        // A switch with one case, so any other id reaching this handler does nothing.
        switch (view.getId()) {
            case R.id.btn_check:
                // The comment screens open only when this returns true.
                if (isLoggedInDialog()) {
                    // user types "10" and "20" see their own comments, all others the teacher view
                    if (TextUtils.equals(PreferenceManager.getInstance().getUserType(), "10") || TextUtils.equals(PreferenceManager.getInstance().getUserType(), "20")) {
                        // Both numeric arguments are passed as 0.
                        MyCommentsActivity.goTComment(mContext, 0, 0);
                    } else {
                        // Takes the same two zeros as the other branch, plus a fixed title string.
                        TeacherCommontedWorksActivity.goTComment(mContext, 0, 0, "我的问答");
                    }
                }
                break;
        }
    }
}
