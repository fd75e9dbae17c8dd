/*
 * Shows one text field for a class name and, when the comment view is tapped, returns the
 * non-empty text to the calling activity as the "data" extra and closes. The toolbar title and the
 * field hint are set in code, and the tap reaches onViewClicked through the binding set up in
 * onCreate.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.utils.ToastUtils;

public class StudyGardenUpdataNameActivity extends BaseToolBarActivity {
    @BindView(R.id.et_inroduce)
    EditText mEtInroduce;
    @BindView(R.id.tv_comment)
    TextView mTvComment;
    /**
     * Passed to setResult as the result code, so the calling activity has to check for 90 in
     * onActivityResult.
     */
    private int REQUEST_CODE_NAME = 90;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_garden_updata);
        // Must follow setContentView so the bound views exist; the hint set two lines down would
        // otherwise hit a null field.
        ButterKnife.bind(this);
        initData();
        mEtInroduce.setHint("请输入课堂名称");
    }

    private void initData() {
    }


    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.tv_title);
        title.setText("课堂名称");
    }

    @OnClick(R.id.tv_comment)
    public void onViewClicked() {
       // TextUtils.isEmpty rejects only null or zero-length text, so input of spaces alone is
       // still returned.
       String data= mEtInroduce.getText().toString();
       if (TextUtils.isEmpty(data)){
           ToastUtils.showShort(mContext,"您还没有输入园地名称");
           return;
       }
       Intent intent=new Intent();
       intent.putExtra("data",data);
       setResult(REQUEST_CODE_NAME,intent);
       finish();
    }
}
