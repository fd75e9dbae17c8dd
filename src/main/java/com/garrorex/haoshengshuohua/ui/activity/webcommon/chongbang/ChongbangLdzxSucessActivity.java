/*
 * Confirms a completed chart boost, showing the nickname and reward name passed in the intent
 * extras "nick" and "name". Leaving by the return button or by back first posts
 * LdzxRefreshEvent(1) on the default EventBus, so subscribers can refresh before this screen
 * closes.
 */
package com.garrorex.haoshengshuohua.ui.activity.webcommon.chongbang;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.event.LdzxRefreshEvent;

import org.greenrobot.eventbus.EventBus;

public class ChongbangLdzxSucessActivity extends BaseActivity {

    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_bang)
    TextView mTvBang;
    @BindView(R.id.btn_return)
    Button   mBtnReturn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chongbang_sucess);
        ButterKnife.bind(this);
        String reward = getIntent().getStringExtra("name");
        String nick = getIntent().getStringExtra("nick");
        mTvNickname.setText("成功为 " + nick);
        mTvBang.setText("冲榜 " + reward + "值");
    }


    @Override
    protected void setStatusBar() {
        // Replaces the base status bar setup with a transparent bar, passing null for the view
        // argument.
        StatusBarUtil.setTransparentForImageView(this, null);
    }

    @OnClick(R.id.btn_return)
    public void onViewClicked() {
        EventBus.getDefault().post(new LdzxRefreshEvent(1));
        finish();
    }

    @Override
    public void onBackPressedSupport() {
        // Posted before super so the event goes out even though the screen then closes.
        EventBus.getDefault().post(new LdzxRefreshEvent(1));
        super.onBackPressedSupport();
    }
}
