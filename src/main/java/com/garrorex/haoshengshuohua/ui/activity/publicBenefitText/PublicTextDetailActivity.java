/*
 * Hosts the ranking list for one text in a single fragment, under a back toolbar titled 作品排行榜.
 */
package com.garrorex.haoshengshuohua.ui.activity.publicBenefitText;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;

/**
 * 公益文本详情：课文作品排行榜（上传成功后回到此页）
 */
public class PublicTextDetailActivity extends BaseToolBarActivity {

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        // Inflates the back-button toolbar layout into the toolbar, so that tv_title exists for
        // the next line.
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        ((TextView) toolbar.findViewById(R.id.tv_title)).setText("作品排行榜");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_text_detail);
        // The fragment is added only when none is found, so a recreated activity keeps its
        // restored fragment instead of stacking a second one.
        if (findFragment(PublicTextRankFragment.class) == null) {
            loadRootFragment(R.id.content, PublicTextRankFragment.newInstance(getIntent().getStringExtra("id"), 0));
        }
    }
}
