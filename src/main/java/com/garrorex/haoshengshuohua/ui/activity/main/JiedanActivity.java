/*
 * Hosts jieDanMainFragment for a fixed id. When started with is_status 1, it also plays video_path
 * fullscreen on top of it. Back presses go to the video player first, and the players are released
 * on pause and on destroy.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jzvd.Jzvd;

import com.gyf.immersionbar.ImmersionBar;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.jieDanMainFragment;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

public class JiedanActivity extends BaseActivity {
    /**
     * Fixed id handed to the root fragment when it is created.
     */
    private String id = "176";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiedan);

        // Loads the root fragment only when none of that class is present, so a recreated activity
        // whose fragments were restored does not get a second copy.
        if (findFragment(jieDanMainFragment.class) == null) {
            loadRootFragment(R.id.content, jieDanMainFragment.newInstance(id));
        }
        findViewById(R.id.iv_back).setOnClickListener((view -> finish()));

        // With is_status 1, other JC players are released before fullscreen playback of video_path
        // starts. Any other value, including a missing extra (which reads as 0), plays nothing.
        int statue = getIntent().getIntExtra("is_status",0);
        String path = getIntent().getStringExtra("video_path");
        if(statue == 1){
            JCVideoPlayer.releaseAllVideos();
            JCVideoPlayerSimple.startFullscreen(mContext, JCVideoPlayerSimple.class, path, "");
        }
    }

    public static void gotoGenduMain(Context context, String id) {
        Intent intent = new Intent(context, JiedanActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public void setImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.titleBar(R.id.toolbar, false);
        mImmersionBar.transparentStatusBar();
        mImmersionBar.init();
    }

    @Override
    public void onBackPressedSupport() {
        // backPress returns true when the video player used the press, for example to leave
        // fullscreen, and in that case the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressedSupport();
    }
    @Override
    protected void onPause()
    {
        super.onPause();
        // onPause releases Jzvd players, while onDestroy releases JCVideoPlayer ones, since this
        // activity uses both player libraries.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JCVideoPlayer.releaseAllVideos();
    }
}
