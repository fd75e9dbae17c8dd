/*
 * Hosts the study garden screen by placing a StudyGardenFragment in the content container, and
 * styles the status bar with dark text.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden;

import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.ui.activity.main.StudyGardenFragment;

/**
 * 学习花园
 */

public class StudyGardenMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_garden_main);

        // Adds the fragment only when none is found, so a recreated activity whose fragment was
        // restored does not get a second copy.
        StudyGardenFragment studyGardenFragment = findFragment(StudyGardenFragment.class);
        if (studyGardenFragment == null) {
            loadRootFragment(R.id.content, StudyGardenFragment.newInstance());
        }
    }

    @Override
    public void setImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        // Requests dark status bar text. Where the device cannot darken the text, the 0.2 value
        // darkens the bar itself instead.
        mImmersionBar.statusBarDarkFont(true, 0.2f);
        mImmersionBar
                .navigationBarWithKitkatEnable(false)
                .init();
    }
}
