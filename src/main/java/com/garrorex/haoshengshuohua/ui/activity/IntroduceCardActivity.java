/*
 * Shows fixed explanatory text in a TextView bound by ButterKnife, under a back-style toolbar
 * titled with the screen's name.
 */
package com.garrorex.haoshengshuohua.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;

/**
 * 点评券说明（发放点评券页进入）
 */
public class IntroduceCardActivity extends BaseToolBarActivity {

    @BindView(R.id.tv_content)
    TextView mTvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce_card);
        // Binding must follow setContentView, because ButterKnife looks up R.id.tv_content in the
        // inflated layout; before that mTvContent is still null.
        ButterKnife.bind(this);
        mTvContent.setText("开启发放后，按设置的周期（每天、每周某天或每月某号）发放所填数量的点评券。"
                + "学员在有效期内可用点评券请你点评，无需付费。关闭后不再发放。");
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        // The back toolbar layout is inflated into the toolbar first, because tv_title is looked
        // up inside it.
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
        tv_title.setText("点评券说明");
    }
}
