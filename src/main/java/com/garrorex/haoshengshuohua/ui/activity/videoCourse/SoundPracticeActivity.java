/*
 * Hosts the voice-exercise course list: on creation it loads a CourseListNewFragment as the root
 * fragment in the content container, while the toolbar callback inflates a back-button toolbar and
 * sets its title text.
 */
package com.garrorex.haoshengshuohua.ui.activity.videoCourse;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.ui.fragment.course.CourseListNewFragment;

/**
 * 练声操讲解与练习
 */
public class SoundPracticeActivity extends BaseToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_practice);
        loadRootFragment(R.id.layout_content, CourseListNewFragment.newInstance());
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.tv_title);
        tvTitle.setText("练声操讲解与练习");
    }
}
