/*
 * Lets the user type a class introduction and shows a running character count against 2000.
 * Tapping the comment view returns the non-empty text to the caller in the "data" extra with
 * result code 110, then closes the screen.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.utils.ToastUtils;

public class StudyGardenIntroduceActivity extends BaseToolBarActivity {
    @BindView(R.id.et_inroduce)
    EditText mEtInroduce;
    @BindView(R.id.tv_text_num)
    TextView mTvTextNum;
    @BindView(R.id.tv_comment)
    TextView mTvComment;

    /**
     * Passed to setResult as the result code, so the caller sees 110 as resultCode in
     * onActivityResult.
     */
    private int REQUEST_CODE_INTRODUCE = 110;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_garden_introduce);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tvTitle = toolbar.findViewById(R.id.tv_title);
        tvTitle.setText("课堂介绍");
    }

    /**
     * The counter is written only on edits, so it shows the layout's initial text until the first
     * change; typing 12 characters makes it "12/2000". The count is for display, and this method
     * does not cap the length.
     */
    private void initData() {
        mEtInroduce.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = mEtInroduce.getText().toString();
                mTvTextNum.setText(content.length() + "/2000");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @OnClick(R.id.tv_comment)
    public void onViewClicked() {
        // The text is not trimmed, so input of only spaces passes the empty check and is returned
        // as is.
        String content = mEtInroduce.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort(mContext,"您还没有输入园地介绍!");
            return;
        }
        Intent intent=new Intent();
        intent.putExtra("data",content);
        setResult(REQUEST_CODE_INTRODUCE,intent);
        finish();
    }
}
