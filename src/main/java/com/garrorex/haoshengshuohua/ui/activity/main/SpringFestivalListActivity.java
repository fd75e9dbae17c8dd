/*
 * Hosts a SpringFestivalRankFragment built from the intent's "id" extra, which defaults to 1. The
 * "my works" button relaunches this same activity with id 3. In that mode the button is hidden and
 * the title changes, so another copy cannot be stacked from there. The immersive status-bar setup
 * is skipped on KitKat and older and on EMUI 3.1.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OSUtils;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseActivity;

/**
 * des: 春节作品榜单列表
 */
public class SpringFestivalListActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Passed to the fragment; the value 3 also hides the "my works" button and retitles the
     * screen.
     */
    private int id = 1;//3 为我的作品


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pring_festivallist);
        ButterKnife.bind(this);
        if (getIntent() != null){
            id = getIntent().getIntExtra("id",1);
            // Skips loading when the fragment is already present, for example after the activity
            // is recreated, so no second copy is added.
            if (findFragment(SpringFestivalRankFragment.class) == null) {
                loadRootFragment(R.id.content, SpringFestivalRankFragment.newInstance(id));
            }
        }
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> {
            this.finish();
        });
        TextView tvMyWork = (TextView) findViewById(R.id.tv_my_works);
        tvMyWork.setText("我的作品");
        tvMyWork.setOnClickListener(v -> {
            // Starts a new activity on top rather than swapping the fragment in place.
            gotoSpringFestivalList(SpringFestivalListActivity.this, 3);
        });
        mTvTitle.setText("迎新春，颂祝福");
        // Runs after the default title is set, so the "my works" mode overrides it.
        if (id == 3) {
            tvMyWork.setVisibility(View.GONE);
            mTvTitle.setText("我的作品");
        }
    }

    public static void gotoSpringFestivalList(Context mContext,int id) {
        Intent intent = new Intent(mContext, SpringFestivalListActivity.class);
        intent.putExtra("id",id);
        mContext.startActivity(intent);
    }

    @Override
    public void setImmersionBar() {
        // Only newer platform versions that are not EMUI 3.1 get the title-bar padding and dark
        // status-bar font.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT
                && !OSUtils.isEMUI3_1()) {
            mImmersionBar = ImmersionBar.with(this);
            mImmersionBar.titleBar(R.id.toolbar);
            mImmersionBar.statusBarDarkFont(true, 0.2f);
            mImmersionBar.init();
        }
    }
}
