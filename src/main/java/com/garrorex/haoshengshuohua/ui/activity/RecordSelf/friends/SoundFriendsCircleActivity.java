/*
 * Hosts the sound-friends circle screen: onCreate loads SoundFriendsCircleFragment into the frame
 * layout, and the find button opens WorksActivity.
 */
package com.garrorex.haoshengshuohua.ui.activity.RecordSelf.friends;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.ui.activity.RecordSelf.works.WorksActivity;
import com.garrorex.haoshengshuohua.ui.fragment.SoundFriendsCircle.SoundFriendsCircleFragment;

public class SoundFriendsCircleActivity extends BaseActivity {


    @BindView(R.id.flayout)
    FrameLayout mFlayout;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_find)
    TextView mTvFind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_friends_circle);
        ButterKnife.bind(this);
        // The fragment supplies all of the circle's content; this activity only provides the title
        // bar and the find entry.
        loadRootFragment(R.id.flayout, SoundFriendsCircleFragment.newInstance());
    }


    @OnClick(R.id.tv_find)
    public void onViewClicked() {
       gotoActivity(WorksActivity.class);
    }
}
