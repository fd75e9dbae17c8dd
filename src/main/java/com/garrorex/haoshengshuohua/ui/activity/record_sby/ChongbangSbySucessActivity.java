/*
 * Shows the confirmation after a successful reward payment, reading the reward name and nickname
 * from the Intent. The return button and the back key both post SbyRefreshEvent(1) and open the
 * index web page for the stored user id. The button then finishes this screen, while the back key
 * hands over to the default back handling.
 */
package com.garrorex.haoshengshuohua.ui.activity.record_sby;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.event.SbyRefreshEvent;

import org.greenrobot.eventbus.EventBus;

public class ChongbangSbySucessActivity extends BaseActivity {

    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.btn_return)
    Button mBtnReturn;

    @BindView(R.id.tv_bang)
    TextView mTvBang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chongbang_sucess_sby);
        ButterKnife.bind(this);
        String reward = getIntent().getStringExtra("name");
        String nick = getIntent().getStringExtra("nick");
        // A missing extra shows as "null", because string concatenation prints null that way.
        mTvNickname.setText("成功为 " + nick);
        mTvBang.setText("冲榜 " + reward + "值");
    }

    @Override
    protected void setStatusBar() {
        // Makes the status bar transparent over the layout, with no view offset.
        StatusBarUtil.setTransparentForImageView(this, null);
    }

    @OnClick(R.id.btn_return)
    public void onViewClicked() {
        // Same refresh-and-open sequence as onBackPressedSupport.
        EventBus.getDefault().post(new SbyRefreshEvent(1));
        WebShareActivity.gotoWebActivity(ChongbangSbySucessActivity.this, "https://app.voiceapp.example/appShuohua/app_html.php?" + "action=sby_index" + "&user_id=" + PreferenceManager.getInstance().getUserId());
        finish();
    }

    @Override
    public void onBackPressedSupport() {
        EventBus.getDefault().post(new SbyRefreshEvent(1));
        WebShareActivity.gotoWebActivity(this, "https://app.voiceapp.example/appShuohua/app_html.php?" + "action=sby_index" + "&user_id=" + PreferenceManager.getInstance().getUserId());
        // Default back handling runs last, after the web page has been started.
        super.onBackPressedSupport();
    }
}
