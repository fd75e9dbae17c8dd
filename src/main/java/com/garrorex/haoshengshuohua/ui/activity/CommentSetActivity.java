/*
 * Menu screen for comment settings: each of four rows opens another screen, and no data is loaded
 * or saved here. Clicks are dispatched by view id through a single ButterKnife handler, so no row
 * responds until binding has run in onCreate.
 */
package com.garrorex.haoshengshuohua.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.ui.activity.ZhuanYeZiXun.soundDetection.TeachersTranslateListsActivity;
import com.garrorex.haoshengshuohua.ui.activity.comment.MyCommentsActivity;

public class CommentSetActivity extends BaseToolBarActivity {

    @BindView(R.id.layout_sound_test)
    RelativeLayout mLayoutSoundTest;
    @BindView(R.id.layout_comment)
    RelativeLayout mLayoutComment;
    @BindView(R.id.layout_givecard)
    RelativeLayout mLayoutGivecard;
    @BindView(R.id.layout_modifyprice)
    RelativeLayout mLayoutModifyprice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_set);
        ButterKnife.bind(this);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.tv_title);
        title.setText("点评设置");
    }

    /**
     * Each id listed here needs a matching case below; an id listed without a case would silently
     * do nothing.
     */
    @OnClick({R.id.layout_sound_test, R.id.layout_comment, R.id.layout_givecard, R.id.layout_modifyprice})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_sound_test:
                gotoActivity(TeachersTranslateListsActivity.class);
                break;
            case R.id.layout_comment:
                // Opens the comment list through its own static helper with 0 for both arguments,
                // unlike the other rows, which use gotoActivity with just the class.
                MyCommentsActivity.goTComment(mContext,0,0);
                break;
            case R.id.layout_givecard:
                gotoActivity(GiveCardActivity.class);
                break;
            case R.id.layout_modifyprice:
                gotoActivity(CommentPriceActivity.class);
                break;
        }
    }
}
