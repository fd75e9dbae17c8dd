/*
 * Confirmation screen after a successful boost: it shows the nickname and reward name from the
 * intent extras. The return button and the back key both ask AppManager to finish
 * ChongBangActivity before this screen closes.
 */
package com.garrorex.haoshengshuohua.ui.activity.gongyikewen;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.utils.AppManager;

public class ChongbangSucessActivity extends BaseActivity {
    @BindView(R.id.btn_return)
    Button mBtnReturn;
    @BindView(R.id.tv_bang)
    TextView mTvBang;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chongbang_sucess);
        ButterKnife.bind(this);
        // A missing extra is null and appears as the text "null" in the labels.
        String reward = getIntent().getStringExtra("name");
        String nick = getIntent().getStringExtra("nick");
        mTvNickname.setText("成功为 "+nick);
        mTvBang.setText("冲榜 "+reward+"值");
    }

    @Override
    protected void setStatusBar() {
        // Makes the status bar transparent; the null argument means no view is offset below it.
        StatusBarUtil.setTransparentForImageView(this, null);
    }


    @OnClick(R.id.btn_return)
    public void onViewClicked() {
        // ChongBangActivity is finished through AppManager first, then this screen.
        AppManager.getAppManager().finishActivity(ChongBangActivity.class);
        finish();
    }

    @Override
    public void onBackPressedSupport() {
        AppManager.getAppManager().finishActivity(ChongBangActivity.class);
        super.onBackPressedSupport();
    }
}
