/*
 * Shows a training item's header image and title, taken from a Train passed in the intent under
 * "train". The header is sized to the full screen width, and tapping the intro button closes the
 * screen.
 */
package com.garrorex.haoshengshuohua.ui.activity.videoCourse;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.javaBean.Train;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

public class TrainCategory2Activity extends BaseActivity {

    /**
     * Read from the intent in onCreate, and initImageSize dereferences it straight away.
     */
    private Train mTrain;

    @BindView(R.id.image_head)
    ImageView mImageHead;
    @BindView(R.id.view_alpha)
    View mViewAlpha;
    @BindView(R.id.container)
    FrameLayout mContainer;
    @BindView(R.id.btn_intro)
    ImageButton mBtnIntro;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * An empty override, so this screen replaces the base class's status bar setup with nothing.
     */
    @Override
    protected void setStatusBar() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_category2);
        // Must follow setContentView, so that the bound ids exist in the inflated layout.
        ButterKnife.bind(this);
        mTrain = (Train) getIntent().getSerializableExtra("train");
        initImageSize();
    }

    private void initImageSize() {
        ViewGroup.LayoutParams layoutParams;
        layoutParams = mImageHead.getLayoutParams();
        int width;
        int height;
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // getWidth gives the display width in pixels; for example 1080 gives 1080 * 5 / 9 = 600,
        // and the integer division drops any remainder.
        width = windowManager.getDefaultDisplay().getWidth();
        // header image keeps a 9:5 aspect ratio at full screen width
        height = width * 5 / 9;
        layoutParams.width = width;
        layoutParams.height = height;
        mImageHead.setLayoutParams(layoutParams);
        // Both views get the same params object, so the overlay covers exactly the image's area.
        mViewAlpha.setLayoutParams(layoutParams);
        ImageLoadUtil.getInstance().displayDetailImage(mTrain.getImg_url(), mImageHead);
        mTvTitle.setText(mTrain.getTitle());
    }

    /**
     * Finishing returns to the previous screen.
     */
    @OnClick(R.id.btn_intro)
    public void onViewClicked() {
        finish();
    }
}
