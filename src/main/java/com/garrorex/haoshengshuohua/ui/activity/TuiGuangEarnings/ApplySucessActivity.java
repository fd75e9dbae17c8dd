/*
 * Shows a confirmation screen whose toolbar uses the back layout titled 申请提现. The apply button,
 * the toolbar back action and the system back key all open IncomeActivity through gotoActivity.
 */
package com.garrorex.haoshengshuohua.ui.activity.TuiGuangEarnings;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;

public class ApplySucessActivity extends BaseToolBarActivity
{
    /**
     * 申请
     */
    @BindView(R.id.btn_apply)
    Button mBtnApply;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_sucess);
        ButterKnife.bind(this);

    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar)
    {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);;
        TextView title = toolbar.findViewById(R.id.tv_title);
        title.setText("申请提现");
    }

    @OnClick(R.id.btn_apply)
    public void onViewClicked()
    {
        gotoActivity(IncomeActivity.class);
    }

    @Override
    public void back(View view)
    {
        // Opens IncomeActivity before the base back handling runs, so the income screen is started
        // while this screen is being closed.
        gotoActivity(IncomeActivity.class);
        super.back(view);
    }

    @Override
    public void onBackPressedSupport()
    {
        // Here the base handling runs first and IncomeActivity is started after it, the reverse of
        // the order in back().
        super.onBackPressedSupport();
        gotoActivity(IncomeActivity.class);
    }
}
