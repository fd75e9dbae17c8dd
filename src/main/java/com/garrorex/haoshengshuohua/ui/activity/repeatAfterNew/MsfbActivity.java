/*
 * Hosts a NewFragment for one item, taking its id and its toolbar name from the intent, and offers
 * a button that opens self-creation for the same id. goMsfb builds the intent with the keys that
 * onCreate reads. The fragment is added only when none is already present.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.ui.activity.bless.BlessSelfCreationActivity;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.fragment.NewFragment;

public class MsfbActivity extends BaseToolBarActivity {

    @BindView(R.id.iv_self_create)
    ImageView mIvSelfCreate;

    private TextView tv_title;
    /**
     * Id taken from the intent; it is passed both to NewFragment and to the self-creation screen.
     */
    private String ming_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msfb);
        ButterKnife.bind(this);
        ming_id = getIntent().getStringExtra("ming_id");
        String name = getIntent().getStringExtra("name");
        // tv_title comes from onCreateCustomToolBar, so the toolbar must already be inflated here.
        tv_title.setText(name);

        // After a recreation the restored fragment is found, which stops a second NewFragment
        // being stacked into fl_container.
        NewFragment fragment = findFragment(NewFragment.class);
        if (fragment == null) {
            loadRootFragment(R.id.fl_container, NewFragment.newInstance(ming_id));
        }
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        tv_title = toolbar.findViewById(R.id.tv_title);
    }

    /**
     * The extras "ming_id" and "name" must match the keys read in onCreate.
     */
    public static void goMsfb(Context context,String id, String name) {
        Intent intent = new Intent(context, MsfbActivity.class);
        intent.putExtra("ming_id", id);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @OnClick(R.id.iv_self_create)
    public void onViewClicked() {
        BlessSelfCreationActivity.gotoSelfCreate(this,ming_id);
    }
}
